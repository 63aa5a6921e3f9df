/*
 * Describes a feed author and lets the UI follow or unfollow them. getEventFollowClick builds a
 * click listener that reads follow_state at click time, calls CommonApiManager.followUser, and on
 * success moves follow_state through updateFollowStatus, shows a toast and reports the outcome to
 * an optional callback. The object is Parcelable and also Serializable. writeToParcel and the
 * Parcel constructor must keep the same field order, with the two booleans stored as single bytes.
 */
package com.meltavex.mobile.android.feed.beans;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.obvadex.renren.android.lib.base.listeners.CommonCallback;
import com.obvadex.renren.android.lib.base.managers.CommonApiManager;
import com.obvadex.renren.android.lib.base.managers.UserManager;
import com.obvadex.renren.android.lib.base.utils.T;
import com.obvadex.renren.android.lib.net.beans.BaseHttpResult;
import com.obvadex.renren.android.lib.net.listeners.HttpResultListener;

import java.io.Serializable;

/**
 * 发布者
 */
public class Publisher implements Parcelable, Serializable  {
    public long id;

    /**
     * 昵称
     */
    public String nickname;

    public String name;

    public String icon;
    /**
     * Private, but still written to and read from the parcel, so it survives being passed between
     * components.
     */
    private int auth_status;

    public int follow_state;
    public int relation;

    public String intro;

    public boolean shield_state;

    public int user_level;
    public int vj_level;

    public boolean vj_state;


    /**
     * 关注点击事件
     *
     * @param followCallback 是否关注回调
     */
    public View.OnClickListener getEventFollowClick(CommonCallback<Boolean> followCallback) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // States 0 and 2 send a follow request; any other value, 1 and 3 included, sends
                // an unfollow request.
                final boolean isFollow = follow_state == 0 || follow_state == 2;

                CommonApiManager.followUser(id, isFollow, new HttpResultListener<Object>() {
                    @Override
                    public void onComplete(String requestId, @NonNull BaseHttpResult<Object> result) {
                        // follow_state changes only after a successful response, so a failed
                        // request leaves the local state as it was.
                        if (result.resultIsOk()) {
                            updateFollowStatus(isFollow);
                            T.show(isFollow ? "关注成功" : "取消关注成功");
                        } else {
                            // The server's error message is shown when present, otherwise a
                            // generic failure text for the chosen direction.
                            String errorMsg = result.errorMsg;
                            if (TextUtils.isEmpty(errorMsg)) {
                                T.show(isFollow ? "关注失败" : "取消关注失败");
                            } else {
                                T.show(errorMsg);
                            }
                        }

                        // The callback is optional and receives the success flag on both success
                        // and failure.
                        if (followCallback != null) {
                            followCallback.callback(result.resultIsOk());
                        }
                    }
                });
            }
        };
    }

    public boolean isMe() {
        // Compares against the logged-in user's uid from UserManager, so it needs user info to be
        // loaded.
        return id == UserManager.INSTANCE.getUserInfo().uid;
    }

    /**
     * Following moves 0 to 1 and 2 to 3, and unfollowing moves 1 to 0 and 3 to 2; any other state,
     * or a repeat such as following while at 1, leaves follow_state unchanged.
     */
    public void updateFollowStatus(boolean isFollow) {
        if (isFollow) {
            if (this.follow_state == 0) {
                this.follow_state = 1;
            } else if (this.follow_state == 2) {
                this.follow_state = 3;
            }
        } else {
            if (this.follow_state == 1) {
                this.follow_state = 0;
            } else if (this.follow_state == 3) {
                this.follow_state = 2;
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.nickname);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeInt(this.auth_status);
        dest.writeInt(this.follow_state);
        dest.writeInt(this.relation);
        dest.writeString(this.intro);
        // Booleans are stored as one byte each, 1 for true, and read back as nonzero.
        dest.writeByte(this.shield_state ? (byte) 1 : (byte) 0);
        dest.writeInt(this.user_level);
        dest.writeInt(this.vj_level);
        dest.writeByte(this.vj_state ? (byte) 1 : (byte) 0);
    }

    public Publisher() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them.
     */
    protected Publisher(Parcel in) {
        this.id = in.readLong();
        this.nickname = in.readString();
        this.name = in.readString();
        this.icon = in.readString();
        this.auth_status = in.readInt();
        this.follow_state = in.readInt();
        this.relation = in.readInt();
        this.intro = in.readString();
        this.shield_state = in.readByte() != 0;
        this.user_level = in.readInt();
        this.vj_level = in.readInt();
        this.vj_state = in.readByte() != 0;
    }

    public static final Creator<Publisher> CREATOR = new Creator<Publisher>() {
        @Override
        public Publisher createFromParcel(Parcel source) {
            return new Publisher(source);
        }

        @Override
        public Publisher[] newArray(int size) {
            return new Publisher[size];
        }
    };
}
