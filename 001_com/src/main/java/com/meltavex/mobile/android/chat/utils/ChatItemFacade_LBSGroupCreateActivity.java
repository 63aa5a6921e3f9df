/*
 * Binds a chat bubble for a group-activity message, filling its title, time and location from the
 * message history and choosing a sent or received background. Tapping the bubble shows a spinner
 * and requests the activity detail from the server. On success it fills an ActivityDataWapper,
 * registers the adapter and opens the detail screen on the UI thread. Long clicks go to the shared
 * handler in the base class, and the add icon opens the room's activity list.
 */
package com.meltavex.mobile.android.chat.utils;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatListAdapter;
import com.meltavex.mobile.android.chat.ChatMessageModel;
import com.meltavex.mobile.android.lbsgroup.activities.ActivityDataWapper;
import com.meltavex.mobile.android.lbsgroup.activities.LbsGroupActivitiesFragment;
import com.meltavex.mobile.android.lbsgroup.activities.LbsGroupActivityDetailFragment;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.utils.Logger;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.RotateProgressDialog;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

public class ChatItemFacade_LBSGroupCreateActivity extends ChatItemFacade {

    /**
     * Recreated on every bind, so the click handler always logs through the logger of the latest
     * bind.
     */
    Logger logger;

    /**
     * Assigned on each click and dismissed in that click's network callback; since it is
     * cancelable, the user may also close it before the response arrives.
     */
    RotateProgressDialog progressDialog;
    @Override
    protected final void bindContent(View convertView, final ChatMessageModel model, final ChatListAdapter adapter) {
        MessageHistory messageHistory = model.getMessageHistory();
        logger = new Logger(this);
        View out_group_relative_parent = convertView.findViewById(R.id.out_group_relative_parent);

        // Received and sent bubbles get different selectors, applied through ThemeManager by
        // setter name and parameter type; findViewById on the parent returns the parent itself
        // because a View matches its own id.
        if(model.isReceived()) {
            ThemeManager.getInstance().setThemeAttr(out_group_relative_parent.findViewById(R.id.out_group_relative_parent)  , "setBackgroundDrawable", R.drawable.chat_receive_relativelayout_selector , Drawable.class);
        } else {
            ThemeManager.getInstance().setThemeAttr(out_group_relative_parent.findViewById(R.id.out_group_relative_parent)  , "setBackgroundDrawable", R.drawable.chat_send_relativelayout_selector , Drawable.class);
        }


        // These final copies of data0, data1, data2 and data5 are what the click listener uses
        // later, so it keeps the values of this bind even if the model changes.
        final String activity_id = messageHistory.data0;
        final String title = messageHistory.data1;
        final String date = messageHistory.data2;
        final String location = messageHistory.data5;
        out_group_relative_parent.setOnClickListener(new View.OnClickListener() {

            
            @Override
            public void onClick(View v) {
                // The dialog is shown before the request starts and is dismissed as the first step
                // of the response, whether the request succeeded or failed.
                progressDialog = new RotateProgressDialog(adapter.activity);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.setIndeterminate(false);
                progressDialog.setCancelable(true);
                progressDialog.show();
                // The room is read from the model at click time rather than at bind time.
                Room room = model.getMessageHistory().room;
                logger.d(room.toString());
                logger.d(room.groupId);

                // The wrapper is seeded from the message fields, and the server response fills the
                // rest before the detail opens; Long.valueOf(activity_id) throws
                // NumberFormatException if data0 is null or not a decimal number.
                final ActivityDataWapper wrapper = new ActivityDataWapper();
                wrapper.groupId = Long.valueOf(room.groupId);
                wrapper.title = title;
                wrapper.endTime = date;
                wrapper.location = location;
                wrapper.activityId = Long.valueOf(activity_id);
                // activityId is narrowed to int here, so values above Integer.MAX_VALUE wrap.
                ServiceProvider.getGroupActivityDetail(wrapper.groupId,(int)wrapper.activityId,1, new INetResponse() {
                    @Override
                    public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable error) {
                        progressDialog.dismiss();
                        // The cast assumes the response body is a JsonObject, and Methods.noError
                        // decides from both the request and the object which branch runs.
                        JsonObject rsJsonObject = (JsonObject) jsonValue;
                        if (Methods.noError(iNetRequest, rsJsonObject)) {
                            wrapper.state = (int) rsJsonObject.getNum("state");
                            wrapper.memberCount = (int) rsJsonObject.getNum("user_state");
                            wrapper.coverUrl = rsJsonObject.getString("creator_name");
                            wrapper.createTime = rsJsonObject.getNum("creator_id");
                            wrapper.description = rsJsonObject.getString("creator_head_url");
                            // The detail screen is opened inside runOnUiThread, so the fragment
                            // work runs on the main thread whichever thread delivers the response.
                            adapter.activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new StringBuilder("adapter item hashcode ---").append(adapter.hashCode());
                                    // The adapter is stored under the parsed session id, so a
                                    // later bind of the same session replaces the earlier entry;
                                    // Long.parseLong throws if sessionId is not numeric.
                                    Variables.chatAdapterMap.put(Long.parseLong(messageHistory.sessionId ), adapter);

                                    // Opens the detail with the room id, the filled wrapper, the
                                    // flag true and the fixed source tag "ggad-chatpop".
                                    LbsGroupActivityDetailFragment.openActivityDetail(adapter.activity,
                                            Long.valueOf(room.roomId),wrapper,true,"ggad-chatpop");
                                }
                            });
                        } else {
                            // A network error shows the generic detail-error toast; otherwise only
                            // error code 2001 shows a toast, and any other code ends with no
                            // message after the dialog is gone.
                            if (Methods.isNetworkError(rsJsonObject)) {
                                Methods.showToast(R.string.lbs_group_get_detail_error, false);
                            } else {
                                long errorCode = rsJsonObject.getNum("error_code");
                                if (errorCode == 2001L) {
                                    Methods.showToast(R.string.lbsgroup_user_invalid, false);
                                }
                            }
                        }
                    }
                });
            }


        });
        out_group_relative_parent.setOnLongClickListener(new ChatItemFacade.OnGroupActivityLongClickImpl(adapter, model));


        TextView group_activity_title_textview = (TextView) out_group_relative_parent
                .findViewById(R.id.group_activity_title_textview);
        TextView group_activity_time_text_view = (TextView) out_group_relative_parent
                .findViewById(R.id.group_activity_time_text_view);
        TextView group_activity_address_text_view = (TextView) out_group_relative_parent
                .findViewById(R.id.group_activity_address_text_view);

        ImageView add_out_group_reltaive = (ImageView)out_group_relative_parent.findViewById(R.id.add_out_group_reltaive);

        // The add icon opens the activity list for the message's room, which is also read at click
        // time.
        add_out_group_reltaive.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Room room = model.getMessageHistory().room;
                LbsGroupActivitiesFragment.start(adapter.activity, room, true);
            }
        });
        ImageView activity_cover_imageview = (ImageView)out_group_relative_parent.findViewById(R.id.group_activity_url_imageview);

        TextView tv_out_group_label = (TextView)out_group_relative_parent.findViewById(R.id.tv_out_group_label);
        tv_out_group_label.setText(RenrenApplication.getContext().getString(R.string.chat_all_group_send));

        group_activity_title_textview.setText(title);
        group_activity_time_text_view.setText(date);
        // This bubble never shows a cover image, so the view is hidden on every bind.
        activity_cover_imageview.setVisibility(View.GONE);

        // TextUtils.isEmpty is true for both null and "", and either case shows a fixed
        // placeholder string instead of a blank address.
        if (TextUtils.isEmpty(location)) {
            group_activity_address_text_view.setText("无");
        }
        else {
            group_activity_address_text_view.setText(location);
        }
        // The container is made visible only after all of its content has been filled.
        out_group_relative_parent.setVisibility(View.VISIBLE);
    }

}
