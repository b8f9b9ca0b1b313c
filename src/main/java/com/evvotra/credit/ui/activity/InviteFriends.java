/*
 * Shows the user's invite code and the reward rules returned by the server, and refreshes them
 * each time the screen resumes. The response fills the code, the two reward totals, three rule
 * lines built from server amounts, one fixed rule line and an optional tip. Clicks either copy the
 * displayed code to the clipboard or open InviteCodeActivity with that code. The latest request's
 * Disposable is kept so onDestroy can cancel it.
 */
package com.evvotra.credit.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvotra.credit.App;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.bean.InvitationResp;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.util.Tool;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class InviteFriends extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.invite_code)
    TextView tvInviteCode;
    @BindView(R.id.tv_2th_reword)
    TextView tv2thReword;
    @BindView(R.id.tv_1th_reword)
    TextView tv1thReword;
    @BindView(R.id.tv_1st_reward_value)
    TextView tv1stRewordValue;
    @BindView(R.id.tv_2st_reward_value)
    TextView tv2stRewordValue;
    @BindView(R.id.tv_3st_reward_value)
    TextView tv3stRewordValue;
    @BindView(R.id.tv_4st_reward_value)
    TextView tv4stRewordValue;
    @BindView(R.id.lay_tip)
    LinearLayout layTip;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    /**
     * Overwritten by every request's onSubscribe, so only the most recent subscription is disposed
     * in onDestroy.
     */
    private Disposable disposable;

    @Override
    protected String setTitle() {
        return "邀请好友";
    }

    @Override
    protected int contentView() {
        return R.layout.ac_invite_friends;
    }

    @Override
    protected void init() {

    }


    /**
     * Loading here rather than in init repeats the request each time the user returns to this
     * screen, so the figures stay current.
     */
    @Override
    protected void onResume() {
        super.onResume();
        invitationIndex();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    private void invitationIndex() {
        RetrofitManager.getInstance().create(RetrofitService.class)
                .invitationIndex()
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Observer<HttpResult<InvitationResp>>() {
                    @Override
                    public void onNext(HttpResult<InvitationResp> result) {
                        // "00" is the success code; any other code keeps the previous contents and
                        // shows a failure toast.
                        if (result.getCode().equals("00")) {
                            InvitationResp resp = result.getResult();
                            tvInviteCode.setText(resp.getInvitationCode());
                            // Each server amount is passed through Tool.getSmallValue with 0 and
                            // then has the "KALC" suffix appended; the same pattern is used in the
                            // rule lines below.
                            tv1thReword.setText(Tool.getSmallValue(resp.getFirstRewards().toString(), 0) + "KALC");
                            tv2thReword.setText(Tool.getSmallValue(resp.getSecondRewards().toString(), 0) + "KALC");
                            tv1stRewordValue.setText("1、每邀请一个好友完成注册，并通过人脸识别认证，你就可以获得" + Tool.getSmallValue(resp.getOneLevelCoin().toString(), 0) + "KALC奖励，你的好友将获得" + Tool.getSmallValue(resp.getAutonymLevelCoin().toString(), 0) + "KALC奖励。");
                            tv2stRewordValue.setText("2、你邀请的好友再次邀请他人完成注册，即二级好友，当二级好友通过人脸识别认证，你将获得" + Tool.getSmallValue(resp.getTwoLevelCoin().toString(), 0) + "KALC奖励。");
                            tv3stRewordValue.setText("3、单日最高获奖上限" + Tool.getSmallValue(resp.getMaxInvitationCoin().toString(), 0) + "KALC。");
                            // The fourth rule is fixed text and does not depend on the response.
                            tv4stRewordValue.setText("4、我们拥有法律范围内对于活动的最终解释权，并将严查虚假邀请，一经发现将取消资格。");
                            // The tip block is hidden only when the tip is null. An empty string
                            // still shows the block with empty text.
                            if (resp.getTip() == null) {
                                layTip.setVisibility(View.GONE);
                            } else {
                                layTip.setVisibility(View.VISIBLE);
                                tvTip.setText(resp.getTip());
                            }
                        } else {
                            Toast.makeText(InviteFriends.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(InviteFriends.this, "数据获取失败，请检查网络。", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Saved so that onDestroy can cancel the request if it is still running.
                        disposable = d;
                    }
                });
    }

    @OnClick({R.id.iv_back, R.id.btn_submit, R.id.tv_copy_invite})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                Intent intent = new Intent(InviteFriends.this, InviteCodeActivity.class);
                // Passes whatever tvInviteCode currently shows, which is the last code set from a
                // successful response.
                intent.putExtra("tvInviteCode", tvInviteCode.getText().toString());
                startActivity(intent);
                break;
            case R.id.tv_copy_invite:
                final String inviteCode = tvInviteCode.getText().toString();
                // The confirmation toast appears before the clipboard write is made.
                Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
                // The application context's clipboard is used, and the clip is stored as plain
                // text with a null label.
                ClipboardManager cmb = (ClipboardManager) App.getContext().getSystemService(CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText(null, inviteCode));
                //我们可以读取Clipboard中的内容
                if (cmb.hasPrimaryClip()) {
                    CharSequence cs = cmb.getPrimaryClip().getItemAt(0).getText();
                }
                break;
        }
    }
}
