/*
 * Keeps the friend list's floating overlays in step with scrolling. onScroll records the first
 * visible item on the list and decides whether the name strip, listContainer, may show. It then
 * asks the list view to update its group header and its floating header. updateSectionHeader finds
 * the separator section that contains a position, loads that section's offset-to-name map into the
 * name grid adapter, sets the section label and wires the separator tap to toggle the grid. It
 * reads the adapter's indexKeys and indexLabels by the same index, so the two lists must stay
 * parallel.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.ui.ExpandableListViewScrollListener;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.android.view.ScrollOverExpandableListView;

import java.util.List;
import java.util.Map;

public class ExpandableFriendOnscrollListener extends ExpandableListViewScrollListener{
    ExpandableFriendsListAdapter friendsAdapter;
    ExpandableFriendsListLayoutHolder layoutHolder;
    /**
     * Each tap passes this flag to toggleNameGrid and stores the value it returns.
     */
    boolean pending = false;
    private ExpandableFriendsDataHolder friendsData;
    private ScrollOverExpandableListView listView;
    /**
     * -1 means no section has been shown yet, so the first section found always resets the grid.
     */
    private int lastGroupId = -1;
    int lastOffset = 0;
    
    public ExpandableFriendOnscrollListener(ScrollOverExpandableListView mListView,
            ExpandableFriendsListAdapter adapter, LoadMoreViewItem addMore,
            ExpandableFriendsDataHolder friendsData, Context context,
            ExpandableFriendsListLayoutHolder friendListLayout) {
        super(adapter);
        friendsAdapter = adapter;
        layoutHolder = friendListLayout;

        this.friendsData = friendsData;
        listView = mListView;
    }
    
    public void updateSectionHeader(int firstVisibleItem, int visibleItemCount,
            int totalItemCount, int sourceFristItem) {
        int firstpos = 0;//标志Key的index
        List<String> separatorKey = friendsAdapter.indexKeys;// <id,偏移量>
        List<String> separatorLabels = friendsAdapter.indexLabels;

        int sectionGroupId = -1;// 拿到当前区块的ID
        // Keys are section start offsets kept as strings: with ["0","15","40"], position 20
        // matches index 1 because 15 <= 20 < 40, and the section id becomes 15. The last key has
        // no end, so it matches any position at or past it, and empty strings are skipped.
        for (int index = 0; index < separatorKey.size(); ++index) {
            if (index < separatorKey.size() - 1) {
               
               
                int i = Math.min(index + 1,separatorKey.size());
                String start = separatorKey.get(index);//偏移量
                String end = separatorKey.get(i);
                
                if(!TextUtils.isEmpty(start)){
                if (firstVisibleItem >= Integer.parseInt(start)) {
                    if(!TextUtils.isEmpty(end)){
                    if (firstVisibleItem < Integer.parseInt(end)) {
                        firstpos = index;
                        sectionGroupId = Integer
                                .parseInt(separatorKey.get(index));
                        break;
                    }
                }}
                
            }
            }else {
                String a = separatorKey.get(index);
                if(!TextUtils.isEmpty(a)){
                if (firstVisibleItem >= Integer
                        .parseInt(separatorKey.get(index))) {
                    sectionGroupId = Integer.parseInt(separatorKey.get(index));
                    firstpos = index;
                }
            }
            }
        }
        // With no keys or no matching section, nothing is updated.
        if(separatorKey.size()==0){
            return;
        }
        if(sectionGroupId==-1){
            return;
        }//如果没有
        Map<Integer, Map<Integer, String>> separatorData = friendsData.getSeparatorMap();

        if (separatorData == null || separatorData.size() == 0) {
            return;
        }
        // The outer map is keyed by section start offset and the inner one maps offset to name; a
        // null result makes setData keep its previous data.
        Map<Integer, String> nameIndexer = separatorData.get(sectionGroupId);//nameIndexer拿K,V<偏移量,实际的Name>
        layoutHolder.firstNameAdapter.setData(nameIndexer);
        // Labels are read at the matching key's index.
        layoutHolder.firstNameView.setText(separatorLabels.get(firstpos));
        if (nameIndexer!=null&&nameIndexer.size() != 0) {
            // With four or fewer names the grid gets weight 1 and the arrow is hidden; with more
            // names the arrow is shown.
            if (nameIndexer.size() <= 4) {
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                param.weight = 1.0f;
                layoutHolder.gridView.setLayoutParams(param);
                layoutHolder.arrowIcon.setVisibility(View.INVISIBLE);
            } else {
                layoutHolder.arrowIcon.setVisibility(View.VISIBLE);
                layoutHolder.arrowIcon.postInvalidate();
            }
            // Final copies let the tap handler toggle the section that was current when it was
            // bound.
            final int clickGroupId = sectionGroupId;
            final View listContainer = layoutHolder.listContainer;
            final ExpandableFirstNameAdapter firstNameAdapter = layoutHolder.firstNameAdapter;
            layoutHolder.separatorLayout
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            pending = friendsAdapter.toggleNameGrid(clickGroupId, v, listContainer,firstNameAdapter,pending);
                        }
                    });
            // The grid is reset only when the section changes, so scrolling within one section
            // keeps its state.
            if (sectionGroupId != lastGroupId) {
                lastGroupId = sectionGroupId;
                friendsAdapter.setGridExpanded(true, layoutHolder.separatorLayout, listContainer, 0);

            }
            // setData does not notify, so this call redraws the grid; it runs only when the
            // section has names.
            layoutHolder.firstNameAdapter.notifyDataSetChanged();
        }

    }
  
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Stores the raw first visible index on the list before any adjustment.
        if (view instanceof ScrollOverExpandableListView) {
            ((ScrollOverExpandableListView) view)
                    .setFirstItemIndex(firstVisibleItem);
        }

        // When the adapter's isVisible flag is already set, the strip margin returns to
        // GROUP_TITLE_HEIGHT and lastSelectedIndex to 0. The flag is then set, so this reset
        // repeats on each later scroll unless other code clears it.
        if (friendsAdapter.isVisible) {
            layoutHolder.headerParams.setMargins(0,
                    CommonFriendListLayoutHolder.GROUP_TITLE_HEIGHT, 0, 0);
            friendsAdapter.lastSelectedIndex = 0;
        }
        friendsAdapter.isVisible = true;
        
        // Lowered by one for the checks below and raised again when passed on, so the strip can
        // show only from raw position 2 onward.
        firstVisibleItem -= 1;
        if (firstVisibleItem > 0 && layoutHolder.listContainer.getVisibility() == View.GONE) {
            layoutHolder.listContainer.setVisibility(View.VISIBLE);
            layoutHolder.listContainer.invalidate();
        }
        // A list state of 1 hides the strip whatever the position.
        if (listView.getCurState()==1) {
           
            layoutHolder.listContainer.setVisibility(View.GONE);
        }
        // The calls after this check cast listView to ExpandableFriendListView and pass the raw
        // position, group header first and floating header second.
        if(firstVisibleItem<=0){
            layoutHolder.listContainer.setVisibility(View.GONE);
        }
        ((ExpandableFriendListView) listView)
                .updateGroupHeader(firstVisibleItem+1);
        ((ExpandableFriendListView) listView)
                .updateFloatingHeader(firstVisibleItem+1);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Scroll state changes are left to the base listener.
        super.onScrollStateChanged(view, scrollState);
        
    }
    
}
