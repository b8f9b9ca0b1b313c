/*
 * Connects a MainActivity's view fields to views found by id under a source view, and sends clicks
 * on three of those views to the activity's onClick through debouncing listeners. The constructor
 * fills the fields and attaches the listeners, and unbind undoes both: it nulls every bound field,
 * detaches the three listeners and drops the target. The private View fields exist only so unbind
 * can reach the clickable views again, because one of them has no field on the activity. Bindings
 * can be cleared once; a second unbind throws.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; null is the marker that the bindings
   * are already cleared.
   */
  protected T target;

  /**
   * Holds the retry view only so unbind can remove its click listener.
   */
  private View tvNetRetryView;

  private View ivGuide54View;

  private View ivGuide14View;

  /**
   * Each lookup throws if the id is missing under source or the view has the wrong type, and the
   * quoted description names the field in that error.
   */
  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.layNetError = Utils.findRequiredViewAsType(source, R.id.lay_net_error, "field 'layNetError'", LinearLayout.class);
    View view;
    // The lookup and the cast are separate steps because this one view is both a field and a click
    // target, and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_net_retry, "field 'tvNetRetry' and method 'onClick'");
    target.tvNetRetry = Utils.castView(view, R.id.tv_net_retry, "field 'tvNetRetry'", TextView.class);
    tvNetRetryView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches target.onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layGuideContain_3 = Utils.findRequiredViewAsType(source, R.id.lay_guide_contain_3, "field 'layGuideContain_3'", RelativeLayout.class);
    target.layGuideContain_4 = Utils.findRequiredViewAsType(source, R.id.lay_guide_contain_4, "field 'layGuideContain_4'", RelativeLayout.class);
    target.layGuideContain_5 = Utils.findRequiredViewAsType(source, R.id.lay_guide_contain_5, "field 'layGuideContain_5'", RelativeLayout.class);
    target.ivGuide_5_1 = Utils.findRequiredViewAsType(source, R.id.iv_guide_5_1, "field 'ivGuide_5_1'", ImageView.class);
    target.ivGuide_5_2 = Utils.findRequiredViewAsType(source, R.id.iv_guide_5_2, "field 'ivGuide_5_2'", ImageView.class);
    target.ivGuide_5_3 = Utils.findRequiredViewAsType(source, R.id.iv_guide_5_3, "field 'ivGuide_5_3'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_guide_5_4, "field 'ivGuide_5_4' and method 'onClick'");
    target.ivGuide_5_4 = Utils.castView(view, R.id.iv_guide_5_4, "field 'ivGuide_5_4'", ImageView.class);
    ivGuide54View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layGuideContain_1 = Utils.findRequiredViewAsType(source, R.id.lay_guide_contain_1, "field 'layGuideContain_1'", RelativeLayout.class);
    target.layGuideContain_2 = Utils.findRequiredViewAsType(source, R.id.lay_guide_contain_2, "field 'layGuideContain_2'", RelativeLayout.class);
    target.layGuideTip_1 = Utils.findRequiredViewAsType(source, R.id.lay_guide_tip_1, "field 'layGuideTip_1'", RelativeLayout.class);
    // This view is bound only for its click and has no field on the activity, so ivGuide14View is
    // the only reference unbind has to it.
    view = Utils.findRequiredView(source, R.id.iv_guide_1_4, "method 'onClick'");
    ivGuide14View = view;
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

    target.layNetError = null;
    target.tvNetRetry = null;
    target.layGuideContain_3 = null;
    target.layGuideContain_4 = null;
    target.layGuideContain_5 = null;
    target.ivGuide_5_1 = null;
    target.ivGuide_5_2 = null;
    target.ivGuide_5_3 = null;
    target.ivGuide_5_4 = null;
    target.layGuideContain_1 = null;
    target.layGuideContain_2 = null;
    target.layGuideTip_1 = null;

    // Removing the listeners stops the anonymous listeners, which capture target, from keeping the
    // activity reachable through its views.
    tvNetRetryView.setOnClickListener(null);
    tvNetRetryView = null;
    ivGuide54View.setOnClickListener(null);
    ivGuide54View = null;
    ivGuide14View.setOnClickListener(null);
    ivGuide14View = null;

    this.target = null;
  }
}
