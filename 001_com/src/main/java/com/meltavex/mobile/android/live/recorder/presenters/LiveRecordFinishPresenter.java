/*
 * Drives the screen shown after a live broadcast ends by sending its network requests and passing
 * the results to an ILiveRecordFinishView. reportLiveEnd tells the server the broadcast ended and
 * then opens the share panel. loadLoveUsers and loadRoomDetail fetch the data the view displays,
 * and sendThanks posts a thanks message to the users the host checked. Every use of view checks it
 * for null, so after detachView later responses no longer reach the screen. The tid field is
 * shared between sendThanks and its response handler, which saves it as the last successful thanks
 * id.
 */
package com.meltavex.mobile.android.live.recorder.presenters;

import com.obvadex.net.listeners.CommonResponseListener;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.net.utils.ResponseUtils;
import com.google.gson.Gson;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.live.bean.LiveRoomInfoBean;
import com.meltavex.mobile.android.live.bean.LiveRoomInfoDataBean;
import com.meltavex.mobile.android.live.recorder.ILiveRecordFinishView;
import com.meltavex.mobile.android.live.recorder.beans.LiveRecordFinishLoveUsersBean;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.live.util.LiveNetUtils;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

public class LiveRecordFinishPresenter {
    /**
     * Thanks-template id sent by sendThanks; it is updated only when the share text matches a
     * known template, so otherwise the value from an earlier call (0 at first) is sent.
     */
    private int tid = 0;
    /**
     * Set by the constructor and cleared by detachView, so it may be null whenever a response
     * arrives.
     */
    private ILiveRecordFinishView view = null;

    /**
     * 构造方法中传递view
     * @param iLiveRecordFinishView
     */
    public LiveRecordFinishPresenter(ILiveRecordFinishView iLiveRecordFinishView) {
        this.view = iLiveRecordFinishView;
    }

