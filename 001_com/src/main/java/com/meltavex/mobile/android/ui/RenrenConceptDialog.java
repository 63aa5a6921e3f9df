package com.meltavex.mobile.android.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.text.InputFilter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 通用对话框：标题、消息(或列表)、最多三个按钮。由Builder组装。
 * 按钮点击后先回调监听再关闭；Binder按钮的监听拿到Binder，可自行决定何时关闭。
 */
public class RenrenConceptDialog extends Dialog {

    /** 按钮个数的写法：低位是个数，0x100表示竖排 */
    public static final int BUTTON_VERTICAL = 0x100;

    private static final int TEXT_COLOR = 0xff222222;
    private static final int BUTTON_COLOR = 0xff2aa0f5;
    private static final int HIGHLIGHT_ITEM_COLOR = 0xfff04848;

    private Builder builder;
    private TextView titleView;
    private TextView messageView;
    private LinearLayout buttonLayout;
    private EditText inputView;
    private boolean autoDismiss = true;
    private boolean verticalButtons = false;
    /** 下标：0取消(negative) 1中间(neutral) 2确定(positive) */
    private TextView[] buttons = new TextView[3];
    private Object[] listeners = new Object[3];
    private static final int[] WHICH = { DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL,
            DialogInterface.BUTTON_POSITIVE };

    /**
     * 交给Binder按钮监听的句柄
     */
    public static class Binder {
        private RenrenConceptDialog dialog;

        public Binder(RenrenConceptDialog dialog) {
            this.dialog = dialog;
        }

        public RenrenConceptDialog getDialog() {
            return dialog;
        }

        public void dismiss() {
            dialog.dismiss();
        }
    }

    /**
     * 实现者覆盖两种写法之一即可：对话框调 OnClick，它转给 onClick；onClick 没覆盖时不处理
     */
    public interface BinderOnClickListener {
        default void OnClick(View view, Binder binder) {
            onClick(view, binder);
        }

        default void onClick(View view, Binder binder) {
        }
    }

    public static class Builder {
        private Context context;
        private String title;
        private CharSequence message;
        private int messageGravity = Gravity.LEFT;
        private String[] items;
        private AdapterView.OnItemClickListener itemClickListener;
        /** The dialog made by the last create() */
        private RenrenConceptDialog created;
        private int[] highlightItems;
        private String positiveText;
        private String negativeText;
        private String neutralText;
        private Object positiveListener;
        private Object negativeListener;
        private Object neutralListener;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private DialogInterface.OnCancelListener cancelListener;
        private DialogInterface.OnDismissListener dismissListener;
        private int buttonNumber = -1;
        private View contentView;

        public Builder(Context context) {
            this.context = context;
        }

        public Context getContext() {
            return context;
        }

        private String text(int resId) {
            return context.getResources().getString(resId);
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int resId) {
            return setTitle(text(resId));
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int resId) {
            return setMessage(text(resId));
        }

        public Builder setMessageGravity(int gravity) {
            this.messageGravity = gravity;
            return this;
        }

        public Builder setView(View view) {
            this.contentView = view;
            return this;
        }

        public Builder setItems(String[] items, AdapterView.OnItemClickListener listener) {
            this.items = items;
            this.itemClickListener = listener;
            return this;
        }

