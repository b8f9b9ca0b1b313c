/*
 * Read-only answer holding the invitation code, reward amounts and a tip. It has no setters, so
 * all values come from deserializing the backend answer.
 */
package com.evvotra.credit.bean;

import java.math.BigDecimal;

/**
 * Invitation code and reward rules.
 */
public class InvitationResp {
    private String invitationCode;
    /**
     * Amounts are kept as BigDecimal so decimal values arrive without floating-point rounding.
     */
    private BigDecimal firstRewards;
    private BigDecimal secondRewards;
    private BigDecimal oneLevelCoin;
    private BigDecimal autonymLevelCoin;
    private BigDecimal twoLevelCoin;
    private BigDecimal maxInvitationCoin;
    private String tip;

    public String getInvitationCode() {
        return invitationCode;
    }

    public BigDecimal getFirstRewards() {
        return firstRewards;
    }

    public BigDecimal getSecondRewards() {
        return secondRewards;
    }

    public BigDecimal getOneLevelCoin() {
        return oneLevelCoin;
    }

    public BigDecimal getAutonymLevelCoin() {
        return autonymLevelCoin;
    }

    public BigDecimal getTwoLevelCoin() {
        return twoLevelCoin;
    }

    public BigDecimal getMaxInvitationCoin() {
        return maxInvitationCoin;
    }

    public String getTip() {
        return tip;
    }
}
