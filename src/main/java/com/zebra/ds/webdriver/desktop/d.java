package com.zebra.ds.webdriver.desktop;

final class d implements java.awt.event.ActionListener {
	d(TrayIconSetup setup) {
	}

	public void actionPerformed(java.awt.event.ActionEvent e) {
		throw new UnsupportedOperationException("issue 3");
	}
}
