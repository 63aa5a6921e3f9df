/*
 * Runs a full-screen text editor used for posting and commenting, whose caller supplies its title,
 * hint, length limits, whisper options, emotion set and ids through Intent extras and hands over a
 * Handler as a static hook. Each static launcher resets the shared static flags, stores the hook
 * in resultHandler, packs its extras and starts the activity, and onCreate then reads those extras
 * back to build the title bar, editor, whisper checkbox, @ button, emotion grid and the optional
 * voice panel. Results of speech recognition (request code 1234) and of friend picking (request
 * code 0) come back through onActivityResult and are inserted into the editor. A background thread
 * repaints the emotion grid every 300 ms until onDestroy clears the running flag.
 */
package com.meltavex.mobile.android.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.friends.AtFriendsActivity;
import com.meltavex.mobile.android.ui.emotion.EmotionTools;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

/**
 * 应用中输入框的Activity，例如发状态、评论等。
 * */
public class InputEditorActivity extends BaseActivity implements Runnable{

    /**是否允许不填写内容*/
    boolean permitNull = true;

    /**
     * Static and shared by every instance; each launcher below resets it to false, and only
     * bindLocationService sets it back to true.
     */
    public static boolean voiceModeEnabled = false;

    /**
     * Sets voiceModeEnabled to true; the effect lasts only until the next launcher call resets it.
     */
    public static void bindLocationService () {
        voiceModeEnabled = true;
    }

    // 是否启用了悄悄话功能 
    public static boolean whisperModeEnabled = false;

    /**
     * Sets whisperModeEnabled to true; like the flag above, any launcher call turns it off again.
     */
    public static void enableWhisperMode () {
        whisperModeEnabled = true;
    }
    
    // 编辑框允许的最大长度
    public static int maxLength = 140;
    public static int mode = 1;
    
	public static int flag = 0;

    // 标志是否使用默认的发送按钮
    static boolean useDefaultSend = true;

    // 标题栏及内容容器
    private OrientationAware titleBar;

    // 发状态图片，评论，回复等标题
    private String title;
    
    /**
     * Shows used and allowed length as "initLength/maxLength", which onCreate sets to "0/140" for
     * a plain 140-character launch.
     */
    TextView counterView;

    // 发送等按钮
    private Button sendButton;
    private Button cancelButton;

    /**
     * Assigned only when AppState.voiceEnabled is true, so it stays null otherwise and
     * voice-related calls depend on that setting.
     */
    ImageButton voiceButton;
    
    EditText inputEditor;
    ImageButton emotionButton;
    ImageButton atButton;
    CheckBox whisperCheckBox;

    GridView emotionGrid;

    // 表情列表面板是否已经显示
    boolean emotionPanelShown;

    // 装载输入编辑视图的容器
    private LinearLayout editorLayout;
    
    // 装载表情面板的容器
    LinearLayout emotionLayout;

    // 语音结果面板
    LinearLayout voiceResultLayout;
    // 语音结果列表
    private ListView voiceResultList;

    // 语音输入结果
    ArrayList voiceResults;

    // 显示加载动画
    public ProgressDialog loadingDialog;

    // 显示键盘
    InputMethodManager inputMethodManager;

    // 语音面板是否已经显示
    boolean voiceResultShown;
    
    /**
     * Read from the "type" extra, which none of the launchers here put, so it is 0 when the
     * activity is started through them.
     */
    private int type;
    // 输入编辑框的初始长度
    int initLength;

    // 悄悄话的状态
    int whisperState=-1;

    /**
     * Static, set in onCreate to the application context rather than the activity, so it can be
     * held beyond this activity's lifetime.
     */
    public static Context appContext;
    
    private long contentId;
    
    long userId;
    
    /**
     * Rebuilt for each friend-pick result, so one mention never carries text from an earlier one.
     */
    StringBuffer mentionBuffer;
    
    /**
     * Picks which lookup onCreate starts: 1, 2 and 3 call the service, 4 hides the @ button, and
     * any other value (0 by default) enables the @ button at once.
     */
    int contentType;
    
    int pendingCount;

    // 刷新表情的线程是否继续运行
    private boolean running = true;
    
    /**静态变量用于设置钩子函数*/
    static Handler resultHandler;
    
