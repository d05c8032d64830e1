// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi), not served by any registry.
// PoiSearch: Baidu's place search is an online service with its own place data, which can't be
// had here. This one holds a short fixed list of made-up places in the seed's cities. A city
// search answers on the main thread's next turn with the places of the option's city whose name
// or address contains the keyword: NO_ERROR with page pageNum (at most 10 a page), or
// RESULT_NOT_FOUND with none. Nothing is sent over the network.
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
	private static final int PAGE = 10;
	private static final String[][] PLACES = {
			{ "厦门市", "厦门火车站", "厦门市思明区厦禾路900号", "24.4685", "118.1166" },
			{ "厦门市", "厦门北站", "厦门市集美区岩内路", "24.6353", "118.0740" },
			{ "厦门市", "万达广场(湖里店)", "厦门市湖里区仙岳路4666号", "24.5033", "118.1335" },
			{ "厦门市", "中山路步行街", "厦门市思明区中山路", "24.4555", "118.0784" },
			{ "漳州市", "漳州火车站", "漳州市芗城区西洋坪路", "24.5304", "117.6255" },
			{ "漳州市", "万达广场(漳州店)", "漳州市龙文区水仙大街", "24.5114", "117.6889" },
			{ "泉州市", "泉州火车站", "泉州市丰泽区站前大道", "24.9338", "118.6176" },
			{ "泉州市", "泉州客运中心站", "泉州市丰泽区泉秀路", "24.9139", "118.5858" },
			{ "泉州市", "万达广场(浦西店)", "泉州市丰泽区宝洲路", "24.8851", "118.6236" } };

	private OnGetPoiSearchResultListener listener;

	private PoiSearch() {
	}

	public static PoiSearch newInstance() {
		return new PoiSearch();
	}

	public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
		this.listener = listener;
	}

	public boolean searchInCity(PoiCitySearchOption option) {
		List<PoiInfo> found = new ArrayList<PoiInfo>();
		for (String[] p : PLACES) {
			if (p[0].equals(option.city) && (p[1].contains(option.keyword) || p[2].contains(option.keyword))) {
				PoiInfo info = new PoiInfo();
				info.name = p[1];
				info.address = p[2];
				info.location = new LatLng(Double.parseDouble(p[3]), Double.parseDouble(p[4]));
				found.add(info);
			}
		}
		int from = Math.min(found.size(), option.pageNum * PAGE);
		final PoiResult result = new PoiResult();
		result.pois.addAll(found.subList(from, Math.min(found.size(), from + PAGE)));
		result.error = result.pois.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onGetPoiResult(result);
				}
			}
		});
		return true;
	}

	public void destroy() {
		listener = null;
	}
}
