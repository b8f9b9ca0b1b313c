/*
 * Tests the main screen's user centre tab and the screens it opens, logging in through the real
 * login screen against a test backend reachable over HTTP. login first logs the phone in once
 * through RetrofitService so the backend holds a user for it, sets that user's nickname and then
 * repeats the login on screen. The backend's stored users are read and edited directly to set up
 * states such as a nickname or a verified identity. Assertions then compare the backend user, the
 * local user behind DaoUtils and the views. Asynchronous results are awaited with waitUntil, and
 * dialogs are found through Robolectric's list of shown dialogs.
 */
package com.evvotra.credit.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.evvotra.credit.AppTestCase;
import com.evvotra.credit.R;
import com.evvotra.credit.bean.User;
import com.evvotra.credit.db.DaoUtils;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.ui.activity.AboutActivity;
import com.evvotra.credit.ui.activity.AdviceActivity;
import com.evvotra.credit.ui.activity.AutonymInfoActivity;
import com.evvotra.credit.ui.activity.HelpWebActivity;
import com.evvotra.credit.ui.activity.LoginActivity;
import com.evvotra.credit.ui.activity.MainActivity;
import com.evvotra.credit.ui.activity.MyWalletActivity;
import com.evvotra.credit.ui.activity.SetActivity;
import com.evvotra.credit.ui.popup.CustomServiceDialog;
import com.evvotra.credit.ui.popup.FeedbackDialog;
import com.evvotra.credit.ui.popup.LogoutDialog;
import com.evvotra.credit.ui.popup.UpdateNicknameDialog;
import com.evvotra.credit.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserCentreTest extends AppTestCase {
    private static final String PHONE = "13812345678";

    @Test
    public void userCentreShowsTheUserAndOpensItsEntries() throws Exception {
        final MainActivity main = follow(login("Alice"));
        openUserCentre(main);
        final TextView name = (TextView) main.findViewById(R.id.tv_user_name);
        assertEquals("Alice", name.getText().toString());

        click(main, R.id.iv_modification);
        final Dialog dialog = shown(UpdateNicknameDialog.class);
        ((TextView) dialog.findViewById(R.id.et_update_nickname)).setText(" ");
        dialog.findViewById(R.id.btn_update_nickname_confirm).performClick();
        assertTrue(ShadowToast.showedToast("请输入名字"));
        ((TextView) dialog.findViewById(R.id.et_update_nickname)).setText("Bob");
        dialog.findViewById(R.id.btn_update_nickname_confirm).performClick();
        // The rename goes through the backend, so the test waits for the dialog to close before
        // checking that the view, the backend and the local user all hold the new name.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !dialog.isShowing();
            }
        });
        assertEquals("Bob", name.getText().toString());
        assertEquals("Bob", backend.userByPhone(PHONE).nickName);
        assertEquals("Bob", DaoUtils.getUserManager().curUser().getNickName());

        // without a nickname the masked phone shows
        User user = DaoUtils.getUserManager().curUser();
        // Only the local copy loses its nickname here; the label is checked after the dialog is
        // opened, cancelled and the looper idled.
        user.setNickName(null);
        DaoUtils.getUserManager().updateObject(user);
        click(main, R.id.tv_user_name);
        shown(UpdateNicknameDialog.class).findViewById(R.id.btn_update_nickname_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The masked phone keeps the first three and last four digits: 13812345678 becomes 138 +
        // **** + 5678.
        assertEquals("138****5678", name.getText().toString());

        assertOpens(main, R.id.lay_advice, AdviceActivity.class);
        assertOpens(main, R.id.lay_my_wallet, MyWalletActivity.class);
        assertOpens(main, R.id.lay_set, SetActivity.class);
        assertOpens(main, R.id.lay_autonym, AutonymInfoActivity.class);
        // assertOpens returns the started intent, so the help screen can be brought up from it and
        // its loaded URL read.
        HelpWebActivity help = follow(assertOpens(main, R.id.lay_FAQ, HelpWebActivity.class));
        String url = shadowOf((WebView) help.findViewById(R.id.wv_snatch)).getLastLoadedUrl();
        // The help URL must end with the stored token and the local user's id as query parameters.
        assertTrue(url, url.endsWith("token=" + SpUtil.getString(SpUtil.TOKEN) + "&userId=" + user.getId()));

        click(main, R.id.lay_custom_service);
        assertTrue(shown(CustomServiceDialog.class).isShowing());
    }

    @Test
    public void helpPageStepsOffTheTaskLinkOnceAndStaysWithoutAnAlipayApp() throws Exception {
        logInThroughService(PHONE);
        ActivityController<HelpWebActivity> help = Robolectric.buildActivity(HelpWebActivity.class).setup();
        WebView web = help.get().findViewById(R.id.wv_snatch);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Three pages are pushed into the web view's history and the client is asked to load the
        // task page, so the screen is leaving from a task link.
        for (String page : new String[]{"#/list", "#/item", "#/gotask"}) shadowOf(web).pushEntryToHistory(page);
        client.shouldOverrideUrlLoading(web, "http://www.app.example:8084/#/gotask");
        // back from the task screen, then resumed once more
        help.pause().resume().pause().resume();
        // Only one step back is taken over the two resumes: from the task page to #/item, not on
        // to #/list.
        assertEquals("#/item", web.getUrl());
        // With activity checking on, Robolectric fails a start whose intent no activity resolves,
        // as on a device with no app for the link's scheme.
        shadowOf(help.get().getApplication()).checkActivities(true);
        // The custom-scheme link is still reported as handled, and the help screen stays open
        // instead of finishing.
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?x=1"));
        assertFalse(help.get().isFinishing());
    }

    @Test
    public void noStoredUserAsksToLogInAgain() throws Exception {
        MainActivity main = follow(login("Alice"));
        // With the local user table emptied after login, opening the user centre shows the logout
        // dialog, whose confirm button leads to the login screen.
        DaoUtils.getUserManager().deleteAll();
        openUserCentre(main);
        shown(LogoutDialog.class).findViewById(R.id.btn_logout_confirm).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void feedbackIsCountedRefusedWhenEmptyAndSent() throws Exception {
        final AdviceActivity advice = openFromUserCentre(R.id.lay_advice);
        click(advice, R.id.base_title_right);
        // Sending empty feedback is refused with a toast.
        assertTrue(ShadowToast.showedToast("请输入意见反馈"));
        type(advice, R.id.et_advice_content, "很好用");
        // The counter shows the text's character count: three Chinese characters give 3.
        assertEquals("3", ((TextView) advice.findViewById(R.id.tv_advice_length)).getText().toString());
        click(advice, R.id.base_title_right);
        // shown returns null until the dialog appears, so polling it waits for the send to finish;
        // the backend then holds exactly this one message.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shown(FeedbackDialog.class) != null;
            }
        });
        assertEquals(Collections.singletonList("很好用"), backend.feedback());
        shown(FeedbackDialog.class).findViewById(R.id.btn_feedback_confirm).performClick();
        assertTrue(advice.isFinishing());
    }

    @Test
    public void realNameInfoShowsTheStatusAndOnceVerifiedTheMaskedNameAndId() throws Exception {
        final AutonymInfoActivity info = openFromUserCentre(R.id.lay_autonym);
        // The identity row turns clickable once the status has loaded, which is what the poll
        // waits for before the first checks.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return info.findViewById(R.id.lay_identity).isClickable();
            }
        });
        assertEquals("未认证", ((TextView) info.findViewById(R.id.tv_id_status)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.lay_id_card).getVisibility());

        // The backend user is marked verified by adding "1" to auths and setting identity data;
        // the open screen does not reload, so a new one is started from the same intent.
        Backend.StoredUser stored = backend.userByPhone(PHONE);
        stored.auths.add("1");
        stored.fullName = "张三丰";
        stored.idCard = "110101199003071234";
        final AutonymInfoActivity verified = follow(info.getIntent());
        final TextView idCard = (TextView) verified.findViewById(R.id.tv_idcard);
        // The id card text is filled asynchronously; a non-zero length marks the load as done.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return idCard.length() > 0;
            }
        });
        assertEquals("已认证", ((TextView) verified.findViewById(R.id.tv_id_status)).getText().toString());
        // The name keeps its first character with the other two masked; the 18-character id shows
        // its first four and last four characters with ten asterisks between.
        assertEquals("张**", ((TextView) verified.findViewById(R.id.name_txt)).getText().toString());
        assertEquals("1101**********1234", idCard.getText().toString());
        assertEquals(View.VISIBLE, verified.findViewById(R.id.lay_id_card).getVisibility());
        // Loading the verified status also writes the full name to the local user.
        assertEquals("张三丰", DaoUtils.getUserManager().curUser().getFullName());
    }

    @Test
    public void settingsOpenAboutAndLogOut() throws Exception {
        final SetActivity set = openFromUserCentre(R.id.lay_set);
        click(set, R.id.lay_about);
        assertEquals(AboutActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        click(set, R.id.btn_logout);
        // Logging out is awaited until the login screen starts; then the token must be an empty
        // string, the local user gone and the backend token null.
        Intent next = waitForStart(set);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("", SpUtil.getString(SpUtil.TOKEN));
        assertNull(DaoUtils.getUserManager().curUser());
        assertNull(backend.userByPhone(PHONE).token);
        assertTrue(set.isFinishing());
    }

    /** The last shown dialog of this type (the mining tab behind may show its own). */
    @SuppressWarnings("unchecked")
    private static <T extends Dialog> T shown(Class<T> type) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Scanning from the newest shown dialog backwards returns the latest one of the type; null
        // when there is none, which the feedback test polls on.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (type.isInstance(dialogs.get(i))) {
                return (T) dialogs.get(i);
            }
        }
        return null;
    }

    private static Intent assertOpens(MainActivity main, int id, Class<?> type) {
        click(main, id);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Returns the started intent so a caller can go on into that screen.
        return next;
    }

    /** Logs in, opens the user centre and the screen the entry with this id leads to. */
    private <T extends Activity> T openFromUserCentre(int id) throws Exception {
        // Each call performs a full login, so every test using it starts from a freshly logged-in
        // main screen.
        MainActivity main = follow(login("Alice"));
        openUserCentre(main);
        click(main, id);
        return follow(shadowOf(main).getNextStartedActivity());
    }

    private static void openUserCentre(MainActivity main) {
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_my);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Logs in through the login screen as an existing backend user with this nickname. */
    private Intent login(String nickname) throws Exception {
        RetrofitService service = RetrofitManager.getInstance().create(RetrofitService.class);
        // A direct SMS login first makes the backend hold a user for PHONE, so its nickname can be
        // set before the on-screen login; blockingFirst waits for the reply.
        service.smsLogin(json("username", PHONE, "smsCode", smsCode(service))).blockingFirst();
        backend.userByPhone(PHONE).nickName = nickname;
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.et_phone, PHONE);
        // A second smsCode call fetches a new code for the screen login instead of reusing the one
        // already used above.
        type(login, R.id.et_code, smsCode(service));
        click(login, R.id.btn_login);
        // Returns the intent the login screen starts, for the caller to follow.
        return waitForStart(login);
    }

    /** Asks the backend for an SMS code, answering its captcha. */
    private String smsCode(RetrofitService service) throws Exception {
        // Requesting the captcha image for device "t" first gives the backend a captcha for that
        // device; reading the response code forces the request to be sent.
        HttpURLConnection c = (HttpURLConnection) new URL(backend.url()
                + "/credit-web/service/kaptcha/getKaptchaImage?deviceId=t").openConnection();
        c.getResponseCode();
        c.disconnect();
        // The captcha text is read straight from the backend, and the code returned is the one the
        // backend recorded for PHONE.
        service.sendSms(json("userPhone", PHONE, "captcha", backend.captchaText("t"), "deviceId", "t")).blockingFirst();
        return backend.smsCode(PHONE);
    }
}
