/*
 * Hooks the login button of this screen to the activity's onClick(View) and unhooks it on unbind.
 * The button must be present in the source view or construction fails, and only the listener is
 * bound, with no activity field set.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class ZMRZAuthActivity_ViewBinding<T extends ZMRZAuthActivity> implements Unbinder {
  protected T target;
  private View btnLoginView;
  @UiThread
  public ZMRZAuthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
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
    // A repeat call throws. Otherwise the listener is cleared before both references are dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); this.btnLoginView.setOnClickListener(null);
    this.btnLoginView = null;
    this.target = null;
  }
}
