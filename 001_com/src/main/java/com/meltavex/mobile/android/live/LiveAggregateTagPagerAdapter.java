/*
 * Builds a horizontal pager of live tags in which each page holds one row of up to four tag cards,
 * each with a cover image and a name. setupPages inflates every page once at construction and
 * keeps it in pageViews. The pager callbacks then only attach and detach those stored views.
 * Tapping a card opens the tag's aggregate fragment through the BaseActivity cast from the
 * context.
 */
package com.meltavex.mobile.android.live;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.live.model.LiveAggregateTag;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.List;

public class LiveAggregateTagPagerAdapter extends PagerAdapter
{

    private Context context;

    private List<View> pageViews;

    /**
     * Set once in setupPages from the list size and never recomputed, so the adapter keeps the
     * page count of the list it was built with.
     */
    private int pageCount;

    private List<LiveAggregateTag> tags;
    private static final int DEFAULT_PAGE_SIZE = 4;

    private LayoutInflater inflater = null;

    /**
     * Needs a non-null BaseActivity context, since the inflater and the activity cast both use it
     * without a check.
     */
    public LiveAggregateTagPagerAdapter(Context context, List<LiveAggregateTag> liveAggregateTags) {
        inflater = LayoutInflater.from(context);
        setupPages(context, liveAggregateTags, DEFAULT_PAGE_SIZE);
    }

    /**
     * A null context leaves inflater null, so only an empty tag list avoids the inflate call
     * inside the page loop.
     */
    public LiveAggregateTagPagerAdapter(Context context, List<LiveAggregateTag> liveAggregateTags,
            int eachPageTagCount) {
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
        setupPages(context, liveAggregateTags, eachPageTagCount);
    }

    private BaseActivity activity;
    private void setupPages(final Context context, List<LiveAggregateTag> liveAggregateTags, int eachPageTagCount) {
        this.context = context;
        activity = (BaseActivity) context;
        this.tags = liveAggregateTags;

        pageViews = new ArrayList<View>();
        // Rounds the page count up, for example 6 tags at 4 per page gives 6 % 4 = 2, so 6 / 4 + 1
        // = 2 pages; a page size of 0 throws ArithmeticException.
        pageCount =
                liveAggregateTags.size() % eachPageTagCount == 0 ? liveAggregateTags.size()
                        / eachPageTagCount : liveAggregateTags.size() / eachPageTagCount + 1;
        for (int i = 0; i < pageCount; i++) {
            View pageView = inflater.inflate(R.layout.live_aggregate_horizontal_tag_item, null);
            LinearLayout linearLayout =
                    (LinearLayout) pageView.findViewById(R.id.live_aggregate_horizontal_list);
            // Page i covers tags [i * size, min(size * (i + 1), total)), so with 6 tags the second
            // page holds items 4 and 5.
            List<LiveAggregateTag> sublist =
                    liveAggregateTags.subList(i * eachPageTagCount, Math.min(eachPageTagCount
                            * (i + 1), liveAggregateTags.size()));
            if (sublist != null && sublist.size() > 0) {
                LinearLayout.LayoutParams listParams = null;
                // A row of exactly four stretches to the parent width, and shorter rows take
                // screenWidthForPortrait * n / 4, for example 3 tags on 1080 px give 810 px, which
                // keeps each card the width it has on a full page.
                if(sublist.size()==4){
                    listParams=  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                }else{
                   listParams =
                            new LinearLayout.LayoutParams(Variables.screenWidthForPortrait * sublist.size()
                                    / 4, LinearLayout.LayoutParams.WRAP_CONTENT);
                }
                for (int j = 0; j < sublist.size(); j++) {
                        final LiveAggregateTag liveTag =  sublist.get(j);
                    if (liveTag != null) {
                        LinearLayout tagItemLayout =
                                (LinearLayout) inflater.inflate(
                                        R.layout.live_aggregate_horizontal_sub_item_layout,
                                        null);
                            RoundedImageView headImage = (RoundedImageView)tagItemLayout
                                    .findViewById(R.id.live_star_person_item_head_img);
                            TextView nameText  = (TextView)tagItemLayout
                                    .findViewById(R.id.live_star_person_item_name);
                            // The same size is recomputed for every card; when it returns null the
                            // cover keeps the size from the layout file.
                            int[] wh = computeHeadSize();
                            if(wh != null) {
                                ViewGroup.LayoutParams params = headImage.getLayoutParams();
                                params.width = wh[0];
                                params.height = wh[1];
                                headImage.setLayoutParams(params);
                            }
                            // An empty cover URL or name leaves the view as inflated rather than
                            // clearing it.
                            if(!TextUtils.isEmpty(liveTag.tagCoverImgUrl)) {
                                headImage.loadImage(liveTag.tagCoverImgUrl);
                            }
                            if(!TextUtils.isEmpty(liveTag.tagName)) {
                                nameText.setText(liveTag.tagName);
                            }
                            tagItemLayout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Passes the tag id and name to LiveTagAggreateFragment
                                    // together with the fixed argument 1; no login or teen-mode
                                    // check is made here.
                                    LiveTagAggreateFragment.show(activity, liveTag.tagId, liveTag.tagName, 1);
                                }
                            });

                            LinearLayout.LayoutParams tagItemParams =
                                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                            LinearLayout.LayoutParams.WRAP_CONTENT);
                            // Weight 1 on every card makes the cards share the row width equally.
                            tagItemParams.weight = 1.0f;
                            tagItemLayout.setLayoutParams(tagItemParams);
                            linearLayout.setLayoutParams(listParams);
                            linearLayout.addView(tagItemLayout);
                        }
                    }
                }
            pageViews.add(pageView);
        }
    }

    /**
     * Returns a cover that is wider than it is tall. For example, with a 1080 px width and 10 dp
     * equal to 30 px, the width is (1080 - 60) / 4 - 30 = 225 and the height is 225 * 6 / 9 = 150.
     * The height is then capped at the pixel value of 60 dp, while the width is left uncapped.
     */
    public int[] computeHeadSize() {
        int totalWidth = Variables.screenWidthForPortrait - DisplayUtil.dpToPx(10.0f) * 2;
        int size = totalWidth / 4;
        size = size - DisplayUtil.dpToPx(10.0f);
        // Null signals that no positive size fits, so callers keep the layout's own dimensions.
        if(size <= 0) {
            return null;
        }
        int height = size * 6 / 9;
        if(height > DisplayUtil.dpToPx(60.0f)) {
            height = DisplayUtil.dpToPx(60.0f);
        }
        return new int[] {size, height};
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Looks up the stored page by position, which is the same view that instantiateItem
        // returned as the key.
        container.removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = pageViews.get(position);
        // Stored pages are attached again on later visits, so a leftover ViewPager parent is
        // removed first to keep addView from throwing IllegalStateException.
        if(view.getParent() instanceof ViewPager){
            ((ViewPager) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

}
