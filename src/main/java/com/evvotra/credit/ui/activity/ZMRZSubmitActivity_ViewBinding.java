/*
 * Fills the submit screen's three text inputs and submit button into the activity's fields and
 * routes submit taps to its onClick(View). Every lookup is required, so a layout that lacks any of
 * these ids or holds the wrong widget type fails here. unbind clears the fields and the listener
 * and can run only once.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class ZMRZSubmitActivity_ViewBinding<T extends ZMRZSubmitActivity> implements Unbinder {
  protected T target;

  /**
   * The same view as target.btnSubmit, kept because unbind nulls that field before removing the
   * listener.
   */
  private View btnSubmitView;

  @UiThread
  public ZMRZSubmitActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etIDCode = Utils.findRequiredViewAsType(source, R.id.et_IDCode, "field 'etIDCode'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    // Found once as a plain View so that the same instance is both cast into the field and given
    // the listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    btnSubmitView = view;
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
    // Throws if bindings were already cleared, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.etIDCode = null;
    target.etPhone = null;
    target.btnSubmit = null;

    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;

    this.target = null;
  }
}
