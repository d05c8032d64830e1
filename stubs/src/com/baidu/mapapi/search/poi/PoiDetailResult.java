// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.poi), not served by any registry.
// PoiDetailResult: the details of one place (never asked for by the app).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
