// Stand-in for the Baidu location SDK (com.baidu.location), not served by any registry.
// BDLocationListener: receives the fixes of a LocationClient.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
