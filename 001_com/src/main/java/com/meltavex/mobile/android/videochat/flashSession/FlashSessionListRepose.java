package com.meltavex.mobile.android.videochat.flashSession;

import com.meltavex.mobile.android.live.util.LiveMethods;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the flash chat sessions with their unread counts from the server and hands them, as
 * unsaved Session rows (sid, source, flashUnreadCount), to the caller.
 */
public class FlashSessionListRepose implements INetResponse {

    public interface IResponse {
        void onSessionsLoaded(List<Session> sessions);
    }

    private final IResponse callback;

    public FlashSessionListRepose(IResponse callback) {
        this.callback = callback;
    }

    public void request() {
        ServiceProvider.getFlashChatSessionList(this, false);
    }

    @Override
    public void response(INetRequest req, JsonValue obj, Throwable error) {
        JsonObject result = (JsonObject) obj;
        if (!LiveMethods.noError(req, result) || callback == null) {
            return;
        }
        List<Session> sessions = new ArrayList<Session>();
        JsonArray list = result.getJsonArray("sessionList");
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                JsonObject item = (JsonObject) list.get(i);
                if (item == null) {
                    continue;
                }
                Session session = new Session();
                session.sid = String.valueOf(item.getNum("id"));
                session.source = item.getNum("imType") == 2 ? MessageSource.GROUP : MessageSource.SINGLE;
                session.name = item.getString("name");
                session.flashUnreadCount = (int) item.getNum("unreadCount");
                sessions.add(session);
            }
        }
        callback.onSessionsLoaded(sessions);
    }
}
