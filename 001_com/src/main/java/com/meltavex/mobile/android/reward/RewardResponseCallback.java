/*
 * Handles a reward list response by posting all work to the fragment's UI thread, where it writes
 * directly into the fragment's package-visible fields. On success it replaces or appends mItems
 * depending on loading, advances offset by pageSize, pushes the list to the adapter, and shows the
 * footer only while the server's count exceeds the new offset. On an error response it hides the
 * footer and shows the error view if the adapter has no rows. Whatever the outcome, the list's
 * load-more and refresh states are closed and the progress bar is dismissed.
 */
package com.meltavex.mobile.android.reward;

import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.net.INetRequest;
import com.meltavex.mobile.net.INetResponse;
import com.meltavex.mobile.utils.json.JsonObject;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

class RewardResponseCallback implements INetResponse {

    final RewardListFragment fragment;

    RewardResponseCallback(RewardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void response(final INetRequest iNetRequest, JsonValue jsonValue, Throwable throwable) {
        final JsonObject responseObject = (JsonObject) jsonValue;

        //通知UI改写内容
        fragment.runOnUiThread(new Runnable() {
            public void run() {
                if (Methods.noError(iNetRequest, responseObject)) {

                    if (fragment.loading.get()) {
                        fragment.mItems.clear();
                    }
                    // Offset is advanced before the count check. Example: count 30, offset 0
                    // becomes 28, and 30 - 28 = 2 shows the footer; the next page makes it 56, so
                    // 30 - 56 < 1 sets noMore.
                    fragment.offset += fragment.pageSize;
                    boolean b = false;
                    ArrayList<RewardListFragment.RewardUser> list = fragment.parseRewardUsers(responseObject);
                    if (responseObject.getNum("count") - fragment.offset >= 1) {
                        b = true;
                    }
                    fragment.mItems.addAll(list);
                    // setItems copies the records into the adapter's own list.
                    fragment.adapter.setItems(fragment.mItems);
                    fragment.adapter.notifyDataSetChanged();
                    fragment.setFooterVisible(b);
                    if (!b) {
                        fragment.noMore.set(true);
                    }
                    fragment.footerView.setVisibility(android.view.View.GONE);
                    fragment.emptyErrorView.hide();
                }  else if (Methods.isErrorResponse(responseObject)) {
                    //error
                    fragment.setFooterVisible(false);
                    // Rows already loaded stay on screen after an error; the error view appears
                    // only when there are none.
                    if (fragment.adapter != null) {
                        if (fragment.adapter.getCount() == 0) {
                            //数据为空
                            fragment.emptyErrorView.showError();
                        }
                    }
                }

                // Runs for success, error and any other response, so the pull-down and load-more
                // states are always released.
                if (fragment.listView != null) {
                    fragment.listView.notifyLoadMoreComplete();
                    fragment.listView.refreshComplete();
                }
                fragment.dismissProgressBar();
            }
        });

    }
}
