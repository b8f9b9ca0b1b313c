/*
 * Hosts the main screen: it swaps three tab fragments under a bottom navigation bar, runs a
 * five-step overlay guide on first launch, and downloads and installs an app update through the
 * system download service. init builds the fragment list, registers a download-complete receiver
 * and starts the guide; the tab listener, the retry button and setGuide2 to setGuide4 then index
 * into that list, so init must run first. downloadApk stores the download task id and service in
 * fields that the receiver later reads to find the finished file. The registered flag pairs the
 * receiver registration in init with its removal in onDestroy.
 */
package com.evvotra.credit.ui.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.ybq.android.spinkit.style.Pulse;
import com.evvotra.credit.App;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.Version;
import com.evvotra.credit.listener.CallBackUtil;
import com.evvotra.credit.listener.PopupCallBack;
import com.evvotra.credit.ui.fragment.FragCreditLife;
import com.evvotra.credit.ui.fragment.FragDataDig;
import com.evvotra.credit.ui.fragment.FragUserCenter;
import com.evvotra.credit.ui.popup.UploadAppDialog;
import com.evvotra.credit.util.DeviceUtil;
import com.evvotra.credit.util.NetUtil;
import com.evvotra.credit.util.SpUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements PopupCallBack {
    private String TAG = getClass().getSimpleName();
    private BottomNavigationView navigation;
    /**
     * Holds the three tab fragments in the order used by the navigation listener and the guide
     * steps: index 0 is FragDataDig, 1 is FragCreditLife, 2 is FragUserCenter.
     */
    private List<Fragment> fragments;
    /**
     * Tracks the fragment now shown so switchFragment knows which one to hide; it starts as an
     * empty placeholder that is never added to the manager.
     */
    private Fragment currentFragment = new Fragment();
    /**
     * Bottom tip that is shown when the last guide step is dismissed and hidden again when the
     * second tab is selected.
     */
    @BindView(R.id.lay_guide_tip_1)
    RelativeLayout layGuideTip_1;
    //第一次打开app后的引导
    @BindView(R.id.lay_guide_contain_1)
    RelativeLayout layGuideContain_1;
    @BindView(R.id.iv_guide_5_1)
    ImageView ivGuide_5_1;
    // 第二次点击引导
    @BindView(R.id.lay_guide_contain_2)
    RelativeLayout layGuideContain_2;
    //第三次点击引导
    @BindView(R.id.lay_guide_contain_3)
    RelativeLayout layGuideContain_3;
    @BindView(R.id.iv_guide_5_2)
    ImageView ivGuide_5_2;
    //第四次点击引导
    @BindView(R.id.lay_guide_contain_4)
    RelativeLayout layGuideContain_4;
    @BindView(R.id.iv_guide_5_3)
    ImageView ivGuide_5_3;
    //第五次点击引导
    @BindView(R.id.lay_guide_contain_5)
    RelativeLayout layGuideContain_5;
    @BindView(R.id.iv_guide_5_4)
    ImageView ivGuide_5_4;
    /**
     * Error panel that showNetError swaps in for the navigation bar.
     */
    @BindView(R.id.lay_net_error)
    LinearLayout layNetError;
    @BindView(R.id.tv_net_retry)
    TextView tvNetRetry;

    /**
     * Keeps the first-use value that was read before checkFirstUse clears the stored preference,
     * so this run can still tell that it is the first one.
     */
    public Boolean isFirstUse;

    /**
     * Runs the one-time screen setup: it shows the update dialog when the launching intent carries
     * a Version, builds the tabs, registers for download-complete broadcasts and starts the
     * first-use guide.
     */
    @Override
    protected void init() {
        //检测更新
        Version version = (Version) getIntent().getSerializableExtra("version");
        // The "version" extra is optional; if it is absent, no update dialog is shown.
        if (version != null) {
            checkVersion(version);
        }
        navigation = (BottomNavigationView) findViewById(R.id.navigation);
        ColorStateList menuColorStateList = ContextCompat.getColorStateList(getBaseContext(),
                R.color.navigation_menu_item_color);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        //menu
        navigation.setItemTextColor(menuColorStateList);
        // A null tint list makes the bar draw each icon in its own colours, so the selected and
        // plain mipmap variants set below stay visible as drawn.
        navigation.setItemIconTintList(null);
        //切换fragment
        fragments = new ArrayList<>();
        // The order of these adds fixes the indexes that every fragments.get call in this class
        // depends on.
        fragments.add(new FragDataDig());
        fragments.add(new FragCreditLife());
        fragments.add(new FragUserCenter());
        // Shows the first tab on start; the first call hides the placeholder and adds FragDataDig.
        switchFragment(fragments.get(0));

        // Registers this activity as the PopupCallBack, so that download(url) can be called back,
        // for example from the update dialog.
        CallBackUtil.setCallBack(this);
        /*监听系统下载中心*/
        registerReceiver(receiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        // Records the registration so onDestroy unregisters the receiver only when it was
        // registered.
        registered = true;
        CallBackUtil.setCallBack(this);
        // Gives the first tab its selected icon at start, because the listener that normally sets
        // it has not fired yet.
        navigation.getMenu().findItem(R.id.nav_data_dig).setIcon(R.mipmap.nav_data_dig);

        // Runs last, after the views have been bound and the fragments list has been filled.
        checkFirstUse();
    }

    /**
     * Shows the first guide panel only when the stored flag is missing or true, then writes false
     * at once, so the guide shows on a single launch even if the user leaves it before the end.
     */
    private void checkFirstUse() {
        Boolean isFirstUseTemp = SpUtil.getBoolean(SpUtil.IS_FIRST_USE, true);
        isFirstUse = isFirstUseTemp;
        if (isFirstUseTemp) {
            layGuideContain_1.setVisibility(View.VISIBLE);
            SpUtil.putBoolean(SpUtil.IS_FIRST_USE, false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    //检测更新
    private void checkVersion(Version version) {
        // forcedUpgrade arrives as a String and is parsed with Integer.valueOf; a non-numeric
        // value throws NumberFormatException here, before the dialog is built.
        UploadAppDialog dialog = new UploadAppDialog(this, version.getUpgradeContent(), version.getCurrentVersion(), Integer.valueOf(version.getForcedUpgrade()), version.getUrl());
        dialog.show();
    }

    /**
     * Hides the fragment that is now shown and either shows the target, if it was added before, or
     * adds it under a tag equal to its class name; fragments are only hidden, never removed, so
     * each tab keeps its state between switches.
     */
    private void switchFragment(Fragment targetFragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A fragment that was added on an earlier switch is only shown again, never added a second
        // time.
        if (targetFragment.isAdded()) {
            ft.hide(currentFragment);
            ft.show(targetFragment);
        } else {
            if (currentFragment != null) {
                ft.hide(currentFragment);
            }
            ft.add(R.id.main_frame_layout, targetFragment, targetFragment.getClass().getName());
        }
        // The field must be updated before the commit so the next switch hides this fragment.
        currentFragment = targetFragment;
        ft.commit();
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Every tab first goes back to its plain "_2" icon, then the matching case sets the
            // selected icon on the chosen item only.
            resetToDefaultIcon();  //reset
            // Returning true marks the item as selected; an id that matches no case returns false
            // and leaves the selection as it was.
            switch (item.getItemId()) {
                //数据挖掘
                case R.id.nav_data_dig:
                    //切换fragment
                    switchFragment(fragments.get(0));
                    item.setIcon(R.mipmap.nav_data_dig);
                    return true;
                //征信生活
                case R.id.nav_credit_life:
                    // Opening the second tab also hides the bottom tip that the last guide step
                    // made visible.
                    switchFragment(fragments.get(1));
                    item.setIcon(R.mipmap.nav_credit_life);
                    //下方tip引导隐藏
                    layGuideTip_1.setVisibility(View.GONE);
                    return true;
                case R.id.nav_my:
                    switchFragment(fragments.get(2));
                    item.setIcon(R.mipmap.nav_my);
                    return true;
            }
            return false;
        }
    };

    /**
     * 点击事件监听器
     **/
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Adds nothing; it only passes the call to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Sets all three tabs to their unselected "_2" icons, so only one tab ever shows a selected
     * icon.
     */
    private void resetToDefaultIcon() {
        navigation.getMenu().findItem(R.id.nav_data_dig).setIcon(R.mipmap.nav_data_dig_2);
        navigation.getMenu().findItem(R.id.nav_credit_life).setIcon(R.mipmap.nav_credit_life_2);
        navigation.getMenu().findItem(R.id.nav_my).setIcon(R.mipmap.nav_my_2);
    }

    /**
     * Listens for every download-complete broadcast and checks the stored task, not the id carried
     * by the intent.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkDounLoadStatus();
        }
    };

    /**
     * Looks up the task id saved by downloadApk; if the query returns no row, nothing happens.
     * Only a successful download triggers the install, while the other states are just logged.
     */
    private void checkDounLoadStatus() {
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(mTaskId);
        Cursor c = downloadManager.query(query);
        if (c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            switch (status) {
                case DownloadManager.STATUS_PAUSED:
                    Log.e("TAG", "下载暂停");
                    break;
                case DownloadManager.STATUS_PENDING:
                    Log.e("TAG", "下载延迟");
                    break;
                case DownloadManager.STATUS_RUNNING:
                    Log.e("TAG", "正在下载");
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    //完成
                    Log.e("TAG", "下载完成");
                    File file;
                    // Builds the same path that downloadApk wrote to (this app's external
                    // Downloads directory plus "newapp.apk"), so both names must stay in step.
                    String cachePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
                    file = new File(cachePath, "newapp.apk");
                    DeviceUtil.installApk(file, this);
                    break;
                case DownloadManager.STATUS_FAILED:
                    Log.e("TAG", "下载失败");
                    break;
            }
        }
        // The cursor is closed whether or not a row was found.
        c.close();
    }

    @Override
    protected String setTitle() {
        return getString(R.string.app_name);
    }

    /**
     * Time of the last back press that showed the exit toast, in milliseconds; 0 means none so
     * far, so the first press always shows the toast.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 2000 ms exit. For example, a press at 10000 shows the toast
            // and stores 10000; a press at 11500 gives 1500, which is not above 2000, so the app
            // exits; a press at 12500 instead gives 2500, which shows the toast again and resets
            // the time.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                App.mApp.exit();
            }
            // Consuming the back key stops the default handling from finishing the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    //弹窗更新进入下载链接
    @Override
    public void download(String url) {
        // Fixes the file name to "newapp.apk", which checkDounLoadStatus later rebuilds to find
        // the file to install.
        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
        downloadApk(url, "newapp.apk");
    }

    private DownloadManager downloadManager;
    /**
     * Id of the most recent enqueued download; a new download replaces it, so only the latest task
     * is checked when a download completes.
     */
    private long mTaskId;

    /*下载新版本app*/
    private void downloadApk(String url, String titile) {
        Toast.makeText(this, "开始下载", Toast.LENGTH_SHORT).show();
        File file;
        String cachePath = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).toString();
        file = new File(cachePath, titile);
        // Removes a copy left by an earlier download, so the file later installed from this path
        // comes from the new download.
        if (file.exists()) {
            file.delete();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setAllowedOverRoaming(true);
        // Writes into the app's own external files directory, the same folder that
        // getExternalFilesDir reads above.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, titile);
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setTitle("下载新版本");
        downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        // The id is stored only after the service field is set, so the receiver queries this task
        // through the same DownloadManager.
        mTaskId = downloadManager.enqueue(request);
    }

    private boolean registered = false;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that isn't registered throws IllegalArgumentException, so the
        // flag guards the call and is cleared afterwards.
        if (registered) {
            unregisterReceiver(receiver);
            registered = false;
        }
    }

    /**
     * iv_guide_1_4 moves from guide step 1 to step 2, iv_guide_5_4 closes the last step, and
     * tv_net_retry retries after a network error.
     */
    @OnClick({R.id.iv_guide_1_4, R.id.iv_guide_5_4, R.id.tv_net_retry})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_guide_1_4:
                layGuideContain_1.setVisibility(View.GONE);
                layGuideContain_2.setVisibility(View.VISIBLE);
                setGuide2();
                break;
            case R.id.iv_guide_5_4:
                // Closes the last guide step: it hides the step-5 panel, gives the spin_kit
                // progress bar a Pulse drawable in the given colour, and shows the bottom tip.
                layGuideContain_5.setVisibility(View.INVISIBLE);
                ProgressBar kitProgress = (ProgressBar) findViewById(R.id.spin_kit);
                Pulse pulseDoubleBounce = new Pulse();
                pulseDoubleBounce.setColor(Color.parseColor("#e03950BA"));
                kitProgress.setIndeterminateDrawable(pulseDoubleBounce);
                layGuideTip_1.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_net_retry://重试
                // Retries only when the network is up; otherwise it only shows a toast, and the
                // error panel stays.
                if (NetUtil.networkAvailable()) {
                    showNetError(false);
                    // Only the first tab is reloaded: its nickname and its account for the stored
                    // user id are requested again; the other tabs are left as they are.
                    if (currentFragment == fragments.get(0)) {
                        FragDataDig fragDataDig = (FragDataDig) fragments.get(0);
                        fragDataDig.getNickName();
                        fragDataDig.ReqCointAccount(SpUtil.getInt(SpUtil.USER_ID));
                    }
                } else {
                    Toast.makeText(this, "请检查网络", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * true hides the navigation bar and shows the error panel with a toast; false restores the bar
     * and hides the panel.
     */
    public void showNetError(boolean hasNetError) {
        if (hasNetError) {
            navigation.setVisibility(View.GONE);
            layNetError.setVisibility(View.VISIBLE);
            Toast.makeText(MainActivity.this, "请检查网络", Toast.LENGTH_SHORT).show();
        } else {
            navigation.setVisibility(View.VISIBLE);
            layNetError.setVisibility(View.GONE);
        }
    }

    //第二次点击引导
    @SuppressLint("ResourceType")
    public void setGuide2() {
        // Builds guide step 2 as a chain of images. Each image is placed by a one-shot global
        // layout listener, which fires once the view it watches has been laid out; that listener
        // then adds the next image, sized from the image before it. Clicking the last image opens
        // step 3.
        final FragDataDig fragDataDig = (FragDataDig) fragments.get(0);
        final ImageView ivGuide_2_1 = new ImageView(this);
        // getTop is relative to layCalUo's own parent, yet it is used as a top margin inside the
        // guide container, so the dashed outline lines up only while both share the same origin.
        fragDataDig.layCalUo.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int top = fragDataDig.layCalUo.getTop();
                // Each image gets its own id so the next image's RelativeLayout rules can align to
                // it.
                ivGuide_2_1.setId(0x15);
                ivGuide_2_1.setImageResource(R.mipmap.ic_my_cal_dash);
                RelativeLayout.LayoutParams relparme = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                relparme.leftMargin = 10;
                relparme.topMargin = top;
                ivGuide_2_1.setLayoutParams(relparme);
                layGuideContain_2.addView(ivGuide_2_1);
                // The listener removes itself so this image is added only once, even though layout
                // passes repeat.
                fragDataDig.layCalUo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        final ImageView ivGuide_2_2 = new ImageView(this);
        // Fires only after ivGuide_2_1 has been attached and measured, because its measured size
        // sets the next image's margins.
        ivGuide_2_1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ivGuide_2_2.setId(0x16);
                ivGuide_2_2.setImageResource(R.mipmap.ic_guide_5);
                RelativeLayout.LayoutParams relparme = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relparme.addRule(RelativeLayout.ALIGN_BOTTOM, ivGuide_2_1.getId());
                relparme.addRule(RelativeLayout.ALIGN_START, ivGuide_2_1.getId());
                int bottom = ivGuide_2_1.getMeasuredHeight();
                int left = ivGuide_2_1.getMeasuredWidth();
                // For example, if ivGuide_2_1 measures 200 by 80, ivGuide_2_2 gets a left margin
                // of 50 and a bottom margin of 100.
                relparme.leftMargin = left / 4;
                relparme.bottomMargin = bottom + 20;
                ivGuide_2_2.setLayoutParams(relparme);
                layGuideContain_2.addView(ivGuide_2_2);
                ivGuide_2_1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        final ImageView ivGuide_2_3 = new ImageView(this);
        // Stacks the next image above ivGuide_2_2, centred across the container, lifted by the
        // height of ivGuide_2_2.
        ivGuide_2_2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ivGuide_2_3.setId(0x17);
                ivGuide_2_3.setImageResource(R.mipmap.ic_guide_2);
                RelativeLayout.LayoutParams relparme = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relparme.addRule(RelativeLayout.ALIGN_BOTTOM, ivGuide_2_2.getId());
                relparme.addRule(RelativeLayout.CENTER_HORIZONTAL);
                int bottom = ivGuide_2_2.getMeasuredHeight();
                relparme.bottomMargin = bottom;
                ivGuide_2_3.setLayoutParams(relparme);
                layGuideContain_2.addView(ivGuide_2_3);
                ivGuide_2_2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        final ImageView ivGuide_2_4 = new ImageView(this);
        ivGuide_2_3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ivGuide_2_4.setId(0x18);
                ivGuide_2_4.setImageResource(R.mipmap.ic_guide_10);
                RelativeLayout.LayoutParams relparme = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relparme.addRule(RelativeLayout.ALIGN_BOTTOM, ivGuide_2_3.getId());
                relparme.addRule(RelativeLayout.ALIGN_LEFT, ivGuide_2_3.getId());
                int bottom = ivGuide_2_3.getMeasuredHeight();
                int left = ivGuide_2_3.getMeasuredWidth();
                // For example, if ivGuide_2_3 measures 300 by 120, the left margin is 150 and the
                // bottom margin is 120 + 60 = 180.
                relparme.leftMargin = left / 2;
                relparme.bottomMargin = bottom + bottom / 2;
                ivGuide_2_4.setLayoutParams(relparme);
                layGuideContain_2.addView(ivGuide_2_4);
                ivGuide_2_3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        //第二次点击事件
        ivGuide_2_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Switches from step 2 to step 3; step 3 is built only now, when its panel becomes
                // visible.
                layGuideContain_3.setVisibility(View.VISIBLE);
                layGuideContain_2.setVisibility(View.GONE);
                setGuide3();
            }
        });
    }

    //第三次点击引导
    public void setGuide3() {
        // Guide step 3 follows the same chained-listener pattern as step 2, anchored on
        // FragDataDig's layInvite view and ending in the image that opens step 4.
        final FragDataDig fragDataDig = (FragDataDig) fragments.get(0);
        final ImageView ivGuide_3_1 = new ImageView(this);
        fragDataDig.layInvite.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onGlobalLayout() {
                int top = fragDataDig.layInvite.getTop();
                int left = fragDataDig.layInvite.getLeft();
                ivGuide_3_1.setId(31);
                ivGuide_3_1.setImageResource(R.mipmap.ic_my_invite_dash);
                RelativeLayout.LayoutParams relparme = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Copies layInvite's left and top, both relative to its own parent, into the
                // margins so the dashed outline sits over it.
                relparme.leftMargin = left;
                relparme.topMargin = top;
                ivGuide_3_1.setLayoutParams(relparme);
                fragDataDig.layInvite.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layGuideContain_3.addView(ivGuide_3_1);
            }
        });
        final ImageView ivGuide_3_2 = new ImageView(this);
        ivGuide_3_1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onGlobalLayout() {
                ivGuide_3_2.setId(32);
                ivGuide_3_2.setImageResource(R.mipmap.ic_guide_3);
                RelativeLayout.LayoutParams relparme = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relparme.addRule(RelativeLayout.ALIGN_BOTTOM, ivGuide_3_1.getId());
                int guideViewHeight = ivGuide_3_1.getMeasuredHeight();
                // For example, if ivGuide_3_1 has left 100, width 200 and height 80, the left
                // margin is 100 - 100 = 0 and the bottom margin is 80 + 40 = 120.
                relparme.setMargins(ivGuide_3_1.getLeft() - ivGuide_3_1.getMeasuredWidth() / 2, 0, 0, guideViewHeight + 40);
                ivGuide_3_2.setLayoutParams(relparme);
                ivGuide_3_1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layGuideContain_3.addView(ivGuide_3_2);
            }
        });
        final ImageView ivGuide_3_3 = new ImageView(this);
        ivGuide_3_2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onGlobalLayout() {
                ivGuide_3_3.setId(33);
                ivGuide_3_3.setImageResource(R.mipmap.ic_guide_1);
                RelativeLayout.LayoutParams relparme = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relparme.addRule(RelativeLayout.ALIGN_BOTTOM, ivGuide_3_2.getId());
                relparme.addRule(RelativeLayout.CENTER_HORIZONTAL);
                int guideViewHeight = ivGuide_3_2.getMeasuredHeight();
                // Centred across the container and lifted by ivGuide_3_2's height plus 40.
                relparme.setMargins(0, 0, 0, guideViewHeight + 40);
                ivGuide_3_3.setLayoutParams(relparme);
                ivGuide_3_2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layGuideContain_3.addView(ivGuide_3_3);
            }
        });
        final ImageView ivGuide_3_4 = new ImageView(this);
        ivGuide_3_3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onGlobalLayout() {
                ivGuide_3_4.setId(34);
                ivGuide_3_4.setImageResource(R.mipmap.ic_guide_10);
                RelativeLayout.LayoutParams relparme = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relparme.addRule(RelativeLayout.ALIGN_BOTTOM, ivGuide_3_3.getId());
                relparme.addRule(RelativeLayout.ALIGN_LEFT, ivGuide_3_3.getId());
                int guideViewHeight = ivGuide_3_3.getMeasuredHeight();
                int guideViewWidth = ivGuide_3_3.getMeasuredWidth();
                // For example, if ivGuide_3_3 measures 300 by 90, the left margin is 300 * 2 / 3 =
                // 200 and the bottom margin is 180; the multiply runs before the integer divide.
                relparme.setMargins(guideViewWidth * 2 / 3, 0, 0, guideViewHeight * 2);
                ivGuide_3_4.setLayoutParams(relparme);
                ivGuide_3_3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layGuideContain_3.addView(ivGuide_3_4);
            }
        });
        // Switches from step 3 to step 4 and builds step 4 only at that point.
        ivGuide_3_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layGuideContain_4.setVisibility(View.VISIBLE);
                layGuideContain_3.setVisibility(View.GONE);
                setGuide4();
            }
        });
    }

    //第四次点击引导
    public void setGuide4() {
        // Guide step 4 repeats the chain, anchored on FragDataDig's layWallet view; its last image
        // opens step 5, whose close button is handled in onClick.
        final FragDataDig fragDataDig = (FragDataDig) fragments.get(0);
        final ImageView ivGuide_4_1 = new ImageView(this);
        fragDataDig.layWallet.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onGlobalLayout() {
                int top = fragDataDig.layWallet.getTop();
                int left = fragDataDig.layWallet.getLeft();
                ivGuide_4_1.setId(41);
                ivGuide_4_1.setImageResource(R.mipmap.ic_my_wallet_dash);
                RelativeLayout.LayoutParams relparme = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relparme.setMargins(left, top, 0, 0);
                ivGuide_4_1.setLayoutParams(relparme);
                fragDataDig.layWallet.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layGuideContain_4.addView(ivGuide_4_1);
            }
        });
        final ImageView ivGuide_4_2 = new ImageView(this);
        ivGuide_4_1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onGlobalLayout() {
                ivGuide_4_2.setId(42);
                ivGuide_4_2.setImageResource(R.mipmap.ic_guide_6);
                RelativeLayout.LayoutParams relparme = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relparme.addRule(RelativeLayout.ALIGN_BOTTOM, ivGuide_4_1.getId());
                int guideViewHeight = ivGuide_4_1.getMeasuredHeight();
                int guideViewWidth = ivGuide_4_1.getMeasuredWidth();
                // The left margin is layWallet's left minus the dashed image's width; for example,
                // a left of 400 and a width of 300 give 100, and a result below zero shifts the
                // image left.
                relparme.setMargins(fragDataDig.layWallet.getLeft() + guideViewWidth * (-1), 0, 0, guideViewHeight + 20);
                ivGuide_4_2.setLayoutParams(relparme);
                ivGuide_4_1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layGuideContain_4.addView(ivGuide_4_2);
            }
        });
        final ImageView ivGuide_4_3 = new ImageView(this);
        ivGuide_4_2.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onGlobalLayout() {
                ivGuide_4_3.setId(43);
                ivGuide_4_3.setImageResource(R.mipmap.ic_guide_4);
                RelativeLayout.LayoutParams relparme = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relparme.addRule(RelativeLayout.ALIGN_BOTTOM, ivGuide_4_2.getId());
                relparme.addRule(RelativeLayout.CENTER_HORIZONTAL);
                int guideViewHeight = ivGuide_4_2.getMeasuredHeight();
                // Lifts the next image by the full height of ivGuide_4_2, with no extra gap.
                relparme.setMargins(0, 0, 0, guideViewHeight);
                ivGuide_4_3.setLayoutParams(relparme);
                ivGuide_4_2.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layGuideContain_4.addView(ivGuide_4_3);
            }
        });
        final ImageView ivGuide_4_4 = new ImageView(this);
        ivGuide_4_3.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("ResourceType")
            @Override
            public void onGlobalLayout() {
                ivGuide_4_4.setId(44);
                ivGuide_4_4.setImageResource(R.mipmap.ic_guide_10);
                RelativeLayout.LayoutParams relparme = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                relparme.addRule(RelativeLayout.ALIGN_BOTTOM, ivGuide_4_3.getId());
                relparme.addRule(RelativeLayout.ALIGN_LEFT, ivGuide_4_3.getId());
                int guideViewHeight = ivGuide_4_3.getMeasuredHeight();
                // Aligned to the left edge of ivGuide_4_3 and lifted by its height plus 40.
                relparme.setMargins(0, 0, 0, guideViewHeight + 40);
                ivGuide_4_4.setLayoutParams(relparme);
                ivGuide_4_3.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                layGuideContain_4.addView(ivGuide_4_4);
            }
        });
        ivGuide_4_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                layGuideContain_5.setVisibility(View.VISIBLE);
                // Step 4 is set INVISIBLE rather than GONE, so it keeps its space in the layout
                // while step 5 is shown.
                layGuideContain_4.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    protected int contentView() {
        // Supplies activity_main as the content layout for this screen.
        return R.layout.activity_main;
    }
}
