package com.fendelix.obsaza.shop;

import com.fendelix.activity.SlidingActivity;

import org.junit.Test;

public class ProbeTest extends ShopTestCase {
	@Test
	public void probe() throws Exception {
		SlidingActivity main = startBound();
		openStore(main);
		idleFor(1000);
		System.out.println("TEXTS " + texts(main));
	}
}
