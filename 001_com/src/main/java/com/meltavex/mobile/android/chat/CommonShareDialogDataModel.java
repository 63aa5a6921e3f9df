/*
 * Builds the data for a share dialog from a stored app message and a chosen target: a room, a
 * session or a list of contacts. Each createFor* method first calls fromAppMessage, which returns
 * null unless the message is of type APPMSG and carries an appMsg with a type. It then fills in
 * the target id, name and message source. toMessageHistory wraps a raw AppMsg into an unsaved
 * MessageHistory of type APPMSG so that it can go through these builders.
 */
package com.meltavex.mobile.android.chat;

import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.network.talk.db.MessageSource;
import com.meltavex.mobile.android.network.talk.db.module.Contact;
import com.meltavex.mobile.android.network.talk.db.module.MessageHistory;
import com.meltavex.mobile.android.network.talk.db.module.Room;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.network.talk.messagecenter.Utils;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;

public class CommonShareDialogDataModel {

    /**
     * 通用分享对话框中来源名称显示的最大长度
     */
    public static final int appSourceMaxLength = 8;
    
    /** 分享种类 */
    public CommonShareDialogType shareDialogType;

    /** 显示信息标题 */
    public String title;

    /** 正在发送中 */
    public boolean isSending;

    /** 描述 */
    public String description;

    /** 资源地址 */
    public String lowResUrl;

    /** 扩展字段一 */
    public String extraData1;

    /** 更高分辨率的资源地址 */
    public String highResUrl;

    /** 扩展字段二 */
    public String extraData2;
    
    /** 来源名称 */
    public String appSourceName;

    /** 是否为AppMsg */
    public boolean isAppMsg;

    /** ------------目标--------- */
    /** 目标id */
    public long targetId;
    /** 目标名称 */
    public String targetName;
    /** session */
    public Session session;
    /** room */
    public Room room;
    /** 多选联系人 */
    public ArrayList<Contact> contacts;
    /** 消息来源 */
    public MessageSource source;
    /** 是否为多选创建的多个联系人信息 */
    public boolean isMultiContact;
    /** 是否显示位置文字 */
    public boolean showLocationText;
    /** 位置文字 */
    public String locationText;

    /**
     * 根据消息实体和选中的目标生成对话框数据模型 (从room生成)
     */
    /** 第三方应用分享的消息(未保存)；appMsg 为 null 时返回 null */
    public static MessageHistory toMessageHistory(com.meltavex.mobile.android.network.talk.xmpp.node.AppMsg appMsg) {
        if (appMsg == null) {
            return null;
        }
        MessageHistory history = new MessageHistory();
        history.type = com.meltavex.mobile.android.network.talk.db.MessageType.APPMSG;
        history.appMsg = appMsg;
        return history;
    }

    public static CommonShareDialogDataModel createForRoom(MessageHistory msg, Room room) {
        CommonShareDialogDataModel mModel = null;
        // Only APPMSG builds a model; for any other type mModel stays null and the method returns
        // null. The APPMSG case falls into default, which only breaks.
        switch (msg.type) {
        case APPMSG:
            mModel = fromAppMessage(msg);
        default:
            break;
        }
        if (mModel == null)
            return null;
        // 来源和目标
        mModel.room = room;
        // roomId must hold a decimal long, or Long.parseLong throws NumberFormatException.
        mModel.targetId = Long.parseLong(mModel.room.roomId);
        mModel.targetName = mModel.room.roomName;
        // A room target always uses GROUP as the source, whatever the message's origin.
        mModel.source = MessageSource.GROUP;

        mModel.isMultiContact = false;

        return mModel;
    }

    /**
     * 根据消息实体和选中的目标生成对话框数据模型 (从session生成)
     */
    public static CommonShareDialogDataModel createForSession(MessageHistory msg, Session session) {
        CommonShareDialogDataModel mModel = null;
        switch (msg.type) {
        case APPMSG:
            mModel = fromAppMessage(msg);
        default:
            break;
        }
        if (mModel == null)
            return null;

        // 来源和目标
        mModel.session = session;
        // The session id is parsed the same way as a room id, but the source is copied from the
        // session instead of being fixed.
        mModel.targetId = Long.parseLong(mModel.session.sid);
        mModel.targetName = mModel.session.name;
        mModel.source = session.source;
        mModel.isMultiContact = false;
        return mModel;
    }

