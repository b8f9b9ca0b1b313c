/*
 * Shows the credit-life page: a banner and three entries that each open a web activity, plus a
 * guide tip that is shown on first use and hidden once the loan entry is tapped. loadData reads
 * the first-use flag from the hosting activity, so the fragment must live inside MainActivity.
 */
package com.evvotra.credit.ui.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseFragment;
import com.evvotra.credit.ui.activity.LoanWebActivity;
import com.evvotra.credit.ui.activity.MainActivity;
import com.evvotra.credit.ui.activity.ShopWebActivity;
import com.evvotra.credit.ui.activity.SnatchWebActivity;

/**
 * 信用生活整个 frament
 */
public class FragCreditLife extends BaseFragment {

    /**
     * Second guide tip; checkFirstUse makes it visible and a tap on the loan entry sets it to
     * GONE.
     */
    @BindView(R.id.lay_guide_tip_2)
    LinearLayout layGuideTip_2;

    MainActivity mainActivity;


    @Override
    public void loadData() {
        // The cast throws ClassCastException if the host is any other activity, and it must come
        // before checkFirstUse, which reads isFirstUse from it.
        mainActivity = (MainActivity) getActivity();
        checkFirstUse();
    }
    
    private void checkFirstUse() {
        // This only shows the tip; when isFirstUse is false the tip keeps whatever visibility the
        // layout gave it.
        if(mainActivity.isFirstUse) {
            layGuideTip_2.setVisibility(View.VISIBLE);
        }
    }
    

    @OnClick({R.id.iv_banner, R.id.lay_shop, R.id.lay_loan, R.id.lay_duobao})
    public void OnClick(View view) {
        switch (view.getId()) {
            // The banner and the loan entry open the same LoanWebActivity; only the loan path
            // touches the guide tip.
            case R.id.iv_banner:
                startActivity(new Intent(getActivity(), LoanWebActivity.class));
                break;
            case R.id.lay_duobao: //Duobao
                startActivity(new Intent(getActivity(), SnatchWebActivity.class));
                break;
            case R.id.lay_loan: //借呗
                // Hiding the tip before opening the page keeps it hidden for the rest of this
                // view's life unless checkFirstUse runs again.
                if(layGuideTip_2.getVisibility() == View.VISIBLE) {
                    layGuideTip_2.setVisibility(View.GONE);
                }
                startActivity(new Intent(getActivity(), LoanWebActivity.class));
                break;
            case R.id.lay_shop: //商城
                startActivity(new Intent(getActivity(), ShopWebActivity.class));
                break;
        }

    }
    

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking under the name MainLife starts here and ends in onPause, so only resumed
        // time is counted.
        MobclickAgent.onPageStart("MainLife");
        
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainLife");
        
    }

    @Override
    public int getLayoutId() {
        return R.layout.frag_credit_life;
    }
}
