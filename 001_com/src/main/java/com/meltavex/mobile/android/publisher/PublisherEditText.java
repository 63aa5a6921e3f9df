/*
 * An EditText that treats mention tokens of the form "@name(digits) " as units. countCharacters
 * adds one to the length for each token. After a tap, the cursor is moved to the end of any token
 * it landed strictly inside. It also reports KEYBOARD_DOWN to a listener when the back key is
 * released over the editor.
 */
package com.meltavex.mobile.android.publisher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.meltavex.mobile.android.utils.Methods;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PublisherEditText extends EditText {

    public PublisherEditText(Context context) {
        super(context);
    }

    public PublisherEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PublisherEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private InputPublisherLayout.KeyboardChangeListener keyboardListener;

    /** Told KEYBOARD_DOWN when the back key closes the keyboard over this editor; null stops it. */
    public void setOnKeyboardChangeListener(InputPublisherLayout.KeyboardChangeListener listener) {
        keyboardListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, android.view.KeyEvent event) {
        // Only the release (ACTION_UP) reports, so one press triggers one callback. The result of
        // super is returned, so the key event is not consumed here.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == android.view.KeyEvent.ACTION_UP
                && keyboardListener != null) {
            keyboardListener.onKeyboardStateChanged(InputPublisherLayout.KEYBOARD_DOWN);
        }
        return super.onKeyPreIme(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs first so the tap has already placed the cursor before it is checked.
        boolean result = super.onTouchEvent(event);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_UP:
            moveCursorOutOfMention();
            break;
        default:
            break;
        }
        return result;
    }

    // 每个@好友多计一个字
    public static int countCharacters(CharSequence c) {
    	// Null counts as 0 characters.
    	if(c == null){
    		return 0;
    	}
        int count = c.length();
        // Matches "@", the shortest run of non-@ characters, digits in parentheses, then a space.
        // For example, "hi @Ann(12) ok" has length 14 and one match, so the method returns 15.
        String at_self = "@{1}([^@]+?)\\(\\d+?\\) ";
        Pattern pattern_self = Pattern.compile(at_self);
        Matcher matcher_self = pattern_self.matcher(c);
        while (matcher_self.find()) {
            count++;
        }
        return count;
    }

    private void moveCursorOutOfMention() {
        String content = getText().toString();
        int index = getSelectionStart();
        int endIndex = getSelectionEnd();
        // A range selection is left untouched; only a collapsed cursor is moved.
        if (index != endIndex) {
            return;
        }
        Methods.logDebug("index:" + index);
        String at_self = "@{1}([^@]+?)\\(\\d+?\\) ";
        Pattern pattern_self = Pattern.compile(at_self);
        Matcher matcher_self = pattern_self.matcher(content);
        while (matcher_self.find()) {
            int mstart = matcher_self.start();
            int mend = matcher_self.end();
            // The bounds are strict, so a cursor exactly at a token's start or end stays put. For
            // example, in "@Ann(12) " (start 0, end 9), a cursor at 4 moves to 9.
            if (index > mstart && index < mend) {
                Methods.logDebug("mstart:" + mstart + " mend:" + mend);
                setSelection(mend);
                return;
            }
        }
        // Checked only when no mention contains the cursor: a parenthesized run of 1 to 7 word
        // characters. For example, with "(abc)" a cursor at 2 moves to 5.
        String at_other = "\\([\\w\\d]{1,7}\\)";
        Pattern pattern_other = Pattern.compile(at_other);
        Matcher matcher_other = pattern_other.matcher(content);
        while (matcher_other.find()) {
            int mstart = matcher_other.start();
            int mend = matcher_other.end();
            if (index > mstart && index < mend) {
                Methods.logDebug("mstart:" + mstart + " mend:" + mend);
                setSelection(mend);
                break;
            }
        }
    }
}
