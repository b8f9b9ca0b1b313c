/*
 * Shows the user's computing-power score and the verification tasks that raise it, and refreshes
 * both each time the screen resumes. updateStatue fetches the completed verifications and greys
 * out and disables each finished task's row, while getHashrate fetches the score and a ranking
 * line. init makes the task rows unclickable, and they become clickable only after a successful
 * status reply. The face row's tag is shared state: it is "0" until the reply lists face
 * verification and "1" after, and onClick reads it to gate three other tasks.
 */
package com.evvotra.credit.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.bean.UserAuth;
import com.evvotra.credit.bean.UserPower;
import com.evvotra.credit.http.BaseObserver;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.util.SpUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 算力
 */

public class HashrateActivity extends BaseActivity {


    @BindView(R.id.iv_face_bar)
    ImageView faceBarImg;
    @BindView(R.id.tv_face_award)
    TextView faceAwardTxt;
    @BindView(R.id.iv_weixin_bar)
    ImageView weixinBarImg;
    @BindView(R.id.tv_weixin_award)
    TextView weixinAwardTxt;
    @BindView(R.id.iv_zhima_bar)
    ImageView zhimaBarImg;
    @BindView(R.id.tv_zhima_award)
    TextView zhimaAwardTxt;
    @BindView(R.id.iv_opr_bar)
    ImageView oprBarImg;
    @BindView(R.id.tv_opr_reward)
    TextView oprRewardTxt;
    @BindView(R.id.iv_contacts_bar)
    ImageView contactsBarImg;
    @BindView(R.id.tv_contact_reward)
    TextView contactRewardTxt;
    @BindView(R.id.iv_everyday_bar)
    ImageView everydayBarImg;
    @BindView(R.id.tv_everyday_award)
    TextView everydayAward;
    @BindView(R.id.iv_face)
    ImageView faceIv;
    @BindView(R.id.iv_weixin)
    ImageView weixinIv;
    @BindView(R.id.iv_zhima)
    ImageView zhimaIv;
    @BindView(R.id.iv_opr)
    ImageView oprImg;
    @BindView(R.id.iv_contact)
    ImageView contactsImg;
    @BindView(R.id.iv_everyday)
    ImageView everyDayImg;
    @BindView(R.id.tv_zmrz)
    TextView zmrzTxt;
    @BindView(R.id.tv_rate)
    TextView rateTxt;
    @BindView(R.id.tv_hashrate)
    TextView hashrateTxt;
    @BindView(R.id.tv_opr)
    TextView oprTxt;
    @BindView(R.id.tv_contacts)
    TextView contactsTxt;
    @BindView(R.id.lay_uploading_contacts)
    LinearLayout uploadingContactsLay;
    @BindView(R.id.lay_operator_auth)
    LinearLayout operatorAuthLay;
    /**
     * Its tag doubles as the face-verification flag. It is "0" from init and "1" once the status
     * reply lists type "1"; onClick compares it with "1".
     */
    @BindView(R.id.lay_face)
    LinearLayout faceLay;
    @BindView(R.id.lay_weixin)
    LinearLayout weixinLay;
    @BindView(R.id.lay_zhima)
    LinearLayout zhimaLay;
    /**
     * Holds the score request's subscription from onSubscribe. Each onResume replaces it, and
     * onDestroy disposes whichever one was stored last.
     */
    private Disposable disposable;

    @Override
    protected String setTitle() {
        return "提升算力";
    }

    @Override
    protected int contentView() {
        return R.layout.ac_hashrate;
    }

    @SuppressLint("WrongConstant")
    @Override
    protected void init() {
        // Rows stay unclickable until updateStatue gets a "00" reply, so a tap can't open a task
        // before its status is known.
        faceLay.setClickable(false);
        weixinLay.setClickable(false);
        zhimaLay.setClickable(false);
        uploadingContactsLay.setClickable(false);
        operatorAuthLay.setClickable(false);
        faceLay.setTag("0");
    }

