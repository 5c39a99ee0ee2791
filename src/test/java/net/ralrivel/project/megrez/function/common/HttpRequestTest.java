/*
 * Sends the app-version request through HttpRequest and inspects the Message that comes back on a
 * main-looper handler. arg1 echoes the request code, arg2 is 0 on success with the parsed entity
 * in obj, and a failure gives a nonzero arg2 with text in obj. Failures are produced by a forced
 * router error and by a port with no listener.
 */
package net.ralrivel.project.megrez.function.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.gson.reflect.TypeToken;

import net.ralrivel.project.megrez.RouterTestBase;
import net.ralrivel.project.megrez.entity.AppVersionResponseEntity;
import net.ralrivel.project.megrez.global.ApiConfig;
import net.ralrivel.project.megrez.global.ApiUrls;
import net.ralrivel.project.megrez.stub.RouterStub;

import org.junit.Test;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Collections;

public class HttpRequestTest extends RouterTestBase {
	private Message reply;

	private Message ask(String baseUrl) throws InterruptedException {
		reply = null;
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// Copied because the looper recycles the original message once handleMessage
				// returns.
				reply = Message.obtain(msg);
			}
		};
		// Request code 7 goes out and has to come back unchanged in arg1.
		HttpRequest.request(ApiUrls.CHECK_APP_VERSION, baseUrl, Collections.singletonMap("appType", "2"), handler,
				7, new TypeToken<AppVersionResponseEntity>() {});
		await(() -> reply != null);
		assertEquals(7, reply.arg1);
		return reply;
	}

	@Test
	public void deliversTheParsedEntityFromTheRouter() throws Exception {
		// 应用的路由地址由 megrez.router 指向替身
		Message msg = ask(ApiConfig.BASE_URL);
		assertEquals(0, msg.arg2);
		AppVersionResponseEntity version = (AppVersionResponseEntity) msg.obj;
		assertEquals(2, version.getVersionCode());
		assertEquals("1.1", version.getAppVersionName());
	}

	@Test
	public void failuresGiveNonZeroCodeAndText() throws Exception {
		RouterStub.fail(ApiUrls.CHECK_APP_VERSION, 500, "服务器繁忙");
		Message msg = ask(ApiConfig.BASE_URL);
		assertEquals(500, msg.arg2);
		assertEquals("服务器繁忙", msg.obj);

		// Binding to port 0 gets a free port, and closing it at once leaves nothing listening
		// there, so the request fails to connect.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		int port = socket.getLocalPort();
		socket.close();
		msg = ask("http://127.0.0.1:" + port + "/router?");
		assertNotEquals(0, msg.arg2);
		assertTrue(((String) msg.obj).length() > 0);
	}
}
