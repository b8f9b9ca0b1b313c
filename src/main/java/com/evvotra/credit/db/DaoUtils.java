package com.evvotra.credit.db;

public class DaoUtils {
    private static ContactsManager contactsManager;

    private static WalletManager walletManager;

    private static CoinManager coinManager;

    private static UserManager userManager;

    public static ContactsManager getContactsManager() {
        if (contactsManager == null) {
            contactsManager = new ContactsManager();
        }
        return contactsManager;
    }

    public static WalletManager getWalletManager() {
        if (walletManager == null) {
            walletManager = new WalletManager();
        }
        return walletManager;
    }

    public static CoinManager getCoinManager() {
        if (coinManager == null) {
            coinManager = new CoinManager();
        }
        return coinManager;
    }

    public static UserManager getUserManager() {
        if (userManager == null) {
            userManager = new UserManager();
        }
        return userManager;
    }

}
