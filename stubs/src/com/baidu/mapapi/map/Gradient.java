// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), not served by any registry.
// Gradient: the colours of a heat map and where they start; only kept.
package com.baidu.mapapi.map;

public class Gradient {
	final int[] colors;
	final float[] startPoints;

	public Gradient(int[] colors, float[] startPoints) {
		this.colors = colors;
		this.startPoints = startPoints;
	}
}
