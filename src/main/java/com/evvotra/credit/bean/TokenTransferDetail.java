/*
 * Read-only holder of one token transfer, filled only by deserialization because it has no
 * setters.
 */
package com.evvotra.credit.bean;

/**
 * One token transfer; time in milliseconds.
 */
public class TokenTransferDetail {
    private String address;
    private long time;
    private String type;
    /**
     * The amount is kept as text, not as a number.
     */
    private String amount;

    public String getAddress() {
        return address;
    }

    public long getTime() {
        return time;
    }

    public String getType() {
        return type;
    }

    public String getAmount() {
        return amount;
    }
}
