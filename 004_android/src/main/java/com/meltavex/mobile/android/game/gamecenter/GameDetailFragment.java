/*
 * Shows a game's detail page: a row of screenshots plus size and description text. onCreateView
 * inflates the layout, binds the container and text views, and reads the app id and a serialized
 * GameDetailInfo from the fragment arguments. Once the enter animation ends, onEnterAnimationEnd
 * works on the UI thread. It copies the picture URLs into imageUrls, has addGalleryImages append
 * one image view per URL, and fills the text through fillDetailText. onCreateView has to run
 * first, because later steps use the inflater and view fields it sets.
 */
package com.meltavex.mobile.android.game.gamecenter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.game.gamecenter.adapter.GameDetailGalleryAdapter;
import com.meltavex.mobile.android.game.gamecenter.model.GameDetailInfo;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;

import java.util.ArrayList;

public class GameDetailFragment extends BaseFragment {
	
	private String packageName;
	private long appId;
	private GameDetailGalleryAdapter galleryAdapter;
	private GameDetailInfo detailInfo;
	/**
	 * Filled only in onEnterAnimationEnd from detailInfo.pictureUrls and read by addGalleryImages;
	 * it is never cleared, so each further call appends the same URLs again.
	 */
	ArrayList<String> imageUrls = new ArrayList<String>();
	private ViewGroup rootView;
	private Context mContext;
	LinearLayout imageContainer;
	TextView contentText;
	TextView infoText;
	
	/**
	 * Argument key under which the caller passes the serialized GameDetailInfo.
	 */
	private static String gameInfoKey = "gameCenterInfo";
	BaseActivity activity;
	
	private String content;
	private String appIcon;
	private String appName;
	
	protected final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// Kept so addGalleryImages can inflate gallery items after this method returns.
		this.inflater = inflater;
		activity = getBaseActivity();
		rootView = (ViewGroup) inflater.inflate(R.layout.game_detail_page,
				null);
		initProgressBar(rootView);
		galleryAdapter = new GameDetailGalleryAdapter(activity);
		imageContainer = (LinearLayout) rootView
				.findViewById(R.id.game_detail_image_container);
		contentText = (TextView) rootView.findViewById(R.id.game_about_content);
		infoText = (TextView) rootView
				.findViewById(R.id.game_about_total_people);

		// Without arguments detailInfo stays null, and onEnterAnimationEnd then leaves the page as
		// inflated; with arguments but no id key, appId becomes -1.
		if (args != null) {
			appId = args.getLong("game_appId", -1);
			detailInfo = (GameDetailInfo) args.getSerializable(gameInfoKey);
		}
		return rootView;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	LayoutInflater inflater;
	@Override
	public final void onEnterAnimationEnd(Animation transition) {
		if (detailInfo != null) {
			// The runnable changes views, so it is posted to the UI thread.
			getBaseActivity().runOnUiThread(new Runnable() {
				public void run() {

					// A null or empty picture list skips the gallery, but the text below is still
					// filled.
					if (detailInfo != null && detailInfo.pictureUrls != null && detailInfo.pictureUrls.size()>0) {
						int len = detailInfo.pictureUrls.size();
						for (int i = 0; i < len; i++) {
							imageUrls.add(detailInfo.pictureUrls.get(i));
						}
						addGalleryImages();
					}

					if (detailInfo != null) {
						fillDetailText();
					}
						
				}
			});
		}
	}
	
	private void initView(){
		galleryAdapter = new GameDetailGalleryAdapter(activity);
		imageContainer = (LinearLayout) rootView
				.findViewById(R.id.game_detail_image_container);
		contentText = (TextView) rootView.findViewById(R.id.game_about_content);
		infoText = (TextView) rootView
				.findViewById(R.id.game_about_total_people);
	}

	private void fillDetailText() {
		// The label is the resource string with detailInfo.size appended by plain string
		// concatenation.
		infoText.setText(activity.getResources().getString(
				R.string.game_detail_info_about15)
				+ detailInfo.size);
		// Null content leaves the layout's own text; otherwise the content is read as HTML, so its
		// tags become formatting rather than visible text.
		if (detailInfo.content != null) {
			Spanned sp = Html.fromHtml(detailInfo.content);
			contentText.setText(sp);
		}
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
	}

	private void addGalleryImages() {
		// Appends one inflated item per URL in list order; three URLs add three children after any
		// already in the container.
		if (imageUrls != null) {
			int len = imageUrls.size();
			for (int i = 0; i < len; i++) {
				View view =  inflater.inflate(R.layout.game_detail_gallery_item,
						null);
				AutoAttachRecyclingImageView aiv = (AutoAttachRecyclingImageView) view
						.findViewById(R.id.game_detail_gallery_item_img);
				// The same mask drawable shows while an image loads and if it fails.
				LoadOptions options = new LoadOptions();
				options.stubImage = R.drawable.common_default_mask;
				options.imageOnFail = R.drawable.common_default_mask;
				aiv.loadImage(imageUrls.get(i), options, null);
				imageContainer.addView(view);

			}
		}
	}
}
