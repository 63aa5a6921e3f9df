/*
 * Handles touches on a TouchTextView whose text is a Spannable holding ClickableSpans and
 * NameClickableSpans, acting only on DOWN, UP and CANCEL. A ClickableSpan under the finger is
 * highlighted on DOWN and clicked on UP. Otherwise DOWN works out which name-led comment was
 * pressed, highlights its lines on the view and stores its index, raw position and time. UP
 * reports that index to the CommentClickListener only when the finger moved no more than the touch
 * slop, lands on the same index and lifts within 500 ms.
 */
package com.meltavex.mobile.android.comment;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.like.NameClickableSpan;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.TouchTextView;

/**
 * 与{@link TouchTextView} 配合实现高亮文字响应事件
 * */
public class CustomOnTouchListener implements View.OnTouchListener {
    /**
     * Receives the comment index on a click; while it is null no line highlight is set and no
     * click is reported.
     */
    private CommentClickListener listener;
    /**
     * Text from the pressed name span's start up to the next name span's start, or up to the last
     * character for the last name; stored on each DOWN that hits a name.
     */
    private CharSequence selectedText;
    /**
     * Time of the last DOWN; UP rejects presses of 500 ms or longer.
     */
    private long touchDownTime;

    private static final String TAG = "CustomOnTouchListener";
    /**
     * Raw screen position stored on DOWN; getMoveDelta measures the UP movement from it.
     */
    private float lastRawX, lastRawY;
    /**
     * Index found on the last DOWN that hit a name; UP reports a click only when it finds the same
     * index.
     */
    private int pressedSpanIndex;
    /**
     * Platform touch slop in pixels, scaled for screen density; movement beyond it before UP
     * cancels the click.
     */
    private int touchSlop;
    private final int DIRECTION_X = 1;
    private final int DIRECTION_Y = 2;

    public CustomOnTouchListener(CommentClickListener listener) {
        this.listener = listener;
        ViewConfiguration configuration = ViewConfiguration.get(RenrenApplication.getContext());
        touchSlop = configuration.getScaledTouchSlop();
    }

    public interface CommentClickListener {
        public void onCommentClick(int nameItemIndex);
    }

    /**
     * Returns how far the finger moved on one axis since the stored raw position and moves the
     * stored value for that axis to the current one; when a stored coordinate is -1 it records
     * both and returns 0. UP calls it once for X and once for Y, and each call updates only its
     * own axis.
     */
    private float getMoveDelta(MotionEvent motionEvent, int direction) {
        float delta = 0;
        if (lastRawX == -1 || lastRawY == -1) {
            lastRawX = motionEvent.getRawX();
            lastRawY = motionEvent.getRawY();
        } else {
            if (direction == DIRECTION_X) {
                delta = motionEvent.getRawX() - lastRawX;
                lastRawX = motionEvent.getRawX();
            } else {
                delta = motionEvent.getRawY() - lastRawY;
                lastRawY = motionEvent.getRawY();
            }
        }
        return delta;
    }

