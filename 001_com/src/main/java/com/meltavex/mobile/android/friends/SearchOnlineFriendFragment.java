/*
 * Searches for users by the keyword passed in the "KEY" argument and lists the matches page by
 * page, with a load-more footer under the list. onFragmentCreate stores the host activity and the
 * keyword. createView builds the list and, when a keyword exists, shows a progress dialog and asks
 * ServiceProvider for page 1. Each response is handled on the UI thread: the loading flag decides
 * whether the list is cleared first, the parsed entries are appended to friendItems and handed to
 * the adapter, and the reported total decides whether the footer stays. Tapping the footer moves
 * pageIndex forward and fetches the next page with loading cleared, so results accumulate.
 */
package com.meltavex.mobile.android.friends;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.base.BaseSecondFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.LoadMoreViewItem;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

public class SearchOnlineFriendFragment extends BaseSecondFragment {

    /**
     * Number of results requested per page. The footer check also uses it, counting each earlier
     * page as holding this many entries.
     */
    private static int pageSize = 20;
    
    LinearLayout rootLayout;

    Activity activity;

    private SearchOnLineFriendAdapter adapter;

    private ArrayList items;

    private LayoutInflater inflater;

    ListView listView;

    private ProgressDialog progressDialog;
    
    public String  keyword;
    
    /**
     * Page requested by the next search. It starts at 1 and grows by one for each footer load.
     */
    public int  pageIndex = 1;

    public LoadMoreViewItem loadMoreView;

    /**
     * Results from every page fetched so far, in arrival order. After each change the adapter is
     * given this same list.
     */
    protected ArrayList friendItems = new ArrayList();
    
    /**
     * When true, the next search response replaces the list instead of extending it. It is set for
     * the first search and cleared for each footer load.
     */
    boolean loading;
    
    public SearchOnlineFriendFragment() {
        items = new ArrayList();
    }
    
    private void initViews() {
        // The footer is created and attached here, before setAdapter runs at the end of this
        // method, because older ListView versions reject footers added after an adapter is set.
        loadMoreView = LoadMoreViewItem.create(activity);
        inflater = activity.getLayoutInflater();
        rootLayout = (LinearLayout) inflater.inflate(R.layout.news_layout, null);
        listView = (ListView) rootLayout.findViewById(R.id.new_wap_listview);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.addFooterView(loadMoreView);
        loadMoreView.setOnLoadListener(new LoadMoreViewItem.onLoadListener() {

            @Override
            public void onLoad() {
                // Example: after page 1, a footer tap requests page 2 with loading false, so page
                // 2 is appended after the first 20 results.
                pageIndex++;
                loading = false;
                searchFriends(keyword);
            }
        });
        // Stays hidden until a response reports more results than the list will hold.
        loadMoreView.setVisibility(View.GONE);
        
        progressDialog = new ProgressDialog(activity);
        // The adapter receives this fragment as well as the list it fills.
        adapter = new SearchOnLineFriendAdapter(activity, listView, this);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
    }

