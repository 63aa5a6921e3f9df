/*
 * Builds and wires one newsfeed entry for a shared photo. buildSourceText shows the first content
 * string as colored span text, or a string-resource fallback when that string is empty and the app
 * is not in simple mode. bindClicks makes the image open the first photo, the tag text open the
 * album, and the comment area open a photo comment screen built from the first entries of several
 * arrays. sendRequest reshares with a flag that depends on privacy being 0. The quick actions use
 * type 22, and attachViews adds the share item only for forwardable public feeds.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.comment.SharePhotoCommentModel;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedHolder;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.photo.PhotoNew;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.shareContent.SharePhotoCommentFragment;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.LinkAndEmotionParserUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedPageSharePhoto extends NewsfeedEvent {

    private NewsfeedPageSharePhoto(NewsfeedItem item) {
        super(item);
    }
    /**
     * Passes the item and the hosting mini-publish fragment to NewsfeedEvent.
     */
    public NewsfeedPageSharePhoto(NewsfeedItem item, MiniPublishFragment fragment) {
        super(item,fragment);
    }

    @Override
    public final SpannableStringBuilder buildSourceText() {
        SpannableStringBuilder ssb;

        ssb = new SpannableStringBuilder();
        int sourceStart = ssb.length();
        // Indexing [0] needs getContents() to return a non-null array with at least one slot.
        // TextUtils.isEmpty then covers a null or "" first element.
        if (!TextUtils.isEmpty(feedItem.getContents()[0])) {
            ssb.append(LinkAndEmotionParserUtil.getInstance().parse(VarComponent.getAppContext(),feedItem.getContents()[0]));
        } else if (!Variables.simpleMode) {
            ssb.append(VarComponent.getContext().getResources().getString(
                    2131099920));
        }
        int sourceEnd = ssb.length();
        // No listener is given here, unlike the blog and link spans, which open content when
        // clicked.
        TextViewClickableSpan statusClickableSpan = new TextViewClickableSpan(
                VarComponent.getResources().getColor(2131361794), null);
        
        // In simple mode with an empty caption nothing is appended, so start equals end. The guard
        // is needed because SpannableStringBuilder rejects zero-length SPAN_EXCLUSIVE_EXCLUSIVE
        // spans with an IllegalArgumentException.
        if (sourceStart != sourceEnd) {
            ssb.setSpan(statusClickableSpan, sourceStart, sourceEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    @Override
    public final void sendRequest(Message msg, INetResponse response) {
        // The third request-source argument is true only when feedItem's privacy equals 0, whereas
        // the blog and link entries always pass true. msg.obj must be a String.
        ServiceProvider.shareWithComment(feedItem.getSourceId(), feedItem.getSourceId(), feedItem.getSourceOwnerId(),
                (String) msg.obj, response, Methods.createRequestSource(VarComponent.getContext(),0,(feedItem.getPrivacy() == 0),0));
    }

    /* 设置点击事件 */
    @Override
    public final void bindClicks(NewsfeedHolder holder) {

        OnClickListener photoClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the first entry of getPhotoIds() for the from user, with fixed values 0L,
                // "" and 0. This throws if that array is empty.
                PhotoNew.startPhotoActivity(VarComponent.getContext(), item.getFromId(), item.getFromName(), 0L, "", item.getPhotoIds()[0], 0);
            }
        };
        holder.image0.setOnClickListener(photoClickListener);

        OnClickListener commentClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the first element of contents, thumbnail URLs and photo ids, so each of
                // those arrays needs at least one entry. getFromId is passed twice, and the
                // relation and time texts are built at click time.
                SharePhotoCommentModel model = new SharePhotoCommentModel(    item.getFeedId(),
                                                                              item.getActorId(),
                                                                              0,false,
                                                                      feedItem.getHeadUrl(),
                                                                              item.getActorName(),0,
                                                                      getTimeText().toString(),
                                                                              getRelationText().toString(),
                                                                              item.getContents()[0],
                                                                              item.getThumbnailUrls()[0],
                                                                              item.getTitle(),
                                                                              item.getSourceId(),
                                                                              item.getFromId(),
                                                                              item.getFromId(),
                                                                              item.getPhotoIds()[0],item.getAlbumId(),item.getAlbumName(),item.getAlbumPrivacy(),item.getAlbumOwnerName(),item.getPhotoCount(),item.getLargeImageUrl(),item.getOriginalImageUrl(),0,false);
                SharePhotoCommentFragment.showPhotoComments(VarComponent.getContext(), model);
            }
        };
        // The comment area opens photo comments, while image0 and tagText, bound separately, open
        // the photo and the album.
        holder.commentLayout.setOnClickListener(commentClickListener);
        holder.tagText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the album view using the album id and title, with every other optional
                // argument null or 0, an empty string and a final -100.
                PhotosNew.startPhotosActivity(VarComponent.getContext(), item.getFromId(), item.getFromName(), item.getAlbumId(), 0L, item.getTitle(), null, null, null, null, null, 0, "", 0, 0, -100);
            }
        });
    }
    @Override
    protected final void bindActions(NewsfeedHolder holder) {
        holder.likeItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sends type code 22 with the from and source ids and the share-photo strings. The
                // reportItem handler below sends the same ids with the collect strings.
                shareOrCollect(VarComponent.getContext(), 22, item.getFromId(), item.getSourceId(),
                        "分享照片", "分享");

            }
        });
        holder.reportItem.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                shareOrCollect(VarComponent.getContext(), 22, item.getFromId(), item.getSourceId(),
                        "收藏照片", "收藏");

            }
        });
        holder.deleteItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the same fixed mini-publisher arguments as in the blog and link
                // entries, and the publisher is opened with false.
                MiniPublisherMode mode = new MiniPublisherMode(true,100,false,true,null,false,-1);
                showMiniPublisher(mode,false);
            }
        });
        holder.shareItem.setOnClickListener(getShareClickListener());
    }
    @Override
    protected final void attachViews(NewsfeedHolder holder) {
        // The three fixed items are always added first, in this order.
        holder.quickAction.addActionItem(holder.deleteItem);
        holder.quickAction.addActionItem(holder.likeItem);
        holder.quickAction.addActionItem(holder.reportItem);

        // The share item is added only when feedItem can be forwarded and is public.
        if(( canForward(feedItem) && feedItem.isPublic())){
            holder.quickAction.addActionItem(holder.shareItem);
        }
    }

}