    /**
     * Fetches the list of completed verifications. On a "00" reply every row is first made
     * clickable, then each listed type disables and greys its own row, so rows missing from the
     * list stay open. Any other code shows a network toast and leaves the rows as they were, and
     * onFailure changes nothing.
     */
    private void updateStatue() {
        RetrofitManager.getInstance().create(RetrofitService.class)
                .userAuth()
                .compose(RxSchedulersHelper.<HttpResult<List<UserAuth>>>io_main())
                .subscribe(new BaseObserver<List<UserAuth>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<UserAuth>> result) throws Exception {
                        if (!result.getCode().equals("00")) {
                            Toast.makeText(mContext, "数据获取失败，请检查网络", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        List<UserAuth> items = result.getResult();
                        faceLay.setClickable(true);
                        weixinLay.setClickable(true);
                        zhimaLay.setClickable(true);
                        uploadingContactsLay.setClickable(true);
                        operatorAuthLay.setClickable(true);

                        // Type "1" maps to the face row, "2" to weixin, "4" to zhima, "5" to the
                        // operator row and "8" to the contacts-upload row; other types are
                        // skipped. Each match sets the row's award text to "已验证" (verified) in
                        // grey. For example, the types ["1","8"] leave weixin, zhima and operator
                        // clickable.
                        for (int i = 0; i < items.size(); i++) {
                            //人脸
                            if (items.get(i).getAuthType().equals("1")) {
                                faceIv.setImageResource(R.mipmap.ic_face_2);
                                faceLay.setClickable(false);
                                // Only the face branch sets the tag, which unlocks the operator,
                                // contacts and zhima rows in onClick.
                                faceLay.setTag("1");
                                faceAwardTxt.setTextColor(Color.parseColor("#9A9A9A"));
                                faceAwardTxt.setText("已验证");
                                faceBarImg.setImageResource(R.mipmap.bg_hashrate_bar_gray);
                            } else if (items.get(i).getAuthType().equals("2")) {
                                weixinIv.setImageResource(R.mipmap.ic_weixin_2);
                                weixinLay.setClickable(false);
                                weixinAwardTxt.setTextColor(Color.parseColor("#9A9A9A"));
                                weixinAwardTxt.setText("已验证");
                                weixinBarImg.setImageResource(R.mipmap.bg_hashrate_bar_gray);
                            } else if (items.get(i).getAuthType().equals("4")) {
                                zhimaLay.setClickable(false);
                                zhimaIv.setImageResource(R.mipmap.ic_zhima2);
                                zhimaAwardTxt.setTextColor(Color.parseColor("#9A9A9A"));
                                zhimaAwardTxt.setText("已验证");
                                zhimaBarImg.setImageResource(R.mipmap.bg_hashrate_bar_gray);
                            } else if (items.get(i).getAuthType().equals("5")) {
                                operatorAuthLay.setClickable(false);
                                oprImg.setImageResource(R.mipmap.ic_contact2);
                                oprRewardTxt.setTextColor(Color.parseColor("#9A9A9A"));
                                oprRewardTxt.setText("已验证");
                                oprBarImg.setImageResource(R.mipmap.bg_hashrate_bar_gray);
                            } else if (items.get(i).getAuthType().equals("8")) {
                                uploadingContactsLay.setClickable(false);
                                contactsImg.setImageResource(R.mipmap.ic_phone2);
                                contactRewardTxt.setTextColor(Color.parseColor("#9A9A9A"));
                                contactRewardTxt.setText("已验证");
                                contactsBarImg.setImageResource(R.mipmap.bg_hashrate_bar_gray);
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetworkError) throws Exception {

                    }
                });
    }

    /**
     * Posts the stored user id as a JSON string field and shows the returned score. For example,
     * id 42 is sent as {"userId":"42"}.
     */
    private void getHashrate() {
        final int userId = SpUtil.getInt(SpUtil.USER_ID);
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        RetrofitManager.getInstance().create(RetrofitService.class)
                .getHashrate(RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map)))
                .compose(RxSchedulersHelper.<HttpResult<UserPower>>io_main())
                .subscribe(new Observer<HttpResult<UserPower>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(HttpResult<UserPower> result) {
                        // A non-"00" reply hides the score and shows the server's message. A
                        // transport error only shows a toast and leaves the score view's
                        // visibility as it was.
                        if (!result.getCode().equals("00")) {
                            hashrateTxt.setVisibility(View.GONE);
                            Toast.makeText(HashrateActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // The ranking line is filled and shown only when rate is present; for
                            // example, 85 reads 已超过85%的用户 (ahead of 85% of users). Otherwise the
                            // line keeps its previous state.
                            if (result.getResult().getRate() != null) {
                                rateTxt.setText("已超过" + result.getResult().getRate() + "%的用户");
                                rateTxt.setVisibility(View.VISIBLE);
                            }
                            hashrateTxt.setText(result.getResult().getPower());
                            hashrateTxt.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(HashrateActivity.this, "算力值获取失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests run on every resume, so coming back from a verification screen refreshes
        // the rows and the score.
        updateStatue();
        getHashrate();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            disposable.dispose();
        }
    }

    @OnClick({R.id.iv_back, R.id.lay_operator_auth, R.id.lay_uploading_contacts,
            R.id.lay_face, R.id.lay_weixin, R.id.lay_zhima})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lay_face:
                startActivity(new Intent(this, FaceCheckActivity.class));
                break;
            case R.id.lay_operator_auth:
                if (!faceLay.getTag().equals("1")) {
                    Toast.makeText(this, "请先完成人脸识别", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(this, OperatorAuthActivity.class));
                break;
            case R.id.lay_uploading_contacts:
                if (!faceLay.getTag().equals("1")) {
                    Toast.makeText(this, "请先完成人脸识别", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(this, UploadingContactsActivity.class));
                break;
            case R.id.lay_weixin:
                startActivity(new Intent(this, PublicAccountActivity.class));
                break;
            case R.id.lay_zhima:
                if (!faceLay.getTag().equals("1")) {
                    Toast.makeText(this, "请先完成人脸识别", Toast.LENGTH_SHORT).show();
                    return;
                }
                startActivity(new Intent(this, ZMRZAuthActivity.class));
                break;
        }
    }
}
