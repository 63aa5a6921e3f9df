/*
 * Shows a paged list of people matched from the device's contacts, fetched from the
 * contact-friends service and appended to a GetFriendsAdapter. createContentView reads all
 * contacts and builds the views, and onViewCreated shows the progress bar and sets clearOnLoad
 * when the network is up. The first page is requested only when the enter animation ends, and
 * onMore requests each later page. Each response is handled on the UI thread, where it appends
 * parsed items, shows the empty state, or shows a network or server error view. The friends list
 * is shared by the callback, clearFriends and clear, and clear nulls listView, which the callback
 * checks before touching any view.
 */
package com.meltavex.mobile.android.friends.contact;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.contact.Contact;
import com.meltavex.mobile.android.contact.ContactManager;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.loginfree.LoginFreeFactory;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

@BackTop(method = "returnTopScroll")
public class InviteContactToFriendsFragment extends MiniPublishFragment implements ScrollOverListView.OnPullDownListener {
    /**
     * Sent as the page size and also used in the footer test, so both must agree with what the
     * server returns per page.
     */
    public static final int pageSize = 50;
    public static final int sourceType = 1;
    public static final int statusFilter = 2;
    private Contact[] contacts;
    private EmptyErrorView emptyErrorView;
    private Activity activity;
    private Resources resources;
    private ContactManager contactManager;
    private ScrollOverListView listView;
    private TextView titleText;
    private ImageView divider;
    private GetFriendsAdapter adapter;
    /**
     * Set true in onViewCreated when the network is up and false in onMore; when true, the
     * response empties friends before appending, so the first page replaces any old items.
     */
    private boolean clearOnLoad;
    private FrameLayout rootView;
    /**
     * Pages start at 1; onMore increments this before each further request.
     */
    public int page = 1;
    /**
     * Stays false until the first request is made, which is the only request that carries the
     * contact array.
     */
    private boolean requested = false;
    String sourceId;
    protected ArrayList<Object> friends;

    public InviteContactToFriendsFragment() {
        // A missing source id is replaced by an empty string, so the service call always receives
        // a string.
        sourceId = com.meltavex.mobile.android.utils.Variables.contactSourceId;
        if (sourceId == null) {
            sourceId = "";
        }
        this.friends = new ArrayList<Object>();
    }

