// Stand-in for the Megvii ID-card scan screen (a camera device): without a licence it returns at once, cancelled, with no data.
package com.megvii.idcardlib;

import android.app.Activity;
import android.os.Bundle;

import com.megvii.idcardquality.IDCardQualityLicenseManager;

public class IDCardScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The licence stand-in never holds a licence, so no scan can run.
        if (new IDCardQualityLicenseManager(this).checkCachedLicense() == 0) {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
