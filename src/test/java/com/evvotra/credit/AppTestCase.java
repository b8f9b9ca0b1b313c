/*
 * Gives every Robolectric test a freshly started Backend and fresh app-wide singletons. Before
 * each test it points the app at that backend through the credit.baseUrl system property. It then
 * clears the Retrofit token and cached instance and nulls the DAO singletons' static fields, so no
 * test inherits another's client or database handles. Subclasses drive screens with start, follow,
 * type and click. Because network replies arrive on other threads, they wait with waitUntil and
 * its wrappers, which poll while pumping the main looper. logInThroughService and json build a
 * signed-in session through the app's own RetrofitService.
 */
package com.evvotra.credit;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evvotra.credit.bean.User;
import com.evvotra.credit.db.DaoManager;
import com.evvotra.credit.db.DaoUtils;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.util.SpUtil;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Each test runs the app against a fresh backend stand-in, with fresh app-wide singletons. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * Assigned in startBackend before every test and stopped in stopBackend; subclasses read its
     * url and the captcha and SMS codes it hands out.
     */
    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start(0);
        // Set before clearInstance, so the next RetrofitManager.getInstance builds its client
        // against this test's backend address rather than a previous test's.
        System.setProperty("credit.baseUrl", backend.url());
        RetrofitManager.setTemporaryToken(null);
        RetrofitManager.clearInstance();
        // Nulling the cached DAO singletons makes them be built again inside this test's
        // application, instead of holding a database handle from an earlier test.
        clearStatics(DaoManager.class, DaoUtils.class);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Walks each class's declared fields and nulls those that are static, non-final and of
     * reference type. Final fields are skipped because setting them reflectively throws, and
     * primitive fields because null cannot be assigned to them.
     */
    private static void clearStatics(Class<?>... classes) throws Exception {
        for (Class<?> c : classes) {
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()
                        && !java.lang.reflect.Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    /** Runs the main looper with its clock keeping pace, while the network answers on other threads, until the condition holds. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        // The ten-second deadline is measured on the wall clock, not on the looper clock that
        // idleFor advances.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Moves the main looper's clock forward by 20 ms and runs whatever is due, so posted
            // callbacks and delayed tasks such as countdowns make progress between checks.
            shadowOf(Looper.getMainLooper()).idleFor(20, TimeUnit.MILLISECONDS);
            if (Boolean.TRUE.equals(condition.call())) return;
            // The deadline is only tested after a failed check, so a condition that becomes true
            // on the last pass still succeeds; fail throws and ends the loop.
            if (System.currentTimeMillis() > end) fail("timed out waiting");
            // A real sleep gives the network threads time to deliver replies that will be posted
            // to the main looper on the next pass.
            Thread.sleep(20);
        }
    }

    /**
     * Compares against the latest toast only, so a matching toast that has since been followed by
     * another one does not satisfy the wait.
     */
    protected static void waitForToast(final String text) throws Exception {
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for the activity to start another and returns that intent. */
    protected static Intent waitForStart(final Activity from) throws Exception {
        // A one-slot array lets the anonymous Callable hand the intent it found back to this
        // method.
        final Intent[] next = new Intent[1];
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // getNextStartedActivity removes the intent from the shadow's queue, so the caller
                // sees it only through the return value.
                next[0] = shadowOf(from).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /**
     * setup drives the activity through create, start, post-create, resume and visible, so the
     * returned activity is already on screen.
     */
    protected static <T extends Activity> T start(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Intent intent) throws Exception {
        // The unchecked cast trusts that the caller's T matches the class named in the intent; a
        // mismatch shows up as a ClassCastException where the result is used.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs a user in through the app's RetrofitService and the stand-in's codes, and stores what LoginActivity stores. */
    protected Backend.StoredUser logInThroughService(String phone) throws Exception {
        // Fetching the captcha image for device id "t" first is what gives the backend a captcha
        // that captchaText("t") can read back on the next call.
        new URL(backend.url() + "/credit-web/service/kaptcha/getKaptchaImage?deviceId=t").openStream().close();
        // Dropped so the service is built against the current credit.baseUrl before any session
        // values are stored.
        RetrofitManager.clearInstance();
        RetrofitService api = RetrofitManager.getInstance().create(RetrofitService.class);
        // blockingFirst waits for each reply on this thread, so the SMS code exists at the backend
        // before smsLogin asks for it.
        api.sendSms(json("userPhone", phone, "captcha", backend.captchaText("t"), "deviceId", "t")).blockingFirst();
        User user = api.smsLogin(json("username", phone, "smsCode", backend.smsCode(phone))).blockingFirst().getResult();
        // The nickname is derived from the user id, for example id 4 gives "nick4". It is mirrored
        // onto the backend's record so local and remote copies agree.
        user.setNickName("nick" + user.getId());
        backend.userByPhone(phone).nickName = user.getNickName();
        DaoUtils.getUserManager().insertOrReplace(user);
        SpUtil.putString(SpUtil.TOKEN, user.getToken());
        SpUtil.putInt(SpUtil.USER_ID, user.getId());
        SpUtil.putString(SpUtil.USER_PHONE, phone);
        // Cleared again so the next client is built after the token and user id have been stored.
        RetrofitManager.clearInstance();
        return backend.userByPhone(phone);
    }

    /**
     * Pairs consecutive arguments as key and value, in order: json("a", "1", "b", "2") gives
     * {"a":"1","b":"2"}. An odd count throws ArrayIndexOutOfBoundsException on the last key.
     */
    protected static RequestBody json(String... keyValues) {
        Map<String, String> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) map.put(keyValues[i], keyValues[i + 1]);
        return RequestBody.create(MediaType.parse("application/json"), new Gson().toJson(map));
    }

    /**
     * Sets the text directly, which fires text watchers but not key events.
     */
    protected static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Idling the main looper runs whatever the click posted before the test checks the result.
     */
    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
