/*
 * Connects FragDataDig's layout to the fragment: it fills forty-five view fields on the target and
 * attaches click listeners to nineteen views, each of which forwards to the target's single
 * onClick, where the view id decides the action. Some views are both a field and a click source,
 * some are only a field, and lay_cal and lay_msg are only click sources. The constructor runs once
 * against the inflated view. unbind then clears the target's fields and detaches every listener,
 * and a second unbind throws.
 */
package com.evvotra.credit.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvotra.credit.R;

public class FragDataDig_ViewBinding<T extends FragDataDig> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; null means the bindings are gone.
   */
  protected T target;

  /**
   * Each ClickView field holds a view that got a listener, only so unbind can remove it. For a
   * view that is also a target field this is a second reference, and it stays set after unbind
   * nulls the target's field, so detaching still works.
   */
  private View star1ClickView;

  private View star2ClickView;

  private View star3ClickView;

  private View star4ClickView;

  private View star5ClickView;

  private View star6ClickView;

  private View star7ClickView;

  private View star8ClickView;

  private View star9ClickView;

  private View star10ClickView;

  /**
   * layWalletClickView through layMsgClickView are the nine click sources beyond the ten star
   * cells, in the order the constructor binds them.
   */
  private View layWalletClickView;

  private View layCheatClickView;

  private View hashrateImgClickView;

  private View inviteFriendsImgClickView;

  private View ivAutoDigClickView;

  private View layCalRankClickView;

  private View layCoinRankClickView;

  private View layCalClickView;

  private View layMsgClickView;

  /**
   * Every required lookup throws IllegalStateException naming the quoted field or method when the
   * id is missing from view, and the typed lookups throw the same way on a wrong view class. Any
   * layout change that drops or retypes one of these ids therefore fails at bind time.
   */
  @UiThread
  public FragDataDig_ViewBinding(final T target, View view) {
    this.target = target;

    // One scratch variable serves every click source; its value is copied into the matching
    // ClickView field before the next lookup overwrites it.
    View view2;
    // The message text and its container are plain fields with no listener.
    target.msgTxt = Utils.findRequiredViewAsType(view, R.id.tv_msg, "field 'msgTxt'", TextView.class);
    target.msglay = Utils.findRequiredViewAsType(view, R.id.lay_msg_parent, "field 'msglay'", LinearLayout.class);
    // For a view that is both a field and a click source, the untyped lookup comes first so the
    // same view object serves for the listener; castView then checks that it is a LinearLayout
    // before assigning it.
    view2 = Utils.findRequiredView(view, R.id.lay_star1, "field 'layStar1' and method 'onClick'");
    target.layStar1 = Utils.castView(view2, R.id.lay_star1, "field 'layStar1'", LinearLayout.class);
    star1ClickView = view2;
    // The listener captures the final target, so a click calls target.onClick with the clicked
    // view. The debouncing base class drops further clicks until it re-arms, so a double tap calls
    // onClick once.
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Star cells 2 to 10 repeat the star 1 pattern exactly; each id, field and click-view name
    // carries the same index.
    view2 = Utils.findRequiredView(view, R.id.lay_star2, "field 'layStar2' and method 'onClick'");
    target.layStar2 = Utils.castView(view2, R.id.lay_star2, "field 'layStar2'", LinearLayout.class);
    star2ClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.lay_star3, "field 'layStar3' and method 'onClick'");
    target.layStar3 = Utils.castView(view2, R.id.lay_star3, "field 'layStar3'", LinearLayout.class);
    star3ClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.lay_star4, "field 'layStar4' and method 'onClick'");
    target.layStar4 = Utils.castView(view2, R.id.lay_star4, "field 'layStar4'", LinearLayout.class);
    star4ClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.lay_star5, "field 'layStar5' and method 'onClick'");
    target.layStar5 = Utils.castView(view2, R.id.lay_star5, "field 'layStar5'", LinearLayout.class);
    star5ClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.lay_star6, "field 'layStar6' and method 'onClick'");
    target.layStar6 = Utils.castView(view2, R.id.lay_star6, "field 'layStar6'", LinearLayout.class);
    star6ClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.lay_star7, "field 'layStar7' and method 'onClick'");
    target.layStar7 = Utils.castView(view2, R.id.lay_star7, "field 'layStar7'", LinearLayout.class);
    star7ClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.lay_star8, "field 'layStar8' and method 'onClick'");
    target.layStar8 = Utils.castView(view2, R.id.lay_star8, "field 'layStar8'", LinearLayout.class);
    star8ClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.lay_star9, "field 'layStar9' and method 'onClick'");
    target.layStar9 = Utils.castView(view2, R.id.lay_star9, "field 'layStar9'", LinearLayout.class);
    star9ClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.lay_star10, "field 'layStar10' and method 'onClick'");
    target.layStar10 = Utils.castView(view2, R.id.lay_star10, "field 'layStar10'", LinearLayout.class);
    star10ClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The ten coin text views, tv_coin_1 to tv_coin_10, are fields only; taps on them reach no
    // listener here.
    target.tvCoin1 = Utils.findRequiredViewAsType(view, R.id.tv_coin_1, "field 'tvCoin1'", TextView.class);
    target.tvCoin2 = Utils.findRequiredViewAsType(view, R.id.tv_coin_2, "field 'tvCoin2'", TextView.class);
    target.tvCoin3 = Utils.findRequiredViewAsType(view, R.id.tv_coin_3, "field 'tvCoin3'", TextView.class);
    target.tvCoin4 = Utils.findRequiredViewAsType(view, R.id.tv_coin_4, "field 'tvCoin4'", TextView.class);
    target.tvCoin5 = Utils.findRequiredViewAsType(view, R.id.tv_coin_5, "field 'tvCoin5'", TextView.class);
    target.tvCoin6 = Utils.findRequiredViewAsType(view, R.id.tv_coin_6, "field 'tvCoin6'", TextView.class);
    target.tvCoin7 = Utils.findRequiredViewAsType(view, R.id.tv_coin_7, "field 'tvCoin7'", TextView.class);
    target.tvCoin8 = Utils.findRequiredViewAsType(view, R.id.tv_coin_8, "field 'tvCoin8'", TextView.class);
    target.tvCoin9 = Utils.findRequiredViewAsType(view, R.id.tv_coin_9, "field 'tvCoin9'", TextView.class);
    target.tvCoin10 = Utils.findRequiredViewAsType(view, R.id.tv_coin_10, "field 'tvCoin10'", TextView.class);
    // The wallet entry is a LinearLayout field that is also a click source.
    view2 = Utils.findRequiredView(view, R.id.lay_wallet, "field 'layWallet' and method 'onClick'");
    target.layWallet = Utils.castView(view2, R.id.lay_wallet, "field 'layWallet'", LinearLayout.class);
    layWalletClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The current cal and rank texts are display fields only.
    target.tvCurCal = Utils.findRequiredViewAsType(view, R.id.tv_cur_cal, "field 'tvCurCal'", TextView.class);
    target.tvCrtRank = Utils.findRequiredViewAsType(view, R.id.tv_crt_rank, "field 'tvCrtRank'", TextView.class);
    view2 = Utils.findRequiredView(view, R.id.lay_cheat, "field 'layCheat' and method 'onClick'");
    target.layCheat = Utils.castView(view2, R.id.lay_cheat, "field 'layCheat'", LinearLayout.class);
    layCheatClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field name differs from the id: the view with id iv_up_hashrate lands in hashrateImg,
    // and error messages quote the field name, not the id.
    view2 = Utils.findRequiredView(view, R.id.iv_up_hashrate, "field 'hashrateImg' and method 'onClick'");
    target.hashrateImg = Utils.castView(view2, R.id.iv_up_hashrate, "field 'hashrateImg'", ImageView.class);
    hashrateImgClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same split here: id iv_invite_friends goes to field inviteFriendsImg.
    view2 = Utils.findRequiredView(view, R.id.iv_invite_friends, "field 'inviteFriendsImg' and method 'onClick'");
    target.inviteFriendsImg = Utils.castView(view2, R.id.iv_invite_friends, "field 'inviteFriendsImg'", ImageView.class);
    inviteFriendsImgClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cast is to ImageView, not LinearLayout, so the layout must declare an ImageView or a
    // subclass of it for this id.
    view2 = Utils.findRequiredView(view, R.id.iv_auto_dig, "field 'ivAutoDig' and method 'onClick'");
    target.ivAutoDig = Utils.castView(view2, R.id.iv_auto_dig, "field 'ivAutoDig'", ImageView.class);
    ivAutoDigClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The typed lookups fail if the layout uses anything other than a RecyclerView for
    // rcv_cal_rank or rcv_coin_rank.
    target.rcvCalRank = Utils.findRequiredViewAsType(view, R.id.rcv_cal_rank, "field 'rcvCalRank'", RecyclerView.class);
    target.rcvCoinRank = Utils.findRequiredViewAsType(view, R.id.rcv_coin_rank, "field 'rcvCoinRank'", RecyclerView.class);
    target.tvNickName = Utils.findRequiredViewAsType(view, R.id.tv_nick_name, "field 'tvNickName'", TextView.class);
    target.tvCurMine = Utils.findRequiredViewAsType(view, R.id.tv_cur_mine, "field 'tvCurMine'", TextView.class);
    // These two click sources are RelativeLayouts, unlike the LinearLayout ones above; changing
    // the layout's container type for lay_cal_rank or lay_coin_rank breaks the cast.
    view2 = Utils.findRequiredView(view, R.id.lay_cal_rank, "field 'layCalRank' and method 'onClick'");
    target.layCalRank = Utils.castView(view2, R.id.lay_cal_rank, "field 'layCalRank'", RelativeLayout.class);
    layCalRankClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.lay_coin_rank, "field 'layCoinRank' and method 'onClick'");
    target.layCoinRank = Utils.castView(view2, R.id.lay_coin_rank, "field 'layCoinRank'", RelativeLayout.class);
    layCoinRankClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here through layInvite every view is a field only and gets no listener.
    target.ivCalRank = Utils.findRequiredViewAsType(view, R.id.iv_cal_rank, "field 'ivCalRank'", ImageView.class);
    target.ivCoinRank = Utils.findRequiredViewAsType(view, R.id.iv_coin_rank, "field 'ivCoinRank'", ImageView.class);
    target.laySample = Utils.findRequiredViewAsType(view, R.id.lay_sample, "field 'laySample'", LinearLayout.class);
    target.laySampleStar = Utils.findRequiredViewAsType(view, R.id.lay_sample_star, "field 'laySampleStar'", LinearLayout.class);
    target.tvUnfinishReward = Utils.findRequiredViewAsType(view, R.id.tv_unfinish_reward, "field 'tvUnfinishReward'", TextView.class);
    target.tvSampleStar = Utils.findRequiredViewAsType(view, R.id.tv_sample_star, "field 'tvSampleStar'", TextView.class);
    // iv_banner is bound here as a field with no click listener, while FragCreditLife's binding
    // makes its own iv_banner clickable.
    target.ivBanner = Utils.findRequiredViewAsType(view, R.id.iv_banner, "field 'ivBanner'", ImageView.class);
    target.layMian1 = Utils.findRequiredViewAsType(view, R.id.lay_mian_1, "field 'layMian1'", RelativeLayout.class);
    target.layCalUo = Utils.findRequiredViewAsType(view, R.id.lay_cal_uo, "field 'layCalUo'", LinearLayout.class);
    target.layInvite = Utils.findRequiredViewAsType(view, R.id.lay_invite, "field 'layInvite'", LinearLayout.class);
    // lay_cal and lay_msg are click sources with no target field, so the fragment can react to
    // taps on them but holds no reference to either view.
    view2 = Utils.findRequiredView(view, R.id.lay_cal, "method 'onClick'");
    layCalClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view2 = Utils.findRequiredView(view, R.id.lay_msg, "method 'onClick'");
    layMsgClickView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * May be called at most once: it nulls all forty-five target fields, then detaches and drops the
   * nineteen click views, then clears target.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null this.target is the only sign of an earlier unbind, so a repeat call stops here before
    // touching the click views, which are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the target's fields drops its references into the view tree; fragment code that
    // reads these fields after unbind gets null.
    target.msgTxt = null;
    target.msglay = null;
    target.layStar1 = null;
    target.layStar2 = null;
    target.layStar3 = null;
    target.layStar4 = null;
    target.layStar5 = null;
    target.layStar6 = null;
    target.layStar7 = null;
    target.layStar8 = null;
    target.layStar9 = null;
    target.layStar10 = null;
    target.tvCoin1 = null;
    target.tvCoin2 = null;
    target.tvCoin3 = null;
    target.tvCoin4 = null;
    target.tvCoin5 = null;
    target.tvCoin6 = null;
    target.tvCoin7 = null;
    target.tvCoin8 = null;
    target.tvCoin9 = null;
    target.tvCoin10 = null;
    target.layWallet = null;
    target.tvCurCal = null;
    target.tvCrtRank = null;
    target.layCheat = null;
    target.hashrateImg = null;
    target.inviteFriendsImg = null;
    target.ivAutoDig = null;
    target.rcvCalRank = null;
    target.rcvCoinRank = null;
    target.tvNickName = null;
    target.tvCurMine = null;
    target.layCalRank = null;
    target.layCoinRank = null;
    target.ivCalRank = null;
    target.ivCoinRank = null;
    target.laySample = null;
    target.laySampleStar = null;
    target.tvUnfinishReward = null;
    target.tvSampleStar = null;
    target.ivBanner = null;
    target.layMian1 = null;
    target.layCalUo = null;
    target.layInvite = null;

    // Listeners are detached through the saved click views, not through the target fields nulled
    // above. Each anonymous listener captures target, so leaving one set would keep the fragment
    // reachable from the view.
    star1ClickView.setOnClickListener(null);
    star1ClickView = null;
    star2ClickView.setOnClickListener(null);
    star2ClickView = null;
    star3ClickView.setOnClickListener(null);
    star3ClickView = null;
    star4ClickView.setOnClickListener(null);
    star4ClickView = null;
    star5ClickView.setOnClickListener(null);
    star5ClickView = null;
    star6ClickView.setOnClickListener(null);
    star6ClickView = null;
    star7ClickView.setOnClickListener(null);
    star7ClickView = null;
    star8ClickView.setOnClickListener(null);
    star8ClickView = null;
    star9ClickView.setOnClickListener(null);
    star9ClickView = null;
    star10ClickView.setOnClickListener(null);
    star10ClickView = null;
    layWalletClickView.setOnClickListener(null);
    layWalletClickView = null;
    layCheatClickView.setOnClickListener(null);
    layCheatClickView = null;
    hashrateImgClickView.setOnClickListener(null);
    hashrateImgClickView = null;
    inviteFriendsImgClickView.setOnClickListener(null);
    inviteFriendsImgClickView = null;
    ivAutoDigClickView.setOnClickListener(null);
    ivAutoDigClickView = null;
    layCalRankClickView.setOnClickListener(null);
    layCalRankClickView = null;
    layCoinRankClickView.setOnClickListener(null);
    layCoinRankClickView = null;
    layCalClickView.setOnClickListener(null);
    layCalClickView = null;
    layMsgClickView.setOnClickListener(null);
    layMsgClickView = null;

    // Cleared last so the guard above recognises a second call.
    this.target = null;
  }
}
