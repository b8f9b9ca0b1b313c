/*
 * Wraps one private preferences file with typed getters and setters keyed by the public constants.
 * Each call fetches the preferences again through App.getContext, so no instance is held. Writes
 * use apply, so they return at once and reach disk in the background, while a read right after
 * sees the new value in memory. SpCoin objects are stored as Gson JSON strings.
 */
package com.evvotra.credit.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.evvotra.credit.App;
import com.evvotra.credit.bean.SpCoin;
import com.google.gson.Gson;

/**
 * The app's SharedPreferences: session (token, user id, phone), first-use flags and the
 * locally collected stars.
 */
public class SpUtil {
    private static final String SP_NAME = "credit_sp";

    public static final String USER_ID = "user_id";
    public static final String TOKEN = "token";
    public static final String USER_PHONE = "user_phone";
    public static final String IS_FIRST_USE = "is_first_use";
    public static final String INTRO = "intro";
    public static final String LOCAL_COIN = "local_coin";

    private static SharedPreferences sp() {
        return App.getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /** "" when unset. */
    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /** 0 when unset. */
    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static void putInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /** The SpCoin kept as JSON under key, or null when unset. */
    public static SpCoin getLocalCoin(String key) {
        // A null default, unlike the "" used by getString, tells a missing entry apart from a
        // stored one.
        String json = sp().getString(key, null);
        if (json == null) {
            return null;
        }
        return new Gson().fromJson(json, SpCoin.class);
    }

    /**
     * Gson writes a null coin as the text "null", which getLocalCoin then parses back to null.
     */
    public static void putLocalCoin(String key, SpCoin coin) {
        sp().edit().putString(key, new Gson().toJson(coin)).apply();
    }
}