    /**
     * Maps the point to a text offset and scans the name spans that getSpans gives for 0..offset,
     * in that order, stopping at the first whose end is at or past the offset; it returns the
     * index just before the stop, the last index when nothing stops it, and -1 when there are no
     * such spans. Example: names ending at 5 and 20, a third starting at 30, offset 25 → the scan
     * runs off the end at 2 and returns 1; an offset inside the first name gives -1.
     */
    private int findNameSpanIndex(TouchTextView tv, float x, float y){
        Spannable buffer = (Spannable) tv.getText();
        int off = TextViewUtil.getOffsetForPoint(tv, x, y);

        NameClickableSpan[] nameClickableSpans = buffer.getSpans(0, off, NameClickableSpan.class);
        if(nameClickableSpans != null && nameClickableSpans.length > 0){
            int index = 0;
            while(index < nameClickableSpans.length){
                int nameEnd = buffer.getSpanEnd(nameClickableSpans[index]);
                if(off <= nameEnd){
                    break;
                }else{
                    index ++;
                }
            }
            index --;
            return index;
        }
        return -1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A view that is not a TouchTextView, or text that is not Spannable, gets false so the
        // view handles the event itself.
        if(!(v instanceof TouchTextView)){
            Log.d(TAG, "not TextView");
            return false;
        }
        TouchTextView tv = (TouchTextView) v;

        if(!(tv.getText() instanceof Spannable)){
            Log.d(TAG, "not Spannable " + tv.getText());
            return false;
        }

        Spannable buffer = (Spannable) tv.getText();

        int action = event.getAction();

        // A cancelled gesture drops the line highlight and is not consumed.
        if(action == MotionEvent.ACTION_CANCEL){
            tv.clearSelection();
            return false;
        }

        // Moves and every other action are ignored; only DOWN and UP go on.
        if(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN){
            return false;
        }

        if(action == MotionEvent.ACTION_DOWN){
            touchDownTime = System.currentTimeMillis();
        }

        int x = (int) event.getX();
        int y = (int) event.getY();

        // Converts view coordinates to layout coordinates by taking off the padding and adding the
        // scroll, so the offset lookup matches the text under the finger.
        x -= tv.getTotalPaddingLeft();
        y -= tv.getTotalPaddingTop();

        x += tv.getScrollX();
        y += tv.getScrollY();

        Layout layout = tv.getLayout();
        int line = layout.getLineForVertical(y);
        int off = layout.getOffsetForHorizontal(line, x);

        // A zero-length range returns the ClickableSpans covering that offset and the first one
        // wins; DOWN selects its text as a press highlight, UP runs onClick and clears it, and
        // both consume the event, so the name handling below is skipped.
        ClickableSpan[] link = buffer.getSpans(off, off, ClickableSpan.class);
        if (link.length != 0) {
            if (action == MotionEvent.ACTION_UP) {
                link[0].onClick(tv);
                Selection.removeSelection(buffer);
            } else if (action == MotionEvent.ACTION_DOWN) {
                Selection.setSelection(buffer,
                        buffer.getSpanStart(link[0]),
                        buffer.getSpanEnd(link[0]));
            }
            return true;
        }

        //没有点住链接，判断点住了人名
        Selection.removeSelection(buffer);

        if (action == MotionEvent.ACTION_DOWN) {
            // The raw position for the UP movement check is stored on every DOWN that misses a
            // ClickableSpan, before the hit test.
            int clickIndex = -1;

            //----------- 获取点到的人名对应的span Index
            lastRawX = (int) event.getRawX();
            lastRawY = (int) event.getRawY();
            // All name spans in the text, used to find where the pressed comment starts and where
            // the next one begins.
            NameClickableSpan[] nameClickableSpans = buffer.getSpans(0, tv.getText().toString().length(), NameClickableSpan.class);
            clickIndex = findNameSpanIndex(tv, x, y);

            if (clickIndex > -1 && nameClickableSpans != null && nameClickableSpans.length > 0) {
                pressedSpanIndex = clickIndex;
                //----------- 获取点到的人名span对应的回复全文的第一个字
                int spanBeginStart = buffer.getSpanStart(nameClickableSpans[clickIndex]);
                int lineBegin = layout.getLineForOffset(spanBeginStart);

                //----------- 获取点到的人名span对应的回复全文结束的字符
                int spanEndIndex = 0;
                int lineEnd = 0;

                if (clickIndex < nameClickableSpans.length - 1) {
                    spanEndIndex = buffer.getSpanStart(nameClickableSpans[clickIndex + 1]);
                    lineEnd = layout.getLineForOffset(spanEndIndex);
                } else {
                    spanEndIndex = buffer.length() - 1;
                    lineEnd = tv.getLineCount();
                }
                // 选中范围截止到结束位置的前一行
                lineEnd -= 1;
                selectedText = buffer.subSequence(spanBeginStart, spanEndIndex);
                if (listener != null && clickIndex > -1) {
                    // The lines are highlighted only when a listener is set.
                    tv.setSelected(lineBegin, lineEnd);
                }
                // Tells the view which comment is pressed, then the DOWN is consumed.
                tv.setCurrentIndex(clickIndex);
                return true;
            }
        }

        if(action == MotionEvent.ACTION_UP){
            // UP always drops the line highlight first, whether or not a click follows.
            tv.clearSelection();

            // Straight-line movement since DOWN: 3 px right and 4 px down gives 5, still a click
            // when the touch slop is 5 or more.
            float deltaX = getMoveDelta(event, DIRECTION_X);
            float deltaY = getMoveDelta(event, DIRECTION_Y);

            double delta = Math.sqrt(deltaX*deltaX + deltaY*deltaY);
            //手指移动超过touchSlop时不再触发点击事件
            if(delta > touchSlop){
                return false;
            }

            //----------- 获取点到的人名对应的span Index
            int clickIndex  = findNameSpanIndex(tv, x, y);

            long elapse = System.currentTimeMillis() - touchDownTime;

            Methods.logInfo(TAG, "index = " + clickIndex);

            // Otherwise the event falls through, the selection is cleared and false is returned.
            if(clickIndex == pressedSpanIndex && elapse < 500){
                if (listener != null && clickIndex > -1) {
                    listener.onCommentClick(clickIndex);
                    return true;
                }
            }

            Selection.removeSelection(buffer);
        }
        return false;
    }
}
