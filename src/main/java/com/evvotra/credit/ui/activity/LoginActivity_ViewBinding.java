/*
 * Connects LoginActivity's annotated fields to the views in the layout. Clicks on the login
 * button, the SMS link and the agreement link go to the activity's onClick through listeners that
 * ignore rapid repeat clicks. The constructor looks up each required view and fails if one is
 * missing. The three clickable views are kept so unbind can remove their listeners, and unbind
 * clears both the activity's fields and these references.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View loginBtnView;

  private View sendCodeTxtView;

  private View tvAgreementView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Looks up the view, then casts it to Button; the message names the field if the id is missing
    // or the view has the wrong type.
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginBtn' and method 'onClick'");
    target.loginBtn = Utils.castView(view, R.id.btn_login, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    target.codeEt = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'codeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_send_sms, "field 'sendCodeTxt' and method 'onClick'");
    target.sendCodeTxt = Utils.castView(view, R.id.tv_send_sms, "field 'sendCodeTxt'", TextView.class);
    sendCodeTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.phoneMsgTxt = Utils.findRequiredViewAsType(source, R.id.tv_phone_msg, "field 'phoneMsgTxt'", TextView.class);
    target.codeMsgTxt = Utils.findRequiredViewAsType(source, R.id.tv_code_msg, "field 'codeMsgTxt'", TextView.class);
    target.captchaMsgTxt = Utils.findRequiredViewAsType(source, R.id.tv_captcha_msg, "field 'captchaMsgTxt'", TextView.class);
    // The agreement link only needs a click handler, so no activity field is assigned.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind runs only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.loginBtn = null;
    target.phoneEt = null;
    target.codeEt = null;
    target.sendCodeTxt = null;
    target.phoneMsgTxt = null;
    target.codeMsgTxt = null;
    target.captchaMsgTxt = null;

    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    sendCodeTxtView.setOnClickListener(null);
    sendCodeTxtView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;

    this.target = null;
  }
}
