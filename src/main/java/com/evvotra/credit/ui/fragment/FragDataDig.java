/*
 * Runs the main mining screen: resuming or un-hiding the fragment requests the coin account, whose
 * success starts the daily-login check and the pending-reward count. Both daily-login outcomes
 * then load the computing-power and coin rankings and submit collected coins through getCoin, and
 * getCoin's success fetches a fresh coin fruit set that repaints up to ten floating star views.
 * Tapping a star animates it toward the wallet and moves its value from the in-memory localCoin
 * into the persisted SpCoin under the same key; once the current day's in-memory map is empty, the
 * collected maps are submitted. Pausing or hiding also submits collected coins. Popups reach the
 * screen as what codes handled by the field handler.
 */
package com.evvotra.credit.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseFragment;
import com.evvotra.credit.bean.CalRank;
import com.evvotra.credit.bean.CoinAccount;
import com.evvotra.credit.bean.CoinAccountVo;
import com.evvotra.credit.bean.CoinFruit;
import com.evvotra.credit.bean.CoinRank;
import com.evvotra.credit.bean.ComputingPower;
import com.evvotra.credit.bean.GetCoin;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.bean.SpCoin;
import com.evvotra.credit.bean.User;
import com.evvotra.credit.db.DaoUtils;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.model.CoinAccountReqModel;
import com.evvotra.credit.model.CoinFruitReqModel;
import com.evvotra.credit.model.DailyLoginModel;
import com.evvotra.credit.model.GetCoinModel;
import com.evvotra.credit.model.RankModel;
import com.evvotra.credit.model.SetAutoDigModel;
import com.evvotra.credit.model.UserNuauthModel;
import com.evvotra.credit.model.impl.CoinAccountReqImpl;
import com.evvotra.credit.model.impl.CoinFruitReqImpl;
import com.evvotra.credit.model.impl.DailyLoginImpl;
import com.evvotra.credit.model.impl.GetCoinImpl;
import com.evvotra.credit.model.impl.RankImpl;
import com.evvotra.credit.model.impl.SetAutoDigImpl;
import com.evvotra.credit.model.impl.UserNuauthImpl;
import com.evvotra.credit.ui.activity.CheatActivity;
import com.evvotra.credit.ui.activity.CrtCalActivity;
import com.evvotra.credit.ui.activity.HashrateActivity;
import com.evvotra.credit.ui.activity.InviteFriends;
import com.evvotra.credit.ui.activity.LoanWebActivity;
import com.evvotra.credit.ui.activity.MainActivity;
import com.evvotra.credit.ui.activity.MessagesActivity;
import com.evvotra.credit.ui.activity.MyWalletActivity;
import com.evvotra.credit.ui.adapter.CalRankAdapter;
import com.evvotra.credit.ui.adapter.CoinRankAdapter;
import com.evvotra.credit.ui.popup.AddCalDialog;
import com.evvotra.credit.ui.popup.CommonPopupWindow;
import com.evvotra.credit.util.AccountUtil;
import com.evvotra.credit.util.SpUtil;
import com.evvotra.credit.util.Tool;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import q.rorbin.badgeview.QBadgeView;

/**
 * Implements seven request-listener interfaces, so every network result for this screen comes back
 * through the callback methods below and drives the next request in the chain.
 */
public class FragDataDig extends BaseFragment implements CoinAccountReqModel.Listener, SetAutoDigModel.Listener, CoinFruitReqModel.Listener, GetCoinModel.Listener, RankModel.Listener, DailyLoginModel.Listener, UserNuauthModel.Listener {

