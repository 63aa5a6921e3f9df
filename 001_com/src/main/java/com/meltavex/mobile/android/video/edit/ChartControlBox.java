/*
 * Wraps a chart control box inside a root view. attach finds its container and two icons and
 * stores the wrapper in the root's tag, and from later retrieves it from there. The box is either
 * hidden, with its icons gone and a transparent background, or shown with its drawable background.
 * A container click while hidden only shows it; while shown, the click goes to the listener set by
 * setClickListener.
 */
package com.meltavex.mobile.android.video.edit;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;

public class ChartControlBox {
    private ViewGroup container;
    private ImageView topIcon;
    private ImageView bottomIcon;
    View.OnClickListener clickListener;

    private ChartControlBox() {
    }

    /**
     * A null root is ignored; otherwise any existing tag on the root is replaced by the new box.
     */
    public static void attach(View root) {
        if (root != null) {
            final ChartControlBox box = new ChartControlBox();
            box.container = (ViewGroup) root.findViewById(R.id.chart_control_box);
            box.topIcon = (ImageView) root.findViewById(R.id.chart_control_top);
            box.bottomIcon = (ImageView) root.findViewById(R.id.chart_control_bottom);
            box.bindContainerClick();
            root.setTag(box);
        }
    }

    public static ChartControlBox from(View root) {
        // Returns null when attach never ran on this root or its tag holds another object.
        if (root != null && root.getTag() != null && root.getTag() instanceof ChartControlBox) {
            return (ChartControlBox) root.getTag();
        }
        return null;
    }

    private void bindContainerClick() {
        container.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // isVisible reads only the top icon, which show and hide switch together with the
                // bottom one.
                if (isVisible()) {
                    if (clickListener != null)
                        clickListener.onClick(view);
                } else {
                    show();
                }
            }
        });
    }

    public final void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void setIconClickListener(View.OnClickListener clickListener) {
        // Only the top icon gets this listener; the bottom icon gets none from this class.
        topIcon.setOnClickListener(clickListener);
    }

    public final ViewGroup getContainer() {
        return container;
    }

    public final void show() {
        topIcon.setVisibility(View.VISIBLE);
        bottomIcon.setVisibility(View.VISIBLE);
        container.setBackgroundResource(R.drawable.video_edit_chart_control_box_bg);
    }

    public final void hide() {
        topIcon.setVisibility(View.GONE);
        bottomIcon.setVisibility(View.GONE);
        container.setBackgroundColor(Color.TRANSPARENT);
    }

    public final boolean isVisible() {
        return topIcon.getVisibility() != View.GONE;
    }
}
