/*
 * Finds the web screen's web view and progress bar and stores them in the activity's fields. No
 * click handling is bound, so unbind only clears those two fields and the target.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class ZMRZWebActivity_ViewBinding<T extends ZMRZWebActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ZMRZWebActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.wbvZmrz = Utils.findRequiredViewAsType(source, R.id.wbv_zmrz, "field 'wbvZmrz'", WebView.class);
    target.pgbWeb = Utils.findRequiredViewAsType(source, R.id.pgb_web, "field 'pgbWeb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wbvZmrz = null;
    target.pgbWeb = null;

    this.target = null;
  }
}
