/*
 * Request body for collecting stars. It has setters only, so it is filled in code and read only
 * when serialized into the request.
 */
package com.evvotra.credit.bean;

import java.util.Map;

/**
 * Request body of getCoin: the collected stars of both days.
 */
public class GetCoin {
    private int userId;
    /**
     * Same key layout as CoinFruit's maps.
     */
    private Map<String, String> firstdayMap;
    private Map<String, String> seconddayMap;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setFirstdayMap(Map<String, String> firstdayMap) {
        this.firstdayMap = firstdayMap;
    }

    public void setSeconddayMap(Map<String, String> seconddayMap) {
        this.seconddayMap = seconddayMap;
    }
}
