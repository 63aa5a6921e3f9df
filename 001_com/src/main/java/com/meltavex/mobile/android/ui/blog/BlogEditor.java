/*
 * Blog-writing screen. onCreate wraps an inflated layout with a title editor, a content editor and
 * an emotion grid in a title bar with back and publish buttons. It then fills both editors from
 * the draft that saveDraft keeps in the "blog_edit" preferences. publish validates the trimmed
 * text, shows the spinner dialog and passes the post to ServiceClient.postBlog with a
 * PublishResponse. The back key closes the emotion panel if it is open and otherwise opens the
 * save-as-draft dialog from bindLocationService. A thread started in onCreate runs run until
 * onDestroy sets destroyed.
 */
package com.meltavex.mobile.android.ui.blog;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.ui.BaseActivity;
import com.meltavex.mobile.android.ui.OrientationAware;
import com.meltavex.mobile.android.ui.richtext.RichTextUtils;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.ViewUtils;

public class BlogEditor extends BaseActivity implements Runnable {

	private OrientationAware titleBar;
	private LinearLayout contentLayout;
	// 当前横竖屏视图
	private ViewGroup orientationRoot;
	
	Button publishButton, backButton;
	
	GridView gridView;
	EditText  titleEditor, contentEditor;
	InputMethodManager inputMethodManager;
	LinearLayout emotionLayout;
	ImageButton emotionButton;
	ProgressDialog progressDialog;
	int gridColumns, gridRows;
	
	private final int maxLength = 30;
	
	/**
	 * Tracks whether the emotion panel is open; onKeyDown and onResume read it to close the panel
	 * and reset the emotion button background.
	 */
	boolean emotionVisible = false;
	
	private boolean destroyed;

	// saves the trimmed title (line breaks replaced by spaces) and the trimmed content as draft
	static void saveInputDraft(BlogEditor editor) {
		String content = editor.contentEditor.getText().toString().trim();
		editor.saveDraft(editor.titleEditor.getText().toString().trim().replace('\r', ' ').replace('\n', ' '), content);
	}

	// checks title and content, then posts the blog
	static void publish(BlogEditor editor) {
		// The response object is built before validation but is only used when the post is
		// actually sent.
		PublishResponse response = new PublishResponse(editor);
		String content = editor.contentEditor.getText().toString().trim();
		// Trimming happens before the line-break replacement, so " \n a\nb " becomes "a\nb" and
		// then "a b": outer breaks vanish, inner ones turn into spaces.
		String title = editor.titleEditor.getText().toString().trim().replace('\r', ' ').replace('\n', ' ');
		// The title is checked first, so when both fields are empty only the title toast appears
		// and focus goes to the title editor.
		if (title != null && title.length() == 0) {
			Methods.showToast("请先输入标题", true);
			editor.titleEditor.requestFocus();
		} else if (content != null && content.length() == 0) {
			Methods.showToast("请先输入内容", true);
			editor.contentEditor.requestFocus();
		} else {
			// The dialog is shown only if it is not already showing, so a repeated call does not
			// show it again.
			if (editor.progressDialog != null && !editor.progressDialog.isShowing()) {
				editor.progressDialog.show();
			}
			// Stops further taps on the publish button from posting again while this request runs.
			editor.publishButton.setClickable(false);
			// Only the content passes through RichTextUtils.formatContent; the title is sent as
			// normalised above.
			ServiceClient.postBlog(title, RichTextUtils.formatContent(content), response);
		}
	}

