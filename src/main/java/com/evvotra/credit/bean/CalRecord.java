/*
 * Read-only holder for one computing-power change. It has no setters, so its values come only from
 * deserializing the backend answer.
 */
package com.evvotra.credit.bean;

/**
 * One power change; createTime in milliseconds.
 */
public class CalRecord {
    private String description;
    private int changePower;
    private long createTime;

    public String getDescription() {
        return description;
    }

    public int getChangePower() {
        return changePower;
    }

    public long getCreateTime() {
        return createTime;
    }
}
