package com.jalriza.ieasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;

import com.jalriza.activity.GasPriceActivity;
import com.jalriza.ieasy.parser.json.OfficeTrafficNewsParser;
import com.jalriza.ieasy.parser.json.UserCommentParser;
import com.jalriza.ieasy.task.GetAuthInfo;
import com.jalriza.ieasy.types.FeedbackType;

import com.jalriza.ieasy.types.BankType;
import com.jalriza.ieasy.types.OrderTypes;
import com.jalriza.ieasy.types.TbOil;
import com.jalriza.ieasy.util.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.List;
import java.util.Scanner;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The library end to end: IEasy → IEasyHttpApiV1 → http layer → a small server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class IEasyTest {
	private static HttpServer server;
	/**
	 * The handler reads this on server threads while tests write it, hence volatile. The error
	 * test resets it in finally so later tests get 200.
	 */
	private static volatile int status = 200;

	@BeforeClass
	public static void startServer() throws IOException {
		// IEasyConfirgured reads ieasy.port once per class loader; test classes sharing a JVM share one port.
		String port = System.getProperty("ieasy.port");
		// Port 0 makes the system choose a free port; parseInt throws if the property is not a
		// number.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port == null ? 0 : Integer.parseInt(port)), 0);
		System.setProperty("ieasy.host", "127.0.0.1");
		// The bound port is written back, so with port 0 later readers get the real number.
		System.setProperty("ieasy.port", String.valueOf(server.getAddress().getPort()));
		server.createContext("/iEasy/mvc/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				String path = ex.getRequestURI().getPath();
				String query = ex.getRequestURI().getRawQuery();
				// The \A delimiter makes the whole body one token; an empty body has no token and
				// gives "".
				Scanner in = new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A");
				String form = in.hasNext() ? in.next() : "";
				String body;
				if (path.endsWith("/account/login")) {
					// Only the exact form-encoded body is accepted, so the & in the password must
					// arrive as %26. Success is 200 followed by a newline; anything else gets 201.
					body = form.equals("userName=13800000000&passwd=p%26w") ? "200\n" : "201";
				} else if (path.endsWith("/office/office_bank")) {
					body = "[{\"id\":3,\"bank\":\"工商银行\",\"no\":\"6222\"},{\"id\":4,\"bank\":\"建设银行\"}]";
				} else if (path.endsWith("/office/oil")) {
					// The query must start with userCity=. The decoded city is echoed as the area,
					// so the test sees whether a non-ASCII value survives the round trip.
					String city = URLDecoder.decode(query.substring("userCity=".length()), "UTF-8");
					body = "{\"type\":\"oil\",\"list\":[{\"area\":\"" + city + "\",\"gasoline93\":\"7.5\"}]}";
				} else {
					body = "unexpected " + path;
				}
				byte[] bytes = body.getBytes("UTF-8");
				// The length is known up front, and the shared status applies to every path.
				ex.sendResponseHeaders(status, bytes.length);
				OutputStream out = ex.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.stop(0);
	}

	private static IEasy ieasy() {
		return new IEasy(new IEasyHttpApiV1("127.0.0.1", null, false));
	}

	@Test
	public void listCallParsesArrayIntoItsType() {
		status = 200;
		List<BankType> banks = ieasy().query_banks();
		assertEquals(2, banks.size());
		// The numeric id 3 must arrive as a number; the second bank has no no field.
		assertEquals(3, banks.get(0).getId());
		assertEquals("工商银行", banks.get(0).getBank());
		assertEquals("6222", banks.get(0).getNo());
		assertEquals("建设银行", banks.get(1).getBank());
	}

	@Test
	public void keyedObjectReplyAndUtf8QueryParameter() {
		status = 200;
		List<TbOil> oils = ieasy().getGasPrice("广东III");
		assertEquals(1, oils.size());
		assertEquals("广东III", oils.get(0).getArea());
		assertEquals("7.5", oils.get(0).getGasoline93());
	}

	@Test
	public void httpErrorGivesFailureValues() throws Exception {
		status = 200;
		assertTrue(ieasy().verify("13800000000", "p&w"));
		status = 500;
		try {
			assertFalse(ieasy().verify("13800000000", "p&w"));
			// Each call has its own failure value: false, 203, 4000, -1, an empty list and a null
			// session id.
			assertEquals("203", ieasy().register("13800000000", "pw", "pw"));
			assertEquals("4000", ieasy().createOrder(new OrderTypes(), "t", "n"));
			assertEquals(-1, ieasy().checkMyShop("13800000000"));
			assertTrue(ieasy().query_order("1", null, "0", "0").isEmpty());
			assertNull(new GetAuthInfo().getSessionId());
			// No prices: the gas price screen still closes its spinner.
			Robolectric.setupActivity(GasPriceActivity.class);
			ProgressDialog spinner = (ProgressDialog) ShadowDialog.getLatestDialog();
			// Idles the main looper up to 500 times, 20 ms apart (about 10 seconds), until the
			// spinner closes.
			for (int i = 0; i < 500 && spinner.isShowing(); i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertFalse(spinner.isShowing());
		} finally {
			status = 200;
		}
	}

	@Test
	public void newsWithoutAPlateAndFeedbackWithAnAnswerParse() throws Exception {
		OfficeTrafficNewsParser news = new OfficeTrafficNewsParser();
		// The parser masks the middle of a plate, turning 粤A12345 into 粤A***45, and leaves an
		// empty plate empty.
		assertEquals("粤A***45", news.parse(new JSONObject("{\"carNo\":\"粤A12345\"}")).getCarNo());
		assertEquals("", news.parse(new JSONObject("{\"id\":\"7\",\"carNo\":\"\",\"content\":\"已处理\"}")).getCarNo());
		FeedbackType feedback = new UserCommentParser()
				.parse(new JSONObject("{\"information\":\"很好用\",\"answer\":\"谢谢支持\"}"));
		assertEquals("很好用", feedback.getInformation());
		// The reply's answer key is read back through getOfficeanswer.
		assertEquals("谢谢支持", feedback.getOfficeanswer());
	}

	@Test
	public void getContentForms() {
		// getContent takes the content field, turns a numeric orderId into text, unquotes a JSON
		// string, trims a bare number, and returns non-JSON text unchanged.
		assertEquals("1024", JsonParser.getContent("{\"content\":\"1024\"}"));
		assertEquals("77", JsonParser.getContent("{\"orderId\":77}"));
		assertEquals("abc", JsonParser.getContent("\"abc\""));
		assertEquals("4000", JsonParser.getContent(" 4000\n"));
		assertEquals("partner=\"p\"&sign=\"s\"", JsonParser.getContent("partner=\"p\"&sign=\"s\""));
	}
}
