/*
 * Backs a ListView of subscription tab items, showing each item's name and marking one selected
 * row with an icon. setItems replaces the contents of tabItems and refreshes the list. getView
 * builds or reuses a row, sizes and fills the name, and shows the icon only at selectedIndex.
 * Tapping a name calls beforeChangeType2 on any non-null listener. A tap on a different row also
 * passes that item to changeType, stores the new index and refreshes, so selectedIndex is state
 * shared by rendering and the click handlers.
 */
package com.meltavex.mobile.android.world;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.ui.RBaseAdapter;

import java.util.ArrayList;
import java.util.Vector;

public class RecommendAccountTypeAdapter extends RBaseAdapter{
    /**
     * Cached row views, stored as each row's tag so a reused row skips the findViewById lookups.
     */
    static class ViewHolder {
        private RecommendAccountTypeAdapter adapter;
        TextView nameText;
        ImageView selectedIcon;

        private ViewHolder() {
        }
    }

    ChangeTypeListener changeTypeListener;
    ArrayList<SubscribeTabItem> tabItems = new ArrayList();

    /**
     * Starts at 0, so the first item is marked until a tap changes it; setItems leaves it as it
     * is.
     */
    int selectedIndex = 0;
    private static String TAG;

    public RecommendAccountTypeAdapter(ArrayList<Object> list, View header,
            View footer, Activity activity, ListView listView,
            ChangeTypeListener changeTypeListener) {
        // The superclass gets nulls for the data and the header and footer views; rows come only
        // from tabItems through the overrides below.
        super(null, null, null, activity, listView);
        this.changeTypeListener = changeTypeListener;
    }

    /**
     * Applies the same binding as getView to an existing row, whose tag must already hold a
     * ViewHolder.
     */
    private void bindItem(View view, final int position) {
        view.setClickable(true);
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Names of four or more characters use a smaller font
        if (TextUtils.isEmpty(this.tabItems.get(position).name)
                || this.tabItems.get(position).name.length() < 4) {
            viewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        } else {
            viewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        }
        if (!TextUtils.isEmpty(this.tabItems.get(position).name)) {
            viewHolder.nameText.setText(this.tabItems.get(position).name);
        }
        if (position == this.selectedIndex) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }
        viewHolder.nameText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (changeTypeListener != null) {
                    changeTypeListener.beforeChangeType2();
                }
                if (position != selectedIndex
                        && changeTypeListener != null && tabItems != null) {
                    changeTypeListener.changeType(tabItems.get(position));
                    selectedIndex = position;
                    notifyDataSetChanged();
                }

            }

        });
    }

    @Override
    public int getCount() {
        return this.tabItems.size();
    }

    @Override
    public Object getItem(int position) {
        return this.tabItems.get(position);
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A row is inflated only when no recycled view is offered, and its holder is attached
        // before the shared binding below reads it back.
        if (view == null) {
            ViewHolder viewHolder = new ViewHolder();
            View newRow = inflater.inflate(2130903040,
                    null);
            viewHolder.nameText = (TextView) newRow.findViewById(2131296256);
            viewHolder.selectedIcon = (ImageView) newRow.findViewById(2131296257);
            newRow.setTag(viewHolder);
            view = newRow;
        }
        view.setClickable(true);
        ViewHolder viewHolder = (ViewHolder) view.getTag();
        // Null, empty or short names get 16sp; for example "abc" (3 characters) gets 16sp and
        // "abcd" gets 13sp.
        if (TextUtils.isEmpty(this.tabItems.get(position).name)
                || this.tabItems.get(position).name.length() < 4) {
            viewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        } else {
            viewHolder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
        }
        // An empty name leaves the text untouched, so a recycled row keeps whatever text it showed
        // before.
        if (!TextUtils.isEmpty(this.tabItems.get(position).name)) {
            viewHolder.nameText.setText(this.tabItems.get(position).name);
        }
        if (position == this.selectedIndex) {
            viewHolder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedIcon.setVisibility(View.GONE);
        }
        // A new listener is set on each bind so it captures this row's position rather than that
        // of the row the view last showed.
        viewHolder.nameText.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (changeTypeListener != null) {
                    changeTypeListener.beforeChangeType2();
                }
                // With selectedIndex 0, a tap on row 2 calls changeType with item 2, sets
                // selectedIndex to 2 and redraws, moving the icon; a second tap on row 2 only
                // triggers beforeChangeType2.
                if (position != selectedIndex
                        && changeTypeListener != null && tabItems != null) {
                    changeTypeListener.changeType(tabItems.get(position));
                    selectedIndex = position;
                    notifyDataSetChanged();
                }

            }

        });
        return view;
    }

    /**
     * Copies into the existing list, so a null vector just empties it, then refreshes the rows.
     */
    public final void setItems(Vector<SubscribeTabItem> vector) {
        this.tabItems.clear();
        if (vector != null) {
            for (SubscribeTabItem item : vector) {
                tabItems.add(item);
            }
        }
        notifyDataSetChanged();
    }

}
