/*
 * Scroll listener for two friend-list layouts, chosen by the constructor: a ContactListView with a
 * first-letter panel, or a CommonFriendListView backed by a CommonFriendListAdapter. onScroll
 * first checks superScrollEnabled and, when it is set, leaves everything to
 * ListViewScrollListener. Otherwise it runs contact mode, or the common path, which shows or hides
 * the title bar, refreshes it through updateSectionHeader and moves the pinned header to the first
 * visible title row. lastSectionIndex and expanded carry section state between scroll events and
 * title clicks. Starting a fling or a touch scroll hides the soft keyboard.
 */
package com.meltavex.mobile.android.friends;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.chat.ChatContactData;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.android.view.ScrollOverListView;

import java.util.List;
import java.util.Map;

/**
 * 好友列表滚动时同步分组标题栏及固定分组头。
 */
public class FriendOnscrollListener extends ListViewScrollListener {

    BaseAdapter adapter;
    CommonFriendListLayoutHolder layoutHolder;
    private ScrollOverListView listView;
    /**
     * The expanded state of the section title; the title click listener stores here the value
     * returned by toggleExpand.
     */
    boolean expanded = false;
    /**
     * Starts at -1 so that the first section found counts as a change and is expanded once.
     */
    private int lastSectionIndex = -1;
    int lastPosition = 0;

    /**
     * When true, onScroll defers entirely to ListViewScrollListener and skips all section
     * handling.
     */
    private boolean superScrollEnabled = false;

    private CommonFriendListDataHolder dataHolder;

    /** 旧版通讯录列表(ContactAdapter)用的三项；其余字段这时为空 */
    private ContactListView contactListView;
    private ChatContactData contactData;
    private BaseFriendListLayout contactLayout;

    /**
     * 通讯录列表(ContactListView)：滚动时把固定的首字母栏推到下一个分组标题之上
     */
    public FriendOnscrollListener(ContactListView listView, BaseAdapter adapter,
                                  ChatContactData data, BaseFriendListLayout layout) {
        super(adapter);
        this.adapter = adapter;
        this.listView = listView;
        this.contactListView = listView;
        this.contactData = data;
        // layoutHolder and dataHolder stay null in this mode, which is why onScroll and
        // hideKeyboard test contactListView or contactLayout before touching them.
        this.contactLayout = layout;
    }

    /**
     * 分组标题行(ContactAdapter的类型1)里离顶部最近的一个成为currentPosition，首字母栏随它上移。
     * 搜索时或还在列表头部时不显示首字母栏。
     */
    private void onContactScroll(int firstVisibleItem, int visibleItemCount) {
        contactListView.setFirstItemIndex(firstVisibleItem);
        // position counts from the first data row; a negative value means header rows are still at
        // the top.
        int position = firstVisibleItem - contactListView.getHeaderViewsCount();
        if (visibleItemCount == 0 || position < 0 || contactData.isFiltering()
                || contactListView.getCurState() == 1) {
            contactLayout.firstNamePanel.setVisibility(View.GONE);
            return;
        }
        contactLayout.firstNamePanel.setVisibility(View.VISIBLE);
        contactListView.currentPosition = -1;
        // The scan starts at i = 1 and skips the top row, so currentPosition is the next title row
        // below it, or -1. Example: firstVisibleItem 5 with a title row at 7 gives currentPosition
        // 7.
        for (int i = 1; i < visibleItemCount; i++) {
            if (contactListView.getAdapter().getItemViewType(firstVisibleItem + i) == 1) {
                contactListView.currentPosition = firstVisibleItem + i;
                break;
            }
        }
        contactListView.updateHeaderOffset(contactListView);
        contactLayout.firstNamePanel.requestLayout();
    }

    /**
     * The list passed here must be a CommonFriendListView and the adapter a
     * CommonFriendListAdapter, because onScroll and updateSectionHeader cast to both.
     */
    public FriendOnscrollListener(ScrollOverListView mListView, BaseAdapter adapter,
                                  LoadMoreViewItem addMore, CommonFriendListDataHolder mChatContactData,
                                  Context context, CommonFriendListLayoutHolder baseFriendListLayout){
        super(adapter);
        this.adapter = adapter;
        this.layoutHolder =baseFriendListLayout;
        this.dataHolder=mChatContactData;
        this.listView = mListView;
    }

