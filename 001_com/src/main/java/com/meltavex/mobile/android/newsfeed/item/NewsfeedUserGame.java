/*
 * Models a shared game or app feed entry that only opens the app's web page. The constructor
 * caches the item's app data and real type, and the content listener reads them later. Comments
 * and favorites are turned off, and the only actions registered are like and delete. Binding
 * clears the card's root click, and for type 6002 it also clears the click on the share title.
 */
package com.meltavex.mobile.android.newsfeed.item;

import android.os.Message;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedTemplate;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.model.NewsfeedAppItem;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.utils.RichTextParser;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetResponse;

public class NewsfeedUserGame extends NewsfeedEvent {

    /**
     * The default 8201 is always replaced in the constructor by the item's real type.
     */
    int             feedType = 8201;

    /**
     * Read by the content listener; if it is null, the resulting exception is caught and printed
     * there.
     */
    NewsfeedAppItem appItem;

    private OnClickListener      deleteListener;

    private OnClickListener      favoriteListener;

    private OnClickListener      contentClickListener;

    public NewsfeedUserGame(NewsfeedItem newsfeedItem, MiniPublishFragment miniPublishFragment) {
        super(newsfeedItem, miniPublishFragment);
        appItem = newsfeedItem.getAppItem();
        feedType = newsfeedItem.getType();
    }

    @Override
    protected final void bindViews(NewsfeedViewBinder holder) {
    }

    /**
     * Does nothing; isCommentable returns false for this type.
     */
    @Override
    public final void addComment(Message msg, INetResponse response, long replyToUserId) {
    }

    @Override
    protected final void bindClickHandlers(NewsfeedViewBinder holder) {

        // Clears any root click handler so taps on the card itself do nothing from here.
        holder.rootView.setOnClickListener(null);
        
        // 6002: shared app feed with its own clickable title
        if (feedType == 6002) {
            // Both lookups are null-checked, so layouts without the share-app views are left
            // untouched.
            View mShareAppViewClick = holder.rootView
            .findViewById(R.id.feed_share_app_layout);
            if (mShareAppViewClick != null) {
                TextView mShareAppViewTitle = (TextView) mShareAppViewClick
                .findViewById(R.id.feed_share_app_title);
                if (mShareAppViewTitle != null) {
                    mShareAppViewTitle.setOnClickListener(null);
                }
            }
        }
    }
    
    @Override
    public final OnClickListener getClickListener() {
        // getContentClickListener also caches into the same field, so both getters return one
        // shared instance.
        if(contentClickListener == null){
            contentClickListener = getContentClickListener();
        }
        return contentClickListener;
    }

    @Override
    protected final void initActions() {
        // No share, comment or forward actions are registered for this type.
        if(canLike()){
            mActions.put(ACTION_LIKE, createLikeListener(feedItem.getLikeData()));
        }
        
        if (feedItem.isOwnFeed() && feedItem.isDeletable()) {
            mActions.put(ACTION_DELETE, createDeleteListener(feedItem));
        }
    }
    
    @Override
    protected final boolean canForward() {
        return true;
    }
    
    @Override
    public final boolean isCommentable() {
        return false;
    }
    
    @Override
    public final boolean canFavorite() {
        return false;
    }

    @Override
    public final OnClickListener getContentClickListener() {
        if(contentClickListener == null) {
            contentClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                        try {
                            // For type 6002 and for other types alike, the app URL opens in a web
                            // view with an empty title, and only when isFlag is false.
                            if (feedType == 6002) {
                                if(!appItem.isFlag) {
                                    BaseWebViewFragment.show(fragment.getActivity(), "",
                                            appItem.url);
                                }
                            } else {
                                if (!appItem.isFlag) {
                                    BaseWebViewFragment.show(fragment.getActivity(), "",
                                            appItem.url);
                                }
                            }      
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                }
            };
        }
        return contentClickListener;
    }

    @Override
    public final OnClickListener getDeleteListener() {
        // Returns null unless the feed is the user's own and deletable.
        if (deleteListener == null && feedItem.isOwnFeed() && feedItem.isDeletable()) {
            deleteListener = createDeleteListener(feedItem);
        }
        return deleteListener;
    }

    @Override
    public final OnClickListener getFavoriteListener() {
        // Returns null while canLike() is false and rechecks on later calls.
        if(favoriteListener == null && canLike()) {
            favoriteListener = createLikeListener(feedItem.getLikeData());
        }
        return favoriteListener;
    }

    @Override
    public final SpannableStringBuilder buildTitleText() {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // The title is parsed by RichTextParser and appended without a click span, unlike the blog
        // title.
        builder.append(RichTextParser.getInstance().parse(VarComponent.getApplicationContext(), feedItem.getTitle()));
        return builder;
    }

    @Override
    public final NewsfeedTemplate getTemplate() {
        return NewsfeedTemplate.SHARE_GAME;
    }
}
