/*
 * Contract for fetching a user's unauth data, delivered as a string on success or as a failure
 * message.
 */
package com.evvotra.credit.model;

public interface UserNuauthModel {
    void getUserUnauth(Listener listener, String content);
    interface Listener{
        void onGetUserUnauthSuccess(String data);
        void onGetUsrUnauthFailure(String message);
    }
}
