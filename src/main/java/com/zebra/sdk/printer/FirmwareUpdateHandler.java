package com.zebra.sdk.printer;

public interface FirmwareUpdateHandler {

}
