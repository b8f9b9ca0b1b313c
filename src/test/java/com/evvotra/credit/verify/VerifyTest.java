/*
 * Robolectric tests that drive the app's verification screens (hashrate, credit evaluation, face
 * and ID card check, operator authorisation, contacts upload, Zhima credit and the public-account
 * code) against the Backend's StoredUser records. Each test logs in through logInThroughService,
 * opens a screen, taps and types, then checks toasts, started intents and the StoredUser fields
 * the backend filled in. The done helper marks verifications finished directly on a StoredUser,
 * and a later pause and resume makes an open screen fetch the new state. Verification types are
 * the strings "1", "2", "4", "5" and "8", and each one's power award is the AUTH_POWER entry at
 * that type's position in the list. Blocked rows are checked with tap, which honours clickability,
 * not with performClick.
 */
package com.evvotra.credit.verify;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotra.credit.AppTestCase;
import com.evvotra.credit.R;
import com.evvotra.credit.bean.User;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.ui.activity.CreditEvalActivity;
import com.evvotra.credit.ui.activity.FaceCheckActivity;
import com.evvotra.credit.ui.activity.HashrateActivity;
import com.evvotra.credit.ui.activity.LoanWebActivity;
import com.evvotra.credit.ui.activity.MainActivity;
import com.evvotra.credit.ui.activity.OperatorAuthActivity;
import com.evvotra.credit.ui.activity.OperatorSuccessActivity;
import com.evvotra.credit.ui.activity.PublicAccountActivity;
import com.evvotra.credit.ui.activity.UploadingContactsActivity;
import com.evvotra.credit.ui.activity.ZMRZAuthActivity;
import com.evvotra.credit.ui.activity.ZMRZSuccessActivity;
import com.evvotra.credit.ui.activity.ZMRZWebActivity;
import com.evvotra.credit.util.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.megvii.idcardlib.IDCardScanActivity;
import com.megvii.livenesslib.LivenessActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Hashrate screen, credit evaluation and the verifications; and the rules they rest on. */
public class VerifyTest extends AppTestCase {
    /**
     * The operator test expects this number prefilled in the phone field and the service-password
     * help dialog to mention 10086.
     */
    private static final String PHONE = "13800138000"; // China Mobile

    // ---- hashrate screen
    @Test
    public void hashrateShowsPowerRateAndStatesAndAsksForFaceFirst() throws Exception {
        // Another account is created first, so PHONE's user is not the only one the backend holds.
        logInThroughService("13900139000");
        Backend.StoredUser u = logInThroughService(PHONE);
        MainActivity main = start(MainActivity.class);
        waitUntil(() -> u.lastDailyLogin != null); // the mining tab's daily login (+1) is in
        click(main, R.id.iv_up_hashrate);
        Intent open = waitForStart(main);
        ActivityController<HashrateActivity> c = Robolectric.buildActivity(HashrateActivity.class, open).setup();
        HashrateActivity h = c.get();
        // Both conditions mean the status request has returned: the face row becomes clickable and
        // the hashrate number is shown.
        waitUntil(() -> h.findViewById(R.id.lay_face).isClickable() && h.findViewById(R.id.tv_hashrate).getVisibility() == View.VISIBLE);
        // The displayed hashrate must equal the stored power, which already includes the
        // daily-login point.
        waitUntil(() -> String.valueOf(u.power).equals(text(h, R.id.tv_hashrate)));
        // each row not yet done says what it gives, as the backend counts it
        int[] awards = {R.id.tv_face_award, R.id.tv_weixin_award, R.id.tv_zhima_award, R.id.tv_opr_reward, R.id.tv_contact_reward};
        // The award rows are in AUTH_POWER order: face, public account, Zhima, operator, contacts,
        // matching types 1, 2, 4, 5 and 8.
        for (int i = 0; i < awards.length; i++) assertEquals("+" + Backend.AUTH_POWER[i], text(h, awards[i]));
        assertEquals("+1", text(h, R.id.tv_everyday_award));
        // Each of these rows needs the face check first, so a tap only shows a toast and starts
        // nothing.
        for (int id : new int[]{R.id.lay_operator_auth, R.id.lay_uploading_contacts, R.id.lay_zhima}) {
            // The toast record is cleared each round, so the assertion reads this tap's toast and
            // not the previous one.
            ShadowToast.reset();
            tap(h.findViewById(id));
            assertEquals("请先完成人脸识别", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(h).getNextStartedActivity());
        }
        // The public-account row is not gated by the face check and opens its screen straight
        // away.
        tap(h.findViewById(R.id.lay_weixin));
        assertEquals(PublicAccountActivity.class.getName(), next(h));
        tap(h.findViewById(R.id.lay_face));
        assertEquals(FaceCheckActivity.class.getName(), next(h));

        // back from a finished face check: state and power refreshed on resume
        done(u, "1");
        c.pause().resume();
        waitUntil(() -> "已验证".equals(text(h, R.id.tv_face_award)));
        waitUntil(() -> String.valueOf(u.power).equals(text(h, R.id.tv_hashrate)));
        // With the face check done, the rate line reports more than 100% of users.
        assertEquals("已超过100%的用户", text(h, R.id.tv_rate));
        assertFalse(h.findViewById(R.id.lay_face).isClickable());
        assertTrue(h.findViewById(R.id.lay_zhima).isClickable());
        tap(h.findViewById(R.id.lay_operator_auth));
        assertEquals(OperatorAuthActivity.class.getName(), next(h));
    }

