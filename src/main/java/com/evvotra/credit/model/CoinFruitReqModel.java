/*
 * Contract for the coin-fruit request: the caller passes a JSON body and gets back a parsed
 * CoinFruit, a failure message or a network-error signal.
 */
package com.evvotra.credit.model;

import com.evvotra.credit.bean.CoinFruit;

public interface CoinFruitReqModel {
    void coinFruitReq(Listener listener, String content);
    interface Listener{
        void onCoinFruitSuccess(CoinFruit coinFruit);
        void onCoinFruitFailure(String message);
        void onCoinFruitNetError();
    }
}
