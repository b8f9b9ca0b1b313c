/*
 * Binds the TextView tv_total_num into MyWalletDetailActivity.totalNum on construction and clears
 * it on unbind.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class MyWalletDetailActivity_ViewBinding<T extends MyWalletDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyWalletDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws at bind time if tv_total_num is missing or is not a TextView.
    target.totalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'totalNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.totalNum = null;

    this.target = null;
  }
}
