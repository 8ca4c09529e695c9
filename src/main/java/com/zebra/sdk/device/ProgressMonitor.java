package com.zebra.sdk.device;

/** Hears how far a transfer to the printer has come. */
public interface ProgressMonitor {
	void updateProgress(int bytesWritten, int totalBytes);
}
