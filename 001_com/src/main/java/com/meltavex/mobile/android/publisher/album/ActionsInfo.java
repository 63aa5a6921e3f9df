/*
 * Holds one action's label and drawable resource; hint, id and selected are set directly after
 * construction.
 */
package com.meltavex.mobile.android.publisher.album;

public class ActionsInfo {
    public String showText;
    public int drawableRes;
    public String hint;
    public int id;
    public boolean selected;

    public ActionsInfo(String showText,int drawableRes) {
        this.showText = showText;
        this.drawableRes = drawableRes;
    }
}
