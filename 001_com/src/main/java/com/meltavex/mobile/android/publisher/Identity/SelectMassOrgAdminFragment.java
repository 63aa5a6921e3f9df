/*
 * Lists the admin candidates passed in by launch, with the current user moved to the top, and
 * returns the tapped choice to the caller. Order matters: onCreate caches the activity, and
 * onViewCreated builds the list and adapter before readArguments so the preselected id reaches the
 * adapter. Only onEnterAnimationEnd puts the current user first and hands the list to the adapter.
 * A tap sets RESULT_OK with the whole list under "admin_mass_id" and the tapped index under
 * "selected_index"; the back button sets RESULT_CANCELED.
 */
package com.meltavex.mobile.android.publisher.Identity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;

import java.util.ArrayList;

public class SelectMassOrgAdminFragment extends BaseFragment implements ScrollOverListView.OnPullDownListener{
    private LayoutInflater inflater;
    private ScrollOverListView listView;

    private ViewGroup rootView;
    private ImageView leftView;
    private BaseActivity activity ;
    /**
     * Starts empty so findSelfIndex and the click handler still work if no arguments arrive;
     * readArguments replaces it with the list from the bundle.
     */
    private ArrayList<MassOrgnizationInfo> adminList = new ArrayList<>();
    private MassOrgAdminAdapter adapter;


    private void initViews() {

        listView = (ScrollOverListView) rootView.findViewById(R.id.orgnization_event_participants_list_view);
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setFadingEdgeLength(0);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setSelector(R.color.transparent);

        adapter = new MassOrgAdminAdapter(activity);
        listView.setAdapter(adapter);
        // The adapter doubles as scroll listener so its image-loading flag follows the list's
        // scroll state.
        listView.setOnScrollListener(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // 列表第一项为下拉头
                position -= 1;
                // The index is into adminList after addSelfToList, so index 0 is the current user;
                // a tap on the header becomes -1 and is ignored. Example: a tap on the third admin
                // row arrives as position 3 and maps to adminList index 2.
                if(position >= 0 && position < adminList.size()){
                    adapter.setSelectedAdminId(adminList.get(position).userId);
                    adapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    // The caller gets the full reordered list plus an index, not an id, so it must
                    // read both extras together.
                    intent.putExtra("admin_mass_id", adminList);
                    intent.putExtra("selected_index", position);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finishSelf();
                }
            }
        });
        initProgressBar(rootView);
    }

    /**
     * The first entry matching the current user is removed, and a minimal one holding only id,
     * name and avatar URL is inserted at index 0; any other fields of the removed entry are lost.
     */
    private void addSelfToList(){
        int index = findSelfIndex();
        if(index >= 0){
            adminList.remove(index);
        }
        MassOrgnizationInfo self = new MassOrgnizationInfo();
        self.userId = Variables.user_id;
        self.userName = Variables.user_name;
        self.headUrl = Variables.head_url;

        adminList.add(0, self);
    }

    /**
     * Reads the list and preselected id written by launch. A bundle without the list finishes the
     * screen. A missing id defaults to -1, which the adapter treats as selecting the current user.
     */
    private void readArguments(){
        if(args != null){
            adminList = args.getParcelableArrayList("mass_admin_list");
            if(adminList == null){
                getActivity().finishSelf();
                return;
            }
            long selectId = args.getLong("selected_mass_admin_id",-1);
            if(adapter != null){
                adapter.setSelectedAdminId(selectId);
            }
        }
    }

    /**
     * Linear scan returning the first index whose userId equals Variables.user_id, or -1 when
     * there is no match or the list is null or empty.
     */
    private int findSelfIndex(){
        if(adminList != null && adminList.size() > 0){
            for(int i=0; i < adminList.size(); i++){
                if(adminList.get(i).userId == Variables.user_id){
                    return i;
                }
            }
        }

        return -1;
    }

    /**
     * Does nothing for a null or empty list, so no screen opens and no result comes back; these
     * keys are the ones readArguments reads.
     */
    public static void launch(Context context, ArrayList<MassOrgnizationInfo> adminArray, long selectUserId, int requestCode){
        if(adminArray == null || adminArray.size() == 0){
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("mass_admin_list", adminArray);
        bundle.putLong("selected_mass_admin_id", selectUserId);
        TerminalIAcitvity.showForResult(context, SelectMassOrgAdminFragment.class,bundle,requestCode);
    }

    @Override
    public View getLeftView(Context context, ViewGroup parentView) {
        // Created once and reused, so repeated calls return the same view with the same click
        // handler.
        if (leftView == null) {
            leftView = TitleBarUtils.createBackView(context);
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    activity.setResult(Activity.RESULT_CANCELED);
                    activity.finishSelf();
                }
            });
        }
        return leftView;
    }

    @Override
    public void onRefresh() {
        // Nothing is reloaded; the pull-to-refresh simply ends at once.
        listView.refreshComplete();
    }

    @Override
    public void onMore() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = getActivity();
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        rootView = (ViewGroup) inflater.inflate(R.layout.orgnization_event_participants_layout, null);
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        readArguments();
    }

    /**
     * The list stays empty until the enter animation finishes, because only then is the data
     * handed to the adapter.
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        addSelfToList();
        adapter.setData(adminList);
    }

    @Override
    public String onSetTitleString() {

        return activity.getResources().getString(R.string.publisher_share_to_mass_orignization);
    }
}
