/*
 * Backs a ListView of friend requests: it holds the request items, inflates or recycles one row
 * per item, and binds name, mutual-friend count, remark, status buttons, check box and avatar to
 * each row. setChoiceMode picks how rows are drawn: -1001 shows accept, ignore or status buttons,
 * and -1002 shows check boxes. The click listener classes share the checkedItems map, the static
 * checkedCount, and the NewsFragment's request controller and title bar, and update them as rows
 * are tapped. setItems or addItems must seed checkedItems before any row is bound in -1002 mode.
 */
package com.meltavex.mobile.android.news;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.pool.ImagePool;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.utils.PinyinSearch;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 新鲜事好友请求adapter
 */
public class FriendsRequestAdapter extends BaseAdapter {
    /**
     * Holds one entry per listed item, true when checked. setItems, clearChecked and addItems add
     * a false entry for each item, and the select listeners flip it. Its size is the total that
     * checkedCount is compared with.
     */
    public HashMap<NewsFriendItem, Boolean> checkedItems = new HashMap<NewsFriendItem, Boolean>();
    /**
     * Static, so every adapter instance shares one count. The select listeners and setItemChecked
     * move it by one per change, and clearChecked resets it to 0.
     */
    public static int checkedCount = 0;
    /**
     * Starts with room for 50 items; setItems replaces it with the caller's list itself.
     */
    private ArrayList<NewsFriendItem> items = new ArrayList<NewsFriendItem>(50);

    /**
     * The row and avatar listeners read this to pick which activity type opens the profile.
     */
    Context context;

    /**
     * Set only after the private constructor has run. The accept, ignore and select listeners
     * reach the NewsFragment through its getActivity().
     */
    Fragment fragment;

    private LayoutInflater inflater;

    private ListView listView;

    private ListViewScrollListener scrollListener;

    /**
     * Read by getView through getChoiceMode. It starts at 0, which matches neither -1001 nor
     * -1002, so until setChoiceMode is called the mode switch leaves the buttons and check box as
     * the status step set them.
     */
    private int choiceMode;
    private int lastMode;
    private int selectCount;

    /**
     * Hands the list wiring to the private constructor, then keeps the fragment that the listeners
     * need.
     */
    public FriendsRequestAdapter(Context context, Fragment fragment, ListView listView, LoadMoreViewItem load) {
        this(context, listView);
        this.fragment = fragment;
    }

