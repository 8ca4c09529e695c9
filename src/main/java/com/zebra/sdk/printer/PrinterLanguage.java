/*
 * The printer command languages a printer object can be set to.
 */
package com.zebra.sdk.printer;

public enum PrinterLanguage {
	ZPL, CPCL, LINE_PRINT
}
