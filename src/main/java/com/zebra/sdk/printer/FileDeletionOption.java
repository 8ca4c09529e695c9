package com.zebra.sdk.printer;

public enum FileDeletionOption {
	NONE;
}
