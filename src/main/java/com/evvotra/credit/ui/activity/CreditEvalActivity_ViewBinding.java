/*
 * Wires CreditEvalActivity's layout to its fields and click handler. The constructor looks up
 * every bound view in the given root and assigns it to the matching field of the target. For the
 * four rows and the submit button it also installs a listener that forwards to target.onClick.
 * References to those five clickable views are kept so that unbind can detach their listeners;
 * unbind then clears every target field and the target itself. An instance is used once: construct
 * it, then unbind it at most one time.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class CreditEvalActivity_ViewBinding<T extends CreditEvalActivity> implements Unbinder {
    /**
     * Becomes null after unbind, and unbind uses that null to reject a second call.
     */
    protected T target;

    /**
     * These five view fields exist only so unbind can remove the listener set on each clickable
     * view.
     */
    private View layFaceView;
    private View layContactView;
    private View layZhimaView;
    private View layOprView;
    private View btnSubmitView;

    /**
     * Must run on the UI thread after the layout is inflated. findRequiredView and castView throw
     * if an id is missing from source or the view is not the declared type, and the description
     * string names the field and method in the message.
     */
    @UiThread
    public CreditEvalActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.lay_face, "field 'layFace' and method 'onClick'");
        target.layFace = Utils.castView(view, R.id.lay_face, "field 'layFace'", LinearLayout.class);
        layFaceView = view;
        // The debouncing listener filters rapid repeated clicks, then passes the view to onClick,
        // whose switch on the view id picks the action.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are found and cast in a single call.
        target.tvFaceAuth = Utils.findRequiredViewAsType(source, R.id.tv_face_auth, "field 'tvFaceAuth'", TextView.class);
        target.ivFaceArrow = Utils.findRequiredViewAsType(source, R.id.iv_face_arrow, "field 'ivFaceArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lay_contact, "field 'layContact' and method 'onClick'");
        target.layContact = Utils.castView(view, R.id.lay_contact, "field 'layContact'", LinearLayout.class);
        layContactView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvContactAuth = Utils.findRequiredViewAsType(source, R.id.tv_contact_auth, "field 'tvContactAuth'", TextView.class);
        target.ivContactArrow = Utils.findRequiredViewAsType(source, R.id.iv_contact_arrow, "field 'ivContactArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lay_zhima, "field 'layZhima' and method 'onClick'");
        target.layZhima = Utils.castView(view, R.id.lay_zhima, "field 'layZhima'", LinearLayout.class);
        layZhimaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvZhimaAuth = Utils.findRequiredViewAsType(source, R.id.tv_zhima_auth, "field 'tvZhimaAuth'", TextView.class);
        target.ivZhimaArrow = Utils.findRequiredViewAsType(source, R.id.iv_zhima_arrow, "field 'ivZhimaArrow'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lay_opr, "field 'layOpr' and method 'onClick'");
        target.layOpr = Utils.castView(view, R.id.lay_opr, "field 'layOpr'", LinearLayout.class);
        layOprView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvOprAuth = Utils.findRequiredViewAsType(source, R.id.tv_opr_auth, "field 'tvOprAuth'", TextView.class);
        target.ivOprArrow = Utils.findRequiredViewAsType(source, R.id.iv_opr_arrow, "field 'ivOprArrow'", ImageView.class);
        target.tvContactLabel = Utils.findRequiredViewAsType(source, R.id.tv_contact_label, "field 'tvContactLabel'", TextView.class);
        target.tvZhimaLabel = Utils.findRequiredViewAsType(source, R.id.tv_zhima_label, "field 'tvZhimaLabel'", TextView.class);
        target.tvOprLabel = Utils.findRequiredViewAsType(source, R.id.tv_opr_label, "field 'tvOprLabel'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        btnSubmitView = view;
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
        // A second unbind throws IllegalStateException rather than failing later on the
        // already-cleared listener fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the target's fields drops its view references, so the activity sees null in
        // them after unbind.
        target.layFace = null;
        target.tvFaceAuth = null;
        target.ivFaceArrow = null;
        target.layContact = null;
        target.tvContactAuth = null;
        target.ivContactArrow = null;
        target.layZhima = null;
        target.tvZhimaAuth = null;
        target.ivZhimaArrow = null;
        target.layOpr = null;
        target.tvOprAuth = null;
        target.ivOprArrow = null;
        target.tvContactLabel = null;
        target.tvZhimaLabel = null;
        target.tvOprLabel = null;
        target.btnSubmit = null;

        // Removing each listener breaks the link from the view back to this binding and its
        // target.
        layFaceView.setOnClickListener(null);
        layFaceView = null;
        layContactView.setOnClickListener(null);
        layContactView = null;
        layZhimaView.setOnClickListener(null);
        layZhimaView = null;
        layOprView.setOnClickListener(null);
        layOprView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;

        // Clearing target last marks the binding as spent.
        this.target = null;
    }
}
