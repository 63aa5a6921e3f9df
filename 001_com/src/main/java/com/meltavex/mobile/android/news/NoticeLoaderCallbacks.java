/*
 * Loader callbacks for the notice row. They load the notify news table newest first, use the first
 * row's text as the subtitle, show or hide the row, then refresh its badge and the page's empty
 * state. updateNoticeRow performs the same steps as onLoadFinished for any cursor passed to it.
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
import com.meltavex.mobile.android.model.NotifyNewsModel;
import com.meltavex.mobile.android.settingManager.SettingManager;

class NoticeLoaderCallbacks implements LoaderCallbacks<Cursor> {

    private NewsFragment fragment;

    NoticeLoaderCallbacks(NewsFragment fragment) {
        this.fragment = fragment;
    }

    private void updateNoticeRow(Cursor cursor) {
        if (cursor != null) {
            cursor.setNotificationUri(fragment.getContentResolver(),
                    NotifyNewsModel
                            .getInstance()
                            .getUri());
        }
        String content = "";
        // moveToFirst returns false for an empty cursor, so content stays empty and the row is
        // hidden.
        if (cursor != null && cursor.moveToFirst()) {
            content = NewsConstant.getNewsContent(NewsCurserAdapter.parseNews(cursor));
        }
        if (!TextUtils.isEmpty(content)) {
            fragment.noticeText.setText(content);
            fragment.noticeContainer.setVisibility(View.VISIBLE);
            fragment.updateNoticeBadge(SettingManager.getInstance().getNotifyNewsCount());
        } else {
            fragment.noticeContainer.setVisibility(View.GONE);
        }
        fragment.updateEmptyState();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Only the NotifyNewsFragment.projection columns are read, and sorting by time DESC makes
        // the first row the newest.
        return new CursorLoader(RenrenApplication.getContext(), NotifyNewsModel.getInstance().getUri(),
                NotifyNewsFragment.projection,
                null, null, "time DESC");
    }


    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cursor != null) {
            cursor.setNotificationUri(fragment.getContentResolver(),
                    NotifyNewsModel
                            .getInstance()
                            .getUri());
        }
        String content = "";
        // Only the newest row is used: if getNewsContent gives empty text for it, the row goes
        // GONE even when older rows have text.
        if (cursor != null && cursor.moveToFirst()) {
            content = NewsConstant.getNewsContent(NewsCurserAdapter.parseNews(cursor));
        }
        if (!TextUtils.isEmpty(content)) {
            fragment.noticeText.setText(content);
            fragment.noticeContainer.setVisibility(View.VISIBLE);
            // The badge is set after the row is made VISIBLE because updateNoticeBadge changes
            // nothing while the row is hidden.
            fragment.updateNoticeBadge(SettingManager.getInstance().getNotifyNewsCount());
        } else {
            fragment.noticeContainer.setVisibility(View.GONE);
        }
        fragment.updateEmptyState();
    }

    /**
     * No data from the cursor is kept, so a reset has nothing to release.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }
}
