/*
 * Builds Baidu map marker options for an order's start and end points and keeps one static cache
 * of marker icons for them. init loads every icon, clear recycles them and resets the fields to
 * null, and the two icon pickers reload any missing numbered, goods or person icon before choosing
 * one. get and getForTakeOder turn an order end into MarkerOptions whose icon comes from those
 * pickers and whose extra Bundle records the order, which end it is and its index. All the cache
 * fields are public statics, so every caller shares the same descriptors, and a clear affects
 * markers built afterwards anywhere in the app.
 */
package com.dranevo.lddriver.view.marker;

import android.os.Bundle;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dranevo.api.sdk.model.driver.GpsInfo;
import com.dranevo.api.sdk.model.driver.order.Order;
import com.dranevo.lddriver.R;
import com.dranevo.lddriver.interfaces.comm.CommValues;
import com.dranevo.lddriver.util.PosUtil;

/**
 * Holds only static state and static methods; no instance fields or instance methods are declared
 * here.
 */
public class MarkerUtil implements CommValues {
	/**
	 * Each field is null until init or a lazy loader fills it, and clear sets it back to null so
	 * that the loaders can tell it needs reloading.
	 */
	public static BitmapDescriptor fromPersonBitmap = null;
	public static BitmapDescriptor fromGoodsBitmap = null;
	/**
	 * Only init sets this and the two gray fields, so after clear they stay null until init runs
	 * again.
	 */
	public static BitmapDescriptor locationBitmap = null;
	public static BitmapDescriptor toPersonBitmap = null;
	public static BitmapDescriptor toGoodsBitmap = null;
	/**
	 * The gray person and gray goods fields load the same drawable, but each holds its own
	 * descriptor, and clear recycles each one separately.
	 */
	public static BitmapDescriptor grayPersonBitmap = null;
	public static BitmapDescriptor grayGoodsBitmap = null;
	/**
	 * The seven to fields hold the numbered "_nor" icons for indexes 0 to 6, and the seven from
	 * fields below hold the matching "_down" icons.
	 */
	public static BitmapDescriptor toBitmapOne = null;
	public static BitmapDescriptor toBitmapTwo = null;
	public static BitmapDescriptor toBitmapThrid = null;
	public static BitmapDescriptor toBitmapFour = null;
	public static BitmapDescriptor toBitmapFine = null;
	public static BitmapDescriptor toBitmapSix = null;
	public static BitmapDescriptor toBitmapSeven = null;
	public static BitmapDescriptor fromBitmapOne = null;
	public static BitmapDescriptor fromBitmapTwo = null;
	public static BitmapDescriptor fromBitmapThrid = null;
	public static BitmapDescriptor fromBitmapFour = null;
	public static BitmapDescriptor fromBitmapFine = null;
	public static BitmapDescriptor fromBitmapSix = null;
	public static BitmapDescriptor fromBitmapSeven = null;

