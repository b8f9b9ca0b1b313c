/*
 * Sends the coin-account request as a JSON body through the shared Retrofit service and maps each
 * HttpResult code onto CoinAccountReqModel.Listener callbacks. The untyped result payload is
 * turned into a string and parsed with Gson into CoinAccount. generateCoinFlag fires a separate
 * request whose response is not passed on to any caller.
 */
package com.evvotra.credit.model.impl;

import com.google.gson.Gson;
import com.evvotra.credit.bean.CoinAccount;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.model.CoinAccountReqModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CoinAccountReqImpl implements CoinAccountReqModel {
    @Override
    public void coinAccountReq(final Listener listener, String content) {
        RetrofitManager.getInstance().create(RetrofitService.class).coinAccountReq(RequestBody.create(MediaType.parse("application/json"),content))
                .compose(RxSchedulersHelper.io_main()).subscribe(new Observer<HttpResult>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult httpResult) {
                // The code string is parsed as an integer. A negative code fires the time-out
                // callback, and because such a code is not "00", the failure callback below fires
                // as well, so the listener sees both.
                if (Integer.valueOf(httpResult.getCode())<0) {
                    listener.onCoinAccountTimeOut(httpResult.getMessage());
                }
                if (httpResult.getCode().equals("00")) {
                    // With "00" and a null result, the failure callback fires.
                    if (httpResult.getResult()!=null) {
                        // The untyped result is rendered with toString and parsed by Gson into
                        // CoinAccount.
                        CoinAccount coinAccount = new Gson().fromJson(httpResult.getResult().toString(), CoinAccount.class);
                        listener.onCoinAccountSuccess(coinAccount);
                    }else{
                        listener.onCoinAccountFailure(httpResult.getMessage());
                    }
                }else{
                    listener.onCoinAccountFailure(httpResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Any transport or stream error is reported only as a network error, with no
                // message.
                listener.onCoinAccountNetError();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void generateCoinFlag() {
        // The response is read, but nothing reaches a caller whatever the code, and errors are
        // ignored as well.
        RetrofitManager.getInstance().create(RetrofitService.class).generateCoinFlag()
                .compose(RxSchedulersHelper.io_main()).subscribe(new Observer<HttpResult>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (!httpResult.getCode().equals("00")) return;
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }
}
