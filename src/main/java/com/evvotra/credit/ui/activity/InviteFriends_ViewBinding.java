/*
 * Connects InviteFriends' ten annotated view fields and its onClick method to views found in a
 * given source hierarchy. The constructor looks up every required view, and each lookup fails if
 * its id is missing. Clicks on iv_back, btn_submit and tv_copy_invite are all routed to
 * target.onClick through debouncing listeners. unbind nulls the fields, removes the three
 * listeners and clears target, so a second call throws.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class InviteFriends_ViewBinding<T extends InviteFriends> implements Unbinder {
  /**
   * Cleared at the end of unbind; the guard there relies on this null to detect a repeated unbind.
   */
  protected T target;

  /**
   * The three click views are kept here so unbind can detach their listeners even though two of
   * them have no field on the activity.
   */
  private View ivBackView;

  private View tvCopyInviteView;

  private View btnSubmitView;

  @UiThread
  public InviteFriends_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // iv_back is both a bound field and a click source, so a single lookup serves both purposes.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These nine fields are display-only, with no listener, and unbind only nulls them.
    target.tvInviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'tvInviteCode'", TextView.class);
    target.tv2thReword = Utils.findRequiredViewAsType(source, R.id.tv_2th_reword, "field 'tv2thReword'", TextView.class);
    target.tv1thReword = Utils.findRequiredViewAsType(source, R.id.tv_1th_reword, "field 'tv1thReword'", TextView.class);
    target.tv1stRewordValue = Utils.findRequiredViewAsType(source, R.id.tv_1st_reward_value, "field 'tv1stRewordValue'", TextView.class);
    target.tv2stRewordValue = Utils.findRequiredViewAsType(source, R.id.tv_2st_reward_value, "field 'tv2stRewordValue'", TextView.class);
    target.tv3stRewordValue = Utils.findRequiredViewAsType(source, R.id.tv_3st_reward_value, "field 'tv3stRewordValue'", TextView.class);
    target.tv4stRewordValue = Utils.findRequiredViewAsType(source, R.id.tv_4st_reward_value, "field 'tv4stRewordValue'", TextView.class);
    target.layTip = Utils.findRequiredViewAsType(source, R.id.lay_tip, "field 'layTip'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // btn_submit and tv_copy_invite are bound only for clicks; the activity has no fields for
    // them.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_copy_invite, "method 'onClick'");
    tvCopyInviteView = view;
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
    // Unbinding twice is rejected here, because target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvInviteCode = null;
    target.tv2thReword = null;
    target.tv1thReword = null;
    target.tv1stRewordValue = null;
    target.tv2stRewordValue = null;
    target.tv3stRewordValue = null;
    target.tv4stRewordValue = null;
    target.layTip = null;
    target.tvTip = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity after unbind.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
    tvCopyInviteView.setOnClickListener(null);
    tvCopyInviteView = null;

    this.target = null;
  }
}
