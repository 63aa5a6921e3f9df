/*
 * Runs the anchor's connection tab: it lists pending line requests, lets the anchor ask a friend
 * anchor for a line, and ends or recalls lines through LiveRoomService. Request lists arrive
 * through setConnectList and are kept in connectList, which refreshList draws by switching the
 * empty, header, footer and count views. Network replies come in off the UI thread and move back
 * with runOnUiThread before they touch views or the helper. onViewCreated must run before
 * showFriendList or any list tap, because it builds friendListDialog and the list adapter.
 */
package com.meltavex.mobile.android.live.recorder.liveconnect;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.service.LiveRoomService;
import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播连线列表页面，可邀请好友主播连线
 */
public class LiveAnchorConnectFragment extends BaseLiveConnectListFragment {
    /**
     * Room id from the constructor, sent with the friend anchor list request and passed to the
     * settings dialog.
     */
    private int romId;
    private LiveRecorderConnectSetDialog setDialog;
    private LiveAnchorFriendListDialog friendListDialog;
    /**
     * Local copy of the latest request list; every redraw after a status or connecting change
     * reads this list rather than the caller's.
     */
    private List<LiveConnectItem> connectList = new ArrayList<>();
    /**
     * True while a line is active; it hides the header when the list is empty and hides the footer
     * when the first item is not itself connecting.
     */
    private boolean connecting = false;
    public boolean connectVisible = false;

    public LiveAnchorConnectFragment(LiveConnectHelper helper, int roomId) {
        super(helper);
        this.romId = roomId;
    }

    @Override
    public void showFriendList() {
        // The dialog opens first and clears its own list; friendListResponse fills it later when
        // the server replies.
        friendListDialog.show();
        ServiceProvider.getFriendAnchorList(Variables.user_id, romId, friendListResponse, false);
    }

    @Override
    public void showSetDialog() {
        // Settings open only while the helper reports status -1; any other status shows a toast
        // and returns.
        if (helper.getConnectStatus() != -1) {
            Methods.showToast("连线中无法更改设置", false);
            return;
        }
        // Any open settings dialog is dismissed before a new one replaces the reference, so the
        // old one is not left on screen.
        if (setDialog != null && setDialog.isShowing()) {
            setDialog.dismiss();
        }
        setDialog = new LiveRecorderConnectSetDialog(activity, romId, true, new LiveRecorderConnectSetDialog.SetForbiddenLineI() {
            @Override
            public void onForbiddenLineChanged() {
                connectList.clear();
                refreshList(connectList);
                helper.closeConnect();
            }
        });
        setDialog.show();
    }

    @Override
    public void setConnectList(List<LiveConnectItem> connectRequests) {
        // The view is drawn from the caller's list before the local copy is replaced; later
        // redraws read connectList.
        refreshList(connectRequests);
        this.connectList.clear();
        this.connectList.addAll(connectRequests);
    }

    /**
     * 刷新数据列表
     */
    @Override
    public void refreshList(List<LiveConnectItem> liveConnectItemList) {
        // Nothing is drawn before the view exists; onViewCreated and onResume redraw from
        // connectList later.
        if (rootView == null) {
            return;
        }

        // Example: three items with the first connecting give count 2, so the text reports 2
        // requests; a single connecting item hides the count text.
        int count = liveConnectItemList.size();
        if (count == 0) {
            emptyView.setVisibility(View.VISIBLE);
            countText.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            if (connecting) {
                headerView.setVisibility(View.GONE);
            } else {
                headerView.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            countText.setVisibility(View.VISIBLE);

            footerView.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.GONE);

            // A connecting first item counts as the live line, not a request, so it is taken out
            // of the count and the footer is hidden.
            if (liveConnectItemList.get(0).connecting) {
                footerView.setVisibility(View.GONE);
                if (count == 1) { //只有一个正在连线中
                    countText.setVisibility(View.GONE);
                } else {
                    count--; //好友申请人数需要出去已经连接的观众，因此减1
                }
            } else {
                if (connecting) {
                    footerView.setVisibility(View.GONE);
                } else {
                    footerView.setVisibility(View.VISIBLE);
                }
            }

            countText.setText(String.format("有%s个连线申请", count));
        }

        if (adapter != null) {
            adapter.updateItems(liveConnectItemList);
        }
    }