    private void configureListeners() {
        listView.setItemsCanFocus(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                
            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Methods.logDebug();
        // initViews must run first, because configureListeners uses the list and the progress
        // dialog that it creates.
        initViews();
        configureListeners();
        // With no keyword, no request is sent and the list stays empty with the footer hidden.
        if (keyword != null) {
            loading = true;
            Methods.logDebug();
            // The dialog is shown before the request so it covers the wait; the response handler
            // dismisses it.
            showProgress(getFragmentResources().getString(2131099786), true);
            searchFriends(keyword);
        }
        adapter.bindListView(listView);
        return rootLayout;
    }

    public void requestAddFriend(final FriendItem frienditem) {
        // The message is a formatted resource string filled with Variables.user_name.
        String s = activity.getResources().getString(R.string.Friends_hava_added, Variables.user_name);
        sendFriendRequest(frienditem, s);
    }
    
    private void sendFriendRequest(final FriendItem frienditem, String s) {
        // The callback posts its work to the UI thread, where the toasts are shown. A result of 1
        // shows the sent message and any other result shows the server error message. A non-object
        // reply, or one rejected by checkResponse, shows nothing.
        INetResponse inetresponse = new INetResponse() {

            @Override
            public final void response(INetRequest request, final JsonValue jsonValue) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (jsonValue != null && (jsonValue instanceof JsonObject)) {
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            if (Methods.checkResponse(request, jsonObject)) {
                                if ((int) jsonObject.getNum("result") == 1) {
                                    Methods.showToast(Variables.context.getResources().getString(R.string.the_request_has_be_send), true);
                                } else {
                                    Methods.showToast(Variables.context.getResources().getString(R.string.server_data_error), true);
                                }
                            }
                        }
                    }
                });
            }
        };
        
        boolean isvisit = false;
        // The visit flag and the number 526 are passed to ServiceProvider unchanged.
        ServiceProvider.addFriendRequest(frienditem.getUid(), s, inetresponse, isvisit, 526);
    }

    private void searchFriends(final String keyword) {
        INetResponse response = new INetResponse() {

            @Override
            public final void response(INetRequest request, final JsonValue jsonValue) {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (jsonValue instanceof JsonObject) {
                            JsonObject jsonObject = (JsonObject) jsonValue;
                            if (Methods.checkResponse(request, jsonObject)) {
                                // Only the first search clears the list; footer loads keep what is
                                // already there.
                                if (loading) {
                                    clearItems();
                                }
                                loadMoreView.loadComplete();
                                // Compares the reported total with what the list will hold after
                                // this page. Example with a total of 45: page 1 sees 45 > 0 + 20
                                // and shows the footer, page 2 sees 45 > 20 + 20 and keeps it, and
                                // page 3 sees 45 > 40 + 20 as false and hides it.
                                setLoadMoreVisible(jsonObject.getNum("total") > friendItems.size() + pageSize);
                                JsonArray jsonArray = jsonObject.getJsonArray("friends");
                                if (jsonArray != null && jsonArray.size() > 0) {
                                    appendFriends(jsonArray);

                                } else if (friendItems.isEmpty()) {
                                    // When the page is empty and nothing was loaded before, the
                                    // code inflates the empty stub, detaches the adapter and shows
                                    // a toast. An empty later page changes nothing but the footer.
                                    ViewStub stub = (ViewStub) rootLayout.findViewById(R.id.empty_view_stub);
                                    if (stub != null) {
                                        stub.inflate();
                                    }
                                    listView.setAdapter(null);
                                    listView.setEmptyView(stub);
                                    Methods.showToast(Variables.context.getResources().getString(R.string.server_data_error2), false);
                                }
                            }
                        }
                        // Runs after every response, valid or not, so the dialog closes whichever
                        // branch was taken.
                        showProgress(null, false);
                    }
                });
            }
        };
        boolean isvisit = false;
        ServiceProvider.searchFriends(keyword, response, pageIndex, pageSize, isvisit);
    }

    /**
     * When show is false, the dialog may be null after onFragmentDestroy, so dismiss is guarded by
     * a null check. Any exception from dismiss is ignored.
     */
    protected final void showProgress(String message, boolean show) {
        if (show) {
            progressDialog.setMessage(message);
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                try {
                    progressDialog.dismiss();
                } catch (Exception e) {
                }
            }
        }
    }
    
    public void setLoadMoreVisible(boolean isExit) {
        if (isExit)
            loadMoreView.setVisibility(View.VISIBLE);
        else
            loadMoreView.setVisibility(View.GONE);
    }

    /**
     * Clears the shared list and hands the now empty list to the adapter, so it has no rows to
     * show.
     */
    protected final void clearItems() {
        if (friendItems != null)
            friendItems.clear();
        if (friendItems != null && adapter != null)
            adapter.setItems(friendItems);
    }

    public void appendFriends(JsonArray array) {
        if (array != null) {
            // Each element is copied into a JsonObject array, parsed by FriendFactory and appended
            // in order. The adapter then gets the whole accumulated list.
            JsonObject allFriendsObj[] = new JsonObject[array.size()];
            array.copyInto(allFriendsObj);
            for (int i = 0; i < allFriendsObj.length; i++) {
                friendItems.add(FriendFactory.parseFriendItem(allFriendsObj[i]));
            }
            String log = "--mFriendItems.size ==" + friendItems.size();
            Methods.logDebug();
            adapter.setItems(friendItems);
        }
    }
    
    @Override
    public final void onFragmentDestroy() {
        // Dropping the reference makes showProgress skip dismiss once the fragment is gone.
        if (progressDialog != null) {
            progressDialog = null;
        }
        super.onFragmentDestroy();
    }

    @Override
    public BaseFlipperHead$Mode createHeadMode() {
        // Builds a head of type 1, titled with the find_user string.
        return new BaseFlipperHead$ModeBuilder().setType(1).setTitle(Variables.context.getResources().getString(R.string.find_user)).build();
    }

    @Override
    public void refreshHead() {

    }

    /**
     * A second request path that goes through AddFriendAction. onSuccess shows the sent toast, and
     * onResponse shows the server error toast when result is not 1. The other callbacks do
     * nothing. Both toasts are posted through runOnUiThread.
     */
    private void addFriend(final FriendItem item, String message) {
        IAddFriendActionListener listener = new IAddFriendActionListener() {

            @Override
            public void onStart() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Methods.showToast(Variables.context.getResources().getString(R.string.the_request_has_be_send), true);
                    }
                });
            }

            @Override
            public void onFinish() {

            }

            @Override
            public void onResponse(JsonObject jsonObject) {
                int result = (int) jsonObject.getNum("result");
                if (result != 1) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Methods.showToast(Variables.context.getResources().getString(R.string.server_data_error), true);
                        }
                    });
                }
            }
        };
        new AddFriendAction(listener, activity).addFriend(item.getUid(), message, 526, null);
    }

    /**
     * The context must be a DesktopActivity, or the cast throws ClassCastException. The "KEY"
     * argument is what onFragmentCreate reads back as the keyword.
     */
    private static void openSearch(Context context, String key) {
        Bundle bundle = new Bundle();
        bundle.putString("KEY", key);
        ((DesktopActivity) context).openFragment(SearchOnlineFriendFragment.class, bundle, null);
    }

    private void readArguments(Bundle bundle) {
        keyword = bundle.getString("KEY");
    }

    @Override
    public void onFragmentCreate(Bundle savedInstanceState) {
        super.onFragmentCreate(savedInstanceState);
        Methods.logDebug();
        activity = hostActivity;
        Bundle bundle = args;
        // args must be set before creation, because a null bundle would make getString throw
        // NullPointerException.
        keyword = bundle.getString("KEY");
    }

    /**
     * Always returns 0.
     */
    public final long getItemId() {
        return 0;
    }
}
