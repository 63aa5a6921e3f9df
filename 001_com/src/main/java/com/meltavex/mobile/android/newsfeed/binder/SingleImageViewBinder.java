/*
 * Binds one single-photo newsfeed entry to its row views. initSubViews looks up every child view
 * once. Each later bindExtra call then sizes and loads the main image and wires its click and
 * long-click to the full photo viewer. It also refreshes the voice player, check-in ad, gift
 * button, chart topics and photo tags. GIF playback is switched from outside through startGif and
 * stopGif, which reuse the URL and setting cached by the last bindImage and flip static flags
 * shared by every instance. Tag layouts keep the PhotoTagItem they were built for as their view
 * tag, so rebinding the same item repositions the existing tag views instead of rebuilding them.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageController;
import com.meltavex.mobile.android.newsfeed.ImageViewSetting;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.newsfeed.item.ChartTopicItem;
import com.meltavex.mobile.android.newsfeed.item.NewsfeedUserSharePhoto;
import com.meltavex.mobile.android.newsfeed.model.PhotoTagItem;
import com.meltavex.mobile.android.photo.NewsFeedPhotoActivity;
import com.meltavex.mobile.android.photo.PhotoTagView;
import com.meltavex.mobile.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;
import com.meltavex.mobile.android.photo.tag.AtTag;
import com.meltavex.mobile.android.photo.tag.CommentTag;
import com.meltavex.mobile.android.profile.item.ProfileSharePhoto;
import com.meltavex.mobile.android.publisher.photo.PhotoManager;
import com.meltavex.mobile.android.publisher.photo.stamp.Stamp;
import com.meltavex.mobile.android.publisher.photo.stamp.StampPaser;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.statisticsLog.StatisticsManager;
import com.meltavex.mobile.android.ui.base.AudioComponentView;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.BorderRelativeLayout;
import com.meltavex.mobile.android.view.IconImageView;
import com.meltavex.mobile.android.view.RoteProgressBar;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class SingleImageViewBinder extends NewsfeedViewBinder implements
        ImageController.ModeAutoChangeListener {
    private static final String TAG5 = "SingleImageViewBinder";
    /** 大图浏览打开时拦截返回键; 新鲜事页重新显示时清掉 */
    public static boolean interceptBack = false;
    private static final boolean DEBUG_ENABLED = false;
    /**
     * Static, so it switches the floating stamp button for every binder at once; setChartTopics
     * calls showFloatingButton only while both this flag and the stamp-floating setting are on.
     */
    public static boolean floatingButtonEnabled;

    /**
     * Parent of the image, gif controls, tag layouts, voice view and floating button; those
     * children are looked up inside it, while the chart topic views come from the whole row.
     */
    public View imageRegion;
    public AudioComponentView voiceStatusView;
    public IconImageView mainImageView;
    /** The image view (mainImageView), under the name the comment pages use. */
    public IconImageView imageView;
    public FrameLayout imageContainer;
    public FrameLayout atTagLayout;
    public FrameLayout commentTagLayout;
    public ImageView gifButton;
    public RoteProgressBar gifLoadingBar;
    /**
     * Floating stamp button whose visibility, click handler and fade are set by
     * showFloatingButton, scheduleFadeButton, hideFadeButton and setChartTopics.
     */
    private RelativeLayout floatingUseButton;
    private TextView audioPlayTimeView;
    /**
     * Built on the first fade and reused for every later fade of the floating button.
     */
    private AlphaAnimation fadeAnimation;
    /**
     * Created lazily by scheduleFadeButton and kept, so the same instance can be removed from the
     * handler before it is posted again.
     */
    private AlphaAnimationRunnable fadeRunnable;
    /**
     * The binder's own copy of the bound event's chart topics, refilled by setChartTopics and read
     * by showFloatingButton.
     */
    private ArrayList<ChartTopicItem> chartTopicItems = new ArrayList<ChartTopicItem>();
    private LinearLayout chartTopicLayout;
    private LinearLayout firstLineStampsLayout;
    private LinearLayout hiddenLinesLayout;
    private ImageView expandButton;
    /**
     * Turns the stamp-info JSON received in loadStampList into a Stamp.
     */
    private StampPaser stampParser;
    public View checkInAdView; // check in adView
    private BorderRelativeLayout borderLayout; // check_in adView 中的布局

    /**
     * Square side that applyImageSetting gives the image and its container: two thirds of the
     * portrait width less 15dp, with the division done first. For a 1080px width and 45px for 15dp
     * it is (1080 - 45) / 3 * 2 = 345 * 2 = 690.
     */
    private final int imageSize = (Variables.screenWidthForPortrait - Methods.dpToPx(15)) / 3 * 2;
    /**
     * Pixel size of the first image of the last bound item, set in bindImage and read by
     * bindExtra, startGif and stopGif.
     */
    private int imageWidth = 0;
    private int imageHeight = 0;
    /**
     * First entry of the item's gif values; startGif and stopGif do nothing unless it is 1.
     */
    private int imageScale = 0;
    /** 有一项在列表里自动播放 gif */
    public static boolean gifPlaying = false;
    /** Same as gifPlaying, under the names the feed and profile scroll listeners read. */
    public static boolean isPlaying = false;
    /**
     * Set and cleared together with gifPlaying and isPlaying in startGif and stopGif.
     */
    public static boolean anyPlaying = false;
    /** 列表里有本地发布中的假新鲜事; 发布结果替换后清除 */
    public static boolean hasPublishTag = false;
    /**
     * URL and setting from the last bindImage, kept so startGif can load the gif and stopGif can
     * rebind the still image without the event.
     */
    private String gifUrl;
    private ImageViewSetting gifSetting;

    public SingleImageViewBinder(int resId, BaseFragment fragment) {
        super(resId, fragment);
    }

    /**
     * Runs once for the row view and must come before any bind, since every other method uses the
     * fields it fills.
     */
    @Override
    protected void initSubViews(View view) {
        imageRegion = view
                .findViewById(R.id.newsfeed_image_region);

        audioPlayTimeView = (TextView) view
                .findViewById(R.id.audioPlayTime);
        mainImageView = (IconImageView) imageRegion
                .findViewById(R.id.share_gray_image);
        // Both fields refer to the same view object, so calls through either reach the same
        // widget.
        imageView = mainImageView;
        gifButton = (ImageView) imageRegion
                .findViewById(R.id.newsfeed_btn_gif);
        gifLoadingBar = (RoteProgressBar) imageRegion
                .findViewById(R.id.newsfeed_gif_loading);
        imageContainer = (FrameLayout) imageRegion
                .findViewById(R.id.imageContainer);
        atTagLayout = (FrameLayout) imageRegion
                .findViewById(R.id.photo_at_tag_layout);
        commentTagLayout = (FrameLayout) imageRegion
                .findViewById(R.id.photo_comment_tag_layout);
        floatingUseButton = (RelativeLayout) imageRegion.findViewById(R.id.newsfeed_chart_topic_floating_use_btn_for_single_image);
        chartTopicLayout = (LinearLayout) view.findViewById(R.id.newsfeed_chart_topic_layout);
        firstLineStampsLayout = (LinearLayout) view.findViewById(R.id.newsfeed_chart_topic_first_line_stamps_layout);
        hiddenLinesLayout = (LinearLayout) view.findViewById(R.id.newsfeed_chart_topic_hidden_lines_controlled_by_expand_button);
        expandButton = (ImageView) view.findViewById(R.id.newsfeed_chart_topic_expand_button);
        // The arrow starts pointing down, the collapsed state that buildChartTopicViews also
        // restores when the hidden lines are closed.
        expandButton.setImageResource(R.drawable.newsfeed_sort_arrow_down);

        super.addCachedView(mainImageView);

        voiceStatusView = (AudioComponentView) imageRegion.findViewById(R.id.voice_pic_status_controller_below);

        // The initial setting is a square at the helper's current screen width with center crop;
        // applyImageSetting still sizes the views to imageSize, not to this bound.
        int bound = imageHelper.screenWidth;
        applyImageSetting(new ImageViewSetting(0, 0, bound, bound, ImageView.ScaleType.CENTER_CROP));

        stampParser = new StampPaser(activity);

    }

    /**
     * Returns null when the event disables clicks, so setOnClickListener(null) in bindImage drops
     * a listener left from an earlier item. The listener opens NewsFeedPhotoActivity at position 0
     * with the first media id and the whole id array. The item therefore needs at least one media
     * id, or getMediaIds()[0] throws.
     */
    private View.OnClickListener createClickListener(final NewsfeedEvent event) {
        if (event.clickDisabled) {
            return null;
        }
        final NewsfeedItem item = event.getFeedItem();
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                StatisticsManager.logFeedToDetail("1");
                //系统推荐打点
                if (NewsfeedEvent.isSystemRecommend(item)) {
                    OpLog.forAction("Af").contentType("Ba").tag(item.getButtonTag()).submit();
                }
                ((RenrenApplication) VarComponent.getCurrentActivity().getApplication()).setClickedViewLocation(Methods.getViewLocation(v));
                // The tapped view's screen location is stored on the application object just
                // before launch; the view itself is also passed to launch.
                NewsFeedPhotoActivity.launch(VarComponent.getCurrentActivity(), item.getActorId(), item.getActorName(),
                        item.getSourceId(), item.getDisplayTitle(), item.getMediaIds()[0], 0, v, item.getMediaIds(), event.getSourceInfo());
            }
        };
    }

    /**
     * Does what the click listener does, on a long press. It returns true so the press is consumed
     * and no click is performed after it.
     */
    private View.OnLongClickListener createLongClickListener(final NewsfeedEvent event) {
        if (event.clickDisabled) {
            return null;
        }
        final NewsfeedItem item = event.getFeedItem();

        return new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                StatisticsManager.logFeedToDetail("1");
                //系统推荐打点
                if (NewsfeedEvent.isSystemRecommend(item)) {
                    OpLog.forAction("Af").contentType("Ba").tag(item.getButtonTag()).submit();
                }
                ((RenrenApplication) VarComponent.getCurrentActivity().getApplication()).setClickedViewLocation(Methods.getViewLocation(v));
                NewsFeedPhotoActivity.launch(VarComponent.getCurrentActivity(), item.getActorId(), item.getActorName(),
                        item.getSourceId(), item.getDisplayTitle(), item.getMediaIds()[0], 0, v, item.getMediaIds(), event.getSourceInfo());
                return true;
            }
        };
    }

    @Override
    protected SpannableStringBuilder getContentText(NewsfeedEvent event) {
        SpannableStringBuilder result = event.getFeedItem()
                .getSpannableTitle();
        // imageController.isEnabled() gates the fallback, so with images off an empty title is
        // returned as it is.
        if (TextUtils.isEmpty(result) && imageController.isEnabled()) {
            // When there is no title and images are shown, an upload-count title formatted
            // with the count 1 is used.
            result = new SpannableStringBuilder("");
            result.append(String.format(RenrenApplication.getContext()
                            .getString(R.string.vc_0_0_1_newsfeed_upload_photo_more), 1));
        }
        // Type 501 overrides both cases above: its text is always the fixed string, even when a
        // title exists.
        if (event.getFeedItem().getType() == 501) {
            result = new SpannableStringBuilder("更新头像");
        }
        return result;
    }

    /**
     * Only type 4 topics whose name equals one of the two fixed names are logged, each with its
     * own tag. Every topic, logged or not, opens the gather page with its id, name and type.
     * onHiddenTopicClick does the same for chips in the expanded lines.
     */
    private void onChartTopicClick(final ChartTopicItem chartItem, View v) {
        if (chartItem.type == 4) {
            if (chartItem.name != null && chartItem.name.equals("哈哈镜")) {
                OpLog.forAction("Ck").contentType("Aa").tag("MAMI").submit();
            }

            if (chartItem.name != null && chartItem.name.equals("橘子红了")) {
                OpLog.forAction("Ck").contentType("Aa").tag("SINNEL-RED").submit();
            }
        }

        PhotoStampOrTagGatherFragment.start(activity, chartItem.normalId, chartItem.name, chartItem.type);
    }

    /**
     * A null or empty list only hides the layout and leaves the previously built chips in place;
     * otherwise the chips are rebuilt before the layout is shown.
     */
    public void showChartTopics(ArrayList<ChartTopicItem> chartItems) {
        if (chartItems != null && chartItems.size() != 0) {
            buildChartTopicViews(chartItems);
            chartTopicLayout.setVisibility(View.VISIBLE);
        } else {
            chartTopicLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The hidden-lines layout's tag records which list is expanded. It is set to the list when
     * opening and cleared when closing, and buildChartTopicViews compares it by identity to keep
     * that list open across rebuilds.
     */
    private void toggleExpand(final ArrayList chartTopicItems, View v) {
        if (hiddenLinesLayout.getVisibility() == View.VISIBLE) {
            hiddenLinesLayout.setVisibility(View.GONE);
            expandButton.setImageResource(R.drawable.newsfeed_sort_arrow_down);
            hiddenLinesLayout.setTag(null);
        } else {
            hiddenLinesLayout.setVisibility(View.VISIBLE);
            expandButton.setImageResource(R.drawable.newsfeed_sort_arrow_up);
            hiddenLinesLayout.setTag(chartTopicItems);
        }
    }

    private void onHiddenTopicClick(final ChartTopicItem chartItem, View v) {
        if (chartItem.type == 4) {
            if (chartItem.name != null && chartItem.name.equals("哈哈镜")) {
                OpLog.forAction("Ck").contentType("Aa").tag("MAMI").submit();
            }

            if (chartItem.name != null && chartItem.name.equals("橘子红了")) {
                OpLog.forAction("Ck").contentType("Aa").tag("SINNEL-RED").submit();
            }
        }

        PhotoStampOrTagGatherFragment.start(activity, chartItem.normalId, chartItem.name, chartItem.type);
    }

    /**
     * Packs the topics into a first line that leaves room for the expand arrow, then wraps the
     * rest into horizontal rows inside the collapsible layout. Each chip takes its measured text
     * width plus 9dp padding on each side, plus a 5dp gap on its right.
     */
    private void buildChartTopicViews(final ArrayList<ChartTopicItem> chartTopicItems) {
        int textPadding = Methods.dpToPx(5);
        int horizontalPadding = Methods.dpToPx(9);
        int verticalPadding = Methods.dpToPx(6);
        int margin = Methods.dpToPx(20);
        int textColor = activity.getResources().getColor(R.color.vc_0_0_1_newsfeed_item_black);

        // 清理已有视图
        firstLineStampsLayout.removeAllViews();
        // Both layouts are emptied first, because a row bound earlier still holds the chips of the
        // previous list.
        hiddenLinesLayout.removeAllViews();

        // 恢复展开状态
        if (hiddenLinesLayout.getTag() != null && hiddenLinesLayout.getTag() == chartTopicItems) {
            hiddenLinesLayout.setVisibility(View.VISIBLE);
            expandButton.setImageResource(R.drawable.newsfeed_sort_arrow_up);
        } else {
            hiddenLinesLayout.setVisibility(View.GONE);
            expandButton.setImageResource(R.drawable.newsfeed_sort_arrow_down);
        }

        // 计算可用宽度（第一行）
        Drawable drawable = RenrenApplication.getContext().getResources().getDrawable(R.drawable.newsfeed_sort_arrow_down);
        int expandButtonDrawableWidth = drawable.getIntrinsicWidth();
        // Example at a density of 3 (20dp = 60px, 15dp = 45px) on a 1080px screen with a 36px
        // arrow: the first line allows 1080 - 60 - 60 - 45 - 36 = 879px. Without the arrow it
        // allows 960px, the same width each hidden row gets.
        int availableWidthFirstLine = Variables.screenWidthForPortrait - margin - margin - Methods.dpToPx(15) - expandButtonDrawableWidth;
        // Used only for the last item, which needs no arrow beside it when everything fits on the
        // first line.
        int availableWidthFirstLineWithoutExpandButton = Variables.screenWidthForPortrait - margin - margin;
        int screenAvailableWidth = Variables.screenWidthForPortrait - margin - margin;

        // 处理第一行
        int currentIndex = 0;
        // currentIndex is shared by both loops: the first leaves it on the first item that did not
        // fit, and the hidden-row loops continue from there.
        int firstLineTotalWidth = 0;

        int chartTopicsSize = chartTopicItems.size(); // 记录下进入第一行以前的总数，为后面展开行时使用

        for (; currentIndex < chartTopicItems.size(); currentIndex++) {
            final ChartTopicItem item = chartTopicItems.get(currentIndex);
            TextView textView = new TextView(activity);
            textView.setText(item.name);
            textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            textView.setTextColor(textColor);
            textView.setTextSize(12);
            textView.setSingleLine();
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxWidth(availableWidthFirstLine - textPadding);
            textView.setIncludeFontPadding(false);
            textView.setGravity(Gravity.CENTER);
            textView.setBackgroundResource(R.drawable.newsfeed_chart_topic_bg);
            // The lambda captures this item, so each chip opens its own topic.
            textView.setOnClickListener(v -> onChartTopicClick(item, v));

            // 计算宽度
            int textWidth = (int) textView.getPaint().measureText(item.name);
            // The text is measured with the view's paint before layout, so itemWidth is the chip's
            // natural width including both horizontal paddings.
            int itemWidth = textWidth + horizontalPadding + horizontalPadding;
            // 设置最小宽度，防止被压缩
            textView.setMinimumWidth(itemWidth);
            int itemTotalWidth = itemWidth + textPadding;
            // The running total includes the gap after every chip, the one being tested included.
            firstLineTotalWidth += itemTotalWidth;

            // 检查第一行是否还能容纳
            if (firstLineTotalWidth <= availableWidthFirstLine) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0, 0, textPadding, 0);
                textView.setLayoutParams(params);
                firstLineStampsLayout.addView(textView);
            } else {
                // 最后一个元素在不计展开按钮的宽度内仍能放下时，直接放在第一行
                if (firstLineTotalWidth > availableWidthFirstLine &&
                        firstLineTotalWidth <= availableWidthFirstLineWithoutExpandButton
                        && (currentIndex + 1 == chartTopicItems.size())) {
                    // Example with 300px per chip (gap included) and the 879/960px limits: the
                    // third chip brings the total to 900. It stays on the first line only when it
                    // is the last item; otherwise the loop breaks and the arrow is shown.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, 0, textPadding, 0);
                    textView.setLayoutParams(params);
                    firstLineStampsLayout.addView(textView);
                } else {
                    // Breaking keeps currentIndex on this item; its TextView is dropped and built
                    // again for the hidden rows.
                    break;
                }
            }
        }

        // Positive only when the first loop stopped before the end of the list.
        int remainingItems = chartTopicsSize - currentIndex;

        // 如果还有剩余元素，处理隐藏行
        if (currentIndex < chartTopicItems.size()) {
            // 显示展开按钮
            expandButton.setVisibility(View.VISIBLE);
            // The listener passes this list to toggleExpand, which stores it as the tag marking
            // the list as expanded.
            expandButton.setOnClickListener(v -> toggleExpand(chartTopicItems, v));

            // 每一大行（Line）
            while (remainingItems > 0) {
                // Each pass of the outer loop builds one full-width horizontal row, 5dp below the
                // previous one. The rows are only seen while hiddenLinesLayout is visible.
                LinearLayout.LayoutParams line = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                line.gravity = Gravity.CENTER_VERTICAL;
                line.setMargins(0, Methods.dpToPx(5), 0, 0);
                LinearLayout hiddenLineLayout = new LinearLayout(activity);
                hiddenLineLayout.setLayoutParams(line);
                hiddenLineLayout.setOrientation(LinearLayout.HORIZONTAL);
                int hiddenLineWidth = 0; // 当前行已占用的宽度

                // 处理一行
                for (; currentIndex < chartTopicItems.size(); currentIndex++) {
                    final ChartTopicItem item = chartTopicItems.get(currentIndex);
                    TextView textView = new TextView(activity);
                    textView.setText(item.name);
                    textView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
                    textView.setTextColor(textColor);
                    textView.setTextSize(12);
                    textView.setSingleLine();
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    textView.setMaxWidth(availableWidthFirstLine - textPadding);
                    textView.setIncludeFontPadding(false);
                    textView.setGravity(Gravity.CENTER);
                    textView.setBackgroundResource(R.drawable.newsfeed_chart_topic_bg);
                    // Chips in hidden rows go to onHiddenTopicClick.
                    textView.setOnClickListener(v -> onHiddenTopicClick(item, v));

                    // 计算宽度，赋给当前textView
                    int textWidth = (int) textView.getPaint().measureText(item.name);
                    int itemWidth = textWidth + horizontalPadding + horizontalPadding;
                    textView.setMinimumWidth(itemWidth);
                    int itemTotalWidth = itemWidth + textPadding;

                    // 如果该行容宽大于最大容宽则退出（跳进外部循环，新起一行）；空行至少放入一个，避免死循环
                    if (hiddenLineWidth + itemTotalWidth > screenAvailableWidth
                            && hiddenLineLayout.getChildCount() > 0) break;

                    // Reached when the chip fits or when the row is still empty. A chip wider than
                    // the row therefore gets a row to itself, and currentIndex always advances.
                    hiddenLineWidth += itemTotalWidth;
                    // 只有被当前行容纳才给layoutParams设置margin
                    LinearLayout.LayoutParams outer = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    outer.setMargins(0, 0, textPadding, 0);
                    textView.setLayoutParams(outer);
                    hiddenLineLayout.addView(textView);
                }

                // Recomputed after each row; it reaches 0 once the inner loop has run off the end
                // of the list, which ends the outer loop.
                remainingItems = chartTopicItems.size() - currentIndex;

                hiddenLinesLayout.addView(hiddenLineLayout);

            }

        } else {
            // 所有元素都在第一行，隐藏展开按钮
            expandButton.setVisibility(View.GONE);
            // Clearing the listener stops the arrow from toggling a list from an earlier bind.
            expandButton.setOnClickListener(null);
        }
    }

    /**
     * Expects a list with at least one ChartTopicItem and uses only the first, requesting the
     * stamp with that item's id. A JsonObject response always opens the photo publisher, through
     * runOnUiThread, with a "stamp_list" bundle and the default options with option 16 removed.
     * The list holds the parsed stamp only when the request had no error, "result" is not 0 (a
     * missing value reads as -1) and parsing returned a stamp; otherwise it is empty. Any other
     * response opens nothing.
     */
    private void loadStampList(final ArrayList onlyChartTopicItem, View v) {
        OpLog.forAction("Aj").contentType("Aa").submit();
        final ChartTopicItem item = (ChartTopicItem) onlyChartTopicItem.get(0);
        ServiceProvider.getStampInfo(new INetResponse() {

            @Override
            public void response(INetRequest req, JsonValue response, Throwable error) {
                if (response instanceof JsonObject) {
                    JsonObject json = (JsonObject) response;
                    final ArrayList<Stamp> stamps = new ArrayList<Stamp>();
                    final Bundle bundle = new Bundle();
                    if (Methods.noError(req, json)) {
                        final Stamp parsedStamp = SingleImageViewBinder.this.stampParser.parseStamp(json);
                        // Read before posting, so the runnable only captures final values.
                        final int result = (int) json.getNum("result", -1);
                        SingleImageViewBinder.this.activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                if (result != 0) {
                                    if (parsedStamp != null) {
                                        stamps.add(parsedStamp);
                                    }
                                }
                                bundle.putParcelableArrayList("stamp_list", stamps);
                                int option = PhotoManager.removeOption(PhotoManager.getDefaultOption(), 16);
                                SingleImageViewBinder.this.activity.startPhotoPublisher(option, bundle, 0);
                            }
                        });
                    } else {
                        SingleImageViewBinder.this.activity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                bundle.putParcelableArrayList("stamp_list", stamps);
                                int option = PhotoManager.removeOption(PhotoManager.getDefaultOption(), 16);
                                SingleImageViewBinder.this.activity.startPhotoPublisher(option, bundle, 0);

                            }
                        });
                    }
                }
            }
        }, item.normalId, false);

    }

    private void bindAtTag(PhotoTagView tag, AtTag atTag) {
        tag.setVisibility(View.VISIBLE);
        tag.setTagText(atTag.targetName);
        tag.setTagDirection(atTag.tagDirection);
        // A targetId of 0 leaves the tag without a click handler and clears any handler left from an
        // earlier bind.
        if (atTag.targetId != 0) {
            tag.setOnClickListener(
                    NewsfeedUtils.createUserClickListener(atTag.targetId, atTag.targetName));
        } else {
            tag.setOnClickListener(null);
        }
    }

    /**
     * Hides the voice view first so it does not keep the previous item's player, then shows and
     * binds it only when the item has a non-empty voice URL.
     */
    private void bindVoice(NewsfeedEvent event) {
        voiceStatusView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(event.getFeedItem().getVoiceUrl())) {
            voiceStatusView.setVisibility(View.VISIBLE);
            bindAudio(voiceStatusView, event);
        }
    }

    /**
     * Hands the item's audio model to the view. For feed types 103 and 9005 the event itself
     * becomes the statistics listener, so the event must be of the matching class or the cast
     * throws ClassCastException. Other types set no listener.
     */
    private void bindAudio(AudioComponentView voiceLayout, NewsfeedEvent event) {
        // 绑定音频
        voiceLayout.setAudioData(event.getFeedItem()
                .getAudioModel());
        switch (event.getFeedTypeId()) {
            case 103:
                voiceLayout.setVoiceStatusStatiticsListener((NewsfeedUserSharePhoto) event);
                break;
            case 9005:
                voiceLayout.setVoiceStatusStatiticsListener((ProfileSharePhoto) event);
                break;
            default:
                break;
        }
    }

    /**
     * Required by ImageController.ModeAutoChangeListener; it only writes a log line.
     */
    @Override
    public void onImageModeChanged() {
        Methods.logInfo("image mode change");
    }

    /**
     * Order matters here. bindImage runs first because it sets imageWidth and imageHeight, which
     * later steps read. setChartTopics runs before the chart topic layout is hidden, so the layout
     * is hidden after every bind until showChartTopics is called.
     */
    @Override
    public void bindExtra(NewsfeedEvent event) {
        bindImage(event);
        updateCheckInAd(event);
        final PhotoTagItem photoTagItem = event.getFeedItem().getPhotoTagItem();
        NewsfeedImageHelper.getPhotoType(imageWidth, imageHeight);

        setChartTopics(event.getChartTopics());


        // Three feed types never show the gift control; all others leave it to bindGiftButton.
        if (event.getFeedTypeId() != 2038
                && event.getFeedTypeId() != 4004
                && event.getFeedTypeId() != 1621) {
            bindGiftButton(event);
        } else {
            giftTextView.setVisibility(View.GONE);
        }

        if (chartTopicLayout != null) {
            chartTopicLayout.setVisibility(View.GONE);
        }

        // Without a tag item both tag layouts are hidden and the @tag layout forgets its item.
        if (null == photoTagItem) {
            hideTagLayouts();
        } else {
            // Same PhotoTagItem as last built: the existing views are kept, and each visible
            // PhotoTagView only recomputes its position.
            if (photoTagItem == atTagLayout.getTag()) {
                atTagLayout.requestLayout();
                atTagLayout.setVisibility(View.VISIBLE);
                int count = atTagLayout.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = atTagLayout.getChildAt(i);
                    if (view instanceof PhotoTagView && view.getVisibility() == View.VISIBLE) {
                        PhotoTagView tagView = (PhotoTagView) view;
                        tagView.updateLocation();
                    }
                }
            } else {
                // Hidden first; showAtTags shows it again only when the item has @tags, otherwise
                // it stays hidden.
                atTagLayout.setVisibility(View.GONE);
                showAtTags(photoTagItem);
            }
            // Comment tags are refreshed on every bind, then scheduled to hide five seconds later.
            updateCommentTags(photoTagItem);
            hideCommentTagsLater(photoTagItem);
        }
    }

    /**
     * Posted by scheduleFadeButton. It starts a one-second fade of the floating button from opaque
     * to transparent and sets the button to GONE in the same call; the animation object is made
     * once and reused.
     */
    public class AlphaAnimationRunnable implements Runnable {
        final static long FADE_DURATION = 1000;

        @Override
        public void run() {
            if (floatingUseButton != null) {
                if (fadeAnimation == null) {
                    fadeAnimation = new AlphaAnimation(1.0f, 0.0f);
                    fadeAnimation.setDuration(FADE_DURATION);
                }
                // Clearing first restarts the shared animation from the beginning if it was still
                // running.
                floatingUseButton.clearAnimation();
                floatingUseButton.startAnimation(fadeAnimation);
                floatingUseButton.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Each per-image list is read only at its first entry through getFirstValue. The helper's
     * screenWidth is overwritten before the limited setting is computed, and the final setting and
     * URL are kept for the gif methods.
     */
    protected void bindImage(final NewsfeedEvent event) {
        NewsfeedItem item = event.getFeedItem();

        String url = NewsfeedImageHelper.getFirstPicUrl(item);


        imageScale = imageHelper.getFirstValue(item.getGifs());
        imageWidth = imageHelper.getFirstValue(item.getImageWidths());
        imageHeight = imageHelper.getFirstValue(item.getImageHeights());
        int limitWidth = (int) RenrenApplication.getContext().getResources().getDimension(R.dimen.newsfeed_item_padding_left);
        // Portrait width minus the item padding on both sides; with 1080px and a 36px padding,
        // calcImageSettingLimited works against 1080 - 72 = 1008px.
        imageHelper.screenWidth = Variables.screenWidthForPortrait - limitWidth * 2;
        ImageViewSetting setting = imageHelper.calcImageSettingLimited(imageWidth, imageHeight);

        applyImageSetting(setting);
        gifUrl = url;
        gifSetting = setting;
        // stopGif repeats this exact call with the cached setting and URL to return to the still
        // image.
        imageHelper.bindImageWithGif(mainImageView, setting, url, imageWidth, imageHeight, imageScale, gifButton, gifLoadingBar, 1);
        // Both listeners are replaced on every bind; a null from the factories removes the old
        // ones.
        mainImageView.setOnLongClickListener(createLongClickListener(event));
        mainImageView.setOnClickListener(createClickListener(event));
        bindVoice(event);
    }

    /** 列表停下时自动播放这一项的 gif；过大或过长的图不自动播放 */
    public void startGif() {
        // All three checks must pass: a gif flag of 1, a URL from bindImage and a size the helper
        // reports as normal.
        if (imageScale != 1 || gifUrl == null || !imageHelper.isNormalSize(imageWidth, imageHeight)) {
            return;
        }
        imageHelper.loadGifImage(mainImageView, gifUrl, gifButton, gifLoadingBar);
        // The flags are static, so they mean some row started a gif, not this one; a later stopGif
        // on any row clears them.
        gifPlaying = isPlaying = anyPlaying = true;
    }

    /** Lays the image out at the setting's display size. */
    public void setImageSize(ImageViewSetting setting) {
        // Unlike applyImageSetting, this uses the setting's own width and height instead of the
        // fixed imageSize, and applies even when the setting is unchanged. A view without layout
        // params gets only the setting and scale type.
        if (setting == null || mainImageView == null) {
            return;
        }
        ViewGroup.LayoutParams params = mainImageView.getLayoutParams();
        if (params != null) {
            params.width = setting.width;
            params.height = setting.height;
            mainImageView.setLayoutParams(params);
        }
        mainImageView.setImageSetting(setting);
        if (setting.scaleType != null) {
            mainImageView.setScaleType(setting.scaleType);
        }
    }

    /** Same as startGif. */
    public void startPlay() {
        startGif();
    }

    /** Same as startGif. */
    public void resumePlayback() {
        startGif();
    }

    /** 列表滑动时停掉 gif，换回静态图 */
    public void stopGif() {
        // Needs a gif item already bound; otherwise it returns before touching the flags.
        if (imageScale != 1 || gifUrl == null || gifSetting == null) {
            return;
        }
        imageHelper.bindImageWithGif(mainImageView, gifSetting, gifUrl, imageWidth, imageHeight, imageScale, gifButton, gifLoadingBar, 1);
        gifPlaying = isPlaying = anyPlaying = false;
    }

    /** Same as stopGif. */
    public void stopPlay() {
        stopGif();
    }

    /** Same as stopGif. */
    public void pausePlayback() {
        stopGif();
    }

    /**
     * Hides the button, removes its click handler and cancels a pending fade, so nothing queued
     * animates it later.
     */
    public void hideFadeButton() {
        if (this.floatingUseButton != null) {
            floatingUseButton.clearAnimation();
            floatingUseButton.setVisibility(View.GONE);
            floatingUseButton.setOnClickListener(null);
        }
        if (fadeRunnable != null) {
            RenrenApplication.getApplicationHandler().removeCallbacks(fadeRunnable);
        }
    }

    /**
     * 取消已有的延时渐隐动画并重新开始一个
     */
    public void scheduleFadeButton() {
        // Only a visible button gets a fade. Any pending fade is removed before posting, so at
        // most one is queued, and it runs 3000 ms later.
        if (this.floatingUseButton != null && floatingUseButton.getVisibility() == View.VISIBLE) {
            if (fadeRunnable == null) {
                fadeRunnable = new AlphaAnimationRunnable();
            }
            RenrenApplication.getApplicationHandler().removeCallbacks(fadeRunnable);
            floatingUseButton.clearAnimation();
            RenrenApplication.getApplicationHandler().postDelayed(fadeRunnable, 3000);
        } else {
            // For a hidden button only the pending fade and any running animation are dropped.
            if (fadeRunnable != null) {
                RenrenApplication.getApplicationHandler().removeCallbacks(fadeRunnable);
            }
            floatingUseButton.clearAnimation();
        }
    }

    public void hideTagLayouts() {
        atTagLayout.setVisibility(View.GONE);
        commentTagLayout.setVisibility(View.GONE);
        atTagLayout.setTag(null);
    }

    /**
     * Counts type 2 topics in the stored chart topics. The button is shown only for exactly one
     * such topic, while the voice view is absent or not visible and the stamp-floating setting is
     * on. None or several type 2 topics hide it. A shown button opens the publisher for that topic
     * and starts the fade countdown.
     */
    public void showFloatingButton() {
        ArrayList<ChartTopicItem> photoStampTopic = new ArrayList<ChartTopicItem>();
        for (int i = 0; i < chartTopicItems.size(); i++) {
            if (chartTopicItems.get(i).type == 2) {
                photoStampTopic.add(chartTopicItems.get(i));
            }
        }

        if (photoStampTopic.size() == 1 && (voiceStatusView == null || voiceStatusView.getVisibility() != View.VISIBLE)) {
            if (SettingManager.getInstance().isStampFloatingEnabled()) {
                floatingUseButton.setVisibility(View.VISIBLE);
                // The lambda captures the one-element list, which loadStampList reads at index 0.
                floatingUseButton.setOnClickListener(view -> loadStampList(photoStampTopic, view));
                scheduleFadeButton();
            } else {
                floatingUseButton.clearAnimation();
                floatingUseButton.setVisibility(View.GONE);
                floatingUseButton.setOnClickListener(null);
            }
        } else {
            floatingUseButton.clearAnimation();
            floatingUseButton.setVisibility(View.GONE);
            floatingUseButton.setOnClickListener(null);
        }
    }

    /**
     * Rebuilds from scratch one fixed PhotoTagView per comment tag, sets its text and places it at
     * the tag's offsets relative to the photo. A null list builds no tags but still shows the
     * layout.
     */
    public void buildCommentTags(final PhotoTagItem photoTagItem) {
        commentTagLayout.removeAllViews();
        int count = photoTagItem.commentTags == null ? 0
                : photoTagItem.commentTags.size();
        for (int i = 0; i < count; i++) {
            PhotoTagView tag = PhotoTagView.create(commentTagLayout, mainImageView, R.layout.photo_comment_tag_layout);
            CommentTag commentTag = photoTagItem.commentTags.get(i);
            tag.setCanMove(false);
            tag.setVisibility(View.VISIBLE);
            ((TextView) tag.findViewById(R.id.tagText))
                    .setText(commentTag.content);
            tag.setTagLocation(
                    new PhotoTagView.TagLocation(commentTag.leftToPhoto,
                            commentTag.topToPhoto));
        }
        commentTagLayout.setVisibility(View.VISIBLE);
        commentTagLayout.requestLayout();
    }

    /**
     * tagCount, not the comment list, decides whether comment tags show. Views are rebuilt when
     * the item's tagEnabled flag is set or the layout was built for another item. The flag is then
     * cleared and the item stored as the layout's tag, so rebinding the same item keeps its views.
     */
    public void updateCommentTags(final PhotoTagItem photoTagItem) {
        if (photoTagItem.tagCount > 0) {
            if (photoTagItem.tagEnabled || commentTagLayout.getTag() != photoTagItem) {
                buildCommentTags(photoTagItem);
                photoTagItem.tagEnabled = false;
                commentTagLayout.setTag(photoTagItem);
            }
        } else {
            commentTagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With a positive tagCount the layout is shown now. In both branches a runnable posted to the
     * root activity's handler hides it 5000 ms later, and each call posts its own runnable.
     */
    public void hideCommentTagsLater(final PhotoTagItem photoTagItem) {
        if (photoTagItem.tagCount > 0) {
            commentTagLayout.setVisibility(View.VISIBLE);
            commentTagLayout.getChildCount();
            VarComponent.getRootActivity().getHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    SingleImageViewBinder.this.commentTagLayout.setVisibility(View.GONE);
                }
            }, 5000);
        } else {
            VarComponent.getRootActivity().getHandler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    SingleImageViewBinder.this.commentTagLayout.setVisibility(View.GONE);
                }
            }, 5000);
        }
    }

    public void showAtTags(final PhotoTagItem photoTagItem) {
        if (null != photoTagItem
                && null != photoTagItem.atTags
                && 0 != photoTagItem.atTags.size()) {
            int count = photoTagItem.atTags == null ? 0
                    : photoTagItem.atTags.size();
            atTagLayout.removeAllViews();
            for (int i = 0; i < count; i++) {
                PhotoTagView tag = PhotoTagView.create(atTagLayout, mainImageView, R.layout.photo_tag_layout);
                AtTag atTag = photoTagItem.atTags.get(i);
                tag.setCanMove(false);
                bindAtTag(tag, atTag);
                tag.setTagLocation(
                        new PhotoTagView.TagLocation(atTag.leftToPhoto, atTag.topToPhoto));
            }
            atTagLayout.setVisibility(View.VISIBLE);
            atTagLayout.requestLayout();
            atTagLayout.setTag(photoTagItem);
        }
    }

    /**
     * Copies the topics into the binder's own list. With none, the list is cleared and the
     * floating button hidden at once. With some, floatingButtonEnabled shows or hides the button
     * only while the stamp-floating setting is on; when the setting is off the button is left as
     * it was.
     */
    private void setChartTopics(final ArrayList<ChartTopicItem> chartTopics) {
        if (chartTopics == null || chartTopics.size() == 0) {
            this.chartTopicItems.clear();
            if (floatingUseButton != null) {
                floatingUseButton.clearAnimation();
                floatingUseButton.setVisibility(View.GONE);
                floatingUseButton.setOnClickListener(null);
            }
            return;
        }
        this.chartTopicItems.clear();
        this.chartTopicItems.addAll(chartTopics);

        if (SettingManager.getInstance().isStampFloatingEnabled()) {
            if (floatingButtonEnabled) {
                showFloatingButton();
            } else {
                hideFadeButton();
            }
        }
    }

    /**
     * 图片设置
     */
    public void applyImageSetting(ImageViewSetting setting) {
        // 设置里有变更的话
        if (setting != null && !setting.equals(mainImageView.getImageSetting())) {
            // The image and its container become imageSize squares whatever size the setting asks
            // for; only the setting object and scale type are passed to the view.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mainImageView.getLayoutParams();
            params.width = params.height = imageSize;
            ViewGroup.MarginLayoutParams containerParams = (ViewGroup.MarginLayoutParams) imageContainer.getLayoutParams();
            containerParams.width = containerParams.height = imageSize;

            mainImageView.requestLayout();
            imageContainer.requestLayout();
            // Both tag layouts receive the image view's own params object, so they share its size
            // and margins.
            atTagLayout.setLayoutParams(params);
            commentTagLayout.setLayoutParams(params);

            // 设置图片设置
            mainImageView.setImageSetting(setting);
            if (setting.scaleType != null)
                mainImageView.setScaleType(setting.scaleType);
        }
    }

    /**
     * Only feed type 8024 shows the check-in ad. The ViewStub is inflated once and the result
     * cached in checkInAdView, because after inflation the stub is no longer in the layout to be
     * found again. Later binds only switch the cached view's visibility.
     */
    private void updateCheckInAd(NewsfeedEvent event) {
        if (event.getFeedItem().getType() == 8024) {
            if (null == checkInAdView) {
                ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.check_in_ad_stub);
                borderLayout = (BorderRelativeLayout) viewStub.findViewById(R.id.insert_bottom_layout);
                checkInAdView = viewStub.inflate();
            }
            checkInAdView.setVisibility(View.VISIBLE);
        } else {
            if (null != checkInAdView)
                checkInAdView.setVisibility(View.GONE);
        }
    }
}
