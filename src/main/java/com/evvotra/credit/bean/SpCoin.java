/*
 * Star record saved in local storage. The two day maps can be read back through their getters,
 * while userId, nextMap and allClick are only written here and reach storage through
 * serialization.
 */
package com.evvotra.credit.bean;

import java.util.Map;

/**
 * Locally kept star record (SpUtil.LOCAL_COIN).
 */
public class SpCoin {
    private int userId;
    private Map<String, String> firstdayMap;
    private Map<String, String> seconddayMap;
    /**
     * Kept as a single String, unlike the two day maps above.
     */
    private String nextMap;
    private boolean allClick;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Map<String, String> getFirstdayMap() {
        return firstdayMap;
    }

    public void setFirstdayMap(Map<String, String> firstdayMap) {
        this.firstdayMap = firstdayMap;
    }

    public Map<String, String> getSeconddayMap() {
        return seconddayMap;
    }

    public void setSeconddayMap(Map<String, String> seconddayMap) {
        this.seconddayMap = seconddayMap;
    }

    public void setNextMap(String nextMap) {
        this.nextMap = nextMap;
    }

    public void setAllClick(boolean allClick) {
        this.allClick = allClick;
    }
}
