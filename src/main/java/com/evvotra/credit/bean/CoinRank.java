package com.evvotra.credit.bean;

import java.math.BigDecimal;
import java.util.List;

/**
 * Reward rank: own reward total, own ranking and the rank list.
 */
public class CoinRank {
    private BigDecimal coinNum;
    private int ranking;
    private List<CoinAccountVo> coinAccountList;

    public BigDecimal getCoinNum() {
        return coinNum;
    }

    public int getRanking() {
        return ranking;
    }

    public List<CoinAccountVo> getCoinAccountList() {
        return coinAccountList;
    }
}
