/*
 * Shows a user's photo albums as a paged, pull-to-refresh list and opens an album when a row is
 * tapped. After the enter animation ends, loadAlbums asks ServiceProvider for page curPage + 1 of
 * 10 albums. It hands over a ProfileAlbumResponse, which writes totalPage, curPage, albumList and
 * initialLoad straight into this fragment and then posts ShowAlbumsRunnable or ShowErrorRunnable
 * to fill the adapter and update the footer and empty view. onRefresh and onMore, the list's
 * pull-down callbacks, both reuse loadAlbums. onCreate, onCreateView and onViewCreated must run
 * before any load, because loadAlbums and the runnables use the activity, progressDialog, listView
 * and emptyErrorView set there.
 */
package com.meltavex.mobile.android.profile;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.errorMessage.EmptyErrorView;
import com.meltavex.mobile.android.img.ImageLoader;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.photo.PhotosNew;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.newui.ITitleBar;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.ThumbnailServiceutil;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.ScrollOverListView;

import java.util.ArrayList;

/**
 * 个人主页相册
 */
public class ProfileAlbumFragmentV2 extends BaseFragment implements ScrollOverListView.OnPullDownListener,ITitleBar{
    BaseActivity activity;
    private TextView titleView;
    ScrollOverListView listView;
    ProfileNewVersionAlbumAdapter adapter;
    ArrayList<ProfileAlbumInfo> albumList = new ArrayList<ProfileAlbumInfo>();
    EmptyErrorView emptyErrorView;
    /**
     * Set in onDestroy; ProfileAlbumResponse checks it and drops any response that arrives
     * afterwards.
     */
    boolean destroyed = false;
    /**
     * Number of pages already received: 0 before the first response and reset to 0 by every
     * refresh, so the next request always asks for page curPage + 1.
     */
    int curPage = 0;
    private final int pageSize = 10;
    /**
     * Page count that ProfileAlbumResponse derives from the server's album count; it decides
     * whether more pages exist.
     */
    int totalPage = 0;
    private LayoutInflater inflater;
    private ViewGroup rootView;
    ProgressDialog progressDialog;
    /**
     * Both default to Variables.user_id and Variables.user_name; the constructors, the user_id
     * argument and saved state can replace them before loading starts.
     */
    private long userId = Variables.user_id;
    private String userName = Variables.user_name;
    private boolean firstLoad = true;
    private boolean hideTitleBar = false;// 特殊情况需要隐藏TitleBar

    public static void show(Context context, long userId) {
        openAlbumList(context, userId);
    }

    /**
     * Hosts a new instance of this fragment in TerminalIAcitvity, passing the user id under the
     * user_id key that onCreate reads; no user name is passed, so the name keeps its default.
     */
    public static void openAlbumList(Context context,long userId){
        Bundle bundle = new Bundle();
        bundle.putLong("user_id",userId);
        TerminalIAcitvity.show(context, ProfileAlbumFragmentV2.class, bundle);
    }

    @Override
    public View getLeftView(Context context, ViewGroup parent) {      
        // Reuses the base class's left view, cast to ImageView, and swaps in the album back icon.
        ImageView backButton = (ImageView) super.getLeftView(context, parent);
        backButton.setImageDrawable(getResources().getDrawable(R.drawable.profile_2015_album_back_icon));
        return backButton;
    }

    public ProfileAlbumFragmentV2(){

    }
    
    public ProfileAlbumFragmentV2(long userId, String userName) {
        this.userId = userId;
        this.userName = userName;
    }
    /**
     * hideTitleBar is read in onCreateView to turn off titleBarEnable.
     */
    public ProfileAlbumFragmentV2(long userId, String userName, boolean hideTitleBar) {
        this.userId = userId;
        this.userName = userName;
        this.hideTitleBar = hideTitleBar;
    }


    /**
     * One album row, built by ProfileAlbumResponse from the album_list JSON; sourceControl selects
     * the privacy label in getView and is 99 when the server omits it.
     */
    class ProfileAlbumInfo {
        long id;
        String imageUrl;
        String title;
        int albumType;
        int size;
        int visible;
        int hasPassword;
        String createTime;
        int sourceControl;
        long ownerId;
    }

