/*
 * Contract through which the wish presenter drives the wish view: showWish fills in one wish, show
 * and dismiss toggle the whole view, and isShowing reports its visibility.
 */
package com.meltavex.mobile.android.live.operateActivity.christmas.view;

import com.meltavex.mobile.android.live.operateActivity.christmas.model.DiyWish;

public interface DiyWishUIInterface {

    /**
     * 显示某条心愿
     * @param wish
     */
    public void showWish(DiyWish wish);

    /**
     * 隐藏整个view
     */
    public void dismiss();

    /**
     * 显示整个view
     */
    public void show();


    /**
     * view是否显示
     * @return
     */
    public boolean isShowing();
}
