/*
 * Stores one chat contact per user in the contact table through the ORM Model base; the columns
 * hold the user's profile, notification switches and message counters. getContact finds the row by
 * user id, or creates and saves one, and updates name and head only from non-empty values.
 * getContactIfNull builds on it, using the id as the name. The onBeginSave hook retypes ids that
 * Utils.isPublicAccount accepts as public accounts.
 */
package com.meltavex.mobile.android.network.talk.db.module;

import com.meltavex.mobile.android.network.talk.TalkManager;
import com.meltavex.mobile.android.network.talk.db.ContactType;
import com.meltavex.mobile.android.network.talk.db.orm.Model;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Column;
import com.meltavex.mobile.android.network.talk.db.orm.annotation.Table;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;

@Table("contact")
public final class Contact extends Model {
    /**
     * Unique and not null, so each user has at most one row, which the "userid = ?" loads below
     * find.
     */
    @Column(value = "userid", unique = true, notNull = true)
    public String userId;

    @Column(value = "username", notNull = true)
    public String userName;

    @Column(value = "headurl", notNull = true)
    public String headUrl;

    @Column(value = "notification")
    public boolean isSendNotification;//是否开启消息通知

    @Column(value = "flash_notification")
    public boolean isFlashChatSendNotification;//是否开启消息通知(仅针对阅后即焚)

    /**
     * Boxed and not marked notNull, so a stored row may hold null here; the constructor starts it
     * at 0.
     */
    @Column(value = "unread_count")
    public Integer unreadCount;              // 未读数量

    @Column(value = "max_msgid")
    public Long maxMsgId;                 // 最大消息ID

    @Column(value = "notify_msgid")
    public long lastNotifyMsgId;          // 已提示过的最大消息ID

    /**
     * Not null; the constructor starts it at -1, below the 0 start of maxMsgId and
     * lastNotifyMsgId.
     */
    @Column(value = "pending_msg_id", notNull = true)
    public long pendingMaxMsgId;

    @Column(value = "sn_set_unread")
    public boolean setUnreadCountFromSN;

    @Column(value = "school")
    public String school;

    @Column(value = "department")
    public String department;

    @Column(value = "gender")
    public Integer gender;

    @Column(value = "owner")
    public Integer owner;

    @Column(value = "jointime")
    public String joinTime;

    @Column(value = "contacttype")
    public ContactType contactType;

    @Column(value = "flexheadurl")
    public String flexHeadUrl;
    // vip图标原始链接
    @Column(value = "vip_icon_url")
    public String vipIconUrl;

    @Column(value = "is_star")
    public Boolean isStar = false;
    //是否是主播
    @Column(value = "is_zhubo")
    public Boolean isZhubo = false;

    @Column(value = "live_vip_state")
    public int liveVipState;
    //狂热值
    @Column(value = "consume_img_url")
    public String consumeImgUrl;

    @Column(value = "consume_image_level")
    public int consumeImageLevel;

    @Column(value = "consume_level_color")
    public String consumeLevelColor;

    @Column(value = "consume_level")
    public int consumeLevel;

    @Column(value = "wealth_rank")
    public int wealthRank;
    @Column(value = "wealth_level")
    public int wealthLevel;
    @Column(value = "wealth_url")
    public String wealthUrl;
    // 星球logo
    @Column(value = "planet_logo_url")
    public String planetLogoUrl;
    //是否是星球代表
    @Column(value = "planet_type")
    public int planetType;
    @Column(value = "salesman_log_url")
    public String salesmanLogUrl;
    // 是否是导购
    @Column(value = "salesman_type")
    public int salesmanType;
    // 是否是守护
    @Column(value = "is_my_guard")
    public int isMyGuard;
    //头像框地址
    @Column(value = "head_frame_url")
    public String headFrameUrl;

    /**
     * New contacts start with both notification switches on, no unread messages, message ids at 0
     * and COMMON_CONTACT, which onBeginSave may still change to PUBLIC_ACCOUNT.
     */
    public Contact() {
        isSendNotification = true;
        isFlashChatSendNotification = true;
        unreadCount = 0;
        maxMsgId = 0L;
        isStar = false;
        lastNotifyMsgId = 0;
        pendingMaxMsgId = -1;
        contactType = ContactType.COMMON_CONTACT;
        isStar = false;
    }

