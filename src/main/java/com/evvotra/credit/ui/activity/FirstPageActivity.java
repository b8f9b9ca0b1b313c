/*
 * Shows the launch screen, asks the server whether an upgrade is needed, and then moves the user
 * on once at least 1800 ms have passed since start. init stamps startTime and calls checkVersion.
 * Both the reply path and the error path call delaySkip, which posts a delayed message to handler,
 * and handler picks the intro, start or main screen from stored flags. A forced-upgrade reply sets
 * upgradeCode to 1, which makes handler drop navigation and keeps the upgrade dialog on screen.
 * The download callback queues the package with DownloadManager, a content observer sends progress
 * to the dialog, and the completion broadcast leads to a signature check before install.
 */
package com.evvotra.credit.ui.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.bean.Version;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.listener.CallBackUtil;
import com.evvotra.credit.listener.PopupCallBack;
import com.evvotra.credit.ui.popup.UploadAppDialog;
import com.evvotra.credit.util.AccountUtil;
import com.evvotra.credit.util.DeviceUtil;
import com.evvotra.credit.util.SpUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 启动页
 */

public class FirstPageActivity extends BaseActivity implements PopupCallBack {
    /**
     * Created in downloadApk, and checkDounLoadStatus queries through it, so it is set only once a
     * download has been queued.
     */
    private DownloadManager downloadManager;
    /**
     * Id returned by enqueue. Both the completion check and the progress observer filter their
     * queries by it, so rows of other downloads are ignored.
     */
    private long mTaskId;
    private UploadAppDialog dialog;
    /**
     * Minimum time in milliseconds that the launch screen stays up, measured from startTime.
     * delaySkip overwrites it with the part still left to wait.
     */
    private long delayTime = 1800;
    private long startTime = 0;
    /**
     * Stays -1 until the version reply asks for a forced upgrade, then becomes 1. handler checks
     * it to keep the user on this screen.
     */
    private int upgradeCode = -1;
    private DownLoadChangeObserver observer;
    private Version version;
    /**
     * DownloadManager's provider URI for this app's own downloads. The progress observer watches
     * it together with its descendants.
     */
    public static final Uri CONTENT_URI =
            Uri.parse("content://downloads/my_downloads");

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // delaySkip runs before upgradeCode is assigned in onNext. This check only runs after
            // the posted delay, so a forced-upgrade reply still blocks navigation here.
            if (upgradeCode == 1) {
                return;
            }
            Intent intent = new Intent();
            switch (msg.what) {
                case 1:
                    intent.setClass(FirstPageActivity.this, IntroActivity.class);
                    break;
                case 2:
                    intent.setClass(FirstPageActivity.this, StartActivity.class);
                    break;
                case 3:
                    intent.setClass(FirstPageActivity.this, MainActivity.class);
                    if (version != null) {
                        intent.putExtra("version", version);
                    }
                    break;
            }
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected String setTitle() {
        return null;
    }

    @Override
    protected int contentView() {
        return R.layout.ac_first_page;
    }

    @Override
    protected void init() {
        // Stamped before the request goes out so that delaySkip can measure how long the version
        // check took.
        startTime = System.currentTimeMillis();
        checkVersion();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registered once here and kept until onDestroy, like the progress observer, so a
        // download that completes while the screen is stopped is still installed.
        registerReceiver(receiver, filter);
        CallBackUtil.setCallBack(this);
    }

