/*
 * Shows the users related to a profile uid in a pull-to-refresh list.
 * ServiceProvider.getCommonPublishers is requested when the enter animation ends and on each
 * pull-down. Its response is parsed into CommonPubsMode items that replace pubs on the UI thread,
 * and updateViews then ends the refresh, picks an empty or error view and notifies the adapter.
 * Tapping a row opens that user's profile through ProfileFragment2016.startWithHead. A uid of 0,
 * including when no "uid" argument was given, falls back to Variables.user_id.
 */
package com.meltavex.mobile.android.profile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.discover.DiscoverContentClickListener;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.profile.model.CommonPubsMode;
import com.meltavex.mobile.android.profile.oct.ProfileFragment2016;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class CommonPubsFragment extends BaseFragment implements ITitleBar,ScrollOverListView.OnPullDownListener,DiscoverContentClickListener {

	private FrameLayout contentLayout;
	private ScrollOverListView listView;
	private CommonPubsListAdapter adapter;
	/**
	 * Backing data for CommonPubsListAdapter; it is only cleared and refilled inside runOnUiThread
	 * runnables, so the adapter reads it on the UI thread.
	 */
	private ArrayList<CommonPubsMode> pubs = new ArrayList<CommonPubsMode>();
	private LoadOptions loadOptions;
	private LayoutInflater layoutInflater;
	private LinearLayout.LayoutParams listParams;
	private EmptyErrorView emptyErrorView;
	/**
	 * Stays 0 when args is null or has no "uid"; each request then substitutes Variables.user_id.
	 */
	private long uid;
	
	private int topPadding =Methods.dpToPxScaled(40);
	private int bottomPadding =Methods.dpToPxScaled(10);
	
	/**
	 * Called at the end of onCreateView, so loadOptions is set before any response can fill pubs
	 * and rows are bound.
	 */
	private void initLoadConfig() {
		listParams = new LinearLayout.LayoutParams(Variables.screenWidthForPortrait, Methods.dpToPx(60), 19.0F);

		this.loadOptions = new LoadOptions();
		// The default head image is both the placeholder and the failure image, and images are
		// requested at 80 by 80.
		loadOptions.stubImage = R.drawable.common_default_head;
		loadOptions.imageOnFail = R.drawable.common_default_head;
		loadOptions.setSize(80, 80);
		if(this.args != null){
			this.uid = this.args.getLong("uid");
		}
	}
	
	INetResponse responseListener =new INetResponse() {
		
		@Override
		public void response(INetRequest request, JsonValue response, Throwable error) {
			// A null response returns here, before updateViews is reached.
			JsonObject jsonObject =(JsonObject) response;
			if(jsonObject == null){
				return ;
			}
			// Only an error-free response replaces the list; otherwise pubs is left as it was and
			// updateViews still ends the refresh and hides the spinner.
			if(Methods.noError(request, jsonObject)){
				JsonArray array =jsonObject.getJsonArray("commonPublisherList");
				// A missing or empty array empties the list. Entries are parsed here and pubs is
				// replaced on the UI thread.
				int size = array == null ? 0 : array.size();
				final ArrayList<CommonPubsMode> parsed = new ArrayList<CommonPubsMode>();
				JsonObject[] jsonObjects =new JsonObject[size];
				// copyInto is only reached when the array exists and has entries, so a null array
				// never gets dereferenced.
				if(size > 0){
					array.copyInto(jsonObjects);
				}
				for(int i =0 ; i<size ;i++){
					CommonPubsMode info =CommonPubsMode.parseData(jsonObjects[i]);
					// Entries that CommonPubsMode.parseData rejects are dropped, so pubs can end
					// up shorter than the server array.
					if(info == null)
						continue;
					parsed.add(info);
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						pubs.clear();
						pubs.addAll(parsed);
					}
				});
				
			}
			// Called after the replacement has been handed to runOnUiThread, so the empty check
			// and notifyDataSetChanged see the new contents when both runnables run in the order
			// they were posted.
			updateViews();
		}
	};

	private void updateViews() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Whatever the outcome, the spinner is hidden and the pull-down is marked complete
				// before the empty state is chosen.
				if (isProgressBarShow()) {
					dismissProgressBar();
				}
				listView.refreshComplete();
				// With no items, the network check picks the view: offline shows the no-network
				// image, online shows the no-content image, and both hide the footer.
				if (pubs.size() == 0&&!Methods.isNetworkAvailable(getActivity(), false)) {
					listView.setHideFooter();
					emptyErrorView.show(R.drawable.common_ic_wuwangluo,
							R.string.common_no_network);
				}else if(pubs.size() == 0){
					emptyErrorView.show(R.drawable.common_ic_wu_content, R.string.no_content);
					listView.setHideFooter();
				}else {
					emptyErrorView.hide();
				}
				adapter.notifyDataSetChanged();
			}
		});
	}

	public class CommonPubsListAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			// Row count follows pubs directly, so the data must only change on the UI thread
			// before notifyDataSetChanged.
			return pubs == null ? 0 : pubs.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder finalHolder;
			ViewHolder holder;
			View view;
			// A new row inflates the item layout and stores a ViewHolder in its tag; a recycled
			// row reuses the holder from the tag.
			if(convertView == null){
				holder = new ViewHolder();
				// finalHolder is the copy the anonymous image listener below captures, since it
				// needs an effectively final reference.
				finalHolder = holder;
				view = CommonPubsFragment.this.layoutInflater.inflate(R.layout.common_pubs_list_item, null);
				holder.headImage = (RoundedImageView)view.findViewById(R.id.common_pubs_head);
				holder.hotIcon = (AutoAttachRecyclingImageView)view.findViewById(R.id.hot_icon);
				holder.nameText = (TextView)view.findViewById(R.id.name);
				holder.idText = (TextView)view.findViewById(R.id.id);
				holder.descriptionText = (TextView)view.findViewById(R.id.description);
				view.setTag(holder);
			} else{
				view = convertView;
				holder = (ViewHolder) convertView.getTag();
				finalHolder = holder;
			}
			final CommonPubsMode item = pubs.get(position);
			if(TextUtils.isEmpty(item.uName)){
				holder.nameText.setVisibility(View.GONE);
			}else{
				holder.nameText.setVisibility(View.VISIBLE);
				holder.nameText.setText(item.uName);
			}
			// The handle line prefers the nickname, then a nonzero uid, and is otherwise hidden;
			// for example, an empty nickName with uid 123 shows "@123".
			if(!TextUtils.isEmpty(item.nickName)){
				holder.idText.setText("@" + item.nickName);
				holder.idText.setVisibility(View.VISIBLE);
			}else if(item.uid != 0){
				holder.idText.setText("@" + item.uid);
				holder.idText.setVisibility(View.VISIBLE);
			} else {
				holder.idText.setVisibility(View.GONE);
			}
			if(TextUtils.isEmpty(item.univName)){
				holder.descriptionText.setVisibility(View.GONE);
			}else{
				holder.descriptionText.setVisibility(View.VISIBLE);
				holder.descriptionText.setText(item.univName);
			}
			// Starting a load and a failed load both show the default head, so a recycled row does
			// not keep the previous user's picture.
			holder.headImage.loadImage(item.headUrl, loadOptions, new BaseImageLoadingListener(){

				@Override
				public void onLoadingComplete(String imageUri,
						RecyclingImageView imageView, LoadOptions options,
						Drawable loadedImage, boolean sync) {
					finalHolder.headImage.setImageDrawable(loadedImage);
				}

				@Override
				public void onLoadingFailed(String imageUri,
						RecyclingImageView imageView, LoadOptions options, FailReason failReason) {
					finalHolder.headImage.setImageDrawable(getResources().getDrawable(R.drawable.common_default_head));
				}
						  
				@Override
				public void onLoadingStarted(String imageUri,
						RecyclingImageView imageView, LoadOptions options) {
					finalHolder.headImage.setImageDrawable(getResources().getDrawable(R.drawable.common_default_head));
				}
				
			});  
			// isZhiBo wins over isHotIdentity when both are set; with neither set the icon is
			// hidden.
			if(item.isZhiBo){
				holder.hotIcon.setVisibility(View.VISIBLE);
				holder.hotIcon.setBackgroundResource(R.drawable.common_vj_icon_32_32);
			} else if(item.isHotIdentity){
				holder.hotIcon.setVisibility(View.VISIBLE);
				holder.hotIcon.setBackgroundResource(R.drawable.common_s_icon_32_32);
			} else {
				holder.hotIcon.setVisibility(View.GONE);
			}
			
			// A new listener is set on every bind so that a recycled row opens the profile of the
			// item it now shows.
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProfileFragment2016.startWithHead(getActivity(), item.uName, item.uid, item.headUrl);
				}
			});
			return view;
		}
		
	}
	
	public class ViewHolder{
		public RoundedImageView headImage;
		public AutoAttachRecyclingImageView hotIcon;
		public TextView nameText;
		public TextView idText;
		public TextView descriptionText;
		public LinearLayout container;
	}
	
	@Override
	public void onRefresh() {
		// Refetches the same uid-or-current-user list; responses go to the same responseListener.
		ServiceProvider.getCommonPublishers(responseListener, uid == 0 ? Variables.user_id : uid, false);
	}
	
	@Override
	public void onMore() {
		
	}

	@Override
	protected View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		layoutInflater = inflater;
		contentLayout = (FrameLayout)inflater.inflate(R.layout.common_pubs_fragment_layout, null);
		listView =(ScrollOverListView)contentLayout.findViewById(R.id.common_pubs_list);
		adapter =new CommonPubsListAdapter();
		listView.setAdapter(adapter);
		emptyErrorView = new EmptyErrorView(getActivity(),contentLayout,listView);
		
		listView.setOnPullDownListener(this);
		initProgressBar(contentLayout);
		initLoadConfig();
		return contentLayout;
	}

	@Override
	public void onEnterAnimationEnd(Animation animation) {
		super.onEnterAnimationEnd(animation);
		// The progress bar is set up again here and only shown if that setup succeeded, before the
		// first request.
		initProgressBar(contentLayout);
		if(isInitProgressBar()) {
			showProgressBar();
		}
		ServiceProvider.getCommonPublishers(responseListener, uid == 0 ? Variables.user_id : uid, false);
	}
	
	@Override
	public String onSetTitleString() {
		return "我关注的人也关注了ta";
	}

	@Override
	public void onContentClick(Object obj) {
		// The click object is cast directly, so callers must pass a CommonPubsMode.
		CommonPubsMode mode = (CommonPubsMode)obj;
		ProfileFragment2016.startWithHead(this.getActivity(), mode.uName, mode.uid, mode.headUrl);
	}
	
	

	public static void start(BaseActivity hostActivity,Bundle intentArgs){
		// Passes the fragment class and bundle to TerminalIAcitvity.show to host it.
		TerminalIAcitvity.show(hostActivity, CommonPubsFragment.class, intentArgs);
	}
	
}
