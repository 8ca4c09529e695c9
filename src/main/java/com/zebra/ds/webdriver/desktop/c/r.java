package com.zebra.ds.webdriver.desktop.c;

import com.zebra.ds.webdriver.core.driver.i;
import com.zebra.ds.webdriver.desktop.b.b;

import java.awt.BorderLayout;

import javax.swing.*;

// Settings window (one at a time): auto start and the allowed web origins; each change is saved at once
public class r {
	private static JFrame w;

	public static void e() {
		SwingUtilities.invokeLater(r::show);
	}

	private static void show() {
		if (w != null && w.isDisplayable()) {
			w.toFront();
			return;
		}
		i s = i.a();
		w = new JFrame(b.a.getString("settings_title"));
		JCheckBox auto = new JCheckBox(b.a.getString("settings_auto_start"), s.autoStart);
		auto.addActionListener(e -> {
			s.autoStart = auto.isSelected();
			s.b();
			b.a();
		});
		DefaultListModel<String> m = new DefaultListModel<>();
		m.addAll(s.origins);
		JList<String> list = new JList<>(m);
		JScrollPane pane = new JScrollPane(list);
		pane.setBorder(BorderFactory.createTitledBorder(b.a.getString("settings_origins")));
		JButton remove = new JButton(b.a.getString("settings_remove"));
		remove.addActionListener(e -> {
			for (String o : list.getSelectedValuesList()) {
				s.origins.remove(o);
				m.removeElement(o);
			}
			s.b();
		});
		w.add(auto, BorderLayout.NORTH);
		w.add(pane);
		w.add(remove, BorderLayout.SOUTH);
		w.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		w.setSize(400, 300);
		w.setLocationRelativeTo(null);
		w.setVisible(true);
	}
}
