package com.jalriza.ieasy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.jalriza.TestServers;
import com.jalriza.ieasy.types.OrderParentsTypes;
import com.jalriza.ieasy.types.OrderTypes;
import com.jalriza.ieasy.types.TbTrainType;
import com.jalriza.ieasy.util.JsonParser;

import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the jobs rest on, through the library (IEasy → IEasyHttpApiV1 → HTTP) against the
 * iEasy stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class StandInServerTest {

	@BeforeClass
	public static void servers() {
		TestServers.ensureStarted();
	}

	private static IEasy ieasy() {
		return new IEasy(new IEasyHttpApiV1("127.0.0.1", null, false));
	}

	@Test
	public void registerThenLogInAndTheRefusals() {
		IEasy ieasy = ieasy();
		// As the asserts show, register answers "200" for a new account, "201" for a phone already
		// taken and "202" for passwords that differ.
		assertEquals("200", ieasy.register("13511112222", "pw1", "pw1"));
		assertTrue(ieasy.verify("13511112222", "pw1"));
		assertFalse(ieasy.verify("13511112222", "wrong"));
		assertEquals("201", ieasy.register("13511112222", "other", "other"));
		assertEquals("202", ieasy.register("13533334444", "a", "b"));
		// A refused registration leaves no account that can log in.
		assertFalse(ieasy.verify("13533334444", "a"));
		assertFalse(ieasy.modify_passwd("13511112222", "wrong", "pw2", "pw2"));
		assertTrue(ieasy.modify_passwd("13511112222", "pw1", "pw2", "pw2"));
		assertFalse(ieasy.verify("13511112222", "pw1"));
		assertTrue(ieasy.verify("13511112222", "pw2"));
	}

	@Test
	public void trainsAreThoseBetweenTheCitiesAsked() {
		List<TbTrainType> trains = ieasy().getTrainInfoList("广州", "北京");
		assertEquals(2, trains.size());
		for (TbTrainType t : trains) {
			// The fromTo text is the failure message, so a failing run shows the train that broke
			// the rule.
			assertTrue(t.getFromTo(), t.getFromTo().startsWith("广州") && t.getFromTo().contains("北京"));
		}
		trains = ieasy().getTrainInfoList("广州", "上海");
		assertEquals(1, trains.size());
		assertEquals("动车D902", trains.get(0).getCarType());
	}

	@Test
	public void orderIsCreatedListedAndPaidOnlyWhenMarked() {
		OrderTypes order = new OrderTypes();
		order.setProduct("粤A12345,1234");
		order.setOrderDescribe("广州大道中;闯红灯;2013-05-12 08:35");
		order.setOrderType("10");
		order.setPmoney("200");
		order.setPcharge("5.0");
		order.setTotalMoney("205.0");
		order.setMerchantId("merchant@shop.example");
		order.setPhone("13900139000");
		// The content of the createOrder answer is the new order's id, and "4000" means refused.
		String id = JsonParser.getContent(ieasy().createOrder(order, "4401061300012345", "张伟"));
		assertNotEquals("4000", id);

		// The order is listed under "0","0" before payment and under "1","1" only after markPaid.
		assertEquals(1, count(ieasy().query_porder("13900139000", null, "0", "0"), id));
		List<OrderTypes> lines = ieasy().query_order(id, null, "10", "10");
		assertEquals(1, lines.size());
		assertEquals("205.0", lines.get(0).getTotalMoney());
		assertEquals(0, count(ieasy().query_porder("13900139000", null, "1", "1"), id));

		assertTrue(TestServers.markPaid(id));
		assertEquals(1, count(ieasy().query_porder("13900139000", null, "1", "1"), id));
		assertEquals(0, count(ieasy().query_porder("13900139000", null, "0", "0"), id));
		// Once paid, the order gets no sign information, only "4000".
		assertEquals("4000", JsonParser.getContent(ieasy().getSignOrderInfo(id)));

		order.setPhone("13000000000");
		assertEquals("4000", JsonParser.getContent(ieasy().createOrder(order, "", "")));
	}

	/**
	 * Counts the listed orders whose id equals orderId, so a duplicate listing gives 2, not 1.
	 */
	private static int count(List<OrderParentsTypes> orders, String orderId) {
		int n = 0;
		for (OrderParentsTypes o : orders) {
			if (orderId.equals(o.getOrderId())) {
				n++;
			}
		}
		return n;
	}
}
