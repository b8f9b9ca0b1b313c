// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library): only the log tag the app uses.
package com.chad.library.adapter.base.listener;

public abstract class SimpleClickListener {
    public static String TAG = "SimpleClickListener";
}
