/*
 * Connects FaceCheckActivity's fields and click handlers to the inflated layout, and undoes that
 * wiring on unbind. The constructor looks up each required view, casts it and stores it in the
 * activity's field. The three image tiles get a listener that forwards to OnClick, and the submit
 * button gets one that forwards to onClick. Those four views are also kept here so that unbind can
 * detach their listeners.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class FaceCheckActivity_ViewBinding<T extends FaceCheckActivity> implements Unbinder {
    protected T target;

    private View checkFaceView;
    private View identityCardFrontView;
    private View identityCardReverseView;
    private View submitView;

    @UiThread
    public FaceCheckActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout; the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.iv_check_face, "field 'checkFaceImg' and method 'OnClick'");
        target.checkFaceImg = Utils.castView(view, R.id.iv_check_face, "field 'checkFaceImg'", ImageView.class);
        checkFaceView = view;
        // A debouncing listener ignores a second click that arrives before the first has been
        // handled, so a double tap does not launch two scans.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_identity_card_front, "field 'identityCardFrontImg' and method 'OnClick'");
        target.identityCardFrontImg = Utils.castView(view, R.id.iv_identity_card_front, "field 'identityCardFrontImg'", ImageView.class);
        identityCardFrontView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_identity_card_reverse, "field 'identityCardReverseImg' and method 'OnClick'");
        target.identityCardReverseImg = Utils.castView(view, R.id.iv_identity_card_reverse, "field 'identityCardReverseImg'", ImageView.class);
        identityCardReverseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

        // The result text has no click handler, so no view reference is kept for unbind.
        target.resultTv = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'resultTv'", TextView.class);

        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'submitBtn' and method 'onClick'");
        target.submitBtn = Utils.castView(view, R.id.btn_submit, "field 'submitBtn'", Button.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The submit button goes to the lowercase onClick, which starts the upload; the
                // tiles go to OnClick.
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // The target is cleared at the end of unbind, so a second call fails here instead of
        // nulling fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.checkFaceImg = null;
        target.identityCardFrontImg = null;
        target.identityCardReverseImg = null;
        target.resultTv = null;
        target.submitBtn = null;

        // Listeners are removed because each one captures the activity, which would keep it
        // reachable through the views.
        checkFaceView.setOnClickListener(null);
        checkFaceView = null;
        identityCardFrontView.setOnClickListener(null);
        identityCardFrontView = null;
        identityCardReverseView.setOnClickListener(null);
        identityCardReverseView = null;
        submitView.setOnClickListener(null);
        submitView = null;

        this.target = null;
    }
}
