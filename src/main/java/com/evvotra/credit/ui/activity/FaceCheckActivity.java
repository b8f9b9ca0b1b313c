/*
 * Runs an identity check made of three captures (a liveness face scan, the front of an ID card and
 * the back of an ID card), then uploads the three saved images in one multipart request. Tapping
 * an image tile first checks the camera permission. If it is granted, the scan screen opens at
 * once; otherwise onRequestPermissionsResult opens it after the user grants it. onActivityResult
 * decodes the returned bytes, shows them in the tile, saves them as JPEG files and records each
 * file in filesMap under key a, b or c. The submit button becomes active only once all three keys
 * are present, and the server reply decides whether the screen closes, shows a dialog or shows the
 * error message.
 */
package com.evvotra.credit.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.megvii.idcardlib.IDCardScanActivity;
import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.megvii.idcardquality.bean.IDCardAttr;
import com.megvii.licensemanager.Manager;
import com.megvii.livenessdetection.LivenessLicenseManager;
import com.megvii.livenesslib.LivenessActivity;
import com.megvii.livenesslib.util.ConUtil;
import com.megvii.livenesslib.util.SharedUtil;
import com.evvotra.credit.App;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.ui.popup.AddCalDialog;
import com.evvotra.credit.ui.popup.LoadingDialog;
import com.evvotra.credit.ui.popup.NormalDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the AddCalDialog button callback so that confirming the dialog shown after a
 * successful upload closes this screen.
 */
public class FaceCheckActivity extends BaseActivity implements AddCalDialog.onBtnClick {

    @OnClick(R.id.btn_submit)
    public void onClick(View view) {
        if (view.getId() == R.id.btn_submit) {
            upload();
        }
    }

    @BindView(R.id.iv_check_face)
    ImageView checkFaceImg;
    @BindView(R.id.iv_identity_card_front)
    ImageView identityCardFrontImg;
    @BindView(R.id.iv_identity_card_reverse)
    ImageView identityCardReverseImg;
    @BindView(R.id.tv_result)
    TextView resultTv;
    @BindView(R.id.btn_submit)
    Button submitBtn;

    private LoadingDialog dialog;

    /**
     * The request codes let onActivityResult tell a returning liveness scan from a returning ID
     * card scan.
     */
    private static final int PAGE_INTO_LIVENESS = 100; // 调起活体检测页
    private static final int INTO_IDCARDSCAN_PAGE = 101; // 跳转到身份证扫描页面

    /**
     * Camera permission request codes; onRequestPermissionsResult maps each code back to the scan
     * that asked for it, so the front and back codes also carry the card side.
     */
    public static final int EXTERNAL_STORAGE_REQ_CAMERA_CODE_FACE = 10;
    public static final int EXTERNAL_STORAGE_REQ_CAMERA_CODE_CARD_FRONT = 20;
    public static final int EXTERNAL_STORAGE_REQ_CAMERA_CODE_CARD_REVERSE = 21;
    //mediaplay
    private MediaPlayer mMediaPlayer = null;
    //身份证正反面
    IDCardAttr.IDCardSide mIDCardSide;
    private Intent intent;

    /**
     * Holds the captured images: key a is the best face frame, b is the card front and c is the
     * card back. A repeat scan overwrites its key, so the size never exceeds 3.
     */
    private Map<String,File> filesMap = new HashMap<>();

    @Override
    protected int contentView() {
        return R.layout.ac_face_check;
    }

    @Override
    protected String setTitle() {
        return "身份认证";
    }

