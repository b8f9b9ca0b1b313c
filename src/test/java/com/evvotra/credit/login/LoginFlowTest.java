/*
 * Exercises sign-in end to end against the Backend. LoginActivity validates the phone and SMS
 * code, shows a captcha popup whose image comes from the backend, sends the SMS and logs in. A
 * user without a nickname then goes to InvitationActivity. One with a nickname goes to
 * MainActivity, with the session stored in SpUtil and the user DAO. The private login helper
 * performs that whole sequence and returns the intent started, so other tests can begin from the
 * invitation or autonym screen. Error paths are checked through toasts and the inline message
 * views.
 */
package com.evvotra.credit.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvotra.credit.AppTestCase;
import com.evvotra.credit.R;
import com.evvotra.credit.bean.User;
import com.evvotra.credit.db.DaoUtils;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.ui.activity.AutonymActivity;
import com.evvotra.credit.ui.activity.ClausesActivity;
import com.evvotra.credit.ui.activity.InvitationActivity;
import com.evvotra.credit.ui.activity.LoginActivity;
import com.evvotra.credit.ui.activity.MainActivity;
import com.evvotra.credit.util.DeviceUtil;
import com.evvotra.credit.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginFlowTest extends AppTestCase {
    /**
     * A valid 11-digit number; the backend looks users up by it through userByPhone.
     */
    private static final String PHONE = "13800138000";

    @Test
    public void smsLoginOpensInvitationForNewUserThenMainStoringTheSession() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_agreement);
        // The agreement link opens the clauses screen without touching any login state.
        assertEquals(ClausesActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        Intent next = login(login, PHONE);
        // the captcha image is the stand-in's (120x48), fetched through credit.baseUrl
        Bitmap captcha = ((BitmapDrawable) ((ImageView) popup().getContentView().findViewById(R.id.iv_captcha)).getDrawable()).getBitmap();
        // The size checks that the image really came from the backend at credit.baseUrl.
        assertEquals(120, captcha.getWidth());
        assertEquals(48, captcha.getHeight());
        // Once a code is sent, the send button shows a seconds countdown such as "59s后重发".
        assertTrue(((TextView) login.findViewById(R.id.tv_send_sms)).getText().toString().matches("\\d+s后重发"));
        assertEquals(InvitationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(PHONE, ((User) next.getSerializableExtra("user")).getUserMobile());
        // A new user who is sent to Invitation has no token stored yet.
        assertEquals("", SpUtil.getString(SpUtil.TOKEN));

        Backend.StoredUser stored = backend.userByPhone(PHONE);
        // Giving the backend record a nickname is what changes the second login's route from
        // Invitation to Main.
        stored.nickName = "Tom";
        next = login(start(LoginActivity.class), PHONE);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(stored.token, SpUtil.getString(SpUtil.TOKEN));
        assertEquals(stored.id, SpUtil.getInt(SpUtil.USER_ID));
        assertEquals(PHONE, SpUtil.getString(SpUtil.USER_PHONE));
        // The nickname set on the backend comes back through the login and is saved in the local
        // user table.
        assertEquals("Tom", DaoUtils.getUserManager().curUser().getNickName());
    }

    @Test
    public void loginRefusesBadPhoneCodeAndCaptcha() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        // With an empty phone the check fails before any captcha popup is created, hence the null
        // popup below.
        click(login, R.id.tv_send_sms);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertEquals("请输入手机号", ((TextView) login.findViewById(R.id.tv_phone_msg)).getText().toString());
        assertNull(popup());
        type(login, R.id.et_phone, "1380013800");
        click(login, R.id.btn_login);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        type(login, R.id.et_phone, PHONE);
        click(login, R.id.btn_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_code, "12a4");
        click(login, R.id.btn_login);
        assertEquals("验证码格式不正确", ShadowToast.getTextOfLatestToast());
        // A bad code shows the inline message as well as the toast.
        assertEquals(View.VISIBLE, login.findViewById(R.id.tv_code_msg).getVisibility());

        click(login, R.id.tv_send_sms);
        View pop = popup().getContentView();
        pop.findViewById(R.id.tv_confirm).performClick();
        // An empty captcha is refused locally, and then a two-character one; the popup stays open
        // for another try.
        assertEquals("请填写图形验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) pop.findViewById(R.id.et_captcha)).setText("AB");
        pop.findViewById(R.id.tv_confirm).performClick();
        assertEquals("图形验证码位数不够", ShadowToast.getTextOfLatestToast());
        assertTrue(popup().isShowing());
        ((EditText) pop.findViewById(R.id.et_captcha)).setText("0000"); // the stand-in never draws a 0
        pop.findViewById(R.id.tv_confirm).performClick();
        waitForToast("图形验证码错误");
        // After a rejected captcha the button keeps its idle label, so no countdown was started.
        assertEquals("获取验证码", ((TextView) login.findViewById(R.id.tv_send_sms)).getText().toString());

        // Six digits passes the local format check, so only the backend can reject it.
        type(login, R.id.et_code, "123456");
        click(login, R.id.btn_login);
        waitForToast("短信验证码错误");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void invitationBindsNicknameAndOpensMain() throws Exception {
        // The first login registers 13900139000 so it has an invitation code to hand out.
        login(start(LoginActivity.class), "13900139000");
        Backend.StoredUser inviter = backend.userByPhone("13900139000");
        // A second, new phone reaches Invitation; follow opens it with the intent's user extra.
        InvitationActivity invitation = follow(login(start(LoginActivity.class), PHONE));

        // An empty nickname is caught before any request is made.
        click(invitation, R.id.btn_next);
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        type(invitation, R.id.et_nickname, "Tom");
        // An unknown code passes locally but is rejected by the backend, and the screen stays
        // open.
        type(invitation, R.id.et_invitation_code, "NOCODE");
        click(invitation, R.id.btn_next);
        waitForToast("邀请码不存在");
        type(invitation, R.id.et_invitation_code, inviter.invitationCode);
        click(invitation, R.id.btn_next);

        Intent main = waitForStart(invitation);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Backend.StoredUser user = backend.userByPhone(PHONE);
        assertEquals("Tom", user.nickName);
        // inviterId is an Integer, so the expected id is boxed to compare equal.
        assertEquals(Integer.valueOf(inviter.id), user.inviterId);
        assertEquals(user.token, SpUtil.getString(SpUtil.TOKEN));
        assertEquals("Tom", DaoUtils.getUserManager().curUser().getNickName());
    }

    @Test
    public void autonymChecksNameAndIdThenSavesAndOpensMain() throws Exception {
        // The user object from the login intent is passed to the autonym form together with a
        // nickname extra.
        User user = (User) login(start(LoginActivity.class), PHONE).getSerializableExtra("user");
        AutonymActivity form = Robolectric.buildActivity(AutonymActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AutonymActivity.class)
                        .putExtra("user", user).putExtra("nickname", "Tom")).setup().get();

        // Each field is focused before text is typed, and its inline message is checked
        // afterwards.
        form.findViewById(R.id.et_identity_card).requestFocus();
        // Correct length and format but a wrong check character shows the "incorrect" message
        // inline.
        type(form, R.id.et_identity_card, "110105194912310021");
        assertEquals("身份证号不正确", ((TextView) form.findViewById(R.id.tv_identity_msg)).getText().toString());
        form.findViewById(R.id.et_name).requestFocus();
        type(form, R.id.et_name, " ");
        assertEquals(View.VISIBLE, form.findViewById(R.id.tv_name_msg).getVisibility());
        click(form, R.id.btn_submit);
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        type(form, R.id.et_name, "张三");
        assertEquals(View.GONE, form.findViewById(R.id.tv_name_msg).getVisibility());
        click(form, R.id.btn_submit);
        assertEquals("身份证号不正确", ShadowToast.getTextOfLatestToast());

        type(form, R.id.et_identity_card, "11010519491231002X");
        // Port 1 on loopback refuses connections, so the submit takes the network failure path.
        System.setProperty("credit.baseUrl", "http://127.0.0.1:1");
        RetrofitManager.clearInstance();
        click(form, R.id.btn_submit);
        waitForToast("提交失败，请检查网络");
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the form is usable again
        // The real backend address is restored and the client rebuilt before the retry.
        System.setProperty("credit.baseUrl", backend.url());
        RetrofitManager.clearInstance();
        click(form, R.id.btn_submit);
        assertEquals(MainActivity.class.getName(), waitForStart(form).getComponent().getClassName());
        Backend.StoredUser stored = backend.userByPhone(PHONE);
        assertEquals("张三", stored.fullName);
        assertEquals("11010519491231002X", stored.idCard);
        assertEquals("Tom", stored.nickName);
        // The full name submitted here is also saved to the local user table.
        assertEquals("张三", DaoUtils.getUserManager().curUser().getFullName());
        assertEquals(stored.id, SpUtil.getInt(SpUtil.USER_ID));
    }

    /** Phone typed, captcha popup answered with the stand-in's text, SMS code typed, login: returns the screen opened. */
    private Intent login(LoginActivity login, String phone) throws Exception {
        type(login, R.id.et_phone, phone);
        click(login, R.id.tv_send_sms);
        final View pop = popup().getContentView();
        // Waits because the captcha image is loaded asynchronously after the popup opens.
        waitUntil(() -> ((ImageView) pop.findViewById(R.id.iv_captcha)).getDrawable() != null);
        ((EditText) pop.findViewById(R.id.et_captcha)).setText(backend.captchaText(String.valueOf(DeviceUtil.getAndroidId())));
        pop.findViewById(R.id.tv_confirm).performClick();
        final TextView send = (TextView) login.findViewById(R.id.tv_send_sms);
        waitUntil(() -> send.getText().toString().matches("\\d+s后重发")); // code sent: countdown runs
        // Once the code is sent, the popup has closed.
        assertFalse(popup().isShowing());
        type(login, R.id.et_code, backend.smsCode(phone));
        click(login, R.id.btn_login);
        // Returns the next started activity's intent, consumed from the login screen's shadow.
        return waitForStart(login);
    }

    /**
     * The latest popup window recorded by the application shadow; null when none has been shown,
     * as loginRefusesBadPhoneCodeAndCaptcha asserts.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
