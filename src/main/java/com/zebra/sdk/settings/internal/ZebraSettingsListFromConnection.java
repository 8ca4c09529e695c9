/*
 * Reads and writes printer settings. Details such as type, range, access and value come from a
 * JSON "allconfig" request that is fetched afresh by every call needing them. Values are read and
 * written with SGD getvar and setvar commands, batched into one send. setSettings checks access
 * and range for every id before writing, while update writes without checks. Both return the
 * values the printer reports afterwards, and connection failures become SettingsException.
 */
package com.zebra.sdk.settings.internal;

import com.zebra.sdk.comm.Connection;
import com.zebra.sdk.comm.ConnectionException;
import com.zebra.sdk.printer.operations.internal.SgdOperation;
import com.zebra.sdk.settings.SettingsException;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/** The printer's settings: details from its JSON "allconfig", values read and written with SGD. */
public class ZebraSettingsListFromConnection {
	/**
	 * setConnection can replace the connection, and every later request uses the new one.
	 */
	private Connection connection;

	public ZebraSettingsListFromConnection(Connection connection) {
		this.connection = connection;
	}

	public void setConnection(Connection connection) {
		this.connection = connection;
	}

	private String send(String data) throws SettingsException {
		try {
			// UTF-8 is used in both directions, and the reply is taken with no terminator, using
			// the 5000 and 300 timing values.
			return new String(connection.sendAndWaitForResponse(data.getBytes(StandardCharsets.UTF_8), 5000, 300, null), StandardCharsets.UTF_8);
		} catch (ConnectionException e) {
			throw new SettingsException(e.getMessage());
		}
	}

	private JSONObject all() throws SettingsException {
		// The reply's allconfig object maps each setting id to its details.
		return new JSONObject(send("{}{\"allconfig\":null}")).getJSONObject("allconfig");
	}

	private static JSONObject details(JSONObject all, String id) throws SettingsException {
		if (!all.has(id))
			throw new SettingsException("Unknown setting " + id);
		return all.getJSONObject(id);
	}

	public Set getAllSettingIds() throws SettingsException {
		return all().keySet();
	}

	public String getValue(String id) throws SettingsException {
		return getValues(List.of(id)).get(id);
	}

	public Map<String, String> getValues(List ids) throws SettingsException {
		return query(ids, "");
	}

	/**
	 * sgd is a prefix sent ahead of the getvars in the same send; update puts its setvars there so
	 * the read-back follows the writes. The nth quoted string in the reply is taken as the nth
	 * id's value, so ids a and b with the reply "1" "2" give a=1 and b=2. A missing string or "?"
	 * throws SettingsException.
	 */
	private Map<String, String> query(List<String> ids, String sgd) throws SettingsException {
		for (String id : ids)
			sgd += SgdOperation.sgd("getvar", id, null);
		Matcher answer = Pattern.compile("\"([^\"]*)\"").matcher(send(sgd));
		// A LinkedHashMap keeps the ids in the order they were requested.
		Map<String, String> values = new LinkedHashMap<>();
		for (String id : ids) {
			if (!answer.find() || answer.group(1).equals("?"))
				throw new SettingsException("Unknown setting " + id);
			values.put(id, answer.group(1));
		}
		return values;
	}

	public Map getAllSettingValues() throws SettingsException {
		Map<String, Object> values = all().toMap();
		// Each details map is replaced by its "value" entry.
		values.replaceAll((id, setting) -> ((Map) setting).get("value"));
		return values;
	}

	public Map getAllSettings() throws SettingsException {
		return all().toMap();
	}

	public boolean isSettingReadOnly(String id) throws SettingsException {
		// Read-only means the access string has no "W", while write-only needs exactly "W", so
		// "RW" counts as neither.
		return !details(all(), id).getString("access").contains("W");
	}

	public boolean isSettingWriteOnly(String id) throws SettingsException {
		return details(all(), id).getString("access").equals("W");
	}

	public void setSetting(String id, String value) throws SettingsException {
		setSettings(Map.of(id, value));
	}

	public void setSettings(Map<String, String> map) throws SettingsException {
		// Details are fetched once for all ids, and any rejected id throws before anything is
		// written.
		JSONObject all = all();
		for (String id : map.keySet()) {
			JSONObject setting = details(all, id);
			if (!setting.getString("access").contains("W"))
				throw new SettingsException(id + " is read-only");
			if (!valid(setting, map.get(id)))
				throw new SettingsException(map.get(id) + " is outside the range of " + id);
		}
		update(map);
	}

	public Map<String, String> update(Map<String, ?> values) throws SettingsException {
		String sgd = "";
		for (String id : values.keySet())
			sgd += SgdOperation.sgd("setvar", id, values.get(id));
		return query(List.copyOf(values.keySet()), sgd);
	}

	public String getSettingRange(String id) throws SettingsException {
		return details(all(), id).getString("range");
	}

	public boolean isSettingValid(String id, String value) throws SettingsException {
		return valid(details(all(), id), value);
	}

	private static boolean valid(JSONObject setting, String value) {
		String type = setting.getString("type"), range = setting.getString("range");
		if (type.equals("enum"))
			return List.of(range.split(",")).contains(value);
		// Types other than enum, integer, decimal and string always pass.
		if (!type.matches("integer|decimal|string"))
			return true;
		// The range is "min-max": integers are compared as parsed numbers, decimals as doubles,
		// and strings by their length.
		String[] bounds = range.split("-");
		try {
			// With the integer range "0-30", "15" passes, "31" fails, and "abc" throws
			// NumberFormatException, which returns false. With the string range "1-8", "abc"
			// passes because its length is 3.
			double n = type.equals("string") ? value.length() : type.equals("integer") ? Integer.parseInt(value) : Double.parseDouble(value);
			return n >= Double.parseDouble(bounds[0]) && n <= Double.parseDouble(bounds[1]);
		} catch (NumberFormatException e) {
			return false;
		}
	}

	public String getSettingType(String id) throws SettingsException {
		return details(all(), id).getString("type");
	}
}
