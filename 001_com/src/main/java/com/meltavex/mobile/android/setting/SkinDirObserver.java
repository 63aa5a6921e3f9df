/*
 * Watches the skin directory for files finished writing or deleted, updates ThemeManager's package
 * list and notifies registered ThemeDirListener objects. One instance is built when the class
 * loads, and its constructor creates the directory if it is missing. If a deletion leaves the
 * current theme unavailable, the switch back to the app's own package is posted to the application
 * handler.
 */
package com.meltavex.mobile.android.setting;

import android.os.FileObserver;
import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.base.resources.ThemeManager;

import java.io.File;
import java.util.ArrayList;

public class SkinDirObserver extends FileObserver {

	private ArrayList<ThemeDirListener> listeners = new ArrayList<ThemeDirListener>();
	
	static SkinDirObserver instance = new SkinDirObserver();
	
	private static final String TAG = "SkinDirObserver";
	
	private SkinDirObserver() {
		super(ThemeManager.getInstance().getSkinDir(), FileObserver.CLOSE_WRITE
				| FileObserver.DELETE);
		File file = new File(ThemeManager.getInstance().getSkinDir());
		if(!file.exists()){
			file.mkdirs();
		}
	}
	
	public static SkinDirObserver getInstance()
	{
		return instance;
	}
	
	public void addListener(ThemeDirListener listener)
	{
		listeners.add(listener);
	}
	
	public void removeListener(ThemeDirListener listener)
	{
		listeners.remove(listener);
	}


	@Override
	public void onEvent(int event, String path) {
		boolean isFirst = true;
		switch(event)
		{
		// 8 and 512 are FileObserver.CLOSE_WRITE and FileObserver.DELETE, the two events requested
		// in the constructor.
		case 8:
			isFirst = ThemeManager.getInstance().addSkinPackage(path);
			Log.i("SkinDirObserver", "添加了皮肤包" + path + "是否为第一次" + isFirst + this);
			break;
		case 512:
			isFirst = ThemeManager.getInstance().removeSkinPackage(path);
			Log.i("SkinDirObserver", "皮肤包删除了" + path + "是否为第一次" + isFirst);
			if (!ThemeManager.getInstance().isThemeAvailable(RenrenApplication.getContext(),ThemeManager.getInstance().getCurrentThemePackage())) {
				//删除的是当前的主题
				//切换到系统主题
				RenrenApplication.getApplicationHandler().post(new Runnable() {
					
					@Override
					public void run() {
						ThemeManager.getInstance().changeTheme("com.meltavex.mobile.android");
					}
				});
			}
		}
		// Listeners hear of the change only when ThemeManager returned true; any other event value
		// leaves isFirst true, so they hear of it too.
		if(isFirst)
		{
			// Listeners run on the thread that delivers file events, so each must post its own UI
			// work, as SkinDetailFragment does.
			for(ThemeDirListener listener:listeners)
			{
				listener.onThemeDirChanged();
			}
		}
	}

}
