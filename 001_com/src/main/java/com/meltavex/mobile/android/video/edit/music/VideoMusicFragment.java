/*
 * Shows a paged list of music tracks for one category and lets the user pick one. The first page
 * is requested when the enter animation ends, and each pull-to-load-more asks for the next page.
 * Responses are parsed on the UI thread and appended to the shared musicItems list, which the
 * adapter displays. A tap marks that item as the only selected one and hands it to the edit
 * listener. setPlayers must run before onViewCreated and setEditListener before onResume or any
 * click, because those values are used there without checks.
 */
package com.meltavex.mobile.android.video.edit.music;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.ui.ListViewScrollListener;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.video.edit.MusicPlayer;
import com.meltavex.mobile.android.video.editvideoplayer.ShortVideoPlayManager;
import com.meltavex.mobile.android.view.ScrollOverListView;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;
import java.util.List;

class VideoMusicFragment extends BaseFragment implements VideoEditMusicAdapter$IItemClickListener, ScrollOverListView.OnPullDownListener {
    /**
     * Stamped onto every item parsed for this list, so each item records which tab it came from.
     */
    int fragmentIndex;
    private int category;
    private View rootView;

    List<VideoMusicItem> musicItems = new ArrayList<>();

    VideoEditMusicAdapter adapter;
    ScrollOverListView listView;

    private IMusicEditListener editListener;

    private ShortVideoPlayManager playManager;
    private MusicPlayer musicPlayer;
    /**
     * The 1-based page number of the next request. The success handler is the only place that
     * increments it.
     */
    private int page = 1;

    public VideoMusicFragment(int category, int index) {
        fragmentIndex = index;
        this.category = category;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view; the inflated view is kept for the lookup in
        // onViewCreated.
        rootView = inflater.inflate(R.layout.video_editor_musiclist_layout, null);
        return rootView;
    }

    @Override
    public void onEnterAnimationEnd(Animation animation) {
        super.onEnterAnimationEnd(animation);
        // Loading waits until the entry animation is over, not until the view is created.
        loadMusicList();
    }


    private void loadMusicList() {
        // This request uses the current page (starting at 1). The counter advances only once a
        // page has been loaded, so a failed page is asked for again on the next call.
        ServiceProvider.getShortVideoMusicList(category, page, false, responseListener);
    }

    public final void setEditListener(IMusicEditListener listener) {
        editListener = listener;
    }

    public final void setPlayers(ShortVideoPlayManager playManager, MusicPlayer musicPlayer) {
        this.playManager = playManager;
        this.musicPlayer = musicPlayer;
    }


    @Override
    public final void onItemClick(int position) {
        // The selection is updated before the listener runs, so both callbacks see the new
        // selected state.
        setSelected(position);
        editListener.notifyListUpdated();
        editListener.onMusicChosen(musicItems.get(position));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes other lists through the listener and redraws this one, so selection made
        // elsewhere shows when this page returns.
        editListener.notifyListUpdated();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        listView = (ScrollOverListView) rootView.findViewById(R.id.shortvideo_editor_music_list);
        listView.setHideHeader();
        listView.setFooterViewBackground(R.color.black_alpha_50);
        listView.setOnPullDownListener(this);
        adapter = new VideoEditMusicAdapter(getActivity());

        // Passes whatever players were set by setPlayers; null is passed if that call has not
        // happened yet.
        adapter.setPlayers(playManager, musicPlayer);
        adapter.setItemClickListener(this);

        listView.setAdapter(adapter);
        ListViewScrollListener scrollListener = new ListViewScrollListener(adapter);
        listView.setOnScrollListener(scrollListener);
    }


    /**
     * Makes position the only selected item and redraws. For example, position 2 of four items
     * leaves only index 2 true. A negative position such as -1 clears every item. position must be
     * below musicItems.size(), or the get below throws.
     */
    public final void setSelected(int position) {
        for (int i = 0; i < musicItems.size(); ++i) {
            VideoMusicItem item = musicItems.get(i);
            if (i == position) {
                item.selected = true;
            } else {
                item.selected = false;
            }
        }
        if (position >= 0) {
            musicItems.get(position).selected = true;
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onMore() {
        // Requests the page held in page, which is the next one after a success or the same one
        // after a failure.
        loadMusicList();
    }

    private INetResponse responseListener = new INetResponse() {
        @Override
        public void response(INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
            // A non-object response fails this cast.
            final JsonObject object = (JsonObject) jsonValue;
            final Activity activity = getActivity();
            // If the fragment has no activity, the response is dropped and page stays unchanged.
            if (activity == null) {
                return;
            }
            if (Methods.noError(iNetRequest, object, false)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        int total = (int) object.getNum("total_count");

                        JsonArray jsonArray = object.getJsonArray("music_list");

                        // New items are appended, so the list grows by one page each time.
                        VideoMusicItem.fillFromJson(musicItems, jsonArray, fragmentIndex);
                        // page advances only here, after the items are added.
                        page++;

                        adapter.setData(musicItems);

                        listView.notifyLoadMoreComplete();
                        // Hides the footer once every item has loaded. For example, with
                        // total_count 25 and 20 items after the first page, 20 < 25 keeps the
                        // footer; after a second page of 5, 25 >= 25 hides it.
                        if (adapter.getCount() >= total) {
                            listView.setHideFooter();
                        } else {
                            listView.setShowFooter();
                        }
                    }
                });
            } else {
                // On failure only the loading state is cleared; the list and page are left as they
                // were.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.notifyLoadMoreComplete();
                    }
                });
            }
        }
    };

    /**
     * Callbacks to the screen that hosts the list: one to refresh every list, one to receive the
     * chosen track.
     */
    interface IMusicEditListener {
        void notifyListUpdated();

        void onMusicChosen(VideoMusicItem item);
    }

}
