/*
 * Connects the add-contacts icon in EncashmentAvtivity's layout to its onClick method and undoes
 * that link on unbind. The constructor finds the required view, keeps it, and sets a debouncing
 * listener that forwards clicks. unbind removes the listener, drops the view and clears the
 * target.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class EncashmentAvtivity_ViewBinding<T extends EncashmentAvtivity> implements Unbinder {
    protected T target;

    private View addContactsView;

    @UiThread
    public EncashmentAvtivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.iv_add_contacts, "method 'onClick'");
        addContactsView = view;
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
        // Calling unbind a second time throws instead of touching the already-cleared view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        addContactsView.setOnClickListener(null);
        addContactsView = null;

        this.target = null;
    }
}
