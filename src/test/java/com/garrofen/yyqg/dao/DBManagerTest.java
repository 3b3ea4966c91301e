/*
 * Exercises DBManager, the local cart keyed by goods sid, using a fresh manager on the application
 * context for each test and closing it afterwards. selectId returns true when a sid is absent,
 * update and updateData change the share counts, getCount and getCountPrice sum them, and delData
 * and clearData remove rows. Calling add1 again with the same sid keeps a single row.
 */
package com.garrofen.yyqg.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The local cart: what the cart tab, its badge and the checkout read. */
@RunWith(RobolectricTestRunner.class)
public class DBManagerTest {
	private DBManager cart;

	@Before
	public void open() {
		cart = new DBManager(RuntimeEnvironment.getApplication());
	}

	@After
	public void close() {
		cart.closeDB();
	}

	/**
	 * selectId returning true means the sid is not yet in the cart, so a repeat add is skipped.
	 */
	private void addOne(String id, String sid) {
		if (cart.selectId(sid)) {
			cart.add1(id, sid, "1", "0", "商品" + sid, "t.png", "1.00", "10", "0", "10", 1, 1.0);
		}
	}

	@Test
	public void addChangeDeleteAndTotals() {
		addOne("p1", "g1");
		addOne("p2", "g2");
		addOne("p1", "g1"); // already in the cart: selectId says so, nothing is added
		assertFalse(cart.selectId("g1"));
		assertEquals(2, cart.searchAllData().size());
		assertEquals(2, cart.getCount());

		assertEquals(1, cart.update("g1", 5, 5.0));
		cart.updateData("cishu", "3", "g2");
		// g1 is set to 5 and g2 to 3, so the count is 5 + 3 = 8.
		assertEquals(8, cart.getCount());
		// Every unit here costs 1.00, so the total matches the eight shares.
		assertEquals(8.0, cart.getCountPrice(), 0.0);
		// Relies on rows coming back in insertion order, with g1 first.
		assertEquals(5, cart.searchAllData().get(0).getCishu());

		cart.delData("g1");
		assertTrue(cart.selectId("g1"));
		assertEquals(1, cart.searchAllData().size());
		assertEquals("商品g2", cart.searchAllData().get(0).getTitle());

		cart.clearData();
		assertEquals(0, cart.searchAllData().size());
		assertEquals(0, cart.getCount());
	}

	@Test
	public void aCountAboveOneReplacesTheRow() {
		cart.add1("p1", "g1", "1", "0", "a", "t", "1.00", "10", "0", "10", 1, 1.0);
		cart.add1("p1", "g1", "1", "0", "a", "t", "1.00", "10", "0", "10", 1, 1.0);
		// A second identical add leaves the count at 1 rather than 2.
		assertEquals(1, cart.getCount());
		cart.add1("p1", "g1", "1", "0", "a", "t", "1.00", "10", "0", "10", 4, 4.0);
		// A count of 4 replaces the row's count rather than adding to it, which would give 1 + 4 =
		// 5.
		assertEquals(4, cart.getCount());
		assertEquals(1, cart.searchAllData().size());
	}
}
