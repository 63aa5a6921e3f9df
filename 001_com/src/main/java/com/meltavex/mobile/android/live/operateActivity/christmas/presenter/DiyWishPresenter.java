/*
 * Connects the wish data source to the wish view. It registers itself with DiyWishDataGet when
 * constructed and forwards load, accept and reject calls to it. For data-source callbacks it posts
 * view work to the application handler. Wishes are shown one at a time, and the next is taken from
 * the queue only when the view is not showing.
 */
package com.meltavex.mobile.android.live.operateActivity.christmas.presenter;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.operateActivity.christmas.model.DiyWish;
import com.meltavex.mobile.android.live.operateActivity.christmas.model.DiyWishDataGet;
import com.meltavex.mobile.android.live.operateActivity.christmas.view.DiyWishUIInterface;

public class DiyWishPresenter {

    private DiyWishDataGet dataGet;

    private DiyWishUIInterface view;

    private LiveRoomInfo roomInfo;

    public DiyWishPresenter(DiyWishDataGet dataGet, DiyWishUIInterface view) {
        this.dataGet = dataGet;
        this.view = view;
        dataGet.setPresenter(this);
    }

    public void acceptWish(DiyWish diyWish){
        dataGet.acceptWish(diyWish);
    }

    /**
     * Called after a wish is accepted or rejected. Closing the view first lets showNextWish pass
     * its isShowing check.
     */
    public void onWishHandled() {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                view.dismiss();
                showNextWish();
            }
        });
    }

    public void loadWishes() {
        dataGet.loadWishes();
    }

    public void refreshWishView() {
        RenrenApplication.getApplicationHandler().post(new Runnable() {
            @Override
            public void run() {
                showNextWish();
            }
        });
    }

    public void rejectWish(DiyWish diyWish){
        dataGet.rejectWish(diyWish);
    }

    public void setRoomInfo(LiveRoomInfo liveRoomInfo) {
        roomInfo = liveRoomInfo;
        dataGet.setRoomInfo(liveRoomInfo);
    }

    public void showNextWish() {
        Log.d("xuyuan","展示数据");
        // While a wish is on screen the next one waits until the current one is handled.
        if (view.isShowing()) {
            return;
        }
        DiyWish wish = dataGet.nextWish();
        if (wish != null) {
            view.showWish(wish);
            view.show();
        }
    }
}
