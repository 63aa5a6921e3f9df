/*
 * Feeds a list or grid of comment-colour swatches in which each item is a rounded, outlined
 * drawable in one colour string from the list. The item whose string equals the colour given at
 * construction shows an extra mark. getView reuses recycled rows through a ViewHolder stored as
 * the view's tag. createColorDrawable is static, so other code can build the same swatch style.
 */
package com.meltavex.mobile.android.live;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;

public class LiveCommentColorAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<String> colors;
    /**
     * Fixed at construction, so moving the mark to another colour needs a new adapter.
     */
    private String currentColor;
    public LiveCommentColorAdapter(Context context, ArrayList<String> colors, String cColor) {
    this.context =context;
    this.colors = colors;
    currentColor = cColor;
    }


    @Override
    public int getCount() {
        return colors.size();
    }

    @Override
    public Object getItem(int position) {
        return colors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The holder is created only with a freshly inflated row and stored in its tag, and
        // recycled rows get it back through getTag instead of calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.comment_color_item, null);
            holder = new ViewHolder();
            convertView.setTag(holder);
            holder.colorImage = (ImageView) convertView.findViewById(R.id.comment_color_item);
            holder.defaultMarkImage = (ImageView) convertView.findViewById(R.id.default_comment_color);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String colorItem = colors.get(position);
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // any string it cannot parse.
        GradientDrawable drawable = createColorDrawable(Color.parseColor(colorItem));
        holder.colorImage.setBackgroundDrawable(drawable);
        // The match is exact and case-sensitive string equality, so "#FF0000" and "#ff0000" do not
        // count as the same colour.
        if (colorItem.equals(currentColor)) {
            holder.defaultMarkImage.setVisibility(View.VISIBLE);
        } else {
            holder.defaultMarkImage.setVisibility(View.GONE);
        }
        return convertView;
    }
    class ViewHolder {
        ImageView colorImage;
        ImageView defaultMarkImage;
    }
    /**
     * Fills the shape with the given colour, rounds it with a 13 dp radius and outlines it with a
     * 1 px grey stroke, because setStroke takes its width in pixels.
     */
    public static GradientDrawable createColorDrawable(int mUserColor) {
        GradientDrawable drawable = new GradientDrawable();
        int cornerRadius = Methods.dpToPx(13);
        int strokeColor = Color.parseColor("#c8c8c8");//颜色
        int strokeWidth = 1; //边框宽度
        drawable.setColor(mUserColor);
        drawable.setCornerRadius(cornerRadius);
        drawable.setStroke(strokeWidth, strokeColor);
        return drawable;
    }
}
