// Stand-in for the Megvii licence manager SDK: the licence server always refuses, so no licence is ever taken.
package com.megvii.licensemanager;

import android.content.Context;

public class Manager {
    public Manager(Context context) {
    }

    /** Nothing to hand on: the server never grants a licence. */
    public void registerLicenseManager(ILicenseManager licenseManager) {
    }

    /** The server refuses every request: no licence (null), so the registered managers cache none. */
    public String takeLicenseFromNetwork(String uuid) {
        return null;
    }
}
