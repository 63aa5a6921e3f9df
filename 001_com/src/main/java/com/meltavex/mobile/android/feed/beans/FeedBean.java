/*
 * Models one feed post as a Parcelable bean: its publisher, body, an optional nested from bean,
 * counters, location, and like and comment lists. It also builds the post's action menu. The
 * getters for publisher, body, location and the two lists create an empty object on first access
 * and store it in the bean, so callers never get null from them. eventFeedClick returns a click
 * listener that opens a share dialog. The dialog's items depend on privacy and ownership, and each
 * chosen item is routed by its label to a share, delete, chat, report, block or shield flow.
 * writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.meltavex.mobile.android.feed.beans;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.obvadex.renren.android.lib.base.listeners.CommonCallback;
import com.obvadex.renren.android.lib.base.managers.CommonApiManager;
import com.obvadex.renren.android.lib.base.managers.UserManager;
import com.obvadex.renren.android.lib.base.utils.ProviderUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.obvadex.renren.android.lib.base.utils.T;
import com.obvadex.renren.android.lib.base.views.CenterTipDialog;
import com.obvadex.renren.android.lib.base.views.LoadingDialog;
import com.obvadex.renren.android.lib.base.views.commonRecyclerView.CommonAdapter;
import com.obvadex.renren.android.lib.net.beans.BaseHttpResult;
import com.obvadex.renren.android.lib.net.listeners.HttpResultListener;
import com.meltavex.mobile.android.feed.R;
import com.meltavex.mobile.android.feed.broadcasts.FeedReceiver;
import com.meltavex.mobile.android.feed.managers.FeedApiManager;
import com.meltavex.mobile.android.feed.views.ShareDialog;

import java.util.ArrayList;
import java.util.List;

public class FeedBean implements Parcelable {

    /**
     * Post id sent with delete, report and share calls, and broadcast after a successful delete.
     */
    public long id;
    /**
     * Returned unchanged as the item view type and sent with delete requests.
     */
    public int type;
    private Publisher publisher;
    private FeedBody body;
    /**
     * Unlike publisher and body, from has no lazy getter and can stay null. When it is set,
     * getVideo and getSingleImageUrl read its body instead of this bean's.
     */
    private FeedBean from;
    public int state;

    public long publish_time;
    /**
     * Defaults to 99, the only value isPrivacyPublic treats as public. A bean built without
     * setting it therefore gets the share dialog's default items.
     */
    public int privacy_type = 99;
    public long privacy_group;
    public String sourceGid;

    public int is_collect; // 是否收藏
    public int is_like;
    public int like_count;
    public int comment_count;
    public int forward_count;

    public String pack;
    /**
     * Passed to both the share bundle and the third-party share jump; it stays null if the server
     * sent none.
     */
    public String share_url; // 分享地址

    private LBS lbs;
    private List<LikeUser> like_list; // 为赞列表时使用
    private List<CommentItemBean> comment_list; // 为评论列表时使用
    // 流的类型，用于获取缓存
    public int listType;

    // 本地标识
    // feed详情
    public transient boolean isFeedDetail;
    // 展示点赞动画
    public boolean showLikeAnim;
    // 埋点参数
    public int statisticsEventId;

    // 是否是自己
    public boolean isMe() {
        // getPublisher never returns null, so a bean without a publisher compares the id of a
        // freshly created Publisher with the current user's uid.
        return getPublisher().id == UserManager.INSTANCE.getUserInfo().uid;
    }

    // 公开
    public boolean isPrivacyPublic() {
        return privacy_type == 99;
    }

    /**
     * Prefers the nested from bean's body when present. Both getBody and FeedBody.getVideo create
     * empty objects, so this returns a VideoItem even when the post has no video.
     */
    public VideoItem getVideo() {
        FeedBody body = getFrom() == null ? getBody() : getFrom().getBody();
        return body.getVideo();
    }

    // 获取图片
    public final String getSingleImageUrl() {
        // Uses the same body choice as getVideo, but head_image is a plain field, so the result is
        // null when no single image was sent.
        FeedBody body = getFrom() == null ? getBody() : getFrom().getBody();
        String headImage = body.head_image;
        return headImage;
    }

    /**
     * The feed type itself serves as the view type, so each distinct type value needs its own
     * layout handling wherever this is consumed.
     */
    public int getItemViewType() {
        return type;
    }

    /**
     * Creating the body on first access keeps callers such as shareOutEvent from needing null
     * checks. The created body is stored and later written to the parcel.
     */
    public FeedBody getBody() {
        if (body == null) {
            body = new FeedBody();
        }
        return body;
    }

    public FeedBean getFrom() {
        return from;
    }

    public Publisher getPublisher() {
        if (publisher == null) {
            publisher = new Publisher();
        }
        return publisher;
    }

    public LBS getLbs() {
        if(lbs == null) {
            lbs = new LBS();
        }
        return lbs;
    }

    public void setLbs(LBS lbs) {
        this.lbs = lbs;
    }

    /**
     * Returns the stored list itself, so items added by callers change what writeToParcel later
     * writes.
     */
    public List<LikeUser> getLikeList() {
        if (like_list == null) {
            like_list = new ArrayList<>();
        }
        return like_list;
    }

    public List<CommentItemBean> getCommentList() {
        if (comment_list == null) {
            comment_list = new ArrayList<>();
        }
        return comment_list;
    }

    public FeedBean() {
    }

    /**
     * The menu is built inside onClick, not when the listener is created. Labels therefore reflect
     * shield_state and relation as they are at click time.
     */
    public View.OnClickListener eventFeedClick(Activity activity) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.Builder shareDialogBuilder = ShareDialog.newBuilder(activity);
                // Only posts with privacy_type 99 get the builder's default items. The switch
                // below sends the labels QQ, Qzone and the three other share names to
                // shareOutEvent.
                if (isPrivacyPublic()) {// 公开时
                    shareDialogBuilder.useDefaultItems();
                }
                // The owner sees only delete. Anyone else sees chat, a shield toggle, a block
                // toggle and report.
                if (isMe()) {
                    shareDialogBuilder.addBottomItem(new ShareDialogMenuItem("删除", R.drawable.icon_feed_event_delete));
                } else {
                    shareDialogBuilder.addBottomItem(new ShareDialogMenuItem("私聊ta", R.drawable.icon_feed_event_chat));
                    // Label and icon flip together on shield_state. The label text chosen here is
                    // what the switch later dispatches on.
                    shareDialogBuilder.addBottomItem(new ShareDialogMenuItem(
                            getPublisher().shield_state ? "取消屏蔽" : "屏蔽",
                            getPublisher().shield_state ? R.drawable.icon_feed_event_un_shield : R.drawable.icon_feed_event_shield));
                    // Relation values 5 and 7 both count as already blocked and offer the unblock
                    // label; any other value offers block.
                    boolean isBlack = getPublisher().relation == 5 || getPublisher().relation == 7;
                    shareDialogBuilder.addBottomItem(new ShareDialogMenuItem(
                            isBlack ? "取消拉黑" : "拉黑",
                            isBlack ? R.drawable.icon_feed_event_un_black : R.drawable.icon_feed_event_black));
                    shareDialogBuilder.addBottomItem(new ShareDialogMenuItem("举报", R.drawable.icon_feed_event_report));
                }
                // Dispatch is by menuItem.name, so any label added above must match a case string
                // exactly, or clicking it does nothing.
                shareDialogBuilder.setItemClickListener(new CommonAdapter.OnItemClickListener<ShareDialogMenuItem>() {
                    @Override
                    public void clickItem(List<ShareDialogMenuItem> list, int i) {
                        ShareDialogMenuItem menuItem = list.get(i);
                        switch (menuItem.name) {
                            case "QQ":
                            case "Qzone":
                            case "微信":
                            case "朋友圈":
                            case "微博":
                                shareOutEvent(activity, menuItem.name);
                                break;
                            case "删除":
                                // Deletion only runs after the user submits this confirmation
                                // dialog; cancelling sends no request.
                                CenterTipDialog centerTipDialog = new CenterTipDialog(activity);
                                centerTipDialog.setCancelText(StringUtils.instance().getColorSpannable(activity, "再想想", com.obvadex.renren.android.lib.base.R.color.c_BEC4D6));
                                centerTipDialog.setSubmitText(StringUtils.instance().getColorSpannable(activity, "确定", com.obvadex.renren.android.lib.base.R.color.c_4652EC));
                                centerTipDialog.setShowCancel(true);
                                centerTipDialog.setTip("确定删除该动态？");
                                centerTipDialog.setSubmitClick(new CenterTipDialog.ClickMenuListener() {
                                    @Override
                                    public void clickSubmit(View v) {
                                        LoadingDialog loadingDialog = LoadingDialog.showLoading(activity, "请求中...");
                                        // Sends publisher id, post id and type. On success the
                                        // deleted id is broadcast through FeedReceiver so other
                                        // listeners can react.
                                        FeedApiManager.deleteFeed(getPublisher().id, id, type, new HttpResultListener() {
                                            @Override
                                            public void onComplete(String traceId, @NonNull BaseHttpResult httpResult) {
                                                // The loading dialog is dismissed before the result
                                                // is checked, so it closes on both success and
                                                // failure.
                                                loadingDialog.dismiss();
                                                if (httpResult.resultIsOk()) {
                                                    T.show("删除成功");
                                                    FeedReceiver.getInstance().notifySourceDelete(id);
                                                } else {
                                                    T.show("删除失败");
                                                }
                                            }
                                        });
                                    }
                                });
                                centerTipDialog.show();
                                break;
                            case "举报":
                                ProviderUtils.getInstance().mJumpActivityProvider.jumpReportActivity(activity, getPublisher().id, 1, id);
                                break;
                            case "私聊ta":
                                ProviderUtils.getInstance().mJumpActivityProvider.jumpChatActivity(activity, String.valueOf(getPublisher().id), getPublisher().nickname, null);
                                break;
                            case "拉黑":
                            case "取消拉黑":
                                // True when the user picked block and false for unblock. The
                                // listener captures it and passes the same value to blackUser and
                                // notifyUserBlack.
                                boolean isBlack = TextUtils.equals(menuItem.name, "拉黑");
                                CenterTipDialog.ClickMenuListener clickMenuListener = new CenterTipDialog.ClickMenuListener() {
                                    @Override
                                    public void clickSubmit(View v) {
                                        LoadingDialog loadingDialog = LoadingDialog.showLoading(activity, "请求中...");
                                        // On failure the callback only dismisses the loading
                                        // dialog; no broadcast is sent.
                                        CommonApiManager.blackUser(getPublisher().id, isBlack, new CommonCallback<Boolean>() {
                                            @Override
                                            public void callback(Boolean isOk) {
                                                loadingDialog.dismiss();
                                                if (isOk) {
                                                    FeedReceiver.getInstance().notifyUserBlack(getPublisher().id, isBlack);
                                                }
                                            }
                                        });
                                    }
                                };
                                // Only blocking asks for confirmation. Unblocking calls the
                                // listener directly with a null view, so clickSubmit must not rely
                                // on v.
                                if (isBlack) {
                                    CenterTipDialog tipDialog = new CenterTipDialog(activity);
                                    tipDialog.setCancelText(StringUtils.instance().getColorSpannable(activity, "再想想", com.obvadex.renren.android.lib.base.R.color.c_BEC4D6));
                                    tipDialog.setSubmitText(StringUtils.instance().getColorSpannable(activity, "确定", com.obvadex.renren.android.lib.base.R.color.c_4652EC));
                                    tipDialog.setShowCancel(true);
                                    tipDialog.setTip("拉黑后你们彼此不能私聊和访问主页，新鲜事中也不会再出现彼此的动态，确定要拉黑ta吗？");
                                    tipDialog.setSubmitClick(clickMenuListener);
                                    tipDialog.show();
                                } else {
                                    clickMenuListener.clickSubmit(null);
                                }
                                break;
                            case "屏蔽":
                                CenterTipDialog tipDialog = new CenterTipDialog(activity);
                                tipDialog.setCancelText(StringUtils.instance().getColorSpannable(activity, "再想想", com.obvadex.renren.android.lib.base.R.color.c_BEC4D6));
                                tipDialog.setSubmitText(StringUtils.instance().getColorSpannable(activity, "确定", com.obvadex.renren.android.lib.base.R.color.c_4652EC));
                                tipDialog.setShowCancel(true);
                                tipDialog.setTip("确定屏蔽ta所有的新鲜事吗？");
                                tipDialog.setSubmitClick(new CenterTipDialog.ClickMenuListener() {
                                    @Override
                                    public void clickSubmit(View v) {
                                        LoadingDialog loadingDialog = LoadingDialog.showLoading(activity, "请求中...");
                                        // Runs only after the confirmation is submitted. On
                                        // success it broadcasts shield true for this publisher id.
                                        CommonApiManager.addShieldUser(getPublisher().id, -1, new CommonCallback<Boolean>() {
                                            @Override
                                            public void callback(Boolean isOk) {
                                                loadingDialog.dismiss();
                                                if (isOk) {
                                                    FeedReceiver.getInstance().notifyUserShield(getPublisher().id, true);
                                                    T.show("屏蔽成功");
                                                } else {
                                                    T.show("屏蔽失败");
                                                }
                                            }
                                        });
                                    }
                                });
                                tipDialog.show();
                                break;
                            case "取消屏蔽":
                                // Unshielding has no confirmation and no loading dialog; the
                                // request starts as soon as the item is tapped.
                                CommonApiManager.removeShieldUser(getPublisher().id, new CommonCallback<Boolean>() {
                                    @Override
                                    public void callback(Boolean isOk) {
                                        if (isOk) {
                                            FeedReceiver.getInstance().notifyUserShield(getPublisher().id, false);
                                            T.show("取消屏蔽成功");
                                        } else {
                                            T.show("取消屏蔽失败");
                                        }
                                    }
                                });
                                break;
                        }
                    }
                }).create().show();
            }
        };
    }

    /**
     * Maps the menu label twice: to a share_to code in the bundle and to an index for the jump.
     * For example, 朋友圈 gives "pyq" and 3. An unmatched label gives "" and index 0, the same index
     * as QQ.
     */
    public void shareOutEvent(Activity activity, String media) {
        Bundle bundle = new Bundle();
        // String concatenation renders a null nickname as "null" inside the title.
        String title = "来自" + getPublisher().nickname + "的新鲜事";
        bundle.putString("title", title);
        bundle.putString("img_url", getSingleImageUrl());
        bundle.putLong("onwerid", getPublisher().id);
        bundle.putLong("source_id", id);
        bundle.putString("ActorName", getPublisher().nickname);
        bundle.putString("actor_Name", getPublisher().nickname);
        bundle.putInt("share_type", 8);
        bundle.putString("type", "feed");// 分享类型
        bundle.putString("description", getBody().getContent());// 描述
        bundle.putString("share_to", TextUtils.equals(media, "QQ") ? "qq" : TextUtils.equals(media, "Qzone") ? "qz" : TextUtils.equals(media, "微信") ? "wx" : TextUtils.equals(media, "朋友圈") ? "pyq" : TextUtils.equals(media, "微博") ? "wb_web" : "");
        bundle.putString("share_url", share_url);
        int shareTo = TextUtils.equals(media, "QQ") ? 0 : TextUtils.equals(media, "Qzone") ? 1 : TextUtils.equals(media, "微信") ? 2 : TextUtils.equals(media, "朋友圈") ? 3 : TextUtils.equals(media, "微博") ? 4 : 0;
        // The description comes from getContent, which is never null. The image url may be null
        // when head_image is unset.
        ProviderUtils.getInstance().mJumpActivityProvider.jumpThirdLoginActivity(activity, shareTo, share_url, title, getBody().getContent(), getSingleImageUrl());
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. isFeedDetail and showLikeAnim
     * are never written, so an unparceled bean has both false.
     */
    protected FeedBean(Parcel in) {
        id = in.readLong();
        type = in.readInt();
        publisher = in.readParcelable(Publisher.class.getClassLoader());
        body = in.readParcelable(FeedBody.class.getClassLoader());
        // The nested from bean is read through FeedBean's own creator, so a chain of from beans is
        // restored recursively.
        from = in.readParcelable(FeedBean.class.getClassLoader());
        state = in.readInt();
        publish_time = in.readLong();
        privacy_type = in.readInt();
        privacy_group = in.readLong();
        sourceGid = in.readString();
        is_collect = in.readInt();
        is_like = in.readInt();
        like_count = in.readInt();
        comment_count = in.readInt();
        forward_count = in.readInt();
        pack = in.readString();
        share_url = in.readString();
        lbs = in.readParcelable(LBS.class.getClassLoader());
        // A list written as null comes back null here; the lazy getter then replaces it with an
        // empty list on first access.
        like_list = in.createTypedArrayList(LikeUser.CREATOR);
        comment_list = in.createTypedArrayList(CommentItemBean.CREATOR);
        listType = in.readInt();
        statisticsEventId = in.readInt();
    }

    public static final Creator<FeedBean> CREATOR = new Creator<FeedBean>() {
        @Override
        public FeedBean createFromParcel(Parcel in) {
            return new FeedBean(in);
        }

        @Override
        public FeedBean[] newArray(int size) {
            return new FeedBean[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any field added here needs a matching read at the same position in the Parcel
        // constructor, or every later field is misread.
        dest.writeLong(id);
        dest.writeInt(type);
        dest.writeParcelable(publisher, flags);
        dest.writeParcelable(body, flags);
        dest.writeParcelable(from, flags);
        dest.writeInt(state);
        dest.writeLong(publish_time);
        dest.writeInt(privacy_type);
        dest.writeLong(privacy_group);
        dest.writeString(sourceGid);
        dest.writeInt(is_collect);
        dest.writeInt(is_like);
        dest.writeInt(like_count);
        dest.writeInt(comment_count);
        dest.writeInt(forward_count);
        dest.writeString(pack);
        dest.writeString(share_url);
        dest.writeParcelable(lbs, flags);
        dest.writeTypedList(like_list);
        dest.writeTypedList(comment_list);
        dest.writeInt(listType);
        dest.writeInt(statisticsEventId);
    }
}
