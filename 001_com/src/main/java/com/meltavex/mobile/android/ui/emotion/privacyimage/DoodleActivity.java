/*
 * Full-screen screen that loads an image from the "doodle_path" intent extra and lets the user
 * edit it before returning it. The user can draw strokes over it on a CanvasView, place a
 * draggable text caption, pick a stroke color from a color strip and choose a display time in
 * seconds. onCreate finds the views in initView, then loadImage decodes the bitmap and attaches
 * the toolbar, text and color listeners. Those listeners switch between paint mode, where touches
 * reaching the activity go to the canvas, and text mode, where the caption takes focus and the
 * keyboard opens. The finish button captures everything through DoodleUtil into a cached JPEG and
 * ends with RESULT_OK, returning its path and the picked time.
 */
package com.meltavex.mobile.android.ui.emotion.privacyimage;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

public class DoodleActivity extends BaseActivity implements View.OnClickListener{
    public static final String CAMERA_PREVIEW_WIDTH = "camera_preview_width";
    public static final String CAMERA_PREVIEW_HEIGHT = "camera_preview_height";
    public static final String CAMERA_PICTURE_WIDTH = "camera_picture_width";
    public static final String CAMERA_PICTURE_HEIGHT = "camera_picture_height";
    public static final String IMAGE_SHOW_TIME_TABLE = "image_show_time_table";
    public static final String IMAGE_SHOW_TIME_KEY = "image_show_time_key";
    public static final String GUIDE_KEY = "guide_key";
    private static final String TAG = "DoodleActivity";
    private static final int DEFAULT_LIVE_TIME = 3;

    /**
     * Resolved once when the class loads, through the application context, so that context must
     * exist before this class is first used.
     */
    private static int TITLEBAR_HEIGHT = RenrenApplication.getContext().getResources()
            .getDimensionPixelSize(R.dimen.titlebar_height);

    // 标题栏
    ImageView backButton;
    TextView finishButton;
    private RelativeLayout rootLayout;

    private LayoutInflater layoutInflater;



    // 绘画栏
    private ImageButton paintBackButton = null;
    private LinearLayout switchContainer = null;
    private ImageView paintSwitchButton = null;
    private ImageView colorPreviewImage = null;

    private ImageView colorSelector = null;
    private PopupWindow colorPopup = null;
    private FrameLayout colorPopupContent = null;
    private LinearLayout paintColorLayout = null;

    // 工具栏
    private TextView timeText = null;
    private ImageView nextText = null;
    private Button okButton;
    private NumberPicker timePicker;
    private Dialog timePickerDialog;
    private View timePickerView;
    // 工具栏 End
    private View.OnClickListener toolbarClickListener = null;

    private DoodlePreViewImage previewImage = null;
    private CanvasView canvasView = null;
    private FrameLayout putImageLayout = null;
    private FrameLayout imageShowLayout = null;
    private ProgressDialog progressDialog;
    private String doodlePath;
    int lastX;
    int lastY;

    // 全屏遮罩
    PopupWindow fullScreenPopup;
    View fullScreenMask;
    // 全屏 End

    Bitmap colorBitmap = null;

    public boolean flagUnused = false;
    public int pageState;
    private InputMethodManager inputMethodManager;
    public int rotationDegrees = 0;
    /**
     * Popup offsets in pixels; they stay -1 until the color popup is first shown, and
     * showColorPopup reuses them for every later move.
     */
    private int popupY = -1;
    private int popupX = -1;
    private boolean editTextFocused = false;
    private int liveTime = DEFAULT_LIVE_TIME;

    /**
     * 文字输入框
     */
    public DoodleInputTextView inputText = null;
    /**
     * Trimmed copy of the caption text, kept current by the text watcher; an empty value means no
     * caption, which hides the text box when painting starts.
     */
    public String inputString = "";

    /**
     * 是否处于绘画状态
     */
    private boolean paintMode = false;

    /**
     * Decoded source image, held so onDestroy can recycle it.
     */
    private Bitmap originalBitmap = null;
    protected View extraView;
    /**
     * Set by the first save, so a repeated finish tap only closes the screen; onResume clears it.
     */
    private boolean saved = false;
    private boolean layoutDone = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d("doodle", "onCreate");
        super.onCreate(savedInstanceState);

