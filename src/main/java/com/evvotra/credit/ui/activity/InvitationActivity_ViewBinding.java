/*
 * Binds InvitationActivity's next button and two text fields to its layout for ButterKnife, and
 * forwards clicks on the button and the return icon to its onClick. Both clickable views are kept
 * here so unbind can detach their listeners after clearing the activity's fields; a second unbind
 * throws.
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

public class InvitationActivity_ViewBinding<T extends InvitationActivity> implements Unbinder {
  private View nextBtnView;

  private View ivReturnView;

  protected T target;

  @UiThread
  public InvitationActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Binding fails at construction, with a message naming the field, if the id is missing or the
    // view is not a Button.
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'nextBtn' and method 'onClick'");
    target.nextBtn = Utils.castView(view, R.id.btn_next, "field 'nextBtn'", Button.class);
    nextBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.invitationCode = Utils.findRequiredViewAsType(source, R.id.et_invitation_code, "field 'invitationCode'", EditText.class);
    target.nicknameEt = Utils.findRequiredViewAsType(source, R.id.et_nickname, "field 'nicknameEt'", EditText.class);
    // The return icon has no activity field; only its listener is tracked here.
    view = Utils.findRequiredView(source, R.id.iv_return, "method 'onClick'");
    ivReturnView = view;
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
    com.evvotra.credit.ui.activity.InvitationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nextBtn = null;
    target.invitationCode = null;
    target.nicknameEt = null;

    // Each listener holds the target, so removing them lets the activity be collected.
    nextBtnView.setOnClickListener(null);
    nextBtnView = null;
    ivReturnView.setOnClickListener(null);
    ivReturnView = null;

    this.target = null;
  }
}