    /**
     * The stored contact of that user, or a new one saved with that name and head; a given name or
     * head replaces the stored one.
     */
    public static Contact getContact(String userId, String userName, String headUrl) {
        // Example: with stored name "a", a call passing "" or "a" saves nothing, while one passing
        // "b" changes the name and saves once, even if the head changes too.
        Contact contact = load(Contact.class, "userid = ?", userId);
        if (contact == null) {
            contact = new Contact();
            contact.userId = userId;
            // On create, a null name or head becomes "", since both columns are not null.
            contact.userName = userName == null ? "" : userName;
            contact.headUrl = headUrl == null ? "" : headUrl;
            contact.save();
            return contact;
        }
        boolean changed = false;
        // Null or empty values never overwrite the stored ones, so a caller without a name or head
        // can pass null.
        if (userName != null && userName.length() > 0 && !userName.equals(contact.userName)) {
            contact.userName = userName;
            changed = true;
        }
        if (headUrl != null && headUrl.length() > 0 && !headUrl.equals(contact.headUrl)) {
            contact.headUrl = headUrl;
            changed = true;
        }
        if (changed) {
            contact.save();
        }
        return contact;
    }

    /**
     * The stored contact of that user, or a new one saved with the id as its name.
     */
    public static Contact getContactIfNull(String userId) {
        // A user not yet stored gets their id as name and an empty head, and getContact saves that
        // row.
        Contact contact = load(Contact.class, "userid = ?", userId);
        if (contact == null) {
            contact = getContact(userId, userId, "");
        }
        return contact;
    }

    @Override
    public void onAfterSave(boolean isInsert) {
        super.onAfterSave(isInsert);
    }

    @Override
    public void onBeginSave(boolean isInsert) {
        super.onBeginSave(isInsert);
        // The isInsert flag is not checked, so this applies to inserts and updates alike, whatever
        // contactType holds; ids that isPublicAccount rejects keep their type.
        if (Utils.isPublicAccount(userId)) {
            contactType = ContactType.PUBLIC_ACCOUNT;
        }
    }

    /**
     * Built in the static initializer from TalkManager's context, so that context must be set
     * before Contact is first loaded, or class initialization throws.
     */
    public static final String INSERT_PUBLIC_ACCOUT =
            TalkManager.INSTANCE.getContext().getPackageName() + ".publicaccount";

    @Override
    public String toString() {
        // Lists fields by their Java names rather than their column names, with strings in single
        // quotes.
        return "Contact{" +
                "userId='" + userId + '\'' +
                ", userName='" + userName + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", isSendNotification=" + isSendNotification +
                ", isFlashChatSendNotification=" + isFlashChatSendNotification +
                ", unreadCount=" + unreadCount +
                ", maxMsgId=" + maxMsgId +
                ", lastNotifyMsgId=" + lastNotifyMsgId +
                ", pendingMaxMsgId=" + pendingMaxMsgId +
                ", setUnreadCountFromSN=" + setUnreadCountFromSN +
                ", school='" + school + '\'' +
                ", department='" + department + '\'' +
                ", gender=" + gender +
                ", owner=" + owner +
                ", joinTime='" + joinTime + '\'' +
                ", contactType=" + contactType +
                ", flexHeadUrl='" + flexHeadUrl + '\'' +
                ", vipIconUrl='" + vipIconUrl + '\'' +
                ", isStar=" + isStar +
                ", isZhubo=" + isZhubo +
                ", liveVipState=" + liveVipState +
                ", consumeImgUrl='" + consumeImgUrl + '\'' +
                ", consumeImageLevel=" + consumeImageLevel +
                ", consumeLevelColor='" + consumeLevelColor + '\'' +
                ", consumeLevel=" + consumeLevel +
                ", wealthRank=" + wealthRank +
                ", wealthLevel=" + wealthLevel +
                ", wealthUrl='" + wealthUrl + '\'' +
                ", planetLogoUrl='" + planetLogoUrl + '\'' +
                ", planetType=" + planetType +
                ", salesmanLogUrl='" + salesmanLogUrl + '\'' +
                ", salesmanType=" + salesmanType +
                ", isMyGuard=" + isMyGuard +
                ", headFrameUrl='" + headFrameUrl + '\'' +
                '}';
    }

    @Override
    public Contact clone() {
        // Returns null after printing the trace when super.clone throws
        // CloneNotSupportedException; otherwise it returns the copy that super.clone made.
        Contact cloneContact = null;
        try {
            cloneContact = (Contact) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return cloneContact;
    }
    
}
