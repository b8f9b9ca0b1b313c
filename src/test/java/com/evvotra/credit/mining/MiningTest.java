/*
 * Tests MainActivity and its mining tab against the Backend. It covers network failure and retry,
 * the first-use guide, tab switching and exit by pressing back twice. It also covers the
 * daily-login dialog, the ranks and the auto-dig switch. The star rules are tested too: each
 * tapped star keeps its coin in SpUtil's LOCAL_COIN under day one or day two. getCoin sends those
 * coins on leaving the tab, on pause or on taking the last star, raising the backend balance.
 * Sessions are created directly at the backend over OkHttp by signIn and stored locally by login.
 * The last test answers chosen result codes from a JDK HttpServer and records listener calls
 * through dynamic proxies.
 */
package com.evvotra.credit.mining;

import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvotra.credit.App;
import com.evvotra.credit.AppTestCase;
import com.evvotra.credit.R;
import com.evvotra.credit.bean.CoinFruit;
import com.evvotra.credit.bean.User;
import com.evvotra.credit.db.DaoUtils;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.model.CoinAccountReqModel;
import com.evvotra.credit.model.CoinFruitReqModel;
import com.evvotra.credit.model.DailyLoginModel;
import com.evvotra.credit.model.GetCoinModel;
import com.evvotra.credit.model.impl.CoinAccountReqImpl;
import com.evvotra.credit.model.impl.CoinFruitReqImpl;
import com.evvotra.credit.model.impl.DailyLoginImpl;
import com.evvotra.credit.model.impl.GetCoinImpl;
import com.evvotra.credit.ui.activity.LoginActivity;
import com.evvotra.credit.ui.activity.MainActivity;
import com.evvotra.credit.ui.fragment.FragCreditLife;
import com.evvotra.credit.ui.fragment.FragDataDig;
import com.evvotra.credit.ui.fragment.FragUserCenter;
import com.evvotra.credit.util.SpUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen, the mining tab, its stars and the auto-dig switch. */
public class MiningTest extends AppTestCase {
    /**
     * The 11-digit number most tests sign in with; userByPhone reads its backend record.
     */
    private static final String PHONE = "13812345678";
    /**
     * One OkHttp client for the direct backend calls made by signIn and post; the app's Retrofit
     * client is not involved.
     */
    private final OkHttpClient http = new OkHttpClient();

