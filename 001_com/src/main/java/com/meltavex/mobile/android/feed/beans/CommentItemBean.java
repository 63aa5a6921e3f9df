/*
 * Models one comment on a piece of user content: its text, publisher, counters and a lazily
 * created list of child replies. loadMore creates a CommentPresenter on first use and pages child
 * replies into that list, using the last loaded child as the point to continue from.
 * onEventComment builds a bottom menu whose delete and report entries depend on whether the
 * current user wrote the comment or owns the content. writeToParcel and the Parcel constructor
 * must handle fields in exactly the same order, and the nested CommentContent is parcelled the
 * same way.
 */
package com.meltavex.mobile.android.feed.beans;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.obvadex.renren.android.lib.base.R;
import com.obvadex.renren.android.lib.base.listeners.CommonCallback;
import com.obvadex.renren.android.lib.base.managers.UserManager;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.utils.ProviderUtils;
import com.obvadex.renren.android.lib.base.utils.StringUtils;
import com.obvadex.renren.android.lib.base.views.BottomMenuBuilder;
import com.obvadex.renren.android.lib.base.views.BottomMenuDialog;
import com.obvadex.renren.android.lib.base.views.CenterTipDialog;
import com.meltavex.mobile.android.feed.activitys.presenters.CommentPresenter;
import com.meltavex.mobile.android.feed.adapters.CommentAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentItemBean implements Serializable, Parcelable {
    public long cid;
    /** 被评论人 */
    public long ugc_uid;
    /** 被评论id */
    public long ugc_id;

    public long parent_id;

    private CommentContent comment;
    private Publisher publisher;
    public long create_time;
    public int like_count;
    public int is_like;
    public int is_author;
    public int comment_child_count;
    private List<CommentItemBean> comment_child_list;
    public long reply_to_user_id;
    public String reply_to_user_name;
    public float hot_score;
    public String nickname;

    //绑定的父评论
    public transient CommentItemBean parentComment;

    /**
     * Also skipped by both serialization paths, so a copy must rebuild its spannable text.
     */
    public transient SpannableStringBuilder commentSpannable;

    //是否是最后一条了
    public boolean noMore;

    /**
     * Copied onto every child loaded in loadMore, and written last in the Parcel.
     */
    public int listType;

    /**
     * Created by the first loadMore call and reused by later calls. It is not written to the
     * Parcel.
     */
    private CommentPresenter presenter;

    public CommentItemBean() {

    }

    /**
     * Never returns null: the field can be null after unparcelling or when no replies were set,
     * and it is replaced with an empty list on first access.
     */
    public List<CommentItemBean> getChildComments() {
        if (comment_child_list == null) {
            comment_child_list = new ArrayList<>();
        }
        return comment_child_list;
    }

    public CommentContent getComment() {
        if (comment == null) {
            comment = new CommentContent();
        }
        return comment;
    }

    public Publisher getPublisher() {
        if (publisher == null) {
            publisher = new Publisher();
        }
        return publisher;
    }

    /**
     * Compares the publisher id with the logged-in user's uid. getPublisher creates a Publisher
     * when none is set, so this call never sees a null publisher.
     */
    public boolean isMyComment(){
        return getPublisher().id == UserManager.INSTANCE.getUserInfo().uid;
    }

    public boolean isMyUgc(){
        return ugc_uid == UserManager.INSTANCE.getUserInfo().uid;
    }


    public boolean isUgcPublisher(){
        return getPublisher().id == ugc_uid;
    }

    /**
     * Pages child replies into getChildComments and reports through notifyCallback. Successful
     * list loads pass isSuccess. Delete and send results always pass false.
     */
    public void loadMore(CommonCallback<Boolean> notifyCallback){
        // The listener is built only on this first call, so it keeps the notifyCallback given
        // then; later calls reuse that presenter and that listener.
        if(presenter == null){
            presenter = new CommentPresenter(ugc_id, ugc_uid);
            presenter.setSourceType(cid);
            presenter.setListener(new CommentPresenter.OnResultListener() {
                @Override
                public void requestCommentListResult(boolean fromOutSide, boolean isSuccess, boolean noMore, List<CommentItemBean> commentItems) {
                    //子评论沿用当前评论的列表类型和所属内容
                    if(!ListUtils.isEmpty(commentItems)){
                        for (CommentItemBean commentItem : commentItems) {
                            // Children take this comment's list type and content ids, so their own
                            // ownership checks and paging refer to the same content.
                            commentItem.listType = listType;
                            commentItem.ugc_id = ugc_id;
                            commentItem.ugc_uid = ugc_uid;
                        }
                        getChildComments().addAll(commentItems);
                    }
                    if(notifyCallback != null){
                        notifyCallback.callback(isSuccess);
                    }
                }

                @Override
                public void updateCommentCount(int commentCount) {

                }

                @Override
                public void deleteCommentResult(boolean isSuccess, CommentItemBean commentItemBean) {
                    if(notifyCallback != null){
                        notifyCallback.callback(false);
                    }
                }

                @Override
                public void sendCommentResult(int errorCode, String msg, CommentItemBean item) {
                    // A newly sent reply goes to the front, while paged replies are appended at
                    // the end.
                    getChildComments().add(0, item);
                    if(notifyCallback != null){
                        notifyCallback.callback(false);
                    }
                }
            });
        }
        // The cursor is null when no replies are loaded yet; otherwise it is the last child, so
        // with three children loaded the third one is passed.
        presenter.loadComments(ListUtils.isEmpty(getChildComments()) ? null : getChildComments().get(getChildComments().size() - 1));
    }

    public void onEventComment(final Context context, final CommentAdapter.OnCommentEventListener eventListener){
        if(context == null){
            return;
        }
        BottomMenuBuilder builder = BottomMenuBuilder.create(context);
        // If the user owns the content but did not write the comment, both entries appear: delete,
        // then report.
        if(isMyComment() || isMyUgc()){
            builder.addMenu("删除评论");
        }
        if(!isMyComment()){
            builder.addMenu("举报");
        }
        builder.setOnItemClickListener(new BottomMenuDialog.OnMenuClickListener() {
            @Override
            public void clickItem(int position, String menu) {
                // Entries are matched by label text, so these strings must stay identical to the
                // ones passed to addMenu.
                if(TextUtils.equals(menu, "删除评论")){
                    CenterTipDialog tipDialog = new CenterTipDialog(context);
                    tipDialog.setCancelText(StringUtils.instance().getColorSpannable(context, "再想想", R.color.c_BEC4D6));
                    tipDialog.setSubmitText(StringUtils.instance().getColorSpannable(context, "确定", R.color.c_4652EC));
                    tipDialog.setShowCancel(true);
                    tipDialog.setTip("确定删除这条评论吗？");
                    tipDialog.setSubmitClick(new CenterTipDialog.ClickMenuListener() {
                        @Override
                        public void clickSubmit(View v) {
                            if(eventListener != null){
                                eventListener.onCommentSelected(CommentItemBean.this);
                            }
                        }
                    });
                    tipDialog.show();
                }else  if(TextUtils.equals(menu, "举报")){
                    ProviderUtils.getInstance().mJumpActivityProvider.jumpReportActivity(context, getPublisher().id, 8, cid);
                }
            }
        }).builder().show();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.cid);
        dest.writeLong(this.ugc_uid);
        dest.writeLong(this.ugc_id);
        dest.writeLong(this.parent_id);
        dest.writeParcelable(this.comment, flags);
        dest.writeParcelable(this.publisher, flags);
        dest.writeLong(this.create_time);
        dest.writeInt(this.like_count);
        dest.writeInt(this.is_like);
        dest.writeInt(this.is_author);
        dest.writeInt(this.comment_child_count);
        // Writes the nested replies with this class's own format. A null list round-trips as null,
        // and getChildComments replaces it.
        dest.writeTypedList(this.comment_child_list);
        dest.writeLong(this.reply_to_user_id);
        dest.writeString(this.reply_to_user_name);
        dest.writeFloat(this.hot_score);
        dest.writeString(this.nickname);
        dest.writeInt(this.listType);
    }

    /**
     * Reads fields in the same order writeToParcel writes them. The transient fields, noMore and
     * the presenter keep their defaults.
     */
    protected CommentItemBean(Parcel in) {
        this.cid = in.readLong();
        this.ugc_uid = in.readLong();
        this.ugc_id = in.readLong();
        this.parent_id = in.readLong();
        this.comment = in.readParcelable(CommentContent.class.getClassLoader());
        this.publisher = in.readParcelable(Publisher.class.getClassLoader());
        this.create_time = in.readLong();
        this.like_count = in.readInt();
        this.is_like = in.readInt();
        this.is_author = in.readInt();
        this.comment_child_count = in.readInt();
        // Uses this class's CREATOR recursively, so nested replies are rebuilt to any depth.
        this.comment_child_list = in.createTypedArrayList(CREATOR);
        this.reply_to_user_id = in.readLong();
        this.reply_to_user_name = in.readString();
        this.hot_score = in.readFloat();
        this.nickname = in.readString();
        this.listType = in.readInt();
    }

    public static final Parcelable.Creator<CommentItemBean> CREATOR = new Parcelable.Creator<CommentItemBean>() {
        @Override
        public CommentItemBean createFromParcel(Parcel source) {
            return new CommentItemBean(source);
        }

        @Override
        public CommentItemBean[] newArray(int size) {
            return new CommentItemBean[size];
        }
    };

    public static class CommentContent implements Parcelable, Serializable {
        public String text;
        public String img_url;
        public int type;

        public CommentContent() {
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order text, img_url, type must match the CommentContent Parcel constructor
            // below.
            dest.writeString(this.text);
            dest.writeString(this.img_url);
            dest.writeInt(this.type);
        }

        protected CommentContent(Parcel in) {
            this.text = in.readString();
            this.img_url = in.readString();
            this.type = in.readInt();
        }

        public static final Parcelable.Creator<CommentContent> CREATOR = new Parcelable.Creator<CommentContent>() {
            @Override
            public CommentContent createFromParcel(Parcel source) {
                return new CommentContent(source);
            }

            @Override
            public CommentContent[] newArray(int size) {
                return new CommentContent[size];
            }
        };
    }
}
