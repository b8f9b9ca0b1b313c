package com.evvotra.credit.bean;

/**
 * A verification done: authType "1" face, "2" WeChat, "4" Zhima, "5" operator, "8" contacts.
 */
public class UserAuth {
    private String authType;

    public String getAuthType() {
        return authType;
    }
}
