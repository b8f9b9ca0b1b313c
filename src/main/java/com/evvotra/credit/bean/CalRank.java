package com.evvotra.credit.bean;

import java.util.List;

/**
 * Power rank: own power, own ranking and the rank list.
 */
public class CalRank {
    private int computingPower;
    private int ranking;
    private List<ComputingPower> computingPowerList;

    public int getComputingPower() {
        return computingPower;
    }

    public int getRanking() {
        return ranking;
    }

    public List<ComputingPower> getComputingPowerList() {
        return computingPowerList;
    }
}
