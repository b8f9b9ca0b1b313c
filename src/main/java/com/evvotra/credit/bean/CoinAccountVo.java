package com.evvotra.credit.bean;

import java.math.BigDecimal;

/**
 * One row of the reward rank.
 */
public class CoinAccountVo {
    private String nickName;
    private BigDecimal totalNum;

    public String getNickName() {
        return nickName;
    }

    public BigDecimal getTotalNum() {
        return totalNum;
    }
}
