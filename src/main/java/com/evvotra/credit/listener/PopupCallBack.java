/*
 * Contract through which CallBackUtil hands a download URL to the registered receiver.
 */
package com.evvotra.credit.listener;

public interface PopupCallBack {
    void download(String url);
}
