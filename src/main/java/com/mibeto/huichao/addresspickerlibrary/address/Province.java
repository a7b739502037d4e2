/*
 * Holds one province's name and a city list, created empty, that InitAreaTask fills in place
 * through getCities, which returns the same list each time.
 */
package com.mibeto.huichao.addresspickerlibrary.address;

import java.util.ArrayList;

/** A province and its cities. */
public class Province {
    private final String areaName;
    private final ArrayList<City> cities = new ArrayList<>();

    public Province(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public ArrayList<City> getCities() {
        return cities;
    }
}
