// Stand-in for Umeng's game analytics UMGameAgent (not served): each call writes one log line,
// tag "UMGameAgent", with its arguments, where the real one would report them.
package com.umeng.analytics.game;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Every static method turns its call name and arguments into a space-separated Info line through
 * log, keeping no state and sending nothing off the device.
 */
public class UMGameAgent {
    private static final String TAG = "UMGameAgent";

    private static void log(String call, Object... args) {
        StringBuilder line = new StringBuilder(call);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        Log.i(TAG, line.toString());
    }

    public static void setPageCollectionMode(MobclickAgent.PageMode mode) { log("setPageCollectionMode", mode); }

    public static void init(Context context) { log("init", context.getPackageName()); }

    public static void onProfileSignIn(String provider, String puid) { log("onProfileSignIn", provider, puid); }

    public static void onProfileSignOff() { log("onProfileSignOff"); }

    public static void onPageStart(String pageName) { log("onPageStart", pageName); }

    public static void onPageEnd(String pageName) { log("onPageEnd", pageName); }

    /**
     * Every overload taking a Context ignores it here, even in init, which reads only the package
     * name.
     */
    public static void onEvent(Context context, String eventId) { log("onEvent", eventId); }

    public static void onEvent(Context context, String eventId, String label) { log("onEvent", eventId, label); }

    public static void onEvent(Context context, String eventId, Map<String, String> m) { log("onEvent", eventId, m); }

    public static void onEventValue(Context context, String eventId, Map<String, String> m, int du) { log("onEventValue", eventId, m, du); }

    public static void reportError(Context context, String error) { log("reportError", error); }

    public static void startLevel(String level) { log("startLevel", level); }

    public static void finishLevel(String level) { log("finishLevel", level); }

    public static void failLevel(String level) { log("failLevel", level); }

    public static void buy(String item, int amount, double price) { log("buy", item, amount, price); }

    public static void pay(double cash, double coin, int source) { log("pay", cash, coin, source); }

    public static void pay(double cash, String item, int amount, double price, int source) { log("pay", cash, item, amount, price, source); }

    public static void use(String item, int amount, double price) { log("use", item, amount, price); }

    public static void setPlayerLevel(int level) { log("setPlayerLevel", level); }
}
