/*
 * Posts the auto-dig setting as a JSON body and reports only success or failure to
 * SetAutoDigModel.Listener. Code "00" is success. Any other code passes on the server message, and
 * a transport error passes on the exception message through the same failure callback.
 */
package com.evvotra.credit.model.impl;

import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.model.SetAutoDigModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SetAutoDigImpl implements SetAutoDigModel{
    @Override
    public void setAutoDig(final Listener listener, String content) {
        // The content string is sent unchanged as the JSON request body, so the caller builds the
        // full payload.
        RetrofitManager.getInstance().create(RetrofitService.class).setAutoDig(RequestBody.create(MediaType.parse("application/json"),content))
                .compose(RxSchedulersHelper.io_main()).subscribe(new Observer<HttpResult>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(HttpResult httpResult) {
                if (httpResult.getCode().equals("00")) {
                    listener.onSetAutoDigSuccess();
                }else{
                    listener.onSetAutoDigFailure(httpResult.getMessage());
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onSetAutoDigFailure(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
