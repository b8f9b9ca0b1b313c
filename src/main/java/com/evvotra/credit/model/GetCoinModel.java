/*
 * Contract for the coin-claim request. Besides success and failure, Listener has two callbacks for
 * day-specific server codes.
 */
package com.evvotra.credit.model;

public interface GetCoinModel {
    void getCoin(Listener listener, String content);

    interface Listener{
        void onGetCoinSuccess();
        void onGetCoinFailure(String message);
        void onGetCoinNetError();
        void onFirstDayGetted();
        void onSecondDayGetted();
    }
}