    @Override
    protected void init() {
        intent = getIntent();
        // Submit stays inert until updateSubmitBtn finds all three images.
        submitBtn.setClickable(false);
        dialog = new LoadingDialog(this);
        // Side from the launching intent, defaulting to front when the extra is 0 or absent;
        // onActivityResult overwrites it with the side each scan reports.
        mIDCardSide = getIntent().getIntExtra("side", 0) == 0 ? IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT
                : IDCardAttr.IDCardSide.IDCARD_SIDE_BACK;

        // Licence setup runs on its own thread so the network fetch does not block the UI thread;
        // both the liveness and ID-quality managers are registered on one Manager before the
        // fetch.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Manager manager = new Manager(FaceCheckActivity.this);
                IDCardQualityLicenseManager idQuality = new IDCardQualityLicenseManager(FaceCheckActivity.this);
                LivenessLicenseManager licenseManager = new LivenessLicenseManager(FaceCheckActivity.this);
                manager.registerLicenseManager(licenseManager);
                manager.registerLicenseManager(idQuality);
                // Uses the per-install identifier from getUUIDString, which stays the same across
                // launches once stored.
                manager.takeLicenseFromNetwork(getUUIDString(App.getContext()));
                licenseManager.checkCachedLicense();
            }
        }).start();
    }

    public void upload() {
        submitBtn.setClickable(false);
        dialog.show();
        List<MultipartBody.Part> parts = new ArrayList<>();

        // Index 0, 1 and 2 map to keys a, b and c, so parts go out in the order face, card front,
        // card back. The loop bound is filesMap.size(), which is 3 once updateSubmitBtn has
        // enabled the button.
        for (int i = 0; i < filesMap.size(); i++) {

            File file = null;

            if (i == 0) {
                file = filesMap.get("a");
            } else if (i == 1) {
                file = filesMap.get("b");
            } else if (i == 2) {
                file = filesMap.get("c");
            }

            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // All parts share the form field name files, so the server sees them only by order and
            // file name.
            MultipartBody.Part part = MultipartBody.Part.createFormData("files", file.getName(), body);
            parts.add(part);

        }

        // Passed as the text fields of the upload; it is sent empty here.
        HashMap<String, String> map = new HashMap<>();
        RetrofitManager.getInstance().create(RetrofitService.class)
                .uploadIdentity(map, parts)
                .compose(RxSchedulersHelper.<HttpResult>io_main())
                .subscribe(new Observer<HttpResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // Code "00" is success. With extras and from equal to "H5", a toast is
                        // shown and the screen closes; with extras but any other from, nothing
                        // more happens; with no extras, the dialog is shown.
                        if (result.getCode().equals("00")){
                            if (intent.getExtras()!=null){
                                String from =intent.getStringExtra("from");
                                if ("H5".equals(from)){
                                    Toast.makeText(FaceCheckActivity.this,"认证成功",Toast.LENGTH_SHORT).show();
                                    finish();
                                }
                            } else {
                                // The dialog gets this activity as its listener, so its confirm
                                // button reaches onComfirmBtn and finishes the screen.
                                AddCalDialog dialog = new AddCalDialog(FaceCheckActivity.this,"人脸识别","80",FaceCheckActivity.this);
                                dialog.show();
                            }
                        }else
                            Toast.makeText(FaceCheckActivity.this,result.getMessage(),Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // RxJava delivers either onError or onComplete, not both, so this path
                        // must dismiss the loading dialog and restore the button itself.
                        Log.e("TAG","err " + e.getMessage());
                        Toast.makeText(FaceCheckActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                        submitBtn.setClickable(true);
                    }

                    @Override
                    public void onComplete() {
                        // Runs after onNext on success, so the button is re-enabled even when the
                        // screen stays open.
                        dialog.dismiss();
                        submitBtn.setClickable(true);
                    }
                });
    }

    @OnClick({R.id.iv_check_face,R.id.iv_identity_card_front,R.id.iv_identity_card_reverse})
    public void OnClick(View view) {

        int viewId = view.getId();

        // The face tile uses the no-argument permission check; the card tiles pass side 0 for
        // front and 1 for back.
        switch (viewId) {
            case R.id.iv_check_face:
                requestCameraPerm();
                break;
            case R.id.iv_identity_card_front:
                requestCameraPerm(0);
                break;
            case R.id.iv_identity_card_reverse:
                requestCameraPerm(1);
                break;
            default:
                break;
        }
    }

    // 跳转活体检测
    private void checkFace() {
        Intent intent = new Intent(FaceCheckActivity.this, LivenessActivity.class);
        startActivityForResult(intent, PAGE_INTO_LIVENESS);
    }

    // 跳转身份证检测
    private void checkIdentityCard(int side) {
        Intent intent = new Intent(FaceCheckActivity.this, IDCardScanActivity.class);
        // Side 0 asks the scanner for the front and 1 for the back; the scanner echoes the side
        // back in its result.
        intent.putExtra("side", side);
        intent.putExtra("isvertical", true);
        startActivityForResult(intent, INTO_IDCARDSCAN_PAGE);
    }

    //MARSHMALLOW  申请权限
    private void requestCameraPerm() {
        // Runtime permission checks apply only from API 23; below that the camera permission is
        // granted at install, so the scan opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, EXTERNAL_STORAGE_REQ_CAMERA_CODE_FACE);
            } else {
                checkFace();
            }
        } else {
            checkFace();
        }
    }

    private void requestCameraPerm(int side) {
        if (Build.VERSION.SDK_INT >= 23) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // The side is encoded in the request code, so the grant callback can reopen the
                // right scan.
                int perm = side == 0 ? EXTERNAL_STORAGE_REQ_CAMERA_CODE_CARD_FRONT : EXTERNAL_STORAGE_REQ_CAMERA_CODE_CARD_REVERSE;
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, perm);
            } else {
                checkIdentityCard(side);
            }
        } else {
            checkIdentityCard(side);
        }
    }

    /**
     * Returns a per-install identifier: it reads the value stored under a fixed key and, if that
     * value is missing or blank, makes a random UUID, Base64-encodes its text and stores it, so
     * later calls return the same string.
     */
    public static String getUUIDString(Context context) {
        // 保存UUID所用的键
        String FileName = "SwdZB0iAsIWoAsmKSHuOC6yB8dxud8fm";
        SharedUtil sharedUtil = new SharedUtil(context);
        String uuid = sharedUtil.getStringValueByKey(FileName);
        // 如果没有，则生成并写入
        if (uuid == null || uuid.trim().length() == 0) {
            // Base64.DEFAULT ends the encoded text with a line break, and that break is part of
            // the stored value.
            uuid = Base64.encodeToString(UUID.randomUUID().toString().getBytes(), Base64.DEFAULT);
            sharedUtil.saveStringValue(FileName, uuid);
        }
        return uuid;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player exists only if doPlay ran, so this null check covers screens that never
        // played a sound.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
    }

    private void doPlay(int raw) {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
        }
        // reset returns the reused player to its idle state so a new data source can be set on it.
        mMediaPlayer.reset();
        try {
            AssetFileDescriptor file = getResources().openRawResourceFd(raw);
            // Raw resources are packed inside the app package, so the offset and length pick out
            // this clip's bytes. The descriptor can be closed once the source is set.
            mMediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
            file.close();
            // prepare is synchronous, and any failure here is only printed, so a missing sound
            // never interrupts the check.
            mMediaPlayer.prepare();
            mMediaPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void checkID(int resultId) {
        //播放成功失败的声音
        if (resultId == R.string.verify_success) {
            doPlay(R.raw.meglive_success);
        } else if (resultId == R.string.liveness_detection_failed_not_video) {
            doPlay(R.raw.meglive_failed);
        } else if (resultId == R.string.liveness_detection_failed_timeout) {
            doPlay(R.raw.meglive_failed);
        } else if (resultId == R.string.liveness_detection_failed) {
            doPlay(R.raw.meglive_failed);
        } else {
            doPlay(R.raw.meglive_failed);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The liveness screen returns a JSON string under result, holding a message and a
        // resultcode; a cancelled scan (no RESULT_OK) is ignored.
        if (requestCode == PAGE_INTO_LIVENESS && resultCode == RESULT_OK) { // 活体检测结果处理
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            try {
                JSONObject jsonObject = new JSONObject(result);
                String resultMsg = jsonObject.getString("result");
                int resultcode = jsonObject.getInt("resultcode");
                checkID(resultcode);
                // Success is decided by comparing the message text with the localized
                // verify_success string, not by resultcode.
                if (resultMsg.equals(getResources().getString(R.string.verify_success))) {
                    // 活体检测成功
                    Map<String, byte[]> images = (Map<String, byte[]>) bundle.getSerializable("images");
                    byte[] image_best = images.get("image_best");
                    // 展示最佳帧截图
                    Bitmap bmp = BitmapFactory.decodeByteArray(image_best, 0, image_best.length);
                    checkFaceImg.setImageBitmap(bmp);
                    String path = ConUtil.saveJPGFile(this, image_best, "image_best");
                    filesMap.put("a", new File(path));
                    updateSubmitBtn();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (requestCode == INTO_IDCARDSCAN_PAGE
                && resultCode == RESULT_OK) { // 身份证检测结果处理
            try{
                // A missing side extra is treated as the front.
                int side = data.getIntExtra("side", 0);
                if (side == 0) {
                    data.getByteArrayExtra("portraitImg");
                }

                mIDCardSide = side == 0 ? IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT
                        : IDCardAttr.IDCardSide.IDCARD_SIDE_BACK;
                // The front is shown in the front tile and saved under b; the back is shown in the
                // reverse tile and saved under c.
                if (mIDCardSide == IDCardAttr.IDCardSide.IDCARD_SIDE_FRONT) {
                    byte[] img_idcard = data.getByteArrayExtra("idcardImg");
                    final Bitmap bmpIdcard = BitmapFactory.decodeByteArray(img_idcard, 0, img_idcard.length);
                    identityCardFrontImg.setImageBitmap(bmpIdcard);
                    String path = ConUtil.saveJPGFile(this, img_idcard, "image_portrait");
                    filesMap.put("b", new File(path));
                } else if (mIDCardSide == IDCardAttr.IDCardSide.IDCARD_SIDE_BACK) {
                    byte[] img_idcard = data.getByteArrayExtra("idcardImg");
                    final Bitmap bmpIdcard = BitmapFactory.decodeByteArray(img_idcard, 0, img_idcard.length);
                    identityCardReverseImg.setImageBitmap(bmpIdcard);
                    String path = ConUtil.saveJPGFile(this, img_idcard, "image_idcard");
                    filesMap.put("c", new File(path));
                }

                updateSubmitBtn();
            }catch (Exception e){
                Log.e("TAG",">>>>>> " + e.getMessage());
            }

        }
    }

    // 更新提交按钮
    private void updateSubmitBtn() {
        // Only a full set of exactly three images enables the button and switches it to the blue
        // background; nothing here turns it off again.
        if (filesMap.size() == 3) {
            submitBtn.setClickable(true);
            submitBtn.setBackgroundResource(R.drawable.fillet_blue_bg);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // On a grant, the request code picks the scan to open and the method returns; a denial, an
        // empty result or an unknown code falls through to the check below.
        if (grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == EXTERNAL_STORAGE_REQ_CAMERA_CODE_FACE) {
                checkFace();
                return;
            } else if (requestCode == EXTERNAL_STORAGE_REQ_CAMERA_CODE_CARD_FRONT) {
                checkIdentityCard(0);
                return;
            } else if (requestCode == EXTERNAL_STORAGE_REQ_CAMERA_CODE_CARD_REVERSE) {
                checkIdentityCard(1);
                return;
            }
        }

        // 引导用户到设置中去进行设置
        boolean isShow = ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA);
        if (!isShow) {
            NormalDialog normalDialog = new NormalDialog(FaceCheckActivity.this, "请在手机设置-考拉生活授权照相机权限");
            normalDialog.show();
        }
    }

    @Override
    public void onComfirmBtn() {
        finish();
    }
}
