/*
 * Holds a single string field, avaliableNum, with a getter and no setter.
 */
package com.evvotra.credit.bean;

public class WalletInfo {
    private String avaliableNum;

    public String getAvaliableNum() {
        return avaliableNum;
    }
}
