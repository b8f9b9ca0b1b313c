/*
 * Connects AboutActivity's two text views to a root view and later releases them. The constructor
 * looks up each required view by id as a TextView and stores it in the activity's field. unbind
 * sets those fields to null and drops the target.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.versionTxt = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'versionTxt'", TextView.class);
    target.aboutTxt = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'aboutTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a second call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.versionTxt = null;
    target.aboutTxt = null;

    this.target = null;
  }
}
