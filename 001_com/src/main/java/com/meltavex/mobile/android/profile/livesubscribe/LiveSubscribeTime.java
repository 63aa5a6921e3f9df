/*
 * Holds a chosen live time as hour, minute and a day index (DAY_TODAY or DAY_TOMORROW, matching
 * DAY_NAMES). The three-argument constructor also derives totalMinutes, so 20:30 gives 1230; the
 * empty constructor leaves every value at 0.
 */
package com.meltavex.mobile.android.profile.livesubscribe;

public class LiveSubscribeTime {
    public static final int DAY_TODAY = 0;
    public static final int DAY_TOMORROW = 1;

    public static String[] DAY_NAMES = new String[] {
        "今天", "明天"
    };
    public int hour;
    public int minute;
    public int dayTime = DAY_TODAY;
    public int totalMinutes;

    public LiveSubscribeTime() {
    }

    public LiveSubscribeTime(int h, int m, int day) {
        this.hour = h;
        this.minute = m;
        this.dayTime = day;

        this.totalMinutes = hour * 60 + minute; 
    }
}
