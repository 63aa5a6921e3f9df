/*
 * List variant of the pop star view controller. It uses its own layout, and on bind it loads the
 * model's image with async animation turned on and sets the title from actionUrl. A name ending in
 * .jpg is rewritten through NewsfeedImageHelper with the IMAGE_400X400Q85 photo type; any other
 * name is loaded as given.
 */
package com.meltavex.mobile.android.newsfeed;

import android.text.TextUtils;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper;
import com.meltavex.mobile.android.newsfeed.model.PopularityPopStarModel;

public class NewsfeedListPopStarViewCtrl extends NewsfeedBasePopStarViewCtrl {
    private int maxTitleLength;

    @Override
    protected final void initViews() {
        super.initViews();
    }

    @Override
    public final int getLayoutId() {
        return R.layout.newsfeed_list_popularity_pop_star_layout;
    }

    @Override
    public final void bindPopStar(PopularityPopStarModel popularityPopStarModel) {
        super.bindPopStar(popularityPopStarModel);
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.animationForAsync = true;
        loadOptions.stubImage = 2131232991;
        loadOptions.imageOnFail = 2131232992;
        // The model's name field holds the image address. A null or empty one skips the rewrite
        // and goes to loadImage unchanged.
        String str = popularityPopStarModel.name;
        if (!TextUtils.isEmpty(str) && str.endsWith(".jpg")) {
            str = NewsfeedImageHelper.getInstance().getImageUrl(NewsfeedImageHelper.PhotoType.IMAGE_400X400Q85, popularityPopStarModel.name);
        }
        this.photoView.loadImage(str, loadOptions, new BaseImageLoadingListener());
        if (popularityPopStarModel.actionUrl != null) {
            str = (popularityPopStarModel.actionUrl.length() <= 5 || 5 <= 0) ? popularityPopStarModel.actionUrl : String.format("%s%s", new Object[]{popularityPopStarModel.actionUrl.substring(0, 5), "..."});
            this.titleView.setText(popularityPopStarModel.actionUrl);
            return;
        }
        // A null actionUrl sets an empty title.
        this.titleView.setText("");
    }
}
