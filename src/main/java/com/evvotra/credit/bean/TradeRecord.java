/*
 * Read-only holder of one trade record. Every field is a String, including fee and time.
 */
package com.evvotra.credit.bean;

public class TradeRecord {
    private String tradeName;
    private String fee;
    private String status;
    private String time;

    public String getTradeName() {
        return tradeName;
    }

    public String getFee() {
        return fee;
    }

    public String getStatus() {
        return status;
    }

    public String getTime() {
        return time;
    }
}
