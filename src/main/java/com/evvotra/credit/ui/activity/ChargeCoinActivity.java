/*
 * Recharge screen that draws a QR code and lets the user copy the displayed address text. init
 * starts a worker thread that builds the bitmap. It posts the result through handler, so the image
 * and status text are set on the main thread. onClick either closes the screen or copies the
 * address text to the clipboard.
 */
package com.evvotra.credit.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.evvotra.credit.App;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.evvotra.credit.util.qr.BitmapUtils;

/**
 * 充值
 */
public class ChargeCoinActivity extends BaseActivity {

    @BindView(R.id.iv_QRcode)
    ImageView ivQRcode;
    @BindView(R.id.tv_charge_url)
    TextView tvChargeUrl;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    /**
     * Created when the activity is constructed on the main thread, so it is bound to the main
     * looper and the runnables posted to it may touch views.
     */
    private Handler handler=new Handler();

    @Override
    protected int contentView() {
        return R.layout.ac_charge_coin;
    }

    @Override
    protected void init() {
        tvStatus.setText("二维码生成中...");
        // Only the bitmap is built here. Views are changed solely inside the posted runnable,
        // because they must be updated on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap QRBitmap= BitmapUtils.getBitmap("fwefw47438273782874827372288939292f",3, ChargeCoinActivity.this);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        ivQRcode.setImageBitmap(QRBitmap);
                        tvStatus.setText("扫一扫获取地址");
                    }
                });

            }
        }).start();
    }

    /**
     * The title is empty; this layout has its own back button, which onClick handles.
     */
    @Override
    protected String setTitle() {
        return "";
    }

    @OnClick({R.id.iv_back,R.id.tv_copy})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_copy:
                //复制
                String url=tvChargeUrl.getText().toString();
                // Copying is skipped when the address text is empty.
                if (!url.equals("")){
                    copyUrl(url);
                }
                break;
        }
    }

    private void copyUrl(String url) {
        // The toast appears before the clipboard write. The clipboard service comes from the
        // application context.
        Toast.makeText(this, "复制成功", Toast.LENGTH_SHORT).show();
        ClipboardManager c = (ClipboardManager)
                App.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        c.setPrimaryClip(ClipData.newPlainText(null,
                url));
        if (c.hasPrimaryClip()) {
            c.getPrimaryClip().getItemAt(0).getText();
        }
    }
}
