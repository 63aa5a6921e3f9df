/*
 * Static helpers that change the follow and friend relation with another user and report the
 * result. Each action sends one network request, either through ServiceProvider or through
 * MineNetUtils.changeFollowStatus. On success it passes the new RelationStatus to the caller's
 * IRelationCallback and, in most actions, shows a centered tip toast; when needSynchStatus is set,
 * it also announces the old-to-new transition through RelationSynchManager so other screens can
 * follow along. When the response reports an error and can be read as a JsonObject, the callback
 * gets false, a null status and that object. The remaining public methods forward to these actions
 * or to the two button-styling helpers, and every relation tip shares the one cached tipsToast.
 */
package com.meltavex.mobile.android.relation;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.obvadex.net.listeners.CommonResponseListener;
import com.obvadex.renren.android.lib.net.beans.BaseResponseBean;
import com.obvadex.renren.android.lib.net.utils.ResponseUtils;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.profile.utils.MineNetUtils;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 关系切换
 */
public class RelationUtils {

    /**
     * Built lazily by showRelationTip and then kept; later tips only replace its text and show it
     * again, so a new tip does not stack a second toast. It is read and written only inside
     * runnables posted to the application handler.
     */
    private static Toast tipsToast;

    private static int maxLength = 30;
    private static int textSize = 16;

