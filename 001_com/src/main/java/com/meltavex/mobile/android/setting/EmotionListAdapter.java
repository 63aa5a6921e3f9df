/*
 * Supplies the rows of an emotion-pack list. It starts with two fixed entries from the host app,
 * then adds one entry for each name in GifData.emotionList whose package context can be opened.
 * Rows for any other package get their banner from that package's resources and their title from
 * its versionName. Delete mode marks those rows, and a click on one sends the system uninstall
 * request. Package changes reported through the static PackageChangedReceiver.apkListener rebuild
 * the list and post message 0 to the caller's handler.
 */
package com.meltavex.mobile.android.setting;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.PackageChangedReceiver;
import com.meltavex.mobile.android.ui.emotion.gifemotion.GifData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class EmotionListAdapter extends BaseAdapter {

	/**
	 * Each map holds emotion_name, emotion_banner_name (a drawable id), package_name, and
	 * skin_choice (the marker drawable id).
	 */
	private List<Map<String, Object>> emotionItems;

	private LayoutInflater inflater;
	private Context context;
	/**
	 * Shared scratch context. buildItems and getView overwrite it for each remote package, and
	 * getRemoteResourceId reads whichever package was set last.
	 */
	private Context remoteContext;
	private Handler handler;
	/**
	 * Installed packages whose names contain the emotion prefix, collected once in the
	 * constructor. getView uses them only to find version names.
	 */
	private LinkedList<PackageInfo> emotionPackages = new LinkedList<PackageInfo>();

	/**
	 * When true, every row that is not the built-in package shows the delete marker and responds
	 * to clicks by requesting uninstall.
	 */
	private boolean deleteMode = false;

	public interface EmotionDownloadApkListener {
		public void onDownloadFinished(boolean success, String packageName) ;
	}
	
	public EmotionListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(context);

        // Items are built before the listener is installed, so the first package change always
        // replaces a complete list.
        emotionItems = buildItems();
        
        // apkListener is static, so each new adapter replaces the listener set by the previous
        // one.
        PackageChangedReceiver.apkListener= new EmotionDownloadApkListener() {
    		@Override
    		public void onDownloadFinished(boolean success, String packageName) {
    			onPackageChanged(success, packageName);
    		}
    	};
        
        // Get installed emotion package
        List<PackageInfo> packs = this.context.getPackageManager().getInstalledPackages(0);
        for(int i=0; i < packs.size(); i++)
        {
        	PackageInfo p = packs.get(i);
            if (p.packageName.contains("com.meltavex.mobile.android.emotion")) {
                emotionPackages.add(p);
                Log.e("Theme", "Add Emotion package is:" + p.packageName);
            }
        }
    }
	
	/**
	 * Package names that cannot be opened are skipped. An uninstalled pack therefore disappears on
	 * the next rebuild.
	 */
	private List<Map<String, Object>> buildItems() {
        List<Map<String,Object>> items = new ArrayList<Map<String,Object>>();
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("emotion_name", "小幺鸡");
        item.put("emotion_banner_name", R.drawable.preview_banner_xyj);
        // Both fixed entries use the host's own package name, which getView and the click handler
        // compare against the literal built-in package name.
        item.put("package_name", context.getPackageName());
        item.put("skin_choice", R.drawable.s_box_normal);

        items.add(item);
        
        Map<String, Object> item2 = new HashMap<String, Object>();
        item2.put("emotion_name", "象扑君");
        item2.put("emotion_banner_name", R.drawable.preview_banner_sumo);
        item2.put("package_name", context.getPackageName());
        item2.put("skin_choice", R.drawable.s_box_normal);
        items.add(item2);
       
        for (String emotionPackage : GifData.emotionList) {
        	Map<String, Object> map = new HashMap<String, Object>();
        	try {
            	remoteContext = context.createPackageContext(emotionPackage, Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                Log.d("ThemeSetting", "构造远程上下文出错 " + e);
                continue;
            }
            // The display name comes from the remote package's ApplicationInfo. The banner starts
            // as the host's preview_banner id.
            map.put("emotion_name", remoteContext.getApplicationInfo().name);
        	map.put("package_name", emotionPackage);
            map.put("emotion_banner_name", R.drawable.preview_banner);
            //default is no delete
            map.put("skin_choice", R.drawable.s_box_normal);

            Log.i("ThemeSetting","Custom package name is "+ remoteContext.getPackageName());
            Log.i("ThemeSetting","Custom name is "+ remoteContext.getApplicationInfo().name);

            items.add(map);
		}
        return items;
    }

	@Override
	public int getCount() {

		if (emotionItems == null || emotionItems.size() == 0) {
			return 0;
		} else {
			return emotionItems.size();
		}
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}
	public final class ViewHolder {
		public ImageView banner;
		public TextView title;
		public ImageView choice;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Markers are recomputed on every call while in delete mode, with the same rule that
		// enterDeleteMode uses.
		if (deleteMode) {
			for (int i = 0; i < emotionItems.size(); i++) {
				if (!emotionItems.get(i).get("package_name")
						.equals("com.meltavex.mobile.android")) {
					emotionItems.get(i).put("skin_choice", R.drawable.s_box_delete);
				}
				else {
					emotionItems.get(i).put("skin_choice", R.drawable.s_box_normal);
				}
			}
		}

		ViewHolder holder = null;
		// Recycled rows reuse the ViewHolder stored in the tag, so only new rows call
		// findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.skin_list_view, null);
			holder.banner = (ImageView) convertView.findViewById(R.id.emotion_skin_select_bk_test1);
			holder.title = (TextView) convertView.findViewById(R.id.emotion_list_item_name);
			holder.choice = (ImageView) convertView.findViewById(R.id.emotion_list_item_edit);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		String usingPackage = (String) emotionItems.get(position).get(
				"package_name");
		Log.e("ThemeSetting", "Create list : Package name is "
				+ usingPackage);
		
		// if it's the custom package
		if (!usingPackage.equals("com.meltavex.mobile.android")) {
			//add remote package
			Log.i("ThemeSetting","Add Remote "+ usingPackage);
			
            // If the package context cannot be opened, the row is returned as it is, without new
            // banner, title or marker.
            try {
            	remoteContext = context.createPackageContext(usingPackage, Context.CONTEXT_IGNORE_SECURITY);
            } catch (PackageManager.NameNotFoundException e) {
                Log.e("ThemeSetting", "构造远程上下文出错 " + e);
                return convertView;
            }
            
            // The title comes from the matching versionName, not from emotion_name. If no package
            // matches, the title is not set.
            for(PackageInfo i : emotionPackages)
            {
            	if (i.packageName.equals(usingPackage)) {
            		holder.title.setText(i.versionName);
    				Log.d("Emotion", "V-Name: " +i.versionName);
            	}
            }

            // Maps the host's preview_banner resource to the drawable with the same name in the
            // remote package. This relies on remoteContext having been set just above.
            int id = getRemoteResourceId(usingPackage, R.drawable.preview_banner, "drawable");
            holder.banner.setImageDrawable(remoteContext.getResources().getDrawable(id));

            holder.choice.setImageResource((Integer) emotionItems.get(position).get("skin_choice"));
			
		} else {
			// Custom emotion package
				int drawableId = (Integer) emotionItems.get(position).get("emotion_banner_name");
				holder.banner.setImageDrawable(
						context.getResources().getDrawable(drawableId)
						);
				
				holder.title.setText((String) emotionItems.get(position).get("emotion_name"));
				holder.choice.setImageResource((Integer) emotionItems.get(position).get("skin_choice"));
		}

		convertView.setClickable(true);
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clicks do nothing outside delete mode. The built-in package is never offered for
				// uninstall.
				if (deleteMode) {
					if (!emotionItems.get(position).get("package_name").equals("com.meltavex.mobile.android")) {
						uninstallPackage((String) emotionItems.get(position).get("package_name"));
						// The row stays until the uninstall is reported through onPackageChanged,
						// which rebuilds the items without the missing package.
						notifyDataSetChanged();
					}
				}

			}
		});
		
		
		return convertView;
	}
	
	/**
	 * 进入删除模式，非内置表情显示删除标记
	 */
	public void enterDeleteMode() {
		deleteMode = true;
		for (int i = 0; i < emotionItems.size(); i++) {
			if (!emotionItems.get(i).get("package_name")
					.equals("com.meltavex.mobile.android")) {
				emotionItems.get(i).put("skin_choice", R.drawable.s_box_delete);
			}
			else {
				emotionItems.get(i).put("skin_choice", R.drawable.s_box_normal);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Resets every row to the normal marker, including rows the built-in check would leave
	 * unchanged.
	 */
	public void exitDeleteMode() {
		deleteMode = false;
		for (int i = 0; i < emotionItems.size(); i++) {
			emotionItems.get(i).put("skin_choice", R.drawable.s_box_normal);
		}
		notifyDataSetChanged();
	}
	
	private String getResourceName(int resource) {
        if (null != context) {
            Resources currentResources = context.getResources();
            return currentResources.getResourceEntryName(resource);
        }
        
        return null;
    }
    
    /**
     * Looks up the entry name of the host resource, for example preview_banner, then asks the
     * remote package's resources for that name and type. Returns 0 when the name is empty or no
     * remote context exists.
     */
    private int getRemoteResourceId(String packageName, int resource, String resourceClass) {
        String name = getResourceName(resource);
        
        if (!TextUtils.isEmpty(name) && null != remoteContext) {
            Resources res = remoteContext.getResources();
            
            return res.getIdentifier(name, resourceClass, packageName);
        }
        
        return 0;
    }
	
	
	/**
	 * The success flag and package name are ignored; the whole list is rebuilt. The view refresh
	 * is left to whoever handles message 0 on the handler.
	 */
	private void onPackageChanged(boolean success, String packname) {
		Log.e("EmotionEvent", "1");
		emotionItems = buildItems();
		Message msg = handler.obtainMessage();
		msg.what = 0;
		handler.sendMessage(msg);
	}
	
	/**
	 * ACTION_DELETE with a package: URI asks the system to show its uninstall prompt. true is
	 * returned as soon as the intent is started, before the user has answered.
	 */
	private boolean uninstallPackage(String pkgName) {
		
		Uri uri = Uri.parse("package:"+pkgName);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, uri);
		context.startActivity(uninstallIntent);
		return true;
		
		
	}
	
	

}
