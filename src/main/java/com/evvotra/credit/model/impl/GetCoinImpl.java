/*
 * Posts the coin-claim JSON and maps the response code onto GetCoinModel.Listener callbacks. Codes
 * "00" and "890" count as success, and transport errors count as a network error.
 */
package com.evvotra.credit.model.impl;

import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.model.GetCoinModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GetCoinImpl implements GetCoinModel {
    @Override
    public void getCoin(final Listener listener, String content) {
        RetrofitManager.getInstance().create(RetrofitService.class).getCoin(RequestBody.create(MediaType.parse("application/json"),content))
                .compose(RxSchedulersHelper.io_main()).subscribe(new Observer<HttpResult>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.getCode().equals("00")) {
                    listener.onGetCoinSuccess();
                }else{
                    // For any code other than "00" and "890", the failure callback runs after
                    // these checks. Codes "804" and "805" first fire their day callback, so "804"
                    // yields onFirstDayGetted followed by onGetCoinFailure with the server
                    // message. Code "803" adds no callback and ends as a plain failure.
                    if (httpResult.getCode().equals("804")) {
                        listener.onFirstDayGetted();
                    }
                    if (httpResult.getCode().equals("805")) {
                        listener.onSecondDayGetted();
                    }
                    if (httpResult.getCode().equals("803")) {
                    }
                    if (httpResult.getCode().equals("890")) {
                        // The return keeps code "890" from also reaching the failure callback
                        // below.
                        listener.onGetCoinSuccess();
                        return;
                    }
                    listener.onGetCoinFailure(httpResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onGetCoinNetError();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
