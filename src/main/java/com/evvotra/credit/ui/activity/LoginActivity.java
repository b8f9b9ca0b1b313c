/*
 * Logs in with a phone number and an SMS code. Tapping the send link checks the phone and opens a
 * popup with an image captcha, whose image is requested with the device id. When the captcha has
 * at least four characters, an SMS request is sent, and a success code locks the link behind a
 * 60-second countdown. Submitting checks both fields and posts a login request. On success the
 * Retrofit manager gets the new token, and the user goes either to InvitationActivity or, once
 * stored, to MainActivity. Focus and text listeners show and hide the inline error under each
 * field, and every resume deletes the stored users.
 */
package com.evvotra.credit.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.evvotra.credit.App;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.bean.User;
import com.evvotra.credit.configuration.Constant;
import com.evvotra.credit.db.DaoUtils;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.ui.popup.CommonPopupWindow;
import com.evvotra.credit.util.AccountUtil;
import com.evvotra.credit.util.CheckUtil;
import com.evvotra.credit.util.DeviceUtil;
import com.evvotra.credit.util.SpUtil;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginActivity extends BaseActivity implements View.OnFocusChangeListener, TextWatcher {

    /**
     * Length of the resend lock in seconds; the timer turns it into 60000 ms with a tick every
     * 1000 ms.
     */
    private int COUNT_DOWN = 60;
    /**
     * Which field last gained focus: 1 for phone and 2 for code. onTextChanged reads it because
     * one watcher serves both fields and its callback does not say which field changed.
     */
    private int curEditCode = 1;
    private String mobileIp;
    /**
     * Read once in init and sent with the captcha image request, the SMS request and the login
     * request.
     */
    private String deviceId;
    private CountDownTimer timer;
    @BindView(R.id.et_code) EditText codeEt;
    @BindView(R.id.et_phone) EditText phoneEt;
    @BindView(R.id.btn_login) Button loginBtn;
    @BindView(R.id.tv_send_sms) TextView sendCodeTxt;
    @BindView(R.id.tv_code_msg) TextView codeMsgTxt;
    @BindView(R.id.tv_phone_msg) TextView phoneMsgTxt;
    @BindView(R.id.tv_captcha_msg) TextView captchaMsgTxt;
    private CommonPopupWindow popupWindow;
    private ImageView captchaIv;
    private EditText captchaEt;

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected void init() {
        mobileIp = DeviceUtil.getIpAddressString();
        deviceId = DeviceUtil.getAndroidId();
        loginBtn.setBackgroundResource(R.drawable.fillet_blue_bg);
        // Example: with 42300 ms left, onTick shows "42s后重发", because integer division drops the
        // fraction. onFinish makes the link clickable again, undoing the lock set after a
        // successful SMS request.
        timer = new CountDownTimer(COUNT_DOWN * 1000, 1000) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeTxt.setText(millisUntilFinished / 1000 + "s后重发");
                sendCodeTxt.setTextColor(ContextCompat.getColor(App.getContext(), R.color.dark_gray_color));
            }

            @Override
            public void onFinish() {
                sendCodeTxt.setClickable(true);
                sendCodeTxt.setText("获取验证码");
                sendCodeTxt.setTextColor(ContextCompat.getColor(App.getContext(), R.color.blue_color));
            }
        };
        phoneEt.setOnFocusChangeListener(this);
        codeEt.setOnFocusChangeListener(this);
        phoneEt.addTextChangedListener(this);
        codeEt.addTextChangedListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it no longer updates views after the activity is destroyed.
        timer.cancel();
    }

    /**
     * Loads a new captcha into captchaIv, so the popup's views must be wired first. The
     * BASE_DEV_URL prefix of CAPTCHA_URL is replaced by the system property credit.baseUrl when
     * that is set and kept otherwise. NO_CACHE skips Picasso's memory cache, so each call shows a
     * new image rather than the last one.
     */
    private void updateCaptcha() {
        /* 更新图行验证码 */
        Picasso.with(App.getContext()).load(Constant.baseUrl.CAPTCHA_URL.replace(Constant.baseUrl.BASE_DEV_URL, System.getProperty("credit.baseUrl", Constant.baseUrl.BASE_DEV_URL)) + "?deviceId=" + deviceId).memoryPolicy(MemoryPolicy.NO_CACHE).into(captchaIv);
    }

    @Override
    protected int contentView() {
        return R.layout.ac_login;
    }

    @OnClick({R.id.btn_login, R.id.tv_send_sms, R.id.tv_agreement})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                submit();
                break;
            case R.id.tv_send_sms:
                showPopup();
                break;
            case R.id.tv_agreement:
                startActivity(new Intent(this, ClausesActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * An invalid phone shows the inline error and a toast and stops here. Otherwise the captcha
     * popup is built, wired, shown and given its first image.
     */
    private void showPopup() {
        checkPhone();
        String phone = phoneEt.getText().toString();
        String phoneMsg = CheckUtil.checkPhone(phone);
        if (phoneMsg != null) {
            Toast.makeText(this, phoneMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        // Outside touches do not dismiss the popup and the background is dimmed to level 0.2.
        // getChildView stores captchaEt and captchaIv, which sendSms and updateCaptcha read later.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setOutsideTouchable(false)
                .setView(R.layout.pop_captcha)
                .setBackGroundLevel(0.2f)
                .setWidthAndHeight(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setViewListener(new CommonPopupWindow.ViewInterface() {
                    @Override
                    public void getChildView(View view) {
                        captchaEt = (EditText) view.findViewById(R.id.et_captcha);
                        ImageView refreshIv = (ImageView) view.findViewById(R.id.iv_refresh);
                        refreshIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                updateCaptcha();
                            }
                        });
                        Button confirmBtn = (Button) view.findViewById(R.id.tv_confirm);
                        captchaIv = (ImageView) view.findViewById(R.id.iv_captcha);
                        captchaIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                updateCaptcha();
                            }
                        });
                        // Confirm repeats the phone and captcha checks that sendSms also makes, so
                        // a captcha under 4 characters is refused before any request. The popup
                        // closes as soon as the request starts, without waiting for its answer.
                        confirmBtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String phone = phoneEt.getText().toString();
                                String phoneMsg = CheckUtil.checkPhone(phone);
                                if (phoneMsg != null) {
                                    Toast.makeText(LoginActivity.this, phoneMsg, Toast.LENGTH_SHORT).show();
                                } else {
                                    String captcha = captchaEt.getText().toString();
                                    if (captcha.length() == 0) {
                                        Toast.makeText(LoginActivity.this, "请填写图形验证码", Toast.LENGTH_SHORT).show();
                                    } else if (captcha.length() < 4) {
                                        Toast.makeText(LoginActivity.this, "图形验证码位数不够", Toast.LENGTH_SHORT).show();
                                    } else {
                                        sendSms();
                                        popupWindow.dismiss();
                                    }
                                }
                            }
                        });
                        ImageView closeIv = (ImageView) view.findViewById(R.id.iv_close);
                        closeIv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                popupWindow.dismiss();
                            }
                        });
                    }
                })
                .create();
        // Focusable so the captcha field can take keyboard input; the y offset of -300 places the
        // popup 300 pixels above the centre.
        popupWindow.setFocusable(true);
        popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, -300);
        // Called after create(), so getChildView has already assigned captchaIv.
        updateCaptcha();
    }

    /**
     * Sends the phone, captcha text and device id as a JSON body. Code "00" means the SMS was
     * sent: the link is disabled and the countdown starts. Any other code shows the server's
     * message and leaves the link usable for another try.
     */
    private void sendSms() {
        String phone = phoneEt.getText().toString();
        String phoneMsg = CheckUtil.checkPhone(phone);
        if (phoneMsg != null) {
            Toast.makeText(this, phoneMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        String captcha = captchaEt.getText().toString();
        if (captcha.length() == 0) {
            Toast.makeText(this, "请填写图形验证码", Toast.LENGTH_SHORT).show();
            return;
        } else if (captcha.length() < 4) {
            Toast.makeText(this, "图形验证码位数不够", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("userPhone", phone);
        params.put("captcha", captcha);
        params.put("smsType", "0");
        params.put("type", "1");
        params.put("deviceId", deviceId);
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(params));
        Observable<HttpResult> result = RetrofitManager.getInstance().create(RetrofitService.class).sendSms(body);
        result.compose(RxSchedulersHelper.<HttpResult>io_main())
                .subscribe(new Observer<HttpResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult result) {
                        if (!result.getCode().equals("00")) {
                            Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        } else {
                            sendCodeTxt.setClickable(false);
                            timer.start();
                            if (!"release".equals("release")) {
                                Toast.makeText(LoginActivity.this, "短信已发送 " + result.getMessage(), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(LoginActivity.this, "短信已发送 ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(LoginActivity.this, "获取验证码失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs both inline checks so each field shows its own error, then stops with a toast at the
     * first check that fails.
     */
    private void submit() {
        checkPhone();
        checkCode();
        String phone = phoneEt.getText().toString();
        String code = codeEt.getText().toString();
        String phoneMsg = CheckUtil.checkPhone(phone);
        if (phoneMsg != null) {
            Toast.makeText(this, phoneMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        String codeMsg = CheckUtil.checkCode(code);
        if (codeMsg != null) {
            Toast.makeText(this, codeMsg, Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled to block repeat taps while the request is running; onNext and onError both
        // enable it again.
        loginBtn.setClickable(false);
        Map<String, String> params = new HashMap<>();
        params.put("ipAddr", mobileIp);
        params.put("deviceId", deviceId);
        params.put("smsCode", code);
        params.put("username", phone);
        params.put("platform", "android");
        params.put("systemVersion", DeviceUtil.getSystemVersion());
        PackageInfo packageInfo = AccountUtil.appVersion();
        // appVersion is left out of the body when the package info can't be read.
        if (packageInfo != null) {
            params.put("appVersion", String.valueOf(packageInfo.versionCode));
        }
        Gson gson = new Gson();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), gson.toJson(params));
        Observable<HttpResult<User>> result = RetrofitManager.getInstance().create(RetrofitService.class).smsLogin(body);
        result.compose(RxSchedulersHelper.<HttpResult<User>>io_main())
                .subscribe(new Observer<HttpResult<User>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult<User> result) {
                        loginBtn.setClickable(true);
                        if (!result.getCode().equals("00")) {
                            Toast.makeText(LoginActivity.this, result.getMessage(), Toast.LENGTH_LONG).show();
                        } else {
                            User user = result.getResult();
                            // The Retrofit manager is reset and given the new token before either
                            // next screen opens.
                            RetrofitManager.clearInstance();
                            RetrofitManager.setTemporaryToken(user.getToken());
                            // A user with no nickname goes to InvitationActivity with the User in
                            // the intent. Only the other branch stores the user in the database
                            // and writes the token, id and phone to SpUtil before opening
                            // MainActivity.
                            if (user.getNickName() == null) {
                                Intent intent = new Intent(LoginActivity.this, InvitationActivity.class);
                                intent.putExtra("user", user);
                                startActivity(intent);
                            } else {
                                DaoUtils.getUserManager().insertOrReplace(user);
                                SpUtil.putString(SpUtil.TOKEN, result.getResult().getToken());
                                SpUtil.putInt(SpUtil.USER_ID, result.getResult().getId());
                                SpUtil.putString(SpUtil.USER_PHONE, result.getResult().getUserMobile());
                                Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        loginBtn.setClickable(true);
                        Toast.makeText(LoginActivity.this, "登陆失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus only records the active field; losing focus checks that field and shows or
        // hides its inline message.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.et_phone:
                    curEditCode = 1;
                    break;
                case R.id.et_code:
                    curEditCode = 2;
                    break;
                default:
                    break;
            }
        } else {
            switch (v.getId()) {
                case R.id.et_phone:
                    checkPhone();
                    break;
                case R.id.et_code:
                    checkCode();
                    break;
                default:
                    break;
            }
        }
    }

    private void checkPhone() {
        String phone = phoneEt.getText().toString();
        String tips = CheckUtil.checkPhone(phone);
        if (tips != null) {
            phoneMsgTxt.setText(tips);
            phoneMsgTxt.setVisibility(View.VISIBLE);
        } else {
            phoneMsgTxt.setVisibility(View.GONE);
        }
    }

    private void checkCode() {
        String code = codeEt.getText().toString();
        String tips = CheckUtil.checkCode(code);
        if (tips != null) {
            codeMsgTxt.setText(tips);
            codeMsgTxt.setVisibility(View.VISIBLE);
        } else {
            codeMsgTxt.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every time this screen resumes, all stored users are deleted from the database.
        DaoUtils.getUserManager().deleteAll();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit hides the inline error of the focused field; the error shows again only on the
        // next check.
        switch (curEditCode) {
            case 1:
                phoneMsgTxt.setVisibility(View.GONE);
                break;
            case 2:
                codeMsgTxt.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public void toAgreeActivity(View view) {
    }
}