    /**
     * 根据消息实体和选中的目标生成对话框数据模型(从contact生成)
     */
    public static CommonShareDialogDataModel createForContacts(MessageHistory msg, ArrayList<Contact> contacts) {
        CommonShareDialogDataModel mModel = null;
        switch (msg.type) {
        case APPMSG:
            mModel = fromAppMessage(msg);
        default:
            break;
        }
        if (mModel == null)
            return null;

        // 来源和目标
        mModel.contacts = new ArrayList<Contact>() {

        };
        // The contacts are copied into a list the model owns, so later changes to the caller's
        // list do not alter it.
        mModel.contacts.addAll(contacts);
        // With two or more contacts only isMultiContact is set, and targetId, targetName and
        // source keep their defaults (0, null, null). With one contact, its parsed userId and its
        // name become the target and the source is SINGLE.
        if (mModel.contacts.size() > 1) {
            mModel.isMultiContact = true;
        } else {
            mModel.targetId = Long.parseLong(mModel.contacts.get(0).userId);
            mModel.targetName = mModel.contacts.get(0).userName;
            mModel.source = MessageSource.SINGLE;
            mModel.isMultiContact = false;
        }
        return mModel;
    }

    private static CommonShareDialogDataModel fromAppMessage(MessageHistory msg) {
        CommonShareDialogDataModel model = new CommonShareDialogDataModel();
        // Without an appMsg or its type the model is dropped, which makes every createFor* method
        // return null.
        if (msg.appMsg != null && msg.appMsg.type != null) {
            // The type string is parsed as an int and mapped, so "8" gives VIDEO and unmapped
            // numbers give OTHERS. A non-numeric string throws NumberFormatException.
            model.shareDialogType = CommonShareDialogType.getShareDialogType(Integer.parseInt(msg.appMsg.type
                    .getValue()));

            model.title = Utils.getNodeValue(msg.appMsg.title);
            // An empty title is replaced by a default string formatted with the current user's
            // name.
            if (TextUtils.isEmpty(model.title)) {
                model.title = RenrenApplication.getContext().getString(R.string.common_share_dialog_default_title,
                        Variables.user_name);
            }
            model.isSending = false;
            model.description = Utils.getNodeValue(msg.appMsg.description);
            model.lowResUrl = Utils.getNodeValue(msg.appMsg.resLowUrl);
            model.extraData1 = msg.data1;
            model.highResUrl = Utils.getNodeValue(msg.appMsg.resHighUrl);
            model.extraData2 = msg.data2;
            String appName = null;
            if (msg.appMsg.appInfo != null) {
                appName = Utils.getNodeValue(msg.appMsg.appInfo.appName);
            }
            // The app name falls back to a default source string when appInfo is missing or its
            // name is empty.
            if (TextUtils.isEmpty(appName)) {
                appName = RenrenApplication.getContext().getString(R.string.common_share_dialog_default_app_source);
            }
            // A missing description is filled with a default that names the app, except for VIDEO
            // shares. It uses the app name before the truncation below, so the description can
            // hold the full name.
            if (TextUtils.isEmpty(model.description) && CommonShareDialogType.getShareDialogType(Integer.parseInt(msg.appMsg.type.getValue()))
            		!= CommonShareDialogType.VIDEO) {
                model.description = RenrenApplication.getContext().getString(
                        R.string.common_share_dialog_default_description, appName);
            }
            // For example, "ABCDEFGHIJ" becomes "ABCDEFGH...".
            if(appName != null && appName.length() > appSourceMaxLength){
            	appName = appName.substring(0, appSourceMaxLength) + "...";
            }
            model.appSourceName = appName;

            model.isAppMsg = true;
        } else {
            model = null;
        }

        return model;

    }

}
