package com.meltavex.mobile.android.feed.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meltavex.mobile.android.feed.beans.CommentItemBean;
import com.meltavex.mobile.android.feed.beans.FeedDetailBeanComment;

/**
 * Comment input bar: an edit box and a send button. A reply target set by setParentComment is
 * shown as the hint and passed with the text; it is cleared after each send.
 */
public class InputView extends LinearLayout {

    private EditText editText;
    private InputResultListener listener;
    private CommentItemBean parentComment;

    public InputView(@NonNull Context context) {
        this(context, null);
    }

    public InputView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        editText = new EditText(context);
        editText.setHint("说点什么...");
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        TextView send = new TextView(context);
        send.setText("发送");
        send.setPadding(20, 20, 20, 20);
        send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        addView(send, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setInputResultListener(InputResultListener listener) {
        this.listener = listener;
    }

    /**
     * null replies to the feed itself.
     */
    public void setParentComment(CommentItemBean parentComment) {
        this.parentComment = parentComment;
        editText.setHint(parentComment == null || parentComment.getPublisher() == null
                ? "说点什么..." : "回复 " + parentComment.getPublisher().nickname);
        editText.requestFocus();
    }

    private void send() {
        String input = editText.getText() == null ? "" : editText.getText().toString().trim();
        // Blank input is not sent.
        if (TextUtils.isEmpty(input) || listener == null) {
            return;
        }
        listener.onInputResult(parentComment, input);
        editText.setText("");
        setParentComment(null);
    }

    public interface InputResultListener {

        void onInputResult(CommentItemBean parentComment, String input);

        void onDetailInputResult(FeedDetailBeanComment parentComment, String input);
    }
}
