/*
 * Runnable that shows one festival tip as the fragment's floating image. It creates the image view
 * the first time, loads the tip's picture as a GIF with a fallback image on failure, and sets a
 * click handler that opens the tip's page. The NewsfeedContentFragment$31 listener decides whether
 * the view ends up shown or hidden.
 */
package com.meltavex.mobile.android.newsfeed;

import com.meltavex.mobile.android.FestivalActivityRemind.FestivalActivityRemindTip;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;

class NewsfeedContentFragment$30 implements Runnable {
    final NewsfeedContentFragment fragment;
    final FestivalActivityRemindTip tip;

    NewsfeedContentFragment$30(NewsfeedContentFragment newsfeedContentFragment, FestivalActivityRemindTip festivalActivityRemindTip) {
        this.fragment = newsfeedContentFragment;
        this.tip = festivalActivityRemindTip;
    }

    @Override
    public void run() {
        // The floating image is made only once and then reused on later runs.
        if (this.fragment.floatingImage == null) {
            this.fragment.createFloatingImage();
        }
        NewsfeedContentFragment newsfeedContentFragment = this.fragment;
        AutoAttachRecyclingImageView autoAttachRecyclingImageView = this.fragment.floatingImage;
        String picUrl = this.tip.picUrl;
        LoadOptions loadOptions = new LoadOptions();
        // Asks for the original format instead of WebP and marks the image as a GIF, so a
        // GifDrawable can come back for the listener to start.
        loadOptions.setRequestWebp(false);
        loadOptions.imageOnFail = 2131234602;
        loadOptions.resContext = RenrenApplication.getContext();
        loadOptions.isGif = true;
        autoAttachRecyclingImageView.loadImage(picUrl, loadOptions, new NewsfeedContentFragment$31(newsfeedContentFragment, autoAttachRecyclingImageView));
        this.fragment.floatingImage.setOnClickListener(new NewsfeedContentFragment$30$1(this));
    }
}
