// Stand-in for the Megvii liveness screen (a camera device): without a licence it returns at once, cancelled, with no data.
package com.megvii.livenesslib;

import android.app.Activity;
import android.os.Bundle;

import com.megvii.livenessdetection.LivenessLicenseManager;

public class LivenessActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The licence stand-in never holds a licence, so no detection can run.
        if (new LivenessLicenseManager(this).checkCachedLicense() == 0) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
