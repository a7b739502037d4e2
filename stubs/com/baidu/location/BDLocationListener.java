// Stand-in for the location SDK's BDLocationListener (com.baidu.location): the callbacks a
// LocationClient reports to.
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState);
}
