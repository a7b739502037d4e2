// Stand-in for the location SDK's BDLocation (com.baidu.location): one reported location,
// carrying the address text the platform Geocoder gave for it.
package com.baidu.location;

public class BDLocation {
    private final String addrStr;
    private final String locationDescribe;

    public BDLocation(String addrStr, String locationDescribe) {
        this.addrStr = addrStr;
        this.locationDescribe = locationDescribe;
    }

    /** Full address, or null when there is no fix or no address for it. */
    public String getAddrStr() {
        return addrStr;
    }

    /** Short description of the place (the Geocoder's feature name), "" when none. */
    public String getLocationDescribe() {
        return locationDescribe;
    }
}
