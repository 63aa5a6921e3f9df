/*
 * Binds a shared multi-photo feed card. bindContent builds one click listener per image URL from
 * the event, then bindImages rewrites each URL for the MULTI size. It wraps any result not
 * starting with "http" as a file-scheme URI, and passes the URLs, listeners and a photo count to
 * the multi-image view. A click opens the album screen when the item has no usable media ids, and
 * otherwise opens the photo viewer at the tapped index. initSubViews must run before bindContent,
 * since both bind paths use multiImageView without a null check.
 */
package com.meltavex.mobile.android.newsfeed.binder;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.RecyclingUtils;
import com.meltavex.mobile.android.newsfeed.NewsfeedEvent;
import com.meltavex.mobile.android.newsfeed.NewsfeedItem;
import com.meltavex.mobile.android.newsfeed.NewsfeedShareMultiImageView;
import com.meltavex.mobile.android.photo.NewsFeedPhotoActivity;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

import java.util.Arrays;

public class ShareMultImageViewBinder extends NewsfeedShareBinder {

	private static final String TAG4 = "MultImageViewBinderNew";
	
	private NewsfeedShareMultiImageView multiImageView;
	
	public ShareMultImageViewBinder(int layoutId,BaseFragment mapplication) {
		super(layoutId,mapplication);
	}
	
	/**
	 * Returns null when the event disables clicks, so then every slot in the listener array is
	 * null. Otherwise it chooses the target for each image. A null or empty media-id array, or one
	 * whose first id is 0, falls back to the album screen because there is no id to index. Any
	 * other array opens the photo viewer at index.
	 */
	private OnClickListener createClickListener(final NewsfeedEvent b,final int index){
		if(b.clickDisabled){
			return null;
		}

		final NewsfeedItem item = b.getFeedItem();
		if(item.getMediaIds() == null || item.getMediaIds().length <= 0
				|| item.getMediaIds()[0] == 0){
			return new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only the owner, title, share source id and flag value come from the item;
					// every other argument is a fixed null or zero.
					PhotosNew.showAlbum(VarComponent.getCurrentActivity(), item.getFromId(), item.getFromName(), 
							item.getSourceIdByShare(), 0, item.getDisplayTitle(), 
							null, null, null, null, null,null, null, 0, null, 0, 0, -100,item.getFlagValue());
				}
			};
		}else{

			return new OnClickListener() {
				@Override
				public void onClick(View v) {
					openPhotoActivity(item, index, v);
				}
			};
		}
	}
	
	/**
	 * The sharer's id and name are used when present; an id of 0 or an empty name falls back to
	 * the actor's id or name, each checked on its own.
	 */
	private void openPhotoActivity(final NewsfeedItem item, final int index, View v){
		//被分享人id为0或名字为空时，改用发布者的
		NewsFeedPhotoActivity.showPhoto(VarComponent.getCurrentActivity(), item.getFromId() != 0 ? item.getFromId() : item.getActorId(),
				(TextUtils.isEmpty(item.getFromName()) ? item.getActorName() : item.getFromName()), item.getSourceId(), item.getDisplayTitle(),
				item.getMediaIds()[index], 0, v, item.getMediaIds(),currentEvent.getImageUrls());
	}
	

	@Override
	public void bindContent(NewsfeedEvent b) {
		final String[] urls = b.getImageUrls();
		// With no URLs, a single empty entry is shown with no listeners and a count of 1, so the
		// view still gets one slot.
		if(urls!=null&&urls.length!=0){
			OnClickListener[] listeners = new OnClickListener[urls.length];
			for(int i=0;i<urls.length;i++){
				listeners[i] = createClickListener(b,i);
			}
			// A real count of 0 falls back to getPhotoCount. For example, a real count of 0 and a
			// photo count of 9 passes 9 even when only 3 URLs are bound.
			int realPhotoCount = b.getFeedItem().getRealPhotoCount();
			bindImages(urls, listeners, realPhotoCount == 0 ? b.getFeedItem().getPhotoCount() : realPhotoCount);
		}else{
			multiImageView.setImages(Arrays.asList(new String[]{""}),null,1);
		}
	}

	@Override
	public CharSequence getTitleText(NewsfeedEvent b) {
		// 加载title
		SpannableStringBuilder str = new SpannableStringBuilder();
		if (!TextUtils.isEmpty(b.getShareTitle())) {	
			str = b.getShareTitle();
		} 
		else if (!TextUtils.isEmpty(b.getFeedItem().getSpannableTitle())){
			str = b.getFeedItem().getSpannableTitle();
		}
		// This also covers a share title that was empty: str is then still the fresh empty
		// builder, and the default upload text is appended to it.
		if(TextUtils.isEmpty(str)) {
		    str.append(RenrenApplication.getContext().getString(R.string.vc_0_0_1_newsfeed_upload_photo_default_text));
		}
		return str;
	}

	public void bindImages(String[] thumbUrls,OnClickListener[] listeners,int realPhotoCount){
		String[] urlsAfterBuild = new String[thumbUrls.length];
		for(int i = 0;i < thumbUrls.length;i++){
			urlsAfterBuild[i] = ImageUrlHelper.buildImageUrl(NewsfeedImageHelper.PhotoType.MULTI, thumbUrls[i]);
			// A null result stays null and a result starting with "http" is kept as is. Anything
			// else, such as a local file path, is wrapped with the FILE scheme so the loader
			// treats it as a file.
			if( urlsAfterBuild[i] !=null && !urlsAfterBuild[i].startsWith("http")) {
				urlsAfterBuild[i] = RecyclingUtils.Scheme.FILE.wrap(urlsAfterBuild[i]);
			}
		}
		multiImageView.setImages(Arrays.asList(urlsAfterBuild),Arrays.asList(listeners), realPhotoCount);
	}

	@Override
	protected void initSubViews(View convertView) {
		super.initSubViews(convertView);
		multiImageView = (NewsfeedShareMultiImageView)convertView.findViewById(R.id.share_multi_image);
	}
}
