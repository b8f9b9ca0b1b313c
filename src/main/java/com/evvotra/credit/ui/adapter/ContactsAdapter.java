package com.evvotra.credit.ui.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotra.credit.R;
import com.evvotra.credit.bean.Contacts;
import com.evvotra.credit.util.WalletUtil;

import java.util.List;

public class ContactsAdapter extends BaseQuickAdapter<Contacts, BaseViewHolder> {
    public ContactsAdapter(int layoutResId, @Nullable List<Contacts> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Contacts item) {
        helper.setText(R.id.tv_contacts_name, item.getName());
        // The address is shortened by WalletUtil.simplifyAddress before display.
        helper.setText(R.id.tv_contacts_address, WalletUtil.simplifyAddress(item.getWalletAddress()));
        helper.setText(R.id.tv_contacts_phone, item.getPhone());
    }
}
