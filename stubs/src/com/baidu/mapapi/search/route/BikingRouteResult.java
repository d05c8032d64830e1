// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route), not served by any registry.
// BikingRouteResult: result type of the listener's biking callback; the stand-in never searches
// biking routes, so none is made.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
