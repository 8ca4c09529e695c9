package com.zebra.ds.webdriver.desktop;

final class b_2 implements java.awt.event.ActionListener {
	b_2(TrayIconSetup setup) {
	}

	public void actionPerformed(java.awt.event.ActionEvent e) {
		throw new UnsupportedOperationException("issue 3");
	}
}
