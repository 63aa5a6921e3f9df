/*
 * A newsfeed event for a shared album on a profile list. It builds the title, summary, display
 * model and share model from the feed item, and hands out click listeners, each in its own
 * ProfileShareAlbum$N class, for photos, comments, sharing, favoriting and deletion. Deletion
 * always passes through a confirmation dialog whose confirm button calls requestDelete, which
 * sends the request; ProfileShareAlbum$8 handles the reply. The delete, favorite, share and photo
 * listeners are created once per instance and reused, while the comment listeners are created new
 * on each call.
 */
package com.meltavex.mobile.android.profile.item;

import android.content.Context;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.xiang.XiangModel;
import com.meltavex.mobile.android.newsfeed.xiang.XiangPhotoInfo;
import com.meltavex.mobile.android.newsfeed.xiang.XiangShareAlbumModel;
import com.meltavex.mobile.android.publisher.ShareModel;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetResponse;

public class ProfileShareAlbum extends NewsfeedEvent {
    /**
     * Each of these four listener fields stays null until its getter first runs, and is reused
     * after that.
     */
    private View.OnClickListener deleteListener;
    private View.OnClickListener favoriteListener;
    private View.OnClickListener shareListener;
    private View.OnClickListener photoListener;

    public ProfileShareAlbum(NewsfeedItem item, MiniPublishFragment miniPublishFragment) {
        super(item, miniPublishFragment);
    }

    @Override
    public final boolean allowsRetry() {
        return true;
    }

    @Override
    public final SpannableStringBuilder getTitleText() {
        SpannableStringBuilder sp = new SpannableStringBuilder();
        // The title is wrapped in 【】. For example, the title "Trip" gives 【Trip】, and a null title
        // gives 【null】.
        sp.append("【" + feedItem.getTitle() + "】");
        return sp;
    }

    @Override
    public final SpannableStringBuilder getSummary(Context mContext) {
        SpannableStringBuilder sp = new SpannableStringBuilder(mContext.getString(2131757344));
        return sp;
    }

    @Override
    public final XiangModel createModel() {
        String ownerName = feedItem.getAlbumOwnerName();
        long actorId = feedItem.getAlbumOwnerId();

        final XiangPhotoInfo photoInfo;
        String[] allImgList;
        allImgList = getImageUrls();
        // Without image URLs no photo info is built, and the model receives null. When photo
        // descriptions exist, only the first is used.
        if (allImgList != null) {
            photoInfo = new XiangPhotoInfo(allImgList, feedItem.getMediaIds(),
                    feedItem.getTitle(), feedItem.getAlbumId(),
                    feedItem.getPhotoDescriptions() != null ? feedItem.getPhotoDescriptions()[0] : null,
                    feedItem.getPhotoCount(), feedItem.getAlbumType());
        } else {
            photoInfo = null;
        }

        // The model is stamped with the current time and the album owner's name and id. The
        // trailing null and 1 are fixed arguments.
        return new XiangShareAlbumModel(System.currentTimeMillis(), ownerName,
                actorId, photoInfo, null, 1);
    }

    @Override
    public final void sendComment(Message message, INetResponse iNetResponse, long feedId) {
        // The comment text is read with message.obj.toString(), so obj must be non-null. The same
        // text also goes into the comment extra built by buildCommentExtra.
        ServiceProvider.shareAddComment(feedItem.getSharerId(), feedId, feedItem.getShareId(),
                message.obj.toString(), iNetResponse, Methods.getRequestExtra(
                        VarComponent.getCurrentActivity(), 0, true, 0), buildCommentExtra(this,
                        message.obj.toString()));
    }

    @Override
    protected final void addActions() {
        // Like and share actions are added only when the share status is 1, and like is left out
        // when actions are restricted. Delete is added whenever canDelete is set, whatever the
        // status.
        if (feedItem.getShareStatus() == 1) {
            if (!isActionRestricted()) {
                actionListeners.put(IMG_LIKE, createLikeListener(feedItem));
            }
            actionListeners.put(IMG_SHARE, new ProfileShareAlbum$3(this));

        }
        if (feedItem.canDelete) {
            actionListeners.put(ACTION_DELETE, new ProfileShareAlbum$4(this));

        }
    }

    @Override
    protected final void bindButtons(final NewsfeedViewBinder holder) {
        // The comment button sets click source 2 before opening comments. The share button only
        // shares once the publish state is 99. Both listeners are new on each bind.
        final View.OnClickListener listener = new ProfileShareAlbum$1(this);
        holder.commentButton.setOnClickListener(listener);
        holder.shareButton.setOnClickListener(new ProfileShareAlbum$2(this));
    }

    private void deleteShare() {
        final INetResponse response = new ProfileShareAlbum$8(this);
        // A profileListType of 1 sends tag 0, and any other value sends tag 1. ProfileShareAlbum$8
        // uses the same test when choosing its broadcast.
        int tag = (feedItem.profileListType == 1) ? 0 : 1;
        ServiceProvider.m_shareDelete(feedItem.getShareId(),
                tag, response, false);
    }

    // Lets the confirm dialog listeners start the private delete request.
    static void requestDelete(ProfileShareAlbum album) {
        album.deleteShare();
    }

    @Override
    public final View.OnClickListener getPhotoListener() {
        if (photoListener == null) {
            photoListener = new ProfileShareAlbum$10(this);
        }
        return photoListener;
    }

    @Override
    public final View.OnClickListener getAlbumCommentListener() {
        return new ProfileShareAlbum$9(this);
    }

    @Override
    public final View.OnClickListener getCommentListener() {
        return new ProfileShareAlbum$11(this);
    }

    @Override
    public final View.OnClickListener getDeleteListener() {
        if (deleteListener == null) {
            deleteListener = new ProfileShareAlbum$5(this);
        }
        return deleteListener;
    }

    @Override
    public final View.OnClickListener getFavoriteListener() {
        if (favoriteListener == null) {
            favoriteListener = new ProfileShareAlbum$6(this);
        }
        return favoriteListener;
    }

    @Override
    public final View.OnClickListener getShareListener() {
        if (shareListener == null) {
            shareListener = new ProfileShareAlbum$7(this);
        }
        return shareListener;
    }

    @Override
    public final void fillShareModel(ShareModel model) {
        super.fillShareModel(model);
        SpannableStringBuilder content = new SpannableStringBuilder();
        // The content prefers the share content, then the item description, and falls back to a
        // fixed resource string only when both are empty.
        if (!TextUtils.isEmpty(getShareContent())) {
            content = getShareContent();
        } else if (!TextUtils.isEmpty(feedItem.getDescription())) {
            content = new SpannableStringBuilder(feedItem.getDescription());
        }
        if (TextUtils.isEmpty(content)) {
            content.append(RenrenApplication.getContext().getString(2131757352));
        }
        model.content = content;
        // A share type of 0 falls back to the item's source type. For example, share type 0 with
        // source type 5 gives 5, while share type 3 stays 3.
        int shareType = feedItem.getShareType();
        model.shareType = shareType == 0 ? feedItem.getSourceType() : shareType;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.SHARE_MULI_IMAGE;
    }

}
