/*
 * Handles each news-poll reply for NewsPushThread; replies that are not JSON objects are ignored.
 * An error reply may switch the account and close the desktop. Otherwise the handler saves the
 * news list and shows a notification for each item, depending on notification preferences, item
 * type and hour. It then broadcasts the whole list together with the static friend-request and
 * news counters, resetting each counter it reports.
 */
package com.meltavex.mobile.android.news;

import android.content.Intent;

import com.meltavex.mobile.android.desktop.DesktopService;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonNum;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.Calendar;

class NewsPushService$NewsPushThread$1 implements INetResponse {
    private NewsPushService$NewsPushThread thread;

    NewsPushService$NewsPushThread$1(NewsPushService$NewsPushThread threads) {
        this.thread = threads;
    }

    @Override
    public final void response(INetRequest iNetRequest, JsonValue jsonValue) {
        if (jsonValue instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) jsonValue;
            String str = "newsPush = " + jsonObject.toJsonString();
            if (!Methods.noError(iNetRequest, jsonObject)) {
                // Error code 102 calls switchAccount with a null intent and then broadcasts
                // finish_desktop_activity. Any other error returns with nothing saved, shown or
                // broadcast.
                if (jsonObject.getNum("error_code") == 102) {
                    new DesktopService(this.thread.service).switchAccount((Intent) null);
                    this.thread.service.sendBroadcast(new Intent("finish_desktop_activity"));
                    return;
                }
                return;
            }
            JsonArray newsList = jsonObject.getJsonArray("news_list");
            if (newsList != null) {
                newsList.size();
            }
            if (newsList != null) {
                int count = newsList.size();
                // An empty list returns before saving or broadcasting, so receivers of the
                // newspush action only ever get non-empty lists.
                if (count <= 0) {
                    return;
                }
                NewsPushService.saveNewsList(newsList, this.thread.service, true);
                for (int i = 0; i < count; i++) {
                    // Notification ids come from (int) Long.parseLong of these numbers' text, so
                    // values beyond int range wrap; for example, 4294967297 becomes 1.
                    JsonNum newsId = (JsonNum) ((JsonObject) newsList.get(i)).getJsonArray("id").get(0);
                    JsonNum userId = (JsonNum) ((JsonObject) newsList.get(i)).getJsonArray("user_id").get(0);
                    JsonObject newsObject = (JsonObject) newsList.get(i);
                    int type = (int) newsObject.getNum("type");
                    // If preferences are null or bt_notify is false, no notification is shown, but
                    // the loop goes on and the broadcast is still sent.
                    if (NewsPushService.preferences != null && NewsPushService.preferences.getBoolean("bt_notify", true)) {
                        // With bt_notify_receive off and the app in the background, this returns
                        // from the whole method, so later items and the broadcast below are
                        // skipped.
                        if (!NewsPushService.preferences.getBoolean("bt_notify_receive", true) && NewsPushService.appInBackground) {
                            return;
                        }
                        // With sleep mode off, notifications follow the type rules at any hour.
                        // With sleep mode on (the branch below), the same rules apply only when
                        // Calendar.HOUR_OF_DAY is above 7, so nothing is shown at 07:59 and items
                        // are shown from 08:00.
                        if (!NewsPushService.preferences.getBoolean("bt_notify_sleep_mode", true)) {
                            // Type 256 is keyed by the user id, so repeated items from one user
                            // replace one notification. Type 581 uses the shared contactNotifyId
                            // and needs isContactUpload. Types above 300000 need a registered type
                            // and push_on equal to 1. Types 24 and 25 are never shown. Every other
                            // type is keyed by its news id.
                            if (type == 256) {
                                this.thread.service.showNotification((JsonObject) newsList.get(i), (int) Long.parseLong(userId.toString()));
                            } else if (type == 581) {
                                if (NewsPushService.preferences.getBoolean("isContactUpload", true)) {
                                    this.thread.service.showNotification((JsonObject) newsList.get(i), NewsPushService.contactNotifyId);
                                }
                            } else if (type > 300000) {
                                if (NewsConstant.isRegisteredType(type) && (int) newsObject.getNum("push_on") == 1) {
                                    this.thread.service.showNotification((JsonObject) newsList.get(i), (int) Long.parseLong(newsId.toString()));
                                }
                            } else if (type != 24 && type != 25) {
                                this.thread.service.showNotification((JsonObject) newsList.get(i), (int) Long.parseLong(newsId.toString()));
                            }
                        } else if (Calendar.getInstance().get(11) > 7) {
                            if (type == 256) {
                                this.thread.service.showNotification((JsonObject) newsList.get(i), (int) Long.parseLong(userId.toString()));
                            } else if (type == 581) {
                                if (NewsPushService.preferences.getBoolean("isContactUpload", true)) {
                                    this.thread.service.showNotification((JsonObject) newsList.get(i), NewsPushService.contactNotifyId);
                                }
                            } else if (type > 300000) {
                                if (NewsConstant.isRegisteredType(type) && (int) newsObject.getNum("push_on") == 1) {
                                    this.thread.service.showNotification((JsonObject) newsList.get(i), (int) Long.parseLong(newsId.toString()));
                                }
                            } else if (type != 24 && type != 25) {
                                this.thread.service.showNotification((JsonObject) newsList.get(i), (int) Long.parseLong(newsId.toString()));
                            }
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("news_push_list_data", newsList.toJsonString());
                intent.putExtra("from", "news_push_service");
                // The counters are static fields of NewsPushService that this handler reads and
                // zeroes. The key spellings such as fromFriendsReques must match the receivers
                // exactly.
                if (NewsPushService.friendsRequestCount > 0) {
                    intent.putExtra("fromFriendsReques", "yes");
                    intent.putExtra("countFriends", NewsPushService.friendsRequestCount);
                    NewsPushService.friendsRequestCount = 0;
                } else {
                    intent.putExtra("fromFriendsReques", "no");
                }
                if (NewsPushService.newsCount > 0) {
                    intent.putExtra("newsCountAdd", "yes");
                    intent.putExtra("newsCount", NewsPushService.newsCount);
                    NewsPushService.newsCount = 0;
                } else {
                    intent.putExtra("newsCountAdd", "no");
                }
                intent.setAction("com.meltavex.mobile.android.desktop.newspush");
                this.thread.service.sendBroadcast(intent);
            }
        }
    }
}
