package com.pesonal.adsdk;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

/**
 * Stand-in for the ad service: shows no banner and no interstitial, and lets the app go on at once.
 */
public class AppManage {

    public interface MyCallback {
        void callbackCall();
    }

    private static final AppManage instance = new AppManage();

    public static AppManage getInstance(Context context) {
        return instance;
    }

    public void banner(ViewGroup bannerSlot) {
    }

    public void show_INTERSTIAL(Activity activity, MyCallback callback) {
        callback.callbackCall();
    }

    public void show_INTERSTIAL(Activity activity, boolean showAd, MyCallback callback) {
        callback.callbackCall();
    }
}
