/*
 * Image-load listener that loadImageUrl attaches to the still-image barcode view. Each outcome
 * first runs the base listener's handling, then sets fragment.loadFinished and dismisses the
 * progress bar if one was set up. Only success calls showBarcodeIfReady, so subclasses can hide
 * their loading view. Only failure stores a readable reason in loadFailMessage and shows it as a
 * toast.
 */
package com.meltavex.mobile.android.barcode;

import android.graphics.drawable.Drawable;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.utils.Methods;

class BaseBarCodeFragment$2 extends BaseImageLoadingListener {
    private BaseBarCodeFragment fragment;

    BaseBarCodeFragment$2(BaseBarCodeFragment baseBarCodeFragment) {
        this.fragment = baseBarCodeFragment;
    }

    @Override // com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener, com.meltavex.mobile.android.img.recycling.ImageLoadingListener
    public void onLoadingCancelled(String imageUri, RecyclingImageView recyclingImageView, LoadOptions loadOptions) {
        super.onLoadingCancelled(imageUri, recyclingImageView, loadOptions);
        // Cancellation ends the loading state but shows neither the ready step nor any message.
        this.fragment.loadFinished = true;
        if (this.fragment.isInitProgressBar()) {
            this.fragment.dismissProgressBar();
        }
    }

    @Override // com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener, com.meltavex.mobile.android.img.recycling.ImageLoadingListener
    public void onLoadingComplete(String imageUri, RecyclingImageView recyclingImageView, LoadOptions loadOptions, Drawable drawable, boolean fromDisk) {
        super.onLoadingComplete(imageUri, recyclingImageView, loadOptions, drawable, fromDisk);
        this.fragment.loadFinished = true;
        if (this.fragment.isInitProgressBar()) {
            this.fragment.dismissProgressBar();
        }
        // This runs after the progress bar is dismissed, so subclass overrides already see loading
        // as finished.
        this.fragment.showBarcodeIfReady();
    }

    @Override // com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener, com.meltavex.mobile.android.img.recycling.ImageLoadingListener
    public void onLoadingFailed(String imageUri, RecyclingImageView recyclingImageView, LoadOptions loadOptions, FailReason failReason) {
        super.onLoadingFailed(imageUri, recyclingImageView, loadOptions, failReason);
        this.fragment.loadFinished = true;
        if (this.fragment.isInitProgressBar()) {
            this.fragment.dismissProgressBar();
        }
        // Keeping the reason on the fragment means a later saveQrImage attempt with nothing
        // displayed toasts this text instead of the default one.
        this.fragment.loadFailMessage = FailReason.getFailMessage(this.fragment.getActivity(), failReason);
        Methods.showToast(this.fragment.loadFailMessage, false);
    }
}
