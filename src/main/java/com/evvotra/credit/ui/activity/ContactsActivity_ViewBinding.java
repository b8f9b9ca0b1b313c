/*
 * Looks up the RecyclerView recycle_view and the SwipeRefreshLayout refresh_view in the source
 * view and assigns them to ContactsActivity's fields. unbind nulls both fields and drops the
 * target.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class ContactsActivity_ViewBinding<T extends ContactsActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ContactsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Both lookups throw if the view is missing or of another type, so the layout must contain
    // both ids.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'swipeRefresh'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerView = null;
    target.swipeRefresh = null;

    this.target = null;
  }
}
