package com.evvotra.credit.bean;

/**
 * One row of the power rank.
 */
public class ComputingPower {
    private String nickName;
    private int power;

    public String getNickName() {
        return nickName;
    }

    public int getPower() {
        return power;
    }
}