    /**
     * Runs before each test, since MainActivity may play the coin sound when a star is tapped.
     */
    @Before
    public void coinSound() {
        // The coin sound is a device part: tell the player stand-in it can play the raw file.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.evvotra.credit/" + R.raw.coin_move),
                new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @Test
    public void mainTabsGuideNetErrorAndBackExit() throws Exception {
        login(PHONE, "Koala");
        // The unreachable address is set after login, so only the requests MainActivity makes
        // fail.
        System.setProperty("credit.baseUrl", "http://127.0.0.1:1");
        final MainActivity main = start(MainActivity.class);
        waitUntil(visible(main, R.id.lay_net_error));
        assertEquals(View.GONE, main.findViewById(R.id.navigation).getVisibility());
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) App.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, a retry reports the error again and leaves the error layout on
        // screen.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Reset so the assertion below sees a toast shown by this retry, not the one from the
        // failed start.
        ShadowToast.reset();
        click(main, R.id.tv_net_retry);
        assertEquals("请检查网络", ShadowToast.getTextOfLatestToast());
        assertTrue(main.findViewById(R.id.lay_net_error).isShown());

        shadowOf(cm).setActiveNetworkInfo(online);
        System.setProperty("credit.baseUrl", backend.url());
        // Rebuilding the client is what makes the restored address take effect.
        RetrofitManager.clearInstance();
        click(main, R.id.tv_net_retry);
        waitUntil(visible(main, R.id.lay_star1));
        assertEquals(View.GONE, main.findViewById(R.id.lay_net_error).getVisibility());
        assertEquals("Koala", text(main, R.id.tv_nick_name));

        // first use: five guide steps, each tapped where it shows, then the tip towards the credit-life tab
        tapGuide(main, R.id.lay_guide_contain_1, R.id.iv_guide_1_4);
        // Each step passes the view id to wait for and tap; tapGuide checks the step's images lie
        // inside the mask first.
        tapGuide(main, R.id.lay_guide_contain_2, 0x18);
        tapGuide(main, R.id.lay_guide_contain_3, 34);
        tapGuide(main, R.id.lay_guide_contain_4, 44);
        tapGuide(main, R.id.lay_guide_contain_5, R.id.iv_guide_5_4);
        // After the fifth step the guide is gone and a tip pointing to the credit-life tab shows.
        assertFalse(main.findViewById(R.id.lay_guide_contain_5).isShown());
        assertTrue(main.findViewById(R.id.lay_guide_tip_1).isShown());

        tab(main, R.id.nav_credit_life);
        assertTrue(fragment(main, FragCreditLife.class).isVisible());
        assertTrue(fragment(main, FragDataDig.class).isHidden());
        // Moving to the credit-life tab hides that tip.
        assertEquals(View.GONE, main.findViewById(R.id.lay_guide_tip_1).getVisibility());
        tab(main, R.id.nav_my);
        assertTrue(fragment(main, FragUserCenter.class).isVisible());
        assertTrue(fragment(main, FragCreditLife.class).isHidden());
        tab(main, R.id.nav_data_dig);
        assertTrue(fragment(main, FragDataDig.class).isVisible());

        click(main, R.id.base_title_back); // the title bar's arrow does what the back key does
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // The first back press only warns; the second finishes the activity.
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void miningTabShowsSwitchDailyLoginRanksAndBadge() throws Exception {
        // A second user at the backend gives each rank list two rows.
        signIn("13900001111", "Other");
        login(PHONE, "Koala");
        final MainActivity main = start(MainActivity.class);
        // Waits on the rank label rather than sleeping, since ranks arrive after the daily login.
        waitUntil(textIs(main, R.id.tv_crt_rank, "我的算力排名  1"));
        waitUntil(textIs(main, R.id.tv_unfinish_reward, "5"));
        assertTrue(main.findViewById(R.id.tv_unfinish_reward).isShown());
        assertEquals("正在生长中...", text(main, R.id.tv_sample_star));
        assertEquals(R.mipmap.first_ic_open, shadowOf(((ImageView) main.findViewById(R.id.iv_auto_dig)).getDrawable()).getCreatedFromResId());
        assertTrue(main.findViewById(R.id.iv_auto_dig).isEnabled());

        // The daily-login dialog shows +1, and the current value on screen becomes 1.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("+1", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_add_cal_value)).getText().toString());
        assertEquals("1", text(main, R.id.tv_cur_cal));
        waitUntil(rows(main, R.id.rcv_cal_rank, 2));

        // Switching to the coin rank changes the label and the visible list; switching back
        // restores the power rank without waiting.
        click(main, R.id.lay_coin_rank);
        waitUntil(textIs(main, R.id.tv_crt_rank, "我的奖励排名  2"));
        assertTrue(main.findViewById(R.id.rcv_coin_rank).isShown());
        assertFalse(main.findViewById(R.id.rcv_cal_rank).isShown());
        waitUntil(rows(main, R.id.rcv_coin_rank, 2));
        click(main, R.id.lay_cal_rank);
        assertEquals("我的算力排名  1", text(main, R.id.tv_crt_rank));
        assertTrue(main.findViewById(R.id.rcv_cal_rank).isShown());
    }

    @Test
    public void starsCollectedAndSentWhenLeavingTabOrTakingTheLast() throws Exception {
        login(PHONE, "Koala");
        final MainActivity main = start(MainActivity.class);
        waitUntil(visible(main, R.id.lay_star10));
        final Backend.StoredUser user = backend.userByPhone(PHONE);
        // Copied, so later changes to the backend's map leave this snapshot of today's values
        // intact.
        Map<String, String> today = new LinkedHashMap<>(user.fruit.get(LocalDate.now().toString()));
        // Today holds ten stars, keyed "1" to "10".
        assertEquals(10, today.size());
        assertEquals(today.get("3"), text(main, R.id.tv_coin_3));

        click(main, R.id.lay_star3);
        // A tap hides the star and keeps its coin locally under day one; the balance does not
        // change until the coin is sent.
        assertEquals(View.GONE, main.findViewById(R.id.lay_star3).getVisibility());
        assertEquals(today.get("3"), SpUtil.getLocalCoin(SpUtil.LOCAL_COIN).getFirstdayMap().get("3"));
        assertEquals(BigDecimal.ZERO, user.balance);

        // Leaving the tab sends the kept coin, so the balance equals star 3's value. Coming back
        // redraws without star 3.
        redrawAfter(main, R.id.nav_my, today.get("1"));
        assertEquals(new BigDecimal(today.get("3")), user.balance);
        redrawAfter(main, R.id.nav_data_dig, today.get("1"));
        assertEquals(View.GONE, main.findViewById(R.id.lay_star3).getVisibility());

        BigDecimal total = BigDecimal.ZERO;
        // Sums all ten values but taps only the nine still shown, star 3 being already taken; the
        // last tap sends the rest.
        for (int i = 1; i <= 10; i++) {
            total = total.add(new BigDecimal(today.get(String.valueOf(i))));
            if (i != 3) click(main, star(main, i));
        }
        // lay_sample is expected to appear once no star is left.
        waitUntil(visible(main, R.id.lay_sample));
        assertEquals(total, user.balance);
        for (int i = 1; i <= 10; i++) assertFalse(main.findViewById(star(main, i)).isShown());
        // Day one of LOCAL_COIN is emptied once the kept coins are sent.
        assertTrue(SpUtil.getLocalCoin(SpUtil.LOCAL_COIN).getFirstdayMap().isEmpty());
    }

    @Test
    public void autoDigOnAtOnceOffAfterConfirm() throws Exception {
        login(PHONE, "Koala");
        final MainActivity main = start(MainActivity.class);
        waitUntil(textIs(main, R.id.tv_crt_rank, "我的算力排名  1"));
        final Backend.StoredUser user = backend.userByPhone(PHONE);

        click(main, R.id.iv_auto_dig);
        PopupWindow popup = shadowOf(App.mApp).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Cancel closes the popup and leaves auto-dig on.
        popup.getContentView().findViewById(R.id.tv_cancel).performClick();
        assertFalse(popup.isShowing());
        assertEquals(1, user.openMining);

        click(main, R.id.iv_auto_dig);
        popup = shadowOf(App.mApp).getLatestPopupWindow();
        // Confirm switches it off: openMining becomes 0 and the label changes.
        popup.getContentView().findViewById(R.id.tv_confirm).performClick();
        waitUntil(textIs(main, R.id.tv_sample_star, "暂停生长，将无法赚取奖励"));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, user.openMining);

        // Turning it back on needs no confirmation, so no popup shows.
        click(main, R.id.iv_auto_dig);
        assertFalse(shadowOf(App.mApp).getLatestPopupWindow().isShowing());
        waitUntil(textIs(main, R.id.tv_sample_star, "正在生长中..."));
        assertEquals(1, user.openMining);
    }

