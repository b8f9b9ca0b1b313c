/*
 * Connects the confirm screen's login button to ZMRZConfirmActivity.onClick, which starts the
 * submit screen, and disconnects it on unbind. Only the listener is bound. The button is not
 * stored in any activity field.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class ZMRZConfirmActivity_ViewBinding<T extends ZMRZConfirmActivity> implements Unbinder {
  protected T target;
  /**
   * Kept only so unbind can remove the listener.
   */
  private View btnLoginView;
  @UiThread
  public ZMRZConfirmActivity_ViewBinding(final T target, View source) {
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
    // A second unbind throws. The listener is removed before the view reference and then the
    // target are dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared."); this.btnLoginView.setOnClickListener(null);
    this.btnLoginView = null;
    this.target = null;
  }
}
