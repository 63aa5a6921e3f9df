/*
 * Shows a popup with a horizontal list of live-recorder filters and records which filter type the
 * user picks. Every instance reads the same static table of name and type pairs, in a fixed order.
 * The list adapter reads that table and the popup's selectedType, and colours the selected entry
 * differently. A click on an entry stores its type, redraws the list only if the type changed, and
 * then closes the popup.
 */
package com.meltavex.mobile.android.live.recorder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.HListView;

import java.util.ArrayList;

public class LiveRecorderFilterSelectPW extends PopupWindow implements AdapterView.OnItemClickListener {

    private FilterListAdapter adapter;
    private HListView filterList;
    /**
     * Starts as K_ILLUSION. The adapter compares each entry's type with this by identity to decide
     * which entry is highlighted.
     */
    LiveRecorderFilterType selectedType;
    Context mContext;
    /**
     * Shared by every instance. The list position of an entry is its index here, so the order set
     * below is the order shown.
     */
    static ArrayList<LiveFilter> filters;

    static {
        filters = new ArrayList<LiveFilter>();
        filters.add(new LiveFilter("素颜", LiveRecorderFilterType.NONE));
        filters.add(new LiveFilter("K-自然", LiveRecorderFilterType.K_DENOISE));
        filters.add(new LiveFilter("K-白肤", LiveRecorderFilterType.K_SKINWHITEN));
        filters.add(new LiveFilter("K-柔肤", LiveRecorderFilterType.K_ILLUSION));
        filters.add(new LiveFilter("K-简单", LiveRecorderFilterType.K_SOFT_SHARPEN));
        filters.add(new LiveFilter("K-轻嫩", LiveRecorderFilterType.K_SOFT_EXT));
        filters.add(new LiveFilter("K-粉嫩", LiveRecorderFilterType.K_SMOOTH));
        filters.add(new LiveFilter("K-嫩肤", LiveRecorderFilterType.K_SOFT));

        filters.add(new LiveFilter("R-美颜", LiveRecorderFilterType.RRBEAUTY));
        filters.add(new LiveFilter("R-磨皮", LiveRecorderFilterType.RRDERMA));
        filters.add(new LiveFilter("R-美白", LiveRecorderFilterType.RRWHITE));
    }

    /**
     * Pairs a display name with the filter type it selects.
     */
    private static class LiveFilter {
        String mName;
        LiveRecorderFilterType type;

        LiveFilter(String filterName, LiveRecorderFilterType type) {
            mName = filterName;
            this.type = type;
        }

    }

    /**
     * A static nested class cannot reach the popup's fields implicitly, so it holds the popup to
     * read its context and selectedType.
     */
    private static class FilterListAdapter extends BaseAdapter {
        private LiveRecorderFilterSelectPW popupWindow;

        private FilterListAdapter(LiveRecorderFilterSelectPW popupWindow) {
            super();
            this.popupWindow = popupWindow;
        }

        /**
         * Static so that onItemClick can resolve a position without the adapter instance. A
         * position outside 0..size-1 makes ArrayList.get throw IndexOutOfBoundsException.
         */
        public static LiveFilter getFilter(int position) {
            return filters.get(position);
        }

        private class ViewHolder {
            TextView nameView;
            View divider;
        }

        @Override
        public int getCount() {
            return filters.size();
        }

        @Override
        public Object getItem(int position) {
            return getFilter(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A recycled row already carries its ViewHolder in its tag, so the lookups by id run
            // only for newly inflated rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(popupWindow.mContext)
                    .inflate(R.layout.live_recorder_filter_item, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                holder.divider = convertView.findViewById(R.id.divider);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            LiveFilter filter = getFilter(position);
            holder.nameView.setText(filter.mName);
            // The selected type gets one colour and every other entry gets the second colour. Each
            // call recomputes this, so a notifyDataSetChanged is enough to move the highlight.
            holder.nameView.setTextColor(Color.parseColor(filter.type == popupWindow.selectedType ? "#FFD800" : "#4DFFFFFF"));

            // Hides the divider after the final entry. With the eleven entries above, only
            // position 10 loses its divider.
            holder.divider.setVisibility(position ==  getCount() - 1 ? View.GONE : View.VISIBLE);

            return convertView;
        }
    }

    /**
     * Private, and no method shown here creates an instance. The width and height go straight to
     * PopupWindow.
     */
    private LiveRecorderFilterSelectPW(Context context, int width, int height) {
        super(width, height);
        selectedType = LiveRecorderFilterType.K_ILLUSION;
        mContext = context;
        View contentView = LayoutInflater.from(context).inflate(R.layout.live_recorder_filter_selector,
            null);
        setContentView(contentView);
        // Focusable and outside-touchable, together with a non-null background, let a tap outside
        // the popup dismiss it.
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable());

        filterList = (HListView) contentView.findViewById(R.id.filters);
        adapter = new FilterListAdapter(this);
        filterList.setAdapter(adapter);
        filterList.setOnItemClickListener(this);
    }

    public interface OnLiveFilterSelectListener {
        public void onFilterSelected();
    }

    private OnLiveFilterSelectListener selectListener;

    private void setSelectListener(OnLiveFilterSelectListener listener) {
        selectListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LiveFilter filter = FilterListAdapter.getFilter(position);
        // Skips the redraw when the user taps the entry that is already selected. The popup is
        // still dismissed either way.
        if (selectedType != filter.type) {
            selectedType = filter.type;
            adapter.notifyDataSetChanged();
        }
        dismiss();
    }
}
