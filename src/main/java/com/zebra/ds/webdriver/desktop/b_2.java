package com.zebra.ds.webdriver.desktop;

import com.zebra.ds.webdriver.desktop.c.r;

// Tray menu Settings: opens the settings window
final class b_2 implements java.awt.event.ActionListener {
	b_2(TrayIconSetup setup) {
	}

	public void actionPerformed(java.awt.event.ActionEvent e) {
		r.e();
	}
}
