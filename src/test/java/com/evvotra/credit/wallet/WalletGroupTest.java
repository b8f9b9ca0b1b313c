/*
 * Robolectric tests that drive the app's power-record, invitation, wallet, static and credit-life
 * screens against the Backend kept by AppTestCase. Each test logs a user in through that backend
 * and seeds the stored user or the backend's settings. It then starts a screen and clicks onward:
 * next() checks which activity an action started, and follow() yields that activity for the
 * following steps. Checks read TextView texts from the window's decor view, toasts, the clipboard,
 * WebView shadows and started intents. Asynchronous loads are awaited by polling with waitUntil,
 * while idle() flushes the main looper between taps on a fragment that stays in place.
 */
package com.evvotra.credit.wallet;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotra.credit.App;
import com.evvotra.credit.AppTestCase;
import com.evvotra.credit.R;
import com.evvotra.credit.configuration.Constant;
import com.evvotra.credit.db.DaoUtils;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.ui.activity.AboutActivity;
import com.evvotra.credit.ui.activity.CheatActivity;
import com.evvotra.credit.ui.activity.CreditEvalActivity;
import com.evvotra.credit.ui.activity.CrtCalActivity;
import com.evvotra.credit.ui.activity.ExpectActivity;
import com.evvotra.credit.ui.activity.InviteCodeActivity;
import com.evvotra.credit.ui.activity.InviteFriends;
import com.evvotra.credit.ui.activity.LoanWebActivity;
import com.evvotra.credit.ui.activity.LoginActivity;
import com.evvotra.credit.ui.activity.MainActivity;
import com.evvotra.credit.ui.activity.MessagesActivity;
import com.evvotra.credit.ui.activity.MyWalletActivity;
import com.evvotra.credit.ui.activity.MyWalletDetailActivity;
import com.evvotra.credit.ui.activity.SetActivity;
import com.evvotra.credit.ui.activity.ShopWebActivity;
import com.evvotra.credit.ui.activity.SnatchWebActivity;
import com.evvotra.credit.ui.fragment.FragCreditLife;
import com.evvotra.credit.util.SpUtil;
import com.evvotra.credit.util.Tool;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Power records, invitations, wallet, static screens, credit life tab; and the rules they rest on. */
public class WalletGroupTest extends AppTestCase {

