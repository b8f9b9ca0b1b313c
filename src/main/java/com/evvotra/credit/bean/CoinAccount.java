package com.evvotra.credit.bean;

/**
 * Mining account; openMining 1 means auto-dig is on.
 */
public class CoinAccount {
    private int userId;
    private int openMining;

    public int getUserId() {
        return userId;
    }

    public int getOpenMining() {
        return openMining;
    }
}
