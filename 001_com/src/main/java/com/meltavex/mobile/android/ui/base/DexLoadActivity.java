/*
 * Opens screens whose classes and resources live in a separately loaded addon APK, by making this
 * activity borrow that addon's class loader, assets, resources and theme. The static launchers all
 * end in startDexLoadActivity, which builds a WrapIntent and retargets it at this class. onCreate
 * reads the extra "the_dynamic_loader_apk" as the name of a BaseAddonInfo class. It gets that
 * addon's class loader from a static cache or loads it, then builds an AssetManager, Resources and
 * Theme over the addon APK. The getter overrides return those objects once they are set, and
 * super.onCreate runs only after they are ready.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;

import com.meltavex.addon.base.AddonLoader;
import com.meltavex.addon.base.BaseAddonInfo;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 动态加载Activity基类
 * 
 */
public class DexLoadActivity extends TerminalIAcitvity {

	public static final int NO_RESULT = -1;
	
	/**
	 * Null until onCreate resolves an addon, so getClassLoader falls back to the host loader
	 * before that point and whenever loading failed.
	 */
	private ClassLoader dynamicClassLoader;

	private AssetManager dynamicAssets; // 声明一个AssetManager

	private Resources dynamicResources; // 声明一个Resources.

	private Resources.Theme dynamicTheme; // 声明一个Theme.

	/**
	 * Keyed by the addon info class name from the intent extra. It is static, so a loader built
	 * once is reused by every later instance in the process for the same addon.
	 */
	public static HashMap<String, ClassLoader> loadedClassLoaders = new HashMap<String, ClassLoader>();

	/** 插件ClassLoader缓存(按插件表类名), 与loadedClassLoaders是同一张表 */
	public static HashMap<String, ClassLoader> classLoaderCache = loadedClassLoaders;

	/**
	 * Supplies the addon APK path through getAddonApk(), which getPackageResourcePath and the
	 * asset setup in onCreate both read.
	 */
	private AddonLoader addonLoader = new AddonLoader(this);

	/**
	 * 携带参数加载
	 * 
	 * @param context
	 * @param table
	 *            梳理表
	 * @param name
	 *            act名
	 * @param params
	 *            参数
	 * @param values
	 *            值
	 * @param selectedIndex
	 *            数字参数
	 * @param withAnim
	 *            是否执行动画
	 * @param startActivitForResult
	 * @param request
	 *            请求码
	 */
	public static void startDexLoadActivity(Context context, Class<?> table, final String name, HashMap<String, Object> params, Bundle values, final int selectedIndex,
			boolean withAnim, boolean startActivitForResult, final int request) {
		// The WrapIntent is built with TerminalIAcitvity.class, and the next statement replaces
		// the target component so the intent actually opens DexLoadActivity.
		WrapIntent intent = new TerminalIAcitvity.WrapIntent(context, table, name, values,
				params, TerminalIAcitvity.class).setStartWithAnim(withAnim)
				.setSelectedIndex(selectedIndex);
		intent.getIntent().setClass(context,
				DexLoadActivity.class);
		// The request code is only used on the for-result path and is ignored otherwise.
		if (startActivitForResult) {
			intent.startForResult(request);
		} else {
			intent.start();
		}

	}

	/** 打开插件里的Activity页面, 参数同startDexLoadActivity */
	public static void launch(Context context, Class<?> table, String name, Map<String, Object> params, Bundle values, int selectedIndex,
			boolean withAnim, boolean startActivitForResult, int request) {
		// Copies any Map into the HashMap that startDexLoadActivity requires, while a null map
		// stays null.
		startDexLoadActivity(context, table, name, params == null ? null : new HashMap<String, Object>(params), values,
				selectedIndex, withAnim, startActivitForResult, request);
	}

	/** 打开插件里的Fragment页面, 参数同startDexLoadActivity */
	public static void launchFragment(Context context, Class<?> table, String name, HashMap<String, Object> params, Bundle values, int selectedIndex,
			boolean withAnim, boolean startActivitForResult, int request) {
		// launchFragment, startFragment, startAddonFragment and show all pass their arguments
		// through unchanged, so each builds the same intent as startDexLoadActivity.
		startDexLoadActivity(context, table, name, params, values, selectedIndex, withAnim, startActivitForResult, request);
	}

	public static void startFragment(Context context, Class<?> table, String name, HashMap<String, Object> params, Bundle values, int selectedIndex,
			boolean withAnim, boolean startActivitForResult, int request) {
		startDexLoadActivity(context, table, name, params, values, selectedIndex, withAnim, startActivitForResult, request);
	}