    /**
     * Reads the text shown by the view with that id under root; the view must be a TextView, and
     * an id not found there gives a NullPointerException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Polls through AppTestCase.waitUntil until the TextView with that id shows exactly expected,
     * for views filled from an asynchronous backend reply where an immediate check would fail;
     * expected must not be null.
     */
    private static void waitForText(final View root, final int id, final String expected) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(root, id));
            }
        });
    }

    /**
     * Runs the tasks queued on Robolectric's main looper, such as a pending fragment transaction
     * after a tab change, so a following findFragmentByTag or click sees their effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The decor view spans the whole window, so ids anywhere in it, such as base_title_text, are
     * found.
     */
    private static View root(Activity a) {
        return a.getWindow().getDecorView();
    }

    /**
     * Takes the next activity start recorded for from and fails unless its explicit component is
     * expected; the intent is returned so the caller can follow it, or drop it as after the banner
     * tap.
     */
    private static Intent next(Activity from, Class<?> expected) throws Exception {
        Intent intent = waitForStart(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Every web screen here holds its WebView under the id wv_snatch; the shadow reports the last
     * URL passed to loadUrl.
     */
    private static String loadedUrl(Activity web) {
        return shadowOf((WebView) web.findViewById(R.id.wv_snatch)).getLastLoadedUrl();
    }

    @Test
    public void powerRecordsListTheChanges() throws Exception {
        Backend.StoredUser u = logInThroughService("13800000001");
        Map<String, Object> face = new LinkedHashMap<>();
        face.put("description", "人脸识别");
        face.put("changePower", 80);
        // The time is parsed in the JVM's default zone into epoch milliseconds, so the row text
        // "2018-05-02 09:30" checked below holds while the screen formats in that same zone.
        face.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2018-05-02 09:30").getTime());
        u.powerRecords.add(face);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.lay_cal);
        CrtCalActivity records = follow(next(main, CrtCalActivity.class));
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.rcv_cal_record);
        // The records arrive asynchronously, so the test waits for both rows before reading
        // either.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getChildCount() == 2;
            }
        });
        // newest first: the daily login of opening the main screen, then the face check
        assertEquals("每日登录", text(list.getChildAt(0), R.id.tv_record_type));
        assertEquals("+1", text(list.getChildAt(0), R.id.tv_record_value));
        assertEquals("人脸识别", text(list.getChildAt(1), R.id.tv_record_type));
        // The stored change of 80 is shown with an explicit plus sign.
        assertEquals("+80", text(list.getChildAt(1), R.id.tv_record_value));
        assertEquals("2018-05-02 09:30", text(list.getChildAt(1), R.id.tv_record_time));
    }

    @Test
    public void inviteFriendsCopyAndShareTheCard() throws Exception {
        Backend.StoredUser u = logInThroughService("13800000002");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.iv_invite_friends);
        InviteFriends invite = follow(next(main, InviteFriends.class));
        // Waiting for the invitation code means the invitation data has arrived, so the reward
        // texts checked next come from the backend's default reward settings.
        waitForText(root(invite), R.id.invite_code, u.invitationCode);
        assertEquals("3、单日最高获奖上限200KALC。", text(root(invite), R.id.tv_3st_reward_value));
        assertTrue(text(root(invite), R.id.tv_1st_reward_value).contains("你就可以获得20KALC奖励，你的好友将获得10KALC奖励"));

        click(invite, R.id.tv_copy_invite);
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The copy goes to the system clipboard, read back here through the application context.
        ClipboardManager clip = (ClipboardManager) App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(u.invitationCode, clip.getPrimaryClip().getItemAt(0).getText().toString());

        click(invite, R.id.btn_submit);
        final InviteCodeActivity card = follow(next(invite, InviteCodeActivity.class));
        assertEquals(u.invitationCode, text(root(card), R.id.invite_code));
        // The QR image is awaited separately, since its drawable may still be null when the code
        // text is already shown.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return ((ImageView) card.findViewById(R.id.iv_QRCode)).getDrawable() != null;
            }
        });

        // saving asks for the storage permission first (request 1), then saves the picture
        File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // DCIM under Robolectric's external storage is where screenshot.png is expected once
        // saving succeeds.
        dcim.mkdirs();
        click(card, R.id.iv_share);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        share.findViewById(R.id.btn_share_save_pic).performClick();
        // Robolectric only records the request; the test grants the permission first and then
        // calls the callback itself with request code 1, so a permission check made inside the
        // callback already passes.
        ShadowActivity.PermissionsRequest asked = shadowOf(card).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        shadowOf(App.mApp).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        card.onRequestPermissionsResult(1, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(dcim, "screenshot.png").length() > 0);
        // A successful save also closes the share dialog.
        assertFalse(share.isShowing());

        // Clearing the log leaves only the lines of the two share attempts below.
        ShadowLog.clear();
        click(card, R.id.iv_share);
        // The Dialog object from the first tap is clicked again, so the screen is expected to show
        // that same share dialog on each tap.
        share.findViewById(R.id.btn_share_wx).performClick();
        click(card, R.id.iv_share);
        share.findViewById(R.id.btn_share_pyq).performClick();
        StringBuilder log = new StringBuilder();
        // Each message is followed by ';', so " WEIXIN;" matches only the plain target: "x
        // WEIXIN_CIRCLE;" contains " WEIXIN_CIRCLE;" but not " WEIXIN;".
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TAG")) log.append(item.msg).append(';');
        // the sharing stand-in reached the listener for both targets, with the picture (no onError)
        assertTrue(log.toString(), log.toString().contains(" WEIXIN;") && log.toString().contains(" WEIXIN_CIRCLE;"));
        assertFalse(log.toString(), log.toString().contains("onError"));
    }

    @Test
    public void walletBalanceThenDetail() throws Exception {
        // 12.3456789 must show as "12.3456": cut after four decimals, whereas rounding would give
        // 12.3457.
        logInThroughService("13800000003").balance = new BigDecimal("12.3456789");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.lay_wallet);
        MyWalletActivity wallet = follow(next(main, MyWalletActivity.class));
        waitForText(root(wallet), R.id.tv_total_num, "12.3456");
        // The wallet screen uses the id lay_wallet again for the entry to its detail screen, which
        // shows the same cut figure at once, with no wait.
        click(wallet, R.id.lay_wallet);
        MyWalletDetailActivity detail = follow(next(wallet, MyWalletDetailActivity.class));
        assertEquals("12.3456", text(root(detail), R.id.tv_total_num));
        assertEquals("资产详情", text(root(detail), R.id.base_title_text));
    }

    @Test
    public void staticScreens() throws Exception {
        logInThroughService("13800000004");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.lay_cheat);
        assertEquals("考拉秘籍", text(root(follow(next(main, CheatActivity.class))), R.id.base_title_text));
        click(main, R.id.lay_msg);
        Activity messages = follow(next(main, MessagesActivity.class));
        assertEquals("消息中心", text(root(messages), R.id.base_title_text));
        // nothing in the app opens the expect screen: started as is
        assertEquals("敬请期待", text(root(start(ExpectActivity.class)), R.id.base_title_text));

        // Robolectric's package info for the app gets a version name before SetActivity starts, so
        // the About screen reached from it reads "2.4.1".
        shadowOf(App.mApp.getPackageManager()).getInternalMutablePackageInfo(App.mApp.getPackageName()).versionName = "2.4.1";
        SetActivity set = start(SetActivity.class);
        click(set, R.id.lay_about);
        AboutActivity about = follow(next(set, AboutActivity.class));
        assertEquals("2.4.1", text(root(about), R.id.tv_version));
        assertTrue(text(root(about), R.id.tv_about).length() > 0);
    }

    @Test
    public void creditLifeOpensLoanShopAndSnatch() throws Exception {
        Backend.StoredUser u = logInThroughService("13800000005");
        MainActivity main = start(MainActivity.class);
        ((BottomNavigationView) main.findViewById(R.id.navigation)).setSelectedItemId(R.id.nav_credit_life);
        // Selecting the tab commits its fragment through the main looper; idling first lets
        // findFragmentByTag, keyed by the fragment's class name, find it.
        idle();
        Fragment life = main.getSupportFragmentManager().findFragmentByTag(FragCreditLife.class.getName());
        View tab = life.getView();
        // first use: the tip points at the loan entry until it is tapped
        assertEquals(View.VISIBLE, tab.findViewById(R.id.lay_guide_tip_2).getVisibility());

        // The banner opens the loan screen too; that start is only checked, not followed, and
        // idle() settles queued work before the next tap.
        tab.findViewById(R.id.iv_banner).performClick();
        next(main, LoanWebActivity.class);
        idle();
        tab.findViewById(R.id.lay_loan).performClick();
        // Tapping the loan entry hides the first-use tip at once.
        assertEquals(View.GONE, tab.findViewById(R.id.lay_guide_tip_2).getVisibility());
        LoanWebActivity loan = follow(next(main, LoanWebActivity.class));
        // Loan, shop and snatch pages all load their base URL with the user's token and then the
        // user id as query parameters.
        assertEquals(Constant.baseUrl.IOU_URL + "?token=" + u.token + "&userId=" + u.id, loadedUrl(loan));
        assertTrue(loadedUrl(loan).startsWith("https://")); // the token travels encrypted

        // a "gotask" link opens the credit evaluation; its result 111 loads the borrow page
        WebView web = (WebView) loan.findViewById(R.id.wv_snatch);
        // A gotask link returns false, leaving the page to the WebView, and starts the evaluation
        // screen for a result.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.app.example:8084/#/gotask"));
        Intent eval = shadowOf(loan).getNextStartedActivityForResult().intent;
        assertEquals(CreditEvalActivity.class.getName(), eval.getComponent().getClassName());
        // Result code 111 with no data makes the screen load the borrow page, whose URL carries
        // the token but no userId and ends in #/borrow.
        shadowOf(loan).receiveResult(eval, 111, null);
        assertEquals(Constant.baseUrl.H5_BORROW + "?token=" + u.token + "#/borrow", loadedUrl(loan));
        // back from there skips the gotask page once, then walks the history page by page
        for (String page : new String[]{"#/a", "#/b", "#/gotask", "#/borrow"}) shadowOf(web).pushEntryToHistory(page);
        // With history a, b, gotask, borrow, the first back lands on b, past gotask; the second
        // lands on a.
        loan.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("#/b", web.getUrl());
        loan.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("#/a", web.getUrl());

        idle();
        tab.findViewById(R.id.lay_shop).performClick();
        Activity shop = follow(next(main, ShopWebActivity.class));
        assertEquals(Constant.baseUrl.SHOP_URL + "?token=" + u.token + "&userId=" + u.id, loadedUrl(shop));
        idle();
        tab.findViewById(R.id.lay_duobao).performClick();
        Activity snatch = follow(next(main, SnatchWebActivity.class));
        assertEquals(Constant.baseUrl.SNATCH_URL + "?token=" + u.token + "&userId=" + u.id, loadedUrl(snatch));
    }

    @Test
    public void loanLinksByKind() throws Exception {
        logInThroughService("13800000006");
        LoanWebActivity loan = start(LoanWebActivity.class);
        WebView web = (WebView) loan.findViewById(R.id.wv_snatch);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // an ordinary link stays in the page
        assertFalse(client.shouldOverrideUrlLoading(web, "http://www.app.example:8084/#/detail"));
        // False plus no started activity means the link stays inside the WebView.
        assertNull(shadowOf(loan).getNextStartedActivity());
        // Alipay goes to the app that handles it
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?x=1"));
        Intent pay = shadowOf(loan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, pay.getAction());
        assertEquals("alipays://platformapi/startapp?x=1", pay.getDataString());
        // with no app to take it, the screen stays
        shadowOf(loan.getApplication()).checkActivities(true);
        assertTrue(client.shouldOverrideUrlLoading(web, "alipays://platformapi/startapp?x=1"));
        // leaving the evaluation without result 111 steps the page back
        assertFalse(client.shouldOverrideUrlLoading(web, "http://www.app.example:8084/#/gotask"));
        // History is set before the result arrives, the loaded page and then gotask, so the single
        // goBack returns to the loaded page.
        shadowOf(web).pushEntryToHistory(loadedUrl(loan));
        shadowOf(web).pushEntryToHistory("http://www.app.example:8084/#/gotask");
        Intent eval = shadowOf(loan).getNextStartedActivityForResult().intent;
        // RESULT_CANCELED is a code other than 111, so the screen steps back once instead of
        // loading the borrow page.
        shadowOf(loan).receiveResult(eval, Activity.RESULT_CANCELED, null);
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(loan.isFinishing());
        // "logout" closes the screen
        client.shouldOverrideUrlLoading(web, "http://www.app.example:8084/#/logout");
        assertTrue(loan.isFinishing());
    }

    @Test
    public void rewardRulesTextAndTip() throws Exception {
        Backend.StoredUser u = logInThroughService("13800000007");
        // 35.99 and 7.8 are the user's own reward totals, expected as "35KALC" and "7KALC".
        u.firstRewards = new BigDecimal("35.99");
        u.secondRewards = new BigDecimal("7.8");
        backend.oneLevelCoin = new BigDecimal("25.5");
        backend.autonymLevelCoin = new BigDecimal("0.5");
        // 1E+1 is ten, so the rule text must read "10KALC"; 0.5 for the friend reads "0KALC".
        backend.twoLevelCoin = new BigDecimal("1E+1");
        backend.maxInvitationCoin = new BigDecimal("200.00");
        // A non-empty tip makes lay_tip visible with that text.
        backend.inviteTip = "本周奖励翻倍";
        InviteFriends invite = start(InviteFriends.class);
        View v = root(invite);
        waitForText(v, R.id.invite_code, u.invitationCode);
        // amounts are cut to whole coins, never rounded up; exponent forms are read
        assertEquals("35KALC", text(v, R.id.tv_1th_reword));
        assertEquals("7KALC", text(v, R.id.tv_2th_reword));
        assertEquals("1、每邀请一个好友完成注册，并通过人脸识别认证，你就可以获得25KALC奖励，你的好友将获得0KALC奖励。",
                text(v, R.id.tv_1st_reward_value));
        assertTrue(text(v, R.id.tv_2st_reward_value).endsWith("你将获得10KALC奖励。"));
        assertEquals("3、单日最高获奖上限200KALC。", text(v, R.id.tv_3st_reward_value));
        assertEquals(View.VISIBLE, v.findViewById(R.id.lay_tip).getVisibility());
        assertEquals("本周奖励翻倍", text(v, R.id.tv_tip));
    }

    @Test
    public void walletAmountsAreCutNotRounded() {
        // Four digits: 12.34569 is cut to 12.3456 and 1.5 is padded to 1.5000; 1.0E-5 lies below
        // the fourth digit and gives 0.0000.
        assertEquals("12.3456", Tool.getSmallValue("12.34569", 4));
        assertEquals("1.5000", Tool.getSmallValue("1.5", 4));
        assertEquals("0.0000", Tool.getSmallValue("1.0E-5", 4));
        // The one-argument form also keeps four digits: 0.00019 gives 0.0001.
        assertEquals("0.0001", Tool.getSmallValue("0.00019"));
        // With zero digits no decimal point is left: 0.999 gives "0".
        assertEquals("0", Tool.getSmallValue("0.999", 0));
    }

    @Test
    public void lostSessionOnEachScreen() throws Exception {
        logInThroughService("13800000008");
        // A token the backend holds for no user is stored, so the screens' requests fail as if the
        // login had expired.
        SpUtil.putString(SpUtil.TOKEN, "gone");
        // Drops the cached Retrofit client so the next requests go through a newly built one after
        // the token change.
        RetrofitManager.clearInstance();

        // Each screen reports the refused session its own way: the records screen asks for a new
        // login, the invitation screen reports a data failure and the code screen a QR failure.
        start(CrtCalActivity.class);
        waitForToast("登录已失效，请重新登录");
        start(InviteFriends.class);
        waitForToast("数据获取失败");
        start(InviteCodeActivity.class);
        waitForToast("二维码加载失败");
        // the wallet drops the login and opens the login screen
        MyWalletActivity wallet = start(MyWalletActivity.class);
        next(wallet, LoginActivity.class);
        // Logging out leaves an empty token and no current user in the database.
        assertEquals("", SpUtil.getString(SpUtil.TOKEN));
        assertNull(DaoUtils.getUserManager().curUser());
    }
}
