package com.dranevo.lddriver.interfaces.notify;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublisherTest {

	@After
	public void tearDown() {
		Publisher.clear();
	}

	@Test
	public void observerAddedTwiceGetsEachPushOnce() {
		final List<Integer> types = new ArrayList<Integer>();
		Publisher.MyObserver ob = new Publisher.MyObserver() {
			@Override
			public void onNotify(int type, Object jb) {
				types.add(type);
			}
		};
		Publisher.addOb(ob);
		Publisher.addOb(ob);
		Publisher.publish(1, null);
		Publisher.removeOb(ob);
		Publisher.publish(2, null);
		assertEquals(1, types.size());
		assertEquals(Integer.valueOf(1), types.get(0));
	}
}
