// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route), not served by any registry.
// WalkingRouteResult: result type of the listener's walking callback; the stand-in never searches
// walking routes, so none is made.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class WalkingRouteResult extends SearchResult {
}
