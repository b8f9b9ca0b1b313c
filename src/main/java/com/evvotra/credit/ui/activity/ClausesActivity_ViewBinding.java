/*
 * Binds the WebView with id wv_clause into ClausesActivity.clauseContent when constructed; unbind
 * clears that field and the held target.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class ClausesActivity_ViewBinding<T extends ClausesActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClausesActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming clauseContent if the layout lacks
    // wv_clause or it is not a WebView.
    target.clauseContent = Utils.findRequiredViewAsType(source, R.id.wv_clause, "field 'clauseContent'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.clauseContent = null;

    this.target = null;
  }
}
