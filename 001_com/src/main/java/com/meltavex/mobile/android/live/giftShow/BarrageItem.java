/*
 * Holds one reusable on-screen item: its type and text timing fields, plus either a text and
 * scroll view pair or a notice layout. The pool creates the views once and clears them through
 * reset before reuse.
 */
package com.meltavex.mobile.android.live.giftShow;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class BarrageItem {

    public int type;
    public viewHolder views = new viewHolder();

    //NoticeData
    public noticeHolder noticeViews = new noticeHolder();

    class viewHolder{
        public TextView textView;
        public ViewGroup container;
        public ScrollView scrollView;
    }

    class noticeHolder{
      public LinearLayout layout;

    }

    //Live Comment
    public String content;
    public int length;
    public int speed;
    public int delay;
    public int offset;

    /**
     * Clears the data fields and empties the attached views but keeps the view objects themselves,
     * so a recycled item can be refilled without building or inflating views again.
     */
    public void reset() {
        this.type = 0;
        this.content = null;
        this.length = 0;
        this.speed = 0;
        this.delay = 0;
        this.offset = 0;
        if(views.textView!=null) views.textView.setText("");
        if(views.scrollView!=null) views.scrollView.removeAllViews();
        if(noticeViews.layout!=null) noticeViews.layout.removeAllViews();
    }
}
