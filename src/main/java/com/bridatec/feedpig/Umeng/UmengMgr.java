/*
 * Forwards game analytics calls to the Umeng UMGameAgent through static methods. Methods that the
 * agent needs a context for pass MainActivity.getInstance(). Init must run first: it starts the
 * agent, turns on SDK logging and switches page tracking to manual mode.
 */
package com.bridatec.feedpig.Umeng;

import com.bridatec.feedpig.MainActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.Map;

public class UmengMgr {

    /**
     * 初始化
     */
    public static void Init() {
        // In manual mode pages are recorded only through onPageStart and onPageEnd, so the game
        // must call both with the same page name.
        UMGameAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
        UMGameAgent.init(MainActivity.getInstance());

        // 开启SDK日志
        UMConfigure.setLogEnabled(true);
    }

    ////////////////////  手工采集    ////////////////////
    /**
     * 当用户完成登录之后，调用SDK的该接口，统计用户的登录信息
     * @param provider 用户来源accounts
     * @param puid 用户游戏内ID
     */
    public static void onProfileSignIn(String provider, String puid){
        UMGameAgent.onProfileSignIn(provider, puid);
    }

    /**
     * Ends the account session opened by onProfileSignIn.
     */
    public static void onProfileSignOff(){
        UMGameAgent.onProfileSignOff();
    }

    public static void onPageStart(String pageName){
        UMGameAgent.onPageStart(pageName);
    }

    public static void onPageEnd(String pageName){
        UMGameAgent.onPageEnd(pageName);
    }

    public static void onEvent(String eventId){
        UMGameAgent.onEvent(MainActivity.getInstance(), eventId);
    }

    public static void onEvent(String eventId, String label){
        UMGameAgent.onEvent(MainActivity.getInstance(), eventId, label);
    }

    public static void onEvent(String eventId, Map<String, String> m){
        UMGameAgent.onEvent(MainActivity.getInstance(), eventId, m);
    }

    /**
     * The integer du is passed to the agent as the numeric value attached to the event.
     */
    public static void onEventValue(String eventId, Map<String, String> m, int du){
        UMGameAgent.onEventValue(MainActivity.getInstance(), eventId, m, du);
    }

    public static void reportError(String error){
        UMGameAgent.reportError(MainActivity.getInstance(), error);
    }

    /**
     * Opens a level record that finishLevel or failLevel closes, matched by the same level name.
     */
    public static void startLevel(String level){
        UMGameAgent.startLevel(level);
    }

    public static void finishLevel(String level){
        UMGameAgent.finishLevel(level);
    }

    public static void failLevel(String level){
        UMGameAgent.failLevel(level);
    }

    public static void buy(String item, int amount, double price){
        UMGameAgent.buy(item, amount, price);
    }

    /**
     * Records a payment of cash for coin; source is passed through unchanged.
     */
    public static void pay(double cash, double coin, int source){
        UMGameAgent.pay(cash, coin, source);
    }

    public static void pay(double cash, String item, int amount, double price, int source){
        UMGameAgent.pay(cash, item, amount, price, source);
    }

    public static void use(String item, int amount, double price){
        UMGameAgent.use(item, amount, price);
    }

    public static void setPlayerLevel(int level){
        UMGameAgent.setPlayerLevel(level);
    }
}
