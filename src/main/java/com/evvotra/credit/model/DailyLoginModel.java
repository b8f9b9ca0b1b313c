/*
 * Contract for the daily-login, real-name and first-login requests, which share one Listener.
 * Daily login reports new or already-done success, and first login reports first or not-first
 * success, each with its own failure path.
 */
package com.evvotra.credit.model;

public interface DailyLoginModel {
    void dailyLogin(Listener listener);
    void realNameAuth(Listener listener, String content);
    void firstLogin(Listener listener, String content);
    interface Listener{
        void onDailyLoginSuccess();
        void onAlreadyDailyLoginSuccess();
        void onDailyLoginFailure(String message);
        void onFirstLoginSuccess();
        void onFirstLoginFailure(String message);
        void onNoFirstLoginSuccess();
    }
}
