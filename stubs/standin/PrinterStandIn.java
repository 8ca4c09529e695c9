package standin;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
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
import org.json.JSONTokener;

/** A plain stand-in for a network label printer, not a printer. Run: standin.PrinterStandIn rawPort statusPort */
public class PrinterStandIn {
	public final Map<String, JSONObject> settings = Collections.synchronizedMap(new TreeMap<>());
	public final Map<String, byte[]> files = Collections.synchronizedMap(new TreeMap<>());
	public final List<String> output = Collections.synchronizedList(new ArrayList<>());
	public final Map<String, Function<String, String>> getters = new HashMap<>();
	public final Map<String, Action> actions = new HashMap<>();
	public final Map<String, Command> commands = new HashMap<>();
	public final List<Closeable> services = new ArrayList<>();
	public final int rawPort;
	public final int statusPort;
	public final List<Socket> clients = Collections.synchronizedList(new ArrayList<>());
	private ServerSocket raw, status;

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
			// Free space is a fixed 8 MiB less the stored files' sizes; a real printer reports
			// what its flash really has free.
			long[] free = { 8 << 20 };
			files.forEach((name, data) -> {
				listing.append("* ").append(name).append(" ").append(data.length).append("\r\n");
				free[0] -= data.length;
			});
			return listing.append(free[0]).append(" bytes free E: ONBOARD FLASH\r\n").toString();
		});
		// ^HF: a stored format back as ^XA^DF<name>^FS<body>^XZ
		commands.put("^HF", (session, name) -> {
			byte[] body = files.get(fileName(name));
			if (body != null)
				session.reply("^XA^DF" + fileName(name) + "^FS" + new String(body, StandardCharsets.UTF_8) + "^XZ");
		});
		AlertsAndFirmware.install(this);
		SettingsAndTools.install(this);
		FilesAndFormats.install(this);
		listen(rawPort, statusPort);
		this.rawPort = raw.getLocalPort();
		this.statusPort = status.getLocalPort();
	}

	public static void main(String[] args) throws IOException {
		PrinterStandIn printer = new PrinterStandIn(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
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

	public void set(String name, String value) throws IOException {
		JSONObject setting = settings.get(name);
		if (setting != null && setting.getString("access").contains("W"))
			setting.put("value", value);
		if (actions.containsKey(name))
			actions.get(name).run(value);
	}

	public void restart(long millis) throws IOException {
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
		// Binds to the loopback address only, so unlike a real printer it can't be reached from
		// another host.
		raw = accept(new ServerSocket(rawPort, 50, InetAddress.getLoopbackAddress()));
		status = accept(new ServerSocket(statusPort, 50, InetAddress.getLoopbackAddress()));
	}

	private ServerSocket accept(ServerSocket server) {
		new Thread(() -> {
			try {
				while (true) {
					Socket client = server.accept();
					clients.add(client);
					new Thread(new Session(client)::run).start();
				}
			} catch (IOException e) {
				// closed
			}
		}).start();
		return server;
	}

	public class Session {
		public final PushbackInputStream in;
		public final OutputStream out;
		public final Socket socket;
		private StringBuilder label = new StringBuilder();

		Session(Socket socket) throws IOException {
			this.socket = socket;
			in = new PushbackInputStream(new BufferedInputStream(socket.getInputStream()));
			out = socket.getOutputStream();
		}

		public void reply(String text) throws IOException {
			out.write(text.getBytes(StandardCharsets.UTF_8));
			out.flush();
		}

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

		// the next byte of a command, or -1 once the client has paused, which ends the command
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
			Matcher m = Pattern.compile("U1 (getvar|setvar|do) \"([^\"]*)\" ?\"?(.*?)\"?").matcher(line);
			if (!m.matches())
				commands.getOrDefault("!" + line.split(" ")[0], (session, parameters) -> {}).run(this, line);
			else if (m.group(1).equals("getvar"))
				reply("\"" + get(m.group(2)) + "\"");
			else
				set(m.group(2), m.group(3));
		}

		private void json() throws IOException {
			in.read();
			// the tokenizer may read past the object: the library sends nothing more before the answer
			JSONObject request = new JSONObject(new JSONTokener(in)), answer = new JSONObject();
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
				label.setLength(0);
			} else if (command.equals("^XZ")) {
				print(label.toString());
				label.setLength(0);
			} else {
				label.append(token);
			}
		}
	}

	// stores a ^DF format, or prints the label's field data (an ^XF format's fields filled in) and image sizes
	void print(String label) {
		Matcher df = Pattern.compile("\\^DF([^\\^]*)\\^FS(.*)", Pattern.DOTALL).matcher(label);
		if (df.lookingAt()) {
			files.put(fileName(df.group(1)), df.group(2).getBytes(StandardCharsets.UTF_8));
			return;
		}
		Map<String, String> vars = new HashMap<>();
		Matcher field = Pattern.compile("\\^FN(\\d+)\\^FD([^\\^~]*)").matcher(label);
		while (field.find())
			vars.put(field.group(1), field.group(2));
		Matcher xf = Pattern.compile("\\^XF([^\\^~]*)").matcher(label);
		String text = field.replaceAll("") + (xf.find() ? new String(files.getOrDefault(fileName(xf.group(1)), new byte[0]), StandardCharsets.UTF_8) : "");
		List<String> parts = new ArrayList<>();
		boolean numbered = false;
		for (Matcher t = Pattern.compile("([\\^~][A-Z@0-9]{2})([^\\^~]*)").matcher(text); t.find();) {
			String command = t.group(1), parameters = t.group(2);
			if (command.equals("^FN")) {
				parts.add(vars.getOrDefault(parameters.replaceAll("\\D.*", ""), ""));
			} else if (command.equals("^FD") && !numbered) {
				parts.add(parameters);
			} else if (command.equals("^GF")) {
				String[] p = parameters.split(",");
				parts.add("image " + Integer.parseInt(p[3]) * 8 + "x" + Integer.parseInt(p[2]) / Integer.parseInt(p[3]));
			}
			numbered = command.equals("^FN") || numbered && !command.equals("^FS");
		}
		if (!parts.isEmpty()) {
			output.add(String.join(" ", parts));
			System.out.println("label: " + String.join(" ", parts));
		}
	}

	public static String fileName(String name) {
		name = name.trim().toUpperCase();
		return name.contains(":") ? name : "E:" + name;
	}
}
