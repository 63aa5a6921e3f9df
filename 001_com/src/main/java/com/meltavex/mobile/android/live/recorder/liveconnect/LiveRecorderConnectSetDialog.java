/*
 * Lets the streamer choose whether connection requests are refused and, unless roomConnect is set,
 * the lowest audience level allowed to connect. Building the dialog inflates its views and at once
 * asks the service for the current settings. Each response stores the fetched values as both
 * current and original, then updates the radio buttons or the level text through runOnUiThread.
 * Picking a level is delegated to a LiveRecorderConnectLevelSetDialog, which reports back through
 * onLevelSelected. The neutral button sends the settings only when they differ from the fetched
 * originals, then closes the dialog without waiting for the replies.
 */
package com.meltavex.mobile.android.live.recorder.liveconnect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.Log;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

/**
 * 设置连线等级和是否禁止连线
 */
public class LiveRecorderConnectSetDialog extends Dialog implements View.OnClickListener,
		LiveRecorderConnectLevelSetDialog.ISetLevelDialog
{
	
	private Activity activity;
	private LayoutInflater inflater;
	private View contentView;
	private TextView cancelButton;
	private TextView neutralButton;
	private TextView levelEditor;
	private TextView levelText;
	private RadioGroup warnGroup;
	private LiveRecorderConnectLevelSetDialog levelDialog;
	/**
	 * Holds the chosen level as a decimal string, "1" until the fetch returns. submitSettings
	 * parses it with Integer.parseInt, so it must stay a plain integer string.
	 */
	private String levelData = "1";
	// 提交设置的服务请求
	private INetRequest[] requests;
	private long roomId = -1;
	// 为true时隐藏观众等级设置
	private boolean roomConnect = false;
	// 是否禁止连线
	private boolean forbiddenLine = false;
	// 服务中获取的原始设置
	private boolean originalForbiddenLine = false;
	private String originalLevelData = "1";
	/**
	 * Called only when a set request succeeds and forbiddenLine is true at the time the response
	 * is handled.
	 */
	private SetForbiddenLineI callback;
	
	/**
	 * Handles the reply to a set request for the refuse-connections state. forbiddenLine is read
	 * when this reply runs on the UI thread, not captured when the request was sent.
	 */
	private INetResponse setForbiddenLineResponse = new INetResponse()
	{
		@Override
		public void response(INetRequest req, JsonValue response, Throwable error)
		{
			JsonObject obj = (JsonObject) response;
			if (Methods.noError(req, obj, false))
			{
				final boolean result = obj.getBool("result");
				activity.runOnUiThread(new Runnable()
				{
					
					@Override
					public void run()
					{
						if (result)
						{
							if (forbiddenLine)
							{
								callback.onForbiddenLineChanged();
							}
							Log.d("live_connect_dev", "设置禁止连线成功！");
						}
						else
						{
							Log.d("live_connect_dev", "设置禁止连线失败！");
							
						}
					}
				});
			}
			else if (Methods.isNetworkError(obj))
			{
				Methods.showToast(activity.getString(R.string.session_head_connect_fail), false);
			}
			
		}
	};
	
	/**
	 * Stores the fetched state in both forbiddenLine and originalForbiddenLine. A later submit
	 * therefore sees a change only if the user toggles the radio buttons.
	 */
	private INetResponse getForbiddenLineResponse = new INetResponse()
	{
		@Override
		public void response(INetRequest req, JsonValue response, Throwable error)
		{
			JsonObject obj = (JsonObject) response;
			if (Methods.noError(req, obj, false))
			{
				final boolean result = obj.getBool("result");
				forbiddenLine = result;
				originalForbiddenLine = forbiddenLine;
				Log.d("live_connect_dev", "服务获取 mForbiddenLine = " + forbiddenLine);
				activity.runOnUiThread(new Runnable()
				{
					
					@Override
					public void run()
					{
						// Relies on the group's first child being the accept button and its second
						// the reject button. Checking them fires the group listener, which writes
						// the same value back into forbiddenLine.
						RadioButton acceptButton = (RadioButton) warnGroup.getChildAt(0);
						RadioButton rejectButton = (RadioButton) warnGroup.getChildAt(1);
						if (result)
						{
							acceptButton.setChecked(false);
							rejectButton.setChecked(true);
						}
						else
						{
							acceptButton.setChecked(true);
							rejectButton.setChecked(false);
						}
					}
				});
				
			}
			else if (Methods.isNetworkError(obj))
			{
				Methods.showToast(activity.getString(R.string.session_head_connect_fail), false);
			}
			
		}
		
	};
	
	/**
	 * Turns the boolean "flag" field into a success or failure toast for the level change.
	 */
	private INetResponse setLevelResponse = new INetResponse()
	{
		@Override
		public void response(INetRequest req, JsonValue response, Throwable error)
		{
			JsonObject obj = (JsonObject) response;
			if (Methods.noError(req, obj, false))
			{
				final boolean flag = obj.getBool("flag");
				activity.runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						if (flag)
						{
							Toast.makeText(activity, activity.getString(R.string.profile_specificId_success_toast), Toast.LENGTH_SHORT).show();
						}
						else
						{
							Toast.makeText(activity, activity.getString(R.string.synchronize_settting_fail), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
			else if (Methods.isNetworkError(obj))
			{
				Methods.showToast(activity.getString(R.string.session_head_connect_fail), false);
				// A network error also closes the level picker if it is still open.
				if (levelData != null && levelDialog.isShowing())
				{
					levelDialog.dismiss();
				}
			}
			
		}
	};
	
	private INetResponse getLevelResponse = new INetResponse()
	{
		
		@Override
		public void response(INetRequest req, JsonValue response, Throwable error)
		{
			JsonObject obj = (JsonObject) response;
			if (Methods.noError(req, obj, false))
			{
				// The numeric field is truncated to int, for example 12.0 becomes 12 and levelData
				// becomes "12".
				final int level = (int) obj.getNum("level");
				Log.d("live_connect_dev", "服务获取 level = " + level);
				levelData = Integer.toString(level);
				originalLevelData = levelData;
				activity.runOnUiThread(new Runnable()
				{
					
					@Override
					public void run()
					{
						levelText.setText(levelData);
						
						// Moves the picker wheel to index level-1, so the picker opens on the
						// fetched level.
						levelDialog.setLevel(level);
					}
				});
			}
			else if (Methods.isNetworkError(obj))
			{
				Methods.showToast(activity.getString(R.string.session_head_connect_fail), false);
				// If the level cannot be fetched, the settings dialog itself is closed.
				if (isShowing())
				{
					dismiss();
				}
			}
			
		}
	};
	
	public LiveRecorderConnectSetDialog(Activity activity, long roomId, boolean roomConnect,
			SetForbiddenLineI callback)
	{
		super(activity, R.style.share_dialog);
		this.activity = activity;
		this.roomId = roomId;
		this.roomConnect = roomConnect;
		this.callback = callback;
		// initViews also calls requestData, so fetching starts at construction rather than when
		// the dialog is shown.
		initViews();
	}
	
	private void requestData()
	{
		if (roomConnect)
		{
			// In roomConnect mode only the refuse-connections state is fetched, as a single call.
			// Otherwise two requests are built with a final true argument and sent together
			// through sendBatchRequest.
			ServiceProvider.getForbiddenLineState(getForbiddenLineResponse, (int) Variables.user_id, roomId, 1, false);
		}
		else
		{
			INetRequest getLevelRequest = ServiceProvider.getConnectLevel(getLevelResponse, (int) Variables.user_id, true);
			INetRequest getForbiddenLineRequest = ServiceProvider.getForbiddenLineState(getForbiddenLineResponse,
					(int) Variables.user_id,
					roomId, 0, true);
			
			ServiceProvider.sendBatchRequest(new INetRequest[]{getLevelRequest, getForbiddenLineRequest});
		}
	}
	
	private void initViews()
	{
		inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.live_connect_set_dialog, null);
		
		warnGroup = (RadioGroup) contentView.findViewById(R.id.connect_warn_group);
		levelEditor = (TextView) contentView.findViewById(R.id.level_editor);
		levelText = (TextView) contentView.findViewById(R.id.level_tv);
		cancelButton = (TextView) contentView.findViewById(R.id.renren_dialog_cancel_btn);
		neutralButton = (TextView) contentView.findViewById(R.id.renren_dialog_neutral_btn);
		levelEditor.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		neutralButton.setOnClickListener(this);
		// Keeps forbiddenLine in step with the radio choice. Any other checked id leaves it
		// unchanged.
		warnGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// 接收连线
				if (checkedId == R.id.accept_connect)
				{
					forbiddenLine = false;
				}
				// 不接收连线
				else if (checkedId == R.id.reject_connect)
				{
					forbiddenLine = true;
				}
			}
		});
		
		// Built once and reused on every tap of the level editor; this dialog receives its choice.
		levelDialog = new LiveRecorderConnectLevelSetDialog(activity, R.style.share_dialog);
		levelDialog.setLevelListener(this);
		if (roomConnect)
		{
			// Hides the audience level section. levelData then keeps its fetched or default value,
			// so the change check in onClick still includes it.
			contentView.findViewById(R.id.audience_layout).setVisibility(View.GONE);
		}
		requestData();
	}
	
	private void submitSettings()
	{
		if (roomConnect)
		{
			ServiceProvider.setForbiddenLineState(setForbiddenLineResponse, (int) Variables.user_id, roomId, forbiddenLine, 1, false);
		}
		else
		{
			// The batch always holds the level request first and the refuse-connections request
			// second.
			requests = new INetRequest[2];
			INetRequest setLevelRequest = ServiceProvider.setConnectLevel(setLevelResponse, (int) Variables.user_id,
					Integer.parseInt(levelData), true);
			INetRequest seForbiddenLineRequest = ServiceProvider.setForbiddenLineState(setForbiddenLineResponse,
					(int) Variables.user_id, roomId, forbiddenLine, 0, true);
			requests[0] = setLevelRequest;
			requests[1] = seForbiddenLineRequest;
			ServiceProvider.sendBatchRequest(requests);
			Log.d("live_connect_dev", "服务请求 mForbiddenLine = " + forbiddenLine);
			Log.d("live_connect_dev", "服务请求 mLevelData = " + Integer.parseInt(levelData));
		}
	}
	
	@Override
	public void onLevelSelected(final String chosenLevel)
	{
		// Only updates local state and the label; nothing is sent until the neutral button is
		// pressed.
		levelData = chosenLevel;
		levelText.setText(chosenLevel);
	}
	
	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		if (id == R.id.level_editor)
		{
			levelDialog.show();
		}
		else if (id == R.id.renren_dialog_neutral_btn)
		{
			// For example, with originals false and "1", picking "5" makes levelData differ and
			// triggers a submit. Toggling a radio button and then toggling it back sends nothing.
			if (originalForbiddenLine != forbiddenLine || !levelData.equals(originalLevelData))
			{
				submitSettings();
			}
			// Closes right away; the replies are still handled later through the activity.
			dismiss();
		}
		else if (id == R.id.renren_dialog_cancel_btn)
		{
			dismiss();
		}
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
	
	@Override
	public void show()
	{
		// Sets a fixed 300 dp width, centred, after super.show so that it applies to the shown
		// window.
		super.show();
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = DisplayUtil.dpToPx(300.0f);
		layoutParams.gravity = Gravity.CENTER;
		getWindow().setAttributes(layoutParams);
	}
	
	public interface SetForbiddenLineI
	{
		void onForbiddenLineChanged();
	}
}
