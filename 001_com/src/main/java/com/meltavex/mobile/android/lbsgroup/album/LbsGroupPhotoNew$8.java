package com.meltavex.mobile.android.lbsgroup.album;

import android.support.v4.view.ViewPager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.miniPublisher.MiniPublisherMode;

class LbsGroupPhotoNew$8 implements ViewPager.OnPageChangeListener {
    private LbsGroupPhotoNew groupPhoto;

    LbsGroupPhotoNew$8(LbsGroupPhotoNew lbsGroupPhotoNew) {
        this.groupPhoto = lbsGroupPhotoNew;
    }

    @Override
    public final void onPageSelected(int i) {
        // The counter is 1-based and offset: pageOffset 20 with i 0 shows 21.
        this.groupPhoto.counterText.setText(this.groupPhoto.activity.getString(R.string.album_main_bottom_view_photo_num, new Object[]{Integer.valueOf(this.groupPhoto.pageOffset + i + 1), Integer.valueOf(this.groupPhoto.totalCount)}));
        // With 30 items, i 27 or higher calls requestPage(2). i below 4 calls requestPage(1). The
        // end check wins.
        if (this.groupPhoto.photoList.size() - i < 4) {
            this.groupPhoto.requestPage(2);
        } else if (i < 4) {
            this.groupPhoto.requestPage(1);
        }
        MiniPublisherMode miniPublisherMode = this.groupPhoto.createPublisherMode(i);
        this.groupPhoto.publisherView.setMiniPublisherMode(miniPublisherMode);
        this.groupPhoto.currentIndex = i;
        LbsGroupPhotoNew.handlePageSelected(this.groupPhoto, i);
    }

    @Override
    public final void onPageScrollStateChanged(int i) {
    }

    @Override
    public final void onPageScrolled(int i, float f, int i2) {
    }
}
