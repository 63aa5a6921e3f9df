/*
 * Sectioned friend-list adapter built on BaseCommonFriendsListAdapter and SectionIndexer.
 * reloadItems replaces the display items, section ids, initials and the per-position name maps
 * from the data holder in one synchronized step, keeping the four collections consistent.
 * Separator rows show a letter plus a grid of that section's names from CommonFirstNameAdapter,
 * which the user can expand or collapse, and a tap on a name scrolls the list through
 * bindNameClick. The constructor installs a FriendOnscrollListener on the list, and
 * setScrollTracking switches that listener's behaviour.
 */
package com.meltavex.mobile.android.friends;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class CommonFriendListAdapter extends BaseCommonFriendsListAdapter implements SectionIndexer {
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_SEPARATOR = 2;
    public static final int TYPE_NAME_GRID = 3;
    public static final int TYPE_EXPAND = 4;

    protected List<FriendItem> items = new ArrayList<FriendItem>();
    public List<String> sectionIds = new ArrayList<String>();
    public List<String> initials = new ArrayList<String>();
    /**
     * Maps a list position to that section's names, which are keyed by Integer and kept in order.
     */
    private Map<Integer, Map<Integer, String>> groupedNames = new TreeMap<Integer, Map<Integer, String>>();

    /**
     * Must refer to the holder of the row passed to bindSeparator, because bindSeparator writes
     * through it.
     */
    protected ViewHolderSeprator separatorHolder;

    protected CommonFriendListLayoutHolder layoutHolder;
    protected CommonFriendListView listView;
    private FriendOnscrollListener scrollListener;

    public CommonFriendListDataHolder dataHolder;

    int expandedIndex = -1;

    public CommonFriendListAdapter(Activity context, CommonFriendListDataHolder dataHolder, CommonFriendListView listView,
            CommonFriendListLayoutHolder layoutHolder) {
        super(context);
        this.dataHolder = dataHolder;
        this.layoutHolder = layoutHolder;
        this.listView = listView;
        // The listener receives the list, this adapter, the data holder and the layout holder, and
        // it replaces any scroll listener already set on the list.
        this.scrollListener = new FriendOnscrollListener(listView, this, null, dataHolder, this.context, layoutHolder);
        this.listView.setOnScrollListener(scrollListener);
    }

    public Map<Integer, String> getNameMap(int postion) {
        // Keyed by list position; null when that position has no name map.
        return groupedNames.get(postion);
    }

    @Override
    public FriendItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    // 添加cell类型
    @Override
    public int getItemViewType(int position) {
        if (getItem(position) != null) {
            // Each item carries its own row type, so mixed row kinds can share the list.
            return getItem(position).itemType;
        } else {
            return TYPE_NORMAL;
        }
    }

    // 添加4中类型
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getPositionForSection(int section) {
        // Linear scan that returns the first item whose pinyinInitial equals the section character
        // code, or -1 when none does.
        for (int i = 0; i < getCount(); i++) {
            if (getItem(i).pinyinInitial == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    /**
     * Rows of a four-column grid, rounded up: 9 names give 9/4 = 2 with remainder 1, so 3 rows.
     */
    public int rowsFor(int count) {
        int div = (count % 4);
        int ans = count / 4;
        if (div != 0) {
            ans += 1;
        }
        return ans;
    }

    public Map<Integer, Map<Integer, String>> getGroupedNames() {
        return groupedNames;
    }

    /**
     * Synchronized with reloadItems so that a clear and a reload on this adapter never interleave.
     */
    public synchronized void clearItems() {
        items.clear();
        sectionIds.clear();
        initials.clear();
        groupedNames.clear();
        notifyDataSetChanged();
    }

    public synchronized void reloadItems() {
        items.clear();
        sectionIds.clear();
        initials.clear();
        groupedNames.clear();

        // All four collections are cleared and refilled before the single notify, so no refresh
        // sees them half-updated.
        items.addAll(dataHolder.getDisplayList());
        sectionIds.addAll(dataHolder.getSectionPositions());
        initials.addAll(dataHolder.getSectionTitles());
        groupedNames.putAll(dataHolder.getSectionMap());
        notifyDataSetChanged();
    }

    public boolean toggleExpand(int position, View titleRight, View convertView, CommonFirstNameAdapter nameAdapter,  boolean isOpen) {
        boolean expandUp = isOpen;
        Map<Integer, String> nameMap = getNameMap(position);
        // Only maps with more than 4 names, that is more than one grid row, toggle; otherwise the
        // state passed in comes back unchanged.
        if (nameMap != null && nameMap.size() > 4) {
            expandUp = setExpanded(isOpen, titleRight, convertView, rowsFor(nameMap.size()));
            nameAdapter.notifyDataSetChanged();
        }
        return expandUp;
    }

    public void setScrollTracking(boolean isUse) {
        scrollListener.setSuperScrollEnabled(isUse);
    }

    public void bindNameClick(final CommonFirstNameAdapter.NameViewHolder holder, final int section) {
        holder.gridItemLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Methods.logInfo("", "--on click name " + section);
                Methods.logStatistics("10130");
                // The name key plus the header count, minus one: key 5 with one header gives row
                // 5.
                int itemPos = section + listView.getHeaderViewsCount() - 1;
                //from Overlay header
                if (sectionIds.contains((section - 1) + "")) {
                    listView.setSelection(itemPos);
                    setExpanded(true, layoutHolder.titleRightLayout, layoutHolder.titleLayout, 0);
                } else {//from top
                    int y = layoutHolder.titleLayout.getHeight();
                    // The title layout reports height 0 before it is laid out, so the fixed line
                    // height is used instead.
                    if (y == 0) {
                        y = CommonFriendListLayoutHolder.TITLE_LINE_HEIGHT;
                    }
                    listView.setSelectionFromTop(itemPos + 1, y);
                    Methods.logInfo("", "--from top y==" + y);
                }
                // A one-pixel scroll makes the list report a scroll after the jump.
                listView.smoothScrollBy(1, 0);
                layoutHolder.headerLayoutParams.setMargins(0, 0, 0, 0);
            }
        });
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    protected void bindSeparator(View convertView, int position) {
        char key = getItem(position).pinyinInitial;
        separatorHolder.titleText.setText(String.valueOf(key));
        Map<Integer, String> nameMap = getNameMap(position);

        // An empty or missing map detaches the grid adapter and the click listener, so a recycled
        // row does not keep stale names.
        if (nameMap == null || nameMap.size() == 0) {
            separatorHolder.gridView.setAdapter(null);
            separatorHolder.titleRightLayout.setOnClickListener(null);
            return;
        }
        // Every bind starts collapsed, which resets any expansion left on a recycled row.
        setExpanded(true, separatorHolder.titleRightLayout, convertView, nameMap.size());
        // Up to 4 names fill a single row, so the expand icon is hidden.
        if (nameMap.size() <= 4) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            separatorHolder.gridView.setLayoutParams(params);
            separatorHolder.openIcon.setVisibility(View.INVISIBLE);
        } else {
            separatorHolder.openIcon.setVisibility(View.VISIBLE);
        }
        final CommonFirstNameAdapter nameAdapter = new CommonFirstNameAdapter(context, this);
        nameAdapter.setSections(nameMap);
        separatorHolder.gridView.setAdapter(nameAdapter);
        separatorHolder.titleRightLayout.setOnClickListener(new View.OnClickListener() {
            // The state belongs to this listener and starts false; each click stores what
            // toggleExpand returns.
            boolean expandUp = false;

            @Override
            public void onClick(View v) {
                expandUp = toggleExpand(position, v, convertView, nameAdapter, expandUp);
            }
        });
    }

    /**
     * isOpen=true sets the grid to MATCH_PARENT with the open icon and returns false; isOpen=false
     * sets the grid height to TITLE_LINE_HEIGHT times the row count, shows the close icon and
     * returns true, so feeding the result back alternates the two states. convertView must contain
     * the grid and open-icon ids.
     */
    public boolean setExpanded(boolean isOpen, View titleRight, View convertView, int visibleLineCount) {
        boolean expandUp;
        if (isOpen) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.weight = 1;
            convertView.findViewById(R.id.grid).setLayoutParams(params);
            titleRight.setBackgroundResource(0);
            ImageView openIcon = (ImageView) convertView.findViewById(R.id.friend_item_open_icon);
            openIcon.setImageResource(R.drawable.v5_0_1_friend_item_open_icon);
            expandUp = false;
        } else {
            int height = CommonFriendListLayoutHolder.TITLE_LINE_HEIGHT *visibleLineCount;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, height);
            params.weight = 1;
            convertView.findViewById(R.id.grid).setLayoutParams(params);
            ImageView openIcon = (ImageView) convertView.findViewById(R.id.friend_item_open_icon);
            openIcon.setImageResource(R.drawable.v5_0_1_friend_item_close_icon);
            expandUp = true;
        }
        return expandUp;
    }

    /**
     * Looks up the same grid and open-icon ids that setExpanded finds again in the row.
     */
    public class ViewHolderSeprator {
        TextView titleText;
        ImageView openIcon;
        GridView gridView;
        LinearLayout titleRightLayout;

        public void bindViews(View myView) {
            titleText = (TextView) myView.findViewById(R.id.textSeparator);
            openIcon = (ImageView) myView.findViewById(R.id.friend_item_open_icon);
            gridView = (GridView) myView.findViewById(R.id.grid);
            titleRightLayout = (LinearLayout) myView.findViewById(R.id.title_right_layout);
        }


    }

}
