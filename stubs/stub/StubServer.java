/*
 * An in-memory HTTP server built on the JDK's HttpServer. The constructor loads the account at the
 * given index, the users list and every file under pictures, then registers one handler per path
 * and starts listening. The handlers share that state: uploads rewrite the account, greetings fill
 * the greeted set, and tests change account() and users() directly between requests. answer turns
 * every quoted /pictures/ path into a full address on this server before sending. recommend pages
 * by PER_PAGE 3, so 7 matching users give 3 pages.
 */
package stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * A stand-in for the app's backend server, which can't be had here: a small HTTP server on this
 * machine that keeps its data in memory, loaded from a JSON file (stubs/data.json) and the
 * pictures beside it. Sign-in is not rebuilt: every request is answered as one signed-in account
 * of the file. It answers only what the app calls. Error codes: 0 none, 1 an error, 2 already
 * greeted; a message for the user goes in error_reason.
 */
public class StubServer {
	public static final int PER_PAGE = 3;
	private final HttpServer server;
	private final String base;
	private final JsonObject account;
	private final JsonArray users;
	private final Map<String, byte[]> pictures = new HashMap<>();
	private final Set<String> greeted = new HashSet<>();

	/** Serves the data file's account at that index, on localhost:port. */
	public StubServer(int port, String dataFile, int accountIndex) throws IOException {
		JsonObject data = JsonParser.parseString(Files.readString(new File(dataFile).toPath())).getAsJsonObject();
		account = data.getAsJsonArray("accounts").get(accountIndex).getAsJsonObject();
		users = data.getAsJsonArray("users");
		for (File picture : new File(new File(dataFile).getParentFile(), "pictures").listFiles())
			pictures.put("/pictures/" + picture.getName(), Files.readAllBytes(picture.toPath()));
		base = "http://localhost:" + port;
		server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/user/detail", e -> answer(e, account));
		server.createContext("/user/avatar", this::uploadAvatar);
		server.createContext("/users/recommend", this::recommend);
		server.createContext("/greet", this::greet);
		server.createContext("/pictures/", this::picture);
		server.start();
	}

	/** The port of server_url in src/main/res/values/strings.xml, unless one is given. */
	public static void main(String[] args) throws IOException {
		new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8787, "stubs/data.json", 0);
		System.out.println("stand-in server on http://localhost:" + (args.length > 0 ? args[0] : "8787"));
	}

	public JsonObject account() {
		return account;
	}

	public JsonArray users() {
		return users;
	}

	public void stop() {
		server.stop(0);
	}

	private static JsonObject reply(int error, String reason) {
		JsonObject result = new JsonObject();
		result.addProperty("error", error);
		result.addProperty("error_reason", reason);
		return result;
	}

	private static String param(HttpExchange exchange, String name) {
		for (String pair : exchange.getRequestURI().getRawQuery().split("&"))
			if (pair.startsWith(name + "="))
				return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
		return "";
	}

	/** Pictures are named by their path here and sent with this server's address before it. */
	private void answer(HttpExchange exchange, JsonObject body) throws IOException {
		String json = body.toString().replace("\"/pictures/", "\"" + base + "/pictures/");
		send(exchange, 200, json.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** A JPEG or PNG goes under review as the account's avatar; anything else is refused. */
	private void uploadAvatar(HttpExchange exchange) throws IOException {
		byte[] body = exchange.getRequestBody().readAllBytes();
		boolean jpeg = body.length > 2 && (body[0] & 0xff) == 0xff && (body[1] & 0xff) == 0xd8;
		boolean png = body.length > 3 && (body[0] & 0xff) == 0x89 && body[1] == 'P' && body[2] == 'N' && body[3] == 'G';
		JsonObject result;
		if (body.length == 0) {
			result = reply(1, "没有收到图片");
		} else if (!jpeg && !png) {
			result = reply(0, "图片无法识别，头像未通过");
			result.addProperty("avatar_auth", 2);
		} else {
			String path = "/pictures/avatar-" + pictures.size() + (png ? ".png" : ".jpg");
			pictures.put(path, body);
			account.addProperty("avatar_auth", 0);
			account.addProperty("hasAvatar", true);
			account.addProperty("avatar", path);
			account.addProperty("big_avatar", path);
			result = reply(0, "头像已上传，正在审核");
			result.addProperty("avatar_auth", 0);
		}
		answer(exchange, result);
	}

	/** A page of the users of a province, or of all when none is given. */
	private void recommend(HttpExchange exchange) throws IOException {
		String province = param(exchange, "province");
		int page = Integer.parseInt(param(exchange, "page"));
		JsonArray found = new JsonArray();
		for (JsonElement user : users)
			if (province.isEmpty() || province.equals(user.getAsJsonObject().get("province").getAsString()))
				found.add(user);
		JsonArray onPage = new JsonArray();
		for (int i = (page - 1) * PER_PAGE; i < Math.min(found.size(), page * PER_PAGE); i++)
			onPage.add(found.get(i));
		JsonObject result = reply(0, null);
		result.addProperty("total_pages", (found.size() + PER_PAGE - 1) / PER_PAGE);
		result.addProperty("current_page", page);
		result.addProperty("per_page", PER_PAGE);
		result.addProperty("total_entries", found.size());
		result.add("users", onPage);
		answer(exchange, result);
	}

	/** Records a greeting; a second one to the same user, or one to an unknown user, is refused. */
	private void greet(HttpExchange exchange) throws IOException {
		String uid = param(exchange, "uid");
		boolean known = false;
		for (JsonElement user : users)
			known |= uid.equals(user.getAsJsonObject().get("uid").getAsString());
		if (!known)
			answer(exchange, reply(1, "没有这个用户"));
		else if (!greeted.add(uid))
			answer(exchange, reply(2, "已经打过招呼了"));
		else
			answer(exchange, reply(0, "招呼已发出"));
	}

	private void picture(HttpExchange exchange) throws IOException {
		byte[] picture = pictures.get(exchange.getRequestURI().getPath());
		if (picture == null)
			send(exchange, 404, new byte[0]);
		else
			send(exchange, 200, picture);
	}
}
