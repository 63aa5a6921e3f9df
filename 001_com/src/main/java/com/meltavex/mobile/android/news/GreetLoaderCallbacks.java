/*
 * Loader callbacks for the greet row. They query the greet table for rows marked latest; when any
 * exist they show the row, its badge and, after a delay, the guide, and otherwise they hide the
 * row. Each result ends with the page's empty-state check, so the row's visibility must be final
 * before that call. updateGreetRow does the same steps but closes the cursor itself, so it suits
 * only a cursor its caller owns, not one handed over by a loader.
 */
package com.meltavex.mobile.android.news;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import androidx.loader.app.LoaderManager.LoaderCallbacks;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import android.view.View;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.model.GreetModel;

class GreetLoaderCallbacks implements LoaderCallbacks<Cursor> {

    final NewsFragment fragment;
    
    GreetLoaderCallbacks(NewsFragment fragment) {
        this.fragment = fragment;
    }
    
    private void updateGreetRow(Cursor cursor) {
        if (cursor != null) {
            cursor.setNotificationUri(fragment.getContentResolver(), GreetModel
                    .getInstance()
                    .getUri());
            if (cursor.getCount() > 0) {
                fragment.greetContainer.setVisibility(View.VISIBLE);
                fragment.updateGreetBadge();
                // The guide is posted with a 300 ms delay on the application handler instead of
                // running here. The runnable reads the notice and birthday row visibility when it
                // runs, not at this moment.
                RenrenApplication.getApplicationHandler().postDelayed(
                        new GreetGuideRunnable(this), 300);
            } else {
                fragment.greetContainer.setVisibility(View.GONE);
            }
            cursor.close();
        } else {
            fragment.greetContainer.setVisibility(View.GONE);
        }
        fragment.updateEmptyState();
    }
    
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri uri = GreetModel.getInstance().getUri();

        // Only rows whose latest column equals 1 are matched. Only the id column is fetched
        // because just the row count is used.
        String[] selectionArgs = new String[] { "1" };

        String where = "latest = ?";
        return new CursorLoader(RenrenApplication.getContext(), uri,
                new String[] { "id" }, where, selectionArgs, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Registering the notification URI makes the cursor report changes to the greet table, so
        // the loader reloads and this method runs again.
        if (cursor != null) {
            cursor.setNotificationUri(fragment.getContentResolver(), GreetModel
                    .getInstance()
                    .getUri());
            if (cursor.getCount() > 0) {
                fragment.greetContainer.setVisibility(View.VISIBLE);
                fragment.updateGreetBadge();
                RenrenApplication.getApplicationHandler().postDelayed(
                        new GreetGuideRunnable(this), 300);
            } else {
                fragment.greetContainer.setVisibility(View.GONE);
            }
            // The cursor stays owned by the loader, which watches it for changes and closes it
            // when it is replaced or reset, so it is not closed here.
        } else {
            fragment.greetContainer.setVisibility(View.GONE);
        }
        fragment.updateEmptyState();
    }
    
    /**
     * The loader closes the cursor it delivered, so there is nothing to release.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
    
}
