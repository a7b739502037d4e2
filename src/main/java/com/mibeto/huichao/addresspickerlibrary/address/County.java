package com.mibeto.huichao.addresspickerlibrary.address;

/** A county (or district) of a city. */
public class County {
    private final String areaName;

    public County(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }
}
