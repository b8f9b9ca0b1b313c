/*
 * Lists contacts stored in the local database. The "fromTransfer" extra selects its role: as a
 * picker, a tap returns the contact's wallet address to the caller under result code 300 and
 * closes the screen. Otherwise, a tap opens AddOrUpdateContactsActivity for that contact. The
 * toolbar's right-hand "添加" button opens the same editor in add mode. The list reloads on every
 * resume, so changes made in the editor appear on return.
 */
package com.evvotra.credit.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.Contacts;
import com.evvotra.credit.db.DaoUtils;
import com.evvotra.credit.ui.adapter.ContactsAdapter;

import java.util.ArrayList;
import java.util.List;

public class ContactsActivity extends BaseActivity {
    @BindView(R.id.recycle_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    SwipeRefreshLayout swipeRefresh;

    private ContactsAdapter mAdapter;
    /**
     * The adapter is built on this same list instance, so loadData changes it in place; assigning
     * a new list would leave the adapter showing the old contents.
     */
    private List<Contacts> contacts = new ArrayList<>();
    private boolean fromTransfer;

    @Override
    protected int contentView() {
        return R.layout.ac_contacts;
    }

    @Override
    protected void init() {
        // Pull-to-refresh is turned off; reloading happens in onResume instead.
        swipeRefresh.setEnabled(false);
        fromTransfer = getIntent().getBooleanExtra("fromTransfer",false);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAdapter = new ContactsAdapter(R.layout.item_contacts,contacts);
        // The adapter shows this view when there are no contacts.
        View emptyView = getLayoutInflater().inflate(R.layout.module_empty_view,null);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setOnItemClickListener(listener);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(mAdapter);
    }

    private void loadData(){
        // Clearing first keeps repeated resumes from adding the same rows again.
        contacts.clear();
        contacts.addAll(DaoUtils.getContactsManager().QueryAll(Contacts.class));
        mAdapter.notifyDataSetChanged();
    }

    private BaseQuickAdapter.OnItemClickListener listener = new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Contacts item = (Contacts) adapter.getData().get(position);
            Intent intent = new Intent();
            if (fromTransfer){
                intent.putExtra("address",item.getWalletAddress());
                // The calling screen must check for result code 300 and read the "address" extra.
                setResult(300,intent);
                finish();
            }else {
                intent.setClass(ContactsActivity.this, AddOrUpdateContactsActivity.class);
                // Passing the contact's id opens the editor on that record. The toolbar path
                // passes "isAdd" instead, to create a new one.
                intent.putExtra("contactsId",item.getId());
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    @Override
    protected String setTitle() {
        return "联系人";
    }

    @Override
    protected String setToolRightLable() {
        super.setToolRightLable();
        return "添加";
    }

    @Override
    protected void onToolRightClick(View v) {
        super.onToolRightClick(v);
        Intent intent = new Intent(this, AddOrUpdateContactsActivity.class);
        intent.putExtra("isAdd",true);
        startActivity(intent);
    }
}
