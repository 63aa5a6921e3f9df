/*
 * Lets a newly registered user fill in a real name, gender, birth date and occupation on a form
 * set as the header content. onCreate binds the form's buttons to click listeners and seeds year,
 * month and day from the current date. The date picker and an exit confirmation are managed
 * dialogs, with ids 1 and 2, built in onCreateDialog. Pressing back always opens the exit
 * confirmation. Confirming it runs freshOut, which resets global session state, stops push
 * delivery, clears the stored account, finishes the screen and starts a logout task on a new
 * thread.
 */
package com.meltavex.mobile.android.guide;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;

import com.meltavex.mobile.android.thirdparty.PushManager;
import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.account.AccountStore;
import com.meltavex.mobile.android.config.ConfigConstants;
import com.meltavex.mobile.android.places.PlaceSettings;
import com.meltavex.mobile.android.ui.RenRenBaseActivity;
import com.meltavex.mobile.android.ui.chat.ChatManager;
import com.meltavex.mobile.android.ui.chat.ChatSessionActivity;
import com.meltavex.mobile.android.utils.AppState;

import java.util.Calendar;

public class PerfectInformationActivity extends RenRenBaseActivity {

	int dialogMode;
	AlertDialog.Builder dialogBuilder;
	String pendingTitle;
	String pendingSummary;
	
	/**
	 * Fixed choice lists for the gender and occupation pickers; as final fields they exist before
	 * onCreate runs.
	 */
	final CharSequence[] genderOptions = {"男生","女生"};
	final CharSequence[] occupationOptions ={"已经工作了","正在上大学","正在上中学","是其他身份"};
	/**
	 * Captured when the activity object is constructed; onCreate reads its current year, month and
	 * day as the picker's starting date.
	 */
	final Calendar calendar = Calendar.getInstance();
	
	
	EditText realNameField;
	Button genderButton;
	Button dateButton;
	Button occupationButton;
	int year;
	int month;
	int day;
	private View contentView;
	
	/**
	 * A null context fails fast here with a message instead of reaching the Intent constructor.
	 */
	public static void start2(Context context) {
		if (context == null) {
			throw new NullPointerException("Application context must not be null!");
		}else{
			Intent intent = new Intent(context,PerfectInformationActivity.class);
			context.startActivity(intent);	
		}
	}

	// Shows the chosen date on the date button as month-day-year
	private void updateDisplay() {
		// Calendar months start at 0, so one is added for display; month index 0 with day 5 is
		// shown as "1-5-" followed by the year and a trailing space.
		dateButton.setText(new StringBuilder().append(month + 1).append("-").append(day).append("-")
				.append(year).append(" "));
		dateButton.setTextColor(Color.BLACK);
	}

	// Clears the session state, stops the push service and leaves the guide
	private void freshOut() {
		// Resets config, chat, the AppState fields and caches, and the chat session state before
		// the push manager and news push service are stopped and the stored account is cleared.
		ConfigConstants.reset();
		ChatManager.reset();
		AppState.userId = -1L;
		AppState.userName = "";
		AppState.currentAccount = null;
		AppState.loginState = 1;
		AppState.unreadCount = 0;
		AppState.accountCache.reset();
		AppState.sessionCache.clear();
		AppState.pendingItems.clear();
		AppState.lastRefreshTime = 0L;
		ChatSessionActivity.sessionState = 1;
		PushManager.getInstance().stop();
		stopService(new Intent(this, com.meltavex.mobile.android.news.NewsPushService.class));
		AccountStore.clearAccount(this);
		PlaceSettings.enabled = false;
		// finish only schedules the close, so the logout thread below still starts, and it runs
		// apart from the UI thread.
		finish();
		new Thread(new LogoutTask(this)).start();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
        
		contentView =getLayoutInflater().inflate(R.layout.guide_perfect_information_layout, null);
        this.setHeaderContent(contentView);
        
		// The action button is hidden, so only the back control and the form buttons remain for
		// the user.
		titleBar.setActionVisible(false);
		
		titleBar.refresh();
		titleBar.setBackClickListener(new PerfectInformationBackClickListener(this));
		titleBar.setTitle("完善资料");

		// Built here once and kept in a field; the dialogs in onCreateDialog each build their own
		// builder.
		dialogBuilder = new AlertDialog.Builder(this);
		
		realNameField = (EditText) findViewById(R.id.RealName);
		genderButton = (Button) findViewById(R.id.v_button_1);
		dateButton = (Button) findViewById(R.id.v_button_2);
		occupationButton = (Button) findViewById(R.id.v_button_3);
		Button end=(Button) findViewById(R.id.end);
		
		// The gender, date, occupation and finish listeners each receive this activity to act on
		// its fields.
		genderButton.setOnClickListener(new GenderClickListener(this));
		
		  // get current date
        
        year = calendar.get(Calendar.YEAR);
        // Holds the Calendar month index from 0 to 11; updateDisplay adds one when it builds the
        // label.
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        dateButton.setOnClickListener(new DateClickListener(this));

		occupationButton.setOnClickListener(new OccupationClickListener(this));

		
		end.setOnClickListener(new FinishClickListener(this));
		

	}
	/**
	 * The parameters year and dayOfMonth shadow the fields, so those two are assigned with the
	 * outer class qualifier; monthOfYear does not shadow anything, so month is set directly.
	 */
	private DatePickerDialog.OnDateSetListener dateSetListener =
        new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
                PerfectInformationActivity.this.year=year;
                month=monthOfYear;
                PerfectInformationActivity.this.day=dayOfMonth;
                updateDisplay();
            }
        };

		
	 /**
	  * Id 1 builds the date picker from the current year, month and day. Id 2 builds the exit
	  * confirmation, and any other id yields null.
	  */
	 protected Dialog onCreateDialog(int id) {
	        Dialog dialog = null;

	        switch(id) {
	        case 1:
	            dialog = new DatePickerDialog(this,dateSetListener,
	                        year, month, day);
	            break;
	        case 2:
	        	dialog = new AlertDialog.Builder(this).setTitle("您确定要退出吗？")
					.setPositiveButton("确定", new DialogInterface.OnClickListener(){
						
					public void onClick(DialogInterface dialog, int which) {
						freshOut();
						
					}
		        })
		        .setNegativeButton("取消", new DialogInterface.OnClickListener(){
					public void onClick(DialogInterface dialog, int which) {
					}
		        }).setOnKeyListener(new DialogInterface.OnKeyListener() {
		            public boolean onKey(DialogInterface dialog, int keyCode
		                    , KeyEvent event) {
		                // Returning true consumes the search key while the confirmation is open;
		                // every other key falls through to normal dialog handling.
		                if(keyCode==KeyEvent.KEYCODE_SEARCH){
		                    return true;
		                }else{
		                    return false;
		                }
		            }

		        }).create();
	            break;
	        }
	        return dialog;
	    }
	 
	 /**
	  * Back never reaches the base class here: it always opens the exit confirmation and reports
	  * the key as handled.
	  */
	 public boolean onKeyDown(int keyCode, KeyEvent event) {

		    switch (keyCode) {

		    case KeyEvent.KEYCODE_BACK:
		      showDialog(2);
		      return true;
		    }
		    return super.onKeyDown(keyCode, event);
		  }


	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// Managed dialogs are built once and then reused, so the picker is reset to the stored
		// date each time before it is shown again.
		switch (id) {

		case 1:
			((DatePickerDialog) dialog).updateDate(year, month, day);
			break;
		}
	}
	
}
