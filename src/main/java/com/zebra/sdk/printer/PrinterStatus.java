package com.zebra.sdk.printer;

public class PrinterStatus {

}
