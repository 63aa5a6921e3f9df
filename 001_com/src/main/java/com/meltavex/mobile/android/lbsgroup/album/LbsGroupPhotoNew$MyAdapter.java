/*
 * Pager adapter for the photo viewer that builds one FrameLayout per album entry and starts a
 * high-quality image load into each. Each frame holds a zoomable RenrenPhotoImageView at child 0
 * and a hidden loading overlay at child 1. The page object passed to b(ViewGroup, int, Object) is
 * stored as primaryView; the touch and gesture listeners cast it to FrameLayout to reach the
 * image, and getPrimaryBitmap reads its bitmap. Entries arrive only through setAlbumList, which
 * replaces the list and refreshes the pager.
 */
package com.meltavex.mobile.android.lbsgroup.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.lbsgroup.album.parser.AlbumInfo;
import com.meltavex.mobile.android.photo.RenrenPhotoImageView;

import java.util.ArrayList;
import java.util.List;

public class LbsGroupPhotoNew$MyAdapter extends PagerAdapter {
    private Context mContext;
    /**
     * Null until b(ViewGroup, int, Object) first runs; the listeners that read it return early in
     * that case.
     */
    private View primaryView;
    private List<AlbumInfo> albumList;
    private LbsGroupPhotoNew groupPhoto;

    /**
     * Repeats the loading steps of instantiateItem for an existing image view, using the given
     * overlay view as the progress indicator for the load of getPhotoUrl(albumList, i).
     */
    private void bindImage(int i, RenrenPhotoImageView renrenPhotoImageView, View view) {
        if (this.groupPhoto.photoUrl != null && this.groupPhoto.photoUrl.equals(((AlbumInfo) this.albumList.get(i)).imageUrl)) {
            Drawable loadPhotoDrawable = this.groupPhoto.loadPhotoDrawable();
            if (loadPhotoDrawable != null) {
                renrenPhotoImageView.setImageDrawable(loadPhotoDrawable);
            }
        }
        this.groupPhoto.hidePhotoView();
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = R.drawable.common_default_image;
        loadOptions.highQuality();
        loadOptions.setRequestWebp(true);
        renrenPhotoImageView.loadImage(this.groupPhoto.getPhotoUrl(this.albumList, i), loadOptions, new LbsGroupPhotoNew$MyAdapter$1(this, view));
    }

    public LbsGroupPhotoNew$MyAdapter(LbsGroupPhotoNew lbsGroupPhotoNew, Context context) {
        this.groupPhoto = lbsGroupPhotoNew;
        this.albumList = new ArrayList();
        this.mContext = context;
    }

    public final View getPrimaryView() {
        return this.primaryView;
    }

    /**
     * Returns null unless the primary page is a ViewGroup whose first child is an ImageView
     * holding a BitmapDrawable; any other drawable type also yields null.
     */
    public final Bitmap getPrimaryBitmap() {
        Drawable drawable = null;
        if (this.primaryView == null || !(this.primaryView instanceof ViewGroup)) {
            return null;
        }
        View childAt = ((ViewGroup) this.primaryView).getChildAt(0);
        if (childAt == null || !(childAt instanceof ImageView)) {
            return null;
        }
        drawable = ((ImageView) childAt).getDrawable();
        if (drawable != null && (drawable instanceof BitmapDrawable)) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    @Override
    public final int getCount() {
        return this.albumList.size();
    }

    @Override
    public final void a(ViewGroup viewGroup) {
    }

    @Override
    public final Object instantiateItem(ViewGroup viewGroup, int i) {
        new StringBuilder("instantiateItem,position =").append(i);
        // Child order matters: the image view must be added first, because getPrimaryBitmap, the
        // touch listener and the gesture listener all read getChildAt(0).
        FrameLayout frameLayout = new FrameLayout(this.mContext);
        View inflate = View.inflate(this.mContext, R.layout.photo_view_content, null);
        RenrenPhotoImageView renrenPhotoImageView = new RenrenPhotoImageView(this.mContext);
        renrenPhotoImageView.setMinimumWidth((int) this.groupPhoto.screenWidth);
        renrenPhotoImageView.setMinimumHeight((int) this.groupPhoto.screenHeight);
        // 8 is View.GONE; the overlay stays hidden until the loading listener shows it when a load
        // starts.
        inflate.setVisibility(8);
        frameLayout.addView(renrenPhotoImageView);
        frameLayout.addView(inflate);
        // When this entry's imageUrl equals the viewer's photoUrl, the drawable from
        // loadPhotoDrawable is shown at once while the network load below runs.
        if (this.groupPhoto.photoUrl != null && this.groupPhoto.photoUrl.equals(((AlbumInfo) this.albumList.get(i)).imageUrl)) {
            Drawable loadPhotoDrawable = this.groupPhoto.loadPhotoDrawable();
            if (loadPhotoDrawable != null) {
                renrenPhotoImageView.setImageDrawable(loadPhotoDrawable);
            }
        }
        this.groupPhoto.hidePhotoView();
        LoadOptions loadOptions = new LoadOptions();
        loadOptions.imageOnFail = R.drawable.common_default_image;
        loadOptions.highQuality();
        loadOptions.setRequestWebp(true);
        renrenPhotoImageView.loadImage(this.groupPhoto.getPhotoUrl(this.albumList, i), loadOptions, new LbsGroupPhotoNew$MyAdapter$1(this, inflate));
        ((ViewPager) viewGroup).addView(frameLayout);
        // The frame itself is the page key, which isViewFromObject matches by identity.
        return frameLayout;
    }

    @Override
    public final void a(ViewGroup viewGroup, int i, Object obj) {
        new StringBuilder("destroyItem,position =").append(i);
        ((ViewPager) viewGroup).removeView((View) obj);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == ((View) obj);
    }

    @Override
    public final void b(ViewGroup viewGroup) {
        super.b(viewGroup);
    }

    @Override
    public final void b(ViewGroup viewGroup, int i, Object obj) {
        this.primaryView = (View) obj;
    }

    public final void setAlbumList(List<AlbumInfo> list) {
        // Entries are copied into the adapter's own list, so later changes to the caller's list
        // are not seen until the next call. An empty list leaves getCount at 0.
        this.albumList.clear();
        this.albumList.addAll(list);
        notifyDataSetChanged();
    }
}
