package com.evvotra.credit.ui.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvotra.credit.R;
import com.evvotra.credit.listener.CallBackUtil;

/**
 * New-version prompt. Update hands the url to CallBackUtil.doCall, whose receiver downloads it.
 * A forced upgrade (1) cannot be dismissed and stays to show the progress; otherwise the close
 * button is shown and update closes the dialog.
 */
public class UploadAppDialog extends Dialog {
    private final ProgressBar progressBar;
    private final TextView progressTxt;

    public UploadAppDialog(Context context, String content, String version, final int forcedUpgrade, final String url) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_upload_app);
        ((TextView) findViewById(R.id.tv_upload_version)).setText("发现新版本 " + version);
        ((TextView) findViewById(R.id.tv_upload_content)).setText(content);
        progressBar = (ProgressBar) findViewById(R.id.pb_upload_progress);
        progressTxt = (TextView) findViewById(R.id.tv_upload_progress);
        final Button updateBtn = (Button) findViewById(R.id.btn_upload_update);
        Button closeBtn = (Button) findViewById(R.id.btn_upload_close);
        if (forcedUpgrade == 1) {
            setCancelable(false);
            closeBtn.setVisibility(View.GONE);
        } else {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallBackUtil.doCall(url);
                if (forcedUpgrade == 1) {
                    updateBtn.setEnabled(false);
                    updateBtn.setText("正在下载");
                    setProgress(0);
                } else {
                    dismiss();
                }
            }
        });
    }

    /**
     * Percentage 0-100. FirstPageActivity calls it from its download observer, which may run off
     * the main thread, so the views are then updated through a post.
     */
    public void setProgress(final int progress) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            showProgress(progress);
        } else {
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    showProgress(progress);
                }
            });
        }
    }

    private void showProgress(int progress) {
        progressBar.setVisibility(View.VISIBLE);
        progressTxt.setVisibility(View.VISIBLE);
        progressBar.setProgress(progress);
        progressTxt.setText(progress + "%");
    }
}
