/*
 * Wires FragCreditLife's layout to the fragment: it looks up the guide tip view into the
 * fragment's field and attaches click listeners to four views, all of which forward to the
 * fragment's OnClick, where the view id picks the action. The constructor runs once against the
 * inflated view. unbind reverses every step and may be called only once; after it the binding
 * holds no references.
 */
package com.evvotra.credit.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class FragCreditLife_ViewBinding<T extends FragCreditLife> implements Unbinder {
  /**
   * unbind sets this to null, and that null is the only marker of an earlier unbind.
   */
  protected T target;

  /**
   * These click-view fields are kept only so unbind can detach their listeners.
   */
  private View ivBannerClickView;

  private View layDuobaoClickView;

  private View layLoanClickView;

  private View layShopClickView;

  @UiThread
  public FragCreditLife_ViewBinding(final T target, View view) {
    this.target = target;

    View view2;
    target.layGuideTip_2 = Utils.findRequiredViewAsType(view, R.id.lay_guide_tip_2, "field 'layGuideTip_2'", LinearLayout.class);
    view2 = Utils.findRequiredView(view, R.id.iv_banner, "method 'OnClick'");
    ivBannerClickView = view2;
    // The debouncing listener drops a second click that arrives before it re-arms, so a fast
    // double tap opens one activity, not two.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.lay_duobao, "method 'OnClick'");
    layDuobaoClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.lay_loan, "method 'OnClick'");
    layLoanClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.lay_shop, "method 'OnClick'");
    layShopClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here instead of dereferencing the click views, which were nulled by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.layGuideTip_2 = null;

    // Each listener captures target, so removing the listeners cuts the link from the views back
    // to the fragment.
    ivBannerClickView.setOnClickListener(null);
    ivBannerClickView = null;
    layDuobaoClickView.setOnClickListener(null);
    layDuobaoClickView = null;
    layLoanClickView.setOnClickListener(null);
    layLoanClickView = null;
    layShopClickView.setOnClickListener(null);
    layShopClickView = null;

    this.target = null;
  }
}
