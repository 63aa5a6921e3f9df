/*
 * Shows one skin package: its cover, name, author, description and preview pictures, plus a row of
 * buttons. The row reflects whether the skin is in use, downloaded, downloading or not yet
 * fetched. onCreateView inflates the annotated views, reads the SkinModel passed by
 * showSkinDetail, asks the server for full details and wires the buttons. The server reply fills
 * any missing model fields and the preview list, then redraws on the UI thread. Download progress
 * arrives through progressHandler from a ThemeDownLoadManager task, and skin directory changes
 * arrive through onThemeDirChanged between onResume and onStop.
 */
package com.meltavex.mobile.android.setting;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.network.talk.db.orm.util.Log;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.ClickMapping;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * The tagged view fields are used from bindListeners onward, which runs after
 * ViewMapUtil.inflateView in onCreateView.
 */
@ViewMapping(R.layout.skin_detail_layout)
public class SkinDetailFragment extends BaseFragment implements ThemeDirListener,
		ThemeManager.IThemeReFreshListener {

	@ViewMapping(R.id.top_image)
	AutoAttachRecyclingImageView images_ga;

	@ViewMapping(R.id.container)
	LinearLayout container;

	@ViewMapping(R.id.skin_name)
	TextView skin_name;
	@ViewMapping(R.id.skin_author)
	TextView skin_author;
	@ViewMapping(R.id.description)
	TextView description;
	@ViewMapping(R.id.start_download)
	View start_download;
	@ViewMapping(R.id.cancel_download)
	View cancel_download;
	@ViewMapping(R.id.use)
	View use;
	@ViewMapping(R.id.in_use)
	View in_use;

	@ViewMapping(R.id.total_layout)
	View total_layout;
	@ViewMapping(R.id.no_data)
	View no_data;

	@ViewMapping(R.id.vip)
	TextView vip;

	@ViewMapping(R.id.progress_layout)
	LinearLayout progress_layout;

	@ViewMapping(R.id.progress)
	SkinDownloadprogressBar progress;

	private ImageView leftView;

	@ViewMapping(R.id.skin_vip)
	View skin_vip;

	BaseActivity activity;
	TextView titleView;

	/**
	 * Set from the fragment arguments in loadSkinDetail. Every button handler and redraw reads it,
	 * so it must be set before bindListeners runs.
	 */
	private SkinModel skinModel;
	
	/**
	 * Each message carries a percentage in arg1; for example, 45 becomes 0.45 of the bar. A value
	 * of 0 is skipped, and setProgress throws for anything above 1, which is caught and printed
	 * here.
	 */
	Handler progressHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.d("SkinProgress","得到的进度值 " + msg.arg1);
			float tmpProgress = ((float) msg.arg1) / 100;
			if (tmpProgress != 0) {
				try {
					progress.setProgress(tmpProgress);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
	};

	/**
	 * Shows one state in a fixed priority: in use, then downloaded, then downloading, then not
	 * downloaded. For a VIP-only skin, a non-VIP user gets the enabled vip button instead of use
	 * or start_download.
	 */
	private void updateButtons() {
		if (ThemeManager.getInstance().isInUse(skinModel)) {
			hideAllButtons();
			in_use.setVisibility(View.VISIBLE);
		} else if (ThemeManager.getInstance().isDownloaded(skinModel)) {
			hideAllButtons();
			if (skinModel.vipOnly) {
				if (Variables.isVip) {
					use.setVisibility(View.VISIBLE);
				} else {
					vip.setVisibility(View.VISIBLE);
					vip.setText(R.string.only_vip_can_download);
					vip.setEnabled(true);
				}
			} else {
				use.setVisibility(View.VISIBLE);
			}
		} else if (skinModel.state == SkinModel.State.downloading) {
			// Tasks are keyed by skin id, and the entry may be absent, in which case the progress
			// row shows without a feed.
			Object task = ThemeDownLoadManager.getInstance().getTasks().get(skinModel.id);
			if (task != null) {
				((ThemeDownLoadManager.DownloadTask) task).addHandler(progressHandler);
			}
			// progressHandler is attached to the task running for this skin when one exists, so the
			// bar follows that download.
			hideAllButtons();
			progress_layout.setVisibility(View.VISIBLE);
		} else {
			hideAllButtons();// 先全部隐藏
			if (skinModel.vipOnly) {
				if (Variables.isVip) {
					start_download.setVisibility(View.VISIBLE);
				} else {
					vip.setVisibility(View.VISIBLE);
					vip.setText(R.string.only_vip_can_download);
					vip.setEnabled(true);
				}
			} else {
				start_download.setVisibility(View.VISIBLE);
			}
		}
	}
	
	/**
	 * Asks the manager to start, then looks the task up by id so progressHandler can follow it.
	 * The progress row replaces all buttons at once, without waiting for a first progress message.
	 */
	private void startDownload() {
		ThemeDownLoadManager.getInstance().download(skinModel);
		Object o = ThemeDownLoadManager.getInstance().getTasks()
				.get(skinModel.id);
		if (o != null) {
			((ThemeDownLoadManager.DownloadTask) o)
					.addHandler(progressHandler);
		}
		hideAllButtons();
		progress_layout.setVisibility(View.VISIBLE);
	}

	private void loadSkinDetail()
	{
		// The key "curModle" matches the one written in showSkinDetail.
		skinModel = (SkinModel)this.args.getSerializable("curModle");
		// The id is sent as a string. The reply touches views only inside runOnUiThread.
		ServiceProvider.getSkinDetail(skinModel.id+"",new INetResponse() {
			
			@Override
			public void response(INetRequest req, JsonValue obj, Throwable err) 
			{
				final JsonObject jo = (JsonObject)obj;
				// Null or error replies are ignored, so the layout stays as bindListeners left it.
				if (jo != null && Methods.noError(req, jo)) 
				{
					// Only a model passed without a name is filled from the "package" object; a
					// model that already has a name keeps its fields.
					if(skinModel.name == null)
					{
						JsonObject  subJson = jo.getJsonObject("package");
						skinModel.name = subJson.getString("name");
						skinModel.bigThumb = subJson.getString("bigThumb");
						skinModel.describe = subJson.getString("describe");
						skinModel.author = subJson.getString("author");
						skinModel.vipOnly = subJson.getBool("vipOnly");
						skinModel.downloadUrl = subJson.getString("downloadUrl");
					}
					
					// Picture URLs are appended to pictureUrls in server order.
					JsonArray arr = jo.getJsonArray("pictureList");
					for(int i=0;i<arr.size();i++)
					{
						JsonObject item = (JsonObject)arr.get(i);
						String picUrl = item.getString("dynamicPicUrl");
						pictureUrls.add(picUrl);
					}
					
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							fillSkinInfo();
							updateButtons();
							total_layout.setVisibility(View.VISIBLE);
							no_data.setVisibility(View.GONE);
							LoadOptions options = new LoadOptions();
							ImageLoadingListener listener = new ImageLoadingListener() {
								
								@Override
								public void onLoadingFailed(String imageUri, RecyclingImageView view,
										LoadOptions options, FailReason failReason) {
									view.setImageResource(R.drawable.group_bg_album_image);
								}
								
								@Override
								public boolean onNeedProgress() {
									return false;
								}
								
								@Override
								public void onLoadingProgress(int count, int total) {
								}
								
								@Override
								public void onLoadingCancelled(String imageUri, RecyclingImageView view,
										LoadOptions options) {
								}
								
								@Override
								public void onLoadingStarted(String imageUri, RecyclingImageView view,
										LoadOptions options) {
								}
								
								@Override
								public void onLoadingComplete(String imageUri, RecyclingImageView view,
										LoadOptions options, Drawable bmp, boolean isInCache) {
									view.setImageDrawable(bmp);
								}
							};
							
							// With two or more pictures, each gets a 192x289 dp slot. The left
							// margin centres one and a half slots on the screen; for example, a
							// 576 px slot on a 1080 px screen gives (1080 - 864) / 2 = 108 px.
							// Only the last slot also gets that right margin, so the strip ends
							// with the same gap.
							int size = pictureUrls.size();
							if(pictureUrls.size() > 1)
							{
								container.removeAllViews();
								for(int i=0;i<size;i++)
								{
									LinearLayout.LayoutParams pramams = new LinearLayout.LayoutParams(Methods.dpToPx(192), Methods.dpToPx(289));
									if(i == size-1)
									{
										pramams.leftMargin = (Variables.screenWidthForPortrait - (int)(pramams.width * 1.5))/2;
										pramams.rightMargin = (Variables.screenWidthForPortrait - (int)(pramams.width * 1.5))/2;
									}else
									{
										pramams.leftMargin = (Variables.screenWidthForPortrait - (int)(pramams.width * 1.5))/2;
										pramams.rightMargin = 0;
									}
									
									AutoAttachRecyclingImageView image = new AutoAttachRecyclingImageView(activity);
									image.setScaleType(ImageView.ScaleType.FIT_XY);
									container.addView(image,pramams);
									
									image.loadImage(pictureUrls.get(i), options, listener);
								}
							}else if(pictureUrls.size() == 1)
							{
								// A single picture gets the same size with no margins, and an
								// empty list leaves the container as it was.
								LinearLayout.LayoutParams pramams = new LinearLayout.LayoutParams(Methods.dpToPx(192), Methods.dpToPx(289));
								AutoAttachRecyclingImageView image = new AutoAttachRecyclingImageView(activity);
								image.setScaleType(ImageView.ScaleType.FIT_XY);
								container.removeAllViews();
								container.addView(image,pramams);
								
								image.loadImage(pictureUrls.get(0), options, listener);
							}
						}
					});
				}
			}
		});
	}
	
	/**
	 * Filled by the server reply and read on the UI thread when the previews are laid out.
	 */
	ArrayList<String> pictureUrls = new ArrayList<String>();
	
	/**
	 * Every state change calls this first, so only one control in the row is visible afterwards;
	 * cancel_download is not touched here.
	 */
	private void hideAllButtons() {
		start_download.setVisibility(View.GONE);
		use.setVisibility(View.GONE);
		in_use.setVisibility(View.GONE);
		vip.setVisibility(View.GONE);
		progress_layout.setVisibility(View.GONE);
	}
	
	private void bindListeners() {
		// Runs after loadSkinDetail in onCreateView, so skinModel is already set.
		activity = getActivity();
		// A model that arrived with its name is shown at once; otherwise the screen waits for the
		// server reply to fill it.
		if(skinModel.name != null)
		{
			total_layout.setVisibility(View.VISIBLE);
			no_data.setVisibility(View.GONE);
			fillSkinInfo();
			updateButtons();			
		}
		
		use.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The row and the back icon change right away, and changeTheme then switches to
				// this skin's package.
				hideAllButtons();
				in_use.setVisibility(View.VISIBLE);
				leftView.setImageDrawable(RenrenApplication.getContext().getResources().getDrawable(R.drawable.profile_2015_profile_back_icon));
				ThemeManager.getInstance().changeTheme(
						ThemeManager.getInstance().getThemePackageName(skinModel));
			}
		});
		vip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts the download only for VIP users; for anyone else the click does nothing.
				if (Variables.isVip) {
					startDownload();
				}
			}
		});
		start_download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a network, a toast is shown and the buttons stay as they are.
				if (Methods.isNetworkAvailable()) {
					startDownload();
				} else {
					Methods.showToast(R.string.network_exception, false);
				}

			}
		});

		cancel_download.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Nothing happens once the model's state is downLoaded. Otherwise any running task
				// is cancelled, the bar is reset to 0 and the start button returns.
				if (skinModel.state != SkinModel.State.downLoaded) {
					Object taskobj = ThemeDownLoadManager.getInstance()
							.getTasks().get(skinModel.id);
					if (taskobj != null) {
						Log.e("", "task不为空");
						((ThemeDownLoadManager.DownloadTask) taskobj).cancel();
					}
					try {
						progress.setProgress(0);
					} catch (Exception e) {
						e.printStackTrace();
					}

					hideAllButtons();
					start_download.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void fillSkinInfo() {
		// titleView is null until getMiddleView has run. getMiddleView also sets the name, so
		// whichever runs last sets the title.
		if (titleView != null)
			titleView.setText(skinModel.name);
		
		images_ga.loadImage(skinModel.bigThumb);
		skin_name.setText(skinModel.name);
		description.setText(skinModel.describe);
		skin_author.setText("作者: " + skinModel.author);
		// This only shows the VIP badge; nothing here hides it again.
		if (skinModel.vipOnly) {
			skin_vip.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Same as showSkinDetail.
	 */
	public static void show(Context context, SkinModel item) {
		showSkinDetail(context, item);
	}

	public static void showSkinDetail(Context context, SkinModel item) {
		// The model goes into the arguments bundle as a Serializable under "curModle", which
		// loadSkinDetail reads back.
		Bundle data = new Bundle();
		data.putSerializable("curModle", item);
		TerminalIAcitvity.show(context, SkinDetailFragment.class, data);
	}

	@Override
	public void onThemeDirChanged() {
		// Called by the directory observer. Only a skin that is now downloaded changes the row,
		// and the change is posted to the UI thread.
		if (ThemeManager.getInstance().isDownloaded(skinModel)) {
			runOnUiThread(new Runnable() {

				@Override
				public void run() {
					hideAllButtons();
					use.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	@Override
	protected View onCreateView(LayoutInflater arg0, ViewGroup arg1,
			Bundle arg2) {
		View root = ViewMapUtil.inflateView(this, arg0, null);
		ClickMapping.bindClicks(root, this);
		loadSkinDetail();
		bindListeners();
		return root;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered here and removed in onStop, so directory changes are handled only between
		// these two callbacks.
		ThemeManager.getInstance().getSkinDirObserver().addListener(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		ThemeManager.getInstance().getSkinDirObserver().removeListener(this);
	};

	@Override
	public void onThemeRefresh() {
		// Picks the back icon to match the theme: the selector for the default theme, the profile
		// icon otherwise.
		if (ThemeManager.getInstance().isDefaultTheme()) {
			leftView.setImageDrawable(
					getResources().getDrawable(R.drawable.common_btn_back_selector));
		} else {
			leftView.setImageDrawable(getResources().getDrawable(R.drawable.profile_2015_profile_back_icon));
		}
	}

	@Override
	public View getLeftView(Context context, ViewGroup root) {
		// Built once and reused. The use button and onThemeRefresh change its image later, so they
		// rely on this having run.
		if (leftView == null) {
			leftView = TitleBarUtils.getBackButton(context);
			leftView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().goBack();
				}
			});
		}
		return leftView;
	}

	@Override
	public View getMiddleView(Context context, ViewGroup root) {
		// Kept so fillSkinInfo can update the title after the server reply.
		titleView = (TextView) super.getMiddleView(context, root);
		if (skinModel != null) {
			titleView.setText(skinModel.name);
		}
		registerTitleBarView(titleView);
		return titleView;
	}

}
