/*
 * Serializable medal record holding a medal id, name, URL and user id.
 */
package com.meltavex.mobile.android.gsonbean;

import java.io.Serializable;

public class WeekStarMedalUserInfo implements Serializable {

    public int medalId;
    public String name;
    public String url;
    public int userId;
}
