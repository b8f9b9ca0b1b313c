/*
 * Binds the trade record screen's views into the activity's fields and sends back and filter taps
 * to its onClick(View), then undoes all of it in unbind. The constructor finds each view by id in
 * the source and fails if one is missing or of the wrong type. The two clickable views are also
 * kept in private fields, so unbind can detach their listeners after the activity's fields are
 * cleared.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class TradeRecordActivity_ViewBinding<T extends TradeRecordActivity> implements Unbinder {
  protected T target;

  /**
   * The same view as target.ivBack, kept here because unbind nulls the activity field before
   * removing the listener.
   */
  private View ivBackView;

  private View ivFilterView;

  @UiThread
  public TradeRecordActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rcvTradeRecord = Utils.findRequiredViewAsType(source, R.id.rcv_trade_record, "field 'rcvTradeRecord'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ButterKnife's DebouncingOnClickListener ignores a tap that arrives while an earlier tap is
    // still being handled, so onClick does not run twice for a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_filter, "field 'ivFilter' and method 'onClick'");
    target.ivFilter = Utils.castView(view, R.id.iv_filter, "field 'ivFilter'", ImageView.class);
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layTradeType = Utils.findRequiredViewAsType(source, R.id.lay_trade_type, "field 'layTradeType'", LinearLayout.class);
    target.rcvTradeType = Utils.findRequiredViewAsType(source, R.id.rcv_trade_type, "field 'rcvTradeType'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvTradeRecord = null;
    target.ivBack = null;
    target.ivFilter = null;
    target.layTradeType = null;
    target.rcvTradeType = null;

    // Listeners are removed through the kept views because the activity's fields were just set to
    // null.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;

    this.target = null;
  }
}
