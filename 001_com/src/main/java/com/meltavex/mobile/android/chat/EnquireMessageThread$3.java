/*
 * Handles the reply to the auth request sent by sendAuth. A success body marks the connection
 * live, resets the retry state, stores the next ack and hands any messages in the reply to the
 * thread. deliverMessages gets them when another app is in front, and dispatchMessages otherwise.
 * A failure body or a non-zero error code marks the thread for re-authentication and counts a
 * retry. A terminate body with the auth-check condition stops the thread and the desktop service.
 * For push-type replies the waiting run loop is woken at the end, unless the shutdown path has
 * already returned.
 */
package com.meltavex.mobile.android.chat;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.meltavex.mobile.android.desktop.DesktopService;
import com.meltavex.mobile.android.news.NewsPushService;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

    class EnquireMessageThread$3
            implements INetResponse {
        EnquireMessageThread$3(EnquireMessageThread thread) {
            super();
            this.thread = thread;
        }

        @Override
        public final void response(INetRequest request, JsonValue value) {
            // Replies of any other request type are ignored completely, including the final
            // notify.
            if (request.getType() == Variables.pushRequestType) {
                if (value instanceof JsonObject) {
                    JsonObject object = (JsonObject) value;
                    object.toJsonString();
                    if (object.getLong("error_code") == 0L) {
                        try {
                            Element element = XmlParseUtil
                                    .parseXmlElement(object.getString("message"),
                                            "body");
                            // A non-terminate body carries its status as its first child element,
                            // either success or failure.
                            if (!element.getAttribute("type")
                                    .equals("terminate")) {
                                String statusName = element.getFirstChild()
                                        .getNodeName();
                                if (statusName
                                        .equals("success")) {
                                    // Clearing retryCount and sleeping undoes any back-off counted
                                    // by earlier failures.
                                    EnquireMessageThread.connected = true;
                                    thread.retryCount = 0;
                                    thread.sleeping = false;
                                    NewsPushService
                                            .setConnectionState("connection_success");
                                    // The ack follows the same rule as in the connect reply: the
                                    // server's value plus one. A missing or non-numeric attribute
                                    // throws and is caught below.
                                    long id = Integer
                                            .parseInt(element
                                                    .getAttribute("ack")) + 1;
                                    Variables.ack = id;
                                    thread.pushMessages = (ArrayList) XmlParseUtil
                                            .parseMessages(element);

                                    if (thread.pushMessages != null
                                            && thread.pushMessages
                                            .size() > 0) {
                                        ActivityManager activityManager = (ActivityManager) thread.context
                                                .getApplicationContext()
                                                .getSystemService(
                                                        Context.ACTIVITY_SERVICE);
                                        List<ActivityManager.RunningTaskInfo> tasks = activityManager
                                                .getRunningTasks(5);
                                        boolean isOnBackground = false;
                                        // The app counts as being in the background when the top
                                        // task's base activity belongs to another package. A null
                                        // or empty task list counts as foreground.
                                        if (tasks != null
                                                && tasks.size() > 0
                                                && !tasks.get(0).baseActivity
                                                .getPackageName()
                                                .equals(
                                                        "com.meltavex.mobile.android")) {
                                            isOnBackground = true;
                                        }
                                        // In the background, messages go through deliverMessages.
                                        // When this app's task is on top, or the top task is
                                        // unknown, they go through dispatchMessages.
                                        if (isOnBackground) {
                                            thread.deliverMessages(thread.pushMessages);
                                        } else {
                                            thread.dispatchMessages(thread.pushMessages);
                                        }
                                    }
                                } else if (statusName
                                        .equals("failure")) {
                                    // needAuth together with recordRetry lets run() apply its
                                    // back-off before it sends the next connect.
                                    EnquireMessageThread.connected = false;
                                    thread.needAuth = true;
                                    thread.recordRetry();
                                }
                            } else {
                                if ("auth-check-failure"
                                        .equals(element
                                                .getAttribute("condition"))) {
                                    // Interrupting makes the pending wait in run() throw, which
                                    // ends its loop through the outer catch. The return skips the
                                    // lock notify.
                                    thread.interrupt();
                                    DesktopService desktopService = new DesktopService(thread.context);
                                    desktopService.quit(null);

                                    thread.context.sendBroadcast(new Intent(
                                            "finish_desktop_activity"));
                                    return;
                                } else {
                                    // Any other terminate condition only clears connected. The
                                    // thread is still woken below, and its next pass sends a new
                                    // connect.
                                    EnquireMessageThread.connected = false;
                                }
                            }
                        } catch (Exception ne) {
                            ne.printStackTrace();
                        }
                    } else {
                        thread.needAuth = true;
                        EnquireMessageThread.connected = false;
                        thread.recordRetry();
                    }
                }
                // Waking run() lets it choose the next step from connected: an enquire when it is
                // true, a new connect otherwise.
                synchronized (EnquireMessageThread.lock) {
                    EnquireMessageThread.lock.notify();
                }
            }
        }

        private EnquireMessageThread thread;
    }