    private void checkVersion() {

        ApplicationInfo appInfo = null;
        try {
            appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Used as the channel when the package lookup throws; otherwise the value comes from the
        // manifest meta-data entry read below.
        String channel = "pugongying";
        if (appInfo != null) {
            channel = appInfo.metaData.getString("UMENG_CHANNEL");
        }
        PackageInfo packageInfo = AccountUtil.appVersion();
        Map<String, String> map = new HashMap<>();
        map.put("os", "android");
        map.put("clientNum", "koalachain");
        map.put("channel", channel);
        if (packageInfo == null) {
            return;
        }
        map.put("version", String.valueOf(packageInfo.versionCode));
        // Sends os, client number, channel and the installed versionCode as one JSON body. For
        // example, versionCode 12 is sent as "version":"12".
        RetrofitManager.getInstance().create(RetrofitService.class)
                .checkVersion(RequestBody.create(MediaType.parse("application/json"),
                        new Gson().toJson(map)))
                .compose(RxSchedulersHelper.<HttpResult<Version>>io_main())
                .subscribe(new Observer<HttpResult<Version>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<Version> result) {
                        // Navigation is scheduled for every reply whatever its code, and also on
                        // error below. Only a forced upgrade later cancels it, through
                        // upgradeCode.
                        delaySkip();
                        if (!result.getCode().equals("00")) {
                            return;
                        }
                        version = result.getResult();
                        if (version == null) {
                            return;
                        }
                        // This local value shadows the field. Only a value of 1 is copied to the
                        // field and opens the dialog; any other value lets the scheduled
                        // navigation go ahead.
                        int upgradeCode = Integer.valueOf(result.getResult().getForcedUpgrade());
                        if (upgradeCode == 1) {
                            FirstPageActivity.this.upgradeCode = upgradeCode;
                            dialog = new UploadAppDialog(FirstPageActivity.this,
                                    version.getUpgradeContent(), version.getCurrentVersion(),
                                    Integer.valueOf(result.getResult().getForcedUpgrade()), version.getUrl());
                            dialog.show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        delaySkip();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void delaySkip() {
        // Example: a response after 500 ms leaves delayTime = 1800 - 500 = 1300 ms still to wait;
        // one after 1800 ms or more leaves nothing to wait.
        long time = System.currentTimeMillis() - startTime;
        if (time < delayTime) {
            delayTime = delayTime - time;
        } else {
            delayTime = 0;
        }
        // The token is read when the reply arrives, not when the delayed task runs.
        final String token = SpUtil.getString(SpUtil.TOKEN);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                // INTRO defaults to true, so the intro is shown when no flag is stored. After
                // that, an empty token leads to the start screen and any other token to the main
                // screen. For example, INTRO false with an empty token gives what = 2.
                if (SpUtil.getBoolean(SpUtil.INTRO, true)) {
                    msg.what = 1;
                } else {
                    if (token.equals("")) {
                        msg.what = 2;
                    } else {
                        msg.what = 3;
                    }
                }
                handler.sendMessage(msg);
            }
        }, delayTime);
    }

    /**
     * Registered in init for download-complete broadcasts. It ignores the id carried by the intent
     * and re-queries the task in mTaskId.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDounLoadStatus();
        }
    };

    /**
     * Looks up the row for mTaskId and acts only on success. It expects the APK under the fixed
     * name used by downloadApk in the app's external Downloads folder, and passes it to the
     * installer only if isSignedByThisApp accepts it. FAILED is logged with no further action, and
     * the cursor is closed whether or not a row was found.
     */
    private void checkDounLoadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mTaskId);//筛选下载任务，传入任务ID，可变参数
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // PAUSED, PENDING and RUNNING only log.
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.e("TAG", "下载暂停");
                    break;
                case DownloadManager.STATUS_PENDING:
                    Log.e("TAG", "下载延迟");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    //正在下载，不做任何事情
                    Log.e("TAG", "正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //完成
                    Log.e("TAG", "下载完成");
                    //文件已经下载完成
                    File file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "newapp.apk");
                    if (isSignedByThisApp(file)) {
                        DeviceUtil.installApk(file, this);
                    } else {
                        Log.e("TAG", "安装包签名不一致");
                    }
                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.e("TAG", "下载失败");
                    break;
            }
        }
        c.close();
    }

    /**
     * Accepts the archive only if it parses, carries at least one signature, declares this app's
     * package name, and has the same set of signers as the installed app. Because sets are
     * compared, order and repeats don't matter: installed {A} against archive {A} passes, but
     * against {A, B} it fails.
     */
    private boolean isSignedByThisApp(File file) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(installed.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    public void download(String url) {
        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
        downloadApk(url, "newapp.apk");
    }

    private void downloadApk(String url, String file) {
        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
        String filePath =
                this.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
        File file2 = new File(filePath, file);
        // Removing an earlier copy first means an old package of the same name is not left at the
        // path the completion check opens.
        if (file2.exists()) {
            file2.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(true);
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, file);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("下载新版本");
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        //将下载请求放入队列
        mTaskId = downloadManager.enqueue(request);
        //注册下载监听
        observer = new DownLoadChangeObserver(null);
        // notifyForDescendants is true, so changes to individual download rows under CONTENT_URI
        // also call onChange.
        getContentResolver().registerContentObserver(CONTENT_URI, true, observer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init. The observer exists only if a download was started.
        unregisterReceiver(receiver);
        if (observer != null) {
            getContentResolver().unregisterContentObserver(observer);
        }
    }

    /**
     * Turns each change notification into a progress percentage for the upgrade dialog by reading
     * the byte counters of the task in mTaskId.
     */
    class DownLoadChangeObserver extends ContentObserver {

        DownLoadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            DownloadManager.Query query = new DownloadManager.Query();
            query.setFilterById(mTaskId);
            DownloadManager mManager
                    = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Cursor cursor = mManager.query(query);

            if (cursor != null && cursor.moveToFirst()) {
                //获取文件下载总量
                int totalColumn = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES);
                //获取当前下载量
                int currentColumn = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR);
                int total = cursor.getInt(totalColumn);
                int current = cursor.getInt(currentColumn);
                // Rounds to the nearest whole percent: 2,621,440 of 10,485,760 bytes gives 25.
                // With a total of 0 and nothing downloaded, 0/0f is NaN, and Math.round returns 0.
                int progress = Math.round(current / (float) total * 100);
                dialog.setProgress(progress);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
