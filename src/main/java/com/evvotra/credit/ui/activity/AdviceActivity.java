/*
 * Collects free-text feedback and posts it to the server. A text watcher keeps a character counter
 * in step with the input. The toolbar's right button rejects empty text and otherwise calls
 * uploadAdvice, which wraps the text as JSON under "content" and sends it through
 * RetrofitService.feedback, running the request on the io scheduler and delivering the result on
 * the main thread. A "00" result code opens a FeedbackDialog, whose confirm button closes the
 * screen.
 */
package com.evvotra.credit.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.ui.popup.FeedbackDialog;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 意见反馈
 */
public class AdviceActivity extends BaseActivity implements FeedbackDialog.onBtnClick {

    @BindView(R.id.et_advice_content)
    EditText etAdviceContent;
    @BindView(R.id.tv_advice_length)
    TextView tvAdviceLength;

    @Override
    protected int contentView() {
        return R.layout.ac_advice;
    }

    @Override
    protected String setTitle() {
        return "意见反馈";
    }

    @Override
    protected String setToolRightLable() {
        return "提交";
    }

    @Override
    protected void init() {

        etAdviceContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher removes itself while it updates the counter and cursor and adds
                // itself back afterwards, so changes made here do not call back into it.
                etAdviceContent.removeTextChangedListener(this);
                int content_length = etAdviceContent.length();
                // The counter shows the raw character count; typing "hello" shows 5.
                tvAdviceLength.setText(content_length + "");
                // Moves the cursor to the end of the text after every change.
                etAdviceContent.setSelection(editable.toString().length());
                etAdviceContent.addTextChangedListener(this);
            }
        });
    }

    @Override
    protected void onToolRightClick(View v) {
        super.onToolRightClick(v);

        if (etAdviceContent.length() == 0) {
            Toast.makeText(this, "请输入意见反馈", Toast.LENGTH_SHORT).show();
            return;
        }
        uploadAdvice();
    }

    // 往后台提交，意见反馈
    private void uploadAdvice() {
        Map<String, String> map = new HashMap<>();
        map.put("content", etAdviceContent.getText().toString());

        // For example, the text "slow login" becomes the body {"content":"slow login"}, sent as
        // application/json.
        Gson gson = new Gson();
        String advice = gson.toJson(map);

        RetrofitService service = RetrofitManager.getInstance().create(RetrofitService.class);
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), advice);
        service.feedback(body)
                .compose(RxSchedulersHelper.<HttpResult>io_main())
                .subscribe(new Observer<HttpResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // Only code "00" counts as success. Any other code shows a generic failure
                        // toast, and the server's message is not shown.
                        if (result.getCode().equals("00")) {
                            showFeedbackDialog();
                        } else {
                            Toast.makeText(AdviceActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures land here and leave the screen open, so the user can
                        // submit again.
                        Toast.makeText(AdviceActivity.this, "网络异常,请检查网络。", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void showFeedbackDialog() {
        // This activity is passed in as the click handler, so the dialog's confirm button calls
        // onComfirmBtn below.
        FeedbackDialog dialog = new FeedbackDialog(this, this);
        dialog.show();
    }

    // 意见反馈弹窗确认按钮
    @Override
    public void onComfirmBtn() {
        finish();
    }
}
