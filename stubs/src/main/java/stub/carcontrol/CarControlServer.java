/*
 * A plain stand-in for the car-control server that com.fenletec.socket.Client talks to (the real one
 * commands the cars themselves and can't be had). It speaks the same TCP protocol on a host and port
 * given to it: one connection per command, a GB2312 request "*SS,<cmd>,<account>#" (the account is the
 * car's plate), one GBK reply of at most 256 characters. It keeps each car's position and switch state
 * (gate, engine fuel/power, ACC, arming) for the cars of the "device" rows of stub/ieasy/seed.txt:
 *   S1            status: *SS,S1,<plate>,<V|A>,<longitude>,<latitude>,0<hex>00,<position>,#
 *                 hex bits, high bit first: gate closed, engine on, ACC off, disarmed;
 *                 an unknown plate gives the GPS flag N and state 0000
 *   S15/S16       open/close the gate, S11/S12 arm/disarm: *SS,D1,<cmd>,<plate>#
 *   S13/S14       cut/restore fuel and power: *SS,<cmd>,<plate>,0#
 *   unknown plate for a switch: *SS,<cmd>,<plate>,1#
 *
 * Run alone: stub.carcontrol.CarControlServer [host [port]] (default 127.0.0.1 5550).
 */
package stub.carcontrol;

import stub.ieasy.Seed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CarControlServer {
	private static final Pattern REQUEST = Pattern.compile("\\*SS,(S\\d+),(.*)#");
	private static final int GATE_CLOSED = 8, ENGINE_ON = 4, DISARMED = 1;

	private final ServerSocket socket;
	private final Map<String, Car> cars = new HashMap<String, Car>();

	private static class Car {
		String lon, lat, gps, detail;
		int bits;
	}

	private CarControlServer(ServerSocket socket) throws IOException {
		this.socket = socket;
		List<Map<String, Object>> devices = Seed.rows(Seed.read(), "device");
		for (Map<String, Object> d : devices) {
			Car car = new Car();
			car.lon = (String) d.get("lon");
			car.lat = (String) d.get("lat");
			car.gps = (String) d.get("gps");
			car.bits = Integer.parseInt((String) d.get("status"), 16);
			car.detail = (String) d.get("detail");
			cars.put((String) d.get("carNo"), car);
		}
	}

	/** Starts a server on host and port (0 = a free port). */
	public static CarControlServer start(String host, int port) throws IOException {
		final CarControlServer s = new CarControlServer(new ServerSocket(port, 50, InetAddress.getByName(host)));
		Thread accept = new Thread(new Runnable() {
			public void run() {
				s.serve();
			}
		}, "carcontrol-stub");
		accept.setDaemon(true);
		accept.start();
		return s;
	}

	public int port() {
		return socket.getLocalPort();
	}

	public void stop() {
		try {
			socket.close();
		} catch (IOException e) {
			// already closed
		}
	}

	public static void main(String[] args) throws IOException, InterruptedException {
		String host = args.length > 0 ? args[0] : "127.0.0.1";
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 5550;
		CarControlServer s = start(host, port);
		System.out.println("car-control stand-in server listening on " + host + ":" + s.port());
		Thread.currentThread().join();
	}

	private void serve() {
		while (!socket.isClosed()) {
			try {
				final Socket client = socket.accept();
				Thread t = new Thread(new Runnable() {
					public void run() {
						try {
							command(client);
						} catch (IOException e) {
							// a broken connection is dropped
						} finally {
							try {
								client.close();
							} catch (IOException e) {
								// already closed
							}
						}
					}
				}, "carcontrol-stub-connection");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				// a closed server socket ends the loop
			}
		}
	}

	/** Reads one request up to its "#" and writes the one reply in a single write. */
	private void command(Socket client) throws IOException {
		client.setSoTimeout(10000);
		InputStream in = client.getInputStream();
		ByteArrayOutputStream request = new ByteArrayOutputStream();
		int b;
		while (request.size() < 256 && (b = in.read()) >= 0) {
			request.write(b);
			if (b == '#') {
				break;
			}
		}
		Matcher m = REQUEST.matcher(new String(request.toByteArray(), "GBK"));
		if (!m.matches()) {
			return;
		}
		String reply = reply(m.group(1), m.group(2));
		OutputStream out = client.getOutputStream();
		out.write(reply.getBytes("GBK"));
		out.flush();
	}

	private synchronized String reply(String cmd, String plate) {
		Car car = cars.get(plate);
		if (cmd.equals("S1")) {
			if (car == null) {
				return "*SS,S1," + plate + ",N,0,0,0000,无此车的信息,#";
			}
			return "*SS,S1," + plate + "," + car.gps + "," + car.lon + "," + car.lat + ",0"
					+ Integer.toHexString(car.bits).toUpperCase() + "00," + car.detail + ",#";
		}
		if (car == null) {
			return "*SS," + cmd + "," + plate + ",1#";
		}
		if (cmd.equals("S11")) {
			car.bits &= ~DISARMED;
		} else if (cmd.equals("S12")) {
			car.bits |= DISARMED;
		} else if (cmd.equals("S15")) {
			car.bits &= ~GATE_CLOSED;
		} else if (cmd.equals("S16")) {
			car.bits |= GATE_CLOSED;
		} else if (cmd.equals("S13")) {
			car.bits &= ~ENGINE_ON;
			return "*SS,S13," + plate + ",0#";
		} else if (cmd.equals("S14")) {
			car.bits |= ENGINE_ON;
			return "*SS,S14," + plate + ",0#";
		} else {
			return "*SS," + cmd + "," + plate + ",1#";
		}
		return "*SS,D1," + cmd + "," + plate + "#";
	}
}
