/*
 * Issues the daily-login and first-login requests and maps their response codes onto
 * DailyLoginModel.Listener callbacks. Daily login calls the computingPower endpoint with no body:
 * "00" means a fresh login, "05" means the login was already recorded, and anything else is a
 * failure. First login posts the given JSON, treating "00" as a first login and "04" as a
 * returning user. realNameAuth sends nothing and never calls the listener.
 */
package com.evvotra.credit.model.impl;

import android.util.Log;

import com.chad.library.adapter.base.listener.SimpleClickListener;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.model.DailyLoginModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DailyLoginImpl implements DailyLoginModel {
    @Override
    public void dailyLogin(final Listener listener) {
        RetrofitManager.getInstance().create(RetrofitService.class).computingPower()
                .compose(RxSchedulersHelper.io_main()).subscribe(new Observer<HttpResult>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.getCode().equals("00")) {
                    listener.onDailyLoginSuccess();
                }else if(httpResult.getCode().equals("05")){
                    listener.onAlreadyDailyLoginSuccess();
                } else{
                    listener.onDailyLoginFailure(httpResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport errors go to the same failure callback as server rejections but carry
                // the exception message instead of a server message, so the listener can tell them
                // apart only by the text.
                listener.onDailyLoginFailure(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void realNameAuth(Listener listener, String content) {
    }

    @Override
    public void firstLogin(final Listener listener, String content) {
        // Logs entry under a tag taken from the adapter library's SimpleClickListener.
        Log.d(SimpleClickListener.TAG, "firstLogin: ");
        RetrofitManager.getInstance().create(RetrofitService.class).isFirstLogin(RequestBody.create(MediaType.parse("application/json"),content))
                .compose(RxSchedulersHelper.io_main()).subscribe(new Observer<HttpResult>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.getCode().equals("00")) {
                    listener.onFirstLoginSuccess();
                }else if(httpResult.getCode().equals("04")){
                    // Code "04" goes to a success callback separate from "00", so a returning user
                    // is not treated as an error.
                    listener.onNoFirstLoginSuccess();
                } else{
                    listener.onFirstLoginFailure(httpResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onFirstLoginFailure(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
