// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route), not served by any registry.
// TransitRouteResult: result type of the listener's transit callback; the stand-in never searches
// transit routes, so none is made.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class TransitRouteResult extends SearchResult {
}
