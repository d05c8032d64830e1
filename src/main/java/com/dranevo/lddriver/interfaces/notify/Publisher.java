/*
 * Process-wide observer registry held in one static list. Observers register with addOb, and
 * publish passes each type and payload to them in registration order, until removeOb or clear
 * drops them.
 */
package com.dranevo.lddriver.interfaces.notify;

import java.util.LinkedList;
import java.util.List;

public class Publisher {

	private static List<MyObserver> mObs = new LinkedList<MyObserver>();

	public static void addOb(MyObserver ob) {
		if (mObs != null) {
			// contains uses equals, so an equal observer is stored only once and gets each publish
			// once.
			if (!mObs.contains(ob)) {
				mObs.add(ob);
			}
		}
	}

	public static void removeOb(MyObserver ob) {
		if (mObs != null) {
			mObs.remove(ob);
		}
	}

	public static void publish(int type, Object jb) {
		if (mObs != null) {
			// Observers are called one at a time on the publishing thread, with the same type and
			// payload.
			for (int i = 0; i < mObs.size(); i++) {
				MyObserver ob = mObs.get(i);
				ob.onNotify(type, jb);
			}
		}
	}

	public static void clear() {
		if (mObs != null) {
			mObs.clear();
		}
	}

	public interface MyObserver {
		public void onNotify(int type, Object jb);
	}
}
