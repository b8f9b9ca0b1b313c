/*
 * Wires a HashrateActivity instance to its layout for the ButterKnife view-binding library. The
 * constructor finds every bound view under the given root, stores it in the activity's fields and
 * attaches click forwarders, and unbind undoes all of it. Six views send their clicks to the
 * activity's single onClick, which must tell them apart by view id: the five LinearLayouts and the
 * back icon. The clickable views are also kept here as fields, because unbind needs them to detach
 * listeners after the activity's own references are cleared. Construct once per layout; unbind may
 * then run once.
 */
package com.evvotra.credit.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

/**
 * T is bounded by HashrateActivity, so the fields assigned here and onClick can be reached
 * directly on the target from this package.
 */
public class HashrateActivity_ViewBinding<T extends HashrateActivity> implements Unbinder {
  /**
   * These clickable views are held only so unbind can remove their listeners; the back icon has no
   * activity field, so this class holds its only reference.
   */
  private View faceLayView;

  private View weixinLayView;

  private View zhimaLayView;

  private View uploadingContactsLayView;

  private View operatorAuthLayView;

  private View ivBackView;


  /**
   * unbind sets this to null, which is how a second unbind call is detected.
   */
  protected T target;

  /**
   * Must run on the UI thread; source is the root view that every id lookup below searches.
   */
  @UiThread
  public HashrateActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an IllegalStateException when the id is absent, and the description
    // string names the field and method so that error says what failed to bind.
    view = Utils.findRequiredView(source, R.id.lay_face, "field 'faceLay' and method 'onClick'");
    // castView checks the found view against the declared type and fails the same way on a
    // mismatch, so a layout change away from LinearLayout surfaces at bind time.
    target.faceLay = Utils.castView(view, R.id.lay_face, "field 'faceLay'", LinearLayout.class);
    faceLayView = view;
    // A debouncing listener drops clicks that arrive in quick succession, then passes the clicked
    // view to onClick so the activity can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_weixin, "field 'weixinLay' and method 'onClick'");
    target.weixinLay = Utils.castView(view, R.id.lay_weixin, "field 'weixinLay'", LinearLayout.class);
    weixinLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_zhima, "field 'zhimaLay' and method 'onClick'");
    target.zhimaLay = Utils.castView(view, R.id.lay_zhima, "field 'zhimaLay'", LinearLayout.class);
    zhimaLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.lay_uploading_contacts, "field 'uploadingContactsLay' and method 'onClick'");
    target.uploadingContactsLay = Utils.castView(view, R.id.lay_uploading_contacts, "field 'uploadingContactsLay'", LinearLayout.class);
    uploadingContactsLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and cast in one call and are not kept here, since
    // unbind only has to null the activity's field for them.
    target.contactsImg = Utils.findRequiredViewAsType(source, R.id.iv_contact, "field 'contactsImg'", ImageView.class);
    target.contactsTxt = Utils.findRequiredViewAsType(source, R.id.tv_contacts, "field 'contactsTxt'", TextView.class);
    target.contactRewardTxt = Utils.findRequiredViewAsType(source, R.id.tv_contact_reward, "field 'contactRewardTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lay_operator_auth, "field 'operatorAuthLay' and method 'onClick'");
    target.operatorAuthLay = Utils.castView(view, R.id.lay_operator_auth, "field 'operatorAuthLay'", LinearLayout.class);
    operatorAuthLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.oprImg = Utils.findRequiredViewAsType(source, R.id.iv_opr, "field 'oprImg'", ImageView.class);
    target.oprTxt = Utils.findRequiredViewAsType(source, R.id.tv_opr, "field 'oprTxt'", TextView.class);
    target.oprRewardTxt = Utils.findRequiredViewAsType(source, R.id.tv_opr_reward, "field 'oprRewardTxt'", TextView.class);
    target.everyDayImg = Utils.findRequiredViewAsType(source, R.id.iv_everyday, "field 'everyDayImg'", ImageView.class);
    target.hashrateTxt = Utils.findRequiredViewAsType(source, R.id.tv_hashrate, "field 'hashrateTxt'", TextView.class);
    target.rateTxt = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'rateTxt'", TextView.class);
    target.faceIv = Utils.findRequiredViewAsType(source, R.id.iv_face, "field 'faceIv'", ImageView.class);
    target.weixinIv = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'weixinIv'", ImageView.class);
    target.zhimaIv = Utils.findRequiredViewAsType(source, R.id.iv_zhima, "field 'zhimaIv'", ImageView.class);
    target.zmrzTxt = Utils.findRequiredViewAsType(source, R.id.tv_zmrz, "field 'zmrzTxt'", TextView.class);
    target.faceAwardTxt = Utils.findRequiredViewAsType(source, R.id.tv_face_award, "field 'faceAwardTxt'", TextView.class);
    target.weixinAwardTxt = Utils.findRequiredViewAsType(source, R.id.tv_weixin_award, "field 'weixinAwardTxt'", TextView.class);
    target.everydayAward = Utils.findRequiredViewAsType(source, R.id.tv_everyday_award, "field 'everydayAward'", TextView.class);
    target.zhimaAwardTxt = Utils.findRequiredViewAsType(source, R.id.tv_zhima_award, "field 'zhimaAwardTxt'", TextView.class);
    target.faceBarImg = Utils.findRequiredViewAsType(source, R.id.iv_face_bar, "field 'faceBarImg'", ImageView.class);
    target.everydayBarImg = Utils.findRequiredViewAsType(source, R.id.iv_everyday_bar, "field 'everydayBarImg'", ImageView.class);
    target.weixinBarImg = Utils.findRequiredViewAsType(source, R.id.iv_weixin_bar, "field 'weixinBarImg'", ImageView.class);
    target.contactsBarImg = Utils.findRequiredViewAsType(source, R.id.iv_contacts_bar, "field 'contactsBarImg'", ImageView.class);
    target.zhimaBarImg = Utils.findRequiredViewAsType(source, R.id.iv_zhima_bar, "field 'zhimaBarImg'", ImageView.class);
    target.oprBarImg = Utils.findRequiredViewAsType(source, R.id.iv_opr_bar, "field 'oprBarImg'", ImageView.class);
    // The back icon is bound for its click only; no activity field receives it, so it appears
    // again only in the listener teardown below.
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
    // The target is read into a local before the null check, so a repeated unbind fails fast
    // instead of touching views already released.
    com.evvotra.credit.ui.activity.HashrateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the views be collected with the layout; activity code that
    // touches them after unbind sees null.
    target.faceLay = null;
    target.weixinLay = null;
    target.zhimaLay = null;
    target.uploadingContactsLay = null;
    target.contactsImg = null;
    target.contactsTxt = null;
    target.contactRewardTxt = null;
    target.operatorAuthLay = null;
    target.oprImg = null;
    target.oprTxt = null;
    target.oprRewardTxt = null;
    target.everyDayImg = null;
    target.hashrateTxt = null;
    target.rateTxt = null;
    target.faceIv = null;
    target.weixinIv = null;
    target.zhimaIv = null;
    target.zmrzTxt = null;
    target.faceAwardTxt = null;
    target.weixinAwardTxt = null;
    target.everydayAward = null;
    target.zhimaAwardTxt = null;
    target.faceBarImg = null;
    target.everydayBarImg = null;
    target.weixinBarImg = null;
    target.contactsBarImg = null;
    target.zhimaBarImg = null;
    target.oprBarImg = null;

    // Listeners are detached before the references drop because each anonymous listener holds the
    // target, which would otherwise stay reachable from the views.
    faceLayView.setOnClickListener(null);
    faceLayView = null;
    weixinLayView.setOnClickListener(null);
    weixinLayView = null;
    zhimaLayView.setOnClickListener(null);
    zhimaLayView = null;
    uploadingContactsLayView.setOnClickListener(null);
    uploadingContactsLayView = null;
    operatorAuthLayView.setOnClickListener(null);
    operatorAuthLayView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;

    // This is cleared last and marks the binding as spent.
    this.target = null;
  }
}
