package com.evvotra.credit.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class FragUserCenter_ViewBinding<T extends FragUserCenter> implements Unbinder {
  protected T target;

  private View userNameClickView;

  private View layAutonymClickView;

  private View layAdviceClickView;

  private View layMyWalletClickView;

  private View layFAQClickView;

  private View layCustomServiceClickView;

  private View laySetClickView;

  private View ivModificationClickView;

  @UiThread
  public FragUserCenter_ViewBinding(final T target, View view) {
    this.target = target;

    View view2;
    view2 = Utils.findRequiredView(view, R.id.tv_user_name, "field 'userName' and method 'onClick'");
    target.userName = Utils.castView(view2, R.id.tv_user_name, "field 'userName'", TextView.class);
    userNameClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.lay_autonym, "method 'onClick'");
    layAutonymClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.lay_advice, "method 'onClick'");
    layAdviceClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.lay_my_wallet, "method 'onClick'");
    layMyWalletClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.lay_FAQ, "method 'onClick'");
    layFAQClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.lay_custom_service, "method 'onClick'");
    layCustomServiceClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.lay_set, "method 'onClick'");
    laySetClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.iv_modification, "method 'onClick'");
    ivModificationClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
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

    target.userName = null;

    userNameClickView.setOnClickListener(null);
    userNameClickView = null;
    layAutonymClickView.setOnClickListener(null);
    layAutonymClickView = null;
    layAdviceClickView.setOnClickListener(null);
    layAdviceClickView = null;
    layMyWalletClickView.setOnClickListener(null);
    layMyWalletClickView = null;
    layFAQClickView.setOnClickListener(null);
    layFAQClickView = null;
    layCustomServiceClickView.setOnClickListener(null);
    layCustomServiceClickView = null;
    laySetClickView.setOnClickListener(null);
    laySetClickView = null;
    ivModificationClickView.setOnClickListener(null);
    ivModificationClickView = null;

    this.target = null;
  }
}
