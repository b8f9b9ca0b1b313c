/*
 * Drives the launch path. FirstPageActivity chooses its next screen from SpUtil's INTRO flag and
 * TOKEN and from the version the backend reports. IntroActivity and StartActivity lead on to
 * LoginActivity. An upgrade dialog either holds the user on the launch screen or lets navigation
 * continue. Two tests swap Robolectric's DownloadManager shadow for SqlLikeDownloadManager to
 * follow the update from the enqueued request, through progress, to the completion broadcast. An
 * install intent must start only when the archive's signature matches the installed package's.
 * Every cursor the shadow hands out is recorded, so the tests can check that the app closed each
 * one.
 */
package com.evvotra.credit.login;

import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.evvotra.credit.AppTestCase;
import com.evvotra.credit.R;
import com.evvotra.credit.ui.activity.FirstPageActivity;
import com.evvotra.credit.ui.activity.IntroActivity;
import com.evvotra.credit.ui.activity.LoginActivity;
import com.evvotra.credit.ui.activity.MainActivity;
import com.evvotra.credit.ui.activity.StartActivity;
import com.evvotra.credit.util.SpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LaunchFlowTest extends AppTestCase {

    @Test
    public void launchOpensStartWithoutTokenAndMainWithOne() throws Exception {
        // With INTRO false the intro screen is skipped, so the route depends only on whether a
        // token is stored.
        SpUtil.putBoolean(SpUtil.INTRO, false);
        assertEquals(StartActivity.class.getName(), waitForStart(start(FirstPageActivity.class)).getComponent().getClassName());

        // The same launch with a non-empty token goes to MainActivity instead of StartActivity.
        SpUtil.putString(SpUtil.TOKEN, "t1");
        assertEquals(MainActivity.class.getName(), waitForStart(start(FirstPageActivity.class)).getComponent().getClassName());
    }

    @Test
    public void introAndStartLeadToLogin() throws Exception {
        IntroActivity intro = start(IntroActivity.class);
        click(intro, R.id.btn_start);
        // Passing true as the default makes the assertion fail if the click wrote nothing.
        assertFalse(SpUtil.getBoolean(SpUtil.INTRO, true));
        StartActivity startScreen = follow(shadowOf(intro).getNextStartedActivity());
        click(startScreen, R.id.btn_login);
        assertEquals(LoginActivity.class.getName(), shadowOf(startScreen).getNextStartedActivity().getComponent().getClassName());
    }

    /** A forced upgrade keeps the launch screen (dialog up, no navigation); an optional one moves on with the version. */
    @Test
    public void upgradeBlocksNavigationOnlyWhenForced() throws Exception {
        SpUtil.putBoolean(SpUtil.INTRO, false);
        SpUtil.putString(SpUtil.TOKEN, "t1");
        // Version code 2 with forced upgrade switched on is the case expected to raise the
        // blocking dialog.
        backend.setVersionCode(2);
        backend.setCurrentVersion("2.0");
        backend.setForcedUpgrade(true);
        FirstPageActivity first = start(FirstPageActivity.class);
        Dialog dialog = waitForUpgradeDialog();
        // Five seconds of looper time lets any delayed navigation run; none may happen while the
        // forced dialog is up.
        shadowOf(Looper.getMainLooper()).idleFor(5, TimeUnit.SECONDS);
        assertNull(shadowOf(first).getNextStartedActivity());
        assertFalse(first.isFinishing());
        assertTrue(dialog.isShowing());
        // The title joins a fixed prefix with the currentVersion set above, "2.0".
        assertEquals("发现新版本 2.0", ((TextView) dialog.findViewById(R.id.tv_upload_version)).getText().toString());

        backend.setForcedUpgrade(false);
        // Same version, no longer forced: the launch carries on to Main and passes the version
        // along as an extra.
        Intent next = waitForStart(start(FirstPageActivity.class));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.hasExtra("version"));
    }

    @Test
    @Config(shadows = SqlLikeDownloadManager.class)
    public void updateDownloadsShowsProgressAndInstallsOnlyOwnSignedApk() throws Exception {
        backend.setVersionCode(2);
        backend.setForcedUpgrade(true);
        // The controller is kept so the test can pause, stop, restart and resume the activity by
        // hand during the download.
        ActivityController<FirstPageActivity> controller = Robolectric.buildActivity(FirstPageActivity.class).setup();
        FirstPageActivity first = controller.get();
        Dialog dialog = waitForUpgradeDialog();
        dialog.findViewById(R.id.btn_upload_update).performClick();

        Application app = RuntimeEnvironment.getApplication();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one request must have been enqueued by the single click.
        assertEquals(1, shadowOf(manager).getRequestCount());
        Cursor c = manager.query(new DownloadManager.Query());
        assertTrue(c.moveToFirst());
        // The id from the first row is needed to fetch the shadow's request and to build the
        // content URI below.
        long id = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID));
        c.close();
        DownloadManager.Request request = shadowOf(manager).getRequest(id);
        assertEquals(backend.url() + "/app/credit.apk", shadowOf(request).getUri().toString());

        // the user leaves during the download and comes back before it completes
        controller.pause().stop();
        // Progress is faked while the activity is stopped: 100 of 400 bytes.
        shadowOf(request).setTotalSize(400);
        shadowOf(request).setBytesSoFar(100);
        // Notifies observers of this download's content URI, as the system does on progress. With
        // 100 of 400 bytes the dialog is expected to read 25%.
        app.getContentResolver().notifyChange(Uri.parse("content://downloads/my_downloads/" + id), null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("25%", ((TextView) dialog.findViewById(R.id.tv_upload_progress)).getText().toString());
        controller.restart().resume();

        // finished, but the archive is signed by someone else: not installed
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // The path the app is expected to download into and later hand to the installer.
        String apk = new File(first.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "newapp.apk").getAbsolutePath();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("0a0b")};
        PackageInfo archive = new PackageInfo();
        archive.packageName = app.getPackageName();
        archive.signatures = new Signature[]{new Signature("0c0d")};
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk, archive);
        completeDownload(app);
        assertNull(shadowOf(first).getNextStartedActivity());

        // With matching signatures, completion starts an ACTION_VIEW on the downloaded file.
        archive.signatures = new Signature[]{new Signature("0a0b")};
        completeDownload(app);
        Intent install = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(apk, install.getData().getPath());
        // Every cursor the app obtained through query must be closed by the end.
        assertAllClosed();
    }

    /** The optional upgrade is offered on Main; a download that finishes after the user left and came back is installed. */
    @Test
    @Config(shadows = SqlLikeDownloadManager.class)
    public void optionalUpgradeFromMainInstallsAfterLeavingAndComingBack() throws Exception {
        SpUtil.putBoolean(SpUtil.INTRO, false);
        // A stored session makes the launch go to Main, where the optional upgrade for version
        // code 2 is offered.
        logInThroughService("13800138000");
        backend.setVersionCode(2);
        ActivityController<FirstPageActivity> launch = Robolectric.buildActivity(FirstPageActivity.class).setup();
        Intent next = waitForStart(launch.get());
        // Destroying the launch screen leaves only Main's dialogs and receivers in play.
        launch.destroy();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        // Looks through all shown dialogs and clicks update in whichever has the button, since the
        // daily-login dialog may be showing too.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.findViewById(R.id.btn_upload_update) != null) d.findViewById(R.id.btn_upload_update).performClick();
        }
        // Leaving and coming back before the download finishes; the completion below must still be
        // handled after the restart.
        controller.pause().stop();
        controller.restart().resume();

        Application app = RuntimeEnvironment.getApplication();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = manager.query(new DownloadManager.Query());
        assertTrue(c.moveToFirst());
        // Marks the single queued request successful before the completion broadcast is sent.
        shadowOf(shadowOf(manager).getRequest(c.getLong(c.getColumnIndex(DownloadManager.COLUMN_ID)))).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        c.close();
        completeDownload(app);
        Intent install = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // Only the file name is checked, since the directory comes from this activity's external
        // files dir.
        assertEquals("newapp.apk", install.getData().getLastPathSegment());
        assertAllClosed();
    }

    private static void assertAllClosed() {
        // Fails if any cursor handed out by the shadow's query was left open.
        for (Cursor c : SqlLikeDownloadManager.opened) assertTrue(c.isClosed());
    }

    private static void completeDownload(Application app) {
        // The broadcast carries no download id extra, and the looper is idled so the receiver runs
        // before the test checks what it started.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog waitForUpgradeDialog() throws Exception {
        // Polls because the version check is answered on a network thread and the dialog appears
        // only after that.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** Robolectric's download cursor answers the size columns only through getLong; the real (SQLite) one through getInt too, as the app reads them. */
    @Implements(DownloadManager.class)
    public static class SqlLikeDownloadManager extends ShadowDownloadManager {
        /**
         * Each wrapped cursor returned by query, in order, for assertAllClosed to inspect.
         */
        static final List<Cursor> opened = new ArrayList<>();

        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Wraps the shadow's cursor so getInt can also answer for long columns such as the
            // byte counts.
            Cursor c = new CursorWrapper(super.query(query)) {
                @Override
                public int getInt(int column) {
                    // The status column is still read as an int directly. Any other column goes
                    // through getLong narrowed to int, so a total of 400 reads the same either
                    // way.
                    return column == getColumnIndex(DownloadManager.COLUMN_STATUS) ? super.getInt(column) : (int) getLong(column);
                }
            };
            opened.add(c);
            return c;
        }
    }
}
