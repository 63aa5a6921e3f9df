/*
 * Shows a pull-to-refresh, pageable list of nearby users, gated by an agreement flag kept in
 * shared preferences. createPageView sets up the locator and the list. If the agreement is
 * missing, it also adds an overlay whose button records acceptance and starts the first load;
 * onPageViewCreated loads at once when the agreement is already accepted. loadData either requests
 * a page of users for the stored coordinates or, while they still hold the 255000000 marker,
 * locates the device, sends the address to requestLocateResult and calls itself again with a
 * refresh. Responses arrive through INetResponse callbacks, and list contents, paging and the
 * header title change inside runnables posted to the UI thread.
 */
package com.meltavex.mobile.android.friends.nearby;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.base.annotations.FlipperHeadMenu;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.android.errorMessage.ErrorMessageUtils;
import com.meltavex.mobile.android.friends.nearby.data.LocateResultResponseData;
import com.meltavex.mobile.android.friends.nearby.data.NearbyUserData;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.ImageLoaderManager;
import com.meltavex.mobile.android.lbs.BaseLocationImpl;
import com.meltavex.mobile.android.lbs.BaseLocationImpl$LocateStatusListener;
import com.meltavex.mobile.android.profile.ProfileContentFragment;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$Mode;
import com.meltavex.mobile.android.ui.base.BaseFlipperHead$ModeBuilder;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.SharedPrefHelper;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.android.view.ScrollOverListView.OnPullDownListener;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.ViewMapUtil;
import com.meltavex.mobile.utils.ViewMapping;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * Each menuTitles entry pairs by position with a name in menuMethods; for example, the second
 * title runs setFindMale. The names are plain strings, so renaming one of those public methods
 * means editing this list as well.
 */
@ViewMapping(value = R.layout.nearby_user_data)
@FlipperHeadMenu(menuTitles = {
       R.string.nearby_user_menu_init,
       R.string.nearby_user_menu_male,
       R.string.nearby_user_menu_female,
       R.string.nearby_user_agreement_clear  
       }, menuMethods = {"setFindAll", "setFindMale", "setFindFemale", "clearLocationInfoAndExit"})
public class NearbyUsersFragement extends BaseNearbyUserFragement implements OnPullDownListener
{

    /** 是否允许使用附近的人 */
    private static final String agreementKey = "AllowNearbyUserAgreement";
    // These filter codes are sent as the tab argument of getNearbyUsers and are the currentTab
    // values getFlipperTitle switches on; 0 asks for both genders.
    private static final int maleFilter = 1;
    private static final int femaleFilter = 2;
    private static final int allFilter = 0;
    private static final int unsetTab = -1;
    private static final int unusedCounter = 0;
    /** 表示没有选中的tab */
    private static final int NO_TAB = -1;

    // The adapter reads users directly, and users is only changed inside the success runnable in
    // loadData, which then calls notifyDataSetChanged.
    final NearbyUserListAdapter adapter = new NearbyUserListAdapter();
    final ArrayList<NearbyUserData> users = new ArrayList<NearbyUserData>();

    @ViewMapping(value = R.id.user_list)
    ScrollOverListView mUserListView;

    // 255000000 marks a coordinate that is not known yet; loadData locates first while either
    // field still holds it. Real values are degrees scaled by one million, as stored after a
    // locate result.
    long latitude = 255000000L;
    long longitude = 255000000L;

    // Holds the filter whose results are on screen and is used only for the title; it stays -1
    // until the first successful load. genderFilter, by contrast, is what the next request asks
    // for.
    int currentTab = -1;
    private int genderFilter = 0;
    // Index of the last page loaded; -1 means none. Load-more asks for page + 1 and a refresh asks
    // for page 0. It is updated only when a response succeeds.
    int page = -1;

    // Assigned in createPageView, so it is null before that runs; g_, h_ and the locate branch of
    // loadData all depend on it.
    private BaseLocationImpl locator;
    /**
     * 判断是否接受过使用协议。
     */
    private static boolean isAgreementAccepted()
    {
        // Only a stored 1 counts as accepted; a missing key reads as 0.
        int result = SharedPrefHelper.getInt(agreementKey, 0);
        return result == 1;
    }

