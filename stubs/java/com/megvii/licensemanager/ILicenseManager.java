// Stand-in for the Megvii licence manager SDK: what a licence manager registered with Manager offers.
package com.megvii.licensemanager;

public interface ILicenseManager {
    /** Expiry of the cached licence, 0 when there is none. */
    long checkCachedLicense();
}
