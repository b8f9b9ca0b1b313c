/*
 * Read-only holder of a single trade type name.
 */
package com.evvotra.credit.bean;

public class TradeType {
    private String typeName;

    public String getTypeName() {
        return typeName;
    }
}
