/*
 * Each call runs one GET on a new thread and hands the outcome to the caller's handler, which
 * processes it on that handler's own thread. Callers tell replies apart by arg1 and check arg2
 * before they cast obj.
 */
package net.ralrivel.project.megrez.function.common;

import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 路由请求。在后台线程请求 baseUrl + "method=方法名&参数"，回复形如
 * {"code":0,"msg":"","data":...}；结果以一条消息交给 handler：arg1 为请求码，
 * 成功时 arg2 为 0、obj 为实体，失败时 arg2 非 0、obj 为消息文本。
 */
public class HttpRequest {
	/** 连接失败时的 arg2 */
	public static final int NO_CONNECTION = -1;

	public static void request(String api, String baseUrl, Map<String, String> params, Handler handler,
			int what, TypeToken<?> typeToken) {
		// The TypeToken form keeps generic types such as List<PaperQuestionEntity>, which a plain
		// Class cannot express.
		request(api, baseUrl, params, handler, what, typeToken.getType());
	}

	public static void request(final String api, final String baseUrl, final Map<String, String> params,
			final Handler handler, final int what, final Type type) {
		new Thread() {
			@Override
			public void run() {
				// obtainMessage ties the message to this handler, so the sendMessage at the end
				// delivers it there.
				Message msg = handler.obtainMessage();
				msg.arg1 = what;
				try {
					StringBuilder url = new StringBuilder(baseUrl).append("method=").append(api);
					// Values are URL-encoded as UTF-8; a null value throws, and the catch below
					// reports that as a connection failure.
					for (Map.Entry<String, String> param : params.entrySet()) {
						url.append('&').append(param.getKey()).append('=')
								.append(URLEncoder.encode(param.getValue(), "UTF-8"));
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
					Gson gson = new Gson();
					JsonObject reply = gson.fromJson(reader, JsonObject.class);
					reader.close();
					// A reply with no code field, or content that is not JSON, also ends in the
					// catch.
					msg.arg2 = reply.get("code").getAsInt();
					msg.obj = msg.arg2 == 0 ? gson.fromJson(reply.get("data"), type)
							: reply.get("msg").getAsString();
				} catch (Exception e) {
					// The catch covers exceptions from URL building, I/O and parsing alike, so an
					// arg2 of -1 does not prove the network was down.
					msg.arg2 = NO_CONNECTION;
					msg.obj = "网络连接失败";
				}
				handler.sendMessage(msg);
			}
		}.start();
	}
}