	public static void startAddonFragment(Context context, Class<?> table, String name, HashMap<String, Object> params, Bundle values, int selectedIndex,
			boolean withAnim, boolean startActivitForResult, int request) {
		startDexLoadActivity(context, table, name, params, values, selectedIndex, withAnim, startActivitForResult, request);
	}

	public static void show(Context context, Class<?> table, String name, HashMap<String, Object> params, Bundle values, int selectedIndex,
			boolean withAnim, boolean startActivitForResult, int request) {
		startDexLoadActivity(context, table, name, params, values, selectedIndex, withAnim, startActivitForResult, request);
	}

	@Override
	public AssetManager getAssets() {
		// Each resource getter checks its dynamic field first, so it returns the host objects
		// until onCreate has built the addon ones.
		return (dynamicAssets == null ? super.getAssets() : dynamicAssets);
	}

	@Override
	public ClassLoader getClassLoader() {
		return dynamicClassLoader == null ? super.getClassLoader()
				: dynamicClassLoader;
	}

	@Override
	public String getPackageResourcePath() {
		return addonLoader == null ? super.getPackageResourcePath()
				: addonLoader.getAddonApk().getApkPath();
	}

	@Override
	public Resources getResources() {
		return (dynamicResources == null ? super.getResources()
				: dynamicResources);
	}

	@Override
	public Resources.Theme getTheme() {
		return (dynamicTheme == null ? super.getTheme() : dynamicTheme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AssetManager assetManager;
		Resources superRes;
		try {
			Intent intent = getIntent();
			String targetPackageName = intent
					.getStringExtra("the_dynamic_loader_apk");
			boolean fromSDCard = intent.getBooleanExtra("fromSDCard", false);
			Log.d("addon_loader", "fromSDCard="+fromSDCard);
			// Without the extra the activity finishes, but control still reaches super.onCreate at
			// the end of the method.
			if (targetPackageName == null) {
				finish();
			} else {
				// The addon info class is loaded through the host loader with its no-argument
				// constructor. If the class is missing or is not a BaseAddonInfo, the catch block
				// finishes the activity.
				Object object = super.getClassLoader()
						.loadClass(targetPackageName).newInstance();
				BaseAddonInfo addon = (BaseAddonInfo) object;
				dynamicClassLoader = loadedClassLoaders
						.get(targetPackageName);
				// On a cache miss, getClassLoader() still returns the host loader because
				// dynamicClassLoader is null here, so the host loader is passed to the addon
				// loader.
				if (dynamicClassLoader == null) {
					if(fromSDCard){
						dynamicClassLoader = addonLoader.loadAddonFromSdCard(addon.getApkName(),
								getClassLoader());
					}else{
						dynamicClassLoader = addonLoader.loadAddon(addon.getApkName(),
								getClassLoader());
					}
					// A null loader is cached as well, and because get later returns null for it,
					// the next launch tries loading again.
					loadedClassLoaders.put(targetPackageName, dynamicClassLoader);
				}
				assetManager = AssetManager.class.newInstance();
				// The addon is loaded again even on a cache hit, before getAddonApk() is read
				// below, and the returned loader is discarded. By now getClassLoader() returns
				// dynamicClassLoader if it was set, so the loader passed here can differ from the
				// one in the first call.
				if(fromSDCard){
					addonLoader.loadAddonFromSdCard(addon.getApkName(),
							getClassLoader());
				}else{
					addonLoader.loadAddon(addon.getApkName(),
							getClassLoader());
				}
				// addAssetPath is not reached through a public API here, so it is looked up and
				// called by reflection to add the addon APK to the new AssetManager.
				Method addAssetPathMethod = assetManager.getClass().getMethod(
						"addAssetPath", new Class[] { String.class });
				addAssetPathMethod
						.invoke(assetManager, addonLoader.getAddonApk().getApkPath()); // 执行方法
				dynamicAssets = assetManager;
				superRes = super.getResources();
				// Reuses the host's display metrics and configuration so that density and locale
				// lookups match the host.
				dynamicResources = new Resources(assetManager,
						superRes.getDisplayMetrics(), superRes.getConfiguration());
				dynamicTheme = dynamicResources.newTheme();
				// Copies the host theme's attributes into a theme that resolves against the addon
				// resources.
				dynamicTheme.setTo(super.getTheme());
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure finishes the activity. Fields assigned before the failure keep their
			// values, so for example a class loader can be set while the assets are still null.
			finish();
		}

		// Runs last so that anything the base class does during creation through getResources,
		// getAssets, getTheme or getClassLoader already sees the addon's objects.
		super.onCreate(savedInstanceState);
	}

}
