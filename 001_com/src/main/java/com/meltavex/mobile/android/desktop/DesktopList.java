/*
 * Builds the grouped desktop navigation list and keeps it current. The constructor reads titles
 * from resources and creates one header per header title. It fills a first group of five rows, a
 * second of four, and a settings group from the menu titles, then hands headers and groups to the
 * list view and expands every group. addAppSections later inserts app groups taken from a
 * MultiListsHolder. The badge setters change counts on rows kept in fields, and a package
 * broadcast receiver redraws the adapter when packages are added, removed or changed.
 */
package com.meltavex.mobile.android.desktop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.widget.ListView;
import androidx.fragment.app.FragmentManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.chat.ChatCowItemHolder;
import com.meltavex.mobile.android.chat.ChatSessionContentFragment;
import com.meltavex.mobile.android.friends.AllFriendsContentFragment;
import com.meltavex.mobile.android.friends.PageContentFragment;
import com.meltavex.mobile.android.hotshare.HotShareFragment;
import com.meltavex.mobile.android.news.NewsFragment;
import com.meltavex.mobile.android.newsfeed.NewsfeedContentFragment;
import com.meltavex.mobile.android.places.PlacesFragment;
import com.meltavex.mobile.android.search.SearchFriendFragment;
import com.meltavex.mobile.android.service.uapp.AppHolder;
import com.meltavex.mobile.android.service.uapp.AppListHolder;
import com.meltavex.mobile.android.service.uapp.MultiListsHolder;
import com.meltavex.mobile.android.ui.SettingView;
import com.meltavex.mobile.android.ui.base.BaseListAdapter;
import com.meltavex.mobile.android.ui.base.BaseListFrame;
import com.meltavex.mobile.android.ui.base.BaseListViewGroup;
import com.meltavex.mobile.android.ui.base.CowHead;
import com.meltavex.mobile.android.ui.base.CowHeadHolder;
import com.meltavex.mobile.android.ui.base.CowItemHolder;
import com.meltavex.mobile.android.ui.base.FragmentCowItemHolder;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.webview.AppWebViewFragment;

import java.util.ArrayList;
import java.util.List;

public class DesktopList extends BaseListFrame {
    private static final String TAG2 = "DesktopList";
    /**
     * These are static, so each new DesktopList overwrites them for all code that reads them; the
     * settings click handler compares row titles with menuTitles.
     */
    public static String[] itemTitles;
    public static String[] menuTitles;

    private String[] moreLabels;

    /**
     * Holds one list of row holders per group; group i pairs with header i in headerGroups, so
     * both lists are always changed at the same index.
     */
    private List itemGroups;
    private List headerGroups;

    /**
     * These rows are kept so the badge setters can change their counts without searching the
     * groups.
     */
    private CowItemHolder newsHolder;
    private CowItemHolder chatHolder;
    private CowItemHolder placesHolder;

    /** Told when an app row of the list is tapped. */
    public interface OnAppItemClickListener {
        void onAppItemClick(AppHolder holder);
    }

    OnAppItemClickListener onAppItemClickListener;

    private DesktopListBuilder builder = new DesktopListBuilder(this);

    BaseListAdapter adapter;

    DesktopActivity activity;
    MyAppsSubList myAppsSubList;

    public DesktopList(Context context) {
        this(context, null, 0);
    }

