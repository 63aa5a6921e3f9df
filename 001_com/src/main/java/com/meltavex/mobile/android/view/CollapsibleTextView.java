/*
 * A TextView that shortens long text and shows a link to switch between the short and the full
 * version. setCollapsibleText sets the raw text, then a one-time pre-draw listener measures the
 * layout and builds both versions. setVoteText builds them by character count instead, with icons
 * as toggles. Note that collapsedText holds the full text with a collapse link and expandedText
 * holds the shortened one, while collapsed is true when the shortened version is showing.
 */
package com.meltavex.mobile.android.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.utils.TextViewClickableSpan;

public class CollapsibleTextView extends TextView {

    /**
     * The full text plus the collapse label, or the text with clickSpan alone when it fits.
     */
    private SpannableStringBuilder collapsedText = null;
    /**
     * The shortened text plus the expand label; this is what is shown first.
     */
    private SpannableStringBuilder expandedText = null;
    private boolean collapsed = true;
    private long currentId = -1;
    private CharSequence originalText = null;
    /**
     * Lines kept in the shortened form; setCollapsibleText sets it to one less than the requested
     * count.
     */
    private int maxLines = 7;
    public ClickableSpan clickSpan;
    private int linkColor = NewsfeedUtils.getResColor(R.color.newsfeed_text_blue_color);
    /**
     * Toggles between the two texts when the appended label or icon is tapped.
     */
    private ClickableSpan toggleSpan = new TextViewClickableSpan(linkColor, new OnClickListener() {
        @Override
        public void onClick(View v) {
            toggleExpanded();
        }
    });

    public CollapsibleTextView(Context context){
        this(context, null);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CollapsibleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Swaps in the other prepared text: when the short form is showing (collapsed true) it shows
     * collapsedText, the full one, and clears the flag.
     */
    private void toggleExpanded(){
        if(collapsed){
            setText(collapsedText, BufferType.SPANNABLE);
            collapsed = false;
        } else {
            setText(expandedText, BufferType.SPANNABLE);
            collapsed = true;
        }
    }

    public void setClickableSpan(ClickableSpan clickSpan) {
        this.clickSpan = clickSpan;
    }

    public void setCollapsibleText(CharSequence input, long currentId, int maxLineCount) {
        // Returns early for the same id and the same text length, which avoids remeasuring when a
        // recycled row is bound again; different text of equal length is treated as unchanged.
        if (this.currentId == currentId && originalText != null && input.length() == originalText.length()) {
            return;
        }
        this.currentId = currentId;
        originalText = input;
        // Example: maxLineCount 7 gives 6 lines of text before the dots and the expand label, so
        // the short form fills the 7 lines.
        maxLines = maxLineCount - 1;
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener(){
            @Override
            public boolean onPreDraw() {
                try {
                    // The listener removes itself first so the measuring runs once per
                    // setCollapsibleText.
                    CollapsibleTextView.this.getViewTreeObserver().removeOnPreDrawListener(this);
                    // Short text gets only clickSpan across its whole length and no toggle.
                    if (CollapsibleTextView.this.getLayout().getLineCount() <= maxLines) {
                        CharSequence text = CollapsibleTextView.this.getText();
                        collapsedText = new SpannableStringBuilder(text, 0, text.length());

                        collapsedText.setSpan(clickSpan, 0,collapsedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        CollapsibleTextView.this.setText(collapsedText, BufferType.SPANNABLE);
                        return true;
                    }
                    CharSequence text = CollapsibleTextView.this.getText();

                    // End of the last kept line, minus three characters to leave room for the dots
                    // on that line.
                    int endPosition = CollapsibleTextView.this.getLayout().getLineEnd(maxLines - 1) - 3;

                    //展开时
                    collapsedText = new SpannableStringBuilder(text, 0, text.length()).append("\n收起全文");
                    // The toggle covers the last four characters, the appended label, and
                    // clickSpan covers everything before it, so a tap on the label only toggles.
                    collapsedText.setSpan(toggleSpan, collapsedText.length() - 4, collapsedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    collapsedText.setSpan(clickSpan, 0, collapsedText.length() - 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    //不展开时
                    expandedText = new SpannableStringBuilder(text, 0, endPosition).append("......\n展开全文");
                    expandedText.setSpan(clickSpan, 0,expandedText.length()-4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    expandedText.setSpan(toggleSpan, expandedText.length() - 4, expandedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    CollapsibleTextView.this.setText(expandedText, BufferType.SPANNABLE);
                }catch (NullPointerException e){
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Returning false cancels this draw, because the text was just replaced; the next
                // pass draws the shortened text.
                return false;
            }
        });
        // Sets the raw text after the listener is added, so the layout measured in onPreDraw is
        // the one for input.
        CollapsibleTextView.super.setText(input);
    }

    public void setVoteText(CharSequence input, long currentId, int drawableId_expand, int drawableId_collapse, int maxShowLength, int total) {
        if (this.currentId == currentId && originalText != null && input.length() == originalText.length()) {
            return;
        }
        this.currentId = currentId;
        originalText = input;
        // Example: maxShowLength 10 with 25 characters gives a short form of 10 characters plus
        // the suffix with total, and a full form with the suffix that has no number. Text within
        // the limit, or a limit of 0 or less, gets only that suffix and no toggle.
        if (maxShowLength > 0 && input.length() > maxShowLength) {
            // The trailing "a" is a single placeholder character that the ImageSpan below draws as
            // the icon; the toggle span covers the same character.
            collapsedText = new SpannableStringBuilder(input, 0, input.length()).append(this.getResources().getString(R.string.vote_item_users_suffix_text_no_num)).append("a");
            expandedText = new SpannableStringBuilder(input, 0, maxShowLength).append(this.getResources().getString(R.string.vote_item_users_suffix_text, total)).append("a");

            ImageSpan span = new ImageSpan(getContext(), drawableId_collapse, ImageSpan.ALIGN_BOTTOM);
            collapsedText.setSpan(span, collapsedText.length() - 1, collapsedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            collapsedText.setSpan(toggleSpan, collapsedText.length() - 1, collapsedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ImageSpan spanExpand = new ImageSpan(getContext(), drawableId_expand, ImageSpan.ALIGN_BOTTOM);
            expandedText.setSpan(spanExpand, expandedText.length() - 1, expandedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            expandedText.setSpan(toggleSpan, expandedText.length() - 1, expandedText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Starts with the shortened form, as setCollapsibleText does; the text is cut by
            // characters here rather than by measured lines.
            setText(expandedText, BufferType.SPANNABLE);
        } else {
            StringBuffer sb = new StringBuffer(input);
            sb.append(this.getResources().getString(R.string.vote_item_users_suffix_text_no_num));
            setText(sb.toString(), BufferType.SPANNABLE);
        }
    }
}