    /**
     * Adapter over its own copy of the album list; it is also the list's scroll listener, which
     * signals the list end and toggles image loading while scrolling.
     */
    class ProfileNewVersionAlbumAdapter extends BaseAdapter implements AbsListView.OnScrollListener {

        private Context context = null;

        private ArrayList<ProfileAlbumInfo> dataList = new ArrayList<ProfileAlbumInfo>();

        private LayoutInflater inflater = null;

        Handler handler = new Handler(Looper.getMainLooper());

        /**
         * Visible end and total item count from the previous onScroll call, so the end-of-list
         * signal fires once per new end position rather than on every scroll event.
         */
        int lastVisibleEnd = -1;
        int lastTotalCount = -1;

        /**
         * Number of rows before the end at which the signal may fire; with 0 only the very end
         * counts.
         */
        protected int loadMoreThreshold = 0;

        public ProfileNewVersionAlbumAdapter(Context context) {
            super();
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Called from onDestroy. Afterwards getCount reports 0, and setData would create a fresh
         * list if data still arrived.
         */
        public void release() {
            if (dataList != null) {
                dataList.clear();
                dataList = null;
            }
            context = null;
        }

        /**
         * Copies the items into the adapter's own list rather than keeping the reference, so
         * changes to the fragment's albumList only appear after the next setData; null just clears
         * the rows.
         */
        public void setData(ArrayList<ProfileAlbumInfo> dataList) {
            if (this.dataList == null) {
                this.dataList = new ArrayList<ProfileAlbumInfo>();
            }
            this.dataList.clear();
            if (dataList != null) {
                this.dataList.addAll(dataList);
            }
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public Object getItem(int position) {
            return dataList != null && position >= 0 && position < dataList.size() ? dataList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public void onScroll(AbsListView view, final int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if(view instanceof ScrollOverListView){
                ScrollOverListView listView=(ScrollOverListView) view;
                listView.setFirstItemIndex(firstVisibleItem);
                final int lastVisibleEnd = firstVisibleItem + visibleItemCount;
                // Example: first 5, visible 5, total 10 gives end 10, which equals the total and
                // differs from the stored end 8, so onScrollToEnd fires. A second event with the
                // same numbers finds the stored end already at 10, and the second test fails as
                // well, so nothing repeats.
                if ((lastVisibleEnd == totalItemCount) && (lastVisibleEnd != this.lastVisibleEnd)) {
                    ((ScrollOverListView) view).onScrollToEnd(0);
                } else if (((lastVisibleEnd + loadMoreThreshold) >= totalItemCount)
                        && ((this.lastVisibleEnd + loadMoreThreshold) < this.lastTotalCount)) {
                    ((ScrollOverListView) view).onScrollToEnd(0);
                }

                // Stored after the checks so the next call compares against this event.
                this.lastVisibleEnd = lastVisibleEnd;
                this.lastTotalCount = totalItemCount;
            }

        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Flips the shared static ImageLoader.allowLoad flag: false while a finger drags the
            // list or it flings, true once it comes to rest.
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    ImageLoader.allowLoad = true;
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    ImageLoader.allowLoad = false;
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                    ImageLoader.allowLoad = false;
                    break;
            }
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            if(position < 0 || position >= dataList.size())
                return null;

            DataHolder dataHolder = null;
            final ProfileAlbumInfo albumInfo = dataList.get(position);

            // A new row inflates the layout and caches its child views in a DataHolder kept as the
            // tag; a recycled row reuses that holder.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.profile_new_album_album_adapter_layout, null);
                dataHolder = new DataHolder();
                dataHolder.imageView = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.profile_album_attachment);
                dataHolder.maskView = (ImageView) convertView.findViewById(R.id.profile_album_mask);
                dataHolder.nameView = (TextView) convertView.findViewById(R.id.profile_album_name);
                dataHolder.numView = (TextView) convertView.findViewById(R.id.profile_album_num);
                dataHolder.timeView = (TextView) convertView.findViewById(R.id.profile_album_time);
                dataHolder.privacyView = (TextView) convertView.findViewById(R.id.profile_album_privacy);
                convertView.setTag(dataHolder);
            } else {
                dataHolder = (DataHolder) convertView.getTag();
            }

            if(albumInfo.title != null){
                dataHolder.nameView.setText(albumInfo.title);
            }

            int size = albumInfo.size;
            // Counts above 999 are capped; for example, 1500 shows as 999+.
            String numStr = size > 999 ? "999+" : String.valueOf(albumInfo.size);
            dataHolder.numView.setText(numStr);
            Log.d("wht","title is " + albumInfo.title +"\n num is " + numStr +" \n create time is "+albumInfo.createTime+"\n privacy is "+albumInfo.sourceControl );
            if(albumInfo.createTime != null){
                dataHolder.timeView.setText(albumInfo.createTime);
            }
            // sourceControl 99, the parser's default when the field is missing, hides the privacy
            // label, as does any value not listed; 0, -1, 7 and 4 each show their own string
            // resource.
            if (albumInfo.sourceControl == 99) {
                dataHolder.privacyView.setVisibility(View.GONE);
            } else if (albumInfo.sourceControl == 0) {
                dataHolder.privacyView
                .setText(getResources().getString(R.string.publisher_privacy_photo_friends_can_see));
                dataHolder.privacyView.setVisibility(View.VISIBLE);
            } else if (albumInfo.sourceControl == -1) {
                dataHolder.privacyView
                .setText(getResources().getString(R.string.publisher_privacy_photo_self_can_see));
                dataHolder.privacyView.setVisibility(View.VISIBLE);
            }else if (albumInfo.sourceControl == 7) {
                dataHolder.privacyView
                .setText(getResources().getString(R.string.publisher_privacy_user_defined));
                dataHolder.privacyView.setVisibility(View.VISIBLE);
            } else if (albumInfo.sourceControl == 4) {// 加密相册
                dataHolder.privacyView
                .setText(getResources().getString(R.string.publisher_privacy_password));
                dataHolder.privacyView.setVisibility(View.VISIBLE);
            } else {
                dataHolder.privacyView.setVisibility(View.GONE);
            }
            
            LoadOptions op=new LoadOptions();
            op.stubImage = R.drawable.group_bg_album_image;
            op.imageOnFail = R.drawable.group_bg_album_image;
            // The cover is requested square at screen width, with the album placeholder drawable
            // shown while loading and on failure.
            int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            op.setSize(screenWidth, screenWidth);
            dataHolder.imageView.loadImage(ThumbnailServiceutil.toThumbnailUrl(albumInfo.imageUrl),op, null);
            
            // A new listener is set on every bind so that a recycled row opens the album it now
            // shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An album with no photos only gets a toast; any other opens through
                    // PhotosNew.showAlbum with this fragment's user plus the album's id, title,
                    // sourceControl and cover URL.
                    if(albumInfo.size == 0){
                        Methods.showToast("该相册中没有照片",false);
                    }else{
                        PhotosNew.showAlbum(activity, userId, userName, albumInfo.id, 0L, albumInfo.title, null, null
                                , null
                                , null, null, null, null, 1, null, 0, 0, -100, albumInfo.sourceControl,albumInfo.imageUrl);
                    }
                }
            });
            return convertView;
        }

        private class DataHolder {

            public AutoAttachRecyclingImageView imageView;
            public ImageView maskView;
            public TextView nameView;
            public TextView numView;
            public TextView timeView;
            public TextView privacyView;
        }

    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Needs rootView from onCreateView and activity from onCreate. The adapter also serves as
     * scroll listener, and the progress dialog built here is the one that loadAlbums shows and the
     * runnables dismiss.
     */
    private void initViews() {
        listView = (ScrollOverListView)rootView.findViewById(R.id.profile_album_list_view);
        listView.setOnPullDownListener(this);
        listView.setItemsCanFocus(true);
        listView.setFadingEdgeLength(0);
        listView.setDividerHeight(0);
        listView.setVerticalFadingEdgeEnabled(false);
        listView.setSelector(R.color.transparent);
        adapter = new ProfileNewVersionAlbumAdapter(activity);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(adapter);
        emptyErrorView = new EmptyErrorView(activity, rootView, listView);

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(getResources().getString(R.string.lbsgroup_sys_msg_loading));
        progressDialog.setCancelable(true);
        progressDialog.setIndeterminate(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user_id argument only applies if no constructor set a different user. Saved state
        // then overrides all three values, since it holds what was in effect before the fragment
        // was recreated.
        if (args != null) {
            if(userId==Variables.user_id)
                userId = args.getLong("user_id");
        }
        if (savedInstanceState != null && savedInstanceState.containsKey("profile_album_user_id")) {
            userId = savedInstanceState.getLong("profile_album_user_id");
            userName = savedInstanceState.getString("profile_album_user_name");
            hideTitleBar = savedInstanceState.getBoolean("profile_album_hide_title_bar");
        }
        activity = getActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones onCreate reads back.
        outState.putLong("profile_album_user_id", userId);
        outState.putString("profile_album_user_name", userName);
        outState.putBoolean("profile_album_hide_title_bar", hideTitleBar);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        titleBarEnable = !hideTitleBar;// 设置是否显示TitleBar
        rootView = (ViewGroup)inflater.inflate(R.layout.profile_album_fragment_layout, null);
        return rootView;
    }

    /**
     * Marks the fragment destroyed so late responses are dropped, dismisses the dialog, releases
     * the adapter, and clears albumList before setting it to null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (adapter != null) {
            adapter.release();
        }
        if (albumList != null) {
            albumList.clear();
            albumList = null;
        }
  
    }

    /**
     * 进入动画结束后调用
     */
    @Override
    public void onEnterAnimationEnd(Animation animation) {
        Log.i("changxin","ProfileAlbumFragmentV2::onEnterAnimationEnd()");
        // The first load waits until the enter animation has finished.
        loadAlbums(true);
    }

    @Override
    public void onMore() {
        loadAlbums(false);
    }

    @Override
    public void onRefresh() {
        // Resets the list's pull-down state before requesting page 1 again.
        listView.prepareRefresh();
        loadAlbums(true);
    }

    /**
     * True until the first response is handled; loadAlbums shows the progress dialog only while it
     * is true, and ShowErrorRunnable uses it to hold back the network error message on a first
     * failure.
     */
    boolean initialLoad = true;

    /**
     * 请求相册数据
     */
    private void loadAlbums(final boolean isRefresh) {
        hideEmptyView();
        // The blocking dialog appears only for a refresh-type load before any response; later
        // refreshes rely on the list's own indicator, and load-more never shows it.
        if (isRefresh && !progressDialog.isShowing() && initialLoad) {
            progressDialog.show();
        }
        ProfileAlbumResponse albumResponse = new ProfileAlbumResponse(this);
		// A refresh restarts from page 1, while load-more asks for the page after the last one
		// received; for example, curPage 2 requests page 3.
		if (isRefresh) {
			curPage = 0;
		}
		ServiceProvider.getAlbumList(-1L, userId, curPage + 1, pageSize, albumResponse, false, false,false);
    }

    /**
     * Posted through runOnUiThread so callers need not already be on the UI thread.
     */
    final void hideEmptyView() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                emptyErrorView.hideEmptyView();
            }
        });

    }

    /**
     * Shows the no-network state; ShowErrorRunnable uses it when a failed load leaves no albums.
     */
    final void showErrorView() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                emptyErrorView.showNoNetwork();
            }
        });
    }

	@Override
	public void postTitleBar(ViewGroup titleBar) {
		titleBar.setBackgroundColor(getResources().getColor(
				R.color.publisher_photo_effect_title_background));
	}

	@Override
	public View getMiddleView(Context context, ViewGroup parent) {
		// Keeps the view in titleView and gives it the fixed album title.
		TextView textView = TitleBarUtils.getTitleView(getActivity());
		titleView = textView;
		textView.setText("相册");
		textView.setTextColor(getResources().getColor(R.color.eighty_percent_alpha_white));
		return textView;
	}

}
