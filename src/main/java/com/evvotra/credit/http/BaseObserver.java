package com.evvotra.credit.http;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.util.Log;

import com.evvotra.credit.bean.HttpResult;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

/**
 * Observer基类，按返回码分发结果
 */
public abstract class BaseObserver<T> implements Observer<HttpResult<T>> {


    private String TAG = getClass().getSimpleName();
    protected Context mContext;

    protected abstract void onSuccess(HttpResult<T> t) throws Exception;

    protected abstract void onFailure(Throwable e, boolean isNetWorkError) throws Exception;

    private void onCodeError(HttpResult<T> t) throws Exception {
        onSuccess(t);
    }

    public BaseObserver() {
    }

    public BaseObserver(Context mContext) {
        this.mContext = mContext;
    }


    @Override
    public void onSubscribe(Disposable d) {
        Log.i(TAG, "onSubscribe");
    }

    @Override
    public void onNext(HttpResult<T> value) {
        try {
            if (value.getCode().equals("00")) {
                onSuccess(value);
            } else {
                onCodeError(value);
            }
        } catch (Exception e) {
            onError(e);
        }

    }

    @Override
    public void onError(Throwable e) {

        // 连接类异常标记为网络错误
        try {
            if (e instanceof ConnectException//unConnect
                    || e instanceof TimeoutException//timeOut
                    || e instanceof NetworkErrorException//UnNetwork
                    || e instanceof UnknownHostException) {//无法解析的域名
                onFailure(e, true);
            } else {
                onFailure(e, false);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
    }
}
