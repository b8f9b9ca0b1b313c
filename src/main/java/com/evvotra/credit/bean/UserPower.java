package com.evvotra.credit.bean;

/**
 * Power value and the share of users it exceeds (percent).
 */
public class UserPower {
    private String power;
    private String rate;

    public String getPower() {
        return power;
    }

    public String getRate() {
        return rate;
    }
}
