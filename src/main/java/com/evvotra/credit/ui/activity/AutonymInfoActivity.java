/*
 * Shows whether the current user has passed real-name verification and, once they have, a masked
 * name and ID number. On each onResume, getAuth fetches the user's auth entries from the server.
 * If any entry has type "1", the screen switches to the verified state and getUserData fetches the
 * name and ID. getUserData writes them into the shared user object, saves it to the local database
 * and calls updateUI. While unverified, the identity row stays tappable and opens
 * FaceCheckActivity.
 */
package com.evvotra.credit.ui.activity;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.bean.User;
import com.evvotra.credit.bean.UserAuth;
import com.evvotra.credit.db.DaoUtils;
import com.evvotra.credit.http.BaseObserver;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.util.AccountUtil;

import java.util.List;

/**
 * 实名信息
 */
public class AutonymInfoActivity extends BaseActivity {

    @BindView(R.id.name_txt)
    TextView nameTxt;
    @BindView(R.id.tv_idcard)
    TextView idcardTxt;
    @BindView(R.id.iv_prompt)
    ImageView ivPrompt;
    @BindView(R.id.iv_more)
    ImageView moreIv;
    @BindView(R.id.tv_id_status)
    TextView tvIdStatus;
    @BindView(R.id.lay_id_card)
    LinearLayout idCardLay;
    @BindView(R.id.lay_identity)
    LinearLayout identityLay;
    /**
     * Loaded from the local database in init; getUserData overwrites its name and ID with server
     * values and saves it, so updateUI always reads from this object.
     */
    private User user;

    @Override
    protected int contentView() {
        return R.layout.ac_autonym_info;
    }

    @Override
    protected void init() {
        user = DaoUtils.getUserManager().curUser();
    }

    @Override
    protected String setTitle() {
        return "实名信息";
    }

    /**
     * Each value is shown only when present. The name keeps just its first character followed by
     * "**", so "Alex" shows as "A**"; substring(0,1) needs a non-empty name.
     */
    private void updateUI(){
        if (user.getFullName() != null){
            nameTxt.setText(user.getFullName().substring(0,1)+"**");
        }
        if (user.getIdCard() != null){
            idcardTxt.setText(AccountUtil.maskIdentity(user.getIdCard()));
        }
    }

    private void getUserData(){
        RetrofitManager.getInstance().create(RetrofitService.class)
                .userData()
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new BaseObserver<User>() {
                    @Override
                    protected void onSuccess(HttpResult<User> t) throws Exception {
                        // "00" is the success code. Any other code leaves the cached user and the
                        // screen unchanged.
                        if (!t.getCode().equals("00")){
                            Toast.makeText(mContext, "数据获取失败，请检查网络", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        user.setFullName(t.getResult().getFullName());
                        user.setIdCard(t.getResult().getIdCard());
                        DaoUtils.getUserManager().updateObject(user);
                        updateUI();
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        Toast.makeText(mContext, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void getAuth(){
        // The row is disabled before the request so it cannot be tapped while the status is
        // unknown. It stays disabled if the request fails or the code is not "00".
        identityLay.setClickable(false);
        RetrofitManager.getInstance().create(RetrofitService.class)
                .userAuth()
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new BaseObserver<List<UserAuth>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<UserAuth>> t) throws Exception {
                        if (!t.getCode().equals("00")){
                            Toast.makeText(mContext, "数据获取失败，请检查网络", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        List<UserAuth> authList = t.getResult();
                        identityLay.setClickable(true);
                        // Unverified defaults are set first and the loop overrides them, so an
                        // empty list shows "未认证". Every entry of type "1" starts its own
                        // getUserData call, so duplicate entries cause repeated fetches.
                        tvIdStatus.setText("未认证");
                        tvIdStatus.setTextColor(ContextCompat.getColor(AutonymInfoActivity.this, R.color.yellow_color));
                        ivPrompt.setVisibility(View.VISIBLE);
                        moreIv.setVisibility(View.VISIBLE);
                        for (int i=0;i<authList.size();i++){
                            if (authList.get(i).getAuthType().equals("1")){
                                tvIdStatus.setText("已认证");
                                tvIdStatus.setTextColor(ContextCompat.getColor(AutonymInfoActivity.this, R.color.dark_gray_color));
                                ivPrompt.setVisibility(View.GONE);
                                moreIv.setVisibility(View.GONE);
                                identityLay.setClickable(false);
                                idCardLay.setVisibility(View.VISIBLE);
                                getUserData();
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        Toast.makeText(mContext, "数据获取失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume lets the status update after returning from
        // FaceCheckActivity.
        getAuth();
    }

    @OnClick({R.id.lay_identity})
    public void onClick(View view){
        startActivity(new Intent(this,FaceCheckActivity.class));
    }
}
