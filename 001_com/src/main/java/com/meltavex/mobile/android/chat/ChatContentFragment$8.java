/*
 * Broadcast receiver that chooses which notice, if any, the chat screen shows at rootLayout
 * through ChatContentFragment$NoticeLayoutMode.INSTANCE. If ChatContentFragment.groupActivityMap
 * holds a non-empty list for the broadcast's group id, it stores the list size in activityCount
 * and shows a notice with that count. Otherwise it handles the intent's notification action. When
 * there is no action, it hides the notice bar views and dismisses the notice. noticeType keeps the
 * first action seen, and later actions are checked against it.
 */
package com.meltavex.mobile.android.chat;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.meltavex.mobile.android.utils.Variables;

class ChatContentFragment$8 extends BroadcastReceiver {
    final ChatContentFragment outer;

    ChatContentFragment$8(ChatContentFragment CCF) {
        this.outer = CCF;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // The "groupid" extra is parsed as a long. With no extras the id is -1, which is then
        // looked up in the map like any other id.
        long parseLong = extras != null ? Long.parseLong(extras.getString("groupid")) : -1;
        if (ChatContentFragment.groupActivityMap.get(parseLong) == null || ChatContentFragment.groupActivityMap.get(parseLong).size() <= 0) {
            NotificationEvent.log("receve modify >>> ");
            if (NotificationEvent.hasNotificationAction(intent)) {
                NotificationEvent.log("receve modify === " + NotificationEvent.getNotificationAction(intent));
                // noticeType is replaced only while it still equals 10000. For example, receiving
                // 10001 and then 10002 leaves it at 10001.
                if (this.outer.noticeType == 10000) {
                    this.outer.noticeType = NotificationEvent.getNotificationAction(intent);
                }
                switch (NotificationEvent.getNotificationAction(intent)) {
                    case 10001:
                        // Shown only when room is null or the current user id, as a string, equals
                        // the room's groupOwnerId.
                        if (this.outer.room == null || String.valueOf(Variables.user_id).equals(this.outer.room.groupOwnerId)) {
                            ChatContentFragment$NoticeLayoutMode.INSTANCE.init(this.outer.rootLayout).title("上传你的群头像，吸引更多帅哥美女加入").titleOnClickListener(new ChatContentFragment$8$4(this)).setOnClose(new ChatContentFragment$8$3(this)).isLeftIconShow(true).leftIcon(2131234502).show(this.outer.rootLayout);
                            return;
                        }
                        return;
                    case 10002:
                        // Skipped once noticeType is 10001, so in the example above the 10002
                        // notice is not shown.
                        if (this.outer.noticeType != 10001) {
                            ChatContentFragment$NoticeLayoutMode.INSTANCE.init(this.outer.rootLayout).title("群里太冷清啦，快去邀请你的好友加入吧").titleOnClickListener(new ChatContentFragment$8$6(this)).setOnClose(new ChatContentFragment$8$5(this)).isLeftIconShow(true).leftIcon(2131234502).show(this.outer.rootLayout);
                            return;
                        }
                        return;
                    case 10003:
                        if (this.outer.noticeType == 10001 || this.outer.noticeType == 10002) {
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
            this.outer.activity.runOnUiThread(new ChatContentFragment$8$7(this));
            ChatContentFragment$NoticeLayoutMode.INSTANCE.dismiss(this.outer.rootLayout);
            return;
        }
        // For example, a list of 3 entries sets activityCount to 3 and puts 3 in the notice title.
        this.outer.activityCount = ChatContentFragment.groupActivityMap.get(parseLong).size();
        ChatContentFragment$NoticeLayoutMode.INSTANCE.init(this.outer.rootLayout).title("群里正在组织" + ChatContentFragment.groupActivityMap.get(Long.valueOf(parseLong)).size() + "个新活动").titleOnClickListener(new ChatContentFragment$8$2(this)).setOnClose(new ChatContentFragment$8$1(this)).isLeftIconShow(true).leftIcon(2131234502).show(this.outer.rootLayout);
    }
}
