/*
 * Backs a list of installed skins. loadThemes asks ThemeManager for theme packages and drops VIP
 * packages for non-VIP users. It builds Theme rows with the built-in default entry first, marking
 * as current the one whose package matches the "ThemeName" preference. getView binds each row and
 * shows a use, in-use or delete control; a click either deletes the theme through ThemeManager in
 * edit mode or applies it and broadcasts a theme-change intent. enterEditMode and exitEditMode
 * flip every row's checkable flag, and reloadThemes rebuilds the rows and then posts message 0 to
 * the caller's Handler.
 */
package com.meltavex.mobile.android.setting;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;
import com.meltavex.mobile.android.utils.Variables;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class SkinListAdapter extends BaseAdapter {

	protected static final String TAG = "SkinListAdapter";
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Packages that survive the VIP filter; loadThemes builds the Theme rows from this list.
	 */
	private LinkedList<PackageInfo> packageList;
	/**
	 * Rows shown by the adapter. Index 0 is always the default entry added by loadThemes, which
	 * the delete click relies on.
	 */
	private List<Theme> themes;
	private Handler handler;
	/**
	 * Read by loadThemes so that rows rebuilt during edit mode keep their delete buttons.
	 */
	private boolean editMode = false;
	private SharedPreferences prefs;

	public SkinListAdapter(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		inflater = LayoutInflater.from(this.context);
		this.packageList = new LinkedList<PackageInfo>();
		// The "ThemeName" key in this preference file is only read here, at each load, to decide
		// which row is current.
		prefs = this.context.getSharedPreferences("CorrectThemeSetting", Context.MODE_PRIVATE);
		themes = loadThemes();
	}

	/**
	 * Rebuilds the rows from scratch and also stores them in themes. The returned list is the same
	 * object as themes, so the constructor and reloadThemes just reassign it.
	 */
	public List<Theme> loadThemes() {
		// 先清空，再加载
		if (themes != null && themes.size() > 0)
			themes.clear();
		// The non-VIP branch appends to packageList, so it must be emptied first. Without this,
		// every reload would duplicate entries.
		if (packageList != null && packageList.size() > 0)
			packageList.clear();
		LinkedList<PackageInfo> list = ThemeManager.getInstance().getThemePackages(context);
		// 非VIP用户过滤掉VIP皮肤
		if(Variables.isVip)
		{
			
			// VIP users take the returned list object as it is, with no filtering.
			this.packageList = list;
		}
		else
		{
			for (PackageInfo info : list) {
				if(!ThemeManager.getInstance().isVipTheme(info.packageName))
					this.packageList.add(info);
			}
		}
		this.themes = new ArrayList<SkinListAdapter.Theme>();
		// With no saved value, the literal package name is used. The default row is current only
		// if it equals context.getPackageName().
		String currentThemeName = prefs.getString("ThemeName",
				"com.meltavex.mobile.android");
		// 加载默认的
		Theme defaultTheme = new Theme();
		defaultTheme.packageName = context.getPackageName();
		// The default entry's title and description are fixed strings; it never reads resources
		// from a theme package.
		defaultTheme.title = "默认皮肤";
		defaultTheme.description = "默认皮肤";
		defaultTheme.minVersion = 2;
		defaultTheme.checkable = editMode;
		if (currentThemeName.equals(context.getPackageName())) {
			defaultTheme.current = true;
		} else {
			defaultTheme.current = false;
		}
		themes.add(defaultTheme);

		// 加载其他主题
		for (PackageInfo info : packageList) {
			// The app's own package is already the default entry, so listing it again would give a
			// duplicate row.
			if (info.packageName.equals(context.getPackageName()))
				continue;
			Theme theme = new Theme();
			if (currentThemeName.equals(info.packageName)) {
				theme.current = true;
			} else {
				theme.current = false;
			}
			theme.packageName = info.packageName;
			// Both fields start as versionName, which remains the text if the resource lookups
			// below throw.
			theme.description = theme.title = info.versionName;
			// 获取皮肤的名字
			try {
				// Opens the theme package's own resources through getThemeSource and
				// getThemeResources and reads its skin_name string; the lookup is repeated below
				// for skin_describe.
				String skinNameId = ThemeManager
						.getInstance()
						.getThemeResources(context,
								ThemeManager.getInstance()
										.getThemeSource(info.packageName))
										.getString(R.string.skin_name);
				String skinDescribeId = ThemeManager
						.getInstance()
						.getThemeResources(context,
								ThemeManager.getInstance()
										.getThemeSource(info.packageName))
										.getString(R.string.skin_describe);
				// A skin string equal to this fixed literal is ignored, and the versionName
				// fallback is kept.
				if(!"蓝色经典".equals(skinNameId))
					theme.title = skinNameId;
				if(!"蓝色经典".equals(skinDescribeId))
					theme.description = skinDescribeId;
			} catch (Exception e) {
			}

			// Every loaded theme gets minVersion 2 from the default entry, which passes the "at
			// least 2" checks in getView and in the click handler.
			theme.minVersion = defaultTheme.minVersion;
			theme.checkable = editMode;
			themes.add(theme);
		}

		return themes;
	}

	/**
	 * Marks every row checkable and redraws, so non-default rows show delete instead of use or
	 * in-use.
	 */
	public void enterEditMode() {
		editMode = true;
		for (Theme theme : themes) {
			theme.checkable = true;
		}
		this.notifyDataSetChanged();
	}

	/**
	 * Reverses enterEditMode: rows redraw with use or in-use labels.
	 */
	public void exitEditMode() {
		editMode = false;
		for (Theme theme : themes) {
			theme.checkable = false;
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null or empty themes list gives a count of 0.
		return themes == null || themes.size() == 0 ? 0 : themes.size();
	}

	@Override
	public Object getItem(int position) {
		return themes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Position doubles as the id because rows carry no stable identifier.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Standard holder reuse: views are looked up once per inflated row, and recycled rows
		// fetch them from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.my_skin_market_item, null);
			holder.logoView = (AutoAttachRecyclingImageView) convertView
					.findViewById(R.id.iv_skin_logo);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.iv_skin_name);
			holder.describeView = (TextView) convertView
					.findViewById(R.id.iv_skin_describle);
			holder.vipView = (ImageView) convertView
					.findViewById(R.id.skin_vip);
			holder.useView = (TextView) convertView.findViewById(R.id.tv_use);//使用
			holder.usedView=(TextView) convertView.findViewById(R.id.tv_used);//正在使用中
			holder.deleteView = (TextView) convertView
					.findViewById(R.id.tv_delete);//删除
			holder.dividerView=convertView.findViewById(R.id.line1);
			holder.bottomLine=(LinearLayout) convertView.findViewById(R.id.line2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Every row but the last shows bottomLine, and the last shows dividerView. With 3 rows,
		// positions 0 and 1 get bottomLine and position 2 gets the divider.
		if(position < themes.size()-1)
		{
			holder.dividerView.setVisibility(View.GONE);
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		else
		{
			holder.dividerView.setVisibility(View.VISIBLE);
			holder.bottomLine.setVisibility(View.GONE);
			
		}
		final Theme item = themes.get(position);
		// Refreshed on every bind so the row click handler reads the theme now shown, not the one
		// the view was created for.
		holder.theme = item;

		// One listener is shared by the use and delete buttons. It checks editMode when clicked,
		// not when bound.
		View.OnClickListener listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (editMode) { // 删除逻辑
					// Position 0 is the default entry and cannot be deleted. The list is not
					// rebuilt here; reloadThemes does that.
					if (position == 0)
						return;
					String pName = item.packageName;
					prefs.getString("ThemeName",
							"com.meltavex.mobile.android").equals(pName);
					ThemeManager.getInstance().deleteTheme(pName);
				} else {
					if(item.minVersion < 2)
					{
						Toast.makeText(context, "此版本不支持该套皮肤，请下载新的",Toast.LENGTH_SHORT).show();
						return;
					}
					// Clicking the theme already in use does nothing.
					if (item.current) {
						return;
					}
					// The broadcast is sent before applyTheme, with the theme_changing_dlg_flag
					// extra set to true.
					Intent intent = new Intent("action_theme_change_finish");
					intent.putExtra("theme_changing_dlg_flag", true);
					context.sendBroadcast(intent);
					item.current = true;
					// Only one row stays current: the clicked package keeps true and every other
					// row is cleared, then notifyDataSetChanged swaps the in-use and use labels.
					for (Theme theme : themes) {
						if (theme.packageName.equals(item.packageName)) {
							continue;
						}
						theme.current = false;
					}
					ThemeManager.getInstance().applyTheme(item.packageName);

					SkinListAdapter.this.notifyDataSetChanged();
				}
			}
		};

		// Recycled rows keep the previous row's visibility, so all three controls are hidden first
		// and only the right one is shown below.
		holder.useView.setVisibility(View.GONE);		
		holder.usedView.setVisibility(View.GONE);
		holder.deleteView.setVisibility(View.GONE);
		
		holder.useView.setOnClickListener(listener);
		holder.usedView.setClickable(false);
		holder.deleteView.setOnClickListener(listener);
		
		if(ThemeManager.getInstance().isVipTheme(item.packageName))
			holder.vipView.setVisibility(View.VISIBLE);
		else
			holder.vipView.setVisibility(View.GONE);	
		// Rows other than this literal package take their logo from the theme package's own
		// skin_logo drawable.
		if (!item.packageName.equals("com.meltavex.mobile.android")) {
			LoadOptions loadOptions = new LoadOptions();
			loadOptions.imageOnFail = R.drawable.ad_loading_img;
			holder.logoView.setImageDrawable(ThemeManager.getInstance()
					.getThemeResources(context, ThemeManager.getInstance().getThemeSource(item.packageName))
					.getDrawable(R.drawable.skin_logo));
			if(item.minVersion < 2)
			{
				// A translucent black background dims the logo of themes that need a newer
				// download. The name then shows a redownload message, and the description is not
				// updated.
				holder.logoView.setBackgroundColor(Color.parseColor("#99000000"));
				holder.nameView.setText("重新下载可用");
			}
			else
			{
				holder.logoView.setBackgroundColor(Color.parseColor("#00000000"));
				holder.nameView.setText(item.title);
				holder.describeView.setText(item.description);
			}
			// In edit mode, installed themes show only delete. Otherwise they show in-use or use,
			// depending on current.
			if (item.checkable) {
				holder.deleteView.setVisibility(View.VISIBLE);
			} else {
				if (item.current) {
					holder.usedView.setVisibility(View.VISIBLE);
				} else {
					holder.useView.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// The built-in row uses local drawables and never gets a delete button. In edit mode,
			// its use button also stays hidden.
			holder.logoView.setImageResource(R.drawable.preview_banner);
			holder.logoView.setImageResource(R.drawable.skin_logo);
			if(item.current)
				holder.usedView.setVisibility(View.VISIBLE);
			else
			{
				if(editMode)
					holder.useView.setVisibility(View.GONE);
				else
					holder.useView.setVisibility(View.VISIBLE);
			}
			holder.nameView.setText(item.title);
			holder.describeView.setText(item.description);
		}
		// A row click opens the skin detail page. The built-in package only logs. Other themes
		// need a non-empty numeric id from getThemeId; a value that fails parsing is logged and
		// ignored.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewHolder holder = (ViewHolder) v.getTag();
				SkinModel skin = new SkinModel();
				if(holder.theme.packageName.equals("com.meltavex.mobile.android"))
				{
					Log.i(TAG, "蓝色经典,不可点击");
				}else{
					String skinId = ThemeManager.getInstance().getThemeId(holder.theme.packageName);
					if(!skinId.equals(""))
					{
						try{
						skin.id = Integer.parseInt(skinId);
						SkinDetailFragment.showSkinDetail(context, skin);
						}catch(Exception e)
						{Log.e(TAG, "Invalid int");}
					}
				}
			
				
			}
		});
		return convertView;
	}

	/**
	 * current marks the single applied theme; checkable means the row shows delete.
	 */
	class Theme {
		public String packageName;
		public String title;
		public String description;
		public int minVersion;
		public boolean checkable;
		public boolean current;
	}

	public static class ViewHolder {
		public AutoAttachRecyclingImageView logoView;
		public TextView nameView;
		public TextView describeView;
		public ImageView vipView;
		public TextView useView;
		public TextView deleteView;
		public TextView usedView;
		public Theme theme;	
		public View dividerView;
		public LinearLayout bottomLine;
	}

	/**
	 * Rebuilds the rows and then sends what 0 to the Handler given at construction, so its owner
	 * can react to the new list.
	 */
	public void reloadThemes() {
		themes = loadThemes();
		Message msg = handler.obtainMessage();
		msg.what = 0;
		handler.sendMessage(msg);
	}
}
