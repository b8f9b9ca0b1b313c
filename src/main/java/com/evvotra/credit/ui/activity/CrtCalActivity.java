/*
 * Lists the user's calculation records. init posts the stored user id as a JSON body to the
 * calRecord endpoint, and a successful reply fills a vertical RecyclerView through RecordAdapter.
 * The subscription is captured in onSubscribe and disposed in onDestroy, so no reply is handled
 * after the screen closes.
 */
package com.evvotra.credit.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.evvotra.credit.App;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.CalRecord;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.ui.adapter.RecordAdapter;
import com.evvotra.credit.util.SpUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CrtCalActivity extends BaseActivity {

    @BindView(R.id.rcv_cal_record)
    RecyclerView rcvCalRecord;
    /**
     * Set only from a successful reply; setRcvAdapter hands it to the adapter.
     */
    List<CalRecord> calRecordList;
    /**
     * Assigned in onSubscribe and disposed in onDestroy.
     */
    private Disposable disposable;

    @Override
    protected int contentView() {
        return R.layout.ac_crt_cal;
    }

    @Override
    protected void init() {
        loadVerTime();
    }

    @Override
    protected String setTitle() {
        return "算力说明";
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposable.dispose();
    }

    private void loadVerTime() {
        // The id read from SpUtil is sent as a string; for example, 42 becomes {"userId":"42"}.
        int userId = SpUtil.getInt(SpUtil.USER_ID);
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        String httpBody = new Gson().toJson(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), httpBody);
        RetrofitManager.getInstance().create(RetrofitService.class).calRecord(body)
                .compose(RxSchedulersHelper.<HttpResult<List<CalRecord>>>io_main())
                .subscribe(new Observer<HttpResult<List<CalRecord>>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(HttpResult<List<CalRecord>> result) {
                        // Success needs code "00" and a non-null list; otherwise the server's
                        // message is shown in a toast and no adapter is set.
                        if (result.getCode().equals("00") && result.getResult() != null) {
                            calRecordList = result.getResult();
                            setRcvAdapter();
                        } else {
                            Toast.makeText(CrtCalActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(CrtCalActivity.this, "数据获取失败，请检查网络。", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void setRcvAdapter() {
        // The layout manager and adapter are built only after data arrives, so the RecyclerView
        // has neither before a successful reply. Nested scrolling is turned off so it does not
        // dispatch nested scroll events to a parent.
        LinearLayoutManager manager = new LinearLayoutManager(App.getContext(), OrientationHelper.VERTICAL, false);
        rcvCalRecord.setLayoutManager(manager);
        rcvCalRecord.setNestedScrollingEnabled(false);
        RecordAdapter adapter = new RecordAdapter(R.layout.item_cal_record, calRecordList);
        rcvCalRecord.setAdapter(adapter);
    }
}
