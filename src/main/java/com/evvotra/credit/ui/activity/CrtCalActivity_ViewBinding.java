/*
 * Assigns the RecyclerView rcv_cal_record to CrtCalActivity.rcvCalRecord on construction and
 * clears it on unbind.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class CrtCalActivity_ViewBinding<T extends CrtCalActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CrtCalActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the layout has no rcv_cal_record or if that view is not a RecyclerView.
    target.rcvCalRecord = Utils.findRequiredViewAsType(source, R.id.rcv_cal_record, "field 'rcvCalRecord'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rcvCalRecord = null;

    this.target = null;
  }
}
