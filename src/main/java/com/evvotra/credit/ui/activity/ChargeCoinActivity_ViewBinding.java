/*
 * Wires ChargeCoinActivity's four view fields and sends clicks on the copy text and the back
 * button to its single onClick, which tells them apart by view id. unbind clears the fields and
 * detaches both listeners. It throws IllegalStateException if called a second time, because target
 * is then null.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class ChargeCoinActivity_ViewBinding<T extends ChargeCoinActivity> implements Unbinder {
  protected T target;

  /**
   * The back button has no field in the activity, so this reference is the only way unbind can
   * remove its listener.
   */
  private View ivBackView;

  private View tvCopyView;

  @UiThread
  public ChargeCoinActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.ivQRcode = Utils.findRequiredViewAsType(source, R.id.iv_QRcode, "field 'ivQRcode'", ImageView.class);
    target.tvChargeUrl = Utils.findRequiredViewAsType(source, R.id.tv_charge_url, "field 'tvChargeUrl'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_copy, "field 'tvCopy' and method 'onClick'");
    target.tvCopy = Utils.castView(view, R.id.tv_copy, "field 'tvCopy'", TextView.class);
    tvCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    // iv_back is looked up only to attach the click listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    ivBackView = view;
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
    // Clearing target first is what lets a second unbind call detect it and throw.
    this.target = null;

    target.ivQRcode = null;
    target.tvChargeUrl = null;
    target.tvCopy = null;
    target.tvStatus = null;

    tvCopyView.setOnClickListener(null);
    tvCopyView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
