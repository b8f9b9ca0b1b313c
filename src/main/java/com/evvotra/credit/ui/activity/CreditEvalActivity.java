/*
 * Shows the user's four verification steps (face, contacts, Zhima, operator), opens each step's
 * screen, and allows submit once every step is done. Each time the activity resumes, getStatus
 * fetches the completed auth records and derives one flag per step. It then repaints every row and
 * the submit button from those flags, so coming back from a step screen refreshes the list. Face
 * verification gates the rest: until it is recorded, the other three rows stay greyed and
 * unclickable. onClick sends row taps to the step screens and a submit tap back to the caller with
 * result code 111.
 */
package com.evvotra.credit.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.bean.UserAuth;
import com.evvotra.credit.http.BaseObserver;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.ui.popup.LoadingDialog;

import java.util.List;

@SuppressWarnings("ALL")
public class CreditEvalActivity extends BaseActivity {

    @BindView(R.id.lay_face)
    LinearLayout layFace;
    @BindView(R.id.tv_face_auth)
    TextView tvFaceAuth;
    @BindView(R.id.iv_face_arrow)
    ImageView ivFaceArrow;
    @BindView(R.id.lay_contact)
    LinearLayout layContact;
    @BindView(R.id.tv_contact_auth)
    TextView tvContactAuth;
    @BindView(R.id.iv_contact_arrow)
    ImageView ivContactArrow;
    @BindView(R.id.lay_zhima)
    LinearLayout layZhima;
    @BindView(R.id.tv_zhima_auth)
    TextView tvZhimaAuth;
    @BindView(R.id.iv_zhima_arrow)
    ImageView ivZhimaArrow;
    @BindView(R.id.lay_opr)
    LinearLayout layOpr;
    @BindView(R.id.tv_opr_auth)
    TextView tvOprAuth;
    @BindView(R.id.iv_opr_arrow)
    ImageView ivOprArrow;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_contact_label)
    TextView tvContactLabel;
    @BindView(R.id.tv_zhima_label)
    TextView tvZhimaLabel;
    @BindView(R.id.tv_opr_label)
    TextView tvOprLabel;
    /**
     * Loading indicator created once in init and shown for each status request; both the success
     * and the failure callback dismiss it.
     */
    private LoadingDialog dialog;

    @Override
    protected int contentView() {
        return R.layout.ac_credit_eval;
    }

    @Override
    protected void init() {
        dialog = new LoadingDialog(CreditEvalActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume, not only in init, is what updates the rows after the user
        // returns from a step screen.
        getStatus();
    }

    /**
     * Shows the loading dialog, requests the user's auth records, and leaves it to the observer
     * callbacks to hide the dialog and redraw the rows.
     */
    private void getStatus() {
        dialog.show();
        RetrofitManager.getInstance().create(RetrofitService.class).userAuth()
                .compose(RxSchedulersHelper.io_main())
                .subscribe(new BaseObserver<List<UserAuth>>() {
                    @Override
                    protected void onSuccess(HttpResult<List<UserAuth>> result) throws Exception {
                        // Dismissed before the code check so the dialog also closes when the
                        // server replies with an error code.
                        dialog.dismiss();

                        // All four flags start false, so a step absent from the list reads as
                        // pending.
                        boolean face = false;
                        boolean zhima = false;
                        boolean opr = false;
                        boolean contact = false;
                        // Only code "00" counts as success; any other code shows a toast and
                        // returns, leaving the rows as the previous refresh drew them.
                        if (result.getCode().equals("00")) {
                            List<UserAuth> list = result.getResult();
                            // Each record marks one step done by its auth type; unmatched types
                            // are ignored and repeats just set the same flag again. Example: types
                            // ["1","5"] give face and opr true, zhima and contact false.
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getAuthType().equals("1")) { //面部
                                    face = true;
                                } else if (list.get(i).getAuthType().equals("4")) { //芝麻
                                    zhima = true;
                                } else if (list.get(i).getAuthType().equals("5")) { //运营商
                                    opr = true;
                                } else if (list.get(i).getAuthType().equals("8")) { //通讯录
                                    contact = true;
                                }
                            }
                        } else {
                            Toast.makeText(CreditEvalActivity.this, "数据获取失败", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        //面部认证
                        if (!face) {
                            // A pending step keeps its row clickable with grey 待认证 text and a
                            // visible arrow. A verified step becomes unclickable, shows 已认证 in the
                            // accent colour and hides the arrow with INVISIBLE, so the row keeps
                            // its width.
                            layFace.setClickable(true);
                            tvFaceAuth.setText("待认证");
                            tvFaceAuth.setTextColor(Color.parseColor("#9B9B9B"));
                            ivFaceArrow.setVisibility(View.VISIBLE);
                        } else {
                            layFace.setClickable(false);
                            tvFaceAuth.setText("已认证");
                            tvFaceAuth.setTextColor(Color.parseColor("#4348C9"));
                            ivFaceArrow.setVisibility(View.INVISIBLE);
                        }

                        //芝麻授权
                        if (!face) {
                            // Without face verification the Zhima row is disabled and its label
                            // greyed even if Zhima itself is recorded, which forces face first;
                            // the operator and contacts rows repeat the same rule.
                            layZhima.setClickable(false);
                            tvZhimaLabel.setTextColor(Color.parseColor("#9B9B9B"));
                            tvZhimaAuth.setText("待认证");
                            tvZhimaAuth.setTextColor(Color.parseColor("#9B9B9B"));
                            ivZhimaArrow.setVisibility(View.VISIBLE);
                        } else {
                            // With face done, the label returns to dark text and the row then
                            // follows its own flag.
                            tvZhimaLabel.setTextColor(Color.parseColor("#333333"));
                            if (!zhima) {
                                layZhima.setClickable(true);
                                tvZhimaAuth.setText("待认证");
                                tvZhimaAuth.setTextColor(Color.parseColor("#9B9B9B"));
                                ivZhimaArrow.setVisibility(View.VISIBLE);
                            } else {
                                layZhima.setClickable(false);
                                tvZhimaAuth.setText("已认证");
                                tvZhimaAuth.setTextColor(Color.parseColor("#4348C9"));
                                ivZhimaArrow.setVisibility(View.INVISIBLE);
                            }
                        }

                        //运营商授权
                        if (!face) {
                            layOpr.setClickable(false);
                            tvOprLabel.setTextColor(Color.parseColor("#9B9B9B"));
                            tvOprAuth.setText("待认证");
                            tvOprAuth.setTextColor(Color.parseColor("#9B9B9B"));
                            ivOprArrow.setVisibility(View.VISIBLE);
                        } else {
                            tvOprLabel.setTextColor(Color.parseColor("#333333"));
                            if (!opr) {
                                layOpr.setClickable(true);
                                tvOprAuth.setText("待认证");
                                tvOprAuth.setTextColor(Color.parseColor("#9B9B9B"));
                                ivOprArrow.setVisibility(View.VISIBLE);
                            } else {
                                layOpr.setClickable(false);
                                tvOprAuth.setText("已认证");
                                tvOprAuth.setTextColor(Color.parseColor("#4348C9"));
                                ivOprArrow.setVisibility(View.INVISIBLE);
                            }
                        }

                        //通讯录
                        if (!face) {
                            layContact.setClickable(false);
                            tvContactLabel.setTextColor(Color.parseColor("#9B9B9B"));
                            tvContactAuth.setText("待认证");
                            tvContactAuth.setTextColor(Color.parseColor("#9B9B9B"));
                            ivContactArrow.setVisibility(View.VISIBLE);
                        } else {
                            tvContactLabel.setTextColor(Color.parseColor("#333333"));
                            if (!contact) {
                                layContact.setClickable(true);
                                tvContactAuth.setText("待认证");
                                tvContactAuth.setTextColor(Color.parseColor("#9B9B9B"));
                                ivContactArrow.setVisibility(View.VISIBLE);
                            } else {
                                layContact.setClickable(false);
                                tvContactAuth.setText("已认证");
                                tvContactAuth.setTextColor(Color.parseColor("#4348C9"));
                                ivContactArrow.setVisibility(View.INVISIBLE);
                            }
                        }

                        //提交按钮状态
                        if (face && contact && zhima && opr) {
                            // Submit is enabled only when all four flags are true; for example,
                            // face, zhima and opr done but contacts missing leaves it grey and
                            // unclickable.
                            btnSubmit.setClickable(true);
                            btnSubmit.setBackgroundResource(R.drawable.fillet_purple_bg_3);
                        } else {
                            btnSubmit.setClickable(false);
                            btnSubmit.setBackgroundResource(R.drawable.fillet_gray_bg_3);
                        }

                    }

                    // Network or request errors leave the rows unchanged; the callback only shows
                    // a toast and closes the dialog.
                    @Override
                    protected void onFailure(Throwable e, boolean isNetWorkError) throws Exception {
                        Toast.makeText(CreditEvalActivity.this, "数据获取失败，请检查网络", Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
    }

    @Override
    protected String setTitle() {
        return "信用资料评估";
    }

    /**
     * Every step screen launched here receives the extra from=H5. A row tap only arrives here
     * while the row is clickable, and getStatus sets that state.
     */
    @OnClick({R.id.lay_face, R.id.lay_contact, R.id.lay_zhima, R.id.lay_opr, R.id.btn_submit})
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("from", "H5");
        switch (view.getId()) {
            case R.id.lay_face:
                intent.setClass(CreditEvalActivity.this, FaceCheckActivity.class);
                startActivity(intent);
                break;
            case R.id.lay_contact:
                intent.setClass(CreditEvalActivity.this, UploadingContactsActivity.class);
                startActivity(intent);
                break;
            case R.id.lay_zhima:
                intent.setClass(CreditEvalActivity.this, ZMRZAuthActivity.class);
                startActivity(intent);
                break;
            case R.id.lay_opr:
                intent.setClass(CreditEvalActivity.this, OperatorAuthActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_submit:
                // Returns result code 111, with no data intent, to the activity that started this
                // one for a result, then closes.
                setResult(111);
                finish();
                break;
        }
    }

}
