// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), not served by any registry.
// Polyline: the line overlay type, named by the overlay managers' click handlers. The stand-in
// draws routes as start and end markers only, so none is ever made.
package com.baidu.mapapi.map;

public class Polyline extends Overlay {
}