    /**启动输入编辑框的静态方法*/
    public static void startEditorWithWhisper(BaseActivity activity, String title, String hint,
          int maxlength,Handler hook, int whisper, String loadingMessage){
    	
    	/**重置状态标志*/
    	voiceModeEnabled = false;
    	whisperModeEnabled = false;
    	// resultHandler below is a single static slot, so the hook of the most recent launch
    	// replaces any earlier one, even one from an editor still open.
    	useDefaultSend = true;
    	
    	// 设置钩子函数
    	resultHandler = hook;
    	
    	/**帮顶意向，并携带一系列数据*/
    	Intent intent = new Intent(activity, InputEditorActivity.class);
    	// The starting length is always 0 here, so the whole caller-given maxlength is available
    	// for typing.
    	intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("initlength", 0);
        intent.putExtra("maxlength", maxlength);
        intent.putExtra("whisper", whisper);
        intent.putExtra("loadingmess", loadingMessage);
        activity.startActivity(intent);
    }
    
    /**启动输入编辑框的静态方法*/
    public static void startEditorWithWhisperAndIds(BaseActivity activity, String title, String hint,
          int maxlength,Handler hook, int whisper, String loadingMessage, long contentId, long userId, int contentType){
    	
    	/**重置状态标志*/
    	voiceModeEnabled = false;
    	whisperModeEnabled = false;
    	useDefaultSend = true;
    	
    	// 设置钩子函数
    	resultHandler = hook;
    	
    	/**帮顶意向，并携带一系列数据*/
    	Intent intent = new Intent(activity, InputEditorActivity.class);
    	intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("initlength", 0);
        intent.putExtra("maxlength", maxlength);
        intent.putExtra("whisper", whisper);
        intent.putExtra("loadingmess", loadingMessage);
        // These ids are read back in onCreate and passed to ServiceClient when contentType is 1, 2
        // or 3.
        intent.putExtra("contentId", contentId);
        intent.putExtra("userId", userId);
        intent.putExtra("contentType", contentType);
        activity.startActivity(intent);
    }
    
    /**启动所有表情的输入编辑框的静态方法*/
    public static void startEditorAllEmotion(BaseActivity activity, String title, String hint,
          int maxlength,Handler hook, String loadingMessage){
    	
    	/**重置状态标志*/
    	voiceModeEnabled = false;
    	whisperModeEnabled = false;
    	useDefaultSend = true;
    	
    	// 设置钩子函数
    	resultHandler = hook;
    	
    	/**帮顶意向，并携带一系列数据*/
    	Intent intent = new Intent(activity, InputEditorActivity.class);
    	intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("initlength", 0);
        intent.putExtra("maxlength", maxlength);
        intent.putExtra("whisper", 0);
        intent.putExtra("loadingmess", loadingMessage);
        // True makes onCreate fill the grid from EmotionTools.getAllAdapter instead of
        // getMountedAdapter.
        intent.putExtra("isAllEmotion", true);
        activity.startActivity(intent);
    }
    