    @BindView(R.id.iv_cal_rank)
    ImageView ivCalRank;
    @BindView(R.id.iv_coin_rank)
    ImageView ivCoinRank;
    @BindView(R.id.lay_cal_rank)
    RelativeLayout layCalRank;
    @BindView(R.id.lay_coin_rank)
    RelativeLayout layCoinRank;
    @BindView(R.id.rcv_cal_rank)
    RecyclerView rcvCalRank;
    @BindView(R.id.rcv_coin_rank)
    RecyclerView rcvCoinRank;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_cur_cal)
    TextView tvCurCal;
    @BindView(R.id.tv_cur_mine)
    TextView tvCurMine;
    @BindView(R.id.iv_auto_dig)
    ImageView ivAutoDig;
    @BindView(R.id.tv_crt_rank)
    TextView tvCrtRank;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.iv_up_hashrate)
    ImageView hashrateImg;
    @BindView(R.id.iv_invite_friends)
    ImageView inviteFriendsImg;
    @BindView(R.id.lay_invite)
    public LinearLayout layInvite;
    @BindView(R.id.lay_cal_uo)
    public LinearLayout layCalUo;
    @BindView(R.id.lay_wallet)
    public LinearLayout layWallet;
    @BindView(R.id.lay_sample)
    LinearLayout laySample;
    @BindView(R.id.lay_sample_star)
    LinearLayout laySampleStar;
    @BindView(R.id.lay_star1)
    LinearLayout layStar1;
    @BindView(R.id.lay_star2)
    LinearLayout layStar2;
    @BindView(R.id.lay_star3)
    LinearLayout layStar3;
    @BindView(R.id.lay_star4)
    LinearLayout layStar4;
    @BindView(R.id.lay_star5)
    LinearLayout layStar5;
    @BindView(R.id.lay_star6)
    LinearLayout layStar6;
    @BindView(R.id.lay_star7)
    LinearLayout layStar7;
    @BindView(R.id.lay_star8)
    LinearLayout layStar8;
    @BindView(R.id.lay_star9)
    LinearLayout layStar9;
    @BindView(R.id.lay_star10)
    LinearLayout layStar10;
    @BindView(R.id.tv_coin_1)
    TextView tvCoin1;
    @BindView(R.id.tv_coin_2)
    TextView tvCoin2;
    @BindView(R.id.tv_coin_3)
    TextView tvCoin3;
    @BindView(R.id.tv_coin_4)
    TextView tvCoin4;
    @BindView(R.id.tv_coin_5)
    TextView tvCoin5;
    @BindView(R.id.tv_coin_6)
    TextView tvCoin6;
    @BindView(R.id.tv_coin_7)
    TextView tvCoin7;
    @BindView(R.id.tv_coin_8)
    TextView tvCoin8;
    @BindView(R.id.tv_coin_9)
    TextView tvCoin9;
    @BindView(R.id.tv_coin_10)
    TextView tvCoin10;
    @BindView(R.id.lay_mian_1)
    RelativeLayout layMian1;
    @BindView(R.id.lay_cheat)
    LinearLayout layCheat;
    @BindView(R.id.lay_msg_parent)
    LinearLayout msglay;
    @BindView(R.id.tv_msg)
    TextView msgTxt;
    @BindView(R.id.tv_sample_star)
    TextView tvSampleStar;
    @BindView(R.id.tv_unfinish_reward)
    TextView tvUnfinishReward;


    /**
     * Filled only by onCoinAccountSuccess; the daily-login callbacks read its user id, so they
     * depend on the account request having succeeded first.
     */
    private CoinAccount coinAccount;
    /**
     * Mirrors the server's openMining flag when the account loads; after a successful toggle it is
     * flipped locally rather than re-read from the server.
     */
    private boolean isOpenDig;
    private CommonPopupWindow popupWindow;
    /**
     * In-memory copy of the coins not yet tapped, keyed "1" to "10" to match the ten star views;
     * entries are removed as stars are collected.
     */
    private SpCoin localCoin = new SpCoin();
    /**
     * Set by showCoin to "firstDay" or "secondDay"; it chooses which map updateSP moves a tapped
     * value between.
     */
    private String curCoinDay;
    /**
     * Holds "cal_rank" or "coin_rank" and decides which list and which rank text are visible.
     */
    private String crtTab = "cal_rank";
    /**
     * Rank numbers kept as text so setCrtRankTab can show whichever tab is active without another
     * request.
     */
    private String calRank = "";
    private String digRank = "";
    /**
     * Computing power from the last rank response, passed to HashrateActivity under the "hashrate"
     * extra; it stays null until that response arrives.
     */
    private String crtCal;
    /**
     * Both lists are cleared and refilled in place, so the adapters created around them keep the
     * same list instances and only need a change notification.
     */
    private List<ComputingPower> computingPowerList = new ArrayList<>();
    private List<CoinAccountVo> coinAccountList = new ArrayList<>();
    private CoinRankAdapter coinRankAdapter;
    private CalRankAdapter calRankAdapter;
    private User user;
    QBadgeView qBadgeView;
    MediaPlayer mMediaPlayer;
    MainActivity mainActivity;
    /**
     * Read once when the fragment is constructed; a value of 0 is treated as no logged-in user,
     * and the lifecycle methods then skip their requests.
     */
    private int userId = SpUtil.getInt(SpUtil.USER_ID);

    /**
     * Message codes 1, 2 and 3 match the "dailyLogin", "loginTimeOut" and "autoSwitch" types built
     * by showPop; any other code is ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    createPopup();
                    break;
                case 2:
                    // For code 2 the message carries the error text in obj.
                    goLogin(msg.obj.toString());
                    break;
                case 3:
                    autoSwitch();
                    break;
            }
        }
    };

    @Override
    public void loadData() {
        mainActivity = (MainActivity) getActivity();
        // A new player is created for every view; onDestroyView releases it.
        mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.coin_move);
        // Stars start hidden behind the sample placeholder until a coin fruit response decides
        // which ones to show.
        hideStar();
        laySample.setVisibility(View.VISIBLE);
        // The auto-dig switch stays disabled until onCoinAccountSuccess has set isOpenDig, so a
        // tap cannot toggle from an unknown state.
        ivAutoDig.setEnabled(false);
        // Seeds the stored SpCoin with empty maps when none is stored, because updateSP and
        // clearSp read those maps without a null check.
        if (SpUtil.getLocalCoin(SpUtil.LOCAL_COIN) == null) {
            iniSP();
        }


        ivBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), LoanWebActivity.class));
            }
        });


        // Each star gets a random start delay of 0 to 499 ms so the ten stars do not bob in step;
        // the placeholder starts at once.
        Random random = new Random();
        floatAnim(laySample, 0);
        floatAnim(layStar1, random.nextInt(500));
        floatAnim(layStar2, random.nextInt(500));
        floatAnim(layStar3, random.nextInt(500));
        floatAnim(layStar4, random.nextInt(500));
        floatAnim(layStar5, random.nextInt(500));
        floatAnim(layStar6, random.nextInt(500));
        floatAnim(layStar7, random.nextInt(500));
        floatAnim(layStar8, random.nextInt(500));
        floatAnim(layStar9, random.nextInt(500));
        floatAnim(layStar10, random.nextInt(500));

        qBadgeView = new QBadgeView(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the request chain: account, then daily login, then ranks and coin submission.
        if (userId != 0) {
            ReqCointAccount(userId);
        }
        getNickName();
        MobclickAgent.onPageStart("MainMining");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (userId != 0) {
            // Submits collected coins when leaving the screen; getCoin itself returns early when
            // no stored maps exist.
            getCoin(userId);
        }
        MobclickAgent.onPageEnd("MainMining");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Fragments switched by show and hide do not get onPause or onResume, so the same submit
        // and reload pair is repeated here.
        if (hidden) {
            if (userId != 0) {
                getCoin(userId);
            }

        } else {
            if (userId != 0) {
                ReqCointAccount(userId);
            }
            getNickName();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // loadData creates a new player for each view.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }


    public void getNickName() {
        // Reads the current user from the local database on each call so a changed nickname
        // appears when the screen is shown again.
        user = DaoUtils.getUserManager().curUser();
        // Without a nickname the masked mobile number is shown instead.
        if (user.getNickName() == null) {
            String mobile = user.getUserMobile();
            tvNickName.setText(AccountUtil.maskPhone(mobile));
        } else {
            tvNickName.setText(user.getNickName());
        }
    }

    private void hideStar() {
        layStar1.setVisibility(View.GONE);
        layStar2.setVisibility(View.GONE);
        layStar3.setVisibility(View.GONE);
        layStar4.setVisibility(View.GONE);
        layStar5.setVisibility(View.GONE);
        layStar6.setVisibility(View.GONE);
        layStar7.setVisibility(View.GONE);
        layStar8.setVisibility(View.GONE);
        layStar9.setVisibility(View.GONE);
        layStar10.setVisibility(View.GONE);
    }

    private void dailyLogin() {
        // The result arrives in onDailyLoginSuccess or onAlreadyDailyLoginSuccess, both of which
        // continue loading the screen.
        DailyLoginImpl dailyLogin = new DailyLoginImpl();
        dailyLogin.dailyLogin(FragDataDig.this);
    }

    /**
     * Builds a centred reward popup for the daily login with a fixed "+1" reward; its button only
     * dismisses it.
     */
    private void createPopup() {
        popupWindow = new CommonPopupWindow.Builder(FragDataDig.this.getActivity())
                .setView(R.layout.pop_get_reward)
                .setBackGroundLevel(0.2f)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .setViewListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view) {
                        TextView title = (TextView) view.findViewById(R.id.tv_title);
                        TextView reward_cal = (TextView) view.findViewById(R.id.tv_reward_cal);
                        Button btn_login = (Button) view.findViewById(R.id.btn_login);
                        title.setText("每日登录");
                        reward_cal.setText("+1");
                        btn_login.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();
        // Anchored to the activity's decor view so the popup centres on the whole window rather
        // than on this fragment's layout.
        popupWindow.showAtLocation(FragDataDig.this.getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    private void goLogin(String errorMsg) {
        AccountUtil.noPermission(getActivity(), errorMsg);
    }

    /**
     * Confirmation popup shown before auto-dig is switched off; confirm requests the opposite of
     * isOpenDig, but isOpenDig itself only changes in onSetAutoDigSuccess.
     */
    private void autoSwitch() {
        popupWindow = new CommonPopupWindow.Builder(FragDataDig.this.getActivity())
                .setView(R.layout.pop_auto_switch)
                .setBackGroundLevel(0.2f)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setOutsideTouchable(true)
                .setViewListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view) {
                        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
                        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                            }
                        });
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                popupWindow.dismiss();
                                setAutoDig(!isOpenDig);
                            }
                        });
                    }
                })
                .create();
        popupWindow.showAtLocation(FragDataDig.this.getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Posts after delayTime ms and then forwards a coded message to the field handler. For
     * example, "loginTimeOut" with 1000 sends what=2 and the error text after one second, which
     * ends in goLogin; an unknown type leaves what at 0, which the handler ignores.
     */
    private void showPop(final String type, final String errorMsg, long delayTime) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Message message = new Message();
                switch (type) {
                    case "dailyLogin":
                        message.what = 1;
                        break;
                    case "loginTimeOut":
                        message.what = 2;
                        message.obj = errorMsg;
                        break;
                    case "autoSwitch":
                        message.what = 3;
                        break;
                }
                handler.sendMessage(message);
            }
        }, delayTime);
    }

    /**
     * Sends {"userId": "<id>"} with the id as a string; the result comes back in onCalRankSuccess
     * or onCalRankFailure.
     */
    private void calRankLoad(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        String json = new Gson().toJson(params);
        RankImpl rank = new RankImpl();
        rank.calRank(this, json);
    }

    /**
     * Same request body as the rank loads; the result lands in onFirstLoginSuccess,
     * onNoFirstLoginSuccess or onFirstLoginFailure.
     */
    private void isFirstLogin(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        String json = new Gson().toJson(params);
        DailyLoginImpl dailyLogin = new DailyLoginImpl();
        dailyLogin.firstLogin(this, json);
    }

    private void coinRankLoad(String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        String json = new Gson().toJson(params);
        RankImpl rank = new RankImpl();
        rank.coinRank(this, json);
    }

    /**
     * Submits the persisted collected maps, not localCoin, so only values already moved by
     * updateSP are sent.
     */
    private void getCoin(int userId) {
        GetCoin getCoin = new GetCoin();
        getCoin.setUserId(userId);
        SpCoin SpCoin = SpUtil.getLocalCoin(SpUtil.LOCAL_COIN);
        // Skips the request when nothing has been stored yet or either stored map is missing.
        if (SpCoin == null || SpCoin.getFirstdayMap() == null || SpCoin.getSeconddayMap() == null) {
            return;
        }
        getCoin.setFirstdayMap(SpCoin.getFirstdayMap());
        getCoin.setSeconddayMap(SpCoin.getSeconddayMap());
        String json = new Gson().toJson(getCoin);
        GetCoinImpl getCoinImpl = new GetCoinImpl();
        getCoinImpl.getCoin(this, json);
    }

    private void coinFruitReq(int userId) {
        Map<String, String> params = new HashMap<>();
        // The result arrives in onCoinFruitSuccess, which repaints the stars.
        params.put("userId", String.valueOf(userId));
        String json = new Gson().toJson(params);
        CoinFruitReqImpl coinFruitReq = new CoinFruitReqImpl();
        coinFruitReq.coinFruitReq(this, json);
    }


    //coin accout info
    public void ReqCointAccount(int userId) {
        // The user id is sent as a string value in the JSON body, matching the other requests in
        // this screen.
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        String json = new Gson().toJson(params);
        CoinAccountReqImpl coinAccountReq = new CoinAccountReqImpl();
        coinAccountReq.coinAccountReq(this, json);
        coinAccountReq.generateCoinFlag();
    }

    private void setAutoDig(boolean isOpened) {
        Map<String, String> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        // The server flag is sent as "1" to open mining and "0" to close it.
        params.put("openMining", isOpened ? "1" : "0");
        String json = new Gson().toJson(params);
        SetAutoDigImpl setAutoDig = new SetAutoDigImpl();
        setAutoDig.setAutoDig(this, json);
    }


    //star float anim
    private void floatAnim(View view, int delay) {
        // X sways from -9 to 9 and back over 1800 ms and Y from -6 to 6 and back over 1500 ms;
        // with different periods the combined path drifts instead of repeating one straight line.
        List<Animator> animList = new ArrayList<>();

        //go left & right
        ObjectAnimator xAnim = ObjectAnimator.ofFloat(view, "translationX", -9f, 9f, -9f);
        xAnim.setDuration(1800);
        xAnim.setRepeatCount(ValueAnimator.INFINITE);
        xAnim.setRepeatMode(ObjectAnimator.RESTART);
        xAnim.start();
        animList.add(xAnim);

        //go up & down
        ObjectAnimator yAnim = ObjectAnimator.ofFloat(view, "translationY", -6f, 6f, -6f);
        yAnim.setDuration(1500);
        yAnim.setRepeatCount(ValueAnimator.INFINITE);
        yAnim.setRepeatMode(ObjectAnimator.RESTART);
        yAnim.start();
        animList.add(yAnim);

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animList);
        set.setStartDelay(delay);
        set.start();
    }

    /**
     * Slides a tapped star from its own screen position to the wallet's. For example, a star at
     * (100, 400) and the wallet at (300, 50) give a move of (200, -350) over one second.
     */
    private void coinMoveAnim(final View view) {
        // Raising the view keeps it drawn above its siblings while it moves.
        view.bringToFront();
        int[] viewLoc = new int[2];
        int[] walletLoc = new int[2];

        view.getLocationOnScreen(viewLoc);
        layWallet.getLocationOnScreen(walletLoc);

        Animation moveAnim = new TranslateAnimation(0f, walletLoc[0] - viewLoc[0], 0f, walletLoc[1] - viewLoc[1]);
        moveAnim.setDuration(1000);
        // With fillAfter false the view does not stay at the wallet once the animation ends.
        moveAnim.setFillAfter(false);

        moveAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The star is hidden and disabled as soon as the move starts, so a second tap
                // cannot collect the same coin twice; it stays hidden until showCoin shows it
                // again.
                view.setVisibility(View.GONE);
                view.setEnabled(false);
                mMediaPlayer.start();
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only the enabled state is restored here; visibility stays GONE.
                view.setEnabled(true);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(moveAnim);
    }

    /**
     * Each star click starts the move animation and then records the coin under the key that
     * matches the star's number.
     */
    @OnClick({R.id.iv_auto_dig, R.id.iv_up_hashrate, R.id.iv_invite_friends, R.id.lay_star1, R.id.lay_star2, R.id.lay_star3,
            R.id.lay_star4, R.id.lay_star5, R.id.lay_star6, R.id.lay_star7, R.id.lay_star8, R.id.lay_star9, R.id.lay_star10, R.id.lay_wallet, R.id.lay_coin_rank, R.id.lay_cal_rank, R.id.lay_cal, R.id.lay_cheat, 2131296538})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_auto_dig:
                // Turning auto-dig off asks for confirmation first; turning it on sends the
                // request at once.
                if (isOpenDig) {

                    showPop("autoSwitch", "", 0);
                } else {
                    setAutoDig(!isOpenDig);
                }
                break;
            case R.id.iv_invite_friends:

                Intent intent1 = new Intent(getActivity(), InviteFriends.class);
                startActivity(intent1);

                break;
            case R.id.iv_up_hashrate:

                Intent intent = new Intent(getActivity(), HashrateActivity.class);
                intent.putExtra("hashrate", crtCal);
                startActivity(intent);

                break;
            case R.id.lay_cheat:

                Intent cheat = new Intent(getActivity(), CheatActivity.class);
                startActivity(cheat);

                break;
            case R.id.lay_wallet:
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
            case R.id.lay_msg:
                startActivity(new Intent(getActivity(), MessagesActivity.class));
                break;
            case R.id.lay_coin_rank:
                // Switching only happens when the other tab is tapped, so tapping the active tab
                // does nothing.
                if (!crtTab.equals("coin_rank")) {
                    crtTab = "coin_rank";
                    ivCalRank.setVisibility(View.GONE);
                    ivCoinRank.setVisibility(View.VISIBLE);
                    rcvCalRank.setVisibility(View.GONE);
                    rcvCoinRank.setVisibility(View.VISIBLE);
                    setCrtRankTab();
                }
                break;
            case R.id.lay_cal_rank:
                if (!crtTab.equals("cal_rank")) {
                    crtTab = "cal_rank";
                    ivCalRank.setVisibility(View.VISIBLE);
                    ivCoinRank.setVisibility(View.GONE);
                    rcvCalRank.setVisibility(View.VISIBLE);
                    rcvCoinRank.setVisibility(View.GONE);
                    setCrtRankTab();
                }
                break;
            case R.id.lay_cal:

                Intent calculate = new Intent(getActivity(), CrtCalActivity.class);
                startActivity(calculate);

                break;
            case R.id.lay_star1:
                coinMoveAnim(layStar1);
                updateSP("1");
                break;
            case R.id.lay_star2:
                coinMoveAnim(layStar2);
                updateSP("2");
                break;
            case R.id.lay_star3:
                coinMoveAnim(layStar3);
                updateSP("3");
                break;
            case R.id.lay_star4:
                coinMoveAnim(layStar4);
                updateSP("4");
                break;
            case R.id.lay_star5:
                coinMoveAnim(layStar5);
                updateSP("5");
                break;
            case R.id.lay_star6:
                coinMoveAnim(layStar6);
                updateSP("6");
                break;
            case R.id.lay_star7:
                coinMoveAnim(layStar7);
                updateSP("7");
                break;
            case R.id.lay_star8:
                coinMoveAnim(layStar8);
                updateSP("8");
                break;
            case R.id.lay_star9:
                coinMoveAnim(layStar9);
                updateSP("9");
                break;
            case R.id.lay_star10:
                coinMoveAnim(layStar10);
                updateSP("10");
                break;
        }

    }

    /**
     * Uses the stored coins when either stored map has entries; otherwise it asks the server for a
     * fresh fruit set.
     */
    private void selectSP() {

        SpCoin localCoins = null;
        localCoins = SpUtil.getLocalCoin(SpUtil.LOCAL_COIN);
        if (localCoins != null && ((localCoins.getFirstdayMap() != null && !localCoins.getFirstdayMap().isEmpty()) || (localCoins.getSeconddayMap() != null && !localCoins.getSeconddayMap().isEmpty()))) {
            localCoin = localCoins;
        } else {
            coinFruitReq(userId);
        }

    }

    /**
     * Moves one tapped coin from localCoin into the stored SpCoin. For example, with curCoinDay
     * "firstDay" and key "3", the stored first-day map gets localCoin's value for "3" and is
     * persisted, "3" is removed from localCoin, and when localCoin's first-day map is then empty
     * the stored maps are submitted, whose success reloads a fresh fruit set.
     */
    private void updateSP(String key) {
        SpCoin SpCoins;
        if (curCoinDay.equals("firstDay")) {
            SpCoins = SpUtil.getLocalCoin(SpUtil.LOCAL_COIN);
            // The value is copied before the key is removed from localCoin below; reversing these
            // steps would store null for the key.
            SpCoins.getFirstdayMap().put(key, localCoin.getFirstdayMap().get(key));
            SpUtil.putLocalCoin(SpUtil.LOCAL_COIN, SpCoins);
            if (localCoin.getFirstdayMap() != null && localCoin.getFirstdayMap().containsKey(key)) {
                localCoin.getFirstdayMap().remove(key);
            }
            // A fresh round is only requested after every star of the current day has been
            // collected.
            if (localCoin.getFirstdayMap().size() == 0) {
                SpUtil.putLocalCoin(SpUtil.LOCAL_COIN, SpCoins);
                getCoin(userId);
            }
        } else if (curCoinDay.equals("secondDay")) {
            SpCoins = SpUtil.getLocalCoin(SpUtil.LOCAL_COIN);
            SpCoins.getSeconddayMap().put(key, localCoin.getSeconddayMap().get(key));
            SpUtil.putLocalCoin(SpUtil.LOCAL_COIN, SpCoins);
            if (localCoin.getSeconddayMap() != null && localCoin.getSeconddayMap().containsKey(key)) {
                localCoin.getSeconddayMap().remove(key);
            }
            if (localCoin.getSeconddayMap().size() == 0) {
                SpUtil.putLocalCoin(SpUtil.LOCAL_COIN, SpCoins);
                getCoin(userId);
            }
        }

    }

    /**
     * Seeds storage with empty day maps, the next map set to "firstDay" and allClick false, so
     * later reads have maps to put into and clear.
     */
    private void iniSP() {
        Map<String, String> mapFirst = new HashMap<>();
        Map<String, String> mapSecond = new HashMap<>();
        SpCoin SpCoin = new SpCoin();
        SpCoin.setUserId(userId);
        SpCoin.setFirstdayMap(mapFirst);
        SpCoin.setSeconddayMap(mapSecond);
        SpCoin.setNextMap("firstDay");
        SpCoin.setAllClick(false);
        SpUtil.putLocalCoin(SpUtil.LOCAL_COIN, SpCoin);
    }

    private void insertLocalCoin(SpCoin SpCoin) {
        SpUtil.putLocalCoin(SpUtil.LOCAL_COIN, SpCoin);
        // Stores the given coins and then decides between reusing them and asking the server.
        selectSP();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_data_dig;
    }

    @Override
    public void onCoinAccountSuccess(CoinAccount coinAccount) {
        this.coinAccount = coinAccount;
        // Mining counts as open only when the server returns exactly 1.
        isOpenDig = coinAccount.getOpenMining() == 1;
        if (isOpenDig) {
            ivAutoDig.setImageResource(R.mipmap.first_ic_open);
            tvSampleStar.setText("正在生长中...");
        } else {
            ivAutoDig.setImageResource(R.mipmap.first_ic_shut);
            tvSampleStar.setText("暂停生长，将无法赚取奖励");
        }
        // Enabling here means the switch is usable only after the account state is known.
        ivAutoDig.setEnabled(true);
        // Both requests are sent without waiting for each other; the daily-login callbacks load
        // the rest of the screen.
        dailyLogin();
        getUserAllAuth();
    }

    @Override
    public void onCoinAccountTimeOut(String msg) {
        // Waits one second before sending the user to the login flow with the server's message.
        showPop("loginTimeOut", msg, 1000);
    }

    private void getUserAllAuth() {
        String token = SpUtil.getString(SpUtil.TOKEN);
        // Sends the stored token; the count comes back in onGetUserUnauthSuccess.
        new UserNuauthImpl().getUserUnauth(this, token);
    }

    @Override
    public void onCoinAccountFailure(String msg) {
        Toast.makeText(getActivity(), "账户查询失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCoinAccountNetError() {
        // Network errors are reported through the host activity's shared error view.
        mainActivity.showNetError(true);
    }

    @Override
    public void onSetAutoDigSuccess() {
        // Flips the local state instead of reading the server value, so it stays correct only if
        // each request toggles exactly once.
        isOpenDig = !isOpenDig;
        if (isOpenDig) {
            ivAutoDig.setImageResource(R.mipmap.first_ic_open);
            tvSampleStar.setText("正在生长中...");
        } else {
            ivAutoDig.setImageResource(R.mipmap.first_ic_shut);
            tvSampleStar.setText("暂停生长，将无法赚取奖励");
        }
        Toast.makeText(getActivity(), "设置成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSetAutoDigFailure(String msg) {
        Toast.makeText(getActivity(), "设置失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCoinFruitSuccess(CoinFruit coinFruit) {
        // A successful fruit response clears the activity's network error view.
        mainActivity.showNetError(false);
        localCoin.setUserId(userId);
        localCoin.setFirstdayMap(coinFruit.getFirstdayMap());
        localCoin.setSeconddayMap(coinFruit.getSeconddayMap());
        // Wipes the stored collected maps; with the new fruit set taken from the response, earlier
        // collected values are dropped.
        this.clearSp();
        // Day 1 is chosen when both maps are full or when the first map exists with at most ten
        // entries. For example, 4 first-day and 10 second-day entries show day 1, while 12
        // first-day and 3 second-day entries show day 2. An empty first-day map also picks day 1,
        // which hides the placeholder and shows no star.
        if (localCoin.getFirstdayMap() != null && localCoin.getSeconddayMap() != null && localCoin.getFirstdayMap().size() == 10 && localCoin.getSeconddayMap().size() == 10) {
            showCoin(1);
        } else if (localCoin.getFirstdayMap() != null && localCoin.getFirstdayMap().size() <= 10) {
            showCoin(1);
        } else if (localCoin.getSeconddayMap() != null && localCoin.getSeconddayMap().size() <= 10) {
            showCoin(2);
        } else if (localCoin.getFirstdayMap() == null && localCoin.getSeconddayMap() == null) {
            laySample.setVisibility(View.VISIBLE);
            hideStar();
        }

    }

    /**
     * Relies on the stored maps existing, which iniSP ensures before the first use.
     */
    private void clearSp() {
        SpCoin SpCoin = SpUtil.getLocalCoin(SpUtil.LOCAL_COIN);
        SpCoin.getFirstdayMap().clear();
        SpCoin.getSeconddayMap().clear();
        SpUtil.putLocalCoin(SpUtil.LOCAL_COIN, SpCoin);
    }

    /**
     * Only shows stars whose key exists; stars for missing keys keep their previous visibility,
     * which is GONE after a collection or hideStar.
     */
    private void showCoin(int day) {
        laySample.setVisibility(View.GONE);
        Map curMap;
        if (day == 1) {
            curCoinDay = "firstDay";
            curMap = localCoin.getFirstdayMap();
        } else {
            curCoinDay = "secondDay";
            curMap = localCoin.getSeconddayMap();
        }
        if (curMap.containsKey("1")) {
            layStar1.setVisibility(View.VISIBLE);
            // Each value is turned into a string and shortened by Tool.getSmallValue before it is
            // shown on the star.
            tvCoin1.setText(Tool.getSmallValue(curMap.get("1").toString()));
        }
        if (curMap.containsKey("2")) {
            layStar2.setVisibility(View.VISIBLE);
            tvCoin2.setText(Tool.getSmallValue(curMap.get("2").toString()));
        }
        if (curMap.containsKey("3")) {
            layStar3.setVisibility(View.VISIBLE);
            tvCoin3.setText(Tool.getSmallValue(curMap.get("3").toString()));
        }
        if (curMap.containsKey("4")) {
            layStar4.setVisibility(View.VISIBLE);
            tvCoin4.setText(Tool.getSmallValue(curMap.get("4").toString()));
        }
        if (curMap.containsKey("5")) {
            layStar5.setVisibility(View.VISIBLE);
            tvCoin5.setText(Tool.getSmallValue(curMap.get("5").toString()));
        }
        if (curMap.containsKey("6")) {
            layStar6.setVisibility(View.VISIBLE);
            tvCoin6.setText(Tool.getSmallValue(curMap.get("6").toString()));
        }
        if (curMap.containsKey("7")) {
            layStar7.setVisibility(View.VISIBLE);
            tvCoin7.setText(Tool.getSmallValue(curMap.get("7").toString()));
        }
        if (curMap.containsKey("8")) {
            layStar8.setVisibility(View.VISIBLE);
            tvCoin8.setText(Tool.getSmallValue(curMap.get("8").toString()));
        }
        if (curMap.containsKey("9")) {
            layStar9.setVisibility(View.VISIBLE);
            tvCoin9.setText(Tool.getSmallValue(curMap.get("9").toString()));
        }
        if (curMap.containsKey("10")) {
            layStar10.setVisibility(View.VISIBLE);
            tvCoin10.setText(Tool.getSmallValue(curMap.get("10").toString()));
        }
    }

    @Override
    public void onCoinFruitFailure(String msg) {
        Toast.makeText(getActivity(), "数据加载失败，请检查网络。", Toast.LENGTH_SHORT).show();
        // On failure the placeholder replaces all stars.
        laySample.setVisibility(View.VISIBLE);
        hideStar();
    }

    @Override
    public void onCoinFruitNetError() {
        mainActivity.showNetError(true);
    }

    @Override
    public void onGetCoinSuccess() {
        // Submitting collected coins is followed by a fresh fruit request, which closes the
        // collect-and-reload loop.
        coinFruitReq(userId);
    }

    @Override
    public void onGetCoinFailure(String msg) {
        laySample.setVisibility(View.VISIBLE);
        hideStar();
    }

    @Override
    public void onGetCoinNetError() {
        mainActivity.showNetError(true);
    }

    @Override
    public void onCalRankSuccess(CalRank calRank) {
        // The computing power is shown and also kept in crtCal for the hashrate screen.
        tvCurCal.setText(String.valueOf(calRank.getComputingPower()));
        crtCal = String.valueOf(calRank.getComputingPower());
        this.calRank = String.valueOf(calRank.getRanking());
        computingPowerList.clear();
        computingPowerList.addAll(calRank.getComputingPowerList());
        // The list is refilled before the adapter call so a first-time adapter and a notification
        // both see the new rows.
        setRcvAdapter();
        setCrtRankTab();
    }

    /**
     * Creates the layout manager and adapter on the first response only; later responses just
     * notify, since the adapter already holds computingPowerList.
     */
    private void setRcvAdapter() {
        if (calRankAdapter == null) {
            LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rcvCalRank.setLayoutManager(llm);
            // Nested scrolling is turned off so the list scrolls with its parent layout instead of
            // on its own.
            rcvCalRank.setNestedScrollingEnabled(false);
            calRankAdapter = new CalRankAdapter(R.layout.item_cal_rank, computingPowerList);
            rcvCalRank.setAdapter(calRankAdapter);
        } else {
            calRankAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the user's rank for the active tab; the rank text is empty until that tab's rank
     * response arrives.
     */
    private void setCrtRankTab() {
        if (crtTab.equals("cal_rank")) {
            tvCrtRank.setText("我的算力排名  " + calRank);
            crtTab = "cal_rank";
        } else {
            tvCrtRank.setText("我的奖励排名  " + digRank);
            crtTab = "coin_rank";
        }

    }

    @Override
    public void onCalRankFailure(String msg) {
        Toast.makeText(getActivity(), "获取算力排名失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCoinRankSuccess(CoinRank coinRank) {
        // compareTo ignores scale, so a zero such as 0.00 also shows plain "0" instead of going
        // through getSmallValue.
        if (coinRank.getCoinNum().compareTo(BigDecimal.ZERO) == 0) {
            tvCurMine.setText("0");
        } else {
            tvCurMine.setText(Tool.getSmallValue(String.valueOf(coinRank.getCoinNum())));
        }
        this.digRank = String.valueOf(coinRank.getRanking());
        coinAccountList.clear();
        coinAccountList.addAll(coinRank.getCoinAccountList());
        setRcvCoinAdapter();
        setCrtRankTab();
    }

    /**
     * Same create-once, notify-later pattern as setRcvAdapter, built around coinAccountList.
     */
    private void setRcvCoinAdapter() {
        if (coinRankAdapter == null) {
            LinearLayoutManager llm = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            rcvCoinRank.setLayoutManager(llm);
            rcvCoinRank.setNestedScrollingEnabled(false);
            coinRankAdapter = new CoinRankAdapter(R.layout.item_coin_rank, coinAccountList);
            rcvCoinRank.setAdapter(coinRankAdapter);
        } else {
            coinRankAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCoinRankFailure(String msg) {
        Toast.makeText(getActivity(), "获取奖励排名失败", Toast.LENGTH_SHORT).show();
    }

    private void getMessage() {

        // Builds the service from the shared Retrofit instance; io_main runs the call off the main
        // thread and delivers results on it.
        RetrofitService retrofitService = RetrofitManager.getInstance().create(RetrofitService.class);
        retrofitService.message()
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Observer<HttpResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult data) {
                        // Only code "00" updates the badge; other codes leave it as it is.
                        if (!data.getCode().equals("00")) {
                            return;
                        }
                        // The result is parsed as an integer count and drawn as a badge at the top
                        // end of the message layout.
                        qBadgeView
                                .bindTarget(msglay)
                                .setBadgeNumber(Integer.parseInt(data.getResult().toString()))
                                .setBadgeGravity(Gravity.END | Gravity.TOP);
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onFirstLoginSuccess() {

    }

    @Override
    public void onNoFirstLoginSuccess() {

    }

    @Override
    public void onDailyLoginSuccess() {
        // A first daily login shows a "+1" dialog, then runs the same three loads as
        // onAlreadyDailyLoginSuccess.
        new AddCalDialog(getActivity(), "每日登录", "1", null).show();
        // All three loads use the user id from coinAccount, which onCoinAccountSuccess set before
        // dailyLogin was called.
        calRankLoad(String.valueOf(coinAccount.getUserId()));
        coinRankLoad(String.valueOf(coinAccount.getUserId()));
        getCoin(coinAccount.getUserId());
    }

    @Override
    public void onAlreadyDailyLoginSuccess() {
        calRankLoad(String.valueOf(coinAccount.getUserId()));
        coinRankLoad(String.valueOf(coinAccount.getUserId()));
        getCoin(coinAccount.getUserId());
    }

    @Override
    public void onDailyLoginFailure(String msg) {
        Toast.makeText(getActivity(), "每日登陆失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFirstLoginFailure(String msg) {
        Toast.makeText(getActivity(), "数据加载失败，请检查网络。", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFirstDayGetted() {

    }

    @Override
    public void onSecondDayGetted() {

    }

    @Override
    public void onGetUserUnauthSuccess(String result) {
        // The result must be a numeric string; a non-numeric value makes Integer.valueOf throw
        // NumberFormatException.
        int num = Integer.valueOf(result);
        // The count badge shows only for positive counts; zero or a negative count hides it and
        // resets the text to "0".
        if (num > 0) {
            tvUnfinishReward.setVisibility(View.VISIBLE);
            tvUnfinishReward.setText(String.valueOf(num));
        } else {
            tvUnfinishReward.setVisibility(View.GONE);
            tvUnfinishReward.setText("0");
        }
    }

    @Override
    public void onGetUsrUnauthFailure(String msg) {
        Toast.makeText(getActivity(), "数据加载失败，请检查网络。", Toast.LENGTH_SHORT).show();
    }
}
