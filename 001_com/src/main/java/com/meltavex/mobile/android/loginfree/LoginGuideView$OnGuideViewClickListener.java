/*
 * Callback for guide clicks, stored by LoginGuideView.setOnClickListener.
 */
package com.meltavex.mobile.android.loginfree;

public interface LoginGuideView$OnGuideViewClickListener {
    void onGuideClick();
}