    /**
     * Parses the friend anchor list and gives it to the dialog on the UI thread; on failure only
     * network errors show a toast, and other errors are silent.
     */
    private INetResponse friendListResponse = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, JsonValue iResponseValue, Throwable iThrowable) {
            JsonObject jo = (JsonObject) iResponseValue;
            Log.d("zhangsan", "getFriendAnchorListResponse = " + jo.toJsonString());
            if (Methods.noError(iNetRequest, jo, false)) {

                final List<LiveConnectItem> list = LiveRecorderConnectUtil.parseRoomInfoList(jo);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        friendListDialog.setAnchorList(list);
                    }
                });

            } else {
                if (Methods.isNetworkError(jo)) {
                    Methods.showToast(activity.getString(R.string.session_head_connect_fail), false);
                }
            }
        }
    };

    /**
     * 结束当前正在连线的请求
     */
    public void endConnection(LiveConnectItem item) {
        // The first list item is removed locally before the quit request is sent, so the list
        // shrinks even if the server refuses; recallResponse clears the active item only on a true
        // flag.
        updateStatus(1);
        LiveRoomService.quitLine((int) item.roomId, (int) Variables.user_id, recallResponse, false);
    }

    /**
     * Quits the line for uid; only a true flag removes the first item, clears the helper's active
     * item and starts a new request for item, while a false flag shows a retry toast.
     */
    public void recallConnection(final int uid, final LiveConnectItem item) {
        LiveRoomService.quitLine(uid, (int) Variables.user_id, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue iResponseValue, Throwable iThrowable) {
                JsonObject jo = (JsonObject) iResponseValue;
                if (LiveMethods.isResponseOk(iNetRequest, jo)) {
                    final boolean flag = jo.getBool("flag");
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (flag) {
                                updateStatus(1);
                                helper.clearActiveItem();

                                startRequest(item);
                            } else {
                                Methods.showToast("撤回失败，请重试", false);
                            }
                        }
                    });
                } else {
                    Log.d("zhangsan", "recall connection failed with error code");
                }
            }
        }, false);
    }

    /**
     * Reply to a friend line request: a true flag makes the parsed lineLiveInfo the helper's
     * active item and shows its view; a false flag shows a busy toast; an error hands its code and
     * message to showConnectResult.
     */
    INetResponse connectResponse = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, JsonValue iResponseValue, Throwable iThrowable) {
            final JsonObject jo = (JsonObject) iResponseValue;
            if (Methods.noError(iNetRequest, jo, false)) {
                if (jo.getBool("flag")) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            JsonObject liveInfo = jo.getJsonObject("lineLiveInfo");
                            helper.setActiveItem(LiveRecorderConnectUtil.parseConnectItem(liveInfo));
                            helper.showActiveConnectView();
                            refreshList(connectList);
                        }
                    });
                } else {
                    Methods.showToast("对方忙，请稍后再试~", false);
                }
            } else {
                int code = (int) jo.getNum("error_code");
                String msg = jo.getString("error_msg");
                LiveRecorderConnectUtil.showConnectResult(activity, code, msg);
            }
        }
    };

    /**
     * Reply handler for endConnection; a response that is not OK is only logged.
     */
    INetResponse recallResponse = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, JsonValue iResponseValue, Throwable iThrowable) {
            JsonObject jo = (JsonObject) iResponseValue;
            if (LiveMethods.isResponseOk(iNetRequest, jo)) {
                final boolean flag = jo.getBool("flag");

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (flag) {
                            helper.clearActiveItem();
                        } else {
                            Methods.showToast("撤回失败，请重试", false);
                        }
                    }
                });
            } else {
                Log.d("zhangsan", "recall connection failed with error code");
            }
        }
    };

    /**
     * The flag is stored even before the views exist; the redraw is skipped while footerView is
     * null and happens later from onResume or onViewCreated.
     */
    public void setConnecting(boolean connecting) {
        this.connecting = connecting;
        if (footerView != null) {
            refreshList(connectList);
        }
    }

    /**
     * 更新首个连线项的状态，状态为1时将其移除
     */
    public void updateStatus(int status) {
        // Only the first item changes, and status 1 also removes it. Example: list [A, B] with
        // updateStatus(1) leaves [B] and shows 1 request. An empty list is left alone but still
        // redrawn.
        if (connectList.size() > 0) {
            connectList.get(0).status = status;
            if (status == 1) {
                connectList.remove(0);
            }
        }
        refreshList(connectList);
    }


    @Override
    public void onResume() {
        super.onResume();
        refreshList(connectList);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        // Tapping a friend anchor closes the dialog and sends a line request with that anchor's
        // user and room ids and the current user id; connectResponse handles the reply.
        AnchorFriendAdapter friendAdapter = new AnchorFriendAdapter(activity, new AnchorFriendAdapter.RequestConnectI() {
            @Override
            public void onRequestConnect(final LiveConnectItem item) {
                friendListDialog.dismiss();
                LiveRoomService.requestLine((int) item.userId, (int) item.roomId, (int) Variables.user_id, false, 1, connectResponse, false);
            }
        });

        friendListDialog = new LiveAnchorFriendListDialog(activity, friendAdapter);

        // In the request list, onClientConnect starts the request through the base class and
        // onPlayerConnect ends that item's line.
        adapter = new LiveConnectListAdapter(activity, new LiveConnectListAdapter.ConnectRequestI() {
            @Override
            public void onClientConnect(LiveConnectItem item) {
                startRequest(item);
            }

            @Override
            public void onPlayerConnect(LiveConnectItem item) {
                endConnection(item);
            }
        });

        listView.setAdapter(adapter);
        refreshList(connectList);
    }
}
