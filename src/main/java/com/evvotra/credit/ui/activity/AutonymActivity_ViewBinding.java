/*
 * Attaches AutonymActivity's views to the layout. The submit button and return icon are looked up
 * and cast to Button and ImageView, kept in fields here, and given debouncing click listeners that
 * forward to the activity's onClick. The two inputs and two message labels are looked up by id as
 * required views of their field types. unbind sets all six activity fields to null, detaches both
 * listeners, clears the target, and throws if it has already run.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class AutonymActivity_ViewBinding<T extends AutonymActivity> implements Unbinder {
  protected T target;

  private View boundSubmitView;
  private View boundReturnView;

  @UiThread
  public AutonymActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field and method, when the id is absent from the
    // layout, so the field is never left null.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'submitBtn' and method 'onClick'");
    target.submitBtn = Utils.castView(view, R.id.btn_submit, "field 'submitBtn'", Button.class);
    boundSubmitView = view;
    // Rapid repeat taps are filtered out, so a quick double tap on submit reaches onClick, and so
    // submit, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.identityCardEt = Utils.findRequiredViewAsType(source, R.id.et_identity_card, "field 'identityCardEt'", EditText.class);
    target.nameMsgTxt = Utils.findRequiredViewAsType(source, R.id.tv_name_msg, "field 'nameMsgTxt'", TextView.class);
    target.identityMsgTxt = Utils.findRequiredViewAsType(source, R.id.tv_identity_msg, "field 'identityMsgTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_return, "field 'returnIv' and method 'onClick'");
    target.returnIv = Utils.castView(view, R.id.iv_return, "field 'returnIv'", ImageView.class);
    boundReturnView = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.submitBtn = null;
    target.nameEt = null;
    target.identityCardEt = null;
    target.nameMsgTxt = null;
    target.identityMsgTxt = null;
    target.returnIv = null;

    // The listeners are removed before the references are dropped, because these fields are the
    // only handle on the views here.
    boundSubmitView.setOnClickListener(null);
    boundSubmitView = null;
    boundReturnView.setOnClickListener(null);
    boundReturnView = null;

    this.target = null;
  }
}
