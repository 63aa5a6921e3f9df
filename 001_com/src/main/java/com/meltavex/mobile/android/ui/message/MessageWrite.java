/*
 * Compose screen for a new private message to one receiver. start checks the receiver id and
 * passes the id and name as extras. onCreate reads them, wires the title-bar buttons to listeners
 * and caps the lengths of title and content. send validates the input, shows a progress dialog and
 * hands the text to ServiceClient.sendMessage with a SendCallback.
 */
package com.meltavex.mobile.android.ui.message;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.utils.Methods;

public class MessageWrite extends Activity {
	long receiverId;
	private String receiverName;
	private Button leftButton;
	private Button rightButton;
	EditText titleEdit;
	EditText contentEdit;
	private TextView receiverView;

	static void send(MessageWrite write) {
		// Both fields are trimmed first, so whitespace-only input counts as empty, and the title
		// is checked before the content.
		String title = write.titleEdit.getText().toString().trim();
		String content = write.contentEdit.getText().toString().trim();
		if (title.equals("")) {
			Methods.showToast("请先输入标题", false);
		} else if (content.equals("")) {
			Methods.showToast("请先输入内容", false);
		} else {
			ProgressDialog dialog = new ProgressDialog(write);
			dialog.setMessage("发送中...");
			dialog.show();
			// The dialog goes into SendCallback so the response side holds the dialog it must deal
			// with.
			SendCallback callback = new SendCallback(write, dialog);
			ServiceClient.sendMessage(write.receiverId, 0L, content, title, callback);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since Android rejects window features requested after
		// content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.k_new_message);
        
        Intent intent = getIntent();
        if(intent != null) {
        	// Falls back to 0 when the extra is absent, a value start never sends.
        	receiverId = intent.getLongExtra("receiver_id", 0);
        	receiverName = intent.getStringExtra("receiver_name");
        }
		
        leftButton = (Button)findViewById(R.id.title_left);
        leftButton.setOnClickListener(new LeftClickListener(this));
        rightButton = (Button)findViewById(R.id.title_right);
        rightButton.setOnClickListener(new RightClickListener(this));
        
        receiverView = (TextView)findViewById(R.id.textview_message_receiver);
        receiverView.setText("收件人: " + receiverName);
        titleEdit = (EditText)findViewById(R.id.edittext_message_title);
        // Title input is capped at 100 characters and content at 20000.
        InputFilter[] filterTitle = {new InputFilter.LengthFilter(100)};
        titleEdit.setFilters(filterTitle);
        contentEdit = (EditText)findViewById(R.id.edittext_message_content);
        InputFilter[] filterContent = {new InputFilter.LengthFilter(20000)};
        contentEdit.setFilters(filterContent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public static void start(Activity context, long receiverId, String receiverName) {
		// A zero receiver id shows a toast and returns before any intent is built.
		if(receiverId == 0) {
			Methods.showToast("收件人id错误。", false);
			return;
		}
		Intent intent = new Intent(context, MessageWrite.class);
		intent.putExtra("receiver_id", receiverId);
		intent.putExtra("receiver_name", receiverName);
		context.startActivity(intent);
	}
	
}
