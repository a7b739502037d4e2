/*
 * Holds one city's name and a county list, created empty, that callers fill in place through
 * getCounties, which returns the same list each time.
 */
package com.mibeto.huichao.addresspickerlibrary.address;

import java.util.ArrayList;

/** A city and its counties. */
public class City {
    private final String areaName;
    private final ArrayList<County> counties = new ArrayList<>();

    public City(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public ArrayList<County> getCounties() {
        return counties;
    }
}
