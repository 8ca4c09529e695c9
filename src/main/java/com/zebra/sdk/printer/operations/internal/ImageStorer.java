package com.zebra.sdk.printer.operations.internal;

public class ImageStorer {
	public ImageStorer(com.zebra.sdk.comm.Connection c, com.zebra.sdk.printer.PrinterLanguage l, com.zebra.sdk.printer.LinkOsInformation i) {
		throw new UnsupportedOperationException("issue 7");
	}

	public void execute(String path, com.zebra.sdk.graphics.ZebraImageI image, int maxWidth, int maxHeight) {
		throw new UnsupportedOperationException("issue 7");
	}
}
