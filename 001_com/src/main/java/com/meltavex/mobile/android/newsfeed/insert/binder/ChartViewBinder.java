package com.meltavex.mobile.android.newsfeed.insert.binder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.ImageViewSetting;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedViewBinder;
import com.meltavex.mobile.android.newsfeed.item.ChartTopicItem;
import com.meltavex.mobile.android.photo.stamportaggather.PhotoStampOrTagGatherFragment;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.CompoundDrawablesTextView;
import com.meltavex.mobile.android.view.IconImageView;
import com.meltavex.mobile.android.webview.AppWebViewFragment;

/**
 * Binds a chart-topic feed item: a banner image, a description and a plug bar, all sending a tap
 * to the same target. bindExtra sizes and loads the image and sets the description, and
 * bindPlugBar shows the bar title. createClickListener picks where a tap goes from the item's H5
 * URL.
 */
public class ChartViewBinder extends NewsfeedViewBinder {

    public ChartViewBinder(int rootViewId, BaseFragment context) {
        super(rootViewId, context);
    }

    private IconImageView chartImage;
    private TextView chartDescription;

    /**
     * With no H5 URL, a tap logs an "Ac" entry with the first chart item's normalId and opens the
     * photo stamp-or-tag page for that item's id, name and type. With a URL, it logs the URL and
     * opens a web page titled with the first chart item's name. Either path reads
     * getChartItems().get(0), so the list must not be empty when a tap occurs.
     */
    private View.OnClickListener createClickListener(final NewsfeedItem item) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(item.getH5Url())) {
                    OpLog.create("Ac").setValue(Integer.toString(item.getChartItems().get(0).normalId)).commit();
                    PhotoStampOrTagGatherFragment.start(activity, item.getChartItems().get(0).normalId,
                            item.getChartItems().get(0).name, item.getChartItems().get(0).type);
                } else {
                    OpLog.create("Ac").setValue(item.getH5Url()).commit();
                    AppWebViewFragment.show(activity, item.getChartItems().get(0).name, item.getH5Url());
                }
            }
        };
    }

    @Override
    protected void bindExtra(NewsfeedEvent newsfeedEvent) {
        NewsfeedItem item = newsfeedEvent.getFeedItem();
        chartDescription.setText(newsfeedEvent.getDescription());
        chartDescription.setOnClickListener(createClickListener(item));

        ViewGroup.LayoutParams params = chartImage.getLayoutParams();
        // The image spans the portrait screen width at 40% of that as height; at 1080 px wide,
        // 1080 * 4 / 10 gives 432. Multiplying before dividing keeps the integer result exact for
        // widths that are multiples of 10.
        params.width = Variables.screenWidthForPortrait;
        params.height = params.width * 4 / 10;
        chartImage.setLayoutParams(params);

        ImageViewSetting setting = imageHelper.createImageSetting(item.getBigWidth(), item.getBigHeight());
        imageHelper.loadImage(chartImage, setting, item.getPhotoUrl(), item.getBigWidth(), item.getBigHeight(), 2);
        chartImage.setOnClickListener(createClickListener(item));
    }

    @Override
    protected void bindPlugBar(NewsfeedEvent newsfeedEvent) {
        NewsfeedItem item = newsfeedEvent.getFeedItem();

        // The bar view is looked up once and kept for later binds.
        if (this.plugBarView == null) {
            this.plugBarView = (CompoundDrawablesTextView) this.rootView.findViewById(R.id.plug_bar_text);
        }

        this.plugBarView.setVisibility(View.VISIBLE);
        this.plugBarView.setText(item.getBarTitle());
        // Compound drawables are cleared so no icon from another item type stays on the bar.
        this.plugBarView.setCompoundDrawables(null, null, null, null);
        this.plugBarView.setOnClickListener(createClickListener(item));
    }

    @Override
    protected void initSubViews(View rootView) {
        chartImage = (IconImageView) rootView.findViewById(R.id.chart_image);
        chartDescription = (TextView) rootView.findViewById(R.id.chart_des);
    }
}