    // Maps currentTab to a header title; any value outside 0 to 2, such as the initial -1, keeps
    // the general menu title.
    final String getFlipperTitle()
    {
        // When hasActivity() is false the title is empty and getFragmentResources() is not called.
        if(!hasActivity()) return "";
        int r = R.string.nearby_user_menu_title;
        switch(currentTab){
         case allFilter:
             r = 2131101677;
             break;
         case maleFilter:
             r = R.string.nearby_user_menu_title_male;
             break;
         case femaleFilter:
             r = R.string.nearby_user_menu_title_female;
             break;
        }
        return getFragmentResources().getString(r);
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
        {
            if(parent == mUserListView){
                // Positions include header rows, so with one header a tap at pos 3 picks users
                // index 2. Header and footer taps fall outside the range check and are ignored.
                int position = pos - mUserListView.getHeaderViewsCount();
                if(position >= 0 && position < users.size()){
                    NearbyUserData data = users.get(position);
                    FragmentActivity act = getActivity();
                    // Full profiles open in ProfileContentFragment, which needs a BaseActivity
                    // host; every other case opens the nearby profile built from the row data.
                    if(data.hasFullProfile && act instanceof BaseActivity){
                        ProfileContentFragment.show((BaseActivity)act, data.id, data.name);
                    }else{
                        NearbyUserProfileFragment.openProfileFromData(act, data);
                    }
                }
            }
        }

    };

    // This helper and the two below post to the UI thread because they are called from network and
    // locate callbacks.
    private void hideErrorMessage()
    {
        runOnUiThread(new Runnable(){

            @Override
            public void run()
            {
                ErrorMessageUtils.setVisible(false);
            }
            
        });
    }

    private void showNetworkErrorMessage()
    {
        runOnUiThread(new Runnable(){

            @Override
            public void run()
            {
                ErrorMessageUtils.showNetworkError(true);
            }
        });
    }

    private void showDefaultErrorMessage()
    {
        runOnUiThread(new Runnable(){

            @Override
            public void run()
            {
                ErrorMessageUtils.showDefaultError(true);
            }
            
        });
    }

    /**
     * 重新加载数据.
     */
    private void refreshList(){
        loadData(true);
    }

    /**
     * 加载更多数据.
     */
    private void loadMore(){
        loadData(false);
    }

    private static void clearServiceCache()
    {
        ServiceProvider.clearLocation(null,false);
    }

    // Only these two host types can push the fragment; any other activity, or null, makes the call
    // do nothing.
    public static void openFromActivity(Activity activity){
        if(activity instanceof DesktopActivity){
            ((DesktopActivity)activity).pushFragment(NearbyUsersFragement.class, null, null);
        }else if(activity instanceof TerminalIAcitvity){
            ((TerminalIAcitvity)activity).pushFragment(NearbyUsersFragement.class, null, null);
        }
    }

    // Row count, items and ids come straight from users, so any change to that list must be
    // followed by notifyDataSetChanged.
    class NearbyUserListAdapter extends BaseAdapter{
            
        private ImageLoader imageLoader = ImageLoaderManager.getImageLoader(1, getActivity());

        private void bindHolder(NearbyUserItemHolder holder, NearbyUserData data){
            NearbyUserUtils.loadHeadImage(imageLoader, holder.headImage, data.headUrl, true);
            holder.name.setText(data.name);
            NearbyUserUtils.setGender(holder.gender, data.gender);
            holder.school.setText(data.school);
            // Rows are recycled, so an empty distance must clear the text or a previous user's
            // distance would stay visible; a value like "300" gets the localized suffix appended.
            if(!TextUtils.isEmpty(data.distance)){
                holder.distance.setText(data.distance + getFragmentResources().getString(R.string.nearby_user_distance));
            }else{
                holder.distance.setText("");
            }
        }

        @Override
        public int getCount()
        {
            return users.size();
        }

        @Override
        public Object getItem(int pos)
        {
            return users.get(pos);
        }

        @Override
        public long getItemId(int pos)
        {
            // The user id doubles as the row id.
            return users.get(pos).id;
        }

        @Override
        public View getView(int pos, View recycle, ViewGroup pp)
        {
            // mapView is given the recycled view and returns a holder whose fields come from the
            // ViewMapping ids on NearbyUserItemHolder, together with the row view to return.
            Pair<NearbyUserItemHolder, View> viewPair = ViewMapUtil.mapView(NearbyUserItemHolder.class, recycle); 
            bindHolder(viewPair.first, users.get(pos));
            return viewPair.second;
        }
        
    }