    /**启动输入编辑框的静态方法*/
    public static void startEditorWithSendText(BaseActivity activity, String title,
            String hint, int maxlength, Handler hook, String loadingMessage, String sendText, String whisperText) {
        
    	/**重置状态标志*/
    	voiceModeEnabled = false;
    	whisperModeEnabled = false;
    	// Launches that supply their own send text set this to false; the default-button launches
    	// set it to true.
    	useDefaultSend = false;
        
        // 设置钩子函数
        resultHandler = hook;

        /**帮顶意向，并携带一系列数据*/
        Intent intent = new Intent(activity, InputEditorActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("initlength", 0);
        intent.putExtra("maxlength", maxlength);
        intent.putExtra("whisper", 0);
        intent.putExtra("loadingmess", loadingMessage);
        // A non-empty sendText replaces the "发送" label, and a non-empty whisperText forces the
        // whisper box visible, checked and enabled with that label.
        intent.putExtra("sendText", sendText);
        intent.putExtra("whisperText", whisperText);
        intent.putExtra("isAllEmotion", false);
        activity.startActivity(intent);
    }
    
    /**启动输入编辑框的静态方法*/
    public static void startEditorWithSendTextAndIds(BaseActivity activity, String title,
            String hint, int maxlength, Handler hook, String loadingMessage, String sendText, String whisperText, boolean isAllEmotion, long contentId, long userId, int contentType) {
        
    	/**重置状态标志*/
    	voiceModeEnabled = false;
    	whisperModeEnabled = false;
    	useDefaultSend = false;
        
        // 设置钩子函数
        resultHandler = hook;

        /**帮顶意向，并携带一系列数据*/
        Intent intent = new Intent(activity, InputEditorActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("initlength", 0);
        intent.putExtra("maxlength", maxlength);
        intent.putExtra("whisper", 0);
        intent.putExtra("loadingmess", loadingMessage);
        intent.putExtra("sendText", sendText);
        intent.putExtra("whisperText", whisperText);
        intent.putExtra("isAllEmotion", isAllEmotion);
        intent.putExtra("contentId", contentId);
        intent.putExtra("userId", userId);
        intent.putExtra("contentType", contentType);
        activity.startActivity(intent);
    }
    
    /**启动输入编辑框的静态方法*/
    public static void startEditorWithInitLength(BaseActivity activity, String title, String hint,
            int initlength, Handler hook, String loadingMessage, boolean isAllEmotion) {
    	Methods.log("null","jz","============xiedianpinglun@@");
    	voiceModeEnabled = false;
    	whisperModeEnabled = false;
    	useDefaultSend = true;
        
        // 设置钩子函数
        resultHandler = hook;

        /**帮顶意向，并携带一系列数据*/
        Intent intent = new Intent(activity, InputEditorActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        // The caller's initlength is subtracted from the fixed maximum of 140, so for example 30
        // leaves 110 typable characters and the counter starts at "30/140".
        intent.putExtra("initlength", initlength);
        intent.putExtra("maxlength", 140);
        intent.putExtra("whisper", 0);
        intent.putExtra("loadingmess", loadingMessage);
        intent.putExtra("isAllEmotion", isAllEmotion);
        activity.startActivity(intent);
    }

    /**启动输入编辑框的静态方法*/
    public static void startEditorWithInitLengthAndWhisper(BaseActivity activity,
            String title, String hint, int initlength, Handler hook,
            int whisper, String loadingMessage,long cid, long uid, int contentType) {
        Methods.log("null","jz","============xiedianpinglun@@");
        voiceModeEnabled = false;
        whisperModeEnabled = false;
        useDefaultSend = true;

        // 设置钩子函数
        resultHandler = hook;

        /**帮顶意向，并携带一系列数据*/
        Intent intent = new Intent(activity, InputEditorActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("initlength", initlength);
        intent.putExtra("maxlength", 140);
        intent.putExtra("whisper", whisper);
        intent.putExtra("loadingmess", loadingMessage);
        intent.putExtra("isAllEmotion", false);
        // cid and uid are stored under the same keys the other id launchers use, so onCreate
        // handles them alike.
        intent.putExtra("contentId", cid);
        intent.putExtra("userId", uid);
        intent.putExtra("contentType", contentType);
        activity.startActivity(intent);
    }


    /**启动输入编辑框的静态方法, 不允许内容为空*/
    public static void startEditorNullable(BaseActivity activity, String title, String hint,
             Handler hook, String loadingMessage){

        /**重置状态标志*/
        voiceModeEnabled = false;
        whisperModeEnabled = false;
        useDefaultSend = false;

        // 设置钩子函数
        resultHandler = hook;

        /**帮顶意向，并携带一系列数据*/
        Intent intent = new Intent(activity, InputEditorActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("initlength", 0);
        // A limit of 20000 lets long text through the LengthFilter, and contentType 4 makes
        // onCreate hide the @ button.
        intent.putExtra("maxlength", 20000);
        intent.putExtra("whisper", 0);
        intent.putExtra("loadingmess", loadingMessage);
        intent.putExtra("contentId", 0l);
        intent.putExtra("userId", 0l);
        intent.putExtra("contentType", 4);
        // false here overrides permitNull's default of true, since onCreate reads this extra with
        // true as the fallback.
        intent.putExtra("permitNull", false);
        activity.startActivity(intent);
    }

    /**启动输入编辑框的静态方法*/
    public static void startEditorAllEmotionWithIds(BaseActivity activity,
            String title, String hint, Handler hook, String loadingMessage, long cid, long uid, int contentType) {

        /**重置状态标志*/
        voiceModeEnabled = false;
        whisperModeEnabled = false;
        useDefaultSend = true;

        // 设置钩子函数
        resultHandler = hook;

        /**帮顶意向，并携带一系列数据*/
        Intent intent = new Intent(activity, InputEditorActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("hint", hint);
        intent.putExtra("initlength", 0);
        intent.putExtra("maxlength", 140);
        intent.putExtra("whisper", 0);
        intent.putExtra("loadingmess", loadingMessage);
        intent.putExtra("isAllEmotion", true);
        // isAllEmotion is fixed to true, so these launches always show the full emotion set.
        intent.putExtra("contentId", cid);
        intent.putExtra("userId", uid);
        intent.putExtra("contentType", contentType);
        activity.startActivity(intent);
    }

    /**关闭语音结果面板，切换键盘并清空结果*/
    void hideVoiceResult() {
        // Clears the shown flag first so other code sees the panel as closed, then restores the
        // voice drawable that onActivityResult swapped for the keyboard one.
        voiceResultShown = false;
        voiceButton.setBackgroundResource(R.drawable.voice_button);
        voiceResultLayout.setVisibility(View.GONE);
        // toggleSoftInput flips the keyboard state, bringing the keyboard back that was hidden
        // when the results were shown.
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        if (voiceResults != null && voiceResults.size() != 0) {
            voiceResults.clear();
        }
    }

    /**启动系统语音识别*/
    void startVoiceRecognition() {
        // Free-form model with a Chinese prompt; the recognizer returns a list of candidate
        // strings rather than one result.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, "您的声音将被转换成文字");
        // The request code 1234 must match the check in onActivityResult, or the results would be
        // ignored.
        startActivityForResult(intent, 1234);
    }

    /**是否有语音识别结果*/
    boolean hasVoiceResults() {
        // False both before any recognition has run (list still null) and after hideVoiceResult
        // has emptied the list.
        return voiceResults != null && voiceResults.size() != 0;
    }

    
    @Override
    public final ViewGroup getTopContainer() {
        // Gives the base class the title bar's layout as the top container.
        return titleBar.getTitleLayout();
    }

    @Override
    protected final ViewGroup getBottomContainer() {
        // Returns null, so this screen supplies no bottom container to the base class.
        return null;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1234) {
            if (resultCode == RESULT_OK) {
                // EXTRA_RESULTS holds the recognizer's ranked candidates; each becomes a row in
                // voiceResultList through VoiceResultAdapter.
                voiceResults = data.getStringArrayListExtra(
                        RecognizerIntent.EXTRA_RESULTS);

                VoiceResultAdapter adapter = 
                    new VoiceResultAdapter(this, this, voiceResults);
                voiceResultList.setAdapter(adapter);

                // 显示语音面板
                voiceResultShown = true;
                // The button now shows the keyboard drawable, signalling that the next tap returns
                // to typing.
                voiceButton.setBackgroundResource(R.drawable.keyboard);

                // 隐藏键盘
                inputMethodManager.hideSoftInputFromWindow(
                        inputEditor.getWindowToken(), 0);

                voiceResultLayout.setVisibility(View.VISIBLE);
            }
        }else if(requestCode==0){
        	if (resultCode == RESULT_OK) {
        		// Request code 0 carries a picked friend, read back from the "userId" long and
        		// "username" string extras.
        		mentionBuffer=new StringBuffer();
        		Bundle bundle = data.getExtras();
        		String userId = String.valueOf(bundle.getLong("userId"));
        		String name = bundle.getString("username");
        		int selection=inputEditor.getSelectionStart();
        		//插入到选定的位置
        		Methods.log(null, "jz", "==========" + selection);
        		Editable editable = inputEditor.getText();
        		// Builds "@name(id) " with a trailing space; for name "Li" and id 42 that is
        		// "@Li(42) ", 8 characters.
        		mentionBuffer.append("@").append(name).append("(").append(userId)
						.append(") ");
        		// The mention goes in only if it fits the same budget as the LengthFilter: with
        		// maxLength 140 and initLength 0, 130 typed chars plus 8 gives 138 and is
        		// inserted, while 135 gives 143 and shows the toast.
        		if (editable.length()+mentionBuffer.length()<=maxLength-initLength) {
    				editable.insert(selection, mentionBuffer.toString());
    				//移动光标到@后一个字符之后
    				Selection.setSelection(editable, selection+mentionBuffer.length());
    			}
    			else {
    				Toast.makeText(this, "字数过多，无法@更多好友", Toast.LENGTH_SHORT).show();
    			}
        		
        	}
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);
    		
    	// Stays 0 if the orientation is neither landscape nor portrait, which would collapse the
    	// panels.
    	int height = 0;
    	if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
    		// applyDimension scales dips by screen density: 140 dip at density 1.5 is 210 px in
    		// landscape, and 260 dip would be 390 px in portrait.
    		height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    140, getResources().getDisplayMetrics());
    	} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
    		height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    260, getResources().getDisplayMetrics());
    	}
    	
        LayoutParams params = emotionLayout.getLayoutParams();
        params.height = height;
        emotionLayout.requestLayout();
        
    	// voiceResultLayout is only looked up when voice is enabled, hence the null check that
    	// emotionLayout does not need.
    	if (voiceResultLayout != null) {
    		params = voiceResultLayout.getLayoutParams();
            params.height = height;
            voiceResultLayout.requestLayout();
    	}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /**初始化并获取UI组件*/
        titleBar = new OrientationAware(this);

        // 设置发送按钮
        sendButton = new Button(this);
        // 设置取消按钮
        cancelButton = new Button(this);
        // 设置取消按钮
        cancelButton.setText("取消");
        // Both title buttons get listeners holding this activity; their behaviour lives in those
        // listener classes.
        cancelButton.setOnClickListener(new CancelClickListener(this));
        titleBar.setLeftButton(cancelButton);
        // 设置发送按钮
        sendButton.setText("发送");
        sendButton.setBackgroundResource(R.drawable.k_button_title);
        
        sendButton.setOnClickListener(new SendClickListener(this));
        // The static context is set here, on each create, before any content or service request is
        // set up.
        appContext =this.getApplicationContext();
        titleBar.setRightButton(sendButton);
        editorLayout = (LinearLayout) getLayoutInflater().inflate(
                R.layout.input_editor_layout, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        
        /**设置编辑框容器参数*/
        titleBar.getRootLayout().addView(editorLayout, params);
        // The content view must be set before the findViewById calls below, which otherwise would
        // find nothing and return null.
        setContentView(titleBar.getRootLayout());

        emotionButton = (ImageButton) findViewById(R.id.rapid_pub_activity_select_emotion);
        atButton = (ImageButton) findViewById(R.id.rapid_pub_activity_select_at);
        emotionGrid = (GridView) findViewById(R.id.gridview);
        emotionLayout = (LinearLayout) findViewById(R.id.emontion_layout);

        /**输入长度提示*/
        counterView = (TextView) findViewById(R.id.rapid_pub_editor_counter);
        counterView.setTextColor(Color.GRAY);
        
        whisperCheckBox = (CheckBox) findViewById(R.id.whisper);
        // 设置输入法的属性：按完成键
        inputEditor = (EditText) findViewById(R.id.input_editor);
        // The keyboard's action key is set to Done.
        inputEditor.setImeOptions(EditorInfo.IME_ACTION_DONE);

        Intent intent = getIntent();

        if (intent != null) {
        	
        	// Ids and contentType default to 0 when the launcher did not put them, which sends
        	// control into the generic branch further down.
        	contentType=intent.getIntExtra("contentType", 0);
        	
        	Methods.log(null, "yxb", ""+contentType);
        	
            contentId=intent.getLongExtra("contentId", 0l);
            
            userId=intent.getLongExtra("userId", 0l);
            
            // Defaults to true, so only startEditorNullable's explicit false turns it off.
            permitNull = intent.getBooleanExtra("permitNull", true);
            
        	/**获取Extra里面封装的额外数据*/
        	title = intent.getStringExtra("title");//接收标题。
        	Methods.log(null,"jz","title----------" + title);
        	if("留言".equals(title)){ //当是留言board的时候，隐藏@按钮
        		atButton.setVisibility(View.GONE);
        	}
        	if("好友请求".equals(title)){ //好友请求时也隐藏@按钮
        		atButton.setVisibility(View.GONE);
        	}
            TextView titleView = new TextView(this);
            titleView.setText(title);
            titleBar.setTitleView(titleView);
            
            type = intent.getIntExtra("type",0);//接收类型。
            String hint = intent.getStringExtra("hint");
            String sendText = intent.getStringExtra("sendText");//自定义sendText
            Methods.log(null,"jz","===sendText:" + sendText);
            // TextUtils.isEmpty covers both a missing extra (null) and an empty string, keeping
            // the "发送" label in either case.
            if (!TextUtils.isEmpty(sendText)) {
            	sendButton.setText(sendText);
            }
            inputEditor.setHint(hint);//设置提示语
            initLength = intent.getIntExtra("initlength", 0);//接收初始长度。

            // Writes the static maxLength, so the latest created editor sets the value every
            // instance reads; it falls back to 140 when the extra is missing.
            maxLength = intent.getIntExtra("maxlength", 140);//设置最大长度。

            String loadingMessage = intent.getStringExtra("loadingmess");//设置提交时的提示

            // Without a loading message the dialog stays null, so any code that shows it must
            // check for null first.
            if (loadingMessage != null) {//如果提交时的提示不为空，new一个ProgressDialog的实例
                loadingDialog = new ProgressDialog(this);
                loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                loadingDialog.setMessage(loadingMessage);
                loadingDialog.setIndeterminate(false);
                loadingDialog.setCancelable(true);
            } else {
                loadingDialog = null;
            }

            // Any value other than 0, 1 or 2 matches no case and leaves the checkbox as the layout
            // defines it.
            switch (intent.getIntExtra("whisper", 0)) {

            /**不可悄悄话*/
            case 0:
            	whisperCheckBox.setVisibility(CheckBox.INVISIBLE);
            	break;

            /**强制悄悄话*/
            case 1:
            	whisperCheckBox.setVisibility(CheckBox.VISIBLE);
                whisperCheckBox.setChecked(true);
                whisperCheckBox.setEnabled(false);
                break;

            /**可选悄悄话*/
            case 2:
            	whisperCheckBox.setVisibility(CheckBox.VISIBLE);
            	whisperCheckBox.setChecked(false);
            	whisperCheckBox.setEnabled(true);
            	break;
            }
            
            // 是否自定义了“悄悄话”的文字
            String whisperText = intent.getStringExtra("whisperText");
            // Runs after the switch and overrides it, so even a forced whisper (case 1, disabled)
            // becomes enabled again when a custom label is given.
            if (!TextUtils.isEmpty(whisperText)) {
            	whisperCheckBox.setVisibility(CheckBox.VISIBLE);
                whisperCheckBox.setChecked(true);
            	whisperCheckBox.setText(whisperText);
                whisperCheckBox.setEnabled(true);
            }
        }

        // Starts the repaint thread from run(); it keeps going until onDestroy sets running to
        // false.
        new Thread(this).start();
        
        /**设置提示框。*/
        counterView.setText(initLength + "/" + maxLength);
        
        /**限制可输入的长度*/
        InputFilter[] filters = new InputFilter[1];
        // The filter allows maxLength minus initLength characters, e.g. 140 - 20 = 120, the same
        // budget the mention check in onActivityResult uses.
        filters[0] = new InputFilter.LengthFilter(maxLength - initLength);
        inputEditor.setFilters(filters);
        
        inputEditor.addTextChangedListener(new InputTextWatcher(this));
        
        inputEditor.setOnFocusChangeListener(new FocusChangeListener(this));
        
        inputEditor.setOnTouchListener(new TouchListener(this));

        inputEditor.setOnClickListener(new ClickListener(this));
        
        atButton.setOnClickListener(new AtClickListener(this));
        
        // The @ button starts unclickable and is enabled only in the generic branch below; the
        // other branches leave it as it is.
        atButton.setClickable(false);
        
        ServiceCallback callback=new ServiceCallback(this);
        
        // Types 1, 2 and 3 hand the lookup to ServiceClient with this callback, passing 0 for type
        // 2 and 1 for type 3; whisperState keeps its initial -1 in these branches.
        if(contentType==4){	
        	atButton.setVisibility(View.GONE);
        }else if(contentType==2){
        	Methods.log(null, "yxb", ""+contentId);
        	Methods.log(null, "yxb", ""+userId);
        	ServiceClient.requestContentInfo(callback, 0, contentId, userId);
        }else if(contentType==3){
        	ServiceClient.requestContentInfo(callback, 1, contentId, userId);
        }else if(contentType==1){
        	ServiceClient.requestSourceInfo(callback, contentId, userId);
        }else{
        	whisperState=0;
        	// For type 5 the @ button is enabled only when the whisper box is checked, and for all
        	// other generic types only when it is unchecked.
        	if(contentType==5){        		
        		if(whisperCheckBox.isChecked()){
        			atButton.setClickable(true);
        			atButton.setBackgroundResource(R.drawable.at_button);
        		}
        	}else{
        		if(!whisperCheckBox.isChecked()){
        			atButton.setClickable(true);
        			atButton.setBackgroundResource(R.drawable.at_button);
        		}
        	}
        }
        
        // The whisper listener is attached only after the initial setChecked calls above, so those
        // initial settings do not reach it.
        whisperCheckBox.setOnCheckedChangeListener(new WhisperCheckListener(this));
        emotionButton.setOnClickListener(new EmotionClickListener(this));

        /**语音输入相关的*/
        if (AppState.voiceEnabled) {
            // The voice panel's height is fixed to 260 dip here at creation, whatever the current
            // orientation; onConfigurationChanged adjusts it later.
            voiceResultLayout =
                (LinearLayout) findViewById(R.id.voice_result);
            voiceResultShown = false;

            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    260, getResources().getDisplayMetrics());

            LayoutParams layoutParams = voiceResultLayout.getLayoutParams();
            layoutParams.height = height;
            voiceResultLayout.requestLayout();

            voiceResultList = (ListView) findViewById(R.id.voice_result_list);
            voiceResultList.setItemsCanFocus(true);
            voiceResultList.setAddStatesFromChildren(true);
            voiceResultList.setVerticalFadingEdgeEnabled(false);
            voiceResultList.setDivider(getResources().getDrawable(R.drawable.divider_new));

            Button retryButton = (Button) findViewById(R.id.retry_button);

            voiceButton = (ImageButton)
                findViewById(R.id.rapid_pub_activity_select_voice);
            voiceButton.setVisibility(View.VISIBLE);

            retryButton.setOnClickListener(new RetryClickListener(this));

            voiceButton.setOnClickListener(new VoiceClickListener(this));
        }
        
        // Reads the intent again rather than the earlier local; launchers that do not put
        // isAllEmotion fall back to the mounted set.
        if (getIntent().getBooleanExtra("isAllEmotion", false)) {
            emotionGrid.setAdapter(EmotionTools.getAllAdapter(this));
        } else {
            // 生成表情数据
            emotionGrid.setAdapter(EmotionTools.getMountedAdapter(this));
        }
        
        // 默认选中第一个表情
        emotionGrid.setSelection(0);

        emotionGrid
                .setOnItemClickListener(new EmotionItemClickListener(this));

        // 取得键盘
        inputMethodManager = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onDestroy() {
        // Dropping the reference does not dismiss the dialog; it only releases this activity's
        // hold on it.
        if (loadingDialog != null) {
            loadingDialog = null;
        }
        
        try {
        	// Clearing the flag first lets the repaint loop end; the rest sits in a try block so a
        	// failure here still reaches super.onDestroy.
        	running=false;
        	emotionGrid.setAdapter(null);
        	emotionGrid=null;
        	// Calls a static method on AtFriendsActivity as part of teardown.
        	AtFriendsActivity.bindLocationService();
        } catch (Exception e) {
        	e.printStackTrace();
        }
        super.onDestroy();
    }

    /**按返回键时先关闭表情框*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // Back first closes an open emotion panel and returns true to consume the key; only
            // when no panel is open does Back reach the base class.
            if (emotionPanelShown) {
                emotionLayout.setVisibility(View.GONE);
                emotionButton.setBackgroundResource(
                        R.drawable.select_emotion_button_bg);
                emotionPanelShown = false;
                return true;
            }
            break;

        default:
            break;
        }

        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    protected void onResume() {
        /* 显示表情框则隐藏表情框 */
        if (emotionPanelShown) {
            // Returning to the screen always collapses the emotion panel and gives focus back to
            // the editor.
            emotionLayout.setVisibility(View.GONE);
            emotionButton.setBackgroundResource(
                    R.drawable.select_emotion_button_bg);
            emotionPanelShown = false;
            inputEditor.requestFocus();
        }
        super.onResume();
    }
    
    /**后台线程，定时刷新表情面板*/
    @Override
    public void run() {
        // postInvalidate is used because this runs off the UI thread; it queues a redraw of the
        // grid instead of drawing directly.
        while(running){
	        try{
	        	// 刷新表情显示
				emotionGrid.postInvalidate();
				// Any exception, including an interrupted sleep, is swallowed so the loop
				// continues until running turns false.
				Thread.sleep(300);
	        	Thread.yield();
	        }catch(Exception e){}
        }
    }

    /**消息处理器*/
    Handler messageHandler = new MessageHandler(this);

}
