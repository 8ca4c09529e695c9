/*
 * Callback receiving the bytes written so far against the total to write.
 */
package com.zebra.sdk.device;

public interface ProgressMonitor {
	void updateProgress(int bytesWritten, int totalBytes);
}