    // ---- credit evaluation rows
    @Test
    public void creditEvalShowsTheFourStatesAndRowsOpenTheirScreens() throws Exception {
        Backend.StoredUser u = logInThroughService(PHONE);
        ActivityController<CreditEvalActivity> c = openCreditEval();
        CreditEvalActivity e = c.get();
        // The status has arrived once the face row reads pending ("待认证").
        waitUntil(() -> "待认证".equals(text(e, R.id.tv_face_auth)));
        // without the face check, the other rows cannot be tapped
        assertTrue(e.findViewById(R.id.lay_face).isClickable());
        for (int id : new int[]{R.id.lay_contact, R.id.lay_zhima, R.id.lay_opr}) {
            // tap, not performClick, so a row that is not clickable starts nothing and the queue
            // stays empty.
            tap(e.findViewById(id));
            assertNull(shadowOf(e).getNextStartedActivity());
        }
        tap(e.findViewById(R.id.lay_face));
        Intent face = shadowOf(e).getNextStartedActivity();
        assertEquals(FaceCheckActivity.class.getName(), face.getComponent().getClassName());
        // Screens opened from the credit evaluation carry "from" = "H5"; the operator test relies
        // on it to finish the screen after success.
        assertEquals("H5", face.getStringExtra("from"));

        // Marks face ("1") and operator ("5") done; contacts and Zhima stay pending.
        done(u, "1", "5");
        c.pause().resume();
        waitUntil(() -> "已认证".equals(text(e, R.id.tv_face_auth)));
        assertEquals("已认证", text(e, R.id.tv_opr_auth));
        assertEquals("待认证", text(e, R.id.tv_zhima_auth));
        assertEquals("待认证", text(e, R.id.tv_contact_auth));
        // A finished row hides its arrow and, as the next tap shows, opens nothing.
        assertEquals(View.INVISIBLE, e.findViewById(R.id.iv_opr_arrow).getVisibility());
        tap(e.findViewById(R.id.lay_opr));
        assertNull(shadowOf(e).getNextStartedActivity());
        Object[][] rows = {{R.id.lay_contact, UploadingContactsActivity.class}, {R.id.lay_zhima, ZMRZAuthActivity.class}};
        for (Object[] row : rows) {
            tap(e.findViewById((Integer) row[0]));
            Intent next = shadowOf(e).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), next.getComponent().getClassName());
            assertEquals("H5", next.getStringExtra("from"));
        }

        // a session that has run out: the failure shows and the loading closes
        SpUtil.putString(SpUtil.TOKEN, "stale");
        // Clearing the cached instance makes the next request go through a newly built one instead
        // of the cached one.
        RetrofitManager.clearInstance();
        c.pause().resume();
        waitForToast("数据获取失败");
        // The failure path must also close the loading dialog, not only show the toast.
        assertFalse(dialogShowing());
    }

    // ---- rule: submit blocked until all verifications are done
    @Test
    public void creditEvalSubmitOnlyWhenAllFourAreDone() throws Exception {
        Backend.StoredUser u = logInThroughService(PHONE);
        ActivityController<CreditEvalActivity> c = openCreditEval();
        CreditEvalActivity e = c.get();
        String[] types = {"1", "8", "4", "5"};
        // Runs five rounds, i = 0 to 4: round i has the first i types done, so submit finishes the
        // screen only in round 4, after face, contacts, Zhima and operator.
        for (int i = 0; i <= types.length; i++) {
            // Round 0 submits with nothing done, so there is nothing to mark before it.
            if (i > 0) {
                done(u, types[i - 1]);
                c.pause().resume();
            }
            waitUntil(() -> !dialogShowing()); // the status has arrived
            tap(e.findViewById(R.id.btn_submit));
            // The message names the round, so a failure shows how many verifications were done.
            assertEquals("after " + i + " done", i == types.length, e.isFinishing());
        }
        // The result code handed back after a successful submit is 111.
        assertEquals(111, shadowOf(e).getResultCode());
    }

    // ---- face and ID card check
    @Test
    public void faceCheckTakesLivenessAndBothCardSidesAndUploadsThem() throws Exception {
        Backend.StoredUser u = logInThroughService(PHONE);
        // Without the camera permission the capture screens could not be started from these taps.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        FaceCheckActivity f = open(FaceCheckActivity.class);
        // Three JPEGs of sides 8, 9 and 10 pixels, so each image view can later be matched to its
        // picture by width.
        byte[] face = jpeg(8), front = jpeg(9), back = jpeg(10);

        tap(f.findViewById(R.id.iv_check_face));
        Intent liveness = shadowOf(f).getNextStartedActivity();
        assertEquals(LivenessActivity.class.getName(), liveness.getComponent().getClassName());
        Map<String, byte[]> images = new HashMap<>();
        images.put("image_best", face);
        // The liveness result is a JSON string with the verify_success text and that string's
        // resource id, plus the best face image under "image_best".
        Intent data = new Intent().putExtra("result", "{\"result\":\"" + f.getString(R.string.verify_success)
                + "\",\"resultcode\":" + R.string.verify_success + "}").putExtra("images", (java.io.Serializable) images);
        shadowOf(f).receiveResult(liveness, Activity.RESULT_OK, data);
        tap(f.findViewById(R.id.iv_identity_card_front));
        Intent scan = shadowOf(f).getNextStartedActivity();
        assertEquals(IDCardScanActivity.class.getName(), scan.getComponent().getClassName());
        // Side 0 is the front of the card and side 1 the back, both in the request and in the
        // returned extras.
        assertEquals(0, scan.getIntExtra("side", -1));
        shadowOf(f).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("side", 0).putExtra("idcardImg", front));
        // two of three: submit not yet
        tap(f.findViewById(R.id.btn_submit));
        // With the reverse side still missing, the submit tap sends nothing to the backend.
        assertTrue(u.identityImages.isEmpty());
        tap(f.findViewById(R.id.iv_identity_card_reverse));
        scan = shadowOf(f).getNextStartedActivity();
        assertEquals(1, scan.getIntExtra("side", -1));
        shadowOf(f).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("side", 1).putExtra("idcardImg", back));
        // the pictures taken show as they are, not painted over
        int[] shown = {R.id.iv_check_face, R.id.iv_identity_card_front, R.id.iv_identity_card_reverse};
        for (int i = 0; i < shown.length; i++) {
            ImageView iv = (ImageView) f.findViewById(shown[i]);
            assertNull(iv.getImageTintList());
            // Worked values: face width 8, front 9, back 10, so each view holds its own picture
            // and has no tint list over it.
            assertEquals(8 + i, ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth());
        }

        tap(f.findViewById(R.id.btn_submit));
        // Waits for the dialog that carries the added-power field, not just any dialog such as the
        // loading one.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_cal_value) != null);
        Dialog added = ShadowDialog.getLatestDialog();
        // The face check awards +80 power.
        assertEquals("+80", ((TextView) added.findViewById(R.id.tv_add_cal_value)).getText().toString());
        // The backend stores the uploaded images in the order face, front side, back side.
        assertArrayEquals(face, u.identityImages.get(0));
        assertArrayEquals(front, u.identityImages.get(1));
        assertArrayEquals(back, u.identityImages.get(2));
        assertTrue(u.auths.contains("1"));
        added.findViewById(R.id.btn_add_cal_confirm).performClick();
        assertTrue(f.isFinishing());

        // opened with extras but no "from": the upload succeeds and the screen stays open
        FaceCheckActivity g = follow(new Intent(app(), FaceCheckActivity.class).putExtra("side", 0));
        tap(g.findViewById(R.id.iv_check_face));
        shadowOf(g).receiveResult(shadowOf(g).getNextStartedActivity(), Activity.RESULT_OK, data);
        for (int side = 0; side < 2; side++) {
            tap(g.findViewById(side == 0 ? R.id.iv_identity_card_front : R.id.iv_identity_card_reverse));
            // The same front picture is reused for both sides; only the presence of each side
            // matters here.
            shadowOf(g).receiveResult(shadowOf(g).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("side", side).putExtra("idcardImg", front));
        }
        tap(g.findViewById(R.id.btn_submit));
        // The upload has finished once the loading dialog closes; this screen then stays open
        // instead of finishing.
        waitUntil(() -> !dialogShowing());
        assertFalse(g.isFinishing());
    }

    // ---- rule: the licence server refuses, so the device screens come back with nothing
    @Test
    public void faceCheckWithoutLicenceLeavesNothingToSubmit() throws Exception {
        Backend.StoredUser u = logInThroughService(PHONE);
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA);
        FaceCheckActivity f = open(FaceCheckActivity.class);
        // Each capture screen is actually run, which is what the licence refusal affects.
        for (int id : new int[]{R.id.iv_check_face, R.id.iv_identity_card_front, R.id.iv_identity_card_reverse}) {
            Object before = ((ImageView) f.findViewById(id)).getDrawable();
            tap(f.findViewById(id));
            Intent device = shadowOf(f).getNextStartedActivity();
            Activity screen = follow(device);
            // Without a licence the capture screen finishes at once with RESULT_CANCELED.
            assertTrue(screen.isFinishing());
            assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
            // Feeding the cancelled result back must leave the image view's drawable unchanged.
            shadowOf(f).receiveResult(device, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
            assertEquals(before, ((ImageView) f.findViewById(id)).getDrawable());
        }
        tap(f.findViewById(R.id.btn_submit));
        // A second of main-looper time lets any delayed work from the submit tap run before the
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Nothing was captured, so submit stays not clickable and nothing is uploaded.
        assertFalse(f.findViewById(R.id.btn_submit).isClickable());
        assertTrue(u.identityImages.isEmpty());
        assertFalse(f.isFinishing());
    }

    // ---- operator authorisation
    @Test
    public void operatorAuthSendsCodeVerifiesAndShowsSuccess() throws Exception {
        Backend.StoredUser u = logInThroughService(PHONE);
        OperatorAuthActivity o = open(OperatorAuthActivity.class);
        assertEquals(PHONE, text(o, R.id.et_phone));
        // The query-password field stays hidden for this user; the operator-codes test logs in a
        // user who needs it.
        assertEquals(View.GONE, o.findViewById(R.id.lay_query_pwd).getVisibility());
        click(o, R.id.tv_find_serviece_pwd);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_normal_content)).getText().toString().contains("10086"));

        // The checks run in order: agreement box first, then service password, then a code is
        // sent, then the SMS code is required.
        click(o, R.id.btn_submit);
        assertEquals("请先阅读并同意《运营商授权协议》", ShadowToast.getTextOfLatestToast());
        click(o, R.id.tv_opr_check);
        click(o, R.id.btn_submit);
        assertEquals("请输入服务密码", ShadowToast.getTextOfLatestToast());
        type(o, R.id.et_service_pwd, backend.operatorPassword);
        click(o, R.id.btn_submit);
        // The first submit with a valid service password sends the SMS code, shows the code field
        // and starts the countdown.
        waitForToast("验证码已发送");
        assertEquals(View.VISIBLE, o.findViewById(R.id.lay_SMS_code).getVisibility());
        // The resend label counts down in seconds while the countdown runs.
        assertTrue(text(o, R.id.tv_get_sms_code).matches("\\d+s后重发"));
        click(o, R.id.btn_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(o, R.id.et_sms_code, backend.operatorCode(PHONE));
        click(o, R.id.btn_submit);
        // A correct code starts the success screen, finishes this one and records type "5" for the
        // user.
        Intent next = waitForStart(o);
        assertEquals(OperatorSuccessActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(o.isFinishing());
        assertTrue(u.auths.contains("5"));
        OperatorSuccessActivity s = follow(next);
        click(s, R.id.btn_finish);
        assertTrue(s.isFinishing());
    }

    // ---- rule: codes 1401-1408 as OperatorAuthActivity maps them
    @Test
    public void operatorCodesShowTheirMessages() throws Exception {
        String unicom = "13012345678";
        // isBj = 1 on the stored user makes the app ask for a query password as well.
        logInThroughService(unicom).isBj = 1;
        // The second login hands the app a User built from the changed record, so the
        // query-password field is shown.
        logInThroughService(unicom); // logs in again: the stored User now needs the query password
        // Opened with "from" = "H5", as the credit evaluation opens it; the final success then
        // finishes the screen.
        OperatorAuthActivity o = follow(new Intent(app(), OperatorAuthActivity.class).putExtra("from", "H5"));
        assertEquals(View.VISIBLE, o.findViewById(R.id.lay_query_pwd).getVisibility());
        click(o, R.id.tv_find_serviece_pwd);
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_normal_content)).getText().toString().contains("10010"));
        // A wrong service password is typed before submitting, so the first server answer is 1401.
        type(o, R.id.et_service_pwd, "000000");
        click(o, R.id.tv_opr_check);
        click(o, R.id.btn_submit);
        assertEquals("请输入查询密码", ShadowToast.getTextOfLatestToast());
        // The submitFor calls clear the toast record after each wait, so each expected message
        // must be new.
        type(o, R.id.et_query_pwd, "000000");
        submitFor(o, "服务密码错误");                                    // 1401
        type(o, R.id.et_service_pwd, backend.operatorPassword);
        submitFor(o, "查询密码错误");                                    // 1402
        type(o, R.id.et_query_pwd, backend.operatorQueryPassword);
        submitFor(o, "验证码已发送");                                    // 1405 (send 1)
        type(o, R.id.et_sms_code, "000000");
        submitFor(o, "校验码出错");                                      // 1404
        // The backend's expected password is set to the same simple value, so the password matches
        // and the simple-password refusal is what comes back.
        backend.operatorPassword = "111111";
        type(o, R.id.et_service_pwd, "111111");
        submitFor(o, "简单密码或初始密码无法登录,请修改服务密码后重试。");   // 1403
        // A non-simple password is restored on both sides, so the later requests are not refused
        // as simple.
        backend.operatorPassword = "147258";
        type(o, R.id.et_service_pwd, "147258");
        // Sends 2 to OPERATOR_SMS_LIMIT succeed; send OPERATOR_SMS_LIMIT + 1 is over the limit and
        // gets the 1408 message. For example, with a limit of 3, sends 2 and 3 succeed and send 4
        // is refused.
        for (int send = 2; send <= Backend.OPERATOR_SMS_LIMIT + 1; send++) { // resend after each countdown
            // 61 seconds of main-looper time runs the countdown out, so the resend label becomes
            // tappable again.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals("获取验证码", text(o, R.id.tv_get_sms_code));
            tap(o.findViewById(R.id.tv_get_sms_code));
            waitForToastAndClear(send <= Backend.OPERATOR_SMS_LIMIT ? "验证码已发送" : "验证码发送次数超限，请明天再试。"); // 1405, then 1408
        }
        // The correct code still works after the over-limit send, and the submit ends with the
        // authorisation-success toast.
        type(o, R.id.et_sms_code, backend.operatorCode(unicom));
        submitFor(o, "授权成功");                                        // 1406, opened from the credit evaluation
        assertTrue(o.isFinishing());
    }

    // ---- contacts upload
    @Test
    public void contactsUploadSendsThePhonesContacts() throws Exception {
        Backend.StoredUser u = logInThroughService(PHONE);
        // The provider is registered under the contacts authority, so the upload reads its two
        // rows.
        Robolectric.buildContentProvider(Phones.class).create("com.android.contacts");
        UploadingContactsActivity a = open(UploadingContactsActivity.class);
        click(a, R.id.btn_uploading);
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered straight to the activity with request code 1, which here stands
        // for the contacts permission request.
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请在手机设置中允许读取通讯录", ShadowToast.getTextOfLatestToast());

        // Once the permission is granted, the next tap reads the provider and uploads without
        // asking again.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_CONTACTS);
        click(a, R.id.btn_uploading);
        waitForToast("通讯录上传成功");
        assertTrue(a.isFinishing());
        assertTrue(u.auths.contains("8"));
        // The expected upload is a JSON array of {name, phone} objects in the provider's row
        // order.
        JsonElement sent = new Gson().toJsonTree(new Object[]{map("name", "Li Lei", "phone", "13900000001"),
                map("name", "Han Meimei", "phone", "13900000002")});
        assertEquals(sent, u.contacts);
    }

    // ---- Zhima credit
    @Test
    public void zhimaFlowSubmitsOpensThePageAndConfirms() throws Exception {
        Backend.StoredUser u = logInThroughService(PHONE);
        Activity auth = open(ZMRZAuthActivity.class);
        click(auth, R.id.btn_login);
        // Each step screen is started by the previous one's button and then run with follow.
        Activity confirm = follow(waitForStart(auth));
        click(confirm, R.id.btn_login);
        Activity submit = follow(waitForStart(confirm));
        click(submit, R.id.btn_submit);
        // Validation goes in order: name, then ID number, then phone.
        assertEquals("请输入名字", ShadowToast.getTextOfLatestToast());
        type(submit, R.id.et_name, "李雷");
        // This ID number is refused and the one typed next is accepted; the two differ only in the
        // last character.
        type(submit, R.id.et_IDCode, "110105194912310021");
        click(submit, R.id.btn_submit);
        assertEquals("身份证号不正确", ShadowToast.getTextOfLatestToast());
        type(submit, R.id.et_IDCode, "11010519491231002X");
        type(submit, R.id.et_phone, PHONE);
        click(submit, R.id.btn_submit);

        Intent web = waitForStart(submit);
        assertEquals(ZMRZWebActivity.class.getName(), web.getComponent().getClassName());
        // The web screen gets the bizNo the backend issued for this user.
        assertEquals(u.zhimaBizNo, web.getStringExtra("bizNo"));
        ZMRZWebActivity page = follow(web);
        // The loaded page is the backend's Zhima H5 endpoint with that bizNo as query parameter.
        assertEquals(backend.url() + "/credit-web/service/zhima/h5?bizNo=" + u.zhimaBizNo,
                shadowOf((WebView) page.findViewById(R.id.wbv_zmrz)).getLastLoadedUrl());
        // The back key on the web page checks the result, records type "4" and starts the success
        // screen.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Intent success = waitForStart(page);
        assertEquals(ZMRZSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertTrue(u.auths.contains("4"));
        Activity done = follow(success);
        click(done, R.id.btn_login);
        assertTrue(done.isFinishing());
    }

    // ---- WeChat public-account code
    @Test
    public void publicAccountCodeIsVerified() throws Exception {
        Backend.StoredUser u = logInThroughService(PHONE);
        PublicAccountActivity p = open(PublicAccountActivity.class);
        click(p, R.id.btn_submit);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Prefixing "x" to the stored code gives a code that is certainly wrong, so the screen
        // stays open.
        type(p, R.id.et_code, "x" + u.wxCode);
        click(p, R.id.btn_submit);
        waitForToast("验证码错误");
        assertFalse(p.isFinishing());
        // The correct code finishes the screen and records type "2".
        type(p, R.id.et_code, backend.wxCode(PHONE));
        click(p, R.id.btn_submit);
        waitForToast("验证成功");
        assertTrue(p.isFinishing());
        assertTrue(u.auths.contains("2"));
    }

    // ---- helpers

    /** The credit evaluation as the loan page's "gotask" link opens it. */
    private ActivityController<CreditEvalActivity> openCreditEval() throws Exception {
        // The credit evaluation is reached as a user reaches it, through the loan page's WebView
        // link.
        LoanWebActivity loan = start(LoanWebActivity.class);
        WebView web = loan.findViewById(R.id.wv_snatch);
        // Calling the WebViewClient directly with a "#/gotask" URL makes the loan page start the
        // credit evaluation instead of loading the URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.app.example:8084/#/gotask");
        Intent open = shadowOf(loan).getNextStartedActivity();
        assertEquals(CreditEvalActivity.class.getName(), open.getComponent().getClassName());
        // A controller is returned instead of the activity, so tests can pause and resume it to
        // make it fetch the status again.
        return Robolectric.buildActivity(CreditEvalActivity.class, open).setup();
    }

    /** Marks verifications done in the stand-in, as their screens would. */
    private void done(Backend.StoredUser u, String... types) {
        // The stored user is changed while holding the backend's monitor, so backend code that
        // locks the same object sees the auth and the power change together.
        synchronized (backend) {
            for (String t : types) {
                u.auths.add(t);
                // Each type adds AUTH_POWER at its position in the list: "1" adds index 0, "5"
                // adds index 3, and a type not in the list gives index -1 and throws.
                u.power += Backend.AUTH_POWER[Arrays.asList("1", "2", "4", "5", "8").indexOf(t)];
            }
        }
    }

    /**
     * Submits and waits for the expected toast, then clears the record, so the next call cannot
     * match a stale toast.
     */
    private static void submitFor(Activity a, String toast) throws Exception {
        click(a, R.id.btn_submit);
        waitForToastAndClear(toast);
    }

    private static void waitForToastAndClear(String toast) throws Exception {
        waitForToast(toast);
        ShadowToast.reset();
    }

    /**
     * False when no dialog has been created yet, as well as when the latest one is closed.
     */
    private static boolean dialogShowing() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing();
    }

    /** A finger tap: unlike performClick, it does nothing on a view that is not clickable. */
    private static void tap(View v) {
        // Both events share the down time t; the up comes 50 ms later, a short press and not a
        // long one.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        // A view posts its click on ACTION_UP, so the looper is idled for the handler to run
        // before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Opens the screen with a plain intent and no extras, so there is no "from".
     */
    private static <T extends Activity> T open(Class<T> type) throws Exception {
        return follow(new Intent(app(), type));
    }

    private static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so a later assertNull sees only
     * newer starts.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A size-by-size ARGB bitmap compressed as JPEG at quality 90; the size is what tests read
     * back from the shown drawable.
     */
    private static byte[] jpeg(int size) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /**
     * Pairs are taken as key then value; an odd count throws when the last key has no value.
     */
    private static Map<String, String> map(String... kv) {
        Map<String, String> m = new LinkedHashMap<>();
        // LinkedHashMap keeps the pairs in the order given.
        for (int i = 0; i < kv.length; i += 2) m.put(kv[i], kv[i + 1]);
        return m;
    }

    /** Two contacts in the phone's contacts provider. */
    public static class Phones extends ContentProvider {
        /**
         * Returns the same two contacts for any query.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // The cursor's columns are the caller's projection and each row has two values, so the
            // projection must have two columns, name then number, or addRow throws.
            MatrixCursor c = new MatrixCursor(projection);
            c.addRow(new Object[]{"Li Lei", "13900000001"});
            c.addRow(new Object[]{"Han Meimei", "13900000002"});
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }
}
