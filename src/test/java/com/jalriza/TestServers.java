package com.jalriza;

import java.io.IOException;
import java.util.Arrays;
import java.util.Properties;

import stub.carcontrol.CarControlServer;
import stub.ieasy.IEasyServer;

/**
 * Starts the stand-in servers (stub.ieasy.IEasyServer, stub.carcontrol.CarControlServer) once per JVM on
 * 127.0.0.1 and points the address settings at them: ieasy.host, ieasy.port, carcontrol.host,
 * carcontrol.port. Call ensureStarted() before IEasyConfirgured first loads (e.g. in @BeforeClass).
 * Robolectric loads test classes in its own class loader, so the "started" flag is JVM-wide: the
 * running iEasy server kept in the system properties.
 */
public class TestServers {
	private static final String SERVER = "ieasy.server";

	public static void ensureStarted() {
		Properties props = System.getProperties();
		synchronized (props) {
			if (props.get(SERVER) != null) {
				return;
			}
			try {
				// A port already set may be held by an IEasyConfirgured loaded earlier: serve on it.
				String port = System.getProperty("ieasy.port");
				IEasyServer ieasy = IEasyServer.start("127.0.0.1", port == null ? 0 : Integer.parseInt(port));
				CarControlServer car = CarControlServer.start("127.0.0.1", 0);
				System.setProperty("ieasy.host", "127.0.0.1");
				System.setProperty("ieasy.port", String.valueOf(ieasy.port()));
				System.setProperty("carcontrol.host", "127.0.0.1");
				System.setProperty("carcontrol.port", String.valueOf(car.port()));
				props.put(SERVER, ieasy);
			} catch (IOException e) {
				throw new IllegalStateException("stand-in servers did not start", e);
			}
		}
	}

	/**
	 * What the payment service reports once an order is paid: only a test's own call marks an order
	 * paid on the stand-in server. False for an unknown or already paid order.
	 */
	public static boolean markPaid(String orderId) {
		return (Boolean) call("markPaid", orderId);
	}

	/** Sets the newest release on the stand-in server: what the update check finds and downloads. */
	public static void release(String versionCode, String versionName, String file) {
		call("release", versionCode, versionName, file);
	}

	private static Object call(String method, String... args) {
		ensureStarted();
		Object server = System.getProperties().get(SERVER);
		Class<?>[] types = new Class<?>[args.length];
		Arrays.fill(types, String.class);
		try {
			// The server may come from another class loader, so it is reached by reflection.
			return server.getClass().getMethod(method, types).invoke(server, (Object[]) args);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