    /**
     * 上报直播结束
     * @param roomInfo
     */
    public void reportLiveEnd(LiveRoomInfo roomInfo) {
        // The request is sent only for a non-null room whose playerId and roomId are both other
        // than -1; otherwise nothing happens, and the share panel is not opened either.
        if (roomInfo != null && roomInfo.playerId != -1 && roomInfo.roomId != -1) {
            LiveRoomService.reportLiveEnd(roomInfo.playerId, roomInfo.roomId, new INetResponse() {
                @Override
                public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                    // A response that is not a JSON object skips the toast logic but still falls
                    // through to open the share panel.
                    if (jsonValue instanceof JsonObject) {
                        JsonObject jsonObject = (JsonObject) jsonValue;
                        if (LiveMethods.checkResponse(iNetRequest, jsonObject)) {
                            int type = (int) jsonObject.getNum("result");
                            // A result of 1 shows a fixed string resource; any other result shows
                            // nothing.
                            if (type == 1) {
                                Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.NewsfeedEvent_java_2), false);
                            }
                        } else if (Methods.isNetworkErrorResult(jsonObject)) {
                            Methods.showToastByNetworkError();
                        }
                    }

                    // The share panel is opened on the application handler after every response,
                    // whatever the outcome.
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if(view != null){
                                view.showSharePanel();
                            }
                        }
                    });
                }
            }, false);
        }
    }

    public void loadLoveUsers(long roomId) {
        LiveRoomService.getLiveEndThanksInfo(roomId, false, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                JsonObject jsonObject = (JsonObject) jsonValue;
                if (LiveMethods.checkResponse(iNetRequest, jsonObject)) {
                    LiveRecordFinishLoveUsersBean bean = null;
                    try {
                        // The whole response object is mapped by Gson into the bean; a parse error
                        // is printed and leaves bean null, so nothing is shown.
                        bean = new Gson().fromJson(jsonObject.toJsonString(), LiveRecordFinishLoveUsersBean.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (bean != null && view != null) {
                        view.showLoveUsers(bean);
                    }
                } else if (Methods.isNetworkErrorResult(jsonObject)) {
                    Methods.showToastByNetworkError();
                }
            }
        });
    }

    /**
     * 获取直播间详情
     *
     * @param roomId
     */
    public void loadRoomDetail(long roomId) {
        // Failures are ignored, and a success without data returns without updating the view.
        LiveNetUtils.INSTANCE.getLiveRoomInfo(roomId, true, true, new CommonResponseListener<LiveRoomInfoBean>() {
            @Override
            public void onSuccess(LiveRoomInfoBean successOb, String isData) {
                if (ResponseUtils.getInstance().isNoError(successOb)) {
                    //成功返回
                    LiveRoomInfoDataBean data = successOb.getData();
                    if (data == null) {
                        return;
                    }
                    // Viewer count, like count, title, cover URL and star count are carried to the
                    // view in the LiveRoomInfo fields assigned below, so showRoomInfo must read
                    // them from those same fields.
                    LiveRoomInfo liveRoomInfo = new LiveRoomInfo();
                    //人气
                    liveRoomInfo.accumulatedTime = data.getViewer_total_count();
                    //点赞
                    liveRoomInfo.lastUpdateTime = data.getLike_total_count();
                    //标题
                    liveRoomInfo.hostAvatar = data.getTitle();
                    //封面图
                    liveRoomInfo.shareUrl = data.getCover_img_url();
                    liveRoomInfo.endTime = data.getStarCount();


                    if(view!=null){
                        view.showRoomInfo(liveRoomInfo);
                    }
                }
            }

            @Override
            public void onFailure(Object failureObj) {

            }
        });
    }

    public void sendThanks(long dataId,
                           LiveRecordFinishLoveUsersBean.ThanksMsgBean thanksMsgBean,
                           List<LiveRecordFinishLoveUsersBean.LiveEndCloseUserListBean> liveEndCloseUserList
    ) {
        // content stays empty unless the share text matches a known thanks template, in which case
        // that text and its tid are sent.
        String content = "";
//        感谢内容存在且与view现在的文字相同时，使用它的id
        if(view!=null) {
            // When the server supplied a template, only that template is compared, and the saved
            // last text is consulted only when thanksMsgBean is null. Example: template text A
            // with share text B sends empty content and the previous tid.
            if (thanksMsgBean != null) {
                if (view.getShareText().equals(thanksMsgBean.thanksMsg)) {
                    tid = thanksMsgBean.tid;
                    content = view.getShareText();
                }
            } else {
//                否则使用客户端在SettingManager保存的id
                if (view.getShareText().equals(SettingManager.getInstance().getLastThanksText())) {
                    tid = SettingManager
                            .getInstance().getLastThanksTid();
                    content = view.getShareText();
                }
            }
        }

//        选中用户的id以json数组传递
        String arr = "";
        // Only checked users are sent, as a JSON array such as [12,34]; an empty or null list
        // sends an empty string, while a list with none checked sends [].
        if (!ListUtils.isEmpty(liveEndCloseUserList)) {
            List<Integer> list = new ArrayList<>();
            for (LiveRecordFinishLoveUsersBean.LiveEndCloseUserListBean bean : liveEndCloseUserList) {
                if (bean.isCheck) {
                    list.add(bean.userId);
                }
            }

            arr = new Gson().toJson(list);
        }

        LiveRoomService.sendLiveEndThanksCloseUsers(dataId, content, tid, arr, false, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest,final JsonValue jsonValue, Throwable throwable) {
                final JsonObject jsonObject = (JsonObject) jsonValue;
                if (LiveMethods.checkResponse(iNetRequest, jsonObject)) {
                    // Results are handled on the application handler, where the toasts and view
                    // calls run.
                    RenrenApplication.getApplicationHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            int result = (int) jsonObject.getNum("result");
                            // Codes 1 to 6 each show a fixed error toast; any other nonzero code
                            // shows nothing.
                            if (result == 1) {
                                Methods.showToast("参数错误", false);
                            } else if (result == 2) {
                                Methods.showToast("未知错误", false);
                            } else if (result == 3) {
                                Methods.showToast("操作频繁", false);
                            } else if (result == 4) {
                                Methods.showToast("直播时长不足", false);
                            } else if (result == 5) {
                                Methods.showToast("您还不是VJ主播", false);
                            } else if (result == 6) {
                                Methods.showToast("您已经感谢过了", false);
                            } else if (result == 0) {
                                //保存最后一次发送成功的感谢内容和id
                                SettingManager.getInstance().setLastThanksTid(tid);
                                // On success (0) the current tid is saved even if the view has
                                // been detached; saving the text and showing the server's toastMsg
                                // need the view and are skipped without it.
                                if(view != null) {
                                    SettingManager.getInstance().setLastThanksText(view.getShareText());
                                    String toastMsg = jsonObject.getString("toastMsg");
                                    view.showError(toastMsg);
                                }
                            }
                        }
                    });
                } else if (Methods.isNetworkErrorResult(jsonObject)) {
                    Methods.showToastByNetworkError();
                }
            }
        });
    }

    /**
     * Call when the screen goes away; pending requests still complete, but their results no longer
     * reach the view.
     */
    public void detachView() {
        this.view = null;
    }
}
