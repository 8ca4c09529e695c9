package com.zebra.sdk.settings.internal;

public class ZebraSettingsListFromConnection {
	public ZebraSettingsListFromConnection(com.zebra.sdk.comm.Connection c) {
		throw new UnsupportedOperationException("issue 6");
	}

	public void setConnection(com.zebra.sdk.comm.Connection c) {
		throw new UnsupportedOperationException("issue 6");
	}

	public java.util.Set getAllSettingIds() throws com.zebra.sdk.settings.SettingsException {
		throw new UnsupportedOperationException("issue 6");
	}

	public String getValue(String id) throws com.zebra.sdk.settings.SettingsException {
		throw new UnsupportedOperationException("issue 6");
	}

	public java.util.Map getValues(java.util.List ids) throws com.zebra.sdk.settings.SettingsException {
		throw new UnsupportedOperationException("issue 6");
	}

	public java.util.Map getAllSettingValues() throws com.zebra.sdk.settings.SettingsException {
		throw new UnsupportedOperationException("issue 6");
	}

	public java.util.Map getAllSettings() throws com.zebra.sdk.settings.SettingsException {
		throw new UnsupportedOperationException("issue 6");
	}

	public boolean isSettingReadOnly(String id) throws com.zebra.sdk.settings.SettingsException {
		throw new UnsupportedOperationException("issue 6");
	}

	public boolean isSettingWriteOnly(String id) throws com.zebra.sdk.settings.SettingsException {
		throw new UnsupportedOperationException("issue 6");
	}

	public void setSetting(String id, String value) throws com.zebra.sdk.settings.SettingsException {
		throw new UnsupportedOperationException("issue 6");
	}

	public void setSettings(java.util.Map m) throws com.zebra.sdk.settings.SettingsException {
		throw new UnsupportedOperationException("issue 6");
	}

	public String getSettingRange(String id) throws com.zebra.sdk.settings.SettingsException {
		throw new UnsupportedOperationException("issue 6");
	}

	public boolean isSettingValid(String id, String value) throws com.zebra.sdk.settings.SettingsException {
		throw new UnsupportedOperationException("issue 6");
	}

	public String getSettingType(String id) throws com.zebra.sdk.settings.SettingsException {
		throw new UnsupportedOperationException("issue 6");
	}
}
