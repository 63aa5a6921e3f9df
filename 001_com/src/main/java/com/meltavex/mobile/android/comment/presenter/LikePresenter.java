/*
 * Connects LikeModel to an ICommentView in the same way as the gift presenter: it starts a
 * liker-list load and handles both outcomes on the main thread through mainHandler. On success the
 * nav's like users go to its LikeListAdapter and the view is told the nav is selected. The loaded
 * or refresh signal is sent only for the nav whose type equals NavBean.sLastPageIndex, and a false
 * hasMore snapshot means loaded.
 */
package com.meltavex.mobile.android.comment.presenter;

import com.meltavex.mobile.android.comment.adapter.LikeListAdapter;
import com.meltavex.mobile.android.comment.bean.NavBean;
import com.meltavex.mobile.android.comment.listener.ICommentView;
import com.meltavex.mobile.android.comment.listener.OnGetDataCallBack;
import com.meltavex.mobile.android.comment.model.LikeModel;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.utils.json.JsonObject;

import java.lang.ref.WeakReference;

public class LikePresenter extends BasePresenter {

    /**
     * Held weakly so a pending request does not keep a closed view in memory; each posted task
     * checks for null first.
     */
    WeakReference<ICommentView> viewRef;
    private LikeModel model;

    public LikePresenter(ICommentView view) {
        this.viewRef = new WeakReference<>(view);
        model = new LikeModel();
    }

    public INetRequest requestLikes(final NavBean nav, boolean isCacheStatus, boolean forceRefresh) {
        // Snapshot compared on the main thread to detect a mode change between the request and the
        // posted task.
        final boolean hasMore = nav.hasMore;
        return model.loadLikeList(nav, isCacheStatus, forceRefresh, new OnGetDataCallBack<NavBean>() {
            @Override
            public void onSuccess(final NavBean result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the adapter from nav rather than result; the model passes the same
                        // NavBean to onSuccess, so both refer to one object. The adapter must be a
                        // LikeListAdapter.
                        LikeListAdapter adapter = (LikeListAdapter) nav.adapter;
                        if (hasMore == nav.hasMore) {
                            // Skipped when hasMore changed during the request, matching the model,
                            // which also left the list unchanged in that case.
                            adapter.setLikeUsers(result.getLikeUsers());
                        }
                        // onNavSelected runs on every success while the view exists. The adapter
                        // refresh and the loaded or refresh signal happen only when this nav's
                        // type equals sLastPageIndex.
                        ICommentView view = viewRef.get();
                        if (view == null) {
                            return;
                        }
                        view.onNavSelected(nav);
                        if (NavBean.sLastPageIndex == nav.type) {
                            adapter.notifyDataSetChanged();
                            if (!hasMore) {
                                view.onNavLoaded(nav);
                            } else {
                                view.onNavRefresh(nav);
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(JsonObject jsonObject) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ICommentView view = viewRef.get();
                        if (view == null) {
                            return;
                        }
                        if (NavBean.sLastPageIndex == nav.type) {
                            if (!hasMore) {
                                view.onNavLoaded(nav);
                            } else {
                                view.onNavRefresh(nav);
                            }
                        }
                    }
                });
            }
        });
    }
}
