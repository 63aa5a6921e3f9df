/*
 * A settings screen built on PreferenceActivity that keeps most of its values in the private
 * "setting" SharedPreferences file, opened once in onCreate and held in the preferences field.
 * onCreate looks up each preference by key, skips any the screen does not contain, seeds the
 * checkboxes from stored values and attaches listeners that commit each change back to that file.
 * The special-attention switch is read from the server at the end of onCreate and pushed to it on
 * each change; the network callbacks share state with the UI thread through the specialAttention
 * flags and errorCode. Other entries start background or network work: clearing the picture cache,
 * checking for upgrades, choosing a notification ringtone and opening the feedback page.
 */
package com.meltavex.mobile.android.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.AppConfig;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.PicDAO;
import com.meltavex.mobile.android.debugtools.DebugManager;
import com.meltavex.mobile.android.debugtools.DebugManagerActivity;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.loginfree.register.ChangePasswordFragment;
import com.meltavex.mobile.android.loginfree.register.LoginStatusHelper;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.statisticsLog.StatisticsLog;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.ParseUpdateInfo;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.webview.BaseWebViewFragment;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.net.http.HttpProviderWrapper;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 设置界面
 */

@Deprecated
public class SettingView extends PreferenceActivity {

	private static final String TAG = "SettingView";

	/**
	 * Each KEY_ constant serves as the key passed to findPreference and, for the toggles handled
	 * here, as the key under which the value is committed to the "setting" file, so renaming one
	 * breaks both the lookup and values already stored.
	 */
	public static final String KEY_SHOW_NEWSFEED_PHOTO = "bt_show_newsfeed_photo";
	public static final String KEY_REFRESH_FEED_AUTOMATICALLY = "bt_refresh_feed_automatically";
	
	public static final String KEY_CLEAR = "bt_clear";
	public static final String KEY_CANCEL_ATTENTION = "bt_canselattion";
	public static final String KEY_CHAT_WITH_STRANGER = "bt_chat_with_stranger";
	public static final String KEY_RING_CHOOSER = "bt_ring_chooser";
	public static final String KEY_ON_EXIT_CLEAN_CACHE = "bt_on_exit_clean_cache";
	public static final String KEY_ABOUT = "bt_about";
	public static final String KEY_UPGRADE = "bt_upgrade";
	public static final String KEY_HELP = "bt_help";
	public static final String KEY_FEEDBACK = "bt_feedback";

	public static final String KEY_BACKLIGHT = "bt_backlight";

	public static final String KEY_NOTIFY = "bt_notify";
	public static final String KEY_SWITCH_CHAT = "bt_switch_chat";
	public static final String KEY_NOTIFY_RECEIVE = "bt_notify_receive";
	public static final String KEY_NOTIFY_VIBRATE = "bt_notify_vibrate";
	public static final String KEY_NOTIFY_LED = "bt_notify_led";
	public static final String KEY_NOTIFY_SOUND = "bt_notify_sound";
	public static final String KEY_NOTIFY_SYNC = "bt_notify_sync";
	public static final String KEY_NOTIFY_SLEEP_MODE = "bt_notify_sleep_mode";
	public static final String KEY_NOTIFY_SOUND_URI = "bt_notify_sound_uri";
	public static final String KEY_LOGOUT = "bt_logout";
	
	public static final String KEY_QUEUE="bt_queue";
	public static final String KEY_DEBUG="bt_debug";
	
	/** 特别关注开关 **/
	public static final String KEY_NOTIFY_SPECIAL_ATTENTION = "bt_notify_special_attention";
	
	/** 修改密码 */
	public static final String KEY_CHANGE_PASSWORD = "bt_change_password";
	
	/** 是否上传通讯录 */
	public static final String KEY_CONTACT_UPLOAD = "isContactUpload";

	/**
	 * Created in onCreate; its current brightness is applied to the window in onCreate and again
	 * in onResume, and it also builds the backlight dialog.
	 */
	private BrightnessSetting brightnessSetting;

	/**
	 * Built on the first help click and shown again on later clicks instead of being rebuilt.
	 */
	private Dialog helpDialog;

	/**
	 * Kept so ClearPicDaoAsyncTask can disable the entry once clearing has finished.
	 */
	private Preference clearPreference;

