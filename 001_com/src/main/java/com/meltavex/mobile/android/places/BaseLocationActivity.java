/*
 * Base activity that connects a screen to LocationService. It binds the service when locating is
 * enabled and it is not yet bound, queues locate checks on a Handler, and unbinds and stops the
 * service in onStop. onCreate loads the edit timeout from the MY_PREF preferences and builds the
 * failure dialog. onStart binds at once when GPS is in use. If locating on start is allowed,
 * onStart also forces a new locate when the cached location is more than one hour old.
 */
package com.meltavex.mobile.android.places;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ViewUtils;
import com.meltavex.mobile.utils.json.JsonObject;

/** 此基类包含了定位的方法 */
public abstract class BaseLocationActivity extends Activity {

	public int locateFlags;
	public boolean located;

	/**
	 * Timeout passed to requestLocation; 10 is the default, restored by resetEditTimeout and
	 * replaced in onCreate by the stored edittimeout preference.
	 */
	protected int editTimeout = 10;
	protected LocationService locationService;
	protected SharedPreferences prefs;
	/**
	 * A zero-length array used only as a monitor; stopLocating synchronizes on it to clear
	 * locationPending.
	 */
	public final byte[] lock = new byte[0];
	public boolean autoLocate = true;
	public boolean locationPending = false;
	public boolean forceLocate = false;
	protected boolean bound = false;
	protected boolean locateOnStart = true;
	public boolean checking = false;
	protected long timeoutMillis = 255000000L;
	protected long maxWaitMillis = 255000000L;

	public JsonObject locationResult = null;
	
	final Object tag = "a";

	protected ServiceConnection serviceConnection;

	boolean useGps = false;
	boolean useNetwork = false;

	protected AlertDialog locationFailDialog;

	Handler mainHandler = new Handler();

	/**
	 * Guards against binding twice; it is set when bindService is called and cleared in onStop
	 * after unbinding.
	 */
	boolean serviceBound = false;
	

	public BaseLocationActivity() {
		// The connection is created in the constructor so it already exists when onStart binds
		// with it.
		serviceConnection = new LocationServiceConnection(this);
	}

	void bindLocationService() {
		bindLocationServiceNow();
	}

	/**
	 * The binding itself; subclasses may give bindLocationService a locate step of their own, so
	 * the service's own callers bind here.
	 */
	final synchronized void bindLocationServiceNow() {
		// Binding is skipped while locating is disabled; the method is synchronized, so two
		// callers cannot both see serviceBound false and bind twice.
		if (!serviceBound && locationEnabled) {
			Intent serv = new Intent(this, LocationService.class);
			bindService(serv, serviceConnection, BIND_AUTO_CREATE);
			serviceBound = true;
		}
	}

	/**
	 * 向定位服务发起一次定位请求
	 */
	void startLocate(LocateListener listener, boolean force) {
		String name = getClass().getName();
		LocateRequest request = new LocateRequest(this, listener, name);
		request.setForce(force);
		// Without a connected service the request is dropped; the last argument is true when GPS
		// is not in use.
		if (locationService != null) {
			locationService.requestLocation(request, editTimeout, useNetwork, !useGps);
		}
	}

	/**
	 * Gives up the pending locate: its result is no longer waited for.
	 */
	public final void stopLocating() {
		synchronized (lock) {
			locationPending = false;
		}
		// The shared PlaceSettings.locating flag is cleared too, since onStart only starts a new
		// locate while it is false.
		PlaceSettings.locating = false;
	}

	/**
	 * 是否要进行定位
	 */
	private boolean locationEnabled = true;

	/**
	 * 设定是否要进行定位
	 * 
	 * @param flag
	 */
	public final void setLocationEnabled(boolean flag) {
		locationEnabled = flag;
	}

	public final void checkLocation(boolean force, final LocateListener listener) {
		
		
		if(!locationEnabled)
		{
			Methods.logInfo(null, "======disable locate===");
			return;
		}
		Methods.logInfo(null, "=========check location====");
		// postAtFrontOfQueue puts the check ahead of messages already queued on this Handler; the
		// returned boolean only reports whether it was queued and is just logged.
		boolean flag = delayHandler.postAtFrontOfQueue(new CheckLocationTask(this, force, listener));
		Methods.logInfo(null, "=========handler result=========" + flag);
	}

	/**
	 * 设置启动是否查询定位信息
	 * 
	 * @param flag
	 */
	public final void setLocateOnStart(boolean flag) {
		locateOnStart = flag;
	}

	public final void setLocationFlags(boolean network, boolean gps) {
		useGps = gps;
		useNetwork = network;
	}

	public final void resetEditTimeout() {
		editTimeout = 10;
		// prefs is only set in onCreate, so this must not run before it; the value is stored under
		// edittimeout, the key onCreate reads.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("edittimeout", editTimeout);
		editor.commit();
	}

	protected ViewGroup getTopContainer() {
		return null;
	}

	protected ViewGroup getBottomContainer() {
		return null;
	}

	protected void onLocateFinished() {
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape gives the optional top and bottom containers a height of 38 and portrait 45,
		// with the last argument differing between the two; subclasses returning null containers
		// see no change.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			ViewGroup group = getTopContainer();
			if (group != null) {
				ViewUtils.adjustHeight(group, 38, this, true);
			}
			group = getBottomContainer();
			if (group != null) {
				ViewUtils.adjustHeight(group, 38, this, true);
			}
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			ViewGroup group = getTopContainer();
			if (group != null) {
				ViewUtils.adjustHeight(group, 45, this, false);
			}
			group = getBottomContainer();
			if (group != null) {
				ViewUtils.adjustHeight(group, 45, this, false);
			}
		}
	}

	/**
	 * Handler bound to the thread that creates the activity; checkLocation posts its tasks here.
	 */
	private Handler delayHandler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("MY_PREF", MODE_PRIVATE);
		editTimeout = prefs.getInt("edittimeout", 10);

		locationFailDialog = new AlertDialog.Builder(this)
				.setIcon(android.R.drawable.ic_dialog_info)
				.setTitle("定位失败")
				.setMessage("请在设置中开启定位功能")
				.setPositiveButton("设置", new OpenSettingsListener(this))
				.setNegativeButton("取消", new CancelLocateListener(this)).create();

	}

	protected boolean started = false;

	@Override
	protected void onStart() {
		// With GPS chosen, the service is bound right away, before the cached-location check.
		if (useGps)
			bindLocationServiceNow();
		
		if (locationEnabled && locateOnStart) {
			PreferenceLocationCache cachedLocation = PreferenceLocationCache.load(this);
			final long currentTimeMillis = System.currentTimeMillis();
			final long locatedTimeSaved = cachedLocation.timestamp;
			// 缓存的位置超过一小时则重新定位
			if (currentTimeMillis - locatedTimeSaved > 1000 * 60 * 60
					&& !PlaceSettings.locating) {
				Methods.logInfo(null, "**************ShuaPao!!************");
				checkLocation(true, new StartupLocateListener(this));

			}
		}

		started = true;
		super.onStart();
	}

	@Override
	protected void onStop() {
		try {
			// Unbinding only happens once the connection has delivered a service; exceptions are
			// printed so onStop still reaches super.onStop().
			if (locationService != null && serviceConnection != null) {
				unbindService(serviceConnection);
				serviceBound = false;
				locationService.stopService(new Intent(this,
						LocationService.class));
				locationService = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		started = false;
		super.onStop();
	}

}
