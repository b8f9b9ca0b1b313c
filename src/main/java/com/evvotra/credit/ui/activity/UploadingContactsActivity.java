package com.evvotra.credit.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import butterknife.OnClick;

import com.google.gson.Gson;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.bean.WalletInfo;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 通讯录认证：读出手机联系人并上传
 */
public class UploadingContactsActivity extends BaseActivity {

    private static final int REQ_READ_CONTACTS = 1;

    @Override
    protected int contentView() {
        return R.layout.ac_uploading_contacts;
    }

    @Override
    protected String setTitle() {
        return "通讯录认证";
    }

    @Override
    protected void init() {
    }

    @OnClick(R.id.btn_uploading)
    public void onClick() {
        if (Build.VERSION.SDK_INT >= 23
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CONTACTS}, REQ_READ_CONTACTS);
            return;
        }
        uploadContacts();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQ_READ_CONTACTS) return;
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            uploadContacts();
        } else {
            Toast.makeText(this, "请在手机设置中允许读取通讯录", Toast.LENGTH_SHORT).show();
        }
    }

    /** Name and number of every phone entry, as [{"name":"..","phone":".."}, ...]. */
    private List<Map<String, String>> readContacts() {
        List<Map<String, String>> contacts = new ArrayList<>();
        Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor == null) return contacts;
        try {
            while (cursor.moveToNext()) {
                Map<String, String> contact = new HashMap<>();
                contact.put("name", cursor.getString(0));
                contact.put("phone", cursor.getString(1));
                contacts.add(contact);
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }

    private void uploadContacts() {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(readContacts()));
        RetrofitManager.getInstance().create(RetrofitService.class).uploadingContacts(body)
                .compose(RxSchedulersHelper.<HttpResult<WalletInfo>>io_main())
                .subscribe(new Observer<HttpResult<WalletInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult<WalletInfo> result) {
                        if (result.getCode().equals("00")) {
                            Toast.makeText(UploadingContactsActivity.this, "通讯录上传成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(UploadingContactsActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(UploadingContactsActivity.this, "上传失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
