/*
 * Shows skins from a caller-supplied list of SkinModel entries. Each row shows a download button,
 * a progress bar, a done button or an in-use label, chosen from skin.state, vipOnly and
 * Variables.isVip. getView looks up any ThemeDownLoadManager task for the skin's id, points the
 * task at this list's SkinModel instance and registers the adapter's handler with it. A what 0
 * message on that handler redraws the list. The download button starts a task and sets the skin to
 * downloading, the done button applies the skin's package and broadcasts a theme change, and a row
 * click opens SkinDetailFragment.
 */
package com.meltavex.mobile.android.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.InnerWebViewFragment;

import java.util.ArrayList;
import java.util.List;

public class SkinMarketListAdapter extends BaseAdapter implements View.OnClickListener {

	protected static final String TAG = "SkinMarketListAdapter";
	private List<SkinModel> skins= new ArrayList<SkinModel>();
	private Context context;
	public SkinMarketListAdapter(List<SkinModel> skins, Context context) {
		// Keeps the caller's list object itself, so getCount and getView follow later changes to
		// it once notifyDataSetChanged runs.
		this.skins = skins;
		this.context = context;
	}
	@Override
	public int getCount() {
		return skins.size();
	}
	@Override
	public Object getItem(int position) {
		return null;
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final SkinModel skin = skins.get(position);
		ThemeDownLoadManager.DownloadTask task = ThemeDownLoadManager.getInstance().getTasks().get(skin.id);
		// When the task holds a different SkinModel object for this id, it is switched to the
		// instance that this list renders.
		if(task != null && task.model != skin)
		{
			task.model = skin;
		}
		ViewHolder holder ;
		if(convertView == null){
			convertView = View.inflate(context, R.layout.skin_market_item, null);
			holder = new ViewHolder();
			holder.logoView = (RoundedImageView) convertView.findViewById(R.id.iv_skin_logo);
			holder.nameView = (TextView) convertView.findViewById(R.id.iv_skin_name);
			holder.describeView = (TextView) convertView.findViewById(R.id.iv_skin_describle);
			holder.vipView = (ImageView) convertView.findViewById(R.id.skin_vip);
			holder.downloadView = (TextView) convertView.findViewById(R.id.txt_download);
			holder.toBeVipView = (TextView) convertView.findViewById(R.id.tv_to_be_vip);
			holder.progressContainer = (FrameLayout) convertView.findViewById(R.id.diy_emotion_progressbar);
			holder.progressBar = (ImageView) convertView.findViewById(R.id.diy_emotion_progressbar_rate);
			holder.doneView = (TextView)convertView.findViewById(R.id.tv_done);
			holder.usedView = (TextView) convertView.findViewById(R.id.tv_used);
			holder.bottomLineSkin = (LinearLayout) convertView.findViewById(R.id.botton_line_skin);
			holder.bottomLineLast = (LinearLayout) convertView.findViewById(R.id.botton_line_skin_1);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.skin = skin;
		holder.logoView.loadImage(skins.get(position).tinyThumb);
		holder.nameView.setText(skins.get(position).name);
		// Recycled rows keep the previous row's state, so the badge, every action control and the
		// labels are reset before this row's case is chosen.
		holder.vipView.setVisibility(View.GONE);
		
		holder.describeView.setText(skins.get(position).describe);
		holder.downloadView.setVisibility(View.GONE);
		holder.downloadView.setClickable(false);
		holder.toBeVipView.setVisibility(View.GONE);
		holder.toBeVipView.setClickable(false);
		holder.progressContainer.setVisibility(View.GONE);
		holder.doneView.setVisibility(View.GONE);
		holder.usedView.setVisibility(View.GONE);
		// Only the last row shows bottomLineLast; all others show bottomLineSkin.
		if(position == skins.size() -1)
		{
			holder.bottomLineSkin.setVisibility(View.GONE);
			holder.bottomLineLast.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.bottomLineSkin.setVisibility(View.VISIBLE);
			holder.bottomLineLast.setVisibility(View.GONE);
		}
		// The handler is registered on every bind of a row whose skin has a task, so progress
		// messages can reach this adapter.
		if(task != null)
			task.addHandler(handler);
		if(skin.vipOnly)
			holder.vipView.setVisibility(View.VISIBLE);
		// For VIP users, both the download and to_be_vip states show the same download button,
		// which is tagged with the skin for onClick.
		if(Variables.isVip)
		{
			if(skin.state==SkinModel.State.download){
				holder.downloadView.setOnClickListener(this);
				holder.downloadView.setTag(skin);
				holder.downloadView.setVisibility(View.VISIBLE);
			}else if(skin.state==SkinModel.State.to_be_vip){
				holder.downloadView.setOnClickListener(this);
				holder.downloadView.setTag(skin);
				holder.downloadView.setVisibility(View.VISIBLE);
			}else if(skin.state.equals(SkinModel.State.downloading)){
				holder.progressContainer.setVisibility(View.VISIBLE);
				int frameWidth=holder.progressContainer.getLayoutParams().width;
				int widthPadding = 10;
				ViewGroup.LayoutParams lp = holder.progressBar.getLayoutParams();
				// Bar width is a 10dp minimum plus the progress share of the remaining width. With
				// density 2, a frame width of 200 and progress 50, this gives 20 + 180 * 50 / 100
				// = 110. The container's layout width must be a fixed pixel value.
				lp.width = (int)(widthPadding * Variables.density + (frameWidth-widthPadding * Variables.density)  * skin.progress/100);
				
			
				holder.progressBar.setLayoutParams(lp);
			}
			//判断是否是当前使用的皮肤包
			else if(ThemeManager.getInstance().getCurrentThemePackage().equals(ThemeManager.getInstance().getThemePackage(skin))){
				holder.usedView.setVisibility(View.VISIBLE);
				holder.doneView.setVisibility(View.GONE);
			}else if(skin.state.equals(SkinModel.State.downLoaded)){
				holder.doneView.setVisibility(View.VISIBLE);
				holder.usedView.setVisibility(View.GONE);
			}
		}
		else 
		{
			// Non-VIP users get no action control on VIP-only skins, only the badge set above.
			if(skin.vipOnly)
			{
				holder.doneView.setVisibility(View.GONE);
				holder.usedView.setVisibility(View.GONE);
			}else{
			
				if(skin.state==SkinModel.State.download){
					holder.doneView.setVisibility(View.GONE);
					holder.usedView.setVisibility(View.GONE);
					holder.downloadView.setOnClickListener(this);
					holder.downloadView.setTag(skin);
					holder.downloadView.setVisibility(View.VISIBLE);
				}else if(skin.state.equals(SkinModel.State.downloading)){
					holder.doneView.setVisibility(View.GONE);
					holder.usedView.setVisibility(View.GONE);
					holder.progressContainer.setVisibility(View.VISIBLE);
					int frameWidth=holder.progressContainer.getLayoutParams().width;
					int widthPadding = 10;
					ViewGroup.LayoutParams lp = holder.progressBar.getLayoutParams();
					lp.width = (int)(widthPadding * Variables.density + (frameWidth-widthPadding * Variables.density)  * skin.progress/100);
					
				
					holder.progressBar.setLayoutParams(lp);
				}//判断是否是当前使用的皮肤包
				else if(ThemeManager.getInstance().getCurrentThemePackage().equals(ThemeManager.getInstance().getThemePackage(skin))){
					holder.usedView.setVisibility(View.VISIBLE);
					holder.doneView.setVisibility(View.GONE);
				}else if(skin.state.equals(SkinModel.State.downLoaded)){
					holder.usedView.setVisibility(View.GONE);
					holder.doneView.setVisibility(View.VISIBLE);
				}
			}
			
		}
		// Clicking done on the skin already in use does nothing. Otherwise it logs, applies the
		// skin's package and then broadcasts the theme change with the dialog flag.
		holder.doneView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(ThemeManager.getInstance().getCurrentThemePackage().equals(ThemeManager.getInstance().getThemePackage(skin)))
					return;
				OpLog.create("Hj").setSubType("Cc").setExtra(skin.name).submit();
				ThemeManager.getInstance().applyTheme(ThemeManager.getInstance().getThemePackage(skin));
				Intent intent = new Intent("action_theme_change_finish");
				intent.putExtra("theme_changing_dlg_flag", true);
				context.sendBroadcast(intent);
			}
		});
		// The row click reads the skin from the holder tag, so a recycled view opens the skin it
		// now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewHolder holder = (ViewHolder) v.getTag();
				SkinDetailFragment.showSkinDetail(context, holder.skin);	
			}
		});
		return convertView;
	}
	
	/**
	 * Bound to the Looper of the thread that builds the adapter. A what 0 message redraws the rows
	 * so progress bars and states update.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(final Message msg) {
			int what = msg.what;
			if(what == 0)
			{
				Log.i(TAG, "有下载进度的消息");
				notifyDataSetChanged();
			}
		};
	};
	
	@Override
	public void onClick(View v) {
		// Both actions run only when the network is available; otherwise a network error toast is
		// shown.
		if(Methods.isNetworkAvailable())
		switch (v.getId()) {
		case R.id.txt_download:

			TextView downloadButton=(TextView)v;
			// The tag was set to the row's SkinModel in getView.
			SkinModel curModel=(SkinModel)downloadButton.getTag();
			OpLog.create("Hj").setSubType("Cb").setExtra(curModel.name).submit();
			ThemeDownLoadManager.getInstance().download(curModel);
			// Marking the skin as downloading here makes the next bind show the progress bar
			// instead of the download button.
			curModel.state=SkinModel.State.downloading;
			break;
		case R.id.tv_to_be_vip:
			OpLog.create("Hj").setSubType("Cd").submit();
			InnerWebViewFragment.show(context, "http://vip.example/client/home");
			break;
		}
		else
		Methods.showToast(R.string.network_exception, false);
	}
	
	static class ViewHolder{
		public SkinModel skin;
		public RoundedImageView logoView;
		public TextView nameView;
		public TextView describeView;
		public ImageView vipView;
		public TextView downloadView;
		public TextView toBeVipView;
		public FrameLayout progressContainer;
		public ImageView progressBar;
		public TextView doneView;
		public TextView usedView;
		public LinearLayout bottomLineSkin;
		public LinearLayout bottomLineLast;
	}
}
