/*
 * Binds the et_code EditText into PublicAccountActivity.etCode and routes btn_submit clicks to its
 * onClick through a debouncing listener. unbind clears the field, removes the listener and drops
 * the target.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class PublicAccountActivity_ViewBinding<T extends PublicAccountActivity> implements Unbinder {
  protected T target;

  private View viewBtnSubmit;

  @UiThread
  public PublicAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    viewBtnSubmit = view;
    // Debouncing keeps a double tap from sending the verification request twice.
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etCode = null;

    // The listener captures target, so it is detached before the button reference is released.
    viewBtnSubmit.setOnClickListener(null);
    viewBtnSubmit = null;

    this.target = null;
  }
}
