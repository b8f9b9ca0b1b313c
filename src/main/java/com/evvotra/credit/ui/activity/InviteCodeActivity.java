/*
 * Shows an invite code handed in by the calling screen and a QR code image fetched from the
 * server, and lets the user save or share a picture of the card. The share dialog calls back into
 * onSavePic, onShareWX or onSharePYQ, and each of these goes through shareInvite. shareInvite
 * either runs the action at once or first asks for storage permission with request code 1, 2 or 3,
 * and onRequestPermissionsResult maps that code back to the same action. Every action renders
 * layMain through screenShoot, which writes the PNG and sets the file field that the share methods
 * read right after it returns.
 */
package com.evvotra.credit.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.ui.popup.InviteShareDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;

public class InviteCodeActivity extends BaseActivity implements InviteShareDialog.onDialogClick {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_QRCode)
    ImageView ivQRCode;
    @BindView(R.id.invite_code)
    TextView tvInviteCode;
    @BindView(R.id.sclv_invite)
    ScrollView sclvInvite;
    @BindView(R.id.lay_main)
    LinearLayout layMain;

    /**
     * Created in init, shown by the share button in onClick, and dismissed by screenShoot whether
     * or not the write succeeds.
     */
    InviteShareDialog inviteShareDialog;
    private UMImage thumb;
    /**
     * Assigned by screenShoot before it writes; shareWX and sharePQY read it only after
     * screenShoot has returned true.
     */
    private File file;

    @Override
    protected String setTitle() {
        return "邀请卡";
    }

    /**
     * Handed to every ShareAction built in this class; each callback only writes a log line.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Log.i("TAG", "onStart " + platform);
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.i("TAG", "onStart " + platform);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Log.i("TAG", "onError " + platform);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Log.i("TAG", "onCancel " + platform);
        }
    };

    @Override
    protected int contentView() {
        return R.layout.ac_invite_card;
    }

    @Override
    protected void init() {
        // The extra key matches the one InviteFriends puts when it starts this screen.
        String tvInviteCode = getIntent().getStringExtra("tvInviteCode");
        this.tvInviteCode.setText(tvInviteCode);
        // The activity is passed twice: once as the context and once as the onDialogClick receiver
        // for the dialog's buttons.
        inviteShareDialog = new InviteShareDialog(this, this);
        loadQRCodeImage();
    }

    private void loadQRCodeImage() {
        RetrofitManager.getInstance().create(RetrofitService.class)
                .getInviteQRCodeImage()
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new Observer<HttpResult>() {
                    @Override
                    public void onNext(HttpResult result) {
                        // A code of "00" means success, and the result object's string form is
                        // used directly as the image URL that Picasso loads into ivQRCode.
                        if (result.getCode().equals("00")) {
                            String imageUrl = result.getResult().toString();
                            Picasso.with(InviteCodeActivity.this).load(imageUrl).into(ivQRCode);
                        } else {
                            Toast.makeText(InviteCodeActivity.this, "二维码加载失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached for transport or parsing failures, as opposed to the non-"00"
                        // branch above, which handles a reply that arrived but reported failure.
                        Toast.makeText(InviteCodeActivity.this, "数据获取失败，请检查网络。", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }
                });
    }


    @Override
    public void onSavePic() {
        shareInvite("pic");
    }

    @Override
    public void onShareWX() {
        shareInvite("wx");
    }

    @Override
    public void onSharePYQ() {
        shareInvite("pyq");
    }

    /**
     * type must be "pic", "wx" or "pyq"; any other string matches no case in either switch and
     * does nothing.
     */
    public void shareInvite(String type) {
        // -1 is PackageManager.PERMISSION_DENIED. Below API 23 the SDK check in the condition
        // below is false, so control goes straight to the else branch and the action runs without
        // a runtime permission request.
        int permissonCheck = -1;
        if (Build.VERSION.SDK_INT >= 23) {
            //检测保存文件的权限
            permissonCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissonCheck != PackageManager.PERMISSION_GRANTED && Build.VERSION.SDK_INT >= 23) {
            switch (type) {
                case "pic":
                    // Request codes 1, 2 and 3 must stay in step with the cases in
                    // onRequestPermissionsResult, which use them to resume the chosen action.
                    ActivityCompat.requestPermissions(InviteCodeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                    break;

                case "wx":
                    ActivityCompat.requestPermissions(InviteCodeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
                    break;

                case "pyq":
                    ActivityCompat.requestPermissions(InviteCodeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                    break;
            }
        } else {
            switch (type) {
                case "pic":
                    // The success toast is shown only when the write succeeds; screenShoot shows
                    // its own toast on failure.
                    if (screenShoot()) {
                        Toast.makeText(InviteCodeActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    }
                    break;

                case "wx":
                    shareWX();
                    break;

                case "pyq":
                    sharePQY();
                    break;
            }
        }
    }

    /**
     * The screenshot is taken first so that file points at a freshly written PNG; a failed write
     * stops here before any share starts.
     */
    private void shareWX() {
        if (!screenShoot()) {
            return;
        }
        thumb = new UMImage(InviteCodeActivity.this, file);
        new ShareAction(InviteCodeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(thumb)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Same steps as shareWX, but the target platform is WEIXIN_CIRCLE.
     */
    private void sharePQY() {
        if (!screenShoot()) {
            return;
        }
        thumb = new UMImage(InviteCodeActivity.this, file);
        new ShareAction(InviteCodeActivity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(thumb)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Renders layMain into a PNG at a fixed path, overwriting the previous one. It stores the
     * result in file for the share methods, and returns false when the file was not written.
     */
    private boolean screenShoot() {
        final View rlRoot = layMain;
        // Uses layMain's current laid-out size, so this must run after layout. A width or height
        // of 0 makes createBitmap throw, and that call sits outside the try below.
        Bitmap bitmap = Bitmap.createBitmap(rlRoot.getWidth(), rlRoot.getHeight(), Bitmap.Config.ARGB_8888);
        rlRoot.draw(new Canvas(bitmap));
        if (bitmap != null) {
            try {
                // The dialog is dismissed here and again in the catch, so it closes on both
                // outcomes.
                inviteShareDialog.dismiss();
                // The path is fixed, so each call overwrites the previous image rather than adding
                // a new one.
                String filePath = Environment.getExternalStorageDirectory().getPath() + "/DCIM/screenshot.png";
                file = new File(filePath);
                if (!file.exists()) {
                    file.createNewFile();
                }
                FileOutputStream fos = new FileOutputStream(file);
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();
                //通知系统相册更新
                Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                media.setData(Uri.fromFile(file));
                InviteCodeActivity.this.sendBroadcast(media);
                return true;
            } catch (Exception e) {
                inviteShareDialog.dismiss();
                Toast.makeText(InviteCodeActivity.this, "截屏失败", Toast.LENGTH_SHORT).show();
            }
        }
        return false;
    }

    /**
     * Clicks are routed here by the view binder: back closes the screen, and share opens the
     * dialog.
     */
    @OnClick({R.id.iv_back, R.id.iv_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                inviteShareDialog.show();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked, because every request from shareInvite asks for
        // exactly one permission. An empty array happens when the request is interrupted.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            switch (requestCode) {
                case 1:
                    if (screenShoot()) {
                        Toast.makeText(InviteCodeActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    }
                    // Each granted case returns so that control does not reach the denial hint
                    // below.
                    return;

                case 2:
                    shareWX();
                    return;

                case 3:
                    sharePQY();
                    return;
            }
        }
        // Reached on denial or on an empty result. shouldShowRequestPermissionRationale returns
        // false once the user has chosen not to be asked again, so the only remaining route is
        // system settings, which the toast points to.
        if (!ActivityCompat.shouldShowRequestPermissionRationale(InviteCodeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            Toast.makeText(InviteCodeActivity.this, "请在系统设置里授权读写存储空间权限", Toast.LENGTH_SHORT).show();
        }
    }

}
