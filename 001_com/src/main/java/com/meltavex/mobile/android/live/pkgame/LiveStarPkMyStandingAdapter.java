/*
 * A ListView adapter for the PK standings history. Rows are appended through addItems and bound
 * with view-holder reuse. Each row shows an outcome icon, an avatar, a name and a score.
 */
package com.meltavex.mobile.android.live.pkgame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.RoundedImageView;
import com.meltavex.mobile.android.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class LiveStarPkMyStandingAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The list only grows, since no method removes items.
     */
    private List<MyStandingsItem> items = new ArrayList<MyStandingsItem>();

    LiveStarPkMyStandingAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Appends without filtering duplicates and then redraws the list.
     */
    public void addItems(List<MyStandingsItem> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyStandingHolder holder = null;
        // A row is inflated only when no recycled view is given, and its looked-up children are
        // cached in a holder stored as the view's tag.
        if (null == convertView) {
            convertView = inflater.inflate(R.layout.my_standing_hostory, null);
            // The params start at 71 dp tall, but the height is then set to 50 dp, so rows end up
            // 50 dp tall with a 20 dp left margin.
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,DisplayUtil.dip2px(71.0F));
            params.leftMargin = DisplayUtil.dip2px(20.0F);
            params.height = DisplayUtil.dip2px(50.0F);
            convertView.setLayoutParams(params);
            holder = new MyStandingHolder();
            holder.resultIcon = (ImageView) convertView.findViewById(R.id.result);
            holder.headImage = (RoundedImageView) convertView.findViewById(R.id.head);
            holder.nameText = (TextView) convertView.findViewById(R.id.name);
            holder.scoreText = (TextView) convertView.findViewById(R.id.score);
            convertView.setTag(holder);
        } else {
            holder = (MyStandingHolder) convertView.getTag();
        }
        MyStandingsItem item = (MyStandingsItem) getItem(position);
        // -1 shows the lose icon and 0 the draw icon. Any other value, such as 1 or 5, shows the
        // win icon.
        int result = item.pkMeResult;
        if (result == -1) {
            holder.resultIcon.setImageResource(R.drawable.pk_lose);
        }
        else if (result == 0) {
            holder.resultIcon.setImageResource(R.drawable.pk_draw);
        } else {
            holder.resultIcon.setImageResource(R.drawable.pk_win);
        }
        holder.headImage.loadImage(item.headUrl);
        holder.nameText.setText(item.userName);
        // A draw shows the two star counts directly: 12 and 12 give "12 : 12". Other results use
        // the text from MyStandingsItem.buildScoreText.
        if (item.pkMeResult == 0) {
            holder.scoreText.setText(item.starMeCount + " : " + item.starPkCount);
        } else {
            holder.scoreText.setText(MyStandingsItem.buildScoreText(item));
        }
        return convertView;
    }

    /**
     * Holds one row's child views so rebinding a recycled row skips findViewById.
     */
    final class MyStandingHolder {

        RoundedImageView headImage;
        TextView nameText;
        TextView scoreText;
        ImageView resultIcon;
    }
}
