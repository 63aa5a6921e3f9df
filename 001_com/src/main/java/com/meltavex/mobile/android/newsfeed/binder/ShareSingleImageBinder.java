/*
 * Binds a shared single-photo feed item that can also carry a voice clip. bindContent takes the
 * first picture URL, the first gif flag, and a photo type derived from the image width and height,
 * and passes them to loadImage. It then shows or hides the audio view through bindVoice. A tap
 * records the newsfeed view type on the application and opens the photo viewer on the first media
 * id. initSubViews must run first, since bindVoice and initSubViews use their views without null
 * checks.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.music.ugc.model.AudioModel;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.binder.NewsfeedImageHelper.PhotoType;
import com.meltavex.mobile.android.photo.NewsFeedPhotoActivity;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.AudioComponentView;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.IconImageView;
import com.meltavex.mobile.android.view.IconImageView.IconType;

public class ShareSingleImageBinder extends NewsfeedShareBinder {

	
	private AudioComponentView audioView;
    private TextView playTimeView;
	public ShareSingleImageBinder(int layoutId, BaseFragment mapplication) {
		super(layoutId, mapplication);
	}
	
	/**
	 * Returns null when clicks are disabled, so loadImage then sets a null listener. The listener
	 * always opens getMediaIds()[0] with the sharer's id and name, and has no fallback to the
	 * actor.
	 */
	private OnClickListener createImageClickListener(final NewsfeedEvent f){
		if(f.clickDisabled){
			return null;
		}
			final NewsfeedItem item = f.getFeedItem();
			return new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((RenrenApplication)VarComponent.getCurrentActivity().getApplication()).setNewsfeedViewType(Methods.getNewsfeedViewType(v));
					NewsFeedPhotoActivity.showPhoto(
							VarComponent.getCurrentActivity(), item.getFromId(),
							item.getFromName(),
							item.getSourceId(), item.getDisplayTitle(),
							item.getMediaIds()[0], 0, v, item.getMediaIds(),f.getImageUrls());
				}
			};
	}

	/**
	 * The gif flag wins: a value of 1 shows the GIF icon whatever the photo type. Otherwise the
	 * long and wide types get their own icons and every other type gets none. The URL is always
	 * built with the MULTI type, so photoType only chooses the icon.
	 */
	public void loadImage(IconImageView imageView,
            String imageUrl, int gifFlag,
            PhotoType photoType, OnClickListener listener){
		int imageSize = RenrenApplication.getContext().getResources().getDimensionPixelSize(R.dimen.vc_0_0_1_newsfeed_share_gray_image_size);
		LoadOptions mLoadOptions = new LoadOptions();
		mLoadOptions.animationForAsync = true;
		mLoadOptions.setRequestWebp(true);
		mLoadOptions.imageOnFail = R.drawable.feed_icon_photo_wrong;
		mLoadOptions.stubImage = R.drawable.vc_0_0_1_newsfeed_image_default;
		mLoadOptions.setSize(imageSize, imageSize);
		//判断是否用gif的ico
		if (gifFlag == 1) {
			imageView.setIconType(IconType.GIF_ICON);
		} else {
			if (photoType == PhotoType.SINGLE_LONG) {
				imageView.setIconType(IconType.LONG_ICON);
			} else if (photoType == PhotoType.SINGLE_WIDE) {
				imageView.setIconType(IconType.WIDE_ICON);
			} else {
				imageView.setIconType(IconType.NO_ICON);
			}
		}
		imageView.loadImage(ImageUrlHelper.buildImageUrl(PhotoType.MULTI, imageUrl), mLoadOptions, null);
		imageView.setOnClickListener(listener);
	}





    /**
     * A non-empty voice URL shows the audio view and gives it audioModel. A null or empty URL
     * hides the view and leaves its data as it was.
     */
    public void bindVoice(String voiceUrl, AudioModel audioModel ) {
        if (!TextUtils.isEmpty(voiceUrl)) {
            audioView.setVisibility(View.VISIBLE);
            audioView.setAudioData(audioModel);
            audioView.setAudioStatusFlag(true);
        } else {
            audioView.setVisibility(View.GONE);

        }
    }
	@Override
	public void bindContent(NewsfeedEvent f) {
		final NewsfeedItem item = f.getFeedItem();
		String imageUrl = NewsfeedImageHelper.getFirstPicUrl(item);
		int firstGif = ImageUrlHelper.getFirstValue(item.getGifs());
		PhotoType photoType = NewsfeedImageHelper.getPhotoType(f.getFeedItem().getSingleImageWidth(), f.getFeedItem().getSingleImageHeight());
		loadImage(
				imageView ,
				imageUrl , firstGif, photoType, createImageClickListener(f));
        bindVoice(f.getFeedItem().getAudioUrl(), f.getFeedItem().getAudioModel()); 
	}

	@Override
	public CharSequence getTitleText(NewsfeedEvent f) {
		CharSequence str = f.getFeedItem().getSpannableTitle();
		// Falls back to the default upload text when the item's title is null or empty.
		return TextUtils.isEmpty(str)?RenrenApplication.getContext().getString(R.string.vc_0_0_1_newsfeed_upload_photo_default_text):str;
	}
	
	@Override
    protected void initSubViews(View symbol) {
        super.initSubViews(symbol);

        audioView = (AudioComponentView) symbol
                .findViewById(R.id.voice_pic_status_controller_below);

        playTimeView = (TextView) symbol.findViewById(R.id.audioPlayTime);
         // setTextSize(float) uses scaled pixels, so this is 12 sp.
         playTimeView.setTextSize(12);
    }
}
