package com.evvotra.credit.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.TradeRecord;
import com.evvotra.credit.bean.TradeType;
import com.evvotra.credit.ui.adapter.TradeRecordAdapter;
import com.evvotra.credit.ui.adapter.TradeTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 交易记录：记录列表，筛选图标展开或收起交易类型列表
 */
public class TradeRecordActivity extends BaseActivity {

    @BindView(R.id.rcv_trade_record)
    RecyclerView rcvTradeRecord;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;
    @BindView(R.id.lay_trade_type)
    LinearLayout layTradeType;
    @BindView(R.id.rcv_trade_type)
    RecyclerView rcvTradeType;

    private List<TradeRecord> records = new ArrayList<>();
    private List<TradeType> types = new ArrayList<>();

    @Override
    protected int contentView() {
        return R.layout.ac_trade_record;
    }

    @Override
    protected String setTitle() {
        // The layout has its own back and filter icons.
        return null;
    }

    @Override
    protected void init() {
        rcvTradeRecord.setLayoutManager(new LinearLayoutManager(this));
        rcvTradeRecord.setAdapter(new TradeRecordAdapter(R.layout.item_trade_record, records));
        rcvTradeType.setLayoutManager(new LinearLayoutManager(this));
        rcvTradeType.setAdapter(new TradeTypeAdapter(R.layout.item_trade_type, types));
    }

    @OnClick({R.id.iv_back, R.id.iv_filter})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_filter:
                layTradeType.setVisibility(layTradeType.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
        }
    }
}
