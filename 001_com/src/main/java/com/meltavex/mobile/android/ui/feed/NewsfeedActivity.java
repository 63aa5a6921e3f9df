/*
 * Hosts the news feed as a tabbed screen with one tab backed by a NewsfeedController. onSetupTabs
 * creates the controller and adds it as a tab, and the controller is passed onDestroy and
 * onLowMemory. onDestroy drops it before the base teardown. The refresh and scroll-to-top menu
 * items act on whichever tab is current.
 */
package com.meltavex.mobile.android.ui.feed;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.RenRenBaseActivity;
import com.meltavex.mobile.android.utils.Methods;

public class NewsfeedActivity extends RenRenBaseActivity
{
    private NewsfeedController controller;

    public NewsfeedActivity()
    {
        Methods.showToast("NewsfeedActivity create", false);
    }

    @Override
    protected final void onPrepareTabMenu(Menu menu)
    {
        menuInflater.inflate(R.menu.newsfeed, menu);
    }

    @Override
    protected final void onTabOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_location_return_home:
                goToDesktop();
                break;
            case R.id.menu_newsfeed_refresh:
                getCurrentTab().refresh();
                break;
            case R.id.menu_newsfeed_top:
                getCurrentTab().scrollToTop();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // The first tab, index 0, is selected after the base setup has run.
        selectTab(0);
    }

    @Override
    protected void onDestroy()
    {
        // The controller is released and its reference cleared before the base teardown runs.
        controller.onDestroy();
        controller = null;
        super.onDestroy();
    }

    @Override
    public void onLowMemory()
    {
        controller.onLowMemory();
        super.onLowMemory();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
    }

    @Override
    public final void onSetupTabs()
    {
        controller = new NewsfeedController(this);
        addTab("", controller);
    }
}
