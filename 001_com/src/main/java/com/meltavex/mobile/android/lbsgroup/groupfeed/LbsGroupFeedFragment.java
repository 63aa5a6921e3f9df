/*
 * Opens a group's page. A caller builds a ParamsBuilder for a group id, adjusts it with setters,
 * and passes it to launch or one of its aliases, which hands it to NewLbsGroupFeedFragment.open.
 * ParamsBuilder.toBundle turns the options into a Bundle under fixed string keys and stores enums
 * by their name().
 */
package com.meltavex.mobile.android.lbsgroup.groupfeed;

import android.content.Context;
import android.os.Bundle;

import com.meltavex.mobile.android.lbsgroup.StatisticsEnum;
import com.meltavex.mobile.android.network.talk.db.module.Room;

public class LbsGroupFeedFragment {

    /**
     * Opens the group's feed page. show, start and open are the same entry under the names the
     * callers use.
     */
    public static void launch(final Context context, final ParamsBuilder builder) {
        NewLbsGroupFeedFragment.open(context, builder);
    }

    public static void show(Context context, ParamsBuilder builder) {
        launch(context, builder);
    }

    public static void start(Context context, ParamsBuilder builder) {
        launch(context, builder);
    }

    public static void open(Context context, ParamsBuilder builder) {
        launch(context, builder);
    }

    /**
     * By default the page opens on the GROUP_FEED tab with OTHERS_ENTER_WAY as the enter way, not
     * from chat, with no join-click source and with both display flags off.
     */
    public static class ParamsBuilder {
        public Room currentRoom;
        StatisticsEnum.ClickTypeApplyToGroup requestJoinGroupType;
        public boolean fromChat = false;
        StatisticsEnum.EnterGroupProfile enterGroupProfileType = StatisticsEnum.EnterGroupProfile.OTHERS_ENTER_WAY;
        LbsGroupTab showTab = LbsGroupTab.GROUP_FEED;
        public long groupId;
        /** 打开群页后弹出群活动详情(来自群活动邀请消息) */
        public boolean shouldShowActivityDetailDialog = false;
        /** 打开群页时显示全部内容(来自群名片) */
        public boolean showAll = false;

        /**
         * Only groupId is required; every other option keeps its field default until a setter
         * changes it.
         */
        public ParamsBuilder(long groupId) {
            this.groupId = groupId;
        }

        /** 统计用：从哪里进入群主页 */
        public ParamsBuilder setEnterWay(StatisticsEnum.EnterGroupProfile enterWay) {
            this.enterGroupProfileType = enterWay;
            return this;
        }

        /** 打开群页时显示的标签页 */
        public ParamsBuilder setTab(LbsGroupTab tab) {
            this.showTab = tab;
            return this;
        }

        /** 统计用：申请入群的点击来源 */
        public ParamsBuilder setClickType(StatisticsEnum.ClickTypeApplyToGroup clickType) {
            this.requestJoinGroupType = clickType;
            return this;
        }

        /**
         * Group id, fromChat, tab and both flags are always written; room, join-click type and
         * enter way are written only when non-null. E.g. new ParamsBuilder(42) with no setters
         * gives group_id 42, fromChat false, show_tab "GROUP_FEED", both flags false,
         * enter_group_profile_type "OTHERS_ENTER_WAY", and no mCurrentRoom or
         * request_join_group_type key.
         */
        public Bundle toBundle() {
            Bundle bundle = new Bundle();
            bundle.putLong("group_id", groupId);
            bundle.putBoolean("fromChat", fromChat);
            // Unlike the guarded keys below, a tab set to null through setTab or setShowTab makes
            // this throw a NullPointerException.
            bundle.putString("show_tab", showTab.name());
            bundle.putBoolean("show_activity_detail_dialog", shouldShowActivityDetailDialog);
            bundle.putBoolean("show_all", showAll);
            if (currentRoom != null) {
                bundle.putSerializable("mCurrentRoom", currentRoom);
            }
            if (requestJoinGroupType != null) {
                bundle.putString("request_join_group_type", requestJoinGroupType.name());
            }
            if (enterGroupProfileType != null) {
                bundle.putString("enter_group_profile_type", enterGroupProfileType.name());
            }
            return bundle;
        }

        /**
         * Void setters like this one set the same fields as setEnterWay, setTab and setClickType,
         * but they can't be chained.
         */
        public void setEnterGroupProfileType(StatisticsEnum.EnterGroupProfile enterGroupProfileType) {
            this.enterGroupProfileType = enterGroupProfileType;
        }

        /** Same as setEnterGroupProfileType. */
        public void setEnterGroupProfile(StatisticsEnum.EnterGroupProfile enterGroupProfileType) {
            setEnterGroupProfileType(enterGroupProfileType);
        }

        public void setEnterType(StatisticsEnum.EnterGroupProfile enterGroupProfileType) {
            setEnterGroupProfileType(enterGroupProfileType);
        }

        /** Same as setRequestJoinGroupType. */
        public void setClickTypeApplyToGroup(StatisticsEnum.ClickTypeApplyToGroup requestJoinGroupType) {
            setRequestJoinGroupType(requestJoinGroupType);
        }

        public void setFromChat(boolean isFromChat) {
            this.fromChat = isFromChat;
        }

        public void setRequestJoinGroupType(StatisticsEnum.ClickTypeApplyToGroup requestJoinGroupType) {
            this.requestJoinGroupType = requestJoinGroupType;
        }

        public void setShowTab(LbsGroupTab showTab) {
            this.showTab = showTab;
        }
    }
}
