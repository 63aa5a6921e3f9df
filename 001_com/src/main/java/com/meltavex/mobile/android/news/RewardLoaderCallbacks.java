/*
 * Loader callbacks for the reward row. They load reward news newest first and use the first row's
 * text as the subtitle when parseNews returns an item. The row is then shown, with a badge while
 * the stored reward count is above 0, or hidden, and the empty state is rechecked each time.
 * updateRewardRow performs the same steps as onLoadFinished for any cursor passed to it.
 */
package com.meltavex.mobile.android.news;

import android.database.Cursor;
import android.os.Bundle;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.text.TextUtils;
import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.model.RewardNewsModel;
import com.meltavex.mobile.android.settingManager.SettingManager;

class RewardLoaderCallbacks implements LoaderCallbacks<Cursor> {
    private NewsFragment fragment;

    RewardLoaderCallbacks(NewsFragment fragment) {
        this.fragment = fragment;
    }

    private void updateRewardRow(Cursor cursor) {
        if (cursor != null) {
            cursor.setNotificationUri(fragment.getContentResolver(),
                    RewardNewsModel.getInstance()
                            .getUri());
        }
        String content = "";
        if (cursor != null && cursor.moveToFirst()) {
            if (NewsCurserAdapter.parseNews(cursor) != null) {
                content = NewsConstant.getNewsContent(NewsCurserAdapter.parseNews(cursor));
            }
        }
        if (!TextUtils.isEmpty(content)) {
            fragment.rewardText.setText(content);
            fragment.rewardContainer.setVisibility(View.VISIBLE);
            int count = SettingManager.getInstance().getRewardNewsCount();
            if (fragment.rewardContainer.getVisibility() == View.VISIBLE) {
                if (count > 0) {
                    /**
                     * 打赏加入未读消息
                     */
                    fragment.rewardBadge.setVisibility(View.VISIBLE);
                } else {
                    fragment.rewardBadge.setVisibility(View.GONE);
                }
            }
        } else {
            fragment.rewardContainer.setVisibility(View.GONE);
        }
        fragment.updateEmptyState();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Columns come from RewardNewsFragment.projection, and sorting by time DESC makes the
        // first row the newest.
        return new CursorLoader(RenrenApplication.getContext(),
                RewardNewsModel.getInstance()
                        .getUri(), RewardNewsFragment.projection, null, null,
                "time DESC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The notification URI ties the cursor to the reward table, so a change there makes the
        // loader reload and run this method again.
        if (cursor != null) {
            cursor.setNotificationUri(fragment.getContentResolver(),
                    RewardNewsModel.getInstance()
                            .getUri());
        }
        String content = "";
        if (cursor != null && cursor.moveToFirst()) {
            // parseNews runs twice on the same row, once to test for null and once to get the
            // text; a null item leaves content empty and hides the row.
            if (NewsCurserAdapter.parseNews(cursor) != null) {
                content = NewsConstant.getNewsContent(NewsCurserAdapter.parseNews(cursor));
            }
        }
        if (!TextUtils.isEmpty(content)) {
            fragment.rewardText.setText(content);
            fragment.rewardContainer.setVisibility(View.VISIBLE);
            // The count comes from settings, not from the cursor: for example, three reward rows
            // with a stored count of 0 show the row without a badge.
            int count = SettingManager.getInstance().getRewardNewsCount();
            // This test passes every time because the row was set VISIBLE just above.
            if (fragment.rewardContainer.getVisibility() == View.VISIBLE) {
                if (count > 0) {
                    /**
                     * 打赏加入未读消息
                     */
                    fragment.rewardBadge.setVisibility(View.VISIBLE);
                } else {
                    fragment.rewardBadge.setVisibility(View.GONE);
                }
            }
        } else {
            fragment.rewardContainer.setVisibility(View.GONE);
        }
        // Called only after the row's visibility is final, since updateEmptyState reads it.
        fragment.updateEmptyState();
    }

    /**
     * No data from the cursor is kept, so a reset has nothing to release.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
