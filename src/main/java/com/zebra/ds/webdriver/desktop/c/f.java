/*
 * Shows a modal dialog holding an RTF agreement read from a path, and records whether the user
 * chose the first option, which b() returns; a() returns true. A file that cannot be read shows
 * the exception text instead.
 */
package com.zebra.ds.webdriver.desktop.c;

import com.zebra.ds.webdriver.desktop.b.b;

import java.awt.Dimension;
import java.io.FileInputStream;
import java.io.InputStream;

import javax.swing.*;

// EULA window: shows the RTF agreement with Accept and Decline; closing it declines
public class f {
	private boolean accepted;

	public static f a(String path) {
		JEditorPane text = new JEditorPane();
		text.setContentType("text/rtf");
		text.setEditable(false);
		try (InputStream in = new FileInputStream(path)) {
			text.getEditorKit().read(in, text.getDocument(), 0);
		} catch (Exception e) {
			text.setText(e.toString());
		}
		JScrollPane pane = new JScrollPane(text);
		pane.setPreferredSize(new Dimension(600, 400));
		String[] o = {b.a.getString("eula_accept"), b.a.getString("eula_decline")};
		f w = new f();
		// Closing the dialog yields -1, so only Accept at index 0 counts; Decline is preselected.
		w.accepted = JOptionPane.showOptionDialog(null, pane, b.a.getString("eula_title"), JOptionPane.DEFAULT_OPTION,
				JOptionPane.PLAIN_MESSAGE, null, o, o[1]) == 0;
		return w;
	}

	public boolean a() {
		return true;
	}

	public boolean b() {
		return accepted;
	}
}
