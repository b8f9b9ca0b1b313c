/*
 * Wires AutonymInfoActivity's annotated view fields to views under the given root and sends clicks
 * on the identity row to the activity's onClick. The constructor must run before the activity
 * reads those fields. unbind undoes the wiring and may run only once: a second call finds target
 * null and throws IllegalStateException.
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

public class AutonymInfoActivity_ViewBinding<T extends AutonymInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept separately so unbind can still detach the click listener after clearing the target's
   * identityLay field.
   */
  private View identityLayView;

  @UiThread
  public AutonymInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.nameTxt = Utils.findRequiredViewAsType(source, R.id.name_txt, "field 'nameTxt'", TextView.class);
    target.idcardTxt = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'idcardTxt'", TextView.class);
    target.ivPrompt = Utils.findRequiredViewAsType(source, R.id.iv_prompt, "field 'ivPrompt'", ImageView.class);
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'moreIv'", ImageView.class);
    target.tvIdStatus = Utils.findRequiredViewAsType(source, R.id.tv_id_status, "field 'tvIdStatus'", TextView.class);
    target.idCardLay = Utils.findRequiredViewAsType(source, R.id.lay_id_card, "field 'idCardLay'", LinearLayout.class);
    // Required lookups fail with the given description if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.lay_identity, "field 'identityLay' and method 'onClick'");
    target.identityLay = Utils.castView(view, R.id.lay_identity, "field 'identityLay'", LinearLayout.class);
    identityLayView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks, so one quick double tap does
    // not start FaceCheckActivity twice.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes a repeated unbind detectable.
    this.target = null;

    target.nameTxt = null;
    target.idcardTxt = null;
    target.ivPrompt = null;
    target.moreIv = null;
    target.tvIdStatus = null;
    target.idCardLay = null;
    target.identityLay = null;

    identityLayView.setOnClickListener(null);
    identityLayView = null;
  }
}
