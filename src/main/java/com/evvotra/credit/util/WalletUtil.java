package com.evvotra.credit.util;

public class WalletUtil {

    /**
     * Keeps the first 6 and last 4 characters: 0x52908400098527886E0F7030069857D2E4169EE7 ->
     * 0x5290...9EE7. Addresses of 10 characters or less stay whole.
     */
    public static String simplifyAddress(String address) {
        if (address.length() <= 10) {
            return address;
        }
        return address.substring(0, 6) + "..." + address.substring(address.length() - 4);
    }
}