	/**
	 * Fills all 21 cache fields in one pass. It does not check or recycle values that are already
	 * set; it simply assigns new descriptors.
	 */
	public static void init() {
		locationBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_current);
		grayGoodsBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add);
		grayPersonBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add);
		fromPersonBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_pc_down);
		fromGoodsBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_hw_down);
		toPersonBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_pc_nor);
		toGoodsBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_hw_nor);
		toBitmapOne = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add1_nor);
		toBitmapTwo = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add2_nor);
		toBitmapThrid = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add3_nor);
		toBitmapFour = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add4_nor);
		toBitmapFine = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add5_nor);
		toBitmapSix = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add6_nor);
		toBitmapSeven = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add7_nor);
		fromBitmapOne = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add1_down);
		fromBitmapTwo = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add2_down);
		fromBitmapThrid = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add3_down);
		fromBitmapFour = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add4_down);
		fromBitmapFine = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add5_down);
		fromBitmapSix = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add6_down);
		fromBitmapSeven = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add7_down);
	}

	/**
	 * Releases every cached descriptor, including the location and gray ones that the pickers
	 * never reload. A field that is already null is skipped, so calling this twice in a row is
	 * harmless.
	 */
	public static void clear() {
		if (fromPersonBitmap != null) {
			fromPersonBitmap.recycle();
			fromPersonBitmap = null;
		}
		if (fromGoodsBitmap != null) {
			fromGoodsBitmap.recycle();
			fromGoodsBitmap = null;
		}
		if (toPersonBitmap != null) {
			toPersonBitmap.recycle();
			toPersonBitmap = null;
		}
		if (toGoodsBitmap != null) {
			toGoodsBitmap.recycle();
			toGoodsBitmap = null;
		}

		if (locationBitmap != null) {
			locationBitmap.recycle();
			locationBitmap = null;
		}
		if (grayPersonBitmap != null) {
			grayPersonBitmap.recycle();
			grayPersonBitmap = null;
		}
		if (grayGoodsBitmap != null) {
			grayGoodsBitmap.recycle();
			grayGoodsBitmap = null;
		}

		if (toBitmapOne != null) {
			toBitmapOne.recycle();
			toBitmapOne = null;
		}
		if (toBitmapTwo != null) {
			toBitmapTwo.recycle();
			toBitmapTwo = null;
		}
		if (toBitmapThrid != null) {
			toBitmapThrid.recycle();
			toBitmapThrid = null;
		}
		if (toBitmapFour != null) {
			toBitmapFour.recycle();
			toBitmapFour = null;
		}
		if (toBitmapFine != null) {
			toBitmapFine.recycle();
			toBitmapFine = null;
		}
		if (toBitmapSix != null) {
			toBitmapSix.recycle();
			toBitmapSix = null;
		}
		if (toBitmapSeven != null) {
			toBitmapSeven.recycle();
			toBitmapSeven = null;
		}

		if (fromBitmapOne != null) {
			fromBitmapOne.recycle();
			fromBitmapOne = null;
		}
		if (fromBitmapTwo != null) {
			fromBitmapTwo.recycle();
			fromBitmapTwo = null;
		}
		if (fromBitmapThrid != null) {
			fromBitmapThrid.recycle();
			fromBitmapThrid = null;
		}
		if (fromBitmapFour != null) {
			fromBitmapFour.recycle();
			fromBitmapFour = null;
		}
		if (fromBitmapFine != null) {
			fromBitmapFine.recycle();
			fromBitmapFine = null;
		}
		if (fromBitmapSix != null) {
			fromBitmapSix.recycle();
			fromBitmapSix = null;
		}
		if (fromBitmapSeven != null) {
			fromBitmapSeven.recycle();
			fromBitmapSeven = null;
		}
	}

	/**
	 * Returns the icon for one end of an order. The lazy loading first refills every goods,
	 * numbered and person icon that clear left null, so this works whether or not init has run.
	 */
	public static BitmapDescriptor getBitmap(Order order, boolean isFrom, int i) {
		if (fromGoodsBitmap == null) {
			fromGoodsBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_hw_down);
		}
		if (toGoodsBitmap == null) {
			toGoodsBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_hw_nor);
		}
		if (fromBitmapOne == null) {
			fromBitmapOne = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add1_down);
		}
		if (toBitmapOne == null) {
			toBitmapOne = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add1_nor);
		}
		if (fromBitmapTwo == null) {
			fromBitmapTwo = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add2_down);
		}
		if (toBitmapTwo == null) {
			toBitmapTwo = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add2_nor);
		}
		if (fromBitmapThrid == null) {
			fromBitmapThrid = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add3_down);
		}
		if (toBitmapThrid == null) {
			toBitmapThrid = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add3_nor);
		}
		if (fromBitmapFour == null) {
			fromBitmapFour = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add4_down);
		}
		if (toBitmapFour == null) {
			toBitmapFour = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add4_nor);
		}
		if (fromBitmapFine == null) {
			fromBitmapFine = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add5_down);
		}
		if (toBitmapFine == null) {
			toBitmapFine = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add5_nor);
		}
		if (fromBitmapSix == null) {
			fromBitmapSix = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add6_down);
		}
		if (toBitmapSix == null) {
			toBitmapSix = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add6_nor);
		}
		if (fromBitmapSeven == null) {
			fromBitmapSeven = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add7_down);
		}
		if (toBitmapSeven == null) {
			toBitmapSeven = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add7_nor);
		}
		if (fromPersonBitmap == null) {
			fromPersonBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_pc_down);
		}
		if (toPersonBitmap == null) {
			toPersonBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_pc_nor);
		}
		// Goods orders (order_type 2) ignore the index. For them, isFrom true gives the goods
		// "_nor" icon and false gives the goods "_down" icon.
		BitmapDescriptor mBitmap = null;
		if (order.order_type == 2) {
			mBitmap = isFrom ? toGoodsBitmap : fromGoodsBitmap;
		} else {
			// For other orders, an index from 0 to 6 picks the numbered icon, and isFrom picks
			// "_down" over "_nor". For example, i = 3 with isFrom false returns toBitmapFour,
			// which is icon_map_add4_nor.
			if (i == 0) {
				mBitmap = isFrom ? fromBitmapOne : toBitmapOne;
			} else if (i == 1) {
				mBitmap = isFrom ? fromBitmapTwo : toBitmapTwo;
			} else if (i == 2) {
				mBitmap = isFrom ? fromBitmapThrid : toBitmapThrid;
			} else if (i == 3) {
				mBitmap = isFrom ? fromBitmapFour : toBitmapFour;
			} else if (i == 4) {
				mBitmap = isFrom ? fromBitmapFine : toBitmapFine;
			} else if (i == 5) {
				mBitmap = isFrom ? fromBitmapSix : toBitmapSix;
			} else if (i == 6) {
				mBitmap = isFrom ? fromBitmapSeven : toBitmapSeven;
			} else {
				mBitmap = isFrom ? toPersonBitmap : fromPersonBitmap;
			}
		}
		return mBitmap;
	}
	
	/**
	 * Works like getBitmap without the goods branch. The choice depends only on isFrom and i,
	 * never on the order's type, and the goods icons are not reloaded here.
	 */
	public static BitmapDescriptor getBitmapForTakeOrder(Order order, boolean isFrom, int i) {
		if (fromBitmapOne == null) {
			fromBitmapOne = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add1_down);
		}
		if (toBitmapOne == null) {
			toBitmapOne = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add1_nor);
		}
		if (fromBitmapTwo == null) {
			fromBitmapTwo = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add2_down);
		}
		if (toBitmapTwo == null) {
			toBitmapTwo = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add2_nor);
		}
		if (fromBitmapThrid == null) {
			fromBitmapThrid = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add3_down);
		}
		if (toBitmapThrid == null) {
			toBitmapThrid = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add3_nor);
		}
		if (fromBitmapFour == null) {
			fromBitmapFour = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add4_down);
		}
		if (toBitmapFour == null) {
			toBitmapFour = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add4_nor);
		}
		if (fromBitmapFine == null) {
			fromBitmapFine = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add5_down);
		}
		if (toBitmapFine == null) {
			toBitmapFine = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add5_nor);
		}
		if (fromBitmapSix == null) {
			fromBitmapSix = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add6_down);
		}
		if (toBitmapSix == null) {
			toBitmapSix = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add6_nor);
		}
		if (fromBitmapSeven == null) {
			fromBitmapSeven = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add7_down);
		}
		if (toBitmapSeven == null) {
			toBitmapSeven = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_add7_nor);
		}
		if (fromPersonBitmap == null) {
			fromPersonBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_pc_down);
		}
		if (toPersonBitmap == null) {
			toPersonBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_pc_nor);
		}
		BitmapDescriptor mBitmap = null;
		// The same index mapping as in getBitmap: 0 to 6 give the numbered icons, and any other
		// value gives the person fallback with its reversed isFrom choice.
		if (i == 0) {
			mBitmap = isFrom ? fromBitmapOne : toBitmapOne;
		} else if (i == 1) {
			mBitmap = isFrom ? fromBitmapTwo : toBitmapTwo;
		} else if (i == 2) {
			mBitmap = isFrom ? fromBitmapThrid : toBitmapThrid;
		} else if (i == 3) {
			mBitmap = isFrom ? fromBitmapFour : toBitmapFour;
		} else if (i == 4) {
			mBitmap = isFrom ? fromBitmapFine : toBitmapFine;
		} else if (i == 5) {
			mBitmap = isFrom ? fromBitmapSix : toBitmapSix;
		} else if (i == 6) {
			mBitmap = isFrom ? fromBitmapSeven : toBitmapSeven;
		} else {
			mBitmap = isFrom ? toPersonBitmap : fromPersonBitmap;
		}
		return mBitmap;
	}

	/**
	 * Builds a marker for the start point when isFrom is true, or the end point otherwise. The
	 * icon and the title follow the same end.
	 */
	public static OverlayOptions get(Order order, boolean isFrom, int i) {
		GpsInfo gpsInfo = null;
		if (isFrom) {
			gpsInfo = order.getStartGps();
		} else {
			gpsInfo = order.getEndGps();
		}
		// Converts the order's raw coordinates through PosUtil before they become the marker
		// position.
		LatLng latlng = PosUtil.get(gpsInfo.lat, gpsInfo.lng);
		// This bundle is attached as the marker's extra info. Under "isFrom", "order" and
		// "order_num" it stores the end, the whole order and the index, so a marker read back from
		// the map identifies its order.
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFrom", isFrom);
		bundle.putSerializable("order", order);
		bundle.putInt("order_num", i);
		// Passes the same index i that is stored as "order_num", so the number drawn on the icon
		// matches the bundle.
		BitmapDescriptor mBitmap = getBitmap(order, isFrom, i);
		// If no descriptor comes back, a new person icon is created here. It is not stored in any
		// cache field, so clear never recycles it.
		if (mBitmap == null) {
			mBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_pc_nor);
		}
		// Every marker gets zIndex 9 and can be dragged, and its title is the address of the
		// chosen end.
		OverlayOptions option = new MarkerOptions().position(latlng).icon(mBitmap).zIndex(9).draggable(true)
				.title(isFrom ? order.getStartAddress() : order.getEndAddress()).extraInfo(bundle);

		return option;
	}
	
	/**
	 * Like get, but the icon's highlight comes from isSel instead of isFrom. Position, title and
	 * the bundle's "isFrom" still follow isFrom.
	 */
	public static OverlayOptions getForTakeOder(Order order, boolean isFrom,int isSel, int i) {
		GpsInfo gpsInfo = null;
		if (isFrom) {
			gpsInfo = order.getStartGps();
		} else {
			gpsInfo = order.getEndGps();
		}
		LatLng latlng = PosUtil.get(gpsInfo.lat, gpsInfo.lng);
		Bundle bundle = new Bundle();
		bundle.putBoolean("isFrom", isFrom);
		bundle.putSerializable("order", order);
		bundle.putInt("order_num", i);
		BitmapDescriptor mBitmap = null;
		// Only isSel == 1 selects the "_down" variant, and any other value, 0 or negative
		// included, selects "_nor". For example, isFrom false, isSel 1 and i = 0 put fromBitmapOne
		// at the order's end GPS point.
		if (isSel == 1) {
			mBitmap = getBitmapForTakeOrder(order, true, i);
		}else {
			mBitmap = getBitmapForTakeOrder(order, false, i);
		}
		// Same uncached fallback as in get: a fresh person icon descriptor that clear does not
		// track.
		if (mBitmap == null) {
			mBitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_map_pc_nor);
		}
		OverlayOptions option = new MarkerOptions().position(latlng).icon(mBitmap).zIndex(9).draggable(true)
				.title(isFrom ? order.getStartAddress() : order.getEndAddress()).extraInfo(bundle);

		return option;
	}
}