	static void dismissProgressDialog(BlogEditor editor) {
		// A null dialog is skipped, and any exception from dismiss is swallowed, for example when
		// the dialog's window is already gone.
		if (editor.progressDialog != null) {
			try {
				editor.progressDialog.dismiss();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Exit prompt reached from the back key: asks whether to keep the text as a draft, with the
	 * positive button handled by SaveDraftClickListener and the negative one by
	 * DiscardDraftClickListener.
	 */
	public final void bindLocationService() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle("退出日志");
		alertDialog.setMessage("是否保存为草稿？");
		alertDialog.setPositiveButton("是", new SaveDraftClickListener(this));
		alertDialog.setNegativeButton("否", new DiscardDraftClickListener(this));
		alertDialog.create().show();
	}	
	
	public final void saveDraft(String title,String content){
		// Both keys are written on every call, with an empty string for null or empty input. After
		// any save, the next onCreate therefore finds non-null values and overwrites the editors,
		// possibly with empty text. commit writes synchronously and its result is ignored.
		SharedPreferences sharered = getSharedPreferences("blog_edit",MODE_PRIVATE);
		SharedPreferences.Editor ed = sharered.edit();
		if(title!=null &&title.length()!=0){
			ed.putString(AppState.keyPrefix + "blog_title", title);
		}else{
			ed.putString(AppState.keyPrefix + "blog_title", "");
		}
		if(content!=null &&content.length()!=0){
			ed.putString(AppState.keyPrefix + "blog_content", content);
		}else{
			ed.putString(AppState.keyPrefix + "blog_content", "");
		}
		ed.commit();
	}
	
	@Override
	public final OrientationAware getOrientationAware() {
		return titleBar;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Landscape gets a height of 38 and portrait 45; any other orientation value leaves the
		// title bar as it is. onCreate calls this once so the first layout uses the right height.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			ViewUtils.setTitleBarHeight(orientationRoot, 38, this, true);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			ViewUtils.setTitleBarHeight(orientationRoot, 45, this, false);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features have to be requested before setContentView, or Android rejects the
		// request.
		requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
		titleBar = new OrientationAware(this);
		contentLayout = (LinearLayout) getLayoutInflater().inflate(
				R.layout.blogeditor, null);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// The inflated layout sits inside the title bar's layout, and that outer layout becomes
		// the whole content view.
		titleBar.getLayout().addView(contentLayout, lp);
		setContentView(titleBar.getLayout());
		
		publishButton = new Button(this);
		publishButton.setText("发布");
		publishButton
				.setBackgroundResource(R.drawable.k_button_title);
		titleBar.setRightButton(publishButton);

		gridView = (GridView) findViewById(R.id.gridview);
		emotionButton = (ImageButton) findViewById(R.id.rapid_pub_activity_select_emotion);
		emotionLayout = (LinearLayout) this.findViewById(R.id.emontion_layout);
		backButton = new Button(this);
		TextView title= new TextView(this);
		title.setText("写日志");
		backButton.setText("返回");
		backButton.setTag("orichange");
		titleBar.setLeftButton(backButton);
		titleBar.setTitleView(title);
		
		backButton.setOnClickListener(new BackClickListener(this));
		
		// Must be assigned before the onConfigurationChanged call below, which resizes this view.
		orientationRoot = titleBar.getTitleBarLayout();

		publishButton.setOnClickListener(new PublishClickListener(this));
		
		titleEditor = (EditText)findViewById(R.id.blog_title_editor);
		titleEditor.setOnFocusChangeListener(new TitleFocusListener(this));
		
		titleEditor.setOnKeyListener(new TitleKeyListener(this));
		
		titleEditor.setOnClickListener(new TitleClickListener(this));
		
		contentEditor = (EditText) findViewById(R.id.blog_content_editor);
		contentEditor.setOnKeyListener(new ContentKeyListener(this));
		
		contentEditor.setOnFocusChangeListener(new ContentFocusListener(this));

		contentEditor.setOnClickListener(new ContentClickListener(this));

		contentEditor.addTextChangedListener(new ContentTextWatcher(this));
		
		onConfigurationChanged(getResources().getConfiguration()); 
		
		// Restores the draft; a missing key returns null and leaves that editor with its inflated
		// text.
		SharedPreferences sharered1 = getSharedPreferences("blog_edit",MODE_PRIVATE);
		String title_editor = sharered1.getString(AppState.keyPrefix + "blog_title", null);
		if(title_editor!=null){
			this.titleEditor.setText(title_editor);
		}
		String content_editor = sharered1.getString(AppState.keyPrefix + "blog_content", null);
		if(content_editor!=null){
			this.contentEditor.setText(content_editor);
		}	
		
		emotionButton.setOnClickListener(new EmotionButtonClickListener(this));

		gridView.setAdapter(RichTextUtils.getBlogEmotionAdapter(this));
		gridView.setSelection(0);
		gridView.setOnItemClickListener(new EmotionItemClickListener(this));

		inputMethodManager = (InputMethodManager) this
				.getSystemService(INPUT_METHOD_SERVICE);
		
		// The thread only touches gridView, which is already set up at this point; progressDialog
		// is created afterwards.
		new Thread(this).start();
		
		progressDialog = new ProgressDialog(this);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setMessage("发布中");
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(true);
	}

	@Override
	protected void onDestroy() {
		if(progressDialog!=null)
		{
			progressDialog = null;
		}
		try {
			// Setting destroyed ends the loop in run after its current sleep, and clearing visible
			// stops further postInvalidate calls before that.
			destroyed = true;
			visible = false;
			gridView.setAdapter(null);
			gridView = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		boolean bool;
		switch (paramInt) {
		default:
			bool = super.onKeyDown(paramInt, paramKeyEvent);
			break;
		case KeyEvent.KEYCODE_BACK:
			// Both paths return true, so the default back handling never finishes the activity
			// from here; leaving goes through the dialog.
			if (emotionVisible) {
				emotionLayout.setVisibility(View.GONE);
				emotionButton
						.setBackgroundResource(R.drawable.select_emotion_button_bg);
				emotionVisible = false;
				bool = true;
			}else{
				bindLocationService();
				bool = true;	
			}
		}
		return bool;
	}

	/**
	 * Message 1 is queued 30 s after each resume and cancelled on pause; its effect is defined in
	 * DraftHandler.
	 */
	Handler handler = new DraftHandler(this);
	
	@Override
	protected void onPause() {
		super.onPause();
		handler.removeMessages(1);
		visible = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Removing first keeps at most one message 1 pending, however often the activity resumes.
		handler.removeMessages(1);
	    handler.sendEmptyMessageDelayed(1, 30000);
		visible = true;
		// A panel left open when the activity went to the background is closed on return, and
		// focus goes back to the content editor.
		if (emotionVisible) {
			emotionLayout.setVisibility(View.GONE);
			emotionButton
					.setBackgroundResource(R.drawable.select_emotion_button_bg);
			emotionVisible = false;
			contentEditor.requestFocus();
		}
	}

	/**
	 * Read by the repaint thread; onResume sets it and onPause and onDestroy clear it.
	 */
	private boolean visible = true;

	// redraws the emotion grid every 300 ms while the activity is visible
	@Override
	public void run() {
		// Every exception, including an interrupted sleep, is ignored, so only destroyed ends the
		// loop. postInvalidate is the invalidate variant meant for calls off the UI thread.
		while (!destroyed) {
			try {
				if (visible) {
					gridView.postInvalidate();
				}
				Thread.sleep(300);
				Thread.yield();
			} catch (Exception e) {
			}

		}
	}
}
