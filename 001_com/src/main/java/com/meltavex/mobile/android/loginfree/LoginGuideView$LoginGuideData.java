/*
 * Plain holder for guide content, stored by LoginGuideView.setData.
 */
package com.meltavex.mobile.android.loginfree;

public class LoginGuideView$LoginGuideData {
    public String text;
    public String buttonText;
    public int duration;
    public int action;
    public String url;
    public int imageRes;
}
