/*
 * A TextView that paints a filled band behind a range of lines, opens a one-item copy dialog on
 * long press, and removes blank lines between NameClickableSpan links once it has a layout. The
 * copy dialog copies the text that follows the link chosen by setCurrentIndex. The band comes from
 * setSelected, clearSelection empties it, and onDraw paints it under the text. The trimming runs
 * from onLayout and, after the first layout, from setText. Touch events reach the listener given
 * to setOnTouchListener only after the TextView itself has handled them.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.ClipboardManager;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.like.NameClickableSpan;
import com.meltavex.mobile.android.service.VarComponent;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.Methods;

public class TouchTextView extends TextView {

    private final String tag = "TouchTextView";

    /** 存储最后一次触屏事件 */
    private MotionEvent lastTouchEvent;
    /**
     * The four sel* edges are in view pixels; while all are zero the highlight rectangle is empty
     * and nothing shows.
     */
    private float selTop = 0.0f;
    private float selLeft = 0.0f;
    private float selRight = 0.0f;

    // 选中高亮区域的底部
    private float selBottom = 0.0f;

    // 剪贴板
    private ClipboardManager clipboardManager;

    /**
     * 文本框是否已经完成布局
     */
    private boolean laidOut = false;

    /** Touch监听器 */
    private OnTouchListener touchListener;

    public TouchTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClipboard();
    }

    public TouchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initClipboard();
    }

    public TouchTextView(Context context) {
        super(context);
        initClipboard();
    }

    /**
     * 去掉多余的的换行
     */
    private void removeTrailingNewlines() {
        // Trimming needs spans and a layout, so plain text or a view not yet laid out is left as
        // is.
        if (TextUtils.isEmpty(getText())) {
            return;
        }

        if (!(getText() instanceof Spannable)) {
            return;
        }

        // Holds the last line checked; it only moves downward, so each line is examined at most
        // once.
        int startPosition = -1;
        int endPosition = -1;
        int lastLine = this.getLineCount();
        boolean trimmed = false;

        // Offsets are read from the unchanged text while edits build a new bufferedText; walking
        // the links from last to first keeps every earlier offset valid in the rebuilt text.
        Spannable bufferedText = (Spannable) getText();
        Spannable tempBufferedText = (Spannable) getText();

        Layout layout = getLayout();

        if (layout == null) {
            return;
        }

        // Without any NameClickableSpan nothing is checked or changed.
        NameClickableSpan links[] = tempBufferedText.getSpans(0, getText()
                .toString().length(), NameClickableSpan.class);

        if (links != null && links.length > 0) {
            // For the last link the line checked is the final line of the text; for any other link
            // it is the line just before the next link starts.
            for (int i = links.length - 1; i >= 0; i--) {
                int j;

                if (i < links.length - 1) {
                    j = layout.getLineForOffset(tempBufferedText
                            .getSpanStart(links[i + 1]));
                } else {
                    j = this.getLineCount();
                }

                j = j - 1;

                // Skips a line already checked, for example when two links start on the same line.
                if (j >= 0 && j < lastLine) {
                    lastLine = j;
                    startPosition = layout.getLineStart(j);
                    endPosition = layout.getLineEnd(j);

                    CharSequence tempStr = tempBufferedText.subSequence(
                            startPosition, endPosition);
                    String tempLastLine = tempStr.toString();

                    // Only a line whose whole content is a single newline counts as blank and is
                    // cut out.
                    if (!TextUtils.isEmpty(tempLastLine)
                            && tempLastLine.equals("\n")) {

                        // Rebuilds the text as everything before the blank line followed by
                        // everything after it.
                        SpannableStringBuilder span = new SpannableStringBuilder();

                        span.append(bufferedText.subSequence(0,
                                startPosition));
                        span.append(bufferedText.subSequence(endPosition,
                                bufferedText.length()));

                        bufferedText = span;
                        trimmed = true;
                    }
                }
            }

            // super.setText is used so this class's setText override does not start another trim
            // from inside the trim.
            if (trimmed) {
                super.setText(bufferedText);
            }
        }
    }

    /**
     * 初始化剪贴板
     */
    private void initClipboard() {
        // Uses the activity VarComponent reports as current, so one must exist when the view is
        // built; every constructor runs this and then registers the long-click handler.
        clipboardManager = (ClipboardManager) VarComponent.getCurrentActivity()
                .getSystemService(Context.CLIPBOARD_SERVICE);

        initLongClickListener();
    }

    /**
     * Copies cpChar to the clipboard and shows a toast; called when the dialog's single item is
     * tapped.
     */
    private void copyText(final CharSequence cpChar, AdapterView parent,
            View view, int position, long id) {

        clipboardManager.setText(cpChar);
        Methods.showToast(RenrenApplication.getContext().getResources()
                .getString(R.string.newsfeed_copy_to_clipboard), false);
    }

    /**
     * 处理长按事件的交互
     */
    private boolean handleLongClick(View v) {
        // A long press only acts after some touch event has been seen and a link index has been
        // set; returning false leaves the long click unconsumed.
        Methods.logInfo(tag, "onLongClick() mCurrentIndex = " + currentIndex);
        if (lastTouchEvent == null) {
            return false;
        }

        if (currentIndex == -1) {
            return false;
        }

        if (!(v instanceof TouchTextView)) {
            return false;
        }

        TouchTextView mTextView = (TouchTextView) v;

        if (!(mTextView.getText() instanceof Spannable)) {
            return false;
        }

        Spannable bufferedText = (Spannable) mTextView.getText();

        NameClickableSpan links[] = bufferedText.getSpans(0, mTextView.getText()
                .toString().length(), NameClickableSpan.class);
        int index = currentIndex;
        if (index > -1 && links != null && links.length > 0) {
            // Copying starts two characters past the end of the chosen link.
            int totalLength = bufferedText.getSpanEnd(links[index]);
            // The copy ends where the next link starts, or one character before the text's end for
            // the last link.
            int length = index < links.length - 1 ? bufferedText.getSpanStart(links[index + 1])
                    : bufferedText.length() - 1;
            Methods.logInfo(tag, "index = " + index);
            if (index > -1) {
                // Example: link ends at 5 and the next starts at 20, so the copied range is 7 to
                // 20; min keeps the start from passing the end.
                totalLength = Math.min(totalLength + 2, length);
                showCopyDialog(bufferedText.subSequence(totalLength, length));
            }
            return true;
        }
        return false;
    }

    /**
     * Shows a one-item list that calls copyText with cpChar; a touch outside the dialog dismisses
     * it.
     */
    private void showCopyDialog(final CharSequence cpChar) {

        RenrenConceptDialog dialog = new RenrenConceptDialog.Builder(VarComponent.getCurrentActivity())
                .setItems(
                        new String[] {RenrenApplication.getContext().getResources().getString(R.string.newsfeed_text_copy)},
                        (parent, view, position, id) -> copyText(cpChar, parent, view, position, id),
                        null).create();

        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }

    /**
     * 初始化长按监听器
     */
    private void initLongClickListener() {
        setOnLongClickListener(init->handleLongClick(init));
    }

    /**
     * TextView的什么，哪个文本被选中
     */
    private int currentIndex = -1;

    /**
     * 清楚选中状态
     */
    public void clearSelection() {
        // Zeroing all edges turns the highlight into an empty rectangle; invalidate repaints
        // without it.
        selTop = 0.0f;
        selLeft = 0.0f;
        selRight = 0.0f;
        // bottom用于绘制最后一行的文本区域，防止扩展到整个view
        selBottom = 0.0f;
        invalidate();
     }

    /**
     * 设置当前高亮显示的是哪个文本
     */
    public void setCurrentIndex(int currentIndex) {
        // -1 means no link is chosen, and long presses are then ignored; otherwise it indexes the
        // link array built from the text's NameClickableSpans.
        this.currentIndex = currentIndex;
    }
    
    /**
     * @return 文本框的高度求出行的平均行高
     */
    public int getAverageLineHeight() {
        // Integer division of the content height by the line count, e.g. height 130 with top
        // padding 10 and bottom 0 over 4 lines gives 30.
        return (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom())
                / getLineCount();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is drawn before super.onDraw so the text paints on top of the highlight.
        Paint paint = new Paint();
        paint.setColor(RenrenApplication.getContext().getResources().getColor(R.color.newsfeed_item_comment_bg_pressed));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRect(selLeft, selTop, selRight, selBottom, paint);
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Marks that a layout now exists, so later setText calls also trim blank lines.
        laidOut = true;
        removeTrailingNewlines();
    }
    
    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Before the first layout the trim is left to onLayout.
        if (laidOut) {
            removeTrailingNewlines();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        lastTouchEvent = event;
        // The TextView always handles the event first; with no listener the view returns true and
        // keeps receiving the gesture.
        super.onTouchEvent(event);
        if (touchListener == null) {
            return true;
        }
        return touchListener.onTouch(this, event);
    }

    /**
     * The listener is kept here, not registered with View, so onTouchEvent calls it after the
     * TextView's own handling and returns its result.
     */
    @Override
    public void setOnTouchListener(OnTouchListener l) {
        this.touchListener = l;
    }

    public void setSelected(int start, int end) {
        selTop = getCompoundPaddingTop() + getAverageLineHeight() * start;
        selLeft = getCompoundPaddingLeft();
        selRight = getRight();
        // bottom用于绘制最后一行的文本区域，防止扩展到整个view
        selBottom = selTop + getAverageLineHeight() * (end - start + 1);
        invalidate();
    }

}
