/*
 * Shows the user center: the current user's nickname, or a masked mobile number when no nickname
 * is set, plus entries that open other screens or dialogs. The user is read from the local user
 * store on load and again each time the nickname dialog closes, because the fragment is that
 * dialog's dismiss listener. When there is no current user, a logout dialog is shown instead.
 */
package com.evvotra.credit.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseFragment;
import com.evvotra.credit.bean.User;
import com.evvotra.credit.db.DaoUtils;
import com.evvotra.credit.ui.activity.AdviceActivity;
import com.evvotra.credit.ui.activity.AutonymInfoActivity;
import com.evvotra.credit.ui.activity.HelpWebActivity;
import com.evvotra.credit.ui.activity.MyWalletActivity;
import com.evvotra.credit.ui.activity.SetActivity;
import com.evvotra.credit.ui.popup.CustomServiceDialog;
import com.evvotra.credit.ui.popup.LogoutDialog;
import com.evvotra.credit.ui.popup.UpdateNicknameDialog;
import com.evvotra.credit.util.AccountUtil;

/**
 * 用户中心 fragment
 */
public class FragUserCenter extends BaseFragment implements DialogInterface.OnDismissListener {

    /**
     * The user most recently loaded by updateUser; null after updateUser finds no current user.
     */
    private User user;

    @BindView(R.id.tv_user_name)
    TextView userName;

    @Override
    public void loadData() {
        updateUser();

    }

    /**
     * Tapping either the name text or the edit icon opens the same nickname dialog.
     */
    @OnClick({R.id.lay_autonym, R.id.tv_user_name, R.id.lay_advice, R.id.lay_my_wallet, R.id.lay_FAQ, R.id.lay_custom_service, R.id.lay_set, R.id.iv_modification})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_user_name:
            case R.id.iv_modification:
                showDialog();
                break;
            case R.id.lay_advice:
                startActivity(new Intent(getActivity(), AdviceActivity.class));
                break;
            case R.id.lay_my_wallet:
                startActivity(new Intent(getActivity(), MyWalletActivity.class));
                break;
            case R.id.lay_FAQ:
                startActivity(new Intent(getActivity(), HelpWebActivity.class));
                break;
            case R.id.lay_custom_service:
                //客服
                showServiceDialog();
                break;
            case R.id.lay_set:
                startActivity(new Intent(getActivity(), SetActivity.class));
                break;
            case R.id.lay_autonym:
                startActivity(new Intent(getActivity(), AutonymInfoActivity.class));
                break;
        }
    }

    private void showServiceDialog() {
        new CustomServiceDialog(getContext()).show();
    }


    /**
     * With this fragment as the dismiss listener, the name text refreshes after the dialog closes,
     * whether or not the nickname changed.
     */
    private void showDialog() {
        UpdateNicknameDialog dialog = new UpdateNicknameDialog(getActivity(), user.getNickName());
        dialog.setOnDismissListener(this);
        dialog.show();
    }


    private void updateUser() {
        // The user is re-read from the store each time rather than reused from the field, so
        // changes written to the store since the last load show up.
        user = DaoUtils.getUserManager().curUser();
        // With no current user the method returns before touching the name text, which keeps the
        // text it already had.
        if(user == null) {
            //提示重新登录
            new LogoutDialog(getActivity()).show();
            return;
        }
        // Any exception while formatting or setting the text is swallowed, and the name text stays
        // as it was.
        try {
            // A null nickname shows the maskPhone result for the mobile number instead; a non-null
            // nickname, even an empty one, is shown as is.
            if(user.getNickName() == null) {
                String phone = user.getUserMobile();
                userName.setText(AccountUtil.maskPhone(phone));
            } else {
                userName.setText(user.getNickName());
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking under MainUserCenter starts here and ends in onPause.
        MobclickAgent.onPageStart("MainUserCenter"); 
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainUserCenter"); 
    }

    @Override
    public void onDismiss(DialogInterface di) {
        // Only the nickname dialog is given this listener, so this runs when that dialog closes
        // and reloads and redisplays the user.
        updateUser();
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_user_center;
    }
}
