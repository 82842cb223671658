/*
 * Reads the car's status, sends the one gate command that fits the current gate state, then reads
 * the status again to check that the gate changed and the defend value did not.
 */
package com.fenletec.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jalriza.TestServers;
import com.jalriza.ieasy.parser.json.CommandParser;
import com.jalriza.ieasy.types.CarControlInfoType;
import com.jalriza.ieasy.util.IEasyConfirgured;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Car control over the socket protocol against the car-control stand-in: a switch shows in the
 * next status.
 */
public class ClientTest {
	private static final String CAR = "粤B67890";

	@BeforeClass
	public static void servers() {
		TestServers.ensureStarted();
	}

	/**
	 * A new Client is opened for each command and closed in finally, so Close runs even when
	 * Command throws.
	 */
	private static String command(String cmd) {
		Client client = new Client(IEasyConfirgured.CAR_CONTROL_HOST, IEasyConfirgured.CAR_CONTROL_PORT, CAR);
		try {
			return client.Command(cmd);
		} finally {
			client.Close();
		}
	}

	@Test
	public void gateSwitchShowsInTheNextStatus() {
		CarControlInfoType car = new CommandParser().parse(command("S1"));
		String gate = car.getGateInfo();
		assertTrue(gate, gate.equals("关闭") || gate.equals("打开"));
		String cmd = gate.equals("关闭") ? "S15" : "S16";
		// The reply is comma-separated: field 1 must be D1 and field 2 must echo the command sent.
		String[] ack = command(cmd).split(",");
		assertEquals("D1", ack[1]);
		assertEquals(cmd, ack[2]);
		assertEquals(gate.equals("关闭") ? "打开" : "关闭", new CommandParser().parse(command("S1")).getGateInfo());
		assertEquals(car.getDefendInfo(), new CommandParser().parse(command("S1")).getDefendInfo());
	}
}
