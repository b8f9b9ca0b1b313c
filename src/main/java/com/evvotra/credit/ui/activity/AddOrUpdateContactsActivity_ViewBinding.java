/*
 * Connects AddOrUpdateContactsActivity's four text inputs and its two clickable views to the
 * layout. The constructor looks up each required view by id and casts it to the field's type. The
 * scan icon and the delete label also get a debouncing click listener that forwards to the
 * activity's onClick, and each is kept in a field here. unbind reverses all of this: it sets the
 * activity's fields to null, removes both listeners and clears the target, so a second call
 * throws.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class AddOrUpdateContactsActivity_ViewBinding<T extends AddOrUpdateContactsActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener from the same view it was attached to.
   */
  private View boundScanAddressView;
  private View boundDeleteView;

  @UiThread
  public AddOrUpdateContactsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.nameEt = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'nameEt'", EditText.class);
    target.addressEt = Utils.findRequiredViewAsType(source, R.id.et_target_address, "field 'addressEt'", EditText.class);
    target.phoneEt = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'phoneEt'", EditText.class);
    target.remarkEt = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'remarkEt'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.iv_target_address, "field 'scanAddressImg' and method 'onClick'");
    target.scanAddressImg = Utils.castView(view, R.id.iv_target_address, "field 'scanAddressImg'", ImageView.class);
    boundScanAddressView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a fast double tap
    // reaches onClick once and does not start two scans.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'deleteTxt' and method 'onClick'");
    target.deleteTxt = Utils.castView(view, R.id.tv_delete, "field 'deleteTxt'", TextView.class);
    boundDeleteView = view;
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
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.nameEt = null;
    target.addressEt = null;
    target.phoneEt = null;
    target.remarkEt = null;
    target.scanAddressImg = null;
    target.deleteTxt = null;

    // Removing the listeners stops these views from calling into an activity that is no longer
    // bound.
    boundScanAddressView.setOnClickListener(null);
    boundScanAddressView = null;
    boundDeleteView.setOnClickListener(null);
    boundDeleteView = null;

    this.target = null;
  }
}
