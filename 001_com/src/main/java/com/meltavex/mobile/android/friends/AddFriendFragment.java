/*
 * Shows the add-friend page, which has a search field that opens the search screen with a slide
 * animation and a contacts entry that routes by contact-match state. onCreateView inflates the
 * layout, finds the contacts entry and only then wires both click listeners in initViews. After a
 * search was opened, the next onResume slides the page back in once, and onPause drops focus and
 * the soft keyboard from the search field. Both slide animations use the title bar handed over in
 * postTitleBar, which stays null until that call.
 */
package com.meltavex.mobile.android.friends;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.friends.contact.ContactMatchFragment;
import com.meltavex.mobile.android.friends.contact.GetFriendsFragment;
import com.meltavex.mobile.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.mobile.android.friends.search.SearchFriendManager;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;

@BackTop(method = "returnTopScroll")
public class AddFriendFragment extends BaseFragment {

    /** 邀请资源申请成功后广播此 action */
    public static final String APPLY_INVITE_RESOURCE_SUCCESS_ACTION = "com.meltavex.mobile.android.friends.APPLY_INVITE_RESOURCE_SUCCESS";

    private LinearLayout rootLayout;
    private TextView searchEditText;
    /**
     * Set when the search screen is opened and cleared by the next onResume, so the slide-in runs
     * once per search.
     */
    private boolean searchAnimationPending = false;

    private BaseActivity activity;
    private View footerView;
    private View dividerView;
    private View headerView;

    private View contactsEntry;
    private View sectionView;
    private View emptyView;
    private View titleBar;

    public int mode = 1;

    private void initViews() {
        this.searchEditText = (TextView) rootLayout.findViewById(R.id.search_layout_edit_text);

        searchEditText.setText(getResources().getString(R.string.discover_relationship_search_hint));
        searchEditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the same hint text in the shared SearchFriendManager before sliding out
                // to search.
                SearchFriendManager.getInstance().setSearchHint(getResources().getString(R.string.discover_relationship_search_hint));
                SearchFriendAnimationUtil.slideOutToSearch(getActivity(), view, titleBar, 11, null);
                searchAnimationPending = true;
            }
        });


        contactsEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Users whose contacts are already matched go straight to the friends list, and
                // everyone else goes to the contact-match flow.
                if (SettingManager.getInstance().isContactMatched()) {
                    GetFriendsFragment.startFragment(getActivity());
                } else {
                    ContactMatchFragment.start(getActivity());
                }

            }
        });


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = getActivity();
        rootLayout = (LinearLayout) inflater.inflate(R.layout.add_friend_fragment_layout, container, false);
        // Must be found before initViews runs, because initViews sets this view's click listener
        // and would fail on null.
        contactsEntry = rootLayout.findViewById(R.id.add_friend_contacts_entry);
        initViews();
        return rootLayout;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The field is only set in initViews, so it is still null if the view was never created.
        if(searchEditText != null) {
            searchEditText.clearFocus();
            Methods.hideSoftInput(searchEditText);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (rootLayout != null) {
            rootLayout.requestLayout();
        }
        // Cleared before the animation starts so that a second resume does not replay the
        // slide-in.
        if (searchAnimationPending) {
            searchAnimationPending = false;
            SearchFriendAnimationUtil.slideIn(getActivity(), view, titleBar);
        }
    }

    @Override
    public String onSetTitleString() {
        return getResources().getString(R.string.add_relationship);
    }

    @Override
    public void postTitleBar(ViewGroup titleBar) {
        // Kept for both slide animations, which receive null if this is never called.
        this.titleBar = titleBar;
    }


}