    /**
     * 加载使用协议的view
     */
    private void addAgreementView(LayoutInflater inflater, final ViewGroup container){
        // Builds the same overlay as createPageView: accepting stores the flag, removes the
        // overlay and starts a refresh.
        final View view = inflater.inflate(R.layout.nearby_user_data_agreement, null);
        view.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v)
            {
                setAgreementAccepted(true);
                container.removeView(view);
                loadData(true);
            }
        });
        container.addView(view);
    }

    // Writes 1 or 0, the values isAgreementAccepted reads. It is static so the clear action can
    // reset it without an instance.
    public static void setAgreementAccepted(boolean accepted){
        if(accepted){
            SharedPrefHelper.putInt(agreementKey, 1);
        }else{
            SharedPrefHelper.putInt(agreementKey, 0);
        }
    }

    /**
     * 获取数据.
     */
    private void loadData(final boolean refresh){
        if(longitude != 255000000L && latitude != 255000000L){
            //已经有了地理位置
            hideErrorMessage();
            final int nextPage = refresh ? 0 : this.page + 1;
            // The filter is captured now so the title set on success matches what was requested,
            // even if the menu changes genderFilter while the request is pending.
            final int tab = this.genderFilter;

            INetResponse response = new INetResponse(){

                @Override
                public final void response(INetRequest request, JsonValue value)
                {
                    Pair<BaseNearbyUserFragment.NoErrorResult, JsonObject> result = BaseNearbyUserFragement.parseResult(value);
                    // Parsing happens in the callback itself, while users, page and the title
                    // change only inside the runnable posted to the UI thread.
                    switch(result.first){
                    case NOERROR:
                        mUserListView.refreshComplete();
                        final NearbyUserResponseData data = NearbyUserResponseData.parse(result.second);
                        runOnUiThread(new Runnable(){

                            @Override
                            public void run()
                            {
                               // page moves only here, so a failed load-more leaves it unchanged
                               // and the next attempt asks for the same page again.
                               NearbyUsersFragement.this.page = nextPage;
                               // A refresh replaces the list with page 0, while load-more appends;
                               // for example, a page of 20 arriving after 40 rows gives 60.
                               if(refresh){
                                   users.clear();
                               }
                               if(data.users != null){
                                   users.addAll(data.users);
                               }
                               adapter.notifyDataSetChanged();
                               // The footer, which offers load-more, stays only while the server
                               // reports more pages.
                               if(data.hasMore){
                                   mUserListView.setShowFooter();
                               }else{ 
                                   mUserListView.setHideFooter();
                               }
                               mUserListView.notifyLoadMoreComplete();
                               // An empty result after success shows the default error view
                               // instead of a blank list.
                               if(users.size() == 0){
                                   showDefaultErrorMessage();
                               }
                               currentTab = tab;
                               NearbyUsersFragement.this.showFlipperMessage(getFlipperTitle());
                            }

                        });

                        break;

                    case NETWORKERROR:
                        // The network banner appears only when nothing is listed, so a failed
                        // load-more keeps existing rows visible while the list shows its own error
                        // text.
                        if(users.size() == 0){
                            showNetworkErrorMessage();
                        }
                        mUserListView.refreshError(RenrenApplication.getAppContext().getResources()
                                .getString(R.string.nearby_user_load_network_error));
                        break;

                    // Any other non-success result shows the data-error text in the list and
                    // leaves rows and page as they were.
                    default:
                        mUserListView.refreshError(RenrenApplication.getAppContext().getResources()
                                .getString(R.string.nearby_user_load_data_error));
                        break;
                    }
                }

            };

            // Load-more sends page + 1, e.g. page 2 after three successful loads asks for page 3.
            ServiceProvider.getNearbyUsers(this.longitude, this.latitude, tab, nextPage, response, false);
        }else{
            //首先加载地理位置
            this.showLoadingState();
            hideErrorMessage();
            final boolean loadAfterLocate = true;
            // If the locate fails or is cancelled, this only dismisses the loading state. The
            // coordinates keep the marker value, so the next refresh or load-more starts locating
            // again.
            this.locator.locate(false, new BaseLocationImpl$LocateStatusListener(){

                @Override
                public final void onLocateFailed()
                {
                    NearbyUsersFragement.this.dismissLoading();
                }

                @Override
                public final void onLocateSucceeded(final long latitude, final long longitude,
                        JsonObject address, int errorCode, boolean notify2Server,
                        boolean isGoogleErrorCode)
                {

                    // Only the address JSON is sent. setNeedAddress(true) in createPageView() is
                    // what asks the locator to supply it.
                    ServiceProvider.requestLocateResult(address.toJsonString(), new INetResponse(){

                        @Override
                        public final void response(INetRequest request, JsonValue value)
                        {
                            // Loading is dismissed for every outcome of the locate-result request
                            // before the result is examined.
                            NearbyUsersFragement.this.dismissLoading();
                            Pair<BaseNearbyUserFragment.NoErrorResult, JsonObject> result= parseResult(value);
                            switch(result.first){
                            case NOERROR:
                                final LocateResultResponseData locateData = LocateResultResponseData.parse(result.second);
                                runOnUiThread(new Runnable(){

                                    @Override
                                    public void run()
                                    {
                                        // The stored coordinates come from the parsed server
                                        // answer, not from this callback's latitude and longitude
                                        // arguments. They are scaled by one million and truncated,
                                        // for example 39.5 becomes 39500000.
                                        NearbyUsersFragement.this.latitude = (long)(locateData.latitude * 1E6);
                                        NearbyUsersFragement.this.longitude = (long)(locateData.longitude * 1E6);
                                        // If a scaled value still equals the marker, no load
                                        // starts; loadData would otherwise simply begin another
                                        // locate round.
                                        if(loadAfterLocate && NearbyUsersFragement.this.latitude != 255000000L
                                                && NearbyUsersFragement.this.longitude != 255000000L){
                                            //已经拿到了正确的地理位置
                                            NearbyUsersFragement.this.loadData(true);
                                        }
                                    }
                                });
                                break;

                            case NETWORKERROR:
                                showNetworkErrorMessage();
                                // 网络错误时同样结束刷新

                            default:
                                // On failure the coordinates are not written, so they keep
                                // whatever value they had before this locate.
                                mUserListView.refreshComplete();
                                break;
                            }
                        }
                    });
                }

                @Override
                public final void onLocateCancelled()
                {
                    NearbyUsersFragement.this.dismissLoading();
                }

                @Override
                public final void onLocateStarted()
                {
                }
            });
        }
    }

    // Runs the same locate-then-load chain as the locating branch of loadData, but it always
    // locates, even when coordinates are already stored. On success the new coordinates replace
    // the old ones before loadData(true) runs.
    private void reloadLocation(boolean sync){
        this.showLoadingState();
        hideErrorMessage();
        final boolean loadAfterLocate = true;
        this.locator.locate(false, new BaseLocationImpl$LocateStatusListener(){

            @Override
            public final void onLocateFailed()
            {
                NearbyUsersFragement.this.dismissLoading();
            }

            @Override
            public final void onLocateSucceeded(final long latitude, final long longitude,
                    JsonObject address, int errorCode, boolean notify2Server,
                    boolean isGoogleErrorCode)
            {

                ServiceProvider.requestLocateResult(address.toJsonString(), new INetResponse(){

                    @Override
                    public final void response(INetRequest request, JsonValue value)
                    {
                        NearbyUsersFragement.this.dismissLoading();
                        Pair<BaseNearbyUserFragment.NoErrorResult, JsonObject> result= parseResult(value);
                        switch(result.first){
                        case NOERROR:
                            final LocateResultResponseData locateData = LocateResultResponseData.parse(result.second);
                            runOnUiThread(new Runnable(){

                                @Override
                                public void run()
                                {
                                    NearbyUsersFragement.this.latitude = (long)(locateData.latitude * 1E6);
                                    NearbyUsersFragement.this.longitude = (long)(locateData.longitude * 1E6);
                                    if(loadAfterLocate && NearbyUsersFragement.this.latitude != 255000000L
                                            && NearbyUsersFragement.this.longitude != 255000000L){
                                        //已经拿到了正确的地理位置
                                        NearbyUsersFragement.this.loadData(true);
                                    }
                                }
                            });
                            break;

                        case NETWORKERROR:
                            showNetworkErrorMessage();
                            // 网络错误时同样结束刷新

                        default:
                            mUserListView.refreshComplete();
                            break;
                        }

                    }

                });
            }

            @Override
            public final void onLocateCancelled()
            {
                NearbyUsersFragement.this.dismissLoading();
            }

            @Override
            public final void onLocateStarted()
            {
            }
        });
    }

    @Override
    public final void onPageViewCreated(View v, Bundle savedInstanceState){
        super.onPageViewCreated(v, savedInstanceState);
        // Without accepted terms nothing loads here. The agreement overlay added in
        // createPageView() starts the first load when its button is clicked.
        if(!isAgreementAccepted()){
        }else{
            //已经显示好了地信见拿数据
           loadData(true); 
        }
    }

    // These two methods are ScrollOverListView callbacks, registered through setOnPullDownListener
    // in createPageView. A pull-down reloads page 0, and reaching the footer requests the next
    // page.
    @Override
    public final void onRefresh()
    {
        this.loadData(true);
    }

    @Override
    public final void onLoadMore()
    {
        this.loadData(false);
    } 
    
    @Override
    public final View createPageView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
    {
       View v = super.createPageView(inflater, container, savedInstanceState);
       // The locator must exist before g_ starts it and before loadData needs a locate, which is
       // why it is created here and not on first use.
       this.locator = new BaseLocationImpl(this.hostActivity);
       this.locator.init();
       this.locator.setCacheOptions(true, false);
       this.locator.setNeedAddress(true);
       this.locator.setShowErrorDialog(false);
       // The adapter, the pull-down listener and the click listener are attached before any data
       // exists; the first load comes later, from onPageViewCreated or from the overlay button.
       mUserListView.setAdapter(this.adapter);
       mUserListView.setOnPullDownListener(this);
       mUserListView.setOnItemClickListener(this.itemClickListener);
       mUserListView.setRefreshable(true, 1);
       mUserListView.setOnScrollListener(new ListViewScrollListener(adapter));
       mUserListView.setFooterDividersEnabled(false);
       ErrorMessageUtils.addToListView(this.hostActivity, mUserListView, mUserListView);
       // If the root view is not a ViewGroup, no overlay is added and onPageViewCreated does not
       // load either, so the list stays empty until a pull-down.
       if(!isAgreementAccepted() && v instanceof ViewGroup){
           ViewGroup viewGroup = (ViewGroup) v;
            final View view = inflater.inflate(R.layout.nearby_user_data_agreement, null);
            final ViewGroup containerFinal = viewGroup;
            view.findViewById(R.id.continue_button).setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View clicked)
                {
                    setAgreementAccepted(true);
                    containerFinal.removeView(view);
                    loadData(true);
                }
            });
            containerFinal.addView(view);
       }
       return v;
    }

    @ProguardKeep
    public void clearLocationInfoAndExit(){
        // The negative button does nothing. The positive one clears the location through
        // ServiceProvider, resets the agreement so the overlay shows on the next open, and closes
        // the host activity.
        new AlertDialog.Builder(this.hostActivity)
        .setTitle(R.string.nearby_user_clear_location_info)
        .setPositiveButton(R.string.nearby_user_agreement_confirm_positive, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                NearbyUsersFragement.clearServiceCache();
                NearbyUsersFragement.setAgreementAccepted(false);
                NearbyUsersFragement.this.closeParentActivity();
            }
        }).setNegativeButton(R.string.nearby_user_agreement_confirm_negative, null)
        .create().show();
    }

    // Starts the locator created in createPageView; the super call runs first.
    @Override
    public final void g_()
    {
       super.g_();
       this.locator.start();
    }

    // Stops the locator that g_ started; like g_, it relies on createPageView having run.
    @Override
    public final void h_()
    {
       super.h_();
       this.locator.stop();
    }

    @Override
    public final BaseFlipperHead$Mode getFlipperHeadMode(){
        // The title reflects currentTab at the moment of this call; later changes reach the header
        // through showFlipperMessage in the success runnable.
        return new BaseFlipperHead$ModeBuilder().setType(1).setMenuVisible(true).setTitle(getFlipperTitle()).build();
    }

    // Only genderFilter changes here. The title follows once a response for the new filter
    // succeeds and sets currentTab.
    @ProguardKeep
    public void setFindAll(){
        this.genderFilter = allFilter;
        this.mUserListView.refresh();
    }

    @ProguardKeep
    public void setFindFemale(){
        this.genderFilter = femaleFilter;
        this.mUserListView.refresh();
    }

    @ProguardKeep
    public void setFindMale(){
        this.genderFilter = maleFilter;
        this.mUserListView.refresh();
    }

    // ViewMapUtil fills each field from the matching id inside the nearby_user_data_list_item
    // layout, so a renamed layout id must be changed here as well.
    @ViewMapping(value = R.layout.nearby_user_data_list_item)
    public static class NearbyUserItemHolder
    {
        @ViewMapping(value = R.id.head_image)
        public ImageView headImage;
        @ViewMapping(value = R.id.user_name)
        public TextView name;
        @ViewMapping(value = R.id.user_gender)
        public ImageView gender;
        @ViewMapping(value = R.id.user_school)
        public TextView school;
        @ViewMapping(value = R.id.user_disTance)
        public TextView distance;
    }
}
