package com.evvotra.credit;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The application. Keeps itself in mApp for getContext() and tracks the live activities so exit()
 * can finish them all.
 */
public class App extends Application {

    public static App mApp;

    private final List<Activity> activities = new ArrayList<>();

    public static Context getContext() {
        return mApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mApp = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /** Finishes every open activity (MainActivity's second back press). */
    public void exit() {
        // A copy, because finishing may remove entries from the list while iterating.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
