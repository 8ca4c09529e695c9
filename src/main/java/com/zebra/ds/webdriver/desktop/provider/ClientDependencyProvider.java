package com.zebra.ds.webdriver.desktop.provider;

import com.zebra.ds.webdriver.core.driver.i;
import com.zebra.ds.webdriver.desktop.b.b;

import java.awt.GraphicsEnvironment;
import java.io.IOException;
import java.security.*;
import java.text.MessageFormat;

import javax.swing.*;

// What the server needs from the desktop: the keystore, the web root and the user's consent to a web origin
public class ClientDependencyProvider {
	public static final String PASSWORD = "webdriver";

	public KeyStore a() throws IOException, GeneralSecurityException {
		return KeyStore.getInstance(b.a("keystore.jks"), PASSWORD.toCharArray());
	}

	public String b(String name) {
		return b.b(name);
	}

	// Whether pages of this origin may use the server: allowed before, or the user allows it now
	public synchronized boolean a(String origin) {
		if (i.a().origins.contains(origin)) {
			return true;
		}
		if (GraphicsEnvironment.isHeadless()) {
			return false;
		}
		JOptionPane p = new JOptionPane(MessageFormat.format(b.a.getString("alert_origin_message"), origin),
				JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION);
		JDialog d = p.createDialog(b.a.getString("alert_origin_title"));
		d.setAlwaysOnTop(true);
		d.setVisible(true);
		d.dispose();
		if (!Integer.valueOf(JOptionPane.YES_OPTION).equals(p.getValue())) {
			return false;
		}
		i.a().origins.add(origin);
		i.a().b();
		return true;
	}
}