    public void updateSectionHeader(int firstVisibleItem,int visibleItemCount,int totalItemCount,int sourceFristItem) {
        // sectionIds holds the start position of each section as a decimal string; the search
        // below assumes they are ascending.
        final List<String> sectionIds = ((CommonFriendListAdapter)adapter).sectionIds;
        // Finds the index whose range, from its start up to the next start, contains
        // firstVisibleItem; the last section is open-ended. Example: with sectionIds "0", "3",
        // "10", firstVisibleItem 5 gives index 1 and section 3, and 12 gives index 2 and section
        // 10.
        int index = 0;
        int section=-1;
        // 查找首个可见项所在的分组
        for(;index<sectionIds.size();index++){
            if(      index<sectionIds.size()-1&&
                    !TextUtils.isEmpty(sectionIds.get(index))
                    &&firstVisibleItem>=Integer.parseInt(sectionIds.get(index))
                &&!TextUtils.isEmpty(sectionIds.get(Math.min(index + 1, sectionIds.size())))
                &&firstVisibleItem<Integer.parseInt(sectionIds.get(Math.min(index+1, sectionIds.size())))
                    ){
                section=Integer.parseInt(sectionIds.get(index));
                break;
            }else if(index == sectionIds.size()-1 &&
                    !TextUtils.isEmpty(sectionIds.get(index)) && firstVisibleItem>=Integer.parseInt(sectionIds.get(index))){
                section = Integer.parseInt(sectionIds.get(index));
                break;
            }
        }
        if (sectionIds.size() == 0) {
            return;
        }
        if (section == -1) {
            return;
        }

        final Map<Integer, Map<Integer, String>> groupNames = ((CommonFriendListAdapter)adapter).getGroupedNames();
        if (groupNames == null || groupNames.size() == 0) {
            return;
        }
        // Group members are keyed by the section's start position, not by its index.
        final Map<Integer, String> groupMembers = groupNames.get(section);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1;
        layoutHolder.gridView.setLayoutParams(params);
        final View titleView =layoutHolder.titleLayout;
        // This local shadows the adapter field, so the list adapter is reached through
        // this.adapter below.
        final CommonFirstNameAdapter adapter = layoutHolder.firstNameAdapter;
        adapter.setSections(groupMembers);
        // When getGroupType() is 0 the initials list is read one slot ahead of index; otherwise it
        // is read at index.
        if (dataHolder.getGroupType() == 0) {
            layoutHolder.separatorText.setText(((CommonFriendListAdapter)this.adapter).initials.get(index+1));
        } else {
            layoutHolder.separatorText.setText(((CommonFriendListAdapter)this.adapter).initials.get(index));
        }
        final int a1 = section;
        // The listener is installed before the empty-members check, so the title still toggles
        // even when the section has no members.
        layoutHolder.titleRightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = ((CommonFriendListAdapter)FriendOnscrollListener.this.adapter).toggleExpand(a1, v, titleView, adapter, expanded);
            }
        });
        if(groupMembers == null || groupMembers.size() == 0){
            return;
        }
        // The open icon appears only when the section has more than 4 members.
        if(groupMembers.size()<=4){
            layoutHolder.openIcon.setVisibility(View.INVISIBLE);
        }else{
            layoutHolder.openIcon.setVisibility(View.VISIBLE);
            layoutHolder.openIcon.postInvalidate();
        }
        // A newly reached section is expanded once; scrolling within the same section leaves the
        // current expand state alone.
        if (section != lastSectionIndex) {
            lastSectionIndex = section;
            ((CommonFriendListAdapter)this.adapter).setExpanded(true, layoutHolder.titleRightLayout, titleView, 0);
        }
        layoutHolder.firstNameAdapter.notifyDataSetChanged();;
    }

    //隐藏软键盘
    public void hideKeyboard(){
        Methods.logInfo("","---execute all friends hidekeyboard");
        // Contact mode must be tested first because layoutHolder is null there; each mode prefers
        // its search field over the selected-items field.
        if (contactLayout != null) {
            if (contactLayout.getSearchEditText() != null) {
                Methods.hideSoftInput(contactLayout.getSearchEditText());
            } else if (contactLayout.getSelectedEditText() != null) {
                Methods.hideSoftInput(contactLayout.getSelectedEditText());
            }
        } else if(layoutHolder.searchEditText!=null) {
            Methods.hideSoftInput(layoutHolder.searchEditText);
        }else if (layoutHolder.selectedEditText != null){
            Methods.hideSoftInput(layoutHolder.selectedEditText);
        }
    }

    public boolean getSuperScrollEnabled() {
        return this.superScrollEnabled;
    }

    public void setSuperScrollEnabled(boolean isUserSuperScrollListene) {
        this.superScrollEnabled=isUserSuperScrollListene;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (getSuperScrollEnabled()) {
            super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            return;
        }

        if (contactListView != null) {
            onContactScroll(firstVisibleItem, visibleItemCount);
            return;
        }

        if(view instanceof ScrollOverListView){
            ((ScrollOverListView)view).setFirstItemIndex(firstVisibleItem);
        }

        if (this.adapter.getCount() == 0) {
            Log.d("newfriend", "onScroll mListView.getAdapter().getCount() == 0");
            layoutHolder.titleLayout.setVisibility(View.GONE);
            return;
        }

        // position is 1-based from the first data row. Example: with one header and
        // firstVisibleItem 1, position is 1, the title bar shows and updateSectionHeader gets 0;
        // with firstVisibleItem 0 the bar is hidden and the method returns before any section
        // work.
        int position = firstVisibleItem - this.listView.getHeaderViewsCount() + 1;

        if (position > 0) {
            if (layoutHolder.titleLayout.getVisibility() == View.GONE) {
                layoutHolder.titleLayout.setVisibility(View.VISIBLE);
                layoutHolder.titleLayout.invalidate();
            }
        } else if (visibleItemCount != 0){
            layoutHolder.titleLayout.setVisibility(View.GONE);
        }

        //if searching, remove title
        if (this.dataHolder.isSearching() || this.listView.getCurState() == 1) {
            // Searching, or a list in state 1, keeps the title bar hidden even past the headers.
            layoutHolder.titleLayout.setVisibility(View.GONE);
        }

        if (position<=0) {
            layoutHolder.titleLayout.setVisibility(View.GONE);
        }

        if (visibleItemCount == 0)
            return;

        position = position - 1;

        if (position < 0) {
            return;
        }

        // 分组指示分割栏滚动。
        updateSectionHeader(position,visibleItemCount,totalItemCount,firstVisibleItem);

        // 找到第一个可见的分组标题项，作为固定分组头的位置
        boolean needUpdate = false;
        // Unlike contact mode, the scan includes the top row, so a title row at firstVisibleItem
        // becomes pinnedPosition. -1 is written when no title row is visible, and
        // updatePinnedHeader runs on every scroll event.
        for (int i = 0; i < visibleItemCount; i++) {
            ScrollOverListView listView = this.listView;

            final int itemViewType = listView.getAdapter().getItemViewType(firstVisibleItem + i);
            if (1 == itemViewType) {
                needUpdate = true;
                ((CommonFriendListView) this.listView).pinnedPosition = firstVisibleItem+i;
                break;
            }
        }

	    if (!needUpdate)	{
		    ((CommonFriendListView)this.listView).pinnedPosition = -1;
	    }
        ScrollOverListView scrollListView = this.listView;
        CommonFriendListView friendListView = (CommonFriendListView)scrollListView;
        friendListView.updatePinnedHeader((CommonFriendListView)scrollListView);

    }



    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // Only the start of a drag or a fling hides the keyboard; returning to idle does not.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING ||
                scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            hideKeyboard();
        }
    }

}
