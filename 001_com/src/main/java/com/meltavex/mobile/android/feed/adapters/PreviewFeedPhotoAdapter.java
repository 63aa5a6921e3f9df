/*
 * Pages through full-size PhotoView images, taken either from PhotoItem beans or from plain URL
 * strings depending on the constructor. The photo-item list is used whenever it is non-empty;
 * otherwise the URL list is used. PhotoView instances are pooled: destroyItem detaches a view, and
 * obtainPhotoView reuses a pooled view that has no parent before creating a new one.
 */
package com.meltavex.mobile.android.feed.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.obvadex.renren.android.lib.base.utils.GlideBuild;
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils;
import com.obvadex.renren.android.lib.base.views.photoview.PhotoView;
import com.meltavex.mobile.android.feed.beans.PhotoItem;

import java.util.ArrayList;
import java.util.List;

public class PreviewFeedPhotoAdapter extends PagerAdapter {

    private Activity activity;
    private List<PhotoItem> photoItems;
    private ArrayList<String> urls;

    /**
     * Pool of every PhotoView this adapter has created.
     */
    private List<PhotoView> photoViews = new ArrayList<>();

    public PreviewFeedPhotoAdapter(Activity activity, List<PhotoItem> photoItems){
        this.activity = activity;
        this.photoItems = photoItems;
    }

    public PreviewFeedPhotoAdapter(ArrayList<String> urls, Activity activity) {
        this.activity = activity;
        this.urls = urls;
    }


    private PhotoView obtainPhotoView(){
        PhotoView view = null;
        // The scan doesn't stop at the first free view, so the last detached view in the pool is
        // the one reused.
        for (int i = 0; i < photoViews.size(); i++) {
            PhotoView photoView = photoViews.get(i);
            if(photoView.getParent() == null){
                view = photoView;
            }
        }
        if(view == null){
            view = new PhotoView(activity);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
            // A new view gets enable() called once and joins the pool for reuse.
            view.enable();
            photoViews.add(view);
        }
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // For example, with no photo items and 4 URLs the count is 4; with neither list it is 0.
        if(ListUtils.isEmpty(photoItems)){
            return urls == null ? 0 : urls.size();
        }
        return photoItems.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PhotoView photoView = obtainPhotoView();
        if(ListUtils.isEmpty(photoItems)){
            // Reached only when the URL list is non-null, since getCount returns 0 otherwise.
            String url = urls.get(position);
            GlideBuild.create().setImageView(photoView).setUrl(url).request();
        }else{
            PhotoItem photoItem = photoItems.get(position);
            GlideBuild.create().setImageView(photoView).setUrl(photoItem.url).request();
        }
        container.addView(photoView);
        return photoView;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself, so an identity comparison is enough.
        return view == object;
    }

}
