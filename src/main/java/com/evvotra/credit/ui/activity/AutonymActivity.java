/*
 * Runs the real-name step: the user enters a full name and an identity card number, sees
 * validation while typing, and submits both with the user, nickname and invitation code from the
 * starting intent. onFocusChange records the active field in curEditCode, and onTextChanged uses
 * CheckUtil to validate only that field. submit validates both fields again and posts them as JSON
 * through checkIdentityCard while a loading dialog shows. On a "00" code it updates the user,
 * saves session values and the user record, and starts MainActivity on a cleared task.
 */
package com.evvotra.credit.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.bean.User;
import com.evvotra.credit.db.DaoUtils;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.ui.popup.LoadingDialog;
import com.evvotra.credit.util.CheckUtil;
import com.evvotra.credit.util.SpUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AutonymActivity extends BaseActivity implements View.OnFocusChangeListener, TextWatcher {

    @BindView(R.id.tv_name_msg)
    TextView nameMsgTxt;
    @BindView(R.id.tv_identity_msg)
    TextView identityMsgTxt;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_identity_card)
    EditText identityCardEt;
    @BindView(R.id.btn_submit)
    Button submitBtn;
    @BindView(R.id.iv_return)
    ImageView returnIv;

    /**
     * 1 means the name field and 2 the identity card field. It starts at 1, so typing before any
     * focus change is checked as a name.
     */
    private int curEditCode = 1;
    private User user;
    private Dialog dialog;
    private String invitationCode; //邀请码
    private String nickname; //昵称

    @Override
    protected int contentView() {
        return R.layout.ac_autonym;
    }

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void init() {
        nickname = getIntent().getStringExtra("nickname");
        invitationCode = getIntent().getStringExtra("invitationCode");

        submitBtn.setBackgroundResource(R.drawable.fillet_blue_bg);
        // The user must come in with the intent: submit reads its id, and the success handler
        // updates and stores it.
        user = (User) getIntent().getSerializableExtra("user");

        nameEt.setOnFocusChangeListener(this);
        identityCardEt.setOnFocusChangeListener(this);

        nameEt.addTextChangedListener(this);
        identityCardEt.addTextChangedListener(this);

        // One loading dialog is reused for every submit. It is shown before the request and
        // dismissed in onError or onComplete.
        dialog = new LoadingDialog(this);
    }

    @OnClick({R.id.btn_submit, R.id.iv_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                submit();
                break;
            case R.id.iv_return:
                finish();
                break;
        }
    }

    private void submit() {
        final String name = nameEt.getText().toString();
        final String identity = identityCardEt.getText().toString();

        /** 判断姓名、身份证信息是否合法 **/
        String identityMsg = CheckUtil.checkIdentityCard(identity);
        String nameMsg = CheckUtil.checkName(name);
        if (nameMsg != null) {
            Toast.makeText(this, nameMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        if (identityMsg != null) {
            Toast.makeText(this, identityMsg, Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, String> map = new HashMap<>();
        map.put("id", String.valueOf(user.getId()));
        map.put("fullName", name);
        map.put("idCard", identity);
        // The invitation code is sent only when it is non-empty. nickName is always sent and falls
        // back to the stored phone number, so with no nickname extra nickName carries that phone.
        if (invitationCode != null && invitationCode.length() > 0) {
            map.put("invitationCode", invitationCode);
        }
        if (nickname != null && nickname.length() > 0) {
            map.put("nickName", nickname);
        } else {
            map.put("nickName", SpUtil.getString(SpUtil.USER_PHONE));
        }

        dialog.show();

        RetrofitService service = RetrofitManager.getInstance().create(RetrofitService.class);
        Gson gson = new Gson();
        String json = gson.toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), json);
        service.checkIdentityCard(body)
                .compose(RxSchedulersHelper.<HttpResult>io_main())
                .subscribe(new Observer<HttpResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult result) {
                        if (result.getCode().equals("00")) {
                            user.setNickName(nickname);
                            user.setIdCard(identity);
                            user.setFullName(name);

                            // The token, user id and phone are saved to SpUtil before the user
                            // record is stored and the next screen opens.
                            SpUtil.putString(SpUtil.TOKEN, user.getToken());
                            SpUtil.putInt(SpUtil.USER_ID, user.getId());
                            SpUtil.putString(SpUtil.USER_PHONE, user.getUserMobile());

                            DaoUtils.getUserManager().insertOrReplace(user);
                            // NEW_TASK with CLEAR_TASK removes this screen and everything below it
                            // from the back stack, so Back from the main screen does not return
                            // here.
                            startActivity(new Intent(AutonymActivity.this, MainActivity.class)
                                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        } else {
                            // For any code other than "00" the server's own message is shown and
                            // the screen stays open.
                            Toast.makeText(AutonymActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(AutonymActivity.this, "提交失败，请检查网络", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }

                    @Override
                    public void onComplete() {
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onFocusChange(View view, boolean isFocus) {
        // Losing focus is ignored; only the field that gains focus changes curEditCode.
        if (!isFocus) return;

        switch (view.getId()) {
            case R.id.et_name:
                curEditCode = 1;
                break;
            case R.id.et_identity_card:
                curEditCode = 2;
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Both inputs share this watcher, so curEditCode, not the charSequence argument, decides
        // which field is read and validated.
        switch (curEditCode) {
            case 1:
                String name = nameEt.getText().toString();
                String msg = CheckUtil.checkName(name);
                if (msg != null) {
                    nameMsgTxt.setText(msg);
                    nameMsgTxt.setVisibility(View.VISIBLE);
                } else {
                    nameMsgTxt.setVisibility(View.GONE);
                }
                break;
            case 2:
                String id = identityCardEt.getText().toString();
                String errorMsg = CheckUtil.checkIdentityCard(id);
                if (errorMsg != null) {
                    identityMsgTxt.setText(errorMsg);
                    identityMsgTxt.setVisibility(View.VISIBLE);
                } else {
                    identityMsgTxt.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
