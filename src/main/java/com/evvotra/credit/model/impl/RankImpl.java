/*
 * Fetches two rankings by posting a JSON body, each through its own Retrofit endpoint, and hands
 * the typed result straight to RankModel.Listener. The responses are declared as
 * HttpResult<CalRank> or HttpResult<CoinRank>, so no Gson step follows here, unlike the untyped
 * calls elsewhere. Any code other than "00" is a failure carrying the server message. Transport
 * errors go to the same failure callback with the exception message.
 */
package com.evvotra.credit.model.impl;

import com.evvotra.credit.bean.CalRank;
import com.evvotra.credit.bean.CoinRank;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.model.RankModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RankImpl implements RankModel {
    @Override
    public void calRank(final Listener listener, String content) {
        RetrofitManager.getInstance().create(RetrofitService.class).calRank(RequestBody.create(MediaType.parse("application/json"),content))
                .compose(RxSchedulersHelper.io_main()).subscribe(new Observer<HttpResult<CalRank>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<CalRank> httpResult) {
                if (!httpResult.getCode().equals("00")) {
                    listener.onCalRankFailure(httpResult.getMessage());
                }else{
                    // The result is passed on without the null check that the coin-account and
                    // coin-fruit paths make.
                    CalRank result=httpResult.getResult();
                    listener.onCalRankSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onCalRankFailure(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void coinRank(final Listener listener, String content) {
        RetrofitManager.getInstance().create(RetrofitService.class).coinRank(RequestBody.create(MediaType.parse("application/json"),content))
                .compose(RxSchedulersHelper.io_main()).subscribe(new Observer<HttpResult<CoinRank>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult<CoinRank> httpResult) {
                if (!httpResult.getCode().equals("00")) {
                    listener.onCoinRankFailure(httpResult.getMessage());
                }else{
                    // As in calRank, the CoinRank is passed on without a null check.
                    CoinRank result=httpResult.getResult();
                    listener.onCoinRankSuccess(result);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network errors and server rejections share onCoinRankFailure and differ only in
                // the message text.
                listener.onCoinRankFailure(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