        // Hides the status bar for this window.
        this.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.doodle_main_layout);
        doodlePath = getIntent().getStringExtra("doodle_path");
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Order matters: initView must find the views before loadImage binds listeners to them,
        // and inputText can only be given the input manager once it exists.
        init();
        initView();
        loadImage();
        if (inputText != null) {
            inputText.setInputM(inputMethodManager);
            // A caption box holding only whitespace starts hidden.
            if(TextUtils.isEmpty(inputText.getText().toString().trim())){
                inputText.setVisibility(View.GONE);
            }
        }
        initProgressDialog();
    }

    private void init() {
        getIntent().getExtras();
    }

    /**
     * Finds every view and builds the color popup from its own inflated layout. Also builds the
     * time-picker dialog, which holds the NumberPicker and an OK button that closes it and copies
     * the picked value into timeText.
     */
    private void initView() {

        rootLayout = (RelativeLayout) findViewById(R.id.parent);

        backButton = (ImageView) findViewById(R.id.pinnedback);
        backButton.setOnClickListener(this);

        finishButton = (TextView) findViewById(R.id.pinnedright);
        finishButton.setOnClickListener(this);

        layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        putImageLayout = (FrameLayout) findViewById(R.id.doodle_putImageView);
        imageShowLayout = (FrameLayout) findViewById(R.id.doodle_image_show_layout);
        // 绘画工具栏
        paintColorLayout = (LinearLayout) findViewById(R.id.doodle_select_paintcolor_layout);

        previewImage = (DoodlePreViewImage) findViewById(R.id.doodle_image_preview);

        canvasView = (CanvasView) findViewById(R.id.doodle_canvasview);
        switchContainer = (LinearLayout) findViewById(R.id.doodle_switch_container);
        paintSwitchButton = (ImageView) findViewById(R.id.doodle_switchpaintbutton);
        inputTextSwitch = (ImageView) findViewById(R.id.doodle_switchinputtext);
        // Inflated without a parent, so colorPreviewImage lives inside the popup, not the activity
        // layout.
        colorPopupContent = (FrameLayout) layoutInflater.inflate(
                R.layout.v6_0_chat_secret_doodle_color_pop, null);
        colorPreviewImage = (ImageView) colorPopupContent
                .findViewById(R.id.doodle_switch_img);
        inputText = (DoodleInputTextView) findViewById(R.id.doodle_inputtext_edittext);
        paintBackButton = (ImageButton) findViewById(R.id.doodle_setpaint_back);

        colorSelector = (ImageView) findViewById(R.id.doodle_color_selector);
        LinearLayout settingLayout = (LinearLayout) findViewById(R.id.doodle_setting_layout);
        timeText = (TextView) findViewById(R.id.doodle_setting_time_text);
        nextText = (ImageView) findViewById(R.id.doodle_setting_next_text);
        colorPopup = new PopupWindow(colorPopupContent,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        timePickerView = layoutInflater.inflate(
                R.layout.v6_0_chat_secret_doodle_timepicker, null);
        timePicker = (NumberPicker) (timePickerView
                .findViewById(R.id.doodle_timepicker));
        timePicker.setTxtTime(timeText);
        timePicker.setOnScrollListener(new NumberPicker.OnScrolling() {
            public void onScroll(int value) {
                timeText.setText(value + 1 + "s");
            }
        });

        // The label starts with the picker's current value in seconds.
        timeText.setText(timePicker.getValue() + "s");

            okButton = (Button) (timePickerView
                    .findViewById(R.id.doodle_dialog_ok));
            okButton.setOnClickListener(new View.OnClickListener() {

                public void onClick(View p1) {
                    if (timePickerDialog.isShowing()) {
                        timePickerDialog.dismiss();
                        timeText.setText(timePicker.getValue() + "s");
                    }
                }

            });

            timePickerDialog = new Dialog(DoodleActivity.this,
                    R.style.RenrenConceptDialog);
            timePickerDialog.setContentView(timePickerView);
    }

    @Override
    public void onClick(View v) {
        // Back closes without setting a result; finish hides the keyboard, shows the progress
        // dialog and saves.
        if(v==backButton){
            finish();
        }
        if(v == finishButton){
            Methods.hideSoftInput(inputText);
            showProgressDialog();
            saveAndFinish(v);
        }
    }

    /**
     * Captures the preview image, strokes and caption at the portrait screen size into a JPEG and
     * writes it to a cache file. Returns that path as "doodle_path" and the picker's value as
     * "doodle_livetime" with RESULT_OK. If a save already happened since the last resume, it only
     * finishes.
     */
    private void saveAndFinish(View v){
        if(saved){
            finish();
            return ;
        }
        toggleLayout(null, false);
        saved = true;
        String localPath = DoodleUtil.saveDataToCacheFile(DoodleUtil.captureToJpeg(previewImage, canvasView, inputText,Variables.screenWidthForPortrait,Variables.screenHeightForPortrait));
        // This local liveTime shadows the field; the value sent is read straight from the picker.
        int liveTime = timePicker.getValue();
        Intent intent = new Intent();
        intent.putExtra("doodle_path", localPath);
        intent.putExtra("doodle_livetime", liveTime);
        Log.d("DoodleActivity", "save to Local "+localPath);
        setResult(RESULT_OK,intent);
      finish();
    }
    /**
     * Decodes with ImageUtil's params for the path; on OutOfMemoryError the preview stays empty,
     * but the listener setup below still runs.
     */
    private void loadImage() {
        Log.d("bitmap", "degress:" + rotationDegrees);
        try {
            originalBitmap = ImageUtil.decodeBitmap(doodlePath,
                    ImageUtil.getDecodeParams(doodlePath));
            previewImage.setImageBitmap(originalBitmap);
        } catch (OutOfMemoryError e) {
            System.gc();
            e.printStackTrace();
        }
        initExtraViews();
        addInputTextWatcher();
        // createToolbarListener must come before bindToolbarListeners, which returns early while
        // the listener is null.
        createToolbarListener();
        bindToolbarListeners();
        setColorPickerTouchListener();
        setControlsClickable(true);
    }


    private void initExtraViews(){

    }




    /**
     * 设置监听函数
     */
    private void addInputTextWatcher() {
        inputText.addTextChangedListener(new TextWatcher() {
            boolean ignoreChange = false;

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                    int arg3) {
                if (ignoreChange) {
                    return;
                }

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                    int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher detaches itself while it rewrites the text, because setText would
                // otherwise call afterTextChanged again.
                inputText.removeTextChangedListener(this);
                Log.d("text", "afterTextChanged");
                final String text = editable.toString();
                inputString = text.trim();
                // Strips leading whitespace only. For "  hi " inputString is "hi", and since the
                // text does not start with it, "hi " is shown with the cursor at its end; trailing
                // spaces stay.
                if (!TextUtils.isEmpty(inputString) && !text.startsWith(inputString)) {
                    final String shown = text.substring(text.indexOf(inputString));
                    inputText.setText(shown);
                    inputText.setSelection(shown
                            .length());
                }
                inputText.addTextChangedListener(this);
            }
        });
    }

    /**
     * CreateToolbarListener
     */
    private void createToolbarListener() {
        // One listener serves all toolbar buttons; it clears both mode switches first, and the
        // paint and text cases re-select their own.
        toolbarClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int vid = v.getId();
                paintSwitchButton.setSelected(false);
                inputTextSwitch.setSelected(false);
                switch (vid) {
                case R.id.doodle_setpaint_back:
                    // A returned -1 skips undoStroke; any other value is passed on as the color of
                    // the undone stroke.
                    int lastColor = canvasView.undo();
                    if(lastColor != -1){
                        undoStroke(lastColor);
                    }
                    break;
                case R.id.doodle_setting_time_text:
                    Log.d(TAG, "setTime ");
                    if (timePickerDialog != null) {
                        timePickerDialog.show();
                    }
                    break;
                case R.id.doodle_setting_next_text:
                    showFullScreenMask(true);
                    break;
                case R.id.doodle_switchpaintbutton:
                    // 切换样式
                    Log.d("paint", "onclick:" + paintMode);
                    // The paint switch toggles. Leaving paint mode hides the color panel and
                    // popup; entering it drops text focus and the keyboard, hides an empty caption
                    // and shows the panel.
                    if (paintMode) {
                        setPaintPanelVisibility(View.GONE);
                        paintMode = false;
                        if (colorPopup != null) {
                            colorPopup.dismiss();
                        }
                        paintSwitchButton.setSelected(false);
                    } else {
                        paintMode = true;
                        // 展示paint按钮 开启笔画绘制 关闭输入
                        paintSwitchButton.setSelected(true);
                        closeEditTextFocus2();
                        hideInputTextIfEmpty();
                        setPaintPanelVisibility(View.VISIBLE);
                    }

                    break;
                case R.id.doodle_switchinputtext:
                    paintMode = false;
                    setPaintPanelVisibility(View.GONE);
                    // While the caption has no positive bottom limit, it is set to the switch
                    // bar's measured height, so dragging stops above that bar.
                    if(inputText.bottomLimit<=0){
                        inputText.setBottomLimit(switchContainer.getMeasuredHeight());
                    }
                    inputTextSwitch.setSelected(true);
                    openEditTextFocus2();
                    if (colorPopup != null) {
                        if (colorPopup.isShowing()) {
                            colorPopup.dismiss();
                        }
                    }
                    break;
                default:
                    break;
                }
            }
        };

    }

    /**
     * 绘画时关闭文字编辑状态
     */
    public void closeEditTextFocus2() {
        // Clears the editing flag and the caption's focusability. The keyboard is hidden through
        // the window token of whatever view holds focus, so nothing is hidden if no view is
        // focused.
        Log.d(TAG, "closeEditTextFocus()  ");
        editTextFocused = false;
        inputText.setFocusable(false);
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        }
        if (inputMethodManager != null && getCurrentFocus() != null) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

    }

    /**
     * 绘画时，如果文字框没有输入密语，就隐藏文字编辑框
     */
    public void hideInputTextIfEmpty() {
        toggleLayout(null, false);
        // Relies on inputString from the watcher, so a whitespace-only caption counts as empty.
        if (TextUtils.isEmpty(inputString)) {
            inputText.setVisibility(View.GONE);
        }
    }

    private void cancelProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.cancel();
                progressDialog.dismiss();
            }
        }
    }

    /**
     * 全屏遮罩
     * @param isShow
     */
    private void showFullScreenMask(boolean isShow){
        // The mask view is built once and reused; tapping it dismisses the popup currently held in
        // fullScreenPopup.
        if(fullScreenMask == null){
            fullScreenMask = new View(this);
            fullScreenMask.setBackgroundResource(R.drawable.doodle_inc);
            fullScreenMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != fullScreenPopup && fullScreenPopup.isShowing()) {
                        fullScreenPopup.dismiss();
                    }
                }
            });
        }
       fullScreenPopup = new PopupWindow(fullScreenMask, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
        if(isShow){
            // Anchored to the root layout's window at its top-left, filling the screen.
            fullScreenPopup.showAtLocation(rootLayout,Gravity.NO_GRAVITY,0,0);
        }else{
            if(fullScreenPopup != null && fullScreenPopup.isShowing()){
                fullScreenPopup.dismiss();
            }
        }
    }

    private void setControlsClickable(boolean is) {
        paintSwitchButton.setClickable(is);
        timeText.setClickable(is);
        nextText.setClickable(is);
    }

    private void bindToolbarListeners() {
        // Binding needs the listener from createToolbarListener; without it no button gets a click
        // handler.
        if (toolbarClickListener == null) {
            return;
        }
        paintSwitchButton.setOnClickListener(toolbarClickListener);
        paintBackButton.setOnClickListener(toolbarClickListener);
        timeText.setOnClickListener(toolbarClickListener);
        nextText.setOnClickListener(toolbarClickListener);
        inputTextSwitch.setOnClickListener(toolbarClickListener);
    }

    private void setColorPickerTouchListener() {
        colorSelector.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // The color strip's drawing cache is captured on the first touch and reused for
                // every later touch.
                if (colorBitmap == null) {
                    colorSelector.setDrawingCacheEnabled(true);
                    colorBitmap = colorSelector.getDrawingCache(true);
                    Log.d(TAG, "mColorBitmap " + colorBitmap);
                    Log.d(TAG, "mColorBitmap " + colorBitmap);
                }
                final float x = event.getX();
                float y = event.getY();
                int action = event.getAction();

                // Only touches inside the cached bitmap, and more than 5 px from its left edge,
                // are sampled; other touches skip sampling but are still consumed.
                if (x > 5 && x < colorBitmap.getWidth() && y > 0
                        && y < colorBitmap.getHeight()) {
                    Log.d(TAG, "x: " + x + " y: " + y);
                    Log.d(TAG,
                            "bitmap width " + colorBitmap.getWidth()+"  view width "+view.getWidth()+"  view left "+view.getLeft());
                    int color = getPixelColor(colorBitmap, (int) x, (int) y);
                    Log.d(TAG, "COLOR  " + color);
                    // A negative ARGB int has its alpha byte at 0x80 or above, so mostly
                    // transparent pixels are rejected, as is one specific color value. For those
                    // the event is returned unconsumed.
                    if (color < 0 && color != -2125253340) {
                        Log.d(TAG, "setColor " + color);
                        canvasView.setColor(color);
                        colorPreviewImage.setBackgroundColor(color);
                        // On press the popup opens at the touch x; on move it follows the finger.
                        if (action == MotionEvent.ACTION_DOWN) {
                            showColorPopup((int) x);
                        } else if (action == MotionEvent.ACTION_MOVE) {
                            if (x >= 0 && x <= colorBitmap.getWidth()
                                    && x >= 0 && x <= colorBitmap.getWidth()) {
                                showColorPopup((int) x);
                            }

                        }
                    } else {
                        // 取到的不是有效颜色时不消费事件
                        return false;
                    }

                }
                return true;
            }
        });

    }

    /**
     * The first show places the popup 50 dp above the strip's top on screen and 40 dp right of the
     * touch. With the strip at y 1000 px and density 2, popupY is 900, and a touch at x 120 puts
     * the popup at x 200. Later calls only move it, with -1 keeping its size.
     */
    private void showColorPopup(int x) {
        if (colorPopup.isShowing()) {
            colorPopup.update(x + popupX, popupY, -1, -1);
        } else {
            int[] location = new int[2];
            colorSelector.getLocationOnScreen(location);
            popupY = location[1]
                    - Methods.dpToPx(50);
            popupX = Methods.dpToPx(40);
            colorPopup.showAtLocation(colorSelector, Gravity.NO_GRAVITY, x
                    + popupX, popupY);
        }
    }

    /**
     * Created here only if onCreate's dialog is missing.
     */
    private void showProgressDialog() {
        if (progressDialog == null) {
            initProgressDialog();
        }
        progressDialog.show();
    }

    /**
     * Showing the panel prepares the canvas paint and copies its current color into the popup's
     * preview swatch; hiding only hides the panel.
     */
    protected void setPaintPanelVisibility(int visibility) {
        Log.d("paint", "status:" + visibility);
        if (visibility == View.VISIBLE) {
            canvasView.preparePaint();
            colorPreviewImage.setBackgroundColor(canvasView
                    .getCurrentColor());
        }
        paintColorLayout.setVisibility(visibility);
    }

    /**
     * Makes the caption visible and focusable, requests focus and asks for the keyboard, fetching
     * the input manager again if the field is null.
     */
    public void openEditTextFocus2() {
        Log.d(TAG, "openEditTextFocus()  ");
        editTextFocused = true;
        if(inputText.getVisibility() == View.GONE){
            inputText.setVisibility(View.VISIBLE);
        }
        inputText.setFocusable(true);
        inputText.setFocusableInTouchMode(true);
        inputText.requestFocus();
        if (inputMethodManager == null) {
            inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        }
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(
                    inputText, 0);
        }

    }

    /**
     * Cancelable, so the user can dismiss it with back.
     */
    public void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getResources().getString(
                R.string.v6_0_freshman_group_name_edit_requesting));
        progressDialog.setCancelable(true);
    }

    /**
     * Returns -100 when x or y is outside the bitmap, with 0 itself counted as outside. Otherwise
     * it returns the pixel at column x on the bitmap's middle row, so y only takes part in the
     * bounds check. Example: a 300x40 strip touched at (120, 5) reads pixel (120, 20).
     */
    public int getPixelColor(Bitmap bit, int x, int y) {
        int width = bit.getWidth();
        int height = bit.getHeight();
        if (x >= width || x <= 0 || y >= height || y <= 0) {
            return -100;
        } else{
            return bit.getPixel(x, height/2);
        }
    }

    /**
     * 返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases what the activity holds: the progress dialog, the decoded bitmap and both
        // popups.
        cancelProgressDialog();
        if (originalBitmap != null) {
            originalBitmap.recycle();
            originalBitmap = null;
        }
        if (colorPopup != null) {
            if (colorPopup.isShowing()) {
                colorPopup.dismiss();
            }
            colorPopup = null;
        }
        if (fullScreenPopup != null) {
            if (fullScreenPopup.isShowing()) {
                fullScreenPopup.dismiss();
            }
            fullScreenPopup = null;
        }
        System.gc();
        Log.d("doodle", "onDestroy");
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Leaving the screen drops caption focus and hides the keyboard.
        closeEditTextFocus2();
        super.onPause();
    }

    @Override
    protected void onResume() {
        // Coming back to the screen allows another save.
        saved = false;
        Log.d("doodle", "onResume");
        super.onResume();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d("DoodleActivity", "activity touch action:" + event.getAction());
        // In paint mode every touch reaching the activity goes to the canvas and is consumed;
        // otherwise it is left unconsumed.
        if (paintMode) {
            event.offsetLocation(0, 0);
            canvasView.handleTouch(event);
            return true;
        } else {
            int action = event.getAction();
            switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
            }
        }
        return false;
    }

    private ImageView inputTextSwitch;

    public void toggleLayout(View view, boolean isVisiable) {
    }

    public void undoStroke(int targetColor) {
    }



}
