/*
 * Connects a MyWalletActivity's two view fields to views found by id under a source view, and
 * clears them again on unbind. A missing id or a wrong view type throws during construction.
 * unbind works once, because it nulls target and then rejects a second call.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class MyWalletActivity_ViewBinding<T extends MyWalletActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyWalletActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.totalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'totalNum'", TextView.class);
    target.walletLay = Utils.findRequiredViewAsType(source, R.id.lay_wallet, "field 'walletLay'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.totalNum = null;
    target.walletLay = null;

    this.target = null;
  }
}
