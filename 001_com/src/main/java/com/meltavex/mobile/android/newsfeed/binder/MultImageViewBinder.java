/*
 * Binds a newsfeed entry that shows several photos. initSubViews looks up the grid, pager, tip and
 * topic views and routes grid taps to onImageClick; bindExtra then fills the nine-grid adapter for
 * each event and decides whether the tip and the gift button show. A tap on a grid cell either
 * opens the entry's detail (the last cell, when there are more photos than the grid holds) or
 * launches the photo viewer at that cell's media id. setChartTopics lays topic chips out as one
 * first row plus wrapped hidden rows behind an expand arrow, and keeps the expanded state in the
 * hidden container's tag. Every other method reads views that initSubViews assigns, so it has to
 * run first.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.view.ViewGroup;
import com.meltavex.mobile.android.newsfeed.ImageViewSetting;
import com.meltavex.mobile.android.newsfeed.MultImageViewPager;
import com.meltavex.mobile.android.newsfeed.MultiImageHorizontalScrollView;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.adapter.NineGridViewAdapter;
import com.meltavex.mobile.android.newsfeed.item.ChartTopicItem;
import com.meltavex.mobile.android.newsfeed.model.NineGridImageInfo;
import com.meltavex.mobile.android.newsfeed.view.NineGridView;
import com.meltavex.mobile.android.photo.NewsFeedPhotoActivity;
import com.meltavex.mobile.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.RecycleBin;

import java.util.ArrayList;
import java.util.List;

public class MultImageViewBinder extends NewsfeedViewBinder {

    private FrameLayout imageContainer;
    public NineGridView nineGridView;
    public NineGridViewAdapter nineGridAdapter;
    private RecycleBin recycleBin;
    public TextView imageTip;
    /** The photo pager and its thumbnail strip (detail layouts only; null elsewhere). */
    public MultImageViewPager viewPager;
    public MultiImageHorizontalScrollView thumbnailScrollView;

    private LinearLayout  chartTopicLayout;
    private LinearLayout  firstLineStampsLayout;
    /**
     * Holds the wrapped topic rows; its tag is the topic list while expanded and null while
     * collapsed, and renderChartTopics reads it to restore that state.
     */
    private LinearLayout  hiddenLinesLayout;
    private ImageView expandButton;

    private int pendingCount;
    private static final  String TAG3="MultImageViewBinder";
    public MultImageViewBinder(int type, BaseFragment fragment) {
        super(type, fragment);
    }

    /**
     * Opens the entry's detail unless the event has clicks disabled; bindExtra uses it as the
     * image tip's click handler.
     */
    private void openNewsfeedItem(final NewsfeedEvent event, final NewsfeedItem mTitle, View v) {
        if (event.clickDisabled) {
            return;
        }
        imageHelper.openDetail(mTitle, false);
    }

    /**
     * 点击多图时
     */
    private void onImageClick(View v, int position, NewsfeedEvent event, List items ) {
        // Nothing happens when the event is null or its clicks are disabled, and nothing when it
        // has no feed item.
        if(event != null && !event.clickDisabled){
            final NewsfeedItem response = event.getFeedItem();
            if (response != null ) {
                // The last cell stands for the overflow: with a max size of 9 and 12 photos, a tap
                // at position 8 opens the detail; with exactly 9 photos, position 8 opens the
                // viewer like any other cell.
                if(position == nineGridView.getMaxSize() - 1 && response.getPhotoCount() > nineGridView.getMaxSize()){
                    imageHelper.openDetail(response, false);
                }else {
                    // Before the viewer starts, a feed-to-detail statistic is logged and the
                    // tapped view's captured on-screen info is stored on the application object.
                    StatisticsManager.logFeedToDetail("2");
                    if (NewsfeedEvent.shouldLogClick(response)) {
                        OpLog.create("Af").setAction("Ba").setExtra(response.getButtonTag()).submit();
                    }
                    ((RenrenApplication) VarComponent.getCurrentActivity().getApplication())
                            .setLaunchViewInfo(Methods.captureViewInfo(v));
                    // The grid position indexes the media id array directly, so grid cells must
                    // stay in the same order as getMediaIds.
                    final long photoId = response.getMediaIds()[position];
                    // The owner passed is the from id when it is non-zero, otherwise the actor id;
                    // the name likewise falls back to the actor name when the from name is empty.
                    NewsFeedPhotoActivity.launch(VarComponent.getCurrentActivity(),
                            response.getFromId() != 0 ? response
                                    .getFromId() : response.getActorId(),
                            TextUtils.isEmpty(response.getFromName()) ? response
                                    .getActorName() : response.getFromName(),
                            response.getSourceId(), response.getDisplayTitle(),
                            photoId, 0, v, response.getMediaIds(),
                            event.getPhotoSourceInfo());
                }
            }
        }

    }

    /**
     * Flips the hidden rows between shown and gone and swaps the arrow; the tag is set to the list
     * only when the rows are shown, which is how renderChartTopics later recognises an expanded
     * list.
     */
    private void  toggleExpand(final ArrayList<ChartTopicItem>chartTopicItem,View v){
        if(hiddenLinesLayout.getVisibility()==View.VISIBLE){
            hiddenLinesLayout.setVisibility(View.GONE);
            expandButton.setImageResource(R.drawable.newsfeed_sort_arrow_down );
            hiddenLinesLayout.setTag(null);
        }else {
            hiddenLinesLayout.setVisibility(View.VISIBLE);
            expandButton.setImageResource(R.drawable.newsfeed_sort_arrow_up );
            hiddenLinesLayout.setTag(chartTopicItem);
        }
    }

    /**
     * Rebuilds every chip on each call, so the children from any earlier bind are removed first
     * and nothing is reused.
     */
    private void renderChartTopics( final ArrayList<ChartTopicItem>chartTopicItem) {
        firstLineStampsLayout.removeAllViews();
        hiddenLinesLayout.removeAllViews();
        // The comparison is by reference: a new list with the same contents comes back collapsed.
        if(hiddenLinesLayout.getTag()!=null&&hiddenLinesLayout.getTag()==chartTopicItem){
            hiddenLinesLayout.setVisibility(View.VISIBLE);
            expandButton.setImageResource(R.drawable.newsfeed_sort_arrow_up );
        }else {
            hiddenLinesLayout.setVisibility(View.GONE);
            expandButton.setImageResource(R.drawable.newsfeed_sort_arrow_down );
        }

        final  int   arrowWidth=RenrenApplication.getContext().getResources().getDrawable(R.drawable.newsfeed_sort_arrow_down).getIntrinsicWidth();
        // The first row keeps room for the arrow: screen width minus 20dp on each side, a 15dp gap
        // and the arrow's own width; the next line is the same without the gap and arrow.
        int  firstLineMaxWidth = Variables.screenWidthForPortrait -Methods.dpToPx(20)- Methods.dpToPx(20) -Methods.dpToPx(15)-arrowWidth ;
        int   firstLineLimMaxWidth = Variables.screenWidthForPortrait-Methods.dpToPx(20)-Methods.dpToPx(20);
        // Hidden rows never show an arrow, so they get the full width minus the two 20dp sides.
        int  restLineMaxWidth=Variables.screenWidthForPortrait-Methods.dpToPx(20)-Methods.dpToPx(20);
        int  index=0;
       int  allNum=chartTopicItem.size();
        int lineTotalWidth=0;
        // index lives outside the loop so that, after a break, it points at the first topic that
        // did not fit; the hidden rows continue from there.
        for( index=0;index<chartTopicItem.size();index++){
            final  ChartTopicItem topicItem=chartTopicItem.get(index);
            final    TextView contentView = new TextView(activity);
            contentView.setText(topicItem.name);
            contentView.setPadding(Methods.dpToPx(9),Methods.dpToPx(6),Methods.dpToPx(9),Methods.dpToPx(6));
            contentView.setTextColor(activity.getResources().getColor(R.color.vc_0_0_1_newsfeed_item_black));
            contentView.setTextSize(12);
            contentView.setSingleLine();
            contentView.setEllipsize(TextUtils.TruncateAt.END);
            // Chips ellipsize past the first row's width less 5dp, so one long name cannot run
            // beyond a row.
            contentView.setMaxWidth(firstLineMaxWidth-Methods.dpToPx(5));
            contentView.setIncludeFontPadding(false);
            contentView.setGravity(Gravity.CENTER);
            contentView.setBackgroundResource(R.drawable.newsfeed_chart_topic_bg);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (topicItem.type == 4) {
                        if (topicItem.name != null && topicItem.name.equals("哈哈镜")) {
                            OpLog.create("Ck").setAction("Aa").setExtra("MAMI").submit();
                        }

                        if (topicItem.name != null && topicItem.name.equals("橘子红了")) {
                            OpLog.create("Ck").setAction("Aa").setExtra("SINNEL-RED").submit();
                        }
                    }
                    PhotoStampOrTagGatherFragment.start(activity, topicItem.normalId, topicItem.name, topicItem.type);
                }
            });

            // Widths are estimated, not laid out: text paint width plus 9dp padding on each side
            // plus the 5dp right margin. With 1dp = 2px and 60px of text this adds 60 + 18 + 18 +
            // 10 = 106px to the running total.
            int    textWidth=(int)(contentView.getPaint().measureText(topicItem.name));
            contentView.setMinimumWidth(Methods.dpToPx(9)+(textWidth)+Methods.dpToPx(9));
            lineTotalWidth=lineTotalWidth+textWidth+Methods.dpToPx(5)+Methods.dpToPx(9)+Methods.dpToPx(9);

            if(lineTotalWidth<=firstLineMaxWidth){
                LinearLayout.LayoutParams   params=new    LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,0,Methods.dpToPx(5),0);
                contentView.setLayoutParams(params);
                firstLineStampsLayout.addView(contentView);
            }else  {
                // 最后一个话题在不显示展开按钮时可以占满整行
                if(lineTotalWidth>firstLineMaxWidth&&lineTotalWidth<=firstLineLimMaxWidth&&index+1==chartTopicItem.size()){
                    LinearLayout.LayoutParams   params=new    LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0,0,Methods.dpToPx(5),0);
                    contentView.setLayoutParams(params);
                    firstLineStampsLayout.addView(contentView);
                }else {
                  // Stops at the first chip that does not fit; shorter chips after it are not
                  // back-filled into the first row.
                  break;
                }
            }
        }

        // restNum counts the topics left for the hidden rows; it is zero when every chip fit.
        int  restNum=allNum  -index;
        if( index<chartTopicItem.size()) {
            expandButton.setVisibility(View.VISIBLE);
            // The listener captures this list, so toggling stores the list being shown as the
            // expanded marker.
            expandButton.setOnClickListener((View v)->toggleExpand(chartTopicItem,v));
            // Each pass builds one horizontal row and fills it until the next chip would overflow.
            while(restNum>0){
                LinearLayout.LayoutParams  params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.gravity= Gravity.CENTER_VERTICAL;
                params.setMargins(0, Methods.dpToPx(5),0,0);
                LinearLayout  hiddenLineLayout=new LinearLayout(activity);
                hiddenLineLayout.setLayoutParams(params);
                hiddenLineLayout.setOrientation(LinearLayout.HORIZONTAL);
                int    lineWidth=0;
                for(  ;index<chartTopicItem.size();index++){
                    final  ChartTopicItem topicItem=chartTopicItem.get(index);
                    final    TextView contentView = new TextView(activity);
                    contentView.setText(topicItem.name);
                    contentView.setPadding(Methods.dpToPx(9),Methods.dpToPx(6),Methods.dpToPx(9),Methods.dpToPx(6));
                    contentView.setTextColor(activity.getResources().getColor(R.color.vc_0_0_1_newsfeed_item_black));
                    contentView.setTextSize(12);
                    contentView.setSingleLine();
                    contentView.setEllipsize(TextUtils.TruncateAt.END);
                    contentView.setMaxWidth(firstLineMaxWidth-Methods.dpToPx(5));
                    contentView.setIncludeFontPadding(false);
                    contentView.setGravity(Gravity.CENTER);
                    contentView.setBackgroundResource(R.drawable.newsfeed_chart_topic_bg);
                    contentView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (topicItem.type == 4) {
                                if (topicItem.name != null && topicItem.name.equals("哈哈镜")) {
                                    OpLog.create("Ck").setAction("Aa").setExtra("MAMI").submit();
                                }

                                if (topicItem.name != null && topicItem.name.equals("橘子红了")) {
                                    OpLog.create("Ck").setAction("Aa").setExtra("SINNEL-RED").submit();
                                }
                            }
                            PhotoStampOrTagGatherFragment.start(activity, topicItem.normalId, topicItem.name, topicItem.type);
                        }
                    });
                    int   textWidth=(int)contentView.getPaint().measureText(topicItem.name);
                    contentView.setMinimumWidth(Methods.dpToPx(9)+(textWidth)+Methods.dpToPx(9));
                    lineWidth=lineWidth+textWidth+Methods.dpToPx(5)+Methods.dpToPx(9)+Methods.dpToPx(9);
                    // A chip that alone is wider than a row is still added to an empty row, so
                    // each pass takes at least one topic. The chip that overflows is dropped and
                    // rebuilt on the next pass, because the break leaves index on it.
                    if(lineWidth>restLineMaxWidth&&hiddenLineLayout.getChildCount()>0){
                        break;
                    }
                    LinearLayout.LayoutParams   childParam=new    LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                    childParam.setMargins(0,0,Methods.dpToPx(5),0);
                    contentView.setLayoutParams(childParam);
                    hiddenLineLayout.addView(contentView);

                }
                // Recomputed from index, so the outer loop ends once the inner loop reaches the
                // end of the list.
                restNum=chartTopicItem.size()-index;
                hiddenLinesLayout.addView(hiddenLineLayout);
            }
        }else {
            // With every chip on the first row the arrow is hidden and its listener cleared, so a
            // rebound view keeps no toggle tied to an earlier list.
            expandButton.setVisibility(View.GONE);
            expandButton.setOnClickListener(null);
        }
    }

    /**
     * 设置相关话题
     * @param chartTopicItem
     */
    public void setChartTopics(final    ArrayList<ChartTopicItem> chartTopicItem) {
     // A null or empty list only hides the topic area; the old chips stay until the next non-empty
     // call rebuilds them.
     if(chartTopicItem==null||chartTopicItem.size()==0){
            chartTopicLayout.setVisibility(View.GONE);
            return;
        }
        renderChartTopics(chartTopicItem);
        chartTopicLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void bindExtra(final NewsfeedEvent event) {
        NewsfeedItem item = event.getFeedItem();
        // The grid's tag holds the bound item and is only written when it changes.
        if (nineGridView.getTag() != item) {
            nineGridView.setTag(item);
        }
        // The adapter gets the event, the image infos built from the item and the full photo
        // count, which may exceed the grid size; setAdapter runs on every bind so the grid redraws
        // from the new data.
        nineGridAdapter.setData(event,NineGridImageInfo.buildFromItem(item,event), item.getPhotoCount());
        nineGridView.setAdapter(nineGridAdapter);


        if (!TextUtils.isEmpty(event.imageTipText)) {
            if(event.getFeedTypeId() == 4003){
                imageTip.setVisibility(event.clickDisabled ? View.GONE : View.GONE);
            }else{
                imageTip.setVisibility(View.GONE);
            }

            imageTip.setText(event.imageTipText);
            // Items of type 1622 get no click listener on the tip.
            if(item.getType()!=1622){
                imageTip.setOnClickListener((View v)->openNewsfeedItem(event, item,v));
            }
        } else {
            imageTip.setVisibility(View.GONE);
        }
        // 这几种类型不显示礼物按钮
        if(event.getFeedTypeId() == 2013 || event.getFeedTypeId() == 4003 || event.getFeedTypeId() == 1622) {
            giftTextView.setVisibility( View.GONE);

        }else {
            // Every other feed type binds the gift button through the base class.
            bindGiftButton(event);
        }

    }

    @Override
    protected SpannableStringBuilder getContentText(NewsfeedEvent event) {
        SpannableStringBuilder tmp = null;
        if(!TextUtils.isEmpty(event.getContentSpannable())){
            tmp = event.getContentSpannable();
        }else if(!TextUtils.isEmpty(event.getFeedItem().getSpannableTitle())){
            tmp = event.getFeedItem().getSpannableTitle();
        }
        if (TextUtils.isEmpty(tmp)) {
            if (imageController.isEnabled()) {
                tmp = new SpannableStringBuilder("");
                tmp.append(String.format(RenrenApplication.getContext().getString(R.string.vc_0_0_1_newsfeed_upload_photo_more),event.getFeedItem().getPhotoCount()));
            }
        }
        return tmp;
    }

    /**
     * Shows the photos in the pager with the thumbnail strip (one photo: no strip) instead of the
     * grid; the pager takes the first photo's display size.
     */
    public void setImages(String[] urls, int[] widths, int[] heights) {
        // Layouts without a pager return here and leave the grid as it was.
        if (viewPager == null) {
            return;
        }
        // A null array counts as zero photos, which hides the pager as well as the grid.
        int count = urls == null ? 0 : urls.length;
        nineGridView.setVisibility(View.GONE);
        viewPager.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (thumbnailScrollView != null) {
            thumbnailScrollView.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        }
        if (count > 0) {
            // Missing or empty size arrays pass 0 by 0 to calcCommentImageSetting.
            int width = widths != null && widths.length > 0 ? widths[0] : 0;
            int height = heights != null && heights.length > 0 ? heights[0] : 0;
            ImageViewSetting setting = imageHelper.calcCommentImageSetting(width, height, true);
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();
            // Without layout params the pager keeps its current size.
            if (params != null) {
                params.width = setting.width;
                params.height = setting.height;
                viewPager.setLayoutParams(params);
            }
        }
        if (imageTip != null) {
            imageTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initSubViews(View rootView) {
        // Each lookup runs once per holder; findViewById yields null for ids the inflated layout
        // lacks, which setImages checks for the pager and the strip.
        imageContainer = (FrameLayout) rootView
                .findViewById(R.id.imageContainer);
        nineGridView=(NineGridView)rootView.findViewById(R.id.multimage_reversion_nine_gridview);
        viewPager = (MultImageViewPager) rootView.findViewById(R.id.image_pager);
        thumbnailScrollView = (MultiImageHorizontalScrollView) rootView.findViewById(R.id.horizontalScrollView);
        imageTip = (TextView) rootView.findViewById(R.id.image_tip);
        chartTopicLayout=(LinearLayout) rootView.findViewById(R.id.newsfeed_chart_topic_layout);
         firstLineStampsLayout=(LinearLayout) rootView.findViewById(R.id.newsfeed_chart_topic_first_line_stamps_layout);
        hiddenLinesLayout=(LinearLayout) rootView.findViewById(R.id.newsfeed_chart_topic_hidden_lines_controlled_by_expand_button);
        expandButton=(ImageView) rootView.findViewById(R.id.newsfeed_chart_topic_expand_button);
        // The arrow starts pointing down, matching the collapsed state.
        expandButton.setImageResource(R.drawable.newsfeed_sort_arrow_down );
        recycleBin = new RecycleBin();
        nineGridAdapter=new NineGridViewAdapter(activity,null);
        // Each grid tap hands back the event bound to that grid, so onImageClick acts on the
        // tapped entry rather than on a field of this binder.
        nineGridView.setOnItemClickListener((v, position, eventNew, items)->onImageClick(v,position,eventNew,items));
        super.addCachedView(nineGridView);

    }

}
