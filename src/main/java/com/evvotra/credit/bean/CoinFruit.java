package com.evvotra.credit.bean;

import java.util.Map;

/**
 * The stars of two days, keyed "1" to "10" with their values.
 */
public class CoinFruit {
    private Map<String, String> firstdayMap;
    private Map<String, String> seconddayMap;

    public Map<String, String> getFirstdayMap() {
        return firstdayMap;
    }

    public Map<String, String> getSeconddayMap() {
        return seconddayMap;
    }
}