    // Rules: the day a fruit list shows, what a tap keeps in LOCAL_COIN and what getCoin sends.
    @Test
    public void dayChoiceKeptStarsAndWhatGetCoinSends() throws Exception {
        login(PHONE, "Koala");
        final Backend.StoredUser user = backend.userByPhone(PHONE);
        String yesterday = LocalDate.now().minusDays(1).toString(), today = LocalDate.now().toString();
        // Changed while holding the backend object's lock, so it does not interleave with code
        // synchronized on the same object.
        synchronized (backend) {
            user.fruit.put(yesterday, stars("2", "0.0100", "5", "0.0200", "9", "0.0300"));
        }
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        // day one (yesterday's three) shows, though today's ten are there too
        waitUntil(textIs(main, R.id.tv_coin_5, "0.0200"));
        // Only yesterday's stars 2, 5 and 9 show, although today's ten exist too.
        for (int i = 1; i <= 10; i++) assertEquals("star " + i, i == 2 || i == 5 || i == 9, main.findViewById(star(main, i)).isShown());
        click(main, R.id.lay_star5);
        // The tapped star is kept under day one with exactly its key and value.
        assertEquals(stars("5", "0.0200"), SpUtil.getLocalCoin(SpUtil.LOCAL_COIN).getFirstdayMap());
        assertTrue(SpUtil.getLocalCoin(SpUtil.LOCAL_COIN).getSeconddayMap().isEmpty());
        // a pause sends the kept star of day one only
        ((TextView) main.findViewById(R.id.tv_coin_2)).setText("");
        // tv_coin_2 was blanked, so the wait below detects a fresh redraw. The pause sends only
        // star 5: balance 0.0200, yesterday left with 2 and 9, today's ten untouched.
        c.pause();
        waitUntil(textIs(main, R.id.tv_coin_2, "0.0100"));
        assertEquals(new BigDecimal("0.0200"), user.balance);
        assertEquals(stars("2", "0.0100", "9", "0.0300"), user.fruit.get(yesterday));
        assertEquals(10, user.fruit.get(today).size());
        assertTrue(SpUtil.getLocalCoin(SpUtil.LOCAL_COIN).getFirstdayMap().isEmpty());
        ((TextView) main.findViewById(R.id.tv_coin_2)).setText("");
        c.resume();
        waitUntil(textIs(main, R.id.tv_coin_2, "0.0100"));
        // Taking star 2 here and star 9 next clears yesterday.
        click(main, R.id.lay_star2);
        // the last star of the day sends the day's rest, and a pause before the fruit list comes
        // sends the same record again: it adds nothing; today's ten become day one
        main.findViewById(R.id.lay_star9).performClick();
        c.pause();
        waitUntil(visible(main, R.id.lay_star10));
        // 0.0200 + 0.0100 + 0.0300 = 0.0600; the repeated send added nothing.
        assertEquals(new BigDecimal("0.0600"), user.balance);
        assertEquals(10, user.fruit.get(today).size());
        assertEquals(user.fruit.get(today).get("1"), text(main, R.id.tv_coin_1));
        c.stop();

        // day one holding more than ten: day two shows and taps are kept under day two
        synchronized (backend) {
            Map<String, String> eleven = new LinkedHashMap<>();
            // Eleven entries on day one, one more than the ten stars on screen.
            for (int i = 1; i <= 11; i++) eleven.put(String.valueOf(i), "0.0001");
            user.fruit.clear();
            user.fruit.put(yesterday, eleven);
            user.fruit.put(today, stars("4", "0.0400", "7", "0.0700"));
        }
        main = start(MainActivity.class);
        waitUntil(textIs(main, R.id.tv_coin_7, "0.0700"));
        // Day two's stars 4 and 7 show instead of day one's.
        for (int i = 1; i <= 10; i++) assertEquals("star " + i, i == 4 || i == 7, main.findViewById(star(main, i)).isShown());
        click(main, R.id.lay_star7);
        // The tap is kept under day two, and day one stays empty.
        assertEquals(stars("7", "0.0700"), SpUtil.getLocalCoin(SpUtil.LOCAL_COIN).getSeconddayMap());
        assertTrue(SpUtil.getLocalCoin(SpUtil.LOCAL_COIN).getFirstdayMap().isEmpty());
        click(main, R.id.lay_star4);
        // The balance is not reset between the parts: 0.0600 + 0.0400 + 0.0700 = 0.1700. compareTo
        // ignores scale, so the comparison holds.
        waitUntil(balanceIs(user, new BigDecimal("0.1700")));
        assertTrue(user.fruit.get(today).isEmpty());
        // Sending day two leaves day one's eleven untouched.
        assertEquals(11, user.fruit.get(yesterday).size());
    }