	/**
	 * The "setting" file, assigned in onCreate before any listener is attached; every listener and
	 * network callback here writes through it with commit.
	 */
	private SharedPreferences preferences;

	/**
	 * Replaced on every clear click and dismissed in ClearPicDaoAsyncTask.onPostExecute.
	 */
	private ProgressDialog clearDialog;
	
	private CheckBoxPreference checkBoxPreference;

	/**
	 * Kept so onActivityResult can show the title of the ringtone picked in the picker.
	 */
	private Preference ringtonePreference;
	/**
	 * Written from configInfo.title in the upgrade response; the upgrade dialogs themselves read
	 * the local variable of the same name.
	 */
	private String updateTitle;
	/** 特别关注 开关*/
	private CheckBoxPreference specialAttentionPreference;
	/** 特别关注 开关是否启用*/
	private boolean specialAttentionEnabled = true;
	/** 特别关注 开关是否更新成功*/
	private boolean specialAttentionUpdated = true;
	/** error code*/
	private int errorCode;
	/** 同步状态对话框*/
	private ProgressDialog syncDialog;
	
	/**
	 * 跳转到修改密码页
	 */
	private void openChangePassword(Preference pref) {		
		ChangePasswordFragment.start(this, false);
	}
	
	/**
	 * 初始化修改密码菜单
	 */
	private void setupChangePassword() {
		// Returns quietly when the screen has no change-password entry.
		final Preference preference = findPreference(KEY_CHANGE_PASSWORD);
		if (null == preference) {
			return;
		}
		// Users who logged in with a verification code are shown a different title for the same
		// action.
		if (LoginStatusHelper.hasLoginWithVerifyCode()) {
			preference.setTitle(getString(R.string.v5_7_register_change_password_title_new));
		}
		preference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			@Override
			public boolean onPreferenceClick(Preference pref) {
				openChangePassword(pref);
				// Returns false, so the click is reported as not handled by this listener.
				return false;
			}
		});
	}
	
	/**
	 * Sends the new switch state as 1 or 0. A response with no error and a nonzero result marks
	 * the update as done and stores the value; a result of 0, or an error response, marks it as
	 * failed. Example: the user ticks the box (on = true) and the server answers result 0, so
	 * specialAttentionUpdated becomes false and the UI runnable unticks the box again.
	 */
	private void setSpecialSettingState(final boolean on) {
		ServiceProvider.setSpecialAttentionSwitch(new INetResponse() {
			
			@Override
			public void response(INetRequest request, JsonValue response, Throwable error) {
				JsonObject rootJson = (JsonObject) response;
				if (Methods.noError(request, rootJson)) {
					// The numeric result is cast to int before being compared with 0.
					if ((int)rootJson.getNum("result") == 0) {
						specialAttentionUpdated = false;
					} else {
						specialAttentionUpdated = true;
						preferences.edit().putBoolean(KEY_NOTIFY_SPECIAL_ATTENTION, on).commit();
					}
				} else {
					specialAttentionUpdated = false;
					// error_code is read only on the error path, so errorCode keeps its earlier
					// value after a no-error response with result 0.
					errorCode = (int) rootJson.getNum("error_code");
					Log.i("specialPush", "SettingView.setSpecialSettingState errorCode = " + errorCode);
				}
				// Checkbox and toast changes are posted to the UI thread, since the callback is
				// not assumed to run there.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (!specialAttentionUpdated) {
							// Reverts to the state before the click; setChecked called from code
							// does not invoke the change listener, so this does not send another
							// request.
							specialAttentionPreference.setChecked(!on);
							// These two codes lead to the network-error toast; every other failure
							// shows the generic sync-failed message.
							if (errorCode == -99 || errorCode == -97) {
								Methods.showToastByNetworkError();
							} else {
								Methods.showToast(getString(R.string.synchronize_settting_fail), false);
							}
						}
					}
				});
				
			}
		}, on ? 1 : 0);
		
	}

	/**
	 * Asks the server for the current switch state: result 0 means off and any other result means
	 * on. On an error response the flag keeps its current value, which is true unless an earlier
	 * response changed it. The flag is stored from the callback thread, while the checkbox is
	 * updated on the UI thread.
	 */
	private void getSpecialSettingState() {
		Log.i("specialPush", "SettingView.getSpecialSettingState");
		ServiceProvider.getSpecialAttentionSwitch(new INetResponse() {
			
			@Override
			public void response(final INetRequest request, final JsonValue response, final Throwable error) {
				Log.i("specialPush", "SettingView.getSpecialSettingState response = " + response.toJsonString());		
				JsonObject rootJson = (JsonObject) response;
				if (Methods.noError(request, rootJson)) {
					if ((int)rootJson.getNum("result") == 0) {
						specialAttentionEnabled = false;
					} else {
						specialAttentionEnabled = true;
					}
				} 
				// The null check covers screens without the special-attention entry, since this
				// runs whether or not onCreate found it.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						if (null != specialAttentionPreference) {
							specialAttentionPreference.setChecked(specialAttentionEnabled);
						}
					}
				});
				// Committed even after an error response, in which case the stored value is
				// whatever the flag already held.
				preferences.edit().putBoolean(KEY_NOTIFY_SPECIAL_ATTENTION, specialAttentionEnabled).commit();
			}
		});	
	
	}
	
	/**
	 * Prepares the dialog for setting sync; cancelling it calls stop on the shared
	 * HttpProviderWrapper instance.
	 */
	private void initSyncProgressDialog() {
		syncDialog = new ProgressDialog(this);		
		syncDialog.setMessage(getResources().getString(R.string.synchronize_settting_state));
		// Touching outside does not close the dialog; the back key still cancels it, since
		// ProgressDialog is cancelable by default, and that runs the cancel listener.
		syncDialog.setCanceledOnTouchOutside(false);		
		syncDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				//终止网络请求
				HttpProviderWrapper.getInstance().stop();
			}
		});		
	}
	
	/**
	 * Clears the picture store, the cache files and the ImageLoader cache off the UI thread, then
	 * dismisses the progress dialog and disables the entry. All three clears share one try block,
	 * so a NotFoundDAOException from the DAO lookup skips the other two.
	 */
	private class ClearPicDaoAsyncTask extends AsyncTask<Void, Void, Void> {

		@Override
		protected Void doInBackground(Void... params) {
			try {
				((PicDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PIC)).clearPicStore(SettingView.this);
				Methods.clearCacheFiles( getApplicationContext());
				ImageLoader.clearCache();
			} catch (NotFoundDAOException e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			if (clearDialog != null)
				clearDialog.dismiss();
			// Disabled even when the DAO lookup failed, so the entry cannot be used again while
			// this activity is open.
			clearPreference.setEnabled(false);
		}
	};

	/**
	 * A new progress dialog is shown before the task starts; returning true reports the click as
	 * handled.
	 */
	private boolean onClearCacheClicked(Preference preference) {
		clearDialog = new ProgressDialog(this);
		clearDialog.setMessage(RenrenApplication.getContext().getResources().getString(R.string.clearing_cache));
		clearDialog.show();
		new ClearPicDaoAsyncTask().execute((Void) null);
		return true;
	}
	
	/**
	 * Returning true lets the checkbox take the new value after it has been committed.
	 */
	private boolean onSyncChanged(Preference pref, Object newVal) {
		preferences.edit().putBoolean(KEY_NOTIFY_SYNC, (Boolean) newVal).commit();
		return true;
	}
	
	/**
	 * The new value is unboxed into a Boolean, committed, and then confirmed with the matching
	 * open or close toast.
	 */
	private boolean onContactUploadChanged(Preference pref, Object newVal) {		
		Boolean value = (Boolean) newVal;
		preferences.edit().putBoolean(KEY_CONTACT_UPLOAD, value).commit();
		Methods.log(null, "setting", "CHANGED---" + value);
		if (value) {
			Methods.showToast(R.string.preference_notification_contactUpload_openNotice, false);
		} else {
			Methods.showToast(R.string.preference_notification_contactUpload_closeNotice, false);
		}
		return true;
	}
	
	private boolean onSleepModeChanged(Preference pref, Object newVal) {
		preferences.edit().putBoolean(KEY_NOTIFY_SLEEP_MODE, (Boolean) newVal).commit();
		return true;
	}
	
	/**
	 * Returns true right away, so the box flips before the server replies; setSpecialSettingState
	 * flips it back if the update fails.
	 */
	private boolean onSpecialAttentionChanged(Preference pref, Object newVal) {
		// 同步设置特别关注
		setSpecialSettingState((Boolean) newVal);
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Handles any result that carries data, whatever the request or result code; the only
		// request this screen starts for a result is the ringtone picker.
		if (data != null && null != this.ringtonePreference) {
			this.ringtonePreference.setSummary(RenrenApplication.getContext().getResources().getString(R.string.SettingView_java_4));
			Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
			String ringTitle = data.getStringExtra(RingtoneManager.EXTRA_RINGTONE_TITLE);
			// The picker reports a null URI when the silent option is chosen; in that case the
			// stored URI is left as it was and only the summary changes.
			if (ringtone != null) {
				// Opens the same "setting" file that the preferences field holds.
				SharedPreferences prefs = this.getSharedPreferences("setting", MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString(KEY_NOTIFY_SOUND_URI, ringtone.toString());
				editor.commit();
				this.ringtonePreference.setSummary(RingtoneManager.getRingtone(
								this, ringtone).getTitle(this));

			} else {
				this.ringtonePreference.setSummary(RenrenApplication.getContext().getResources().getString(R.string.SettingView_java_5));
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme must be applied before super.onCreate so that the views pick it up.
		if (Methods.isApiLevelAtLeast(14))	{
			setTheme(android.R.style.Theme_Holo);
        }
		super.onCreate(savedInstanceState);

		preferences = getSharedPreferences("setting", MODE_PRIVATE);

		brightnessSetting = new BrightnessSetting(SettingView.this);
		// Applies the stored brightness to this window only.
		final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.screenBrightness = brightnessSetting.getCurrentBrightness();
		getWindow().setAttributes(attrs);
		
		initSyncProgressDialog();

		clearPreference = findPreference(KEY_CLEAR);
		if (null != clearPreference) {
			clearPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {
					return onClearCacheClicked(preference);
				}
			});
		}
		
		final CheckBoxPreference exitCleanCachePreference = (CheckBoxPreference) findPreference(KEY_ON_EXIT_CLEAN_CACHE);
		if (exitCleanCachePreference != null) {
			// The exit-clean-cache option defaults to off when nothing is stored.
			exitCleanCachePreference.setChecked(preferences.getBoolean(KEY_ON_EXIT_CLEAN_CACHE, false));
			exitCleanCachePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					if (newValue instanceof Boolean) {
						final boolean checked = (Boolean) newValue;
						exitCleanCachePreference.setChecked(checked);
						preferences.edit().putBoolean(KEY_ON_EXIT_CLEAN_CACHE, checked).commit();
					}
					// Returning false stops the framework from applying and persisting the value
					// itself, so the box is set by hand and the value goes only to the "setting"
					// file.
					return false;
				}
			});
		}

	    this.ringtonePreference = this.findPreference(KEY_RING_CHOOSER);
		if (this.ringtonePreference != null) {
	      // The summary shows the title of the stored sound URI, or else the device's default
	      // notification sound; if the default or its title is missing, the summary set in the
	      // layout stays.
	      String ringUri = preferences.getString(KEY_NOTIFY_SOUND_URI, null);
	      if( !TextUtils.isEmpty(ringUri) )
	      {
	    	Uri uri = Uri.parse(ringUri);
		 	this.ringtonePreference.setSummary(RingtoneManager
					.getRingtone(this, uri).getTitle(this));
	      }else{
	        Uri defaultUri = RingtoneManager.getActualDefaultRingtoneUri(this, RingtoneManager.TYPE_NOTIFICATION);
	       
	        // Each step is checked because the default URI, its Ringtone, or the ringtone's title
	        // may be missing.
	        if( defaultUri != null && RingtoneManager.getRingtone(this, defaultUri) != null && !TextUtils.isEmpty(RingtoneManager.getRingtone(this, defaultUri).getTitle(this)) )
	        	this.ringtonePreference.setSummary(RingtoneManager.getRingtone(this, defaultUri).getTitle(this));
	      }
	      // Opens the system ringtone picker with the stored URI, or the default notification URI,
	      // preselected; the result arrives in onActivityResult under request code 0.
	      this.ringtonePreference
					.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
						public boolean onPreferenceClick(Preference preference) {
							Intent intent = new Intent(
									RingtoneManager.ACTION_RINGTONE_PICKER);
							intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_ALL);
							String ringUri = preferences.getString(KEY_NOTIFY_SOUND_URI, null);
						      if( !TextUtils.isEmpty(ringUri) ){
						    	  intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(ringUri));
						    }else{
						        Uri defaultUri = RingtoneManager.getActualDefaultRingtoneUri(SettingView.this, RingtoneManager.TYPE_NOTIFICATION);
						       
						        if( defaultUri != null ){
						        	intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, defaultUri);
						      }
		 			}
							SettingView.this.startActivityForResult(intent, 0);
							return false;
						}

					});
		}

		// Only the in-memory flag in Variables is updated here; returning true leaves persisting
		// the value to the preference framework, not to the "setting" file.
		final CheckBoxPreference showNewsfeedPhotoPreference = (CheckBoxPreference) findPreference(KEY_SHOW_NEWSFEED_PHOTO);
		if (null != showNewsfeedPhotoPreference) {
			showNewsfeedPhotoPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

				@Override
				public boolean onPreferenceChange(Preference pref,
						Object newValue) {
					if(newValue instanceof Boolean){
						Variables.showNewsfeedPhoto = ((Boolean) newValue).booleanValue();
					}
					return true;
				}
			});
		}
		
		// Same pattern as the newsfeed photo option: only the in-memory Variables flag is updated
		// here, and returning true lets the framework keep the value.
		final CheckBoxPreference refreshFeedAutomaticallyPreference = (CheckBoxPreference) findPreference(KEY_REFRESH_FEED_AUTOMATICALLY);
		if (refreshFeedAutomaticallyPreference != null) {
			refreshFeedAutomaticallyPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					if (newValue instanceof Boolean) {
						Variables.refreshFeedAutomatically = ((Boolean) newValue).booleanValue();
					}
					return true;
				}
			});
		}

		Preference aboutPreference = findPreference(KEY_ABOUT);
		if (null != aboutPreference) {
		    // Appends the display version to the summary taken from the layout.
		    aboutPreference.setSummary(aboutPreference.getSummary() + " "
                + AppConfig.getDisplayVersion());
			aboutPreference
					.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

						public boolean onPreferenceClick(Preference preference) {
							// The about view is inflated on each click, and the display version is
							// appended to the text of its version TextView.
							View messageView = LayoutInflater.from(
									SettingView.this).inflate(
									R.layout.about_text_view, null);
							TextView versionTextView = (TextView) messageView
									.findViewById(R.id.version);
							versionTextView.setText(versionTextView.getText()+" "+AppConfig.getDisplayVersion());
							new AlertDialog.Builder(SettingView.this)
									.setIcon(R.drawable.v5_0_1_menu_icon_about)
									.setTitle(
											RenrenApplication.getContext().getResources()
													.getString(
															R.string.preference_misc_about))
									.setView(messageView).setPositiveButton(
											RenrenApplication.getContext().getResources()
													.getString(
															R.string.dialog_positive),
											new DialogInterface.OnClickListener() {

												public void onClick(
														DialogInterface dialog,
														int whichButton) {

												}
											}).show();

							return true;
						}
					});
		}

		// Shared by the upgrade click, which shows it, and upgradeResponse, which dismisses it;
		// cancelling it calls stop on the HttpProviderWrapper instance.
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setMessage(RenrenApplication.getContext().getResources().getString(R.string.SettingView_java_3));
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				// 终止网络请求
				HttpProviderWrapper.getInstance().stop();
			}
		});

		// Only JsonObject responses are handled; anything else is ignored entirely. With no error,
		// type selects the outcome: 0 shows info as a toast, 1 shows a dialog with one button that
		// opens url, 2 adds a second button that only closes the dialog, and any other type does
		// nothing.
		final INetResponse upgradeResponse = new INetResponse() {
			@Override
			public void response(final INetRequest req, final JsonValue obj,
					Throwable error) {
				if (obj instanceof JsonObject) {
					runOnUiThread(new Runnable() {
						public void run() {
							dialog.dismiss();
							JsonObject rootJsonObject = (JsonObject) obj;
							if (Methods.noError(req, rootJsonObject)) {
								final int type = (int) rootJsonObject.getNum("type");
								String info = rootJsonObject.getString("info");
								final String url = rootJsonObject
										.getString("url");
								// Button labels default to the contact_yes and contact_no strings
								// and are replaced by configInfo.leftKey and rightKey when those
								// are non-empty. Example: with leftKey "" and rightKey "Later",
								// the buttons read contact_yes and "Later".
								String second_title = RenrenApplication.getContext()
										.getResources().getString(
												R.string.contact_yes);
								String fourth_title = RenrenApplication.getContext()
										.getResources().getString(
												R.string.contact_no);
								// Stays empty when there is no configInfo, so the dialogs then
								// have an empty title.
								String updateTitle = "";
								JsonObject configJsonObject = rootJsonObject
										.getJsonObject("configInfo");
								if (null != configJsonObject) {
									second_title = configJsonObject
											.getString("leftKey");
									if (null == second_title
											|| second_title.equals("")) {
										second_title = RenrenApplication
												.getContext().getResources()
												.getString(
														R.string.contact_yes);
									}
									fourth_title = configJsonObject
											.getString("rightKey");

									if (null == fourth_title
											|| fourth_title.equals("")) {
										fourth_title = RenrenApplication
												.getContext().getResources()
												.getString(
														R.string.contact_no);
									}
									updateTitle = configJsonObject
											.getString("title");
									SettingView.this.updateTitle = updateTitle;
								}

								switch (type) {
								case 0:
									Methods.showToast(info, false);
									break;
								case 1:
									new AlertDialog.Builder(SettingView.this)
											.setTitle(updateTitle)
											.setMessage(
													ParseUpdateInfo.parse(info))
											.setPositiveButton(
													second_title,
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int whichButton) {
															// With a null or empty url the button only closes
															// the dialog.
															if (null != url
																	&& !url
																			.equals("")) {
																Methods
																		.openUrl(
																				url,
																				SettingView.this);
															}
														}
													}).show();
									break;
								case 2:
									new AlertDialog.Builder(SettingView.this)
											.setTitle(updateTitle)
											.setMessage(
													ParseUpdateInfo.parse(info))
											.setPositiveButton(
													second_title,
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int whichButton) {
															if (null != url
																	&& !url
																			.equals("")) {
																Methods
																		.openUrl(
																				url,
																				SettingView.this);
															}
														}
													})
											.setNegativeButton(
													fourth_title, null).show();
									break;

								default:
									break;
								}
							}
						}
					});
				}
			}
		};

		Preference updatePreference = findPreference(KEY_UPGRADE);
		if (null != updatePreference) {
			updatePreference
					.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
						public boolean onPreferenceClick(Preference preference) {
							// The progress dialog is shown before the request is sent and is
							// dismissed only in upgradeResponse.
							dialog.show();
							ServiceProvider.checkUpdate(0, upgradeResponse, "",
									false);
							return true;
						}
					});
		}
		
		final Preference debugPreference = findPreference(KEY_DEBUG);
		
		// The debug entry opens DebugManagerActivity when DebugManager is enabled; otherwise it is
		// removed from the "Category_misc" group.
		if(DebugManager.isEnabled()){
			if (null != debugPreference) {
				
				debugPreference
						.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
					
							@Override
							public boolean onPreferenceClick(Preference preference) {
								Intent intent=new Intent(SettingView.this, DebugManagerActivity.class);
								startActivity(intent);
								return true;
							}
						});
				
				
			}
		}
		else
		{
			PreferenceGroup miscPreferenceGroup=(PreferenceGroup) findPreference("Category_misc");
			if (null != miscPreferenceGroup) {
				miscPreferenceGroup.removePreference(debugPreference);
			}
		}
		

		Preference helpPreference = findPreference(KEY_HELP);
		if (null != helpPreference) {

			helpPreference
					.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

						@Override
						public boolean onPreferenceClick(Preference preference) {
							LayoutInflater inflater = (LayoutInflater) SettingView.this
									.getSystemService(LAYOUT_INFLATER_SERVICE);
							// A view is inflated on every click, but only the one from the first
							// click is used, since the dialog is built once.
							View view = inflater.inflate(R.layout.help_text_view, null);
							// 避免多次弹出同一个dialog
							if (null == helpDialog) {
								helpDialog = new AlertDialog.Builder(
										SettingView.this)
										.setIcon(R.drawable.v5_0_1_menu_icon_help)
										.setTitle(
												RenrenApplication.getContext().getResources().getString(
														R.string.preference_misc_help))
										.setView(view)
										.setPositiveButton(RenrenApplication.getContext().getResources().getString(R.string.contact_yes),
												new DialogInterface.OnClickListener() {

													public void onClick(
															DialogInterface dialog,
															int whichButton) {

													}
												}).create();
								helpDialog.show();
							} else {
								helpDialog.show();
							}

							return true;
						}
					});
		}

		Preference feedBackPreference = findPreference(KEY_FEEDBACK);
		if (null != feedBackPreference) {

			feedBackPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

				@Override
				public boolean onPreferenceClick(Preference preference) {

					// The feedback page address carries the session id, a mode made of model, SDK
					// level and release joined by dashes, and the app version. Example: model X1
					// on SDK 28 with release 9 gives mode=X1-28-9.
					String sId = Variables.sessionId;
					String model = Build.MODEL;
					int sdkVersionInt = Build.VERSION.SDK_INT;
					String version = Build.VERSION.RELEASE;
					String Ver = AppConfig.getVersion();
				
					Bundle bundle = new Bundle();
					bundle.putString("titleLeft", RenrenApplication.getContext().getResources().getString(R.string.title_left_back_button));
					bundle.putString("titleMiddle", RenrenApplication.getContext().getResources().getString(R.string.setting_feedback_title));
					bundle.putString("url", "https://mobile.example/ep.do?c=8000097&sid=" + sId + "&mode="
									+ model + "-" + sdkVersionInt + "-" + version
									+ "&ver=" + Ver + "&stage=client&device=android");
					// Opens the page in a BaseWebViewFragment hosted by TerminalIAcitvity, then
					// logs one page dispatch with page id 510.
					TerminalIAcitvity.show(SettingView.this, BaseWebViewFragment.class, bundle);
					StatisticsLog.PAGE_DISPATH.log().setCount(1).setPageId("510").commit();

					return true;
				}
			});
		}

		Preference backlightPreference = findPreference(KEY_BACKLIGHT);
		if (null != backlightPreference) {
			backlightPreference
					.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

						@Override
						public boolean onPreferenceClick(Preference preference) {
							// Builds a new brightness dialog on every click.
							brightnessSetting.createDialog().show();
							return true;
						}
					});
		}
		
		CheckBoxPreference openNotifyPreference = (CheckBoxPreference) findPreference(KEY_NOTIFY);
		if (null != openNotifyPreference) {
			// Notifications default to on; switching them off also logs statistics event 10128.
			openNotifyPreference.setChecked(preferences.getBoolean(KEY_NOTIFY, true));
			openNotifyPreference
					.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

						@Override
						public boolean onPreferenceChange(Preference pref,
								Object newVal) {
							preferences.edit().putBoolean(KEY_NOTIFY,
									(Boolean) newVal).commit();
							if(!(Boolean)newVal){
								Methods.logStatistics("10128");
							}
							return true;
						}
					});
		}
		
		// This and the following notification toggles share one pattern: they are seeded from
		// "setting" with a default of true, and each change is committed there and accepted by
		// returning true.
		CheckBoxPreference receiveNotificationPreference = (CheckBoxPreference) findPreference(KEY_NOTIFY_RECEIVE);
		if (null != receiveNotificationPreference) {
			receiveNotificationPreference.setChecked(preferences.getBoolean(KEY_NOTIFY_RECEIVE, true));
			receiveNotificationPreference
					.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

						@Override
						public boolean onPreferenceChange(Preference pref,
								Object newVal) {
							preferences.edit().putBoolean(KEY_NOTIFY_RECEIVE,
									(Boolean) newVal).commit();

							return true;
						}
					});
		}
		
		CheckBoxPreference receiveVibrationReferences = (CheckBoxPreference) findPreference(KEY_NOTIFY_VIBRATE);
		if (null != receiveVibrationReferences) {
			receiveVibrationReferences.setChecked(preferences.getBoolean(KEY_NOTIFY_VIBRATE, true));
			receiveVibrationReferences
					.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

						@Override
						public boolean onPreferenceChange(Preference pref,
								Object newVal) {
							preferences.edit().putBoolean(KEY_NOTIFY_VIBRATE,
									(Boolean) newVal).commit();

							return true;
						}
					});
		}
		
		CheckBoxPreference receiveLedReference = (CheckBoxPreference) findPreference(KEY_NOTIFY_LED);
		if (null != receiveLedReference) {
			receiveLedReference.setChecked(preferences.getBoolean(KEY_NOTIFY_LED, true));
			receiveLedReference
					.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

						@Override
						public boolean onPreferenceChange(Preference pref,
								Object newVal) {
							preferences.edit().putBoolean(KEY_NOTIFY_LED,
									(Boolean) newVal).commit();

							return true;
						}
					});
		}
		
		CheckBoxPreference receiveSoundReference = (CheckBoxPreference) findPreference(KEY_NOTIFY_SOUND);
		if (null != receiveSoundReference) {
			receiveSoundReference.setChecked(preferences.getBoolean(KEY_NOTIFY_SOUND, true));
			receiveSoundReference
					.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {

						@Override
						public boolean onPreferenceChange(Preference pref,
								Object newVal) {
							preferences.edit().putBoolean(KEY_NOTIFY_SOUND,
									(Boolean) newVal).commit();

							return true;
						}
					});
		}
		
		// Sync defaults to on; onSyncChanged commits the change.
		CheckBoxPreference syncPreference = (CheckBoxPreference) findPreference(KEY_NOTIFY_SYNC);
		if (null != syncPreference) {
			syncPreference.setChecked(preferences.getBoolean(KEY_NOTIFY_SYNC, true));
			syncPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					return onSyncChanged(preference, newValue);
				}
			});
		}
		
		//通讯录同步
		CheckBoxPreference contactUploadPreference = (CheckBoxPreference) findPreference(KEY_CONTACT_UPLOAD);
		if (null != contactUploadPreference) {
			// Contact upload defaults to on; onContactUploadChanged commits the change and shows a
			// confirming toast.
			contactUploadPreference.setChecked(preferences.getBoolean(KEY_CONTACT_UPLOAD, true));
			contactUploadPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					return onContactUploadChanged(preference, newValue);
				}
			});
		}
		
		CheckBoxPreference sleepModePreference = (CheckBoxPreference) findPreference(KEY_NOTIFY_SLEEP_MODE);
		if (null != sleepModePreference) {
			// Sleep mode defaults to on when nothing is stored.
			sleepModePreference.setChecked(preferences.getBoolean(KEY_NOTIFY_SLEEP_MODE, true));
			sleepModePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					return onSleepModeChanged(preference, newValue);
				}
			});
		}
		
		// Assigned to the field before getSpecialSettingState runs, so the server answer can
		// update it; until then it shows the last stored value, which defaults to true.
		specialAttentionPreference = (CheckBoxPreference) findPreference(KEY_NOTIFY_SPECIAL_ATTENTION);
		if (null != specialAttentionPreference) {
			specialAttentionPreference
					.setChecked(preferences.getBoolean(KEY_NOTIFY_SPECIAL_ATTENTION, true));
			specialAttentionPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
				
				@Override
				public boolean onPreferenceChange(Preference preference, Object newValue) {
					return onSpecialAttentionChanged(preference, newValue);
				}
			});
		}
		setupChangePassword();
		// Runs last, after every listener is in place; its answer overwrites both the checkbox and
		// the stored value.
		getSpecialSettingState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 恢复原始亮度
		final WindowManager.LayoutParams attrs = getWindow().getAttributes();
		attrs.screenBrightness = brightnessSetting.getCurrentBrightness();
		getWindow().setAttributes(attrs);
		
		// Sends the manual_reconnect_server broadcast on every resume.
		sendBroadcast(new Intent("manual_reconnect_server"));
	}

	@Override
	protected void onStart() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
		intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
		super.onStart();
	}

}
