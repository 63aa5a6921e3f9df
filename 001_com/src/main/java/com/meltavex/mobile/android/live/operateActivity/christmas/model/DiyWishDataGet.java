/*
 * Fetches a room's wishes, queues the DIY ones, and reports accept or reject results to the
 * presenter. loadWishes sends a paged room request. onWishListLoaded keeps only DiyWish entries,
 * queues them, advances the cursor and asks the presenter to refresh; the presenter then pulls
 * wishes one at a time through nextWish. setRoomInfo must come before loading or handling, because
 * the requests read the room's pushId and roomId.
 */
package com.meltavex.mobile.android.live.operateActivity.christmas.model;

import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.operateActivity.christmas.ServiceProvider.DiyDataProvider;
import com.meltavex.mobile.android.live.operateActivity.christmas.bis.DiyWishDataHelper;
import com.meltavex.mobile.android.live.operateActivity.christmas.presenter.DiyWishPresenter;
import com.meltavex.mobile.android.live.util.INetResponseWrapperForLive;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponseWrapper;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class DiyWishDataGet implements DiyWishDataInterface {

    private LiveRoomInfo roomInfo;

    /**
     * Page cursor. It starts at 0 and becomes the id of the last queued DiyWish, so the next load
     * continues after it.
     */
    private int lastWishId = 0;

    private DiyWishDataHelper wishHelper = new DiyWishDataHelper();

    private DiyWishPresenter presenter;

    /**
     * Sends type 2. Only a result of 1 marks the wish accepted (status 2) and notifies the
     * presenter; any other result leaves the current wish on screen.
     */
    public void acceptWish(final DiyWish diyWish) {
        INetResponseWrapper netResponseWrapper = new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                if (jsonObject != null) {
                    int result = (int) jsonObject.getNum("result");
                    if (result == 1) {
                        diyWish.status = 2;
                        if (presenter != null) {
                            presenter.onWishHandled();
                        }
                    }
                }
            }
        };
        if (diyWish != null) {
            DiyDataProvider.handleWish(diyWish.id, roomInfo.pushId, roomInfo.roomId, 2, netResponseWrapper);
        }
    }

    public DiyWish nextWish() {
        DiyWish wish = wishHelper.pollWish();
        return wish;
    }

    public void loadWishes() {
        Log.d("xuyuan", "数据开始拉取");
        INetResponseWrapperForLive callback = new INetResponseWrapperForLive() {
            @Override
            public void onFailed(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                super.onFailed(iNetRequest, jsonValue, throwable);
                Log.d("xuyuan", "数据返回失败");
                onLoadFailed();
            }

            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                Log.d("xuyuan", "数据返回成功");
                onWishListLoaded(jsonObject);
            }
        };
        // Without room info nothing is sent and no callback fires.
        if (roomInfo == null) {
            return;
        }
        Log.d("xuyuan", roomInfo.pushId + " " + roomInfo.roomId + " " + lastWishId);
        DiyDataProvider.getWishListByRoom(roomInfo.pushId, roomInfo.roomId, lastWishId, callback);
    }

    /**
     * Load failures are ignored, and the queue and cursor stay as they were.
     */
    @Override
    public void onLoadFailed() {

    }

    @Override
    public void onWishListLoaded(JsonObject jsonObject) {
        if (jsonObject != null) {
            int code = (int) jsonObject.getNum("result");
            // Only a positive result is processed. Zero or a negative value ends here without a
            // refresh.
            if (code > 0) {
                JsonArray wishInfoList = jsonObject.getJsonArray("wishInfoList");
                if (wishInfoList == null) {
                    return;
                }
                for (int i = 0; i < wishInfoList.size(); i++) {
                    ChristmasWishModel  christmasWishModel = ChristmasWishModel.fromJson((JsonObject) wishInfoList.get(i));
                    // Other wish kinds are dropped and do not move the cursor. For example, ids 5
                    // (DIY), 6 (dare) and 7 (DIY) queue 5 and 7 and leave lastWishId at 7.
                    if (christmasWishModel instanceof DiyWish){
                        Log.d("xuyuan","加入数据");
                        wishHelper.addWish((DiyWish) christmasWishModel);
                        lastWishId = christmasWishModel.id;
                    }
                }
                // Runs after every successful page, even one that added nothing.
                if (presenter != null) {
                    presenter.refreshWishView();
                }
            }
        }
    }

    public void rejectWish(final DiyWish diyWish) {
        INetResponseWrapper netResponseWrapper = new INetResponseWrapper() {
            @Override
            public void onSuccess(INetRequest iNetRequest, JsonObject jsonObject) {
                if (jsonObject != null) {
                    int result = (int) jsonObject.getNum("result");
                    // Codes -1, -2, -3 and -5 show a service-error toast and then fall into the
                    // result-1 branch, so the wish is still marked rejected and the next one is
                    // shown. Code -4 does the same with its own toast. Other codes change nothing.
                    switch (result) {
                        case -2:
                        case -3:
                        case -1:
                        case -5:
                            Methods.showToast("服务出错", true);
                        case 1:
                            diyWish.status = 1;
                            if (presenter != null) {
                                presenter.onWishHandled();
                            }
                            break;
                        case -4:
                            Methods.showToast("愿望发起者果不足", true);
                            diyWish.status = 1;
                            if (presenter != null) {
                                presenter.onWishHandled();
                            }
                            break;
                    }
                }
            }
        };
        if (diyWish != null) {
            DiyDataProvider.handleWish(diyWish.id, roomInfo.pushId, roomInfo.roomId, 1, netResponseWrapper);
        }
    }

    public void setRoomInfo(LiveRoomInfo liveRoomInfo) {
        roomInfo = liveRoomInfo;
    }

    public void setPresenter(DiyWishPresenter presenter) {
        this.presenter = presenter;
    }
}
