/*
 * Wires the upload button to the activity's no-argument onClick and removes that listener on
 * unbind. The button must exist in the source view. It goes into no activity field and is kept
 * only in btnUploadingView, so that unbind can reach it.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class UploadingContactsActivity_ViewBinding<T extends UploadingContactsActivity> implements Unbinder {
  protected T target;

  private View btnUploadingView;

  @UiThread
  public UploadingContactsActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_uploading, "method 'onClick'");
    btnUploadingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is dropped because this onClick takes no argument.
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    btnUploadingView.setOnClickListener(null);
    btnUploadingView = null;

    this.target = null;
  }
}
