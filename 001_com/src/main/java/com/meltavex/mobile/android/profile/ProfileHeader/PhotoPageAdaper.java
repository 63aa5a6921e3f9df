/*
 * Supplies a ViewPager with one pre-built, center-cropped image view per photo, and loads each
 * photo's large image when the pager builds that page. The photos list and the imageViews list
 * share indices, so position i uses photos[i] and imageViews[i]. updatePhotos replaces the photos,
 * grows imageViews to match, refreshes the pager and clamps a wanted page position.
 */
package com.meltavex.mobile.android.profile.ProfileHeader;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.profile.ProfilePhotoWallData;

import java.util.ArrayList;

public class PhotoPageAdaper extends PagerAdapter {
    private Context context;
    public ArrayList<ProfilePhotoWallData> photos = new ArrayList<ProfilePhotoWallData>();
    public ArrayList<AutoAttachRecyclingImageView> imageViews = new ArrayList<>();
    int pendingPosition;

    /**
     * Builds one image view per given photo up front; an empty list builds none.
     */
    public PhotoPageAdaper(ArrayList<ProfilePhotoWallData> urls, Context context) {
        super();
        photos.clear();
        photos.addAll(urls);
        this.context = context;
        imageViews.clear();
        if (photos.size() > 0) {
            for (int i = 0; i < photos.size(); i++) {
                imageViews.add((AutoAttachRecyclingImageView) createImageView());
            }
        }
    }

    public Object createImageView(){
        ImageView imageView = new AutoAttachRecyclingImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    /**
     * Reads the view's tag as a Boolean; a null view, a missing tag or a non-Boolean tag all give
     * false.
     */
    public boolean getImageFlag(AutoAttachRecyclingImageView image){
        if(image == null || image.getTag() == null || !(image.getTag() instanceof Boolean)){
            return false;
        }
        return (boolean) image.getTag();
    }

    /**
     * Shows the default head drawable when the large image fails to load.
     */
    public void loadImageAt(int position){
        AutoAttachRecyclingImageView mImageView = imageViews.get(position);
        LoadOptions mLoadOptions = LoadOptions.defaultOption();
        mLoadOptions.imageOnFail = R.drawable.common_default_head;
        mImageView.loadImage(photos.get(position).largeImageUrl, mLoadOptions, null);
    }

    /**
     * imageViews only grows. With 3 views and 5 new photos, 2 views are added; with 5 views and 3
     * photos, none are removed. The returned position is clamped to the last photo: pending 7 with
     * 5 photos gives 4, and an empty list gives 0.
     */
    public int updatePhotos(ArrayList<ProfilePhotoWallData> photos, int pendingTargetPosition) {
        this.photos.clear();
        this.photos.addAll(photos);
        int newImageView = imageViews.size() < this.photos.size() ? imageViews.size() : this.photos.size();
        int result = pendingTargetPosition;
        if (newImageView < this.photos.size()) {
            for (int i = 0; i < this.photos.size() - newImageView; i++) {
                imageViews.add((AutoAttachRecyclingImageView) createImageView());
            }
        }
        this.notifyDataSetChanged();
        if(result >= this.photos.size()){
            // 位置越界时取最后一张图片的位置, 没有图片时取 0
            result = this.photos.size() - 1 > 0 ? this.photos.size() - 1 : 0;

        }
        return result;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses the view built for this position and starts its image load again each time the
        // pager builds the page.
        View imageView = imageViews.get(position);
        loadImageAt(position);
        container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return imageView;
    }

    /**
     * Every item is reported as gone, so the pager rebuilds all pages after notifyDataSetChanged
     * and updated photos are loaded again.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
