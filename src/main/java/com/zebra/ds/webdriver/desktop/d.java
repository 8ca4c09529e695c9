package com.zebra.ds.webdriver.desktop;

// Tray menu Exit: ends the program
final class d implements java.awt.event.ActionListener {
	d(TrayIconSetup setup) {
	}

	public void actionPerformed(java.awt.event.ActionEvent e) {
		System.exit(0);
	}
}
