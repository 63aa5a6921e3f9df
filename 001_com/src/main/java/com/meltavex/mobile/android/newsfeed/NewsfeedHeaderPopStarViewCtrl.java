/*
 * Header variant of the pop star view controller. It supplies its own layout, looks up the count
 * label, and on bind loads the model's image, sets the title and fills in the ranking text. An
 * image address ending in .jpg is first rewritten through NewsfeedImageHelper with the
 * IMAGE_WIDTH720Q85 photo type; any other address is loaded as given.
 */
package com.meltavex.mobile.android.newsfeed;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.newsfeed.model.PopularityPopStarModel;
import com.meltavex.mobile.android.service.VarComponent;

public class NewsfeedHeaderPopStarViewCtrl extends NewsfeedBasePopStarViewCtrl {
    private ViewGroup headerContainer;
    private TextView titleText;
    private TextView countText;

    @Override
    protected final void initViews() {
        super.initViews();
        this.rootView.findViewById(R.id.header_container);
        this.rootView.findViewById(R.id.header_pop_star_wrapper);
        this.countText = (TextView) this.rootView.findViewById(R.id.count_text);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.newsfeed_header_popularity_pop_star_layout;
    }

    @Override
    public final void bindPopStar(PopularityPopStarModel popularityPopStarModel) {
        super.bindPopStar(popularityPopStarModel);
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.stubImage = 2131232991;
        loadOptions.imageOnFail = 2131232992;
        // The model's name field serves as the image address, and its actionUrl serves as the
        // title text.
        String imageUrl = popularityPopStarModel.name;
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.endsWith(".jpg")) {
            imageUrl = NewsfeedImageHelper.getInstance().getImageUrl(NewsfeedImageHelper.PhotoType.IMAGE_WIDTH720Q85, imageUrl);
        }
        this.photoView.loadImage(imageUrl, loadOptions, null);
        // A null actionUrl gives an empty title instead of passing null to setText.
        this.titleView.setText(popularityPopStarModel.actionUrl != null ? popularityPopStarModel.actionUrl : "");
        // The ranking text comes from a string resource with sortOrder as its single format
        // argument. For example, sortOrder 3 fills the placeholder with 3.
        this.countText.setText(VarComponent.getContext().getString(R.string.news_feed_popularity_poster_ranking, new Object[]{Integer.valueOf(popularityPopStarModel.sortOrder)}));
    }
}
