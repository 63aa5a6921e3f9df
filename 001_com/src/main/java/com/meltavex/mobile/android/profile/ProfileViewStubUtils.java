/*
 * Loads a user's honor medals and shows up to three of them as 24 dp icons in an honor wall that
 * is inflated from a ViewStub on first use. loadHonors parses the network response into the honors
 * list and posts showHonors through the application handler, so the views are updated from that
 * handler rather than from the network callback. Tapping the wall logs an event and opens the
 * honor wall screen for the same user id. setDivider must be called before honors are shown,
 * because showHonors calls the divider without a null check.
 */
package com.meltavex.mobile.android.profile;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class ProfileViewStubUtils {

	private Context context;
	private View rootView;
	private LinearLayout honorWallLayout;
	private AutoAttachRecyclingImageView[] honorImages;
	private int[] honorImageIds = { R.id.profile_honor_one,
			R.id.profile_honor_two, R.id.profile_honor_three };
	/**
	 * Written by the network callback and read by showHonors; it holds the last non-empty result.
	 */
	private ArrayList<ProfileHonorModel> honors = new ArrayList<ProfileHonorModel>();
	private LoadOptions loadOptions;
	private long userId;
	private UpdateDivider divider;

	public ProfileViewStubUtils(Context context, View rootView, long userId) {
		this.context = context;
		this.rootView = rootView;
		this.userId = userId;
	}

	public void loadHonors() {
		INetResponse iNetResponse = new INetResponse() {

			@Override
			public void response(INetRequest request, JsonValue response,
					Throwable error) {
				// A missing or empty medal list returns before clearing, so the honors from an
				// earlier load stay in place.
				JsonObject json = (JsonObject) response;
				if (Methods.noError(request, json)) {
					JsonArray honor_medal_list = json
							.getJsonArray("honor_medal_list");
					if (honor_medal_list == null
							|| honor_medal_list.size() == 0) {
						return;
					}
					if (honors != null) {
						honors.clear();
					}
					int length = honor_medal_list.size();
					JsonObject[] m_items = new JsonObject[length];
					// Entries are copied into an array; null entries and entries the model can't
					// parse are skipped, so honors may end up shorter than the response list.
					honor_medal_list.copyInto(m_items);

					for (int i = 0; i < length; i++) {
						JsonObject jsonObject = m_items[i];
						if (jsonObject != null) {
							ProfileHonorModel model = ProfileHonorModel
									.fromJson(jsonObject);
							if (model != null) {
								honors.add(model);
							}
						}
					}
					RenrenApplication.getApplicationHandler().post(
							new Runnable() {

								@Override
								public void run() {
									showHonors();
								}
							});
				}
			}
		};
		ServiceProvider.getHonorMedals(userId, iNetResponse, false, 0, 4);

	}

	/**
	 * Returns without changes while there are no honors. On the first call with honors it inflates
	 * the stub, finds the three icons and sets the click handler, then loads each icon.
	 */
	public void showHonors() {
		if (honors == null || honors.size() == 0) {
			return;
		}
		// After inflate the stub leaves the view tree and findViewById would return null, so the
		// inflated layout is kept and the stub is looked up only once.
		if (honorWallLayout == null) {
			ViewStub shonor_wall_layout_stub = (ViewStub) rootView
					.findViewById(R.id.profile_honor_wall_layout_stub);
			// If the stub is not in this root view, nothing is shown.
			if (shonor_wall_layout_stub == null) {
				return;
			}
			shonor_wall_layout_stub.inflate();
			honorWallLayout = (LinearLayout) rootView
					.findViewById(R.id.profile_honor_wall_Layout);
			honorImages = new AutoAttachRecyclingImageView[honorImageIds.length];
			for (int i = 0; i < honorImages.length; i++) {
				honorImages[i] = (AutoAttachRecyclingImageView) honorWallLayout
						.findViewById(honorImageIds[i]);
			}
			honorWallLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					OpLog.create("Dh").setAction("Aa").submit();
					Bundle bundle = new Bundle();
					bundle.putLong("user_id", userId);
					HonorWallFragment.show(context, bundle);
				}
			});
		}

		loadOptions = LoadOptions.defaultOption();
		int width = Methods.dpToPx(24);
		int height = Methods.dpToPx(24);
		loadOptions.setSize(width, height);
		// Bounded by both sizes, e.g. four honors fill only the three icons and leave the fourth
		// unshown.
		for (int i = 0; i < honors.size() && i < honorImages.length; i++) {
			honorImages[i].setVisibility(View.VISIBLE);
			honorImages[i].loadImage(honors.get(i).url, loadOptions,
					new BaseImageLoadingListener() {

						@Override
						public void onLoadingComplete(String imageUri,
								RecyclingImageView view, LoadOptions options,
								Drawable drawable, boolean fromMemoryCache) {
							super.onLoadingComplete(imageUri, view, options,
									drawable, fromMemoryCache);
						}

						@Override
						public void onLoadingFailed(String imageUri,
								RecyclingImageView imageView,
								LoadOptions options, FailReason failReason) {
							// A failed load and a load in progress both show the same placeholder
							// image.
							imageView.setImageResource(R.drawable.discover_pic_bg);
						}

						@Override
						public void onLoadingStarted(String imageUri,
								RecyclingImageView imageView,
								LoadOptions options) {
							imageView
									.setImageResource(R.drawable.discover_pic_bg);
						}

					});
		}
		// Both dividers are shown together whenever at least one honor is displayed.
		if (honors != null && honors.size() > 0 && honors != null) {
			divider.setFirstDividerVisibility(View.VISIBLE);
			divider.setSecondDividerVisibility(View.VISIBLE);
		} else {
			divider.setFirstDividerVisibility(View.GONE);
			divider.setSecondDividerVisibility(View.GONE);
		}

	}

	public void setDivider(UpdateDivider updateD) {
		this.divider = updateD;
	}

	/**
	 * Lets the owning screen show or hide the two dividers around the honor wall.
	 */
	public interface UpdateDivider {
		public void setFirstDividerVisibility(int visibility);

		public void setSecondDividerVisibility(int visibility);
	}

}
