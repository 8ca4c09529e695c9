package com.zebra.sdk.printer;

/** A variable field of a stored format: its ^FN number and its name, or null where it has none. */
public class FieldDescriptionData {
	public final int fieldNumber;
	public final String fieldName;

	public FieldDescriptionData(int fieldNumber, String fieldName) {
		this.fieldNumber = fieldNumber;
		this.fieldName = fieldName;
	}
}
