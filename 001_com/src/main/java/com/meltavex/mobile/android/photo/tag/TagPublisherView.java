/*
 * A custom layout that combines an input row, a remaining-length counter and a send button into a
 * single-line tag editor. After inflation it looks up its child views and the input method
 * manager, and it enables the send button only while the text is valid. show() and hide() toggle
 * the input row and the soft keyboard, and a send tap hands the text to the listener and then
 * clears the field. The owner reports keyboard visibility through setSoftInputStatus, which
 * showSoftInput reads. onFinishInflate must have run outside edit mode before any other method, or
 * the view fields stay null.
 */
package com.meltavex.mobile.android.photo.tag;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.miniPublisher.SelectionEditText;
import com.meltavex.mobile.android.publisher.PublisherEditText;
import com.meltavex.mobile.android.utils.Methods;

public class TagPublisherView extends LinearLayout implements View.OnClickListener {


    private static final String TAG = "TagPublisherView";
    /**
     * The send-button check compares the raw char length with this limit, while the counter
     * compares PublisherEditText.countCharacters with it.
     */
    public static final int MAX_LENGTH = 15;
    private LinearLayout inputLayout;
    private SelectionEditText editText;
    private Button sendButton;
    private Context context;
    private TagPublisherListener listener;
    private String text = "";
    private InputMethodManager inputMethodManager;
    /**
     * Set only from outside through setSoftInputStatus. showSoftInput skips the toggle while this
     * is true, because toggleSoftInput would close a keyboard that is already open.
     */
    private boolean softInputOpen = false;
    private float viewHeight = 0;

    private TextView counterView;

    public TagPublisherView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @TargetApi(11)
    public TagPublisherView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TagPublisherView(Context context) {
        super(context);
    }

    public interface TagPublisherListener {
        void onPublish(String text);
    }

    /**
     * Text is rejected when it is null, empty or reported blank by Methods.isBlankText, and also
     * when it is longer than MAX_LENGTH chars; for example 16 chars gives false and 15 gives true.
     */
    private boolean isValidComment(CharSequence text) {
        boolean hasText = !TextUtils.isEmpty(text) && !Methods.isBlankText(text);
        if (!hasText) {
            return false;
        }
        boolean outOfLimit = !TextUtils.isEmpty(text) && text.length() > MAX_LENGTH;
        return !outOfLimit;
    }

    private void hideInputLayout() {
        inputLayout.setVisibility(GONE);
        hideSoftInput2();
    }

    private void initViews() {
        inputLayout = (LinearLayout) findViewById(R.id.tag_publisher_input_layout);
        editText = (SelectionEditText) findViewById(R.id.tag_publisher_edittext_view);
        counterView = (TextView) findViewById(R.id.tag_publisher_text_counter);
        sendButton = (Button) findViewById(R.id.tag_publisher_send_button);
        sendButton.setEnabled(false);
        sendButton.setOnClickListener(this);

        editText.setHint(RenrenApplication.getContext().getString(R.string.mini_publisher_add_comment));
        // Returning false lets the EditText still handle the touch itself, such as placing the
        // cursor, after focus and the keyboard are requested.
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!editText.hasFocus()) {
                        editText.requestFocus();
                    }
                    showSoftInput();
                }
                return false;
            }
        });
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                setSendButtonColor(s);
                // Once the counted length passes the limit, the counter shows a negative remainder
                // in red; for example 17 counted characters gives 15 - 17 = "-2". The field also
                // shrinks to 2 lines, and it goes back to 3 lines when the text is within the
                // limit.
                if (PublisherEditText.countCharacters(s) > MAX_LENGTH) {
                    editText.setMaxLines(2);
                    // 剩余可输入字数 = 最大字数限制 - 当前已输入字数
                    counterView.setVisibility(VISIBLE);
                    counterView.setText(String.valueOf(MAX_LENGTH - PublisherEditText.countCharacters(s)));
                    counterView.setTextColor(Color.RED);
                } else {
                    editText.setMaxLines(3);
                    counterView.setVisibility(GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    private void showInput() {

        editText.setHint(RenrenApplication.getContext().getString(R.string.tag_publisher_hint));
        // Moves the cursor to the start of any existing text before the field takes focus.
        editText.setSelection(0);
        editText.requestFocus();
        inputLayout.setVisibility(VISIBLE);

        showSoftInput();
    }

    private void showSoftInput() {
        if (!softInputOpen && inputMethodManager != null) {
            Methods.logInfo(TAG, "showSoftInput");
            inputMethodManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        }
    }

    private void setSendButtonColor(CharSequence text) {
        boolean isValid = isValidComment(text);
        sendButton.setEnabled(isValid);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev == null) {
            return false;
        }

        // Raw screen coordinates are compared with the EditText's global visible rect. On an
        // ACTION_UP inside it, the keyboard and focus are requested again after 100 ms, and the
        // event is still passed on to super in every non-null case.
        Rect editRect = new Rect();
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        editText.getGlobalVisibleRect(editRect);

        if (editText.getVisibility() == View.VISIBLE && editRect.contains(x, y) && ev.getAction() == MotionEvent.ACTION_UP) {
            Log.d("TAG", "dispatchTouchEvent,  textEditor.requestFocus()");
            editText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput();
                    if (editText.getVisibility() == View.VISIBLE) {
                        editText.requestFocus();
                    }
                }
            }, 100);
        }

        return super.dispatchTouchEvent(ev);

    }

    public void clearInput() {
        editText.setText("");
        editText.setEnabled(true);
        editText.setHint(RenrenApplication.getContext().getString(R.string.tag_publisher_hint));
    }

    public float getViewHeight() {

        // Zero means not yet measured, so a layout that really measures to 0 is measured again on
        // every call. Measuring with UNSPECIFIED specs gives the height the content wants, without
        // any constraint from the parent.
        if (viewHeight == 0) {
            measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            viewHeight = getMeasuredHeight();
        }
        return viewHeight;

    }


    /**
     * Does not reset softInputOpen, so the owner must report the new state through
     * setSoftInputStatus. inputMethodManager is set only in onFinishInflate.
     */
    public void hideSoftInput2() {
        Methods.logInfo(TAG, "hideSoftInput()");
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void hide() {
        hideInputLayout();
    }

    public void show() {
        showInput();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onClick(View v) {
        // Only the send button is handled, and an empty field is ignored. The listener gets the
        // text before the field is cleared, and the hint then switches to the tag hint.
        switch (v.getId()) {
            case R.id.tag_publisher_send_button:
                if (!TextUtils.isEmpty(editText.getText())) {
                    hideSoftInput2();
                    if (listener != null) {
                        listener.onPublish(editText.getText().toString());
                    }
                    editText.setText("");
                    editText.setEnabled(true);
                    editText.setHint(RenrenApplication.getContext().getString(R.string.tag_publisher_hint));
                    break;
                }
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) {
            // Returning here leaves every view field and inputMethodManager null, so no other
            // method may be used in the layout preview.
            return;//防止xml预览造成崩溃
        }

        context = getContext();

        initViews();
        inputMethodManager = (InputMethodManager) getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
    }


    public void setPublisherListener(TagPublisherListener publisherListener) {
        this.listener = publisherListener;
    }

    public void setSoftInputStatus(boolean isShowing) {
        softInputOpen = isShowing;
    }
}
