package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * A plain stand-in for a network label printer, for the tests and the README; it is not a printer. It listens on a raw
 * port and a status port on this machine, keeps its settings, its files (drive E:) and its stored formats in memory,
 * answers the SGD, JSON and ZPL that the library sends from that state, and writes each label it prints to its
 * output. Start it with: standin.PrinterStandIn [rawPort] [statusPort]
 */
public class PrinterStandIn {
	static final Pattern TOKEN = Pattern.compile("([\\^~][A-Z@0-9]{2})([^\\^~]*)");

	/** Each setting as value, type, range, access (R, W or RW), clone and archive. */
	public final Map<String, JSONObject> settings = Collections.synchronizedMap(new TreeMap<>());
	/** Stored files and formats by name, as "E:NAME.EXT". */
	public final Map<String, byte[]> files = Collections.synchronizedMap(new TreeMap<>());
	/** The labels printed, one line each. */
	public final List<String> output = Collections.synchronizedList(new ArrayList<>());
	/** SGD values that the stand-in works out rather than keeps, by setting name; they get the getvar argument. */
	public final Map<String, Function<String, String>> getters = new HashMap<>();
	/** What setvar or do of a setting name does beside storing its value. */
	public final Map<String, Action> actions = new HashMap<>();
	/** ZPL commands (such as "~HS") and other "!" lines (such as "!CISDFCRC16") that the stand-in answers or acts on at once. */
	public final Map<String, Command> commands = new HashMap<>();
	/** Servers beside the printer's ports (such as SNMP), closed when the stand-in stops. */
	public final List<Closeable> services = new ArrayList<>();
	public final int rawPort;
	public final int statusPort;
	public final List<Socket> clients = Collections.synchronizedList(new ArrayList<>());
	private ServerSocket raw;
	private ServerSocket status;

	public interface Action {
		void run(String value) throws IOException;
	}

	public interface Command {
		void run(Session session, String parameters) throws IOException;
	}

	public PrinterStandIn(int rawPort, int statusPort) throws IOException {
		setting("device.friendly_name", "STANDIN", "string", "0-17", "RW");
		setting("appl.name", "V1.0", "string", "0-20", "R");
		setting("device.unique_id", "STANDIN0001", "string", "0-20", "R");
		getters.put("file.dir", argument -> {
			StringBuilder listing = new StringBuilder("Directory E:*.*\r\n");
			long used = 0;
			synchronized (files) {
				for (Map.Entry<String, byte[]> file : files.entrySet()) {
					listing.append("* ").append(file.getKey()).append(" ").append(file.getValue().length).append("\r\n");
					used += file.getValue().length;
				}
			}
			return listing.append((8 << 20) - used).append(" bytes free E: ONBOARD FLASH\r\n").toString();
		});
		FormatUpload.install(this);
		AlertsAndFirmware.install(this);
		SettingsAndTools.install(this);
		FilesAndFormats.install(this);
		listen(rawPort, statusPort);
		this.rawPort = raw.getLocalPort();
		this.statusPort = status.getLocalPort();
	}

	public static void main(String[] args) throws IOException {
		PrinterStandIn printer = new PrinterStandIn(args.length > 0 ? Integer.parseInt(args[0]) : 9100, args.length > 1 ? Integer.parseInt(args[1]) : 9200);
		System.out.println("printer stand-in on ports " + printer.rawPort + " and " + printer.statusPort);
	}

	public void setting(String name, String value, String type, String range, String access) {
		settings.put(name, new JSONObject().put("value", value).put("type", type).put("range", range).put("access", access).put("clone", true).put("archive", true));
	}

	public String get(String name) {
		if (getters.containsKey(name))
			return getters.get(name).apply("");
		JSONObject setting = settings.get(name);
		return setting == null || setting.getString("access").equals("W") ? "?" : setting.getString("value");
	}

