/*
 * Fills a blog-style feed row from a NewsfeedEvent. initViews caches the row's views in fields,
 * and bindData reads those fields, so it relies on initViews having run first. bindData sets the
 * title and content text, their visibility, and the click, touch and long-click handlers. It also
 * clears the cover background when a cover image source exists.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedOnTouchListener;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class BlogViewBinder extends NewsfeedViewBinder  {
    public TextView content;
    public TextView blogTitle;
    public View blogContainer;
    private LinearLayout coverLayout;

    public BlogViewBinder(int type, BaseFragment fragment) {
        super(type, fragment);
    }

    @Override
    protected final void initViews(View view) {
        content = (TextView)view.findViewById(R.id.content);
        blogContainer = view.findViewById(R.id.blog_container);
        blogTitle = (TextView)view.findViewById(R.id.blog_title);
        coverLayout = (LinearLayout) view.findViewById(R.id.cover_layout);
    }

    @Override
    protected final void bindData(NewsfeedEvent item) {
        String pathPrefix;
        String originUrl = NewsfeedImageHelper.getCoverSource(item.getFeedItem());
        String cover= imageHelper.buildImageUrl(NewsfeedImageHelper.PhotoType.SINGLE_NOMAL, originUrl);
        // A source not starting with "http" is treated as a local path and wrapped with the file
        // scheme, so "/sdcard/a.jpg" is wrapped while a value beginning "https" passes through
        // unchanged. A null cover stays null.
        if(null!=cover&&!cover.startsWith("http")){
            pathPrefix = RecyclingUtils.Scheme.FILE.wrap(cover);
        }else{
            pathPrefix = cover;
        }
        item.getFeedItem();
        clearCoverBackground(pathPrefix);
        blogContainer.setOnClickListener(item.getClickListener());
        content.setOnClickListener(item.getClickListener());
        SpannableStringBuilder title = item.getFeedItem().getSpannableTitle();
        if(!TextUtils.isEmpty(title)){
            blogTitle.setOnClickListener(item.getClickListener());
            blogTitle.setText(title);
            blogTitle.setVisibility(View.VISIBLE);
            blogTitle.setOnLongClickListener(super.createLongClickListener(title.toString()));
        }else{
            blogTitle.setVisibility(View.GONE);
        }
        CharSequence msg;
        // Source type 4 shows a fixed string resource in place of the item's own content text.
        if(item.getFeedItem().getSourceType()==4){
            msg = NewsfeedUtils.getString(R.string.newsfeed_share_blog_default_content);
        }else{
            msg = item.getFeedItem().getContentText();
        }
        if (!TextUtils.isEmpty(msg)) {
            content.setVisibility(View.VISIBLE);
            int dimension = (int) RenrenApplication.getContext().getResources().getDimension(R.dimen.newsfeed_default_padding_sixteen);
            // Text is limited to 3 lines within the portrait screen width less the padding
            // dimension on both sides; for example, a 1080px screen with 48px padding gives 984px.
            setEllipsizedText(content, msg, 3,
                    Variables.screenWidthForPortrait - 2 * dimension, Methods.dpToPx(75));
            // With touchDisabled set, null is passed, so a reused view keeps no touch listener
            // from an earlier bind.
            content.setOnTouchListener(item.touchDisabled ? null:new NewsfeedOnTouchListener());
            content.setOnLongClickListener(super.createLongClickListener(msg.toString()));
        } else {
            content.setVisibility(View.GONE);
        }
    }


    /**
     * Only a non-empty source clears the cover layout's background; null or empty leaves whatever
     * background it already had.
     */
    public final void clearCoverBackground(String src) {
        if (!TextUtils.isEmpty(src)) {
            coverLayout.setBackground(null);
        }
    }
}
