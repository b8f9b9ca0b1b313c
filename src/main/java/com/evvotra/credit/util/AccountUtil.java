package com.evvotra.credit.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.evvotra.credit.App;
import com.evvotra.credit.db.DaoUtils;
import com.evvotra.credit.http.RetrofitManager;
import com.evvotra.credit.ui.activity.LoginActivity;

public class AccountUtil {

    /**
     * Package info of this app, or null when it cannot be read.
     */
    public static PackageInfo appVersion() {
        Context context = App.getContext();
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * 13812341234 -> 138****1234
     */
    public static String maskPhone(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    /**
     * Keeps the first and last four characters: 110101199003071234 -> 1101**********1234
     */
    public static String maskIdentity(String identity) {
        StringBuilder sb = new StringBuilder(identity.substring(0, 4));
        for (int i = 8; i < identity.length(); i++) {
            sb.append('*');
        }
        return sb.append(identity.substring(identity.length() - 4)).toString();
    }

    /**
     * The session has ended: forgets token, user id and the stored user, tells msg and opens the
     * login screen on a new task.
     */
    public static void noPermission(Context context, String msg) {
        SpUtil.putString(SpUtil.TOKEN, "");
        SpUtil.putInt(SpUtil.USER_ID, 0);
        DaoUtils.getUserManager().deleteAll();
        RetrofitManager.setTemporaryToken(null);
        RetrofitManager.clearInstance();
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
