package com.zebra.sdk.printer;

/** The printer's state as its host status reports it. */
public class PrinterStatus {
	public boolean isReadyToPrint, isPaperOut, isPaused, isHeadOpen, isRibbonOut, isHeadTooHot, isHeadCold, isReceiveBufferFull;
	public int labelsRemainingInBatch, numberOfFormatsInReceiveBuffer;
}