        /** highlightItems里的下标用醒目颜色显示 */
        public Builder setItems(String[] items, AdapterView.OnItemClickListener listener, int[] highlightItems) {
            this.highlightItems = highlightItems;
            return setItems(items, listener);
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setPositiveButton(int resId, View.OnClickListener listener) {
            return setPositiveButton(text(resId), listener);
        }

        public Builder setPositiveBinderButton(String text, BinderOnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /** The item listener gets the dialog made by create() and the item's position. */
        public Builder setItems(String[] items, final DialogInterface.OnClickListener listener) {
            return setItems(items, (AdapterView.OnItemClickListener) (parent, view, position, id) -> {
                if (listener != null) {
                    listener.onClick(created, position);
                }
            });
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNegativeButton(int resId, View.OnClickListener listener) {
            return setNegativeButton(text(resId), listener);
        }

        public Builder setNegativeBinderButton(String text, BinderOnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setNeutralButton(String text, View.OnClickListener listener) {
            neutralText = text;
            neutralListener = listener;
            return this;
        }

        public Builder setNeutralButton(int resId, View.OnClickListener listener) {
            return setNeutralButton(text(resId), listener);
        }

        /** 低位是按钮个数(0表示按设置的按钮决定)，带BUTTON_VERTICAL时竖排 */
        public Builder setButtonNumber(int number) {
            this.buttonNumber = number;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceled) {
            this.canceledOnTouchOutside = canceled;
            return this;
        }

        public Builder setOnCancelListener(DialogInterface.OnCancelListener listener) {
            this.cancelListener = listener;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.dismissListener = listener;
            return this;
        }

        public RenrenConceptDialog create() {
            return create(0);
        }

        /** theme为0时用默认主题 */
        public RenrenConceptDialog create(int theme) {
            RenrenConceptDialog dialog = new RenrenConceptDialog(context, theme, this);
            created = dialog;
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (cancelListener != null) {
                dialog.setOnCancelListener(cancelListener);
            }
            if (dismissListener != null) {
                dialog.setOnDismissListener(dismissListener);
            }
            return dialog;
        }

        public RenrenConceptDialog show() {
            RenrenConceptDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    public RenrenConceptDialog(Context context) {
        this(context, 0, new Builder(context));
    }

    protected RenrenConceptDialog(Context context, int theme, Builder builder) {
        super(context, theme);
        this.builder = builder;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(buildContent(context));
    }

    /** 创建后再设置列表项: 按新的列表重建内容 */
    public void setItems(String[] items, AdapterView.OnItemClickListener listener) {
        builder.setItems(items, listener);
        setContentView(buildContent(getContext()));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getContext().getResources().getDisplayMetrics());
    }

    private View buildContent(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        root.setBackgroundDrawable(background);
        root.setMinimumWidth(dp(270));
        int pad = dp(16);

        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleView.setTextColor(TEXT_COLOR);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, 0);
        root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        messageView.setTextColor(TEXT_COLOR);
        messageView.setPadding(pad, pad, pad, pad);
        root.addView(messageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        inputView = new EditText(context);
        inputView.setVisibility(View.GONE);
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        inputParams.leftMargin = inputParams.rightMargin = pad;
        inputParams.bottomMargin = pad;
        root.addView(inputView, inputParams);

        if (builder.contentView != null) {
            if (builder.contentView.getParent() instanceof ViewGroup) {
                ((ViewGroup) builder.contentView.getParent()).removeView(builder.contentView);
            }
            root.addView(builder.contentView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        if (builder.items != null) {
            root.addView(buildList(context, builder.items, builder.itemClickListener),
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        buttonLayout = new LinearLayout(context);
        verticalButtons = builder.buttonNumber > 0 && (builder.buttonNumber & BUTTON_VERTICAL) != 0;
        buttonLayout.setOrientation(verticalButtons ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        for (int i = 0; i < 3; i++) {
            buttons[i] = newButton(i);
        }
        root.addView(buttonLayout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        int limit = builder.buttonNumber > 0 && (builder.buttonNumber & 0xff) > 0 ? (builder.buttonNumber & 0xff) : 3;
        String[] texts = { builder.negativeText, builder.neutralText, builder.positiveText };
        Object[] ls = { builder.negativeListener, builder.neutralListener, builder.positiveListener };
        int count = 0;
        for (int i = 0; i < 3; i++) {
            if (texts[i] != null && count < limit) {
                setButton(i, texts[i], ls[i]);
                count++;
            }
        }
        refreshButtons();

        setTitle(builder.title);
        setMessage(builder.message);
        messageView.setGravity(builder.messageGravity);
        return root;
    }

    private ListView buildList(Context context, String[] items, final AdapterView.OnItemClickListener listener) {
        ListView listView = new ListView(context);
        itemListView = listView;
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setGravity(Gravity.CENTER);
                view.setTextColor(isHighlight(position) ? HIGHLIGHT_ITEM_COLOR : TEXT_COLOR);
                return view;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
                dismiss();
            }
        });
        return listView;
    }

    private boolean isHighlight(int position) {
        if (builder.highlightItems == null) {
            return false;
        }
        for (int i : builder.highlightItems) {
            if (i == position) {
                return true;
            }
        }
        return false;
    }

    private TextView newButton(final int index) {
        TextView button = new TextView(getContext());
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setTextColor(index == 2 ? BUTTON_COLOR : TEXT_COLOR);
        button.setGravity(Gravity.CENTER);
        button.setMinHeight(dp(48));
        button.setVisibility(View.GONE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClick(v, listeners[index], WHICH[index]);
            }
        });
        LinearLayout.LayoutParams params = verticalButtons
                ? new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48))
                : new LinearLayout.LayoutParams(0, dp(48), 1f);
        buttonLayout.addView(button, params);
        return button;
    }

    private void setButton(int index, String text, Object listener) {
        buttons[index].setText(text);
        buttons[index].setVisibility(text == null ? View.GONE : View.VISIBLE);
        listeners[index] = listener;
        refreshButtons();
    }

    private void refreshButtons() {
        boolean any = false;
        for (TextView b : buttons) {
            any |= b.getVisibility() == View.VISIBLE;
        }
        buttonLayout.setVisibility(any ? View.VISIBLE : View.GONE);
    }

    private void onButtonClick(View v, Object listener, int which) {
        if (listener instanceof BinderOnClickListener) {
            // Binder按钮由监听决定何时关闭
            ((BinderOnClickListener) listener).OnClick(v, new Binder(this));
            return;
        }
        if (listener instanceof View.OnClickListener) {
            ((View.OnClickListener) listener).onClick(v);
        } else if (listener instanceof DialogInterface.OnClickListener) {
            ((DialogInterface.OnClickListener) listener).onClick(this, which);
        }
        if (autoDismiss) {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWindow();
    }

    /** 窗口背景设为透明，只显示对话框自己的背景 */
    public void initWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    /** 列表项(setItems)的列表, 没有列表项时为null */
    private ListView itemListView;

    /** 列表项的选择方式(ListView的CHOICE_MODE_*, 1 为单选) */
    public RenrenConceptDialog setChoiceMode(int choiceMode) {
        if (itemListView != null) {
            itemListView.setChoiceMode(choiceMode);
        }
        return this;
    }

    /** 选中第position个列表项(需先setChoiceMode) */
    public RenrenConceptDialog setSelectedItem(int position) {
        if (itemListView != null && position >= 0 && position < itemListView.getCount()) {
            itemListView.setItemChecked(position, true);
        }
        return this;
    }

    /** 为false时点按钮不自动关闭 */
    public void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    /** 同 show */
    public void showDialog() {
        show();
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    // ---------------- 标题与消息 ----------------

    public void setTitle(String title) {
        titleView.setText(title);
        titleView.setVisibility(title == null || title.length() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setTitle(CharSequence title) {
        setTitle(title == null ? null : title.toString());
    }

    public void setTitleText(String title) {
        setTitle(title);
    }

    public void setDialogTitle(String title) {
        setTitle(title);
    }

    public void setTitleVisible(boolean visible) {
        titleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setMessage(CharSequence message) {
        messageView.setText(message);
        messageView.setVisibility(message == null || message.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setMessageText(String message) {
        setMessage(message);
    }

    public void setSpannableMessage(CharSequence message) {
        setMessage(message);
    }

    public void setSpannableContent(CharSequence message) {
        setMessage(message);
    }

    /** 副消息接在主消息下一行 */
    public void setSubMessage(String subMessage) {
        CharSequence message = messageView.getText();
        if (message == null || message.length() == 0) {
            setMessage(subMessage);
        } else if (subMessage != null) {
            setMessage(message + "\n" + subMessage);
        }
    }

    public TextView getMessageView() {
        return messageView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setMessageTextColor(int color) {
        messageView.setTextColor(color);
    }

    /** 单位sp */
    public void setMessageTextSize(float size) {
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /** 按钮上方放一个由adapter提供内容的列表，点一项后关闭 */
    public void setAdapter(android.widget.ListAdapter adapter, final AdapterView.OnItemClickListener listener) {
        ListView listView = new ListView(getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(parent, view, position, id);
                }
                dismiss();
            }
        });
        ViewGroup root = (ViewGroup) buttonLayout.getParent();
        root.addView(listView, root.indexOfChild(buttonLayout),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setListItems(String[] items, AdapterView.OnItemClickListener listener) {
        ViewGroup root = (ViewGroup) buttonLayout.getParent();
        root.addView(buildList(getContext(), items, listener), root.indexOfChild(buttonLayout),
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // ---------------- 正文 ----------------

    /** 正文占满宽度、按内容换行 */
    public void initMessageLayout() {
        messageView.setSingleLine(false);
        messageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setMessageGravity(int gravity) {
        messageView.setGravity(gravity);
    }

    public void setMessagePadding(int left, int top, int right, int bottom) {
        messageView.setPadding(left, top, right, bottom);
    }

    /** 行间距(像素) */
    public void setMessageLineSpacing(int spacing) {
        messageView.setLineSpacing(spacing, 1.0f);
    }

    // ---------------- 按钮 ----------------

    public void setPositiveButton(String text, View.OnClickListener listener) {
        setButton(2, text, listener);
    }

    public void setConfirmButton(String text, View.OnClickListener listener) {
        setButton(2, text, listener);
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        setButton(0, text, listener);
    }

    public void setCancelButton(String text, View.OnClickListener listener) {
        setButton(0, text, listener);
    }

    public void hideNegativeButton() {
        buttons[0].setVisibility(View.GONE);
        refreshButtons();
    }

    /** 取消(negative)按钮显示与否 */
    public void setCancelButtonVisible(boolean visible) {
        buttons[0].setVisibility(visible ? View.VISIBLE : View.GONE);
        refreshButtons();
    }

    // ---------------- 取消方式 ----------------

    public void setCancelOnBack(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setBackKeyCancelable(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setDismissible(boolean dismissible) {
        setCancelable(dismissible);
        setCanceledOnTouchOutside(dismissible);
    }

    public void setTouchOutsideCancelable(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    public void setCancelableOnOutside(boolean cancelable) {
        setCanceledOnTouchOutside(cancelable);
    }

    // ---------------- 输入框 ----------------

    /**
     * 显示输入框：hint提示、text初始内容、iconRes左侧图标(0为无)
     */
    public void setupInput(String hint, String text, int iconRes) {
        inputView.setVisibility(View.VISIBLE);
        inputView.setHint(hint);
        inputView.setText(text);
        if (text != null) {
            inputView.setSelection(text.length());
        }
        inputView.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
    }

    public void initInputView(String hint, String text, int iconRes) {
        setupInput(hint, text, iconRes);
    }

    public void showInputView(String hint, String text, int iconRes) {
        setupInput(hint, text, iconRes);
    }

    public void initEditText(String hint, String text, int iconRes) {
        setupInput(hint, text, iconRes);
    }

    public void setEditTextMaxLength(int maxLength) {
        inputView.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
    }

    public EditText getInputView() {
        return inputView;
    }

    public EditText getInputEditText() {
        return inputView;
    }

    public EditText getEditText() {
        return inputView;
    }

    public String getInputText() {
        return inputView.getText() == null ? "" : inputView.getText().toString();
    }

    /**
     * Whether the check box in the dialog's content (for example one given through setView) is
     * checked; false when the dialog has none.
     */
    public boolean isCheckBoxChecked() {
        Window window = getWindow();
        android.widget.CheckBox checkBox = window == null ? null : findCheckBox(window.getDecorView());
        return checkBox != null && checkBox.isChecked();
    }

    private static android.widget.CheckBox findCheckBox(View view) {
        if (view instanceof android.widget.CheckBox) {
            return (android.widget.CheckBox) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.CheckBox found = findCheckBox(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
