/*
 * Binds the success screen's web view into the activity and sends login button taps to its
 * onClick(View). unbind reverses both. The layout must contain both ids, and the web view must be
 * a WebView, or construction fails.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class ZMRZSuccessActivity_ViewBinding<T extends ZMRZSuccessActivity> implements Unbinder {
  protected T target;
  private View btnLoginView;
  @UiThread
  public ZMRZSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.wevZmrzSuccess = Utils.findRequiredViewAsType(source, R.id.wbv_zmrz_success, "field 'wevZmrzSuccess'", WebView.class);
    // The button gets no activity field; only the listener is attached, and btnLoginView keeps the
    // view for unbind.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    this.btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeat unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.wevZmrzSuccess = null;

    // The listener is removed through the stored view, and target is nulled last so the check
    // above catches a second call.
    this.btnLoginView.setOnClickListener(null);
    this.btnLoginView = null;
    this.target = null;
  }
}
