// Stand-in for the Baidu map SDK (com.baidu.mapapi.search.route), not served by any registry.
// PlanNode: a route end point given by its position.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

public class PlanNode {
	final LatLng location;

	private PlanNode(LatLng location) {
		this.location = location;
	}

	public static PlanNode withLocation(LatLng location) {
		return new PlanNode(location);
	}
}
