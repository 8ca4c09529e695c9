/*
 * Groups a file's data stream with its printer name and PrinterFileMetadata.
 */
package com.zebra.sdk.util.internal;

import java.io.InputStream;

public record PrinterFileDescriptor(InputStream stream, String name, PrinterFileMetadata metadata) {
}
