/*
 * Contract for the coin-account request and a flag-generation call. Results come back through
 * Listener, which keeps success, server failure, network error and time-out apart.
 */
package com.evvotra.credit.model;

import com.evvotra.credit.bean.CoinAccount;

public interface CoinAccountReqModel {
    void coinAccountReq(Listener listener, String content);
    public void generateCoinFlag();
    interface Listener{
        void onCoinAccountSuccess(CoinAccount coinAccount);
        void onCoinAccountFailure(String message);
        void onCoinAccountNetError();
        void onCoinAccountTimeOut(String message);
    }
}
