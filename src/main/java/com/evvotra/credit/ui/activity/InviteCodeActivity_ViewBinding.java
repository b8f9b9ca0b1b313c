/*
 * Connects InviteCodeActivity's annotated fields and its onClick method to views found in a given
 * source hierarchy. The constructor looks up each required view, assigns it to the activity's
 * package-visible fields, and routes clicks on iv_back and iv_share to target.onClick. unbind
 * undoes all of this and clears target, so one binder can be unbound only once.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class InviteCodeActivity_ViewBinding<T extends InviteCodeActivity> implements Unbinder {
  /**
   * Becomes null after unbind; the null check in unbind relies on this to reject a second call.
   */
  protected T target;

  private View ivBackView;

  /**
   * iv_share has no field on the activity, so this reference is the only handle unbind has for
   * removing its listener.
   */
  private View ivShareView;

  @UiThread
  public InviteCodeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The lookup fails with this description when the id is absent from the layout. The same view
    // serves both as the ivBack field and as a click source.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // The debouncing listener suppresses rapid repeated clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'tvInviteCode'", TextView.class);
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.iv_QRCode, "field 'ivQRCode'", ImageView.class);
    target.sclvInvite = Utils.findRequiredViewAsType(source, R.id.sclv_invite, "field 'sclvInvite'", ScrollView.class);
    target.layMain = Utils.findRequiredViewAsType(source, R.id.lay_main, "field 'layMain'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvInviteCode = null;
    target.ivQRCode = null;
    target.sclvInvite = null;
    target.layMain = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer reach the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;

    this.target = null;
  }
}