    // Rules: "05" (already logged in today) loads the ranks without the dialog; a negative
    // account code clears the session and opens the login.
    @Test
    public void dailyLoginOnceADayAndExpiredSessionLogsInAgain() throws Exception {
        login(PHONE, "Koala");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil(textIs(c.get(), R.id.tv_crt_rank, "我的算力排名  1"));
        // Exactly one dialog, the daily-login one.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        c.pause().stop();

        MainActivity again = start(MainActivity.class);
        waitUntil(textIs(again, R.id.tv_crt_rank, "我的算力排名  1"));
        assertEquals("1", text(again, R.id.tv_cur_cal));
        // A second open on the same day shows no new dialog and leaves power at 1.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(1, backend.userByPhone(PHONE).power);

        signIn(PHONE, "Koala"); // signed in elsewhere: the stored token is gone
        MainActivity stale = start(MainActivity.class);
        assertEquals(LoginActivity.class.getName(), waitForStart(stale).getComponent().getClassName());
        assertTrue(ShadowToast.showedToast("登录已失效，请重新登录")); // the earlier screen may still toast its own failed request
        assertEquals("", SpUtil.getString(SpUtil.TOKEN));
        assertEquals(0, SpUtil.getInt(SpUtil.USER_ID));
        // The expired session also removes the local user row.
        assertEquals(null, DaoUtils.getUserManager().curUser());
    }

