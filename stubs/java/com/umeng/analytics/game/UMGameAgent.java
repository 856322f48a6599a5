// Stand-in for Umeng game analytics (not served by Maven): only the members this app calls.
package com.umeng.analytics.game;

import android.content.Context;

/** No analytics server here: the game events are dropped. */
public class UMGameAgent {
    /**
     * All bodies are empty, so nothing is recorded, unlike Umeng, which reports these events.
     */
    public static void init(Context context) {
    }

    public static void setPlayerLevel(int level) {
    }

    public static void startLevel(String level) {
    }

    public static void failLevel(String level) {
    }

    public static void finishLevel(String level) {
    }

    public static void exchange(double cash, String currencyType, double coin, int channel, String orderId) {
    }

    public static void pay(double cash, double coin, int source) {
    }

    public static void pay(double cash, String item, int number, double price, int source) {
    }

    public static void buy(String item, int number, double price) {
    }

    public static void use(String item, int number, double price) {
    }

    public static void bonus(double coin, int source) {
    }

    public static void bonus(String item, int number, double price, int source) {
    }
}
