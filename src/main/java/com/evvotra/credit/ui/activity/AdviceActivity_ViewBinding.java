/*
 * Binds AdviceActivity's feedback input and length counter from the layout by id, as an EditText
 * and a TextView. unbind sets both fields and the target to null, and a repeated unbind throws
 * IllegalStateException.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class AdviceActivity_ViewBinding<T extends AdviceActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AdviceActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etAdviceContent = Utils.findRequiredViewAsType(source, R.id.et_advice_content, "field 'etAdviceContent'", EditText.class);
    target.tvAdviceLength = Utils.findRequiredViewAsType(source, R.id.tv_advice_length, "field 'tvAdviceLength'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Setting the fields to null releases the views once the binding ends.
    target.etAdviceContent = null;
    target.tvAdviceLength = null;

    this.target = null;
  }
}