    private void loadFriends() {
        INetResponse callback = new INetResponse() {

            @Override
            public void response(final INetRequest request, final JsonValue jsonValue, Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int count = 0;
                        // clear() nulls listView, so a response that arrives after the fragment is
                        // cleared returns here without touching any view.
                        if (listView == null) {
                            return;
                        }
                        emptyErrorView.hideEmptyView();
                        if (jsonValue instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            if (Methods.noError(request, jsonObject)) {
                                if (clearOnLoad) {
                                    clearFriends();
                                }

                                listView.notifyLoadComplete();
                                if (friends == null) {
                                    count = 0;
                                } else {
                                    count = friends.size();
                                }

                                // count is the number of items held before this page is appended.
                                // For example, with a server total of 120: on the first page 120 >
                                // 0+50, so the footer shows; after one page 120 > 50+50, so it
                                // still shows; after two pages 120 > 100+50 is false, so it hides.
                                setFooterShown(jsonObject.getNum("count") > (count + pageSize));
                                JsonArray itemArray = jsonObject.getJsonArray("friend_list");
                                if (itemArray != null && itemArray.size() > 0) {
                                    titleText.setVisibility(View.VISIBLE);
                                    divider.setVisibility(View.VISIBLE);
                                    // The title shows the server's total count, not the number of
                                    // items loaded so far.
                                    titleText.setText(resources.
                                            getString(R.string.contact_getfriends_title_invite, jsonObject
                                                    .getNum("count")));
                                    appendFriends(itemArray);
                                }
                                // If nothing was loaded even after appending, the ViewStub logo
                                // becomes the list's empty view and the adapter is removed.
                                if (friends != null && friends.size() == 0) {
                                    divider.setVisibility(View.GONE);
                                    titleText.setVisibility(View.VISIBLE);
                                    titleText.setText(resources.getString(R.string.contact_getfriends_empty_title_invite));
                                    ViewStub viewStub = (ViewStub) rootView.findViewById(R.id.v5_0_1_contact_empty_logo);
                                    viewStub.inflate();
                                    listView.setAdapter(null);
                                    listView.setEmptyView(viewStub);
                                    setFooterShown(false);
                                }
                            } else if (Methods.isNetworkError(jsonObject)) {
                                // On a network error, the no-network view replaces the list only
                                // when nothing is loaded yet; rows already shown stay visible.
                                if (friends != null && friends.size() == 0) {
                                    titleText.setVisibility(View.GONE);
                                    divider.setVisibility(View.GONE);
                                    emptyErrorView.showNoNetwork();
                                }
                                setFooterShown(false);
                            } else {
                                // Any other server error shows the empty title together with the
                                // error illustration and text.
                                titleText.setVisibility(View.VISIBLE);
                                titleText.setText(resources.getString(R.string.contact_getfriends_empty_title_invite));
                                divider.setVisibility(View.GONE);
                                emptyErrorView.showEmptyView(R.drawable.contact_match_phone_not_verify_icpn, R
                                        .string.contact_getfriends_rec_empty);
                                setFooterShown(false);
                            }
                        }
                        // Runs for every response, including one that is not a JsonObject, so the
                        // progress bar never stays up after a reply.
                        if (isProgressBarShow()) {
                            dismissProgressBar();
                        }
                    }
                });
            }
        };
        // The contact list is only uploaded with the first request
        if (this.requested == false) {
            ServiceProvider.getContactFriends(contacts, page, pageSize, sourceType, sourceId, 0, callback, false, 10100, statusFilter);
            this.requested = true;
        } else {
            ServiceProvider.getContactFriends(null, page, pageSize, sourceType, sourceId, 0, callback, false, 10100, statusFilter);
        }
    }

    /**
     * Copies the array into JsonObject[] and keeps only the entries that LoginFreeFactory can
     * parse. The adapter then receives the whole accumulated list, not just the new page.
     */
    private void appendFriends(JsonArray itemArray) {
        if (itemArray == null) {
            return;
        } else {
            int countArray = itemArray.size();
            JsonObject[] itemsArray = new JsonObject[countArray];
            itemArray.copyInto(itemsArray);
            for (int i = 0; i < countArray; i++) {
                JsonObject jsonObject = itemsArray[i];
                // Each entry is parsed twice, once for the null test and once for the object that
                // is added.
                if (LoginFreeFactory.createFromJson(jsonObject) != null) {
                    friends.add(LoginFreeFactory.createFromJson(jsonObject));
                }

            }
        }
        adapter.setItems(friends);
    }

    /**
     * Empties the shared list and pushes the empty list to the adapter if one exists, so the rows
     * disappear before the new page arrives.
     */
    private void clearFriends() {
        if (friends != null) {
            friends.clear();
        }
        if (friends != null) {
            if (adapter != null) {
                adapter.setItems(friends);
            }
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup root, Bundle savedInstanceState) {
        activity = getActivity();
        resources = getResources();
        contactManager = ContactManager.getInstance(activity);
        contacts = contactManager.getAllContacts();
        rootView = (FrameLayout) inflater.inflate(R.layout.v5_0_1_contact_get_friends, root, false);

        titleText = ((TextView) rootView.findViewById(R.id.getfriends_title));
        divider = (ImageView) rootView.findViewById(R.id.search_divider);

        listView = (ScrollOverListView) rootView.findViewById(R.id.getfriends_list);
        listView.setHideHeader();
        listView.setOnPullDownListener(this);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setItemsCanFocus(true);
        listView.setFooterDividersEnabled(false);
        adapter = new GetFriendsAdapter(activity, this);
        listView.setAdapter(adapter);
        initProgressBar(rootView);
        emptyErrorView = new EmptyErrorView(activity, rootView, listView);
        // Any orientation other than landscape, including undefined, enables the adapter here.
        if (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adapter.enabled = false;
        } else {
            adapter.enabled = true;
        }
        return rootView;
    }

    @Override
    public void clear() {
        setFooterShown(false);
        if (friends != null) {
            friends.clear();
        }
        if (adapter != null) {
            adapter.releaseResources();
        }
        if (listView != null) {
            listView.setAdapter(null);
            for (int i = 0; i < listView.getChildCount(); ++i) {
                listView.getChildAt(i).setTag(null);
            }
            listView = null;
        }
        contacts = null;
        sourceId = null;
    }

    @Override
    public void onRefresh() {

    }

    public ListView getListView() {
        return listView;
    }

    @Override
    public View getRightView(Context context, ViewGroup parent) {
        // The button pops two fragments off the activity's stack.
        View view = TitleBarUtils.createRightTextView(context, resources.getString(R.string.find_by_contact_continue));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().popFragment();
                getActivity().popFragment();
            }
        });
        return view;
    }

    /**
     * The footer change is posted to the UI thread, and listView is read when the runnable runs,
     * not when this method is called.
     */
    protected void setFooterShown(final boolean shown) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (shown) {
                    listView.setShowFooter();
                } else {
                    listView.setHideFooter();
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adapter.notifyDataSetChanged();
        // Only landscape and portrait change the flag; any other orientation leaves it as it was.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            adapter.enabled = false;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            adapter.enabled = true;
        }
    }

    @Override
    public void onDestroy() {
        clear();
        super.onDestroy();
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        // Without a network at this point no page is requested; the no-network view set in
        // onViewCreated stays visible.
        if (Methods.checkNetwork(activity, false)) {
            loadFriends();
        }
    }

    @Override
    public void onMore() {
        // Each call asks for the next page with clearing turned off, so the results are appended
        // to the rows already shown.
        page = page + 1;
        clearOnLoad = false;
        loadFriends();
    }

    @Override
    public String onSetTitleString() {

        return resources.getString(R.string.find_by_contacts);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This only chooses between showing the progress bar and showing the no-network view; the
        // request itself is made in onEnterAnimationEnd.
        if (Methods.checkNetwork(activity, false)) {
            clearOnLoad = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isInitProgressBar()) {
                        showProgressBar();
                        emptyErrorView.hideEmptyView();
                    }
                }
            });
        } else {
            // On first creation friends is still empty, so the no-network view is shown.
            if (friends != null && friends.size() == 0) {
                emptyErrorView.showNoNetwork();
            }
        }
        super.onViewCreated(view, savedInstanceState);
    }

    @ProguardKeep
    public void returnTopScroll() {
        if (listView != null) {
            listView.scrollToTop(9, 200, 50);
        }
    }

}