	/** setvar or do: runs the setting's action and keeps the value of a writable setting. */
	public void set(String name, String value) throws IOException {
		JSONObject setting = settings.get(name);
		if (setting != null && setting.getString("access").contains("W"))
			setting.put("value", value);
		if (actions.containsKey(name))
			actions.get(name).run(value);
	}

	/** Drops every connection and stops listening for the given time, as a printer does while it restarts. */
	public void restart(long millis) throws IOException {
		int rawPort = raw.getLocalPort(), statusPort = status.getLocalPort();
		hangUp();
		new Thread(() -> {
			try {
				Thread.sleep(millis);
				listen(rawPort, statusPort);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	public void stop() throws IOException {
		hangUp();
		for (Closeable service : services)
			service.close();
	}

	private void hangUp() throws IOException {
		raw.close();
		status.close();
		synchronized (clients) {
			for (Socket client : clients)
				client.close();
			clients.clear();
		}
	}

	private void listen(int rawPort, int statusPort) throws IOException {
		raw = accept(new ServerSocket(rawPort, 50, InetAddress.getLoopbackAddress()));
		status = accept(new ServerSocket(statusPort, 50, InetAddress.getLoopbackAddress()));
	}

	private ServerSocket accept(ServerSocket server) {
		new Thread(() -> {
			try {
				while (true) {
					Socket client = server.accept();
					clients.add(client);
					new Thread(() -> new Session(client).run()).start();
				}
			} catch (IOException e) {
				// closed
			}
		}).start();
		return server;
	}

	/** A client's link: what it sends is read here, and replies go back on it. */
	public class Session {
		public final PushbackInputStream in;
		public final OutputStream out;
		public final Socket socket;
		private ByteArrayOutputStream label = new ByteArrayOutputStream();

		Session(Socket socket) {
			this.socket = socket;
			try {
				in = new PushbackInputStream(new BufferedInputStream(socket.getInputStream()));
				out = socket.getOutputStream();
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}

		public void reply(String text) throws IOException {
			out.write(text.getBytes(StandardCharsets.UTF_8));
			out.flush();
		}

		/** Reads up to the end of the line and drops the line end. */
		public String line() throws IOException {
			ByteArrayOutputStream line = new ByteArrayOutputStream();
			for (int c = in.read(); c != -1 && c != '\n'; c = in.read())
				if (c != '\r')
					line.write(c);
			return line.toString(StandardCharsets.UTF_8);
		}

		void run() {
			try {
				for (int c = in.read(); c != -1; c = in.read()) {
					if (c == '!')
						sgd(line().trim());
					else if (c == '{')
						json();
					else if (c == '^' || c == '~')
						zpl((char) c);
				}
			} catch (IOException e) {
				// the client has gone
			} finally {
				clients.remove(socket);
			}
		}

		/** The next byte of a command, or -1 once the client has paused, which ends the command. */
		private int next() throws IOException {
			if (in.available() > 0)
				return in.read();
			socket.setSoTimeout(100);
			try {
				return in.read();
			} catch (SocketTimeoutException e) {
				return -1;
			} finally {
				socket.setSoTimeout(0);
			}
		}

		private void sgd(String line) throws IOException {
			Matcher m = Pattern.compile("U1 (getvar|setvar|do) \"([^\"]*)\"(?: \"(.*)\")?").matcher(line);
			if (!m.matches() && commands.containsKey("!" + line.split(" ")[0]))
				commands.get("!" + line.split(" ")[0]).run(this, line);
			if (!m.matches())
				return;
			if (m.group(1).equals("getvar"))
				reply("\"" + (getters.containsKey(m.group(2)) ? getters.get(m.group(2)).apply(m.group(3) == null ? "" : m.group(3)) : get(m.group(2))) + "\"");
			else
				set(m.group(2), m.group(3) == null ? "" : m.group(3));
		}

		/** {}{"name":null} reads settings and {}{"name":"value"} sets them; "allconfig" reads all with their details. */
		private void json() throws IOException {
			in.read();
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			int depth = 0;
			do {
				int c = in.read();
				if (c == -1)
					return;
				depth += c == '{' ? 1 : c == '}' ? -1 : 0;
				text.write(c);
			} while (depth > 0);
			JSONObject request = new JSONObject(text.toString(StandardCharsets.UTF_8)), answer = new JSONObject();
			for (String name : request.keySet()) {
				if (name.equals("allconfig"))
					answer.put(name, new JSONObject(settings));
				else if (request.isNull(name))
					answer.put(name, get(name));
				else
					set(name, request.getString(name));
			}
			reply(answer.toString());
		}

		private void zpl(char prefix) throws IOException {
			ByteArrayOutputStream text = new ByteArrayOutputStream();
			text.write(prefix);
			for (int c = next(); c != -1; c = next()) {
				if ((c == '^' || c == '~') && text.size() >= 3) {
					in.unread(c);
					break;
				}
				text.write(c);
			}
			String token = text.toString(StandardCharsets.UTF_8).replaceAll("[\r\n]", "");
			String command = token.length() < 3 ? token : token.substring(0, 3).toUpperCase();
			if (commands.containsKey(command)) {
				commands.get(command).run(this, token.substring(command.length()));
			} else if (command.equals("^XA")) {
				label.reset();
			} else if (command.equals("^XZ")) {
				print(label.toString(StandardCharsets.UTF_8));
				label.reset();
			} else {
				label.write(token.getBytes(StandardCharsets.UTF_8));
			}
		}
	}

	/** Stores a ^DF format, or prints the label: each field's data (a recalled format's fields filled in) and each image's size. */
	void print(String label) {
		Matcher df = Pattern.compile("\\^DF([^\\^]*)\\^FS(.*)", Pattern.DOTALL).matcher(label);
		if (df.lookingAt()) {
			files.put(fileName(df.group(1)), df.group(2).getBytes(StandardCharsets.UTF_8));
			return;
		}
		Map<Integer, String> vars = new HashMap<>();
		List<String> parts = new ArrayList<>();
		String format = null;
		Integer field = null;
		for (Matcher t = TOKEN.matcher(label); t.find();) {
			String command = t.group(1).toUpperCase(), parameters = t.group(2);
			if (command.equals("^XF")) {
				byte[] stored = files.get(fileName(parameters));
				format = stored == null ? "" : new String(stored, StandardCharsets.UTF_8);
			} else if (command.equals("^FN")) {
				field = Integer.valueOf(parameters.replaceAll("\\D.*", ""));
			} else if (command.equals("^FD") && field != null) {
				vars.put(field, parameters);
			} else if (command.equals("^FD")) {
				parts.add(parameters);
			} else if (command.equals("^FS")) {
				field = null;
			} else if (command.equals("^GF")) {
				String[] p = parameters.split(",");
				int bytesPerRow = Integer.parseInt(p[3]);
				parts.add("image " + bytesPerRow * 8 + "x" + Integer.parseInt(p[2]) / bytesPerRow);
			}
		}
		if (format != null)
			for (Matcher t = TOKEN.matcher(format); t.find();) {
				if (t.group(1).equals("^FN"))
					parts.add(vars.getOrDefault(field = Integer.valueOf(t.group(2).replaceAll("\\D.*", "")), ""));
				else if (t.group(1).equals("^FD") && field == null)
					parts.add(t.group(2));
				else if (t.group(1).equals("^FS"))
					field = null;
			}
		if (!parts.isEmpty()) {
			output.add(String.join(" ", parts));
			System.out.println("label: " + String.join(" ", parts));
		}
	}

	/** The name of a stored object with its drive, E: where none is given. */
	public static String fileName(String name) {
		name = name.trim().toUpperCase();
		return name.contains(":") ? name : "E:" + name;
	}
}
