/*
 * Edits one stored contact or creates a new one. loadData fills the form from the contact whose id
 * arrives in the "contactsId" extra. The toolbar's right button runs submit, which checks that
 * name and address are present, writes the shared contacts field through insertOrReplace and
 * closes the screen. The scan icon starts QRScanActivity with request code 203, and
 * onActivityResult copies the returned "address" into the address field. The delete label removes
 * the loaded contact and closes the screen.
 */
package com.evvotra.credit.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.Contacts;
import com.evvotra.credit.db.DaoUtils;

/**
 * 新建或修改联系人
 */
public class AddOrUpdateContactsActivity extends BaseActivity {

    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_target_address)
    EditText addressEt;
    @BindView(R.id.iv_target_address)
    ImageView scanAddressImg;
    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.et_remark)
    EditText remarkEt;
    @BindView(R.id.tv_delete)
    TextView deleteTxt;

    /**
     * Stays null when no stored contact matches the id and is then created in submit. It decides
     * between the add and update toasts and is the object that gets saved.
     */
    private Contacts contacts;

    @Override
    protected void init() {
        loadData();
    }

    //加载本地数据
    private void loadData() {
        // With no extra the id defaults to 0. A null lookup result leaves the form empty for a new
        // contact.
        long id = getIntent().getLongExtra("contactsId", 0);
        contacts = DaoUtils.getContactsManager().QueryById(id, Contacts.class);
        if (contacts == null) {
            return;
        }

        nameEt.setText(contacts.getName());
        addressEt.setText(contacts.getWalletAddress());
        phoneEt.setText(contacts.getPhone());
        remarkEt.setText(contacts.getRemark());
    }

    //新建或修改数据
    private void submit() {
        String name = nameEt.getText().toString();
        String address = addressEt.getText().toString();
        String phone = phoneEt.getText().toString();
        String remark = remarkEt.getText().toString();

        if (name.length() == 0) {
            Toast.makeText(this, "名称不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        if (address.length() == 0) {
            Toast.makeText(this, "地址不能为空", Toast.LENGTH_SHORT).show();
            return;
        }

        String msg = "添加成功";
        if (contacts == null) {
            contacts = new Contacts();
        } else {
            msg = "修改成功";
        }

        contacts.setName(name);
        contacts.setWalletAddress(address);
        // An empty phone or remark leaves the existing value on an updated contact unchanged, so
        // clearing either field in the form does not clear it in storage.
        if (phone.length() > 0) {
            contacts.setPhone(phone);
        }
        if (remark.length() > 0) {
            contacts.setRemark(remark);
        }

        DaoUtils.getContactsManager().insertOrReplace(contacts);
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        this.finish();
    }

    @OnClick({R.id.iv_target_address, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_target_address:
                Intent intent = new Intent(this, QRScanActivity.class);
                // 203 must match the check in onActivityResult, or the scanned address is ignored.
                startActivityForResult(intent, 203);
                break;
            case R.id.tv_delete:
                DaoUtils.getContactsManager().deleteObject(this.contacts);
                Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
                this.finish();
                break;
        }
    }

    @Override
    protected int contentView() {
        return R.layout.ac_add_contacts;
    }

    @Override
    protected String setTitle() {
        return "新建联系人";
    }

    @Override
    protected String setToolRightLable() {
        super.setToolRightLable();
        return "完成";
    }

    @Override
    protected void onToolRightClick(View v) {
        super.onToolRightClick(v);
        submit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled scan returns early, so the result data is only read after RESULT_OK.
        if (resultCode != RESULT_OK) return;

        // 扫码返回的钱包地址
        if (requestCode == 203) {
            String address = data.getStringExtra("address");
            addressEt.setText(address);
        }
    }
}
