/*
 * Binds OperatorAuthActivity's input fields, layouts and text views from the source view. It also
 * attaches one debouncing click listener to each of four views, and every listener calls the
 * activity's onClick with the clicked view. Because all four share that one method, the activity
 * must tell the clicks apart by the view it receives. The four click views are kept in private
 * fields so unbind can remove their listeners after clearing the activity's fields.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class OperatorAuthActivity_ViewBinding<T extends OperatorAuthActivity> implements Unbinder {
  protected T target;

  private View tvGetSMSCodeClickView;

  private View tvOprCheckClickView;

  private View btnSubmitClickView;

  private View tvFindServicePwdClickView;

  @UiThread
  public OperatorAuthActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etSMSCode = Utils.findRequiredViewAsType(source, R.id.et_sms_code, "field 'etSMSCode'", EditText.class);
    target.etServicePwd = Utils.findRequiredViewAsType(source, R.id.et_service_pwd, "field 'etServicePwd'", EditText.class);
    target.etQueryPwd = Utils.findRequiredViewAsType(source, R.id.et_query_pwd, "field 'etQueryPwd'", EditText.class);
    // laySMSCode and layQueryPwd are bound as LinearLayouts, so changing those containers to
    // another type in the layout makes the cast fail at bind time.
    target.laySMSCode = Utils.findRequiredViewAsType(source, R.id.lay_SMS_code, "field 'laySMSCode'", LinearLayout.class);
    target.layQueryPwd = Utils.findRequiredViewAsType(source, R.id.lay_query_pwd, "field 'layQueryPwd'", LinearLayout.class);
    // The view is looked up once and used twice: castView stores it as the TextView field, and the
    // same object then gets the click listener.
    view = Utils.findRequiredView(source, R.id.tv_get_sms_code, "field 'tvGetSMSCode' and method 'onClick'");
    target.tvGetSMSCode = Utils.castView(view, R.id.tv_get_sms_code, "field 'tvGetSMSCode'", TextView.class);
    tvGetSMSCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvOprProtocol = Utils.findRequiredViewAsType(source, R.id.tv_opr_protocol, "field 'tvOprProtocol'", TextView.class);
    // tv_opr_check follows the same pattern, serving as both a field and a click target.
    view = Utils.findRequiredView(source, R.id.tv_opr_check, "field 'tvOprCheck' and method 'onClick'");
    target.tvOprCheck = Utils.castView(view, R.id.tv_opr_check, "field 'tvOprCheck'", TextView.class);
    tvOprCheckClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // btn_submit and tv_find_serviece_pwd are click targets only, with no field in the activity.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_find_serviece_pwd, "method 'onClick'");
    tvFindServicePwdClickView = view;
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
    // A second unbind throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etPhone = null;
    target.etSMSCode = null;
    target.etServicePwd = null;
    target.etQueryPwd = null;
    target.laySMSCode = null;
    target.layQueryPwd = null;
    target.tvGetSMSCode = null;
    target.tvOprProtocol = null;
    target.tvOprCheck = null;

    // Each listener is removed before its reference is dropped, because the listeners capture
    // target.
    tvGetSMSCodeClickView.setOnClickListener(null);
    tvGetSMSCodeClickView = null;
    tvOprCheckClickView.setOnClickListener(null);
    tvOprCheckClickView = null;
    btnSubmitClickView.setOnClickListener(null);
    btnSubmitClickView = null;
    tvFindServicePwdClickView.setOnClickListener(null);
    tvFindServicePwdClickView = null;

    this.target = null;
  }
}
