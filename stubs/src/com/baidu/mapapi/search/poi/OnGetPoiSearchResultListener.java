// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi), not served by any registry.
// OnGetPoiSearchResultListener: receives the answers of a PoiSearch.
package com.baidu.mapapi.search.poi;

public interface OnGetPoiSearchResultListener {
	void onGetPoiResult(PoiResult result);

	void onGetPoiDetailResult(PoiDetailResult result);
}
