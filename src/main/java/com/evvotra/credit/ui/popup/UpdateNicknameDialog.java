/*
 * Lets the user edit a nickname and sends it to the server. The confirm button runs submit, which
 * validates the input locally with CheckUtil.checkName, then builds a JSON body of the current
 * user's id and the new name and posts it through RetrofitService.updateNickname. A "00" code in
 * the response updates and persists the local user, then closes the dialog. The Activity is kept
 * only for toasts, and cancel just dismisses without sending any request.
 */
package com.evvotra.credit.ui.popup;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.google.gson.Gson;
import com.evvotra.credit.R;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.bean.User;
import com.evvotra.credit.db.DaoUtils;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.util.CheckUtil;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Edits the nickname. On "00" the new name is stored on the current user and the dialog closes
 * (the opener refreshes in its dismiss listener); otherwise it stays open with a toast.
 */
public class UpdateNicknameDialog extends Dialog {
    private final Activity activity;
    private final EditText nicknameEt;

    public UpdateNicknameDialog(Activity activity, String nickname) {
        super(activity);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_update_nickname);
        nicknameEt = (EditText) findViewById(R.id.et_update_nickname);
        nicknameEt.setText(nickname);
        findViewById(R.id.btn_update_nickname_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.btn_update_nickname_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        // The text is sent as typed, without trimming: checkName rejects a blank name via trim,
        // but a name with surrounding spaces passes and is stored with them.
        final String nickname = nicknameEt.getText().toString();
        String msg = CheckUtil.checkName(nickname);
        if (msg != null) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
            return;
        }
        // Captured before the request so that onNext updates the same User object that supplied
        // the id.
        final User user = DaoUtils.getUserManager().curUser();
        Map<String, Object> requestMap = new HashMap<>();
        // The id is sent as a string, so user id 42 becomes "id":"42" in the body, next to
        // "nickName".
        requestMap.put("id", String.valueOf(user.getId()));
        requestMap.put("nickName", nickname);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json")
                , new Gson().toJson(requestMap));
        RetrofitManager.getInstance().create(RetrofitService.class)
                .updateNickname(requestBody)
                .compose(RxSchedulersHelper.<HttpResult>io_main())
                .subscribe(new Observer<HttpResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(HttpResult result) {
                        // Any other code keeps the dialog open with the server's message so the
                        // user can retry, and the local user is left untouched.
                        if (!result.getCode().equals("00")) {
                            Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The in-memory user is changed first and then written back through the
                        // user manager, so the stored copy matches what the server accepted.
                        user.setNickName(nickname);
                        DaoUtils.getUserManager().updateObject(user);
                        Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
                        // Dismissing last lets a dismiss listener on the opener read the
                        // already-updated user.
                        dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only shows a toast; the dialog and the typed text stay,
                        // so confirm can be pressed again.
                        Toast.makeText(activity, "修改失败，请检查网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
