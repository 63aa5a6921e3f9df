/*
 * Callback receiving the type code of the action tapped in the popup.
 */
package com.meltavex.mobile.android.accompanyplay.views;

public interface EditPlayConverBottomPopuWindow$OnItemClickListener {
    void onItemClick(int type);
}
