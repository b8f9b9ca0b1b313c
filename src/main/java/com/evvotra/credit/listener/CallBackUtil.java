/*
 * Holds a single PopupCallBack in a static field and forwards each download URL to it, so
 * setCallBack must run before doCall.
 */
package com.evvotra.credit.listener;

public class CallBackUtil {
    private static PopupCallBack mPopupCallBack;

    public static void setCallBack(PopupCallBack callBack){
        mPopupCallBack=callBack;
    }

    public static void doCall(String url){
        mPopupCallBack.download(url);
    }
}
