/*
 * Keeps the last times three kinds of notifications were sent: market, existing-app messages and
 * zombie apps. The constructor loads all three from PreferenceHelper once. Each setter commits the
 * new value to preferences before updating its cached field, and the getters return only the
 * cached fields. init and getInstance both create the shared instance lazily, so either may be
 * called first.
 */
package com.syrolia.market.utils;

public final class NotiTimeManager {
    private static NotiTimeManager instance;

    private int marketNotiTime;//上次应用市场通知时间

    private int appsNotiTime;//上次已有应用消息通知时间

    private int nouseNotiTime;//上次僵尸应用通知时间

    private NotiTimeManager() {
        marketNotiTime = PreferenceHelper.getInstance().getInt("lastMarketNotiTime");
        appsNotiTime = PreferenceHelper.getInstance().getInt("lastAppsNotiTime");
        nouseNotiTime = PreferenceHelper.getInstance().getInt("lastNouseNotiTime");
    }

    public static NotiTimeManager getInstance() {
        if (instance == null) {
            instance = new NotiTimeManager();
        }
        return instance;
    }

    public static void init() {
        if (instance == null) {
            instance = new NotiTimeManager();
        }
    }

    public final void setMarketNotiTime(int notiTime) {
        PreferenceHelper.getInstance().putInt("lastMarketNotiTime", notiTime).commit();
        this.marketNotiTime = notiTime;
    }

    public final void setAppsNotiTime(int notiTime) {
        PreferenceHelper.getInstance().putInt("lastAppsNotiTime", notiTime).commit();
        this.appsNotiTime = notiTime;
    }

    public final int getMarketNotiTime() {
        return marketNotiTime;
    }

    public final void setNouseNotiTime(int notiTime) {
        PreferenceHelper.getInstance().putInt("lastNouseNotiTime", notiTime).commit();
        this.nouseNotiTime = notiTime;
    }

    public final int getAppsNotiTime() {
        return appsNotiTime;
    }

    public final int getNouseNotiTime() {
        return nouseNotiTime;
    }
}
