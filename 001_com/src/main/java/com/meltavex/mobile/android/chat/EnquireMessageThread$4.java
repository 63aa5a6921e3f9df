/*
 * Handles the reply to each silent enquire. A terminate body or a non-zero error code drops the
 * connection and counts a retry. Otherwise the chat messages in the body go to deliverMessages or
 * dispatchMessages, depending on whether another app is in front, and the presence entries go to
 * broadcastPresence. For push-type replies the waiting run loop is woken at the end, so each
 * enquire answers one wait.
 */
package com.meltavex.mobile.android.chat;

import android.app.ActivityManager;
import android.content.Context;

import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

    class EnquireMessageThread$4
            implements INetResponse {
        EnquireMessageThread$4(EnquireMessageThread thread) {
            super();
            this.thread = thread;
        }

        @Override
        public final void response(INetRequest request, JsonValue value) {
            if (request.getType() == Variables.pushRequestType) {
                if (value instanceof JsonObject) {
                    JsonObject object = (JsonObject) value;
                    if (object.getLong("error_code") == 0L) {
                        try {
                            Element element = XmlParseUtil
                                    .parseXmlElement(object.getString("message"),
                                            "body");
                            // A missing attribute gives an empty string, which falls to the
                            // message-parsing branch.
                            String typeTemp = element.getAttribute("type");
                            if (typeTemp != null && typeTemp.equals("terminate")) {
                                EnquireMessageThread.connected = false;
                                thread.needAuth = true;
                                // needAuth and recordRetry make run() back off and then reconnect
                                // rather than enquire.
                                thread.recordRetry();
                            } else {
                                thread.chatMessages = (ArrayList) XmlParseUtil
                                        .parseMessages(element);
                                // Here the ack advances by one per reply instead of being read
                                // from the body, unlike the auth reply, which takes the server's
                                // value plus one.
                                Variables.ack++;

                                if (thread.chatMessages != null
                                        && thread.chatMessages
                                        .size() > 0) {
                                    ActivityManager activityManager = (ActivityManager) thread.context
                                            .getApplicationContext()
                                            .getSystemService(
                                                    Context.ACTIVITY_SERVICE);
                                    List<ActivityManager.RunningTaskInfo> tasks = activityManager
                                            .getRunningTasks(5);
                                    boolean isOnBackground = false;
                                    if (tasks != null
                                            && tasks.size() > 0
                                            && !tasks.get(0).baseActivity
                                            .getPackageName()
                                            .equals(
                                                    "com.meltavex.mobile.android")) {
                                        isOnBackground = true;
                                    }
                                    if (isOnBackground) {
                                        // In the background, messages are delivered only when the
                                        // receive-notification setting is on, which defaults to
                                        // true.
                                        if (NewsPushService.preferences.getBoolean("bt_notify_receive",
                                                true)) {
                                            thread.deliverMessages(thread.chatMessages);
                                            // A follow-up enquire is sent at once. Its reply is
                                            // handled by a new instance of this class, which also
                                            // notifies the lock.
                                            thread.sendEnquireSilently();
                                        }
                                    } else {
                                        thread.dispatchMessages(thread.chatMessages);
                                    }
                                }
                                // Presence is parsed even when no chat messages arrived, so status
                                // changes still reach the contact views.
                                thread.presenceModels = (ArrayList) XmlParseUtil
                                        .parsePresences(element);
                                if (thread.presenceModels != null
                                        && thread.presenceModels
                                        .size() > 0) {
                                    thread.broadcastPresence(thread.presenceModels);
                                }
                            }
                        } catch (Exception exception) {
                        }
                    } else {
                        thread.needAuth = true;
                        EnquireMessageThread.connected = false;
                        thread.recordRetry();
                    }
                }
                // The notify releases run() from its wait, so it can pick its next delay and
                // request.
                synchronized (EnquireMessageThread.lock) {
                    EnquireMessageThread.lock.notify();
                }
            }
        }

        private EnquireMessageThread thread;
    }
