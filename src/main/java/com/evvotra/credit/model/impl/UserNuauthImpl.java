/*
 * Fetches the user's unauth data and passes it to UserNuauthModel.Listener as a string. Success
 * needs both code "00" and a non-null result. Every other response and every transport error goes
 * to the failure callback.
 */
package com.evvotra.credit.model.impl;

import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.model.UserNuauthModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UserNuauthImpl implements UserNuauthModel {
    @Override
    public void getUserUnauth(final Listener listener, String content) {
        // Here content is passed to the service as is, rather than wrapped in a JSON RequestBody
        // as in the other requests.
        RetrofitManager.getInstance().create(RetrofitService.class).getUserUnauth(content)
                .compose(RxSchedulersHelper.io_main()).subscribe(new Observer<HttpResult>() {

            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.getCode().equals("00") && httpResult.getResult() != null) {
                    // The result is handed on through toString with no parsing, which leaves
                    // decoding to the listener.
                    listener.onGetUserUnauthSuccess(httpResult.getResult().toString());
                }else{
                    listener.onGetUsrUnauthFailure(httpResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onGetUsrUnauthFailure(e.getMessage());
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