    private FriendsRequestAdapter(Context context, ListView lv) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null list view the adapter still works, but no scroll listener is attached.
        if (lv != null) {
            listView = lv;
            scrollListener = new ListViewScrollListener(this);
            listView.setOnScrollListener(scrollListener);
            // Turning the scrolling cache off stops the ListView from drawing its children into a
            // cache bitmap while it scrolls.
            listView.setScrollingCacheEnabled(false);
        }
    }

    /**
     * Rebinds an already inflated row, whose tag must be a FriendsRequestAdapter$ViewHolder, with
     * the same steps getView runs once it has a holder. If the item is null or has an empty name
     * it returns early, leaving the row as it was apart from the cleared avatar.
     */
    private void bindView(View view, int position) {
        FriendsRequestAdapter$ViewHolder viewHolder = (FriendsRequestAdapter$ViewHolder) view.getTag();
        viewHolder.recycle();

        final NewsFriendItem item = items.get(position);
        if (item == null || TextUtils.isEmpty(item.getUserName())) {
            return;
        }
        if (position == this.getCount() - 1) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        view.setOnClickListener(new FriendsRequestAdapter$1(this, item, view));

        viewHolder.avatar.setOnClickListener(new FriendsRequestAdapter$2(this, item));

        FriendItem friendItem = new FriendItem();
        friendItem.name = item.getUserName();
        viewHolder.nameView.setText(PinyinSearch.formatName(friendItem));
        if (item.getShareCount() > 0) {
            viewHolder.mutualView.setText(item.getShareCount() + "个共同好友");
            viewHolder.mutualView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mutualView.setVisibility(View.GONE);
        }
        String remarkString = item.getContent();
        if (remarkString.equals("")) {
            remarkString = "\"你好\"";
        } else {
            remarkString = "\"" + remarkString + "\"";
        }
        viewHolder.remarkView.setText(remarkString);
        viewHolder.remarkView.setVisibility(View.VISIBLE);
        // request status: 0 pending, -1 ignored, 1 accepted
        if (item.isProcessRequest()) {
            viewHolder.acceptButton.setVisibility(View.GONE);
            viewHolder.ignoreButton.setVisibility(View.GONE);
            viewHolder.statusButton.setVisibility(View.VISIBLE);
            if (item.getMode() == -1) {
                viewHolder.statusButton.setText(Variables.context.getResources().getString(R.string.friends_request_ignored));
            } else if (item.getMode() == 1) {
                viewHolder.statusButton.setText(Variables.context.getResources().getString(R.string.friends_request_accepted));
            }
        } else {
            if (item.getMode() == 0) {
                viewHolder.statusButton.setVisibility(View.GONE);
                viewHolder.acceptButton.setVisibility(View.VISIBLE);
                viewHolder.acceptButton.setText(Variables.context.getResources().getString(R.string.friends_request_accept));
                viewHolder.acceptButton.setOnClickListener(new FriendsRequestAdapter$3(this, item, viewHolder));
                viewHolder.ignoreButton.setVisibility(View.VISIBLE);
                viewHolder.ignoreButton.setText(Variables.context.getResources().getString(R.string.friends_request_ignore));
                viewHolder.ignoreButton.setOnClickListener(new FriendsRequestAdapter$4(this, item, viewHolder));
            } else if (item.getMode() == -1) {
                viewHolder.acceptButton.setVisibility(View.GONE);
                viewHolder.ignoreButton.setVisibility(View.GONE);
                viewHolder.statusButton.setVisibility(View.VISIBLE);
                viewHolder.statusButton.setText(Variables.context.getResources()
                        .getString(R.string.friends_request_ignored));
            } else if (item.getMode() == 1) {
                viewHolder.acceptButton.setVisibility(View.GONE);
                viewHolder.ignoreButton.setVisibility(View.GONE);
                viewHolder.statusButton.setVisibility(View.VISIBLE);
                viewHolder.statusButton.setText(Variables.context.getResources().getString(R.string.friends_request_accepted));
            }
        }

        // -1001: normal mode, -1002: multi-select mode with check boxes
        switch (getChoiceMode()) {
        case -1001:
            if (item.getMode() == 0) {
                viewHolder.acceptButton.setVisibility(View.VISIBLE);
                viewHolder.ignoreButton.setVisibility(View.VISIBLE);
                viewHolder.statusButton.setVisibility(View.GONE);
            } else if (item.getMode() == -1) {
                viewHolder.acceptButton.setVisibility(View.GONE);
                viewHolder.ignoreButton.setVisibility(View.GONE);
                viewHolder.statusButton.setVisibility(View.VISIBLE);
                viewHolder.statusButton.setText(Variables.context.getResources()
                        .getString(R.string.friends_request_ignored));
            } else if (item.getMode() == 1) {
                viewHolder.acceptButton.setVisibility(View.GONE);
                viewHolder.ignoreButton.setVisibility(View.GONE);
                viewHolder.statusButton.setVisibility(View.VISIBLE);
                viewHolder.statusButton.setText(Variables.context.getResources().getString(R.string.friends_request_accepted));
            }
            viewHolder.checkBox.setVisibility(View.GONE);
            break;
        case -1002:
            final CheckBox selectCheckBox = viewHolder.checkBox;
            viewHolder.acceptButton.setVisibility(View.GONE);
            viewHolder.ignoreButton.setVisibility(View.GONE);
            viewHolder.statusButton.setVisibility(View.GONE);
            FriendsRequestAdapter$5 selectListener = new FriendsRequestAdapter$5(this, selectCheckBox, item);
            view.setOnClickListener(selectListener);
            viewHolder.avatar.setOnClickListener(selectListener);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // Unboxing throws a NullPointerException if the item has no checkedItems entry, so the
            // item must have come in through setItems or addItems.
            boolean value = checkedItems.get(item);
            if (value == true) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            viewHolder.checkBox.setOnClickListener(new FriendsRequestAdapter$6(this, item));
            break;
        }

        // Same avatar steps as getView: a cached bitmap first, otherwise the default head image
        // while ImagePool loads the URL for this adapter.
        final String photoUrl = item.getHeadUrl();
        viewHolder.avatar.setTag(item.getUserId());
        Bitmap bmp = ImagePool.getCachedBitmap(photoUrl);
        if (bmp != null) {
            viewHolder.avatar.setImageBitmap(ImagePool.toDisplayBitmap(bmp));
        } else {
            if (Variables.defaultHeadBitmap != null) {
                viewHolder.avatar.setImageBitmap(ImagePool.toDisplayBitmap(Variables.defaultHeadBitmap));
            }
            ImagePool.loadUrlForAdapter(item.getHeadUrl(), this);
        }
    }

    private void setListView(ListView listView) {
        this.listView = listView;
    }

    /**
     * Opens the profile the same way the row and avatar listeners do, keyed on the context type.
     */
    private void openProfile(NewsFriendItem item) {
        if (context instanceof DesktopActivity) {
            long userId = Long.valueOf(item.getUserId());
            ProfileContentFragment.openWithFlag((DesktopActivity) context, userId, item.getUserName(), true);
        }
        if (context instanceof TerminalIAcitvity) {
            long userId = Long.valueOf(item.getUserId());
            ProfileContentFragment.openWithFlag((TerminalIAcitvity) context, userId, item.getUserName(), true);
        }
    }

    /**
     * Records one check change and updates the shared count, the controller flag and the title-bar
     * button exactly as the select listeners do; for example, checking the last of 4 rows makes 4
     * of 4 and sets the flag.
     */
    private void setItemChecked(NewsFriendItem item, boolean status) {
        checkedItems.put(item, status);
        if (status) {
            checkedCount++;
            if (checkedCount == checkedItems.size()) {
                ((NewsFragment) (android.app.Activity) fragment.getActivity()).getRequestController().allFriendsSelected = true;
                Button rightButton = (Button) ((NewsFragment) (android.app.Activity) fragment.getActivity()).getTitleBar().findViewById(R.id.top_header_right_button);
                rightButton.setText(Variables.context.getResources().getString(R.string.titlebar_select_no_all));
            }
        } else {
            checkedCount--;
            if (checkedCount != checkedItems.size()) {
                ((NewsFragment) (android.app.Activity) fragment.getActivity()).getRequestController().allFriendsSelected = false;
                Button rightButton = (Button) ((NewsFragment) (android.app.Activity) fragment.getActivity()).getTitleBar().findViewById(R.id.top_header_right_button);
                rightButton.setText(Variables.context.getResources().getString(R.string.titlebar_select_all));
            }
        }
    }

    private ListView getListView() {
        return listView;
    }

    /**
     * getView handles -1001 and -1002, and any other value skips the mode switch. Nothing is
     * redrawn here; the new mode shows only when the list next rebinds its rows.
     */
    public final void setChoiceMode(int choiceMode) {
        this.choiceMode = choiceMode;
    }

    /**
     * Rebuilds the map with a false entry for each current item and zeroes the shared count, so
     * count and map agree again. It does not touch the controller flag or the title-bar text.
     */
    public final void clearChecked() {
        checkedItems.clear();
        // A null items list throws here.
        for (NewsFriendItem item : items) {
            checkedItems.put(item, false);
        }
        checkedCount = 0;
    }

    private static void doNothing() {
    }

    private int getChoiceMode() {
        return choiceMode;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show after
     * the next refresh. The check state is reset before the list is told to redraw.
     */
    public final void setItems(ArrayList items) {
        this.items = items;
        clearChecked();
        notifyDataSetChanged();
    }

    /**
     * Appends the given rows that are not listed yet, each unchecked; rows already listed keep
     * their place and check state.
     */
    public final void addItems(ArrayList newItems) {
        // items becomes null only after setItems(null), whose clearChecked then throws; in that
        // case this guard lets addItems start a fresh list.
        if (items == null) {
            items = new ArrayList<NewsFriendItem>();
        }
        for (Object o : newItems) {
            NewsFriendItem item = (NewsFriendItem) o;
            // Duplicates are found with NewsFriendItem's equals. With items A, B and new items B,
            // C, only C is appended and mapped to false, and B keeps its check state.
            if (!items.contains(item)) {
                items.add(item);
                checkedItems.put(item, false);
            }
        }
        // The count and the all-selected flag are left as they were, so rows appended after
        // selecting all leave the count below the new map size until the next check change.
        notifyDataSetChanged();
    }

    /**
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // Returns 0 for a null list, whereas getItem indexes the list directly.
        return items != null ? items.size() : 0;
    }

    /**
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /**
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        // Ids are plain positions, not stable per request.
        return position;
    }

    /**
     * @see android.widget.Adapter#getView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FriendsRequestAdapter$ViewHolder viewHolder = null;
        View view = convertView;
        // A new row is inflated without a parent, its views are looked up once, and the holder is
        // stored as its tag. A recycled row already carries a holder.
        if (view == null) {
            viewHolder = new FriendsRequestAdapter$ViewHolder(this, (byte) 0);
            // The layout root must be a LinearLayout for this cast to succeed.
            view = (LinearLayout) inflater.inflate(R.layout.friends_request_item, null);
            viewHolder.avatar = (ImageView) view.findViewById(R.id.friends_request_avatar);
            viewHolder.nameView = (TextView) view.findViewById(R.id.friends_request_name);
            viewHolder.mutualView = (TextView) view.findViewById(R.id.friends_request_mutual_friends);
            viewHolder.remarkView = (TextView) view.findViewById(R.id.friends_request_remark);
            viewHolder.acceptButton = (Button) view.findViewById(R.id.friends_accept_button);
            viewHolder.ignoreButton = (Button) view.findViewById(R.id.friends_ignore_button);
            viewHolder.statusButton = (Button) view.findViewById(R.id.friends_request_status);
            viewHolder.divider = (ImageView) view.findViewById(R.id.divider);
            viewHolder.checkBox = (CheckBox) view.findViewById(R.id.friends_request_status_select);
            view.setTag(viewHolder);
        }
        viewHolder = (FriendsRequestAdapter$ViewHolder) view.getTag();
        // Clearing the old avatar first keeps a recycled row from showing the previous requester's
        // picture until the new one is set.
        viewHolder.recycle();

        final NewsFriendItem item = items.get(position);
        // Such rows keep the layout defaults, or whatever a recycled view last showed, apart from
        // the cleared avatar.
        if (item == null || TextUtils.isEmpty(item.getUserName())) {
            return view;
        }
        // The last row hides its divider; with 5 items, only position 4 does.
        if (position == this.getCount() - 1) {
            viewHolder.divider.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
        // New listeners are created on every bind, so each holds the item this row currently
        // shows.
        view.setOnClickListener(new FriendsRequestAdapter$1(this, item, view));

        viewHolder.avatar.setOnClickListener(new FriendsRequestAdapter$2(this, item));

        FriendItem friendItem = new FriendItem();
        friendItem.name = item.getUserName();
        // The name goes through PinyinSearch.formatName by way of a throwaway FriendItem that
        // carries only the name.
        viewHolder.nameView.setText(PinyinSearch.formatName(friendItem));
        // A share count of 3 shows as "3个共同好友"; a count of 0 or less hides the line.
        if (item.getShareCount() > 0) {
            viewHolder.mutualView.setText(item.getShareCount() + "个共同好友");
            viewHolder.mutualView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mutualView.setVisibility(View.GONE);
        }
        String remarkString = item.getContent();
        // An empty remark is replaced by a default quoted greeting, and any other remark is
        // wrapped in double quotes; a null remark throws here.
        if (remarkString.equals("")) {
            remarkString = "\"你好\"";
        } else {
            remarkString = "\"" + remarkString + "\"";
        }
        viewHolder.remarkView.setText(remarkString);
        viewHolder.remarkView.setVisibility(View.VISIBLE);
        // request status: 0 pending, -1 ignored, 1 accepted
        if (item.isProcessRequest()) {
            // For a processed request only the status button shows, labelled ignored for mode -1
            // and accepted for mode 1. Any other mode keeps the text from an earlier bind.
            viewHolder.acceptButton.setVisibility(View.GONE);
            viewHolder.ignoreButton.setVisibility(View.GONE);
            viewHolder.statusButton.setVisibility(View.VISIBLE);
            if (item.getMode() == -1) {
                viewHolder.statusButton.setText(Variables.context.getResources().getString(R.string.friends_request_ignored));
            } else if (item.getMode() == 1) {
                viewHolder.statusButton.setText(Variables.context.getResources().getString(R.string.friends_request_accepted));
            }
        } else {
            // An unprocessed request in mode 0 gets working accept and ignore buttons; modes -1
            // and 1 show the matching status text instead.
            if (item.getMode() == 0) {
                viewHolder.statusButton.setVisibility(View.GONE);
                viewHolder.acceptButton.setVisibility(View.VISIBLE);
                viewHolder.acceptButton.setText(Variables.context.getResources().getString(R.string.friends_request_accept));
                viewHolder.acceptButton.setOnClickListener(new FriendsRequestAdapter$3(this, item, viewHolder));
                viewHolder.ignoreButton.setVisibility(View.VISIBLE);
                viewHolder.ignoreButton.setText(Variables.context.getResources().getString(R.string.friends_request_ignore));
                viewHolder.ignoreButton.setOnClickListener(new FriendsRequestAdapter$4(this, item, viewHolder));
            } else if (item.getMode() == -1) {
                viewHolder.acceptButton.setVisibility(View.GONE);
                viewHolder.ignoreButton.setVisibility(View.GONE);
                viewHolder.statusButton.setVisibility(View.VISIBLE);
                viewHolder.statusButton.setText(Variables.context.getResources()
                        .getString(R.string.friends_request_ignored));
            } else if (item.getMode() == 1) {
                viewHolder.acceptButton.setVisibility(View.GONE);
                viewHolder.ignoreButton.setVisibility(View.GONE);
                viewHolder.statusButton.setVisibility(View.VISIBLE);
                viewHolder.statusButton.setText(Variables.context.getResources().getString(R.string.friends_request_accepted));
            }
        }

        // -1001: normal mode, -1002: multi-select mode with check boxes
        switch (getChoiceMode()) {
        // Normal mode repeats the visibility rules for modes 0, -1 and 1 from the status step, so
        // a processed mode-0 row shows accept and ignore again. It also hides the check box.
        case -1001:
            if (item.getMode() == 0) {
                viewHolder.acceptButton.setVisibility(View.VISIBLE);
                viewHolder.ignoreButton.setVisibility(View.VISIBLE);
                viewHolder.statusButton.setVisibility(View.GONE);
            } else if (item.getMode() == -1) {
                viewHolder.acceptButton.setVisibility(View.GONE);
                viewHolder.ignoreButton.setVisibility(View.GONE);
                viewHolder.statusButton.setVisibility(View.VISIBLE);
                viewHolder.statusButton.setText(Variables.context.getResources()
                        .getString(R.string.friends_request_ignored));
            } else if (item.getMode() == 1) {
                viewHolder.acceptButton.setVisibility(View.GONE);
                viewHolder.ignoreButton.setVisibility(View.GONE);
                viewHolder.statusButton.setVisibility(View.VISIBLE);
                viewHolder.statusButton.setText(Variables.context.getResources().getString(R.string.friends_request_accepted));
            }
            viewHolder.checkBox.setVisibility(View.GONE);
            break;
        // Multi-select mode hides all three buttons and routes row and avatar taps to one select
        // listener, which replaces the profile listeners set above.
        case -1002:
            final CheckBox selectCheckBox = viewHolder.checkBox;
            viewHolder.acceptButton.setVisibility(View.GONE);
            viewHolder.ignoreButton.setVisibility(View.GONE);
            viewHolder.statusButton.setVisibility(View.GONE);
            FriendsRequestAdapter$5 selectListener = new FriendsRequestAdapter$5(this, selectCheckBox, item);
            view.setOnClickListener(selectListener);
            viewHolder.avatar.setOnClickListener(selectListener);
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // The box is set from the map on every bind, because a recycled row may still show
            // another item's state.
            boolean value = checkedItems.get(item);
            if (value == true) {
                viewHolder.checkBox.setChecked(true);
            } else {
                viewHolder.checkBox.setChecked(false);
            }
            // The box gets its own listener because a CheckBox consumes its own clicks, so they
            // never reach the row listener.
            viewHolder.checkBox.setOnClickListener(new FriendsRequestAdapter$6(this, item));
            break;
        }

        final String photoUrl = item.getHeadUrl();
        viewHolder.avatar.setTag(item.getUserId());
        // A cached bitmap is shown at once. Otherwise the default head image fills in when one
        // exists, and ImagePool is asked to load the URL with this adapter; with no default image
        // the avatar stays empty until then.
        Bitmap bmp = ImagePool.getCachedBitmap(photoUrl);
        if (bmp != null) {
            viewHolder.avatar.setImageBitmap(ImagePool.toDisplayBitmap(bmp));
        } else {
            if (Variables.defaultHeadBitmap != null) {
                viewHolder.avatar.setImageBitmap(ImagePool.toDisplayBitmap(Variables.defaultHeadBitmap));
            }
            ImagePool.loadUrlForAdapter(item.getHeadUrl(), this);
        }
        return view;
    }

}
