/*
 * Renders a one-to-one chat session row. bindHolder hides the group-only views, and
 * clearSessionViews sizes the name label by online status, then fills in the avatar and name. When
 * data is missing, it is fetched over the network. The response callbacks write results into the
 * Session object, post view changes through mHandler, and save the same values to the Session row
 * with the matching sid. One specific sid uses a batched head-URL and profile request, and every
 * other sid uses loadProfile.
 */
package com.meltavex.mobile.android.videochat.flashSession;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.query.Update;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.videochat.FlashChatUtil;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 单聊Session类型
 */
public class SingleSessionType extends SessionType {

    /**
     * Hides the head view, member count and group name, and leaves only the plain name label
     * visible for this session type.
     */
    @Override
    final void bindHolder(FlashSessionHolder holder) {
        holder.headView.setVisibility(View.GONE);
        holder.memberCountText.setVisibility(View.GONE);
        holder.groupName.setVisibility(View.GONE);
        holder.name.setVisibility(View.VISIBLE);
    }

    /**
     * Runs the base reset first, then chooses where the avatar and name come from: the cached
     * session fields, a batched request for the sid checked below, or loadProfile when no head URL
     * is stored.
     */
    @Override
    public final void clearSessionViews(final FlashSessionHolder holder, final Session session) {
        super.clearSessionViews(holder, session);

        // An onlineStatus of exactly 1 hides the subtitle and gives the name more room; any other
        // value shows the subtitle.
        boolean isSuc = session.onlineStatus == 1;
        holder.subText.setVisibility(isSuc ? View.GONE : View.VISIBLE);

        // The name width is a third of the portrait screen width minus a dp margin: 37dp without
        // the subtitle, 72dp with it. For example, if dip2px multiplies by a density of 3 on a
        // 1080px screen, the width is 360 - 111 = 249px or 360 - 216 = 144px.
        final int width = Variables.screenWidthForPortrait / 3
                - DisplayUtil.dip2px(isSuc ? 37 : 72);
        holder.name.setWidth(width);

        // This one sid takes its own path: if its head URL or name is missing, both are requested
        // in one batch; otherwise the cached values are shown directly.
        if (session.sid.equals("916373334")) {
            if (TextUtils.isEmpty(session.largeHeadUrl) || TextUtils.isEmpty(session.name)) {
                // The two requests go out as a batch, but each callback handles only its own
                // result, so the avatar can update while the name fails, or the reverse.
                ServiceProvider.m_batchRun(new INetRequest[] {
                        ServiceProvider.getUserGifHeadUrl(true, new INetResponse() {
                            @Override
                            public void response(INetRequest request, JsonValue r, Throwable error) {
                                // View changes go through mHandler, while the database update runs
                                // inside the callback itself.
                                final JsonObject results = (JsonObject) r;
                                if (Methods.noError(request, results, false)) {
                                    // The session field is set before posting, so the Runnable
                                    // reads the new URL when it runs.
                                    session.largeHeadUrl = results.getString("headUrl");
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            FlashChatUtil.loadImageWithFallback(holder.avatarImage, session.largeHeadUrl, -1, null);
                                        }
                                    });
                                    // Saves the new head URL to the Session row with this sid so
                                    // the stored row matches the in-memory session.
                                    new Update(Session.class).set("large_url = ?", session.largeHeadUrl)
                                            .where("sid = ?", session.sid).execute();
                                } else {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // On failure the avatar still goes through
                                            // loadTaggedImage, but with a null URL.
                                            FlashChatUtil.loadTaggedImage(holder.avatarImage, null);
                                        }
                                    });
                                }
                            }
                        }), ServiceProvider.profileGetInfo(Long.parseLong(session.sid), 0, new INetResponse() {
                            @Override
                            public void response(INetRequest request, JsonValue r, Throwable error) {
                                final JsonObject results = (JsonObject) r;
                                if (Methods.noError(request, results, false)) {
                                    // The profile's user_name becomes the display name and is
                                    // saved by sid below.
                                    session.name = results.getString("user_name");
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            holder.name.setText(session.name);
                                        }
                                    });
                                    new Update(Session.class).set("name = ?", session.name)
                                            .where("sid = ?", session.sid).execute();
                                } else {
                                    mHandler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A failed profile request leaves the name label
                                            // empty.
                                            holder.name.setText("");
                                        }
                                    });
                                }
                            }

                        }, true, 1)});
            } else {
                // Both fields are already present, so no request is made; default_head is passed
                // as the fallback resource.
                FlashChatUtil.loadImageWithFallback(holder.avatarImage, session.largeHeadUrl, R.drawable.default_head,
                        null);
                holder.name.setText(session.name);
            }
        } else {
            // Other sids show cached data only when a head URL is stored; the cached name is then
            // shown as is, even if empty.
            if (!TextUtils.isEmpty(session.largeHeadUrl)) {
                FlashChatUtil.loadTaggedImage(holder.avatarImage, session.largeHeadUrl);
                holder.name.setText(session.name);
            } else {
                // Without a head URL, loadProfile fetches the name and head URL together in one
                // request.
                loadProfile(holder, session);
            }
        }
    }

    /**
     * Sends the same batched head-URL and profile requests as the special-sid branch of
     * clearSessionViews, and updates the session, views and database the same way. session.sid
     * must parse as a long or Long.parseLong throws before anything is sent.
     */
    private void loadHeadAndName(final FlashSessionHolder holder, final Session session) {
        ServiceProvider.m_batchRun(new INetRequest[] {
                ServiceProvider.getUserGifHeadUrl(true, new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonValue r, Throwable error) {
                        final JsonObject results = (JsonObject) r;
                        if (Methods.noError(request, results, false)) {
                            session.largeHeadUrl = results.getString("headUrl");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    FlashChatUtil.loadImageWithFallback(holder.avatarImage, session.largeHeadUrl, -1, null);
                                }
                            });
                            new Update(Session.class).set("large_url = ?", session.largeHeadUrl)
                                    .where("sid = ?", session.sid).execute();
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    FlashChatUtil.loadTaggedImage(holder.avatarImage, null);
                                }
                            });
                        }

                    }
                }), ServiceProvider.profileGetInfo(Long.parseLong(session.sid), 0, new INetResponse() {
                    @Override
                    public void response(INetRequest request, JsonValue r, Throwable error) {
                        final JsonObject results = (JsonObject) r;
                        if (Methods.noError(request, results, false)) {
                            session.name = results.getString("user_name");
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    holder.name.setText(session.name);
                                }
                            });
                            new Update(Session.class).set("name = ?", session.name)
                                    .where("sid = ?", session.sid).execute();
                        } else {
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    holder.name.setText("");
                                }
                            });
                        }
                    }

                }, true, 1)});

    }

    /**
     * Fetches one profile by sid. On success it sets the name, head URL and notification flag,
     * posts both view updates, and saves all three columns in one update. The sid must parse as a
     * long.
     */
    private void loadProfile(final FlashSessionHolder holder, final Session session) {
        final INetResponse response = new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue r, Throwable error) {
                final JsonObject results = (JsonObject) r;
                if (Methods.noError(request, results, false)) {
                    session.name = results.getString("user_name");
                    session.largeHeadUrl = results.getString("large_url");
                    // The notification setting is copied from the local Contact whose userid
                    // matches the sid; when there is no such contact it defaults to true.
                    Contact contact = Model.load(Contact.class, "userid = ?", session.sid);
                    if (contact != null) {
                        session.isSendNotification = contact.isSendNotification;
                    } else {
                        session.isSendNotification = true;
                    }
                    
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            FlashChatUtil.loadTaggedImage(holder.avatarImage, session.largeHeadUrl);
                            holder.name.setText(session.name);
                        }
                    });
                    // One update writes all three columns for the row with this sid, so they stay
                    // in step.
                    new Update(Session.class).set("large_url = ?, name = ?, notification_switch = ?", session.largeHeadUrl, session.name, session.isSendNotification)
                            .where("sid = ?", session.sid).execute();
                } else {
                    // results can be null here, so it is checked before reading error_code. Code
                    // 20006 deletes the session and broadcasts update_chat_session_list; any other
                    // failure shows the default thumbnail and an empty name.
                    if (results != null && results.getNum("error_code") == 20006) {
                        FlashSessionDB.deleteSession(session);
                        RenrenApplication.getContext().sendBroadcast(new Intent("update_chat_session_list"));
                    } else {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                holder.avatarImage.setImageResource(R.drawable.publisher_default_thumbnail);
                                holder.name.setText("");
                            }
                        });
                    }
                }
            }

        };
        // Sent as a single request, not through m_batchRun, with false where the batched calls
        // pass true.
        ServiceProvider.profileGetInfo(Long.parseLong(session.sid), 0, response, false, 1);
    }

}
