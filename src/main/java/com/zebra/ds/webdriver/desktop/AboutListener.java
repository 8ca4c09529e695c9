/*
 * Shows a modal information dialog with the application name, version, a.d_3 and an optional extra
 * line.
 */
package com.zebra.ds.webdriver.desktop;

import com.zebra.ds.webdriver.desktop.b.a;
import com.zebra.ds.webdriver.desktop.b.b;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

// Click for information to be shown
final class AboutListener implements ActionListener {
    @Override
    public final void actionPerformed(ActionEvent e) {
        // An invisible, always-on-top owner frame keeps the dialog above other windows; it is
        // disposed once the modal dialog returns.
        JFrame frame = new JFrame();
        frame.setVisible(false);
        frame.setLocation(400, 400);
        frame.setAlwaysOnTop(true);
        // Placeholders 0 to 3 receive name, version, a.d_3, and the prototype text only when a.c_3
        // is true, otherwise an empty string.
        JOptionPane
                .showMessageDialog(
                        frame,
                        new MessageFormat(b.a.getString("alert_about_message"))
                                .format(new Object[]{Main.APP_NAME,
                                    Main.APP_VERSION, a.d_3,
                                    a.c_3 ? b.a.getString("alert_about_prototype_message") : ""}),
                        b.a.getString("alert_about_title"),
                        JOptionPane.INFORMATION_MESSAGE);
        frame.dispose();
    }
}
