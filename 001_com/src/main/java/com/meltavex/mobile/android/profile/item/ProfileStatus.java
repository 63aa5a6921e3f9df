/*
 * Feed event for a profile status item that supplies the click listeners, the template and the
 * publishing data for newsfeed views. Much of its behaviour depends on origin data: the publish
 * model and the share title use the origin user and title when they are present. The rich title
 * and the template switch to the shared form when an origin title exists. The delete and forward
 * listeners are cached in fields; the reply and comment listeners are new on every call.
 */
package com.meltavex.mobile.android.profile.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPublishStatusModel;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.net.INetResponse;

public class ProfileStatus extends NewsfeedEvent {
    private View.OnClickListener deleteClickListener;
    private View.OnClickListener forwardClickListener;

    public ProfileStatus(NewsfeedItem item, MiniPublishFragment miniPublish) {
        super(item, miniPublish);
    }

    /**
     * The result arrives in ProfileStatus$7, which shows a toast and broadcasts on success; the OK
     * buttons of both confirmation dialogs call this.
     */
    void deleteStatus() {
        INetResponse iNetResponse = new ProfileStatus$7(this);
        ServiceProvider.m_statusRemove(newsfeedItem.getId(), iNetResponse, false);
    }


    @Override
    public final XiangModel getXiangModel() {
        long pid;
        String string;
        String spannableStringBuilder;
        String originUserName = newsfeedItem.getOriginUserName();
        long originUserId = newsfeedItem.getOriginUserId();
        // Origin data is used only if the name is non-null and the id is non-zero. For example, a
        // name with id 0 falls back to the item's own user id, name and title.
        if (originUserName == null || originUserId == 0) {
            pid = newsfeedItem.getUserId();
            string = newsfeedItem.getUserName();
            spannableStringBuilder = newsfeedItem.getTitle();
        } else {
            pid = originUserId;
            string = originUserName;
            spannableStringBuilder = newsfeedItem.getOriginTitle();
        }
        // The timestamp is read at call time, so each call builds a new model.
        XiangModel ret = new XiangPublishStatusModel(System.currentTimeMillis(),string,pid, null,spannableStringBuilder,getPlaceholderText());
        return ret;
    }

    @Override
    public final void addComment(Message message, INetResponse iNetResponse, long replyname) {
        ServiceProvider.m_statusAddComment(newsfeedItem.getId(), newsfeedItem.getUserId(), replyname, message.obj.toString(), iNetResponse, false, Methods.buildStatisticsTag(VarComponent.getRootActivity(), 0, true, 0), buildCommentStatistics(this, message.obj.toString()));
    }

    @Override
    public final void forwardStatus(Message message) {
        XiangModel model = getXiangModel();
        // An arg1 of 1 sets the flag; message.obj is cast straight to String.
        boolean flag = message.arg1 == 1;
        ServiceProvider.statusForward(model.toJson().toString(), (String) message.obj, newsfeedItem.getSourceId(), newsfeedItem.getUserId(), flag, false, null, false, forwardSource, buildForwardStatistics(this, 0));
    }
    @Override
    public final String getPlaceholderText() {
        // The origin hint overrides the item's own hint. For example, hints "a" and "b" give "b",
        // and two empty hints give an empty string.
        String commenthint = "";
        if(!TextUtils.isEmpty(newsfeedItem.getHintText())){
            commenthint = newsfeedItem.getHintText();
        }
        if(!TextUtils.isEmpty(newsfeedItem.getOriginHintText())){
            commenthint = newsfeedItem.getOriginHintText();
        }
        return commenthint;
	}
    
    @Override
    public final void fillShareModel(ShareModel shareModel) {
        super.fillShareModel(shareModel);
        String originUserName = newsfeedItem.getOriginUserName();
        long originUserId = newsfeedItem.getOriginUserId();
        shareModel.title = originUserName == null || originUserId == 0 ? newsfeedItem.getTitle() : newsfeedItem.getOriginTitle();
    }

    @Override
    protected final void fillActionMap() {
        // Exactly one entry is added: delete for deletable items, otherwise the dismiss action.
        if (newsfeedItem.canDelete) {
            this.actionMap.put(ACTION_DELETE, new ProfileStatus$3(this));
        } else {
            this.actionMap.put(dismissAction, new ProfileStatus$4(this));
        }
    }

    @Override
    public final View.OnClickListener getReplyClickListener() {
        return new ProfileStatus$9(this);
    }

    @Override
    public final View.OnClickListener getCommentClickListener() {
        return new ProfileStatus$8(this);
    }

    @Override
    public final View.OnClickListener getDeleteClickListener() {
        if (this.deleteClickListener == null) {
            this.deleteClickListener = new ProfileStatus$5(this);
        }
        return this.deleteClickListener;
    }

    @Override
    public final SpannableStringBuilder getRichTitle() {
        // Only emptiness of the origin title is tested here, unlike the name-and-id test used for
        // the publish model.
        if (TextUtils.isEmpty(newsfeedItem.getOriginTitle())) {
            return RichTextParser.getInstance().parse(VarComponent.getCurrentActivity(), newsfeedItem.getTitle());
        }
        return RichTextParser.getInstance().parse(VarComponent.getCurrentActivity(), newsfeedItem.getOriginTitle());
    }

    @Override
    public final View.OnClickListener getForwardClickListener() {
        if (this.forwardClickListener == null) {
            this.forwardClickListener = createPublishListener(false);
        }
        return this.forwardClickListener;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        if (TextUtils.isEmpty(newsfeedItem.getOriginTitle())) {
            return NewsfeedTemplate.STATUS;
        }
        return NewsfeedTemplate.SHARE_STATUS;
    }

    @Override
	protected final void bindViews(NewsfeedViewBinder vb) {
		// The forward button gets ProfileStatus$1, not the cached forward listener; both buttons
		// get new listeners on every bind.
		vb.forwardButton.setOnClickListener(new ProfileStatus$1(this));
		vb.resendButton.setOnClickListener(new ProfileStatus$2(this));
	}

    @Override
    public final View.OnClickListener createPublishListener(final boolean flag) {
        return new ProfileStatus$6(this);
    }
}
