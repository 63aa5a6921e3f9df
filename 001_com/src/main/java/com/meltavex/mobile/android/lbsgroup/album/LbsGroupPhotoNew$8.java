/*
 * Reacts to page selection in the photo pager. It updates the position counter, asks the viewer
 * for more pages near either end of its list, and switches the publisher view to a mode built for
 * the new position. Only after that does it record the position and call handlePageSelected.
 */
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
    public final void onPageSelected(int position) {
        // The counter is 1-based and offset: pageOffset 20 with position 0 shows 21.
        this.groupPhoto.counterText.setText(this.groupPhoto.activity.getString(R.string.album_main_bottom_view_photo_num, new Object[]{Integer.valueOf(this.groupPhoto.pageOffset + position + 1), Integer.valueOf(this.groupPhoto.totalCount)}));
        // With 30 items, position 27 or higher calls requestPage(2). A position below 4 calls
        // requestPage(1). The end check wins.
        if (this.groupPhoto.photoList.size() - position < 4) {
            this.groupPhoto.requestPage(2);
        } else if (position < 4) {
            this.groupPhoto.requestPage(1);
        }
        MiniPublisherMode miniPublisherMode = this.groupPhoto.createPublisherMode(position);
        this.groupPhoto.publisherView.setMiniPublisherMode(miniPublisherMode);
        // The download runnable reads currentIndex to choose its photo, so the photo it fetches
        // follows the selected page.
        this.groupPhoto.currentIndex = position;
        LbsGroupPhotoNew.handlePageSelected(this.groupPhoto, position);
    }

    /**
     * Scroll progress and scroll state changes are ignored; only selection changes drive the
     * viewer.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
