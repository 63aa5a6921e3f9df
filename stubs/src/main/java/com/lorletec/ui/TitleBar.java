// Stand-in for a missing part of the Lorletec ad SDK (com.lorletec), whose views and landing page
// the app holds: the landing page's title bar - a close button that
// finishes the page and the title text.
package com.lorletec.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TitleBar extends RelativeLayout {
    private final TextView title;

    public TitleBar(final Context context) {
        super(context);
        setBackgroundColor(Color.WHITE);
        float density = context.getResources().getDisplayMetrics().density;
        TextView close = new TextView(context);
        close.setText("\u00d7");
        close.setTextSize(22);
        close.setGravity(Gravity.CENTER);
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });
        LayoutParams closeParams = new LayoutParams((int) (46 * density), LayoutParams.MATCH_PARENT);
        closeParams.addRule(ALIGN_PARENT_LEFT);
        addView(close, closeParams);
        title = new TextView(context);
        title.setTextSize(17);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);
        LayoutParams titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        titleParams.leftMargin = (int) (46 * density);
        titleParams.rightMargin = (int) (46 * density);
        addView(title, titleParams);
    }

    public void setTitleText(String text) {
        title.setText(text == null ? "" : text);
    }
}