    /**
     * 结交好友并关注
     *
     * @param uid              好友 id
     * @param relationCallback 返回结果
     * @param needSynchStatus  是否需要同步状态
     */
    public static void addDoubleWatch(final long uid, final IRelationCallback relationCallback, final boolean
            needSynchStatus) {

        // The transition announced is APPLY_WATCHED to DOUBLE_WATCH, so this call treats the other
        // user as having applied before, and the result is always a mutual relation.
        ServiceProvider.acceptWatchApply(uid, new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue obj, Throwable error) {
                // A response that is not a JsonObject, including a null value, ends here with no
                // callback at all.
                if (obj instanceof JsonObject) {
                    final JsonObject object = (JsonObject) obj;
                    if (Methods.noError(req, object, true)) {
                        // The callback runs before the sync notification, so the caller's own view
                        // is updated before other listeners hear of the change.
                        relationCallback.onHandleRelation(true, RelationStatus.DOUBLE_WATCH, null);
                        if (needSynchStatus) {
                            RelationSynchManager.getInstance().notifyRelationChanged(uid, RelationStatus
                                    .APPLY_WATCHED, RelationStatus.DOUBLE_WATCH);
                        }

                    } else {
                        relationCallback.onHandleRelation(false, null, object);
                    }
                }
            }
        }, false);
    }


    /**
     * 单向取消结交好友
     *
     * @param uid              用户 id
     * @param relationCallback 取消结交好友返回
     * @param isSingle         原 isSingle 状态
     * @param isDouble         原 isDouble 状态
     */
    public static void cancelDoubleWatch(final long uid, final boolean isSingle, final
    boolean isDouble, final boolean needSynchStatus, final IRelationCallback relationCallback) {
        // One-element flag array passed with the request: isDouble true gives {1}, false gives
        // {0}.
        int[] arr = new int[1];
        arr[0] = (isDouble ? 1 : 0);
        ServiceProvider.cancelDoubleWatch(uid, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                if (jsonValue instanceof JsonObject) {
                    final JsonObject object = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, object, true)) {
                        RelationUtils.showRelationTip(R.string.cancel_double_watch_success);
                        // Example: isSingle true and isDouble false gives SINGLE_WATCHED. Every
                        // other combination, such as isDouble true, gives NO_WATCH.
                        RelationStatus status = isSingle && !isDouble ? RelationStatus.SINGLE_WATCHED :
                                RelationStatus.NO_WATCH;
                        relationCallback.onHandleRelation(true, status, null);
                        if (needSynchStatus) {
                            // The old state announced is DOUBLE_WATCH whatever the two flags were;
                            // only the new state depends on them.
                            RelationSynchManager.getInstance().notifyRelationChanged(uid, RelationStatus.DOUBLE_WATCH,
                                    status);
                        }
                    } else {
                        relationCallback.onHandleRelation(false, null, object);
                    }
                }
            }
        }, false, arr);
    }

    /**
     * 单方关注好友
     *
     * @param uid              用户 id
     * @param needSynchStatus  是否需要同步状态
     * @param relationCallback 返回结果
     */
    public static void watchSingle(final long uid, final boolean needSynchStatus, final IRelationCallback relationCallback) {
        // Sends a follow (flag true) with room id 0 and announces NO_WATCH to SINGLE_WATCH. Unlike
        // the sibling actions, this one accepts a null relationCallback.
        MineNetUtils.INSTANCE.changeFollowStatus(0, 0, uid, true, new CommonResponseListener<BaseResponseBean>() {
            @Override
            public void onSuccess(final BaseResponseBean responseBean, String responseStr) {
                if (ResponseUtils.getInstance().isNoError(responseBean)) {
                    RelationUtils.showRelationTip(R.string.watch_success);
                    // With a null callback the request, the tip and the sync notification still
                    // happen; only the report to the caller is skipped.
                    if (relationCallback != null) {
                        relationCallback.onHandleRelation(true, RelationStatus.SINGLE_WATCH, null);
                    }
                    if (needSynchStatus) {
                        RelationSynchManager.getInstance().notifyRelationChanged(uid, RelationStatus.NO_WATCH, RelationStatus.SINGLE_WATCH);
                    }
                } else {
                    // The error branch re-parses the raw response string so the callback can
                    // receive the server's JSON. If parsing throws, the stack trace is printed and
                    // the callback is never called.
                    try {
                        final JsonObject jsonObject = JsonObject.parseObject(responseStr);
                        if (relationCallback != null) {
                            relationCallback.onHandleRelation(false, null, jsonObject);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Object object) {

            }
        });

    }

    /**
     * Makes the same request as watchSingle, but the success message goes through
     * Methods.showToast instead of the shared relation tip. The callback is called without a null
     * check, so it must not be null.
     */
    public static void watchSingleShowToast(final long uid, final boolean needSynchStatus, final IRelationCallback relationCallback) {
        MineNetUtils.INSTANCE.changeFollowStatus(0, 0, uid, true, new CommonResponseListener<BaseResponseBean>() {
            @Override
            public void onSuccess(final BaseResponseBean responseBean, String responseStr) {
                if (ResponseUtils.getInstance().isNoError(responseBean)) {
                    Methods.showToast(R.string.watch_success, true);
                    relationCallback.onHandleRelation(true, RelationStatus.SINGLE_WATCH, null);
                    if (needSynchStatus) {
                        RelationSynchManager.getInstance().notifyRelationChanged(uid, RelationStatus.NO_WATCH, RelationStatus.SINGLE_WATCH);
                    }
                } else {
                    try {
                        final JsonObject jsonObject = JsonObject.parseObject(responseStr);
                        relationCallback.onHandleRelation(false, null, jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Object object) {
            }
        });
    }

    /**
     * 单方取消关注
     *
     * @param uid              用户 id
     * @param needSynchStatus  是否需要同步状态
     * @param relationCallback 返回结果
     */
    public static void cancelSingleWatch(final long uid, final boolean needSynchStatus, final IRelationCallback
            relationCallback) {
        // Sends the request with the follow flag false, so it unfollows. The transition announced
        // is SINGLE_WATCH to NO_WATCH, and the callback must not be null.
        MineNetUtils.INSTANCE.changeFollowStatus(0, 0, uid, false, new CommonResponseListener<BaseResponseBean>() {
            @Override
            public void onSuccess(final BaseResponseBean responseBean, String responseStr) {
                if (ResponseUtils.getInstance().isNoError(responseBean)) {

                    RelationUtils.showRelationTip(R.string.cancel_single_watch_success);
                    relationCallback.onHandleRelation(true, RelationStatus.NO_WATCH, null);
                    if (needSynchStatus) {
                        RelationSynchManager.getInstance().notifyRelationChanged(uid, RelationStatus.SINGLE_WATCH, RelationStatus.NO_WATCH);
                    }
                } else {
                    try {
                        final JsonObject jsonObject = JsonObject.parseObject(responseStr);
                        relationCallback.onHandleRelation(false, null, jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Object object) {

            }
        });
    }

    /**
     * 添加好友
     *
     * @param uid              用户 id
     * @param needSynchStatus  是否需要同步状态
     * @param relationCallback 添加返回
     */
    public static void watchEachOther(final long uid, final boolean needSynchStatus, final IRelationCallback relationCallback) {
        // The request is the same as in watchSingle (flag true, room 0); only the status differs.
        // The callback receives DOUBLE_WATCH, and NO_WATCH to DOUBLE_WATCH is announced.
        MineNetUtils.INSTANCE.changeFollowStatus(0, 0, uid, true, new CommonResponseListener<BaseResponseBean>() {
            @Override
            public void onSuccess(final BaseResponseBean responseBean, String responseStr) {
                if (ResponseUtils.getInstance().isNoError(responseBean)) {
                    RelationUtils.showRelationTip(R.string.watch_success);
                    relationCallback.onHandleRelation(true, RelationStatus.DOUBLE_WATCH, null);
                    if (needSynchStatus) {
                        RelationSynchManager.getInstance().notifyRelationChanged(uid, RelationStatus.NO_WATCH, RelationStatus.DOUBLE_WATCH);
                    }
                } else {
                    try {
                        final JsonObject jsonObject = JsonObject.parseObject(responseStr);
                        relationCallback.onHandleRelation(false, null, jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Object object) {

            }
        });
    }

    /**
     * 关注并成为好友
     *
     * @param uid              用户 id
     * @param needSynchStatus  是否需要同步状态
     * @param relationCallback 返回结果
     */

    public static void watchAndMarkDouble(final long uid, final boolean needSynchStatus, final IRelationCallback relationCallback) {
        // The callback receives DOUBLE_WATCH, as the sync notification announces NO_WATCH to
        // DOUBLE_WATCH, so the caller and other listeners see the same relation.
        MineNetUtils.INSTANCE.changeFollowStatus(0, 0, uid, true, new CommonResponseListener<BaseResponseBean>() {
            @Override
            public void onSuccess(final BaseResponseBean responseBean, String responseStr) {
                // The success and error branches here match watchEachOther step for step.
                if (ResponseUtils.getInstance().isNoError(responseBean)) {
                    RelationUtils.showRelationTip(R.string.watch_success);
                    relationCallback.onHandleRelation(true, RelationStatus.DOUBLE_WATCH, null);
                    if (needSynchStatus) {
                        RelationSynchManager.getInstance().notifyRelationChanged(uid, RelationStatus.NO_WATCH, RelationStatus.DOUBLE_WATCH);
                    }
                } else {
                    try {
                        final JsonObject jsonObject = JsonObject.parseObject(responseStr);
                        relationCallback.onHandleRelation(false, null, jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Object object) {

            }
        });
    }


    /**
     * Inflates the relation_tips layout with no parent and puts the text into R.id.textview.
     * showRelationTip later looks up the same id to swap the text, so the layout must keep that
     * id. The toast is short and centered with no offset.
     */
    public static Toast createRelationTipsToast(String tips) {
        LayoutInflater inflater = (LayoutInflater) RenrenApplication.getContext().getApplicationContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View tipsView = inflater.inflate(R.layout.relation_tips, null);
        TextView tipsTextView = (TextView) tipsView.findViewById(R.id.textview);
        tipsTextView.setText(tips);
        // Built on the application context, so the toast does not depend on any Activity being
        // alive.
        Toast toast = new Toast(RenrenApplication.getContext());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(tipsView);
        toast.setGravity(Gravity.CENTER, 0, 0);
        return toast;
    }

    /**
     * 关注用户
     *
     * @param uid              用户id
     * @param needSynchStatus  是否需要跟新
     * @param relationCallback 单方关注返回
     * @param showToast        是否显示 Toast
     */
    /** Follows with the usual toast */
    public static void watchUser(final long uid, final boolean needSynchStatus, final IRelationCallback relationCallback) {
        // Shows the tip by default; the request is the same as in the four-argument overload with
        // showToast true.
        watchUser(uid, needSynchStatus, relationCallback, true);
    }

    public static void watchUser(final long uid, final boolean needSynchStatus, final IRelationCallback relationCallback, final boolean showToast) {
        // Every room-aware and room-less follow variant below ends in watchUserInRoom, with room
        // id 0 here.
        watchUserInRoom(0, uid, needSynchStatus, relationCallback, showToast);
    }

    /**
     * 在直播间里关注用户(带 toast)
     *
     * @param roomId 直播间 id，不在直播间时小于等于 0
     */
    public static void watchUserInRoomWithToast(final Activity activity, final long roomId, final long uid, final boolean needSynchStatus,
                         final IRelationCallback relationCallback, final String... addFrom) {
        // Clamps the room id: -5 or 0 becomes 0, and 12 stays 12. The tip is always shown.
        watchUserInRoom(roomId > 0 ? roomId : 0, uid, needSynchStatus, relationCallback, true);
    }

    /** 关注用户；roomId 为所在直播间，不在直播间时为 0 */
    public static void watchUserInRoom(final long roomId, final long uid, final boolean needSynchStatus, final IRelationCallback relationCallback, final boolean showToast) {
        // The second argument carries the room id; the first is always 0 in this class. On success
        // the status is SINGLE_WATCH and NO_WATCH to SINGLE_WATCH is announced.
        MineNetUtils.INSTANCE.changeFollowStatus(0, roomId, uid, true, new CommonResponseListener<BaseResponseBean>() {
            @Override
            public void onSuccess(final BaseResponseBean responseBean, String responseStr) {
                if (ResponseUtils.getInstance().isNoError(responseBean)) {
                    // showToast gates only the tip; the callback and the sync notification run
                    // either way.
                    if (showToast) {
                        RelationUtils.showRelationTip(R.string.watch_success);
                    }
                    relationCallback.onHandleRelation(true, RelationStatus.SINGLE_WATCH, null);
                    if (needSynchStatus) {
                        RelationSynchManager.getInstance().notifyRelationChanged(uid, RelationStatus.NO_WATCH, RelationStatus.SINGLE_WATCH);
                    }
                } else {
                    try {
                        final JsonObject jsonObject = JsonObject.parseObject(responseStr);
                        relationCallback.onHandleRelation(false, null, jsonObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Object object) {

            }
        });
    }

    /**
     * 关注用户
     *
     * @param uid              用户 id
     * @param needSynchStatus  是否需要更新
     * @param relationCallback 单方关注返回
     */
    public static void watchUserWithFrom(final Activity activity, final long uid, final boolean needSynchStatus, final IRelationCallback relationCallback, final String... addFrom) {
        // Forwards to watchUser with the tip shown.
        watchUser(uid, needSynchStatus, relationCallback, true);
    }

    /**
     * 关注用户(不显示 Toast)
     *
     * @param uid              用户 id
     * @param needSynchStatus  是否需要更新
     * @param relationCallback 单方关注返回
     */
    public static void watchUserSilently(final Activity activity, final long uid, final boolean needSynchStatus,
                                         final IRelationCallback relationCallback, final String... addFrom) {
        // Forwards to watchUser with showToast false; the callback and sync still run.
        watchUser(uid, needSynchStatus, relationCallback, false);
    }

    /**
     * 申请加为好友，显示对话框，请输入发起申请的理由
     *
     * @param activity 显示对话框的 Activity
     * @param uid      用户ID
     * @param relationCallback 返回结果
     * @param needSynchStatus  是否需要更新
     */
    /**
     * The user takes followers only through an application (error 30018): asks for the reason
     * and applies, as showApplyWatchDialog.
     */
    public static void handleRelation(final Activity activity, final long uid, final IRelationCallback relationCallback,
                                      final boolean needSynchStatus, final String... addFrom) {
        // Passes every argument straight to showApplyWatchDialog.
        showApplyWatchDialog(activity, uid, relationCallback, needSynchStatus, addFrom);
    }

    public static void showApplyWatchDialog(final Activity activity, final long uid,
                                            final IRelationCallback relationCallback,final boolean needSynchStatus, final String... addFrom) {

        // The whole dialog is built and shown inside runOnUiThread, so callers may invoke this
        // from any thread.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                //请求添加好友中的对话框。
                final RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(activity).create();
                dialog.setMessageText(activity.getString(R.string.apply_watch_msg));
                dialog.initEditText("", "", 0);
                // The limit of 45 characters must stay equal to the 45 checked in onTextChanged,
                // or the limit toast will not match the real cap.
                dialog.setEditTextMaxLength(45);
                dialog.getInputEditText().addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Fires whenever an edit leaves exactly 45 characters. Typing the 45th
                        // character shows the toast; deleting back to 44 does not.
                        if (s != null && s.length() == 45) {
                            Methods.showToast(R.string.apply_watch_text_reach_max, false);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                dialog.setCancelButton(activity.getString(R.string.cancel), null);
                dialog.setConfirmButton(activity.getString(R.string.send), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The reason is read when the button is clicked. If nothing was typed, it
                        // is the empty string the edit text started with.
                        String applyReason = dialog.getInputEditText().getText().toString();
                        // The dialog stays open while the request is pending and closes only in
                        // the response handler.
                        ServiceProvider.applyWatch(uid, applyReason, false, new INetResponse() {
                            @Override
                            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                                if (jsonValue instanceof JsonObject) {
                                    final JsonObject object = (JsonObject) jsonValue;
                                    // On success the status is APPLY_WATCH, and NO_WATCH to
                                    // APPLY_WATCH is announced.
                                    if (Methods.noError(iNetRequest, object, true)) {
                                        RelationUtils.showRelationTip(R.string.has_send_apply_watch);
                                        relationCallback.onHandleRelation(true, RelationStatus.APPLY_WATCH, null);
                                        if (needSynchStatus) {
                                            RelationSynchManager.getInstance().notifyRelationChanged(uid, RelationStatus.NO_WATCH, RelationStatus.APPLY_WATCH);
                                        }
                                    } else {
                                        relationCallback.onHandleRelation(false, null, object);
                                    }
                                    // The dismiss is posted to the UI thread because the response
                                    // may arrive on another thread. It runs after both success and
                                    // error, but only for JsonObject responses; any other response
                                    // leaves the dialog open.
                                    activity.runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }
                        }, addFrom);

                    }
                });
                dialog.show();
            }

        });

    }

    public static void showRelationTip(int id) {
        // The string is resolved on the calling thread. Only showing the toast is posted to the
        // application handler.
        final String tips = RenrenApplication.getContext().getResources().getString(id);
        Runnable runnable = new Runnable() {
            public void run() {
                // The first tip creates and shows the toast. Later tips reuse it, find its
                // R.id.textview and replace the text before showing it again.
                if (RenrenApplication.getContext() != null && tipsToast == null) {
                    tipsToast = createRelationTipsToast(tips);
                    tipsToast.show();
                } else {
                    final TextView textView = (TextView) tipsToast.getView().findViewById(R.id.textview);
                    textView.setText(tips);
                    tipsToast.show();
                }
            }
        };
        RenrenApplication.getApplicationHandler().post(runnable);
    }

    /**
     * Styles a follow button. status must not be null, because a switch on a null enum reference
     * throws NullPointerException.
     */
    public static void updateWatchButton(TextView buttonTextView, RelationStatus status) {

        switch (status) {
            // NO_WATCH and SINGLE_WATCHED share the gold follow style, with dark text and the
            // no-watch hint.
            case NO_WATCH:
            case SINGLE_WATCHED:
                buttonTextView.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.font_black_17));
                buttonTextView.setBackgroundResource(R.drawable.common_btn_gold_normal);
                buttonTextView.setText(R.string.list_no_watch_hint);
                break;
            // The three remaining listed states use grey text and the disabled background, and
            // each has its own hint text.
            case SINGLE_WATCH:
                buttonTextView.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.font_grey_84));
                buttonTextView.setBackgroundResource(R.drawable.common_btn_disabled);
                buttonTextView.setText(R.string.list_single_watch_hint);
                break;
            case APPLY_WATCH:
                buttonTextView.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.font_grey_84));
                buttonTextView.setBackgroundResource(R.drawable.common_btn_disabled);
                buttonTextView.setText(R.string.list_apply_watch_hint);
                break;
            case DOUBLE_WATCH:
                buttonTextView.setTextColor(RenrenApplication.getContext().getResources().getColor(R.color.font_grey_84));
                buttonTextView.setBackgroundResource(R.drawable.common_btn_disabled);
                buttonTextView.setText(R.string.list_watched_each_other_hint);
                break;
            // Unlisted values, such as APPLY_WATCHED, leave the button's color, background and
            // text unchanged.
            default:
                break;
        }

    }



    /** 关注用户(带来源), 同 watchUserWithFrom */
    /**
     * The follow button of a user row: "关注" while not followed, "已申请" while a request is
     * pending, "聊天" once followed; selected once it no longer offers to follow.
     */
    public static void updateRelationView(TextView view, RelationStatus status) {
        // A null view is ignored, and a null status is shown the same as NO_WATCH.
        if (view == null) {
            return;
        }
        if (status == null || status == RelationStatus.NO_WATCH) {
            view.setText("关注");
            view.setSelected(false);
        } else if (status == RelationStatus.APPLY_WATCH || status == RelationStatus.APPLY_WATCHED) {
            view.setText("已申请");
            view.setSelected(true);
        } else {
            view.setText("聊天");
            view.setSelected(true);
        }
    }

    /**
     * Forwards to watchUserWithFrom, which shows the tip; the single addFrom becomes a one-element
     * varargs array.
     */
    public static void changeRelation(final Activity activity, final long uid, final boolean needSynchStatus, final IRelationCallback relationCallback, final String addFrom) {
        watchUserWithFrom(activity, uid, needSynchStatus, relationCallback, addFrom);
    }

    /**
     * Same forwarding as changeRelation.
     */
    public static void requestWatch(final Activity activity, final long uid, final boolean needSynchStatus, final IRelationCallback relationCallback, final String addFrom) {
        watchUserWithFrom(activity, uid, needSynchStatus, relationCallback, addFrom);
    }

    /** 不带来源的关注 */
    public static void requestWatch(final Activity activity, final long uid, final boolean needSynchStatus, final IRelationCallback relationCallback) {
        // Without addFrom, the varargs parameter receives an empty array.
        watchUserWithFrom(activity, uid, needSynchStatus, relationCallback);
    }

    /** 按关系显示关注按钮, 同 updateWatchButton */
    public static void updateRelationButton(TextView buttonTextView, RelationStatus status) {
        // Forwards to updateWatchButton, so the same non-null rule for status applies.
        updateWatchButton(buttonTextView, status);
    }

    public static void bindRelationStatus(TextView buttonTextView, RelationStatus status) {
        // Forwards to updateWatchButton, with the same styling and rules.
        updateWatchButton(buttonTextView, status);
    }

    /** 只要结果的回调，可写成lambda：success、新的关系状态、失败时服务器的返回 */
    public interface OnRelationResult {
        /**
         * The only abstract method, so a lambda can implement it. error is null on success.
         */
        void onResult(boolean success, RelationStatus status, JsonObject error);
    }

    /**
     * Wraps an OnRelationResult as an IRelationCallback and hands every argument through
     * unchanged. result must not be null once a response arrives, because it is called without a
     * check.
     */
    private static IRelationCallback toCallback(final OnRelationResult result) {
        return new IRelationCallback() {
            @Override
            public void onHandleRelation(boolean isSuccess, RelationStatus relation, JsonObject jsonObject) {
                result.onResult(isSuccess, relation, jsonObject);
            }
        };
    }

    /** 同 watchSingle：单方关注 */
    public static void follow(final long uid, final boolean needSynchStatus, final OnRelationResult result) {
        // Uses watchSingle, so the tip is shown and the new status is SINGLE_WATCH.
        watchSingle(uid, needSynchStatus, toCallback(result));
    }

    /** 同 cancelSingleWatch：取消关注 */
    public static void cancelFollow(final long uid, final boolean needSynchStatus, final OnRelationResult result) {
        // Uses cancelSingleWatch, so the new status is NO_WATCH.
        cancelSingleWatch(uid, needSynchStatus, toCallback(result));
    }

    /** 同 cancelDoubleWatch：解除双向关系 */
    public static void removeRelation(final long uid, final boolean isSingle, final boolean isDouble,
            final boolean needSynchStatus, final OnRelationResult result) {
        // Uses cancelDoubleWatch, so isSingle and isDouble choose between SINGLE_WATCHED and
        // NO_WATCH as shown there.
        cancelDoubleWatch(uid, isSingle, isDouble, needSynchStatus, toCallback(result));
    }

    /** 不弹对话框直接申请加好友(applyReason 可为 null)，成功后关系为 APPLY_WATCH */
    public static void sendFriendRequest(final String applyReason, final long uid, final boolean needSynchStatus,
            final IRelationCallback relationCallback, final String[] addFrom) {
        // Makes the same request as the dialog's send button, but shows no dialog and no tip. The
        // callback must not be null, and non-JsonObject responses end with no callback.
        ServiceProvider.applyWatch(uid, applyReason, false, new INetResponse() {
            @Override
            public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
                if (jsonValue instanceof JsonObject) {
                    final JsonObject object = (JsonObject) jsonValue;
                    if (Methods.noError(iNetRequest, object, true)) {
                        relationCallback.onHandleRelation(true, RelationStatus.APPLY_WATCH, null);
                        if (needSynchStatus) {
                            RelationSynchManager.getInstance().notifyRelationChanged(uid, RelationStatus.NO_WATCH, RelationStatus.APPLY_WATCH);
                        }
                    } else {
                        relationCallback.onHandleRelation(false, null, object);
                    }
                }
            }
        }, addFrom);
    }

    /** 同 addDoubleWatch：接受好友申请 */
    public static void acceptFriendRequest(final long uid, final IRelationCallback relationCallback, final boolean needSynchStatus) {
        // Forwards with the same argument order, so the transition announced is again
        // APPLY_WATCHED to DOUBLE_WATCH.
        addDoubleWatch(uid, relationCallback, needSynchStatus);
    }
}
