/*
 * Decodes a QR code from the bitmap held in CameraStandIn.picture as soon as the screen
 * initialises. On success it returns the decoded text to the caller as the "address" extra with
 * RESULT_OK and finishes. When no bitmap is present or no QR code can be read, it only shows a
 * toast, and the screen stays open without setting a result.
 */
package com.evvotra.credit.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.evvotra.camera.CameraStandIn;
import com.evvotra.credit.R;
import com.evvotra.credit.base.BaseActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

/**
 * 扫一扫：读出二维码里的钱包地址，以 "address" 返回
 */
public class QRScanActivity extends BaseActivity {

    @Override
    protected int contentView() {
        return R.layout.ac_qr_scan;
    }

    @Override
    protected String setTitle() {
        return "扫一扫";
    }

    @Override
    protected void init() {
        Bitmap picture = CameraStandIn.picture;
        if (picture == null) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        // One ARGB int per pixel in row order, e.g. a 640×480 picture gives 307200 entries. The
        // stride passed to getPixels equals the width, so the rows pack without gaps.
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        // HybridBinarizer turns the luminance values into black and white for the reader.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            Result result = new QRCodeReader().decode(bitmap);
            Intent data = new Intent();
            data.putExtra("address", result.getText());
            setResult(RESULT_OK, data);
            finish();
        } catch (NotFoundException | ChecksumException | FormatException e) {
            Toast.makeText(this, "未识别到二维码", Toast.LENGTH_SHORT).show();
        }
    }
}
