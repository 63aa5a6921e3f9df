/*
 * Screen where the user picks phone contacts and sends them invite links for a group. launch puts
 * the group id in a bundle, and onCreate reads it back. onCreateView wires the invite button, and
 * onViewCreated builds the empty view. When the enter animation ends, a background thread loads
 * contacts into the data holder and posts UI updates: hide or show the empty view, reload the
 * adapter, dismiss the progress bar. Row clicks edit selectedItems, and the invite button's dialog
 * leads to sendInvites, which joins the selected phones, requests a short link and resets the
 * selection.
 */
package com.meltavex.mobile.android.lbsgroup.groupprofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;

import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.contact.Contact;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.friends.BaseCommonFriendListFragment;
import com.meltavex.mobile.android.friends.CommonFriendListAdapter;
import com.meltavex.mobile.android.friends.CommonFriendListDataHolder;
import com.meltavex.mobile.android.friends.CommonFriendListLayoutHolder;
import com.meltavex.mobile.android.friends.FriendItem;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.utils.PinyinUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/***
 * 邀请手机通讯录好友
 *
 */
@BackTop(method = "returnTopScroll")
public class LbsInvitePhoneContactFragment extends BaseCommonFriendListFragment implements ScrollOverListView.OnPullDownListener {
    private ViewGroup rootView;
    /**邀请按钮*/
    protected Button inviteButton;

    CommonFriendListDataHolder dataHolder;
    private CommonFriendListLayoutHolder layoutHolder;
    /**
     * Read by the posted runnables $4 and $5, by sendInvites and by onResume.
     */
    LbsInvitePhoneContactFragment$PhoneContactListAdapter adapter;
    EmptyErrorView emptyErrorView;
    /**
     * Replaced by showContacts; notifyListLoaded reads it to decide whether to hide the empty
     * view.
     */
    List<FriendItem> contactItems = new ArrayList<FriendItem>();

    /**
     * 已经选择邀请的联系人务
     */
    protected List<FriendItem> selectedItems = new ArrayList<FriendItem>();
    /**
     * Read from the "group_id" argument in onCreate and sent with every invite request.
     */
    long groupId;


    /**
     * Contacts are read on a new $3 thread, which posts its UI work back through runOnUiThread.
     */
    private void loadContacts() {
        new LbsInvitePhoneContactFragment$3(this).start();
    }
    
    /**
     * Called from the loader thread; posting $4 keeps the adapter reload and progress dismissal on
     * the UI thread.
     */
    void refreshList(){
    	runOnUiThread(new LbsInvitePhoneContactFragment$4(this));
    }

    /**
     * 调用封装好的跳转方法跳转至LbsInvitePhoneContactFragment。
     * @param context 所属的Activity
     */
    public static void launch(BaseActivity context, long groupId) {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        context.pushFragment(LbsInvitePhoneContactFragment.class, bundle, null);
        return;
    }

    /**
     * 展示通讯录好友
     */
    void showContacts(Contact[] contacts) {
    	// Type 14 matches the type set on the data holder in createDataHolder.
    	contactItems = dataHolder.buildContactItems(contacts, 14);
        PinyinUtils.initDictionary();
        if (contactItems != null && contactItems.size() > 0) {
            dataHolder.setItems(contactItems);
        } else {
            // A non-empty contacts array can still yield no items, which also leads to the empty
            // view.
            setEmpty();
        }
    }

    void sendInvites() {
    	StringBuilder phones = new StringBuilder("");
    	// Numbers are joined with commas and their spaces removed; for example, "12 34" and "56
    	// 78" give "1234,5678", and an empty selection gives "".
    	for(int i=0;i<selectedItems.size();i++){
    		phones.append(selectedItems.get(i).webContactPhone.replace(" ",""));
    		if (i<selectedItems.size()-1) {
				phones.append(",");
			}
    	}
    	
    	
    	// The selection below is reset right after this call, regardless of the response that $2
    	// handles.
    	ServiceProvider.generateInviteShortLink(new LbsInvitePhoneContactFragment$2(this), groupId, Variables.user_id, 2, phones.toString(), "", false);
    	
    	
    	// Every true entry in the data holder's selectedMap is set to false, and the adapter is
    	// then notified so the rows redraw.
    	for (Map.Entry entry : dataHolder.selectedMap.entrySet()) {
    		if((Boolean)entry.getValue()){
				((Map) dataHolder.selectedMap).put(entry.getKey(), false);	
    		} 
		}
    	adapter.notifyDataSetChanged();
    	
    	// With selectedItems cleared, every row's check box comes out unticked on its next bind.
    	selectedItems.clear();
    	inviteButton.setText(2131756122);
    }



    
    
    @Override
    public final CommonFriendListDataHolder createDataHolder() {
        // Created on the first call and returned unchanged afterwards, so repeated calls share one
        // holder.
        if (dataHolder == null) {
            dataHolder = new CommonFriendListDataHolder();
            dataHolder.setType(14);
        }
        return dataHolder;
    }

    @Override
    public final CommonFriendListAdapter createAdapter() {
        // Reads layoutHolder.listView and dataHolder, so both must exist before the first call.
        if (adapter == null) {
            adapter = new LbsInvitePhoneContactFragment$PhoneContactListAdapter(this, activity,
                    dataHolder,
                    layoutHolder.listView, layoutHolder);
        }
        return adapter;
    }

    @Override
    public final CommonFriendListLayoutHolder createLayoutHolder() {
        if (layoutHolder == null) {
            layoutHolder = new CommonFriendListLayoutHolder();
        }
        return layoutHolder;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Methods.logInfo("", "--execute LbsInvitePhoneContactFragment oncreate");
        // args should hold the "group_id" that launch puts in the bundle.
        groupId = args.getLong("group_id");
    }

    @Override
    public String onSetTitleString() {
        return "通讯录好友";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(2131427818, null);
        initProgressBar(rootView);
        inviteButton = (Button) rootView.findViewById(2131299306);
        // Starts unclickable; a row click makes it clickable once something is selected.
        inviteButton.setClickable(false);
        inviteButton.setOnClickListener(new LbsInvitePhoneContactFragment$1(this));
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Refreshing is turned off on the list; onRefresh and onMore are left empty.
        layoutHolder.listView.setRefreshable(false);
        // $5 and $6 use this view, so it must exist before either of them runs.
        emptyErrorView = new EmptyErrorView(activity, rootView, layoutHolder.listView);
    }

    /** Called on the UI thread once the list shows the loaded contacts. */
    void notifyListLoaded() {
        // With no items, the empty view shown by setEmpty stays visible.
        if (contactItems != null && !contactItems.isEmpty()) {
            hideEmptyView();
        }
    }

    public final void hideEmptyView() {
        runOnUiThread(new LbsInvitePhoneContactFragment$6(this));
    }

    public final void setEmpty() {
        // The loader calls this on its background thread, so clearing the adapter's lists and
        // showing the empty view are both posted to the UI thread.
        runOnUiThread(new LbsInvitePhoneContactFragment$5(this));
    }

    @Override
    public void onResume() {
        // Items are reloaded on every resume, before the base class's onResume runs.
        adapter.reloadItems();
        super.onResume();
    }

    @Override
    public void onMore() {

    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        // The progress bar is shown only if it was initialised in onCreateView; $4 dismisses it
        // when loading ends.
        if(isInitProgressBar()){
        	showProgressBar();
        }
        // Contacts load again each time the enter animation ends.
        loadContacts();
    }



    @Override
    public void onRefresh() {

    }



}
