/*
 * Contract for two ranking requests, one returning CalRank and one CoinRank. Both report through a
 * single Listener with separate success and failure callbacks for each ranking.
 */
package com.evvotra.credit.model;

import com.evvotra.credit.bean.CalRank;
import com.evvotra.credit.bean.CoinRank;

public interface RankModel {
    void calRank(Listener listener, String content);
    void coinRank(Listener listener, String content);

    interface Listener{
        void onCalRankSuccess(CalRank result);
        void onCalRankFailure(String message);
        void onCoinRankSuccess(CoinRank result);
        void onCoinRankFailure(String message);
    }
}