    // Rules: result codes the models map to their listeners (codes the backend stand-in never sends).
    @Test
    public void modelsMapResultCodesToListeners() throws Exception {
        // Binding to port 0 lets the JDK server pick a free port, which is read back through
        // getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request, whatever its path, gets the current answer with status 200.
        server.createContext("/", ex -> {
            byte[] b = answer.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, b.length);
            ex.getResponseBody().write(b);
            ex.close();
        });
        server.start();
        System.setProperty("credit.baseUrl", "http://127.0.0.1:" + server.getAddress().getPort());
        RetrofitManager.clearInstance();
        try {
            GetCoinModel.Listener coin = listener(GetCoinModel.Listener.class);
            // 890 counts as success for getCoin, while 804 and 805 first call the matching day
            // callback and then report failure with the message.
            assertEquals("[onGetCoinSuccess]", answer("890", () -> new GetCoinImpl().getCoin(coin, "{}")));
            assertEquals("[onFirstDayGetted, onGetCoinFailure m804]", answer("804", () -> new GetCoinImpl().getCoin(coin, "{}")));
            assertEquals("[onSecondDayGetted, onGetCoinFailure m805]", answer("805", () -> new GetCoinImpl().getCoin(coin, "{}")));

            CoinFruitReqModel.Listener fruit = listener(CoinFruitReqModel.Listener.class);
            assertEquals("[onCoinFruitFailure 系统错误]", answer("99", () -> new CoinFruitReqImpl().coinFruitReq(fruit, "{}")));
            assertEquals("[onCoinFruitSuccess]", answer("891", () -> new CoinFruitReqImpl().coinFruitReq(fruit, "{}")));
            // A null result still reaches onCoinFruitSuccess, with a CoinFruit whose day-one map
            // is null.
            assertEquals(null, ((CoinFruit) lastArg).getFirstdayMap());

            CoinAccountReqModel.Listener account = listener(CoinAccountReqModel.Listener.class);
            // -2 produces a timeout call followed by a failure call, both carrying the message.
            assertEquals("[onCoinAccountTimeOut m-2, onCoinAccountFailure m-2]", answer("-2", () -> new CoinAccountReqImpl().coinAccountReq(account, "{}")));
            assertEquals("[onCoinAccountFailure m01]", answer("01", () -> new CoinAccountReqImpl().coinAccountReq(account, "{}")));

            DailyLoginModel.Listener daily = listener(DailyLoginModel.Listener.class);
            assertEquals("[onDailyLoginFailure m01]", answer("01", () -> new DailyLoginImpl().dailyLogin(daily)));
        } finally {
            server.stop(0);
        }
    }

    // ---- helpers

    private volatile String answer;
    private final List<String> calls = new ArrayList<>();
    private Object lastArg;

    /** Lets the canned server answer the code, runs the request and returns the listener calls. */
    private String answer(String code, Runnable request) throws Exception {
        // For code "804" this gives {"code":"804","message":"m804","result":null}, so each message
        // text reveals its code.
        answer = "{\"code\":\"" + code + "\",\"message\":\"m" + code + "\",\"result\":null}";
        calls.clear();
        request.run();
        // Returns on the first poll at which any call has been recorded.
        waitUntil(() -> !calls.isEmpty());
        return calls.toString();
    }

    /** A listener that records each call with its text argument. */
    private <T> T listener(Class<T> type) {
        // Every call goes through one handler that records it in calls and lastArg.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
            // Object's methods are answered without recording, so equals, hashCode and toString do
            // not show up as listener calls.
            if (m.getDeclaringClass() == Object.class) return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? 0 : "listener";
            // Records the method name, plus the first argument when it is a String, for example
            // "onGetCoinFailure m804".
            calls.add(m.getName() + (args != null && args[0] instanceof String ? " " + args[0] : ""));
            // Keeps the first argument, such as the CoinFruit passed on success, for the test to
            // inspect.
            lastArg = args == null ? null : args[0];
            return null;
        }));
    }

    /**
     * Pairs arguments as key and value in insertion order; the result is compared with
     * assertEquals against LOCAL_COIN maps.
     */
    private static Map<String, String> stars(String... keyValues) {
        Map<String, String> m = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) m.put(keyValues[i], keyValues[i + 1]);
        return m;
    }

    private String post(String path, String token, String json) throws Exception {
        Request.Builder b = new Request.Builder().url(backend.url() + "/credit-web/service" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json));
        // The sessionid header carries the token for calls that need a session; calls made before
        // login pass null and send none.
        if (token != null) b.header("sessionid", token);
        return http.newCall(b.build()).execute().body().string();
    }

    /** SMS login at the backend (captcha, code, login, nickname); returns the new token. */
    private String signIn(String phone, String nick) throws Exception {
        // The captcha for device id "t" must be issued before sms/get checks it.
        http.newCall(new Request.Builder().url(backend.url() + "/credit-web/service/kaptcha/getKaptchaImage?deviceId=t").build()).execute().close();
        post("/sms/get", null, "{\"deviceId\":\"t\",\"userPhone\":\"" + phone + "\",\"captcha\":\"" + backend.captchaText("t") + "\"}");
        post("/smsLogin", null, "{\"username\":\"" + phone + "\",\"smsCode\":\"" + backend.smsCode(phone) + "\"}");
        // The token is read from the backend record once smsLogin has created it.
        String token = backend.userByPhone(phone).token;
        post("/user/updateUserInfo", token, "{\"nickName\":\"" + nick + "\"}");
        return token;
    }

    /** Signs in and stores what LoginActivity stores. */
    private void login(String phone, String nick) throws Exception {
        // A new signIn replaces the user's token at the backend, as
        // dailyLoginOnceADayAndExpiredSessionLogsInAgain relies on.
        String token = signIn(phone, nick);
        User u = new User();
        u.setId(backend.userByPhone(phone).id);
        u.setToken(token);
        u.setNickName(nick);
        u.setUserMobile(phone);
        DaoUtils.getUserManager().insertOrReplace(u);
        SpUtil.putString(SpUtil.TOKEN, token);
        SpUtil.putInt(SpUtil.USER_ID, u.getId());
        SpUtil.putString(SpUtil.USER_PHONE, phone);
    }

    private static String text(MainActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static int star(MainActivity a, int i) {
        // Resolves the star's view id by name, for example 3 gives the id of lay_star3.
        return a.getResources().getIdentifier("lay_star" + i, "id", a.getPackageName());
    }

    private static Callable<Boolean> visible(MainActivity a, int id) {
        return () -> a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static Callable<Boolean> textIs(MainActivity a, int id, String s) {
        return () -> s.equals(text(a, id));
    }

    private static Callable<Boolean> rows(MainActivity a, int id, int n) {
        // The view is looked up once; the adapter may be set later, so it is checked for null on
        // each poll.
        RecyclerView r = (RecyclerView) a.findViewById(id);
        return () -> r.getAdapter() != null && r.getAdapter().getItemCount() == n;
    }

    /** Taps the tab and waits until the stars are drawn again from a new fruit list. */
    private static void redrawAfter(MainActivity a, int item, String coin1) throws Exception {
        ((TextView) a.findViewById(R.id.tv_coin_1)).setText("");
        // tv_coin_1 was blanked just before, so the wait below only succeeds after a new fruit
        // list has been drawn.
        tab(a, item);
        waitUntil(textIs(a, R.id.tv_coin_1, coin1));
    }

    private static Callable<Boolean> balanceIs(Backend.StoredUser u, BigDecimal v) {
        // compareTo ignores scale, so 0.17 matches 0.1700.
        return () -> v.compareTo(u.balance) == 0;
    }

    private static Fragment fragment(MainActivity a, Class<?> type) {
        // The tab fragments are looked up by their class name as tag.
        return a.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    private static void tab(MainActivity a, int item) {
        // The item is looked up inside the navigation view, and the looper is idled so the tab
        // switch completes.
        a.findViewById(R.id.navigation).findViewById(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void back(MainActivity a) {
        // Only an ACTION_DOWN is sent.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the guide step's images (added on layout), checks each shows inside the mask, and taps the target where it shows. */
    private static void tapGuide(MainActivity a, int contain, int targetId) throws Exception {
        ViewGroup mask = (ViewGroup) a.findViewById(contain);
        assertTrue(mask.isShown());
        // A height above zero means the target image has been added and laid out.
        waitUntil(() -> a.findViewById(targetId) != null && a.findViewById(targetId).getHeight() > 0);
        Rect inside = onScreen(mask);
        // Each image of the step must lie inside the mask's screen rectangle.
        for (int i = 0; i < mask.getChildCount(); i++) assertTrue("step image " + i, inside.contains(onScreen(mask.getChildAt(i))));
        Rect target = onScreen(a.findViewById(targetId));
        View decor = a.getWindow().getDecorView();
        int[] origin = new int[2];
        decor.getLocationOnScreen(origin);
        long t = SystemClock.uptimeMillis();
        // Screen centre minus the decor's origin gives window coordinates. Dispatching from the
        // decor view sends the tap to whatever view shows at that point.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, target.centerX() - origin[0], target.centerY() - origin[1], 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, target.centerX() - origin[0], target.centerY() - origin[1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Rect onScreen(View v) {
        int[] at = new int[2];
        v.getLocationOnScreen(at);
        // Screen rectangle built from the view's on-screen position and its size.
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }
}
