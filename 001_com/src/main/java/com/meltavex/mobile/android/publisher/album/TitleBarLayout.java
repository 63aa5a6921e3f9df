/*
 * Title bar view that inflates title_bar_layout into itself and forwards taps on back, save and
 * title to one listener. The three-argument constructor, to which the others delegate, first reads
 * the styled attributes into fields and then inflates the layout. Next, initViews applies those
 * fields to the child views, and bindListeners attaches the click handlers. Both steps need the
 * inflated children, so this order must hold. Title taps reach only a listener that also
 * implements OnTitleClickListener.
 */
package com.meltavex.mobile.android.publisher.album;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.meltavex.mobile.android.R;

public class TitleBarLayout extends LinearLayout {
    private LinearLayout backLayout;
    private TextView saveView;
    private TextView titleView;
    /**
     * May be null or replaced at any time; each click handler reads it when the tap happens.
     */
    OnTitleBarClickListener listener;/**   * 保存是否可点击   */
    private boolean saveEnabled;
    private String saveText;
    private String titleText;

    /**
     * Only the styled attribute changes this, and only before initViews applies it.
     */
    boolean saveVisible = true;


    public TitleBarLayout(Context context) {
        this(context, null);
    }

    public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
        this.listener = listener;
    }

    private void bindListeners() {
        backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        saveView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onSave();
                }
            }
        });
        titleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null && listener instanceof OnTitleClickListener) {
                    ((OnTitleClickListener) listener).onTitleClick();
                }
            }
        });
    }

    private void initViews() {
        backLayout = findViewById(R.id.lyBack);
        saveView = findViewById(R.id.txSave);
        titleView = findViewById(R.id.txTitle);
        titleView.setText(titleText);
        saveView.setEnabled(saveEnabled);
        // Null or empty attribute text falls back to a fixed default label.
        if (!TextUtils.isEmpty(saveText)) {
            saveView.setText(saveText);
        } else {
            saveView.setText("完成");
        }
        saveView.setVisibility(saveVisible?VISIBLE:GONE);

    }

    public TitleBarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleBarLayout);
        // Missing booleans default to true, so the save button starts enabled and visible; a
        // missing title or save text reads as null.
        saveEnabled = typedArray.getBoolean(0, true);
        titleText = typedArray.getString(3);;
        saveText = typedArray.getString(1);
        saveVisible = typedArray.getBoolean(2, true);
        typedArray.recycle();
        addView(View.inflate(context, R.layout.title_bar_layout, null), new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.WRAP_CONTENT));
        initViews();;
        bindListeners();
    }

    /**
     * These setters act on the save view directly and leave the saveEnabled and saveText fields
     * unchanged.
     */
    public void setSaveEnable(boolean enable) {
        saveView.setEnabled(enable);
    }

    public void setSaveText(String text) {
        saveView.setText(text);
    }

    public interface OnTitleBarClickListener {
        void onCancel();

        void onSave();
    }

    /**
     * Implement this instead of OnTitleBarClickListener to also receive title taps.
     */
    public interface OnTitleClickListener extends OnTitleBarClickListener {

        void onTitleClick();
    }
}
