/*
 * Sends the coin-fruit request as a JSON body and maps the server code onto
 * CoinFruitReqModel.Listener callbacks. Code "00" with a result is parsed by Gson into CoinFruit.
 * Code "891" also counts as success but delivers an empty CoinFruit, so the listener must cope
 * with default field values. Code "99" and all other codes report failure, and transport errors
 * report a network error.
 */
package com.evvotra.credit.model.impl;

import com.google.gson.Gson;
import com.evvotra.credit.bean.CoinFruit;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.model.CoinFruitReqModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CoinFruitReqImpl implements CoinFruitReqModel {
    @Override
    public void coinFruitReq(final Listener listener, String content) {
        RetrofitManager.getInstance().create(RetrofitService.class).coinFruitReq(RequestBody.create(MediaType.parse("application/json"),content))
                .compose(RxSchedulersHelper.io_main()).subscribe(new Observer<HttpResult>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                // Only "00" with a non-null result is parsed. "00" with a null result reports a
                // failure.
                if (httpResult.getCode().equals("00")) {
                    if (httpResult.getResult()!=null) {
                        // A parse failure is caught here and reported as a failure.
                        try {
                            CoinFruit coinFruit = new Gson().fromJson(httpResult.getResult().toString(), CoinFruit.class);
                            listener.onCoinFruitSuccess(coinFruit);
                        } catch (Exception e) {
                            listener.onCoinFruitFailure(httpResult.getMessage());
                        }
                    }else{
                        listener.onCoinFruitFailure(httpResult.getMessage());
                    }
                }else if(httpResult.getCode().equals("99")){
                    // For code "99", a fixed message text replaces the server message.
                    listener.onCoinFruitFailure("系统错误");
                }else if(httpResult.getCode().equals("891")){
                    // Example: a response with code "891" and any message reaches
                    // onCoinFruitSuccess with a CoinFruit built by its no-argument constructor,
                    // not the failure callback.
                    listener.onCoinFruitSuccess(new CoinFruit());
                } else{
                    listener.onCoinFruitFailure(httpResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network and stream errors carry no detail to the listener.
                listener.onCoinFruitNetError();
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