    public DesktopList(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DesktopList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // add action protocal
        IntentFilter packageFilter = new IntentFilter();
        packageFilter.addAction("android.intent.action.PACKAGE_ADDED");
        packageFilter.addAction("android.intent.action.PACKAGE_REMOVED");
        packageFilter.addAction("android.intent.action.PACKAGE_CHANGED");
        packageFilter.addDataScheme("package");// dataurl:pacakge:xxxxxx
        // The receiver is registered on the context passed in and redraws the list through the
        // adapter on each package broadcast.
        context.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				adapter.notifyChanged();
			}
		},packageFilter);
        Resources resources = getResources();
        // The context must be a DesktopActivity, or this cast throws ClassCastException.
        activity = (DesktopActivity) context;
        myAppsSubList = new MyAppsSubList(activity);

        ((ImageView) myAppsSubList.findViewById(R.id.close_bottom))
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The close button on the more-apps panel hides the switcher.
                        activity.hideSwitcher();
                    }
                });
        FragmentManager fm = activity.getDesktopFragmentManager();

        String[] headers = resources.getStringArray(R.array.list_header_titles);
        itemTitles = resources.getStringArray(R.array.list_item_titles);
        menuTitles = resources.getStringArray(R.array.list_menu_titles);
        moreLabels = resources.getStringArray(R.array.list_more_labels);

        itemGroups = new ArrayList();
        headerGroups = new ArrayList();
        // 填充headerGroup的头
        for (int i = 0; i < headers.length; i++) {
            CowHeadHolder headHolder = new CowHeadHolder();
            headHolder.title = headers[i];
            headHolder.head = CowHead.create(context, headers[i]);
            headerGroups.add(headHolder);
        }
        // itemTitles must have at least ten entries, since rows below read indexes 0 to 6, 8 and
        // 9.
        int length = itemTitles.length;
        // 第0组，FragmentCowItemHolder就是点一个下拉fragmnet
        List itemList = new ArrayList(length);
        CowItemHolder holder = new FragmentCowItemHolder(activity, fm,
                itemTitles[0], NewsfeedContentFragment.class);
        holder.icon = getResources().getDrawable(R.drawable.desktop_item_newsfeed_icon);
        // The newsfeed row starts out as the selected row.
        holder.selected = true;
        itemList.add(holder);

        holder = new FragmentCowItemHolder(activity, fm, itemTitles[1],
                NewsFragment.class);
        holder.icon = getResources().getDrawable(R.drawable.desktop_item_news_icon);
        newsHolder = holder;
        itemList.add(newsHolder);
        // The chat row uses its own holder type and is stored for setChatBadge.
        holder = new ChatCowItemHolder(activity, fm, itemTitles[2],
                ChatSessionContentFragment.class);
        holder.icon = getResources().getDrawable(R.drawable.desktop_item_chat_icon);
        chatHolder = holder;
        itemList.add(chatHolder);
        holder = new FragmentCowItemHolder(activity, fm, itemTitles[3],
                AllFriendsContentFragment.class);
        holder.icon = getResources().getDrawable(R.drawable.desktop_item_friends_icon);
        itemList.add(holder);
        holder = new FragmentCowItemHolder(activity, fm, itemTitles[4],
                SearchFriendFragment.class);
        holder.icon = getResources().getDrawable(R.drawable.desktop_item_search_icon);
        itemList.add(holder);

        // 第1组
        List itemList2 = new ArrayList(length);
        holder = new FragmentCowItemHolder(activity, fm, itemTitles[5],
                PlacesFragment.class);
        holder.icon = getResources().getDrawable(R.drawable.desktop_item_places_icon);
        placesHolder = holder;
        itemList2.add(placesHolder);
        holder = new FragmentCowItemHolder(activity, fm, itemTitles[6],
                PageContentFragment.class);
        holder.icon = getResources().getDrawable(R.drawable.desktop_item_page_icon);
        itemList2.add(holder);

        holder = new FragmentCowItemHolder(activity, fm, itemTitles[8],
                HotShareFragment.class);
        holder.icon = getResources()
        		.getDrawable(R.drawable.desktop_item_hotshare_icon);
        itemList2.add(holder);
        holder = new FragmentCowItemHolder(activity, fm, itemTitles[9],
                AppWebViewFragment.class);
        holder.icon = getResources().getDrawable(R.drawable.desktop_item_app_icon);
        itemList2.add(holder);

        itemGroups.add(itemList);
        itemGroups.add(itemList2);

        length = menuTitles.length;
        List settingList = new ArrayList(length);
        // Each settings row gets its own listener, but every listener decides by comparing the
        // tapped row's title, read from the view tag, with the first two menu titles: the first
        // opens SettingView and the second shows dialog 1. menuTitles needs at least two entries
        // for the icon lines below.
        for (int i = 0; i < length; i++) {
            holder = new CowItemHolder();
            holder.title = menuTitles[i];
            holder.clickListener = new OnClickListener() {

                @Override
                public void onClick(View v) {
                    CowItemHolder holder = (CowItemHolder) v.getTag();
                    if (holder != null) {
                        if (holder.title.equals(menuTitles[0])) {
                        	Methods.logAction("10124");
                            Intent intent = new Intent(activity,
                                    SettingView.class);
                            context.startActivity(intent);
                        } else if (holder.title.equals(menuTitles[1])) {
                        	Methods.logAction("10127");
                            activity.showDialog(1);
                        }
                    }
                }
            };
            settingList.add(holder);
        }

        ((CowItemHolder) settingList.get(0)).icon = getResources().getDrawable(
                R.drawable.desktop_item_setting_icon);
        ((CowItemHolder) settingList.get(1)).icon = getResources().getDrawable(
                R.drawable.desktop_item_exit_icon);
        // Settings is added last, so it stays group 2 until addAppSections inserts groups before
        // it.
        itemGroups.add(settingList);

        listView.setCowListAdapter(headerGroups, itemGroups);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

        adapter = listView.getCowAdapter();
        int groupCount = headerGroups.size();
        // Expands as many groups as there are headers, so the header and group counts must agree.
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }
    }

    /**
     * Shared by all app rows: it clears the active row, then passes the tapped row's AppHolder,
     * taken from the view tag, to the listener. The tag must be an AppCowItemHolder.
     */
    private OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            adapter.clearActiveItem();
            if (onAppItemClickListener != null) {
                AppHolder holder = ((AppCowItemHolder) v.getTag()).appHolder;
                onAppItemClickListener.onAppItemClick(holder);
            }
        }
    };

    private void rebuild() {
        builder.sync();
    }

    public final void refresh() {
        adapter.clearActiveItem();
    }

    /**
     * Stores the count on the kept chat row and has the adapter redraw; the news and places
     * setters below work the same way.
     */
    final void setChatBadge(int count) {
        chatHolder.count = count;
        adapter.notifyChanged();
    }

    /**
     * Ignores a null holder. Otherwise lists needs at least two entries: index 1 feeds the more
     * section when its type is 2, and index 0 feeds the advance section when its type is 1. A
     * section with no apps is skipped.
     */
    final void addAppSections(MultiListsHolder holder) {
        if (holder == null) {
            return;
        }

        /*
         * more
         */
        if (holder.lists.get(1).type == 2
                && holder.lists.get(1).apps.size() != 0) {
            List<AppHolder> appList = holder.lists.get(1).apps;
            List ll = new ArrayList();
            for (AppHolder appHolder : appList) {
                AppCowItemHolder mai = new AppCowItemHolder();
                //将appHolder转换成cowItemholder
                mai.setAppHolder(appHolder);
                mai.clickListener = itemClickListener;
                mai.title = appHolder.name;
                ll.add(mai);
            }
            
            // Only the first three apps show inline. With 5 apps the group holds apps 0 to 2 plus
            // a more row, and all 5 go to myAppsSubList. The sublist view is copied into its own
            // list.
            List sublist = ll.subList(0, Math.min(3, ll.size()));
            List cil = new ArrayList(sublist.size());
            for (AppCowItemHolder cih : (List<AppCowItemHolder>) sublist) {
                cil.add(cih);
            }
            if (appList.size() > 3) {
                CowItemHolder moreHolder = new CowItemHolder();
                moreHolder.title = moreLabels[0];
                moreHolder.clickListener = new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.addSwitcherView(myAppsSubList);
                    }
                };
                cil.add(moreHolder);
            }
            // Inserting at index 2 puts this group just before settings; its header goes to the
            // same index below.
            itemGroups.add(2, cil);
            myAppsSubList.setData(ll);

            CowHeadHolder chh = new CowHeadHolder();
            chh.title = holder.lists.get(1).title;
            chh.head = CowHead.create(getContext(), chh.title);
            headerGroups.add(2, chh);

        }
        /*
         * advance
         */
        if (holder.lists.get(0).type == 1
                && holder.lists.get(0).apps.size() != 0) {
            List<AppHolder> advanceAppList = holder.lists.get(0).apps;
            List ll = new ArrayList();
            for (AppHolder appHolder : advanceAppList) {
                CowItemHolder mai = new AppCowItemHolder();
                mai.clickListener = itemClickListener;
                ((AppCowItemHolder) mai).setAppHolder(appHolder);
                ll.add(mai);
            }
            // This group is also inserted at index 2, so with both sections the order is the two
            // fixed groups, advance, more, then settings. Each call inserts again, and no earlier
            // app group is removed here.
            itemGroups.add(2, ll);

            CowHeadHolder chh = new CowHeadHolder();
            chh.title = holder.lists.get(0).title;
            chh.head = CowHead.create(getContext(), chh.title);
            headerGroups.add(2, chh);

        }
        // After the group structure changes, the adapter is invalidated and every group, old and
        // new, is expanded again.
        adapter.notifyInvalidated();

        int groupCount = headerGroups.size();
        for (int i = 0; i < groupCount; i++) {
            listView.expandGroup(i);
        }

    }

    public final BaseListViewGroup getListViewGroup() {
        return listView;
    }

    final void setNewsBadge(int count) {
        newsHolder.count = count;
        adapter.notifyChanged();
    }

    public final MyAppsSubList getMyAppsSubList() {
        return myAppsSubList;
    }

    final void setPlacesBadge(int count) {
        placesHolder.count = count;
        adapter.notifyChanged();
    }

    @Override
    protected void onAttachedToWindow() {
        builder.sync();
    }

    public void setOnAppItemClickListener(OnAppItemClickListener listener) {
        onAppItemClickListener = listener;
    }
}
