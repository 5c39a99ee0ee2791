package net.ralrivel.project.megrez.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import net.ralrivel.project.megrez.global.ApiUrls;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 路由服务器替身：应用的路由服务器在这里无法获得，本类在 127.0.0.1 的空闲端口上代替它，
 * 按数据文件回答 ApiUrls 的每个方法。请求：GET /router?method=方法名&参数=值...；
 * 回复：{"code":0,"msg":"","data":...}，未知方法回复 {"code":404,...}。
 * 数据文件在类路径 router/方法名.json(stubs/data/router/)，形如
 * {"shape": "object"|"list"|"page", "listField": "arrangements"(仅 page), "filters": ["参数名",...],
 *  "sort": "字段名", "order": "asc"|"desc"(默认顺序), "records": [...]}。
 * 回答：保留 filters 中请求带有的各参数与同名字段(按字符串)相等的记录；按 sort 字段排序(数字按数值)，
 * 方向取请求的 order 参数或文件的默认值；有 pageSize 时按 pageNo(从 1 起)分页；再按 shape 成形：
 * object 为第一条记录或 null，list 为数组，page 为 {"listField": [...], "total": 分页前条数}。
 * 测试中用 fail() 让某方法回复错误，用 records() 改动记录，用 reset() 复原。
 */
public class RouterStub implements HttpHandler {
	private static final Map<String, JsonObject> DATA = new HashMap<String, JsonObject>();
	private static final Map<String, JsonObject> FAILURES = new HashMap<String, JsonObject>();
	private static RouterStub instance;
	private String url;

	public static synchronized RouterStub start() {
		if (instance == null) {
			try {
				reset();
				HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
				server.createContext("/router", instance = new RouterStub());
				server.start();
				instance.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/router?";
				System.setProperty("megrez.router", instance.url);
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return instance;
	}

	public String url() {
		return url;
	}

	public static synchronized void fail(String method, int code, String message) {
		FAILURES.put(method, reply(code, message, null));
	}

	public static synchronized JsonArray records(String method) {
		return DATA.get(method).getAsJsonArray("records");
	}

	/** 重新读入所有数据文件，清除失败设置 */
	public static synchronized void reset() {
		DATA.clear();
		FAILURES.clear();
		try {
			for (Field field : ApiUrls.class.getFields()) {
				String method = (String) field.get(null);
				InputStream in = RouterStub.class.getClassLoader().getResourceAsStream("router/" + method + ".json");
				if (in != null) {
					DATA.put(method, new Gson().fromJson(new InputStreamReader(in, "UTF-8"), JsonObject.class));
					in.close();
				}
			}
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		byte[] body = answer(params).toString().getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static synchronized JsonObject answer(Map<String, String> params) {
		String method = params.get("method");
		if (FAILURES.containsKey(method)) {
			return FAILURES.get(method);
		}
		JsonObject file = DATA.get(method);
		if (file == null) {
			return reply(404, "未知的方法: " + method, null);
		}
		List<JsonObject> kept = new ArrayList<JsonObject>();
		for (JsonElement record : file.getAsJsonArray("records")) {
			if (matches(record.getAsJsonObject(), file, params)) {
				kept.add(record.getAsJsonObject());
			}
		}
		if (file.has("sort")) {
			final String sort = file.get("sort").getAsString();
			String order = params.containsKey("order") ? params.get("order")
					: file.has("order") ? file.get("order").getAsString() : "asc";
			Comparator<JsonObject> comparator = new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject b) {
					JsonElement x = a.get(sort), y = b.get(sort);
					if (x != null && y != null && x.isJsonPrimitive() && x.getAsJsonPrimitive().isNumber()
							&& y.isJsonPrimitive() && y.getAsJsonPrimitive().isNumber()) {
						return Double.compare(x.getAsDouble(), y.getAsDouble());
					}
					return text(x).compareTo(text(y));
				}
			};
			Collections.sort(kept, "desc".equals(order) ? Collections.reverseOrder(comparator) : comparator);
		}
		int total = kept.size();
		if (params.containsKey("pageSize")) {
			int size = Integer.parseInt(params.get("pageSize"));
			int no = params.containsKey("pageNo") ? Integer.parseInt(params.get("pageNo")) : 1;
			kept = kept.subList(Math.min(total, (no - 1) * size), Math.min(total, no * size));
		}
		JsonArray list = new JsonArray();
		for (JsonObject record : kept) {
			list.add(record);
		}
		String shape = file.get("shape").getAsString();
		if ("object".equals(shape)) {
			return reply(0, "", list.size() > 0 ? list.get(0) : JsonNull.INSTANCE);
		}
		if ("list".equals(shape)) {
			return reply(0, "", list);
		}
		JsonObject page = new JsonObject();
		page.add(file.get("listField").getAsString(), list);
		page.addProperty("total", total);
		return reply(0, "", page);
	}

	private static boolean matches(JsonObject record, JsonObject file, Map<String, String> params) {
		if (file.has("filters")) {
			for (JsonElement filter : file.getAsJsonArray("filters")) {
				String name = filter.getAsString();
				if (params.containsKey(name) && !(record.has(name) && params.get(name).equals(text(record.get(name))))) {
					return false;
				}
			}
		}
		return true;
	}

	/** 字段的字符串形式；缺少的字段为 "" */
	private static String text(JsonElement e) {
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	private static JsonObject reply(int code, String msg, JsonElement data) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", code);
		reply.addProperty("msg", msg);
		if (data != null) {
			reply.add("data", data);
		}
		return reply;
	}
}
