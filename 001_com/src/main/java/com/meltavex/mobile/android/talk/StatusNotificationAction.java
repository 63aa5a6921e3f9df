/*
 * Turns incoming presence status stanzas into chat notification-bar entries and desktop
 * broadcasts. notifyStatus hands off to dispatchNotificationRequest, which queues a database
 * request. The background step of that request loads the last valid message for the source and
 * uid. The UI step then builds a title and summary text from the message type and passes them to
 * showChatNotification. Shown notification ids go into the shared static notifiedUids set, so
 * clearAllNotifications and clearChatNotification can cancel them later.
 */
package com.meltavex.mobile.android.talk;

import com.meltavex.mobile.android.network.talk.actions.SessionRecevier;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.chat.ChatSessionContentFragment;
import com.meltavex.mobile.android.chat.view.ChatNewsCancelReceiver;
import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.actions.action.BaseStatusNotification;
import com.meltavex.mobile.android.network.talk.db.BaseTalkDao;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.MessageType;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.orm.ChatAtType;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.network.talk.eventhandler.DBInUiRequest;
import com.meltavex.mobile.android.network.talk.eventhandler.actions.DBEvent;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.node.Presence;
import com.meltavex.mobile.android.notificationManager.NotificationHelper;
import com.meltavex.mobile.android.ui.emotion.RenrenEmotionTools;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StatusNotificationAction extends BaseStatusNotification {
  /**
   * Matches an anchor tag whose href is double-quoted, single-quoted or unquoted, and captures the
   * link text lazily up to the first closing tag; the pattern is compiled case-insensitively
   * below.
   */
  private static final String linkRegex =
      "<a[^>]*href=(\"([^\"]*)\"|'([^']*)'|([^\\s>]*))[^>]*>(.*?)</a>";
  private static final String mentionRegex = "@([^@()]+?)\\(\\d+?\\)";
  // 已显示聊天通知的 uid，用于统一取消
  static HashSet<Integer> notifiedUids = new HashSet<Integer>();
  /**
   * Both patterns are compiled once and shared by every call, and each call creates its own
   * Matcher.
   */
  static Pattern mentionPattern = Pattern.compile(mentionRegex);
  static Pattern linkPattern = Pattern.compile(linkRegex, Pattern.CASE_INSENSITIVE);

  /**
   * Passes Presence.class to the superclass, which ties this action to presence stanzas.
   */
  public StatusNotificationAction() {
    super(Presence.class);
  }

  /**
   * A non-positive unread count clears the notification instead of showing one, and empty or null
   * content shows nothing. Otherwise the ticker text is the content prefixed with the count, so
   * unreadCount 3 and content "hi" give "[3] hi".
   */
  private static void showChatNotification(int iconResID, String title, String content,
      int unreadCount, boolean remind, Intent intent, int flags) {
    if (unreadCount <= 0) {
      // Clears using iconResID, which callers fill with the session id.
      clearChatNotification(iconResID);
      return;
    } else {
      if (!"".equals(content)) {
        if (content == null) {
          return;
        }
        NotificationHelper noti = new NotificationHelper(RenrenApplication.getContext());
        // The two numeric arguments are resource ids passed straight through, and remind is used
        // for both boolean flags.
        noti.showNotification(iconResID, 2131233149, 2131233148, title, content,
            String.format("[%s] ", unreadCount) + content, remind, remind, intent, flags);
        // Integer.parseInt throws if the intent carries no numeric "uid" extra; recording the id
        // lets clearAllNotifications cancel it later.
        notifiedUids.add(Integer.parseInt(intent.getStringExtra("uid")));
      }
    }
  }

  private static void dispatchNotificationRequest(final MessageSource source, final String uid,
      final String username, final int unreadCount, final boolean remind) {
    final Context context = RenrenApplication.getContext();
    // dbOperation runs off the UI thread and onDbOperationFinishInUI receives its result on the UI
    // thread; buildNotification is only reached through that second step.
    DBInUiRequest runnable = new DBInUiRequest(context) {
      private MessageHistory getLastValidMessage() {
        return BaseTalkDao.getLastValidMessage(source, uid);
      }

      private void buildNotification(MessageHistory lastChat){
        // Nothing is shown without a last message or while the user id is still 0.
        if (lastChat != null && Variables.user_id != 0) {
          if (lastChat.type == MessageType.LIVE_GIFT_MSG) {
            return;
          }

          // Messages from group rooms with notifications switched off are dropped, unless the
          // message carries an @-mention type.
          if(source == MessageSource.GROUP
              && lastChat.room != null
              && !lastChat.room.isSendNotification
              && lastChat.atType == null) {
            return;
          }

          // This starting value is replaced by the parsed session id before use.
          int resID = 2131755033;
          String content = "";
          // Picks the summary text by message type; types without a case fall back to the
          // emotion-rendered data0 at the default branch.
          switch (lastChat.type) {
          case IMAGE:
            // Images whose data6 is "1" get a different string than other images.
            if (!TextUtils.isEmpty(lastChat.data6) && lastChat.data6.equals("1")) {
              content = context.getString(2131755033);
            } else {
              content = context.getString(2131755031);
            }
            break;
          case AUDIO:
          case MUSIC_AUDIO:
            content = context.getString(2131755038);
            break;
          case SECRET_IMAGE:
            content = context.getString(2131755032);
            break;
          case READ_SECRET:
            content = context.getString(2131755518);
            break;
          case CAPTURE_SREEN_SECRET:
            content = context.getString(2131755519);
            break;
          case VIDEO:
            content = context.getString(2131755524);
            break;
          case INFO:
            // The emotion-rendered spannable is flattened to plain text for the notification.
            content = RenrenEmotionTools.getEmotionSpannable(lastChat.data0)
                .toString();
            // When data1 is non-empty, parseHtmlText reduces anchor markup to its visible text,
            // for example '<a href="x">go</a>' becomes "go".
            if (!TextUtils.isEmpty(lastChat.data1)) {
              // data1 不为空时按 HTML 处理
              SpannableStringBuilder span = parseHtmlText(content);
              content = span.toString();
            }
            break;
          case BUSINESS_CARD:
            if (source == MessageSource.GROUP) {
              // For group sessions, subtype "111" selects one of two strings; for other sessions
              // the text is formatted with both names.
              content = TalkManager
                  .getString("111".equals(lastChat.businessCard.subtype)
                      ? 2131755461
                      : 2131755464);
            } else {
              content = context.getString(2131755462,
                  lastChat.speaker.userName, lastChat.businessCard.username);
            }
            break;
          case BIG_EMJ:
            if (!TextUtils.isEmpty(lastChat.data0)) {
              content = lastChat.data0;
            } else {
              content = context.getString(2131755033);
            }
            break;
          case SECRET_GIFT:
            content = lastChat.fname + context.getString(2131755034);
            break;
          case OPEN_SECRET_GIFT:
            content = lastChat.fname + context.getString(2131755040);
            break;
          case LBS_GROUP_INVITE:
            if (!TextUtils.isEmpty(lastChat.data5)) {
              content = lastChat.data5;
            } else {
              content = context.getString(2131755507);
            }
            break;
          case GROUP_FEED_COMMENT:
            content = context.getString(2131755815);
            break;
          case FEED_TO_TALK:
            content = context.getString(2131755749);
            break;
          case GROUP_FEED:
            content = context.getString(2131755819);
            break;
          case APPMSG:
            // The app message type value is parsed as an int, so a non-numeric value throws; the
            // cases are grouped by which field supplies the text.
            switch (Integer.parseInt(lastChat.appMsg.type.getValue())) {
              case 1:
              case 2:
              case 3:
              case 7:
              case 8: {
                String fromName = lastChat.speaker == null ?
                    context.getString(2131755840)
                    : lastChat.speaker.userName;
                content = RenrenApplication.getContext().getString(2131755388, fromName);
                break;
              }
              case 4: {
                // Uses the first news item's title, so the news item list must be non-empty.
                content = lastChat.appMsg.newsItems.newsItems.get(0).title.getValue();
                break;
              }
              case 5:
              case 6:
              case 9:
              case 11: {
                content = lastChat.appMsg.description.getValue();
                break;
              }
              case 10: {
                content = RenrenApplication.getContext().getString(2131755749);
                break;
              }
              default:
                content = "";
            }
            break;
          case LBS_GROUP_CREATE_ACTIVITY:
            content = TalkManager
                .getString(2131756037);
            break;
          case LBS_GROUP_CANCEL_ACTIVITY:
            content = TalkManager
                .getString(2131756036);
            break;
          case LBS_GROUP_UPLOAD_PHOTOS:
            String group_name = lastChat.data1;
            String uploader_name = lastChat.data2;
            if (null == group_name) {
              group_name = "";
            }
            // Names longer than 6 characters are cut to their first 5, so a 7-character name keeps
            // 5 characters while a 6-character name is kept whole.
            if (group_name.length() > 6) {
              group_name = TextUtils.substring(group_name, 0, 5);
            }
            content = TalkManager
                .getString(2131756038, group_name,
                    uploader_name);
            break;
          case POI:
            content=RenrenApplication.getContext().getString(2131756577,lastChat.speaker.userName);
            break;
          case GROUP_VOTE:
            content = lastChat.groupVote.userMessage;
            break;
          default:
            content = RenrenEmotionTools.getEmotionSpannable(lastChat.data0).toString();
            break;
          }
          // The title is the room name for groups, with a fallback string when the room is null,
          // and the speaker name for other sessions.
          String displayName = "";
          if (source == MessageSource.GROUP) {
            String roomName = lastChat.room == null ?
                context.getString(2131755841)
                : lastChat.room.roomName;

            String atTip = "";
            // AT_PART adds the tip only when the current user id appears in atIds, while AT_ALL
            // always adds it.
            if(lastChat.atType == ChatAtType.AT_PART) {
              if(lastChat.atIds.contains(String.valueOf(Variables.user_id))){
                atTip = context.getString(2131756951);
              }
            } else if (lastChat.atType == ChatAtType.AT_ALL) {
              atTip = context.getString(2131756956);
            }

            // With a room present the text becomes atTip + "speaker：" + content, otherwise atTip +
            // content; mention markup is then stripped, so "@Li(12) hi" reads "@Li hi".
            content = new StringBuilder().append(atTip)
                .append(lastChat.room == null ? content : lastChat.speaker.userName + "："
                + content).toString();
            content = stripMentionMarkup(content).toString();
            displayName = roomName;
          } else {
            String sessionName = lastChat.speaker == null ?
                context.getString(2131755840)
                : lastChat.speaker.userName;
            displayName = sessionName;
          }
          // The session id becomes the notification id and must parse as an int.
          resID = Integer.parseInt(lastChat.sessionId);

          Intent intent = new Intent(context, ChatNewsCancelReceiver.class);
          if (uid != null) {
            intent.putExtra("uid", uid);
            intent.putExtra("username", username);
            intent.putExtra("chat_type", source);
          }
          // A time-based action keeps intents built for different notifications from comparing
          // equal.
          intent.setAction(String.valueOf(System.currentTimeMillis()));

          showChatNotification(resID, displayName,
              content, unreadCount, remind, intent,
              256);
        }
      }

      @Override
      public final Object dbOperation(Object param) {
        return BaseTalkDao.getLastValidMessage(source, uid);
      }

      @Override
      public final void onDbOperationFinishInUI(Object arg, Object result) {
        MessageHistory lastChat = (MessageHistory) result;
        buildNotification(lastChat);
      }
    };

    DBEvent.sendDbRequest(runnable);
  }

  @Override
  public final void notifyStatus(final MessageSource source, final String uid,
      final String username, final int unreadCount, final boolean remind) {
    dispatchNotificationRequest(source, uid, username, unreadCount, remind);
  }

  //关闭所有通知栏通知
  public static void clearAllNotifications() {
    // Cancels every id recorded by showChatNotification, then empties the set so those ids are not
    // cancelled again.
    NotificationHelper noti = new NotificationHelper(RenrenApplication.getContext());
    for (Integer uid : notifiedUids) {
      noti.cancelNotification(uid);
    }
    notifiedUids.clear();
  }

  private static void sendGroupInfoBroadcast(long roomId) {
    Intent i = new Intent("com.meltavex.mobile.android.desktop.getGroupInfo");
    i.putExtra("group_id", roomId);
    RenrenApplication.getContext().sendBroadcast(i);
  }

  public static void clearChatNotification(Integer uid) {
    NotificationHelper noti = new NotificationHelper(RenrenApplication.getContext());
    // A null uid skips the cancel, but the clear broadcast is still sent.
    if (uid != null) {
      noti.cancelNotification(uid);
    }

    Intent i = new Intent();
    i.putExtra("clear_chat_notification", true);
    i.setAction("com.meltavex.mobile.android.desktop.chat");
    RenrenApplication.getContext().sendBroadcast(i);
    notifiedUids.remove(uid);
  }

  @Override
  public final void handleNotification(Presence stanza) {
    super.handleNotification(stanza);
    Log.d("RR","收到SN: "+stanza.toXMLString());
    Context context = RenrenApplication.getContext();
    // Broadcasts only when both the stanza's count and the unread count tracked by the base class
    // are positive; the count must parse as an int.
    if (Integer.parseInt(stanza.count) > 0 && getUnreadCount() > 0) {
      Intent intent = new Intent("com.meltavex.mobile.android.desktop.chat");
      context.sendBroadcast(intent);
    }
    // The session list is refreshed only while the chat session fragment reports itself visible.
    if (ChatSessionContentFragment.chatVisible) {
      Intent intent = new Intent("update_chat_session_list");
      context.sendBroadcast(intent);
    }
  }

  @Override
  protected final void onUserIds(ArrayList<Long> userIds) {
    // Each id in the list is sent as a separate group info broadcast carrying that id.
    if (userIds.size() > 0) {
      Iterator<Long> it = userIds.iterator();
      while (it.hasNext()) {
        Long roomID = it.next();
        sendGroupInfoBroadcast(roomID);
      }
    }
  }

  @Override
  protected final boolean isMuted(long userID) {
    // A user counts as muted only while their session is the current one and has been opened at
    // least once.
    return SessionRecevier.currentSession.id.equals(String.valueOf(userID))
        && SessionRecevier.currentSession.openCount > 0;
  }

  @Override
  public final void clearNotification(Integer srcID) {
    // srcID is not used; passing null sends only the clear broadcast.
    clearChatNotification(null);
  }

  @Override
  public void onRecvNode(XMPPNode node) {
    // The node is cast without a check, so it must be a Presence.
    Presence stanza = (Presence) node;
    handleNotification(stanza);
  }

  // 将 "@名字(id)" 替换为 "@名字"
  private static String stripMentionMarkup(String raw) {
    // Each match is replaced by its "@name" part. For "@Li(12)", the group length is 7 and
    // idLength is 6-3-1=2. The name is substring(0, 7-2-2) = "@Li", and the id is substring(4, 6)
    // = "12".
    if (TextUtils.isEmpty(raw)) {
      return raw;
    }

    StringBuilder builder = new StringBuilder(raw);
    Matcher matcher = mentionPattern.matcher(raw);
    int count = raw.length();
    while (matcher.find()) {
      String group = matcher.group();
      int length = group.length();
      int matchStart = matcher.start();
      int matchEnd = matcher.end();
      int idLength = group.indexOf(")") - group.indexOf("(") - 1;
      int idStart = group.indexOf("@");
      String name = group
          .substring(idStart, length - idLength - 2);
      String userIdStr = group
          .substring(length - idLength - 1, length - 1).trim();
      boolean ownMention = userIdStr.startsWith("0");
      // The builder shrinks after each replacement, while match positions still refer to raw.
      // Subtracting raw.length() - count (the characters removed so far) maps them back; after
      // "@Li(12)", count drops by 4, so the next match shifts left by 4.
      builder.replace(matchStart - (raw.length() - count), matchEnd
              - (raw.length() - count), name);
      count -= group.length() - name.length();
    }
    return builder.toString();
  }

  private static SpannableStringBuilder parseHtmlText(String htmlStr) {
    if (TextUtils.isEmpty(htmlStr)) {
      return new SpannableStringBuilder();
    }

    SpannableStringBuilder mBuilder = new SpannableStringBuilder(htmlStr);

    // 只有含 <a> 链接时才按 HTML 解析
    Matcher linkMatcher = linkPattern.matcher(htmlStr);
    // Text without an anchor match is returned unchanged, so plain text is never run through HTML
    // parsing.
    if(!linkMatcher.find()) {
      return mBuilder;
    }

    // Html.fromHtml converts the markup to visible text with URLSpans attached. Clearing the spans
    // leaves only the link text, which is all the caller needs because it calls toString.
    Spannable spanned = (Spannable) Html.fromHtml(htmlStr);
    SpannableStringBuilder htmlBuilder = new SpannableStringBuilder(spanned);
    URLSpan[] urlSpans = spanned.getSpans(0, spanned.length(), URLSpan.class);
    if(urlSpans == null || urlSpans.length == 0) {
      return htmlBuilder;
    }

    htmlBuilder.clearSpans();
    return htmlBuilder;
  }
}
