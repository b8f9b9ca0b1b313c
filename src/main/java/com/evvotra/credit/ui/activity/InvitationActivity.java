/*
 * Collects an optional invitation code and a nickname, then registers the nickname with the server
 * and stores the user's session locally. Pressing next validates the nickname. With an empty code
 * field it submits directly; otherwise it first has the server verify the code and submits only on
 * a "00" reply. A successful submit caches token, id and phone in preferences, saves the user to
 * the local database and restarts the task at MainActivity. The User arrives as a serializable
 * intent extra, and one loading dialog spans both requests.
 */
package com.evvotra.credit.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.bean.HttpResult;
import com.evvotra.credit.bean.User;
import com.evvotra.credit.db.DaoUtils;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.http.RetrofitService;
import com.evvotra.credit.http.RxSchedulersHelper;
import com.evvotra.credit.ui.popup.LoadingDialog;
import com.evvotra.credit.util.CheckUtil;
import com.evvotra.credit.util.SpUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class InvitationActivity extends BaseActivity {

	@BindView(R.id.et_invitation_code)
	EditText invitationCode;    //邀请码
	@BindView(R.id.btn_next)
	Button nextBtn;
	@BindView(R.id.et_nickname)
	EditText nicknameEt;        //昵称

	/**
	 * Shared by checkCode and submit; submit shows it only if it is not already showing, so the
	 * check-then-submit path keeps one dialog open across both requests.
	 */
	private Dialog dialog;
	private User user;

	@Override
	protected int contentView() {
		return R.layout.ac_invitation_code;
	}

	@Override
	protected String setTitle() {
		return null;
	}

	@Override
	protected void init() {
		// Expects a User under the "user" extra; submit reads its id and token, so a missing extra
		// fails there.
		user = (User) getIntent().getSerializableExtra("user");
		nextBtn.setBackgroundResource(R.drawable.fillet_blue_bg);
		dialog = new LoadingDialog(this);
	}

	@OnClick({R.id.btn_next, R.id.iv_return})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_next:
			//不输入就跳过，输入就校验
			String nickname = nicknameEt.getText().toString();
			String msg = CheckUtil.checkName(nickname);
			if (msg != null) {
				Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
				return;
			}
			String code = invitationCode.getText().toString();
			// Only a zero-length field skips verification; any other text, even spaces, is sent to
			// the server to be checked first.
			if (code.length() == 0) {
				//不输入，执行跳过
				submit();
			} else {
				//校验通过才能执行跳过
				checkCode(code);
			}
			break;
		case R.id.iv_return:
			finish();
			break;

		}
	}

	/**
	 * Posts the code as a JSON body. A "00" reply chains into submit with the dialog still open;
	 * any other reply or a transport error closes the dialog and shows a message.
	 */
	private void checkCode(final String code) {
		dialog.show();
		Map<String, Object> requestMap = new HashMap<>();
		requestMap.put("invitationCode", code);
		RetrofitService service = RetrofitManager.getInstance().create(RetrofitService.class);
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json")
				, new Gson().toJson(requestMap));
		service.checkInvitationCode(requestBody)
				.compose(RxSchedulersHelper.<HttpResult>io_main())
				.subscribe(new Observer<HttpResult>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(HttpResult result) {
						if (!result.getCode().equals("00")) {
							dialog.dismiss();
							Toast.makeText(InvitationActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
							return;
						}
						//码校验通过
						submit();
					}

					@Override
					public void onError(Throwable e) {
						dialog.dismiss();
						Toast.makeText(InvitationActivity.this, "失败", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete() {

					}
				});
	}

	private void submit() {
		// Both fields are read again because submit may run after the network check, when the text
		// could have changed, so the nickname is also checked again.
		final String nickname = nicknameEt.getText().toString();
		String code = invitationCode.getText().toString();
		//校验昵称
		String msg = CheckUtil.checkName(nickname);
		if (msg != null) {
			Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
			return;
		}
		//提交信息
		Map<String, Object> requestMap = new HashMap<>();
		requestMap.put("id", String.valueOf(user.getId()));
		requestMap.put("nickName", nickname);
		// The code key is sent only when the field has text, so an empty field leaves it out of
		// the body.
		if (invitationCode.length() > 0) requestMap.put("invitationCode", code);
		if (!dialog.isShowing()) dialog.show();
		RetrofitService service = RetrofitManager.getInstance().create(RetrofitService.class);
		RequestBody requestBody = RequestBody.create(MediaType.parse("application/json")
				, new Gson().toJson(requestMap));
		service.checkIdentityCard(requestBody)
				.compose(RxSchedulersHelper.<HttpResult>io_main())
				.subscribe(new Observer<HttpResult>() {
					@Override
					public void onSubscribe(Disposable d) {

					}

					@Override
					public void onNext(HttpResult result) {
						// The dialog stays up here on a non-"00" reply; onComplete dismisses it.
						if (!result.getCode().equals("00")) {
							Toast.makeText(InvitationActivity.this, result.getMessage(), Toast.LENGTH_SHORT).show();
							return;
						}
						//绑定昵称成功
						user.setNickName(nickname);
						// The session is persisted before navigating, so the next screen finds it
						// in preferences and the database.
						SpUtil.putString(SpUtil.TOKEN, user.getToken());
						SpUtil.putInt(SpUtil.USER_ID, user.getId());
						SpUtil.putString(SpUtil.USER_PHONE, user.getUserMobile());
						DaoUtils.getUserManager().insertOrReplace(user);
						// NEW_TASK combined with CLEAR_TASK drops this activity and every earlier
						// one, so back from MainActivity cannot return here.
						startActivity(new Intent(InvitationActivity.this, MainActivity.class)
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
					}

					@Override
					public void onError(Throwable e) {
						dialog.dismiss();
						Toast.makeText(InvitationActivity.this, "提交失败，请检查"
								+ "网络", Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onComplete() {
						dialog.dismiss();
					}
				});
	}

	public void toAgreeActivity(View v) {

	}
}
