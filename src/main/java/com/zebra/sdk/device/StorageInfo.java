package com.zebra.sdk.device;

/** A printer drive: its letter, its free bytes and whether it keeps its files over a restart. */
public record StorageInfo(char drive, long bytesFree, boolean persistent) {
}
