/*
 * Renders one row of a coin holdings ranking. The row's position decides between a medal image and
 * a rank number. The nickname is partly starred when it passes CheckUtil.isMobileNum, and the
 * total is formatted through Tool.getSmallValue. BaseQuickAdapter calls convert once for each row
 * it binds.
 */
package com.evvotra.credit.ui.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evvotra.credit.R;
import com.evvotra.credit.bean.CoinAccountVo;
import com.evvotra.credit.util.CheckUtil;
import com.evvotra.credit.util.Tool;

import java.util.List;

public class CoinRankAdapter extends BaseQuickAdapter<CoinAccountVo, BaseViewHolder> {
    public CoinRankAdapter(int layoutResId, @Nullable List<CoinAccountVo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoinAccountVo item) {
        TextView tvNo = (TextView) helper.getView(R.id.tv_rank_no);
        ImageView ivFront = (ImageView) helper.getView(R.id.iv_rank_front);
        TextView tvName = (TextView) helper.getView(R.id.tv_rank_name);
        TextView tvType = (TextView) helper.getView(R.id.tv_rank_type);
        TextView tvValue = (TextView) helper.getView(R.id.tv_rank_value);
        // A fixed unit label shown on every row.
        tvType.setText("KALC");
        // Rows 0 to 2 get a medal image and hide the number. From position 3 on the number is
        // position plus one, so position 3 reads 4. Visibility is reset in every branch because
        // recycled rows keep what was set before.
        switch (helper.getLayoutPosition()) {
            case 0:
                tvNo.setVisibility(View.GONE);
                ivFront.setVisibility(View.VISIBLE);
                ivFront.setImageResource(R.mipmap.ic_rank_1);
                break;
            case 1:
                tvNo.setVisibility(View.GONE);
                ivFront.setVisibility(View.VISIBLE);
                ivFront.setImageResource(R.mipmap.ic_rank_2);
                break;
            case 2:
                tvNo.setVisibility(View.GONE);
                ivFront.setVisibility(View.VISIBLE);
                ivFront.setImageResource(R.mipmap.ic_rank_3);
                break;
            default:
                tvNo.setVisibility(View.VISIBLE);
                ivFront.setVisibility(View.GONE);
                tvNo.setText(String.valueOf(helper.getLayoutPosition() + 1));
                break;
        }
        // A null or empty nickname shows a placeholder.
        if (item.getNickName() == null || item.getNickName().toString().equals("")) {
            tvName.setText("（未命名）");
        } else {
            String phoneNo = item.getNickName();
            // A value that passes the mobile number check keeps its first 3 and last 4 characters
            // with four stars between them. Other names show unchanged.
            if (CheckUtil.isMobileNum(phoneNo)){
                String substring = phoneNo.substring(0, 3);
                String substring1 = phoneNo.substring(phoneNo.length() - 4, phoneNo.length());
                tvName.setText(substring + "****" + substring1);
            }else {
                tvName.setText(item.getNickName().toString());
            }
        }
        // The total is turned into a string and passed to Tool.getSmallValue with 0 as its second
        // argument. Its result is what the row shows.
        tvValue.setText(Tool.getSmallValue(String.valueOf(item.getTotalNum()),0));
    }
}
