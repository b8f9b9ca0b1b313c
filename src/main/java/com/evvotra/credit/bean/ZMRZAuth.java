package com.evvotra.credit.bean;

/**
 * Answer of submitZMRZ and varifyZMRZ: the Zhima authorisation page and its business number.
 */
public class ZMRZAuth {
    private String url;
    private String bizNo;

    public String getUrl() {
        return url;
    }

    public String getBizNo() {
        return bizNo;
    }
}
