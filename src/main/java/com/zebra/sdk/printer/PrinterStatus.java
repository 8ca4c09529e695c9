/*
 * Public, mutable flags and counters describing a printer's current state, with no logic.
 */
package com.zebra.sdk.printer;

public class PrinterStatus {
	public boolean isReadyToPrint, isPaperOut, isPaused, isHeadOpen, isRibbonOut, isHeadTooHot, isHeadCold, isReceiveBufferFull;
	public int labelsRemainingInBatch, numberOfFormatsInReceiveBuffer;
}
