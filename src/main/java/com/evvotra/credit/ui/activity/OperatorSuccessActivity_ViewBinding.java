/*
 * Connects btn_finish to OperatorSuccessActivity.onClick through a debouncing listener, and holds
 * the button only so unbind can detach it.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class OperatorSuccessActivity_ViewBinding<T extends OperatorSuccessActivity> implements Unbinder {
  protected T target;

  private View viewBtnFinish;

  @UiThread
  public OperatorSuccessActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The button isn't assigned to any activity field. The lookup throws IllegalStateException if
    // the layout has no btn_finish.
    view = Utils.findRequiredView(source, R.id.btn_finish, "method 'onClick'");
    viewBtnFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Checks this.target directly since no activity fields remain to clear; a second call throws.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;

    this.target = null;
  }
}
