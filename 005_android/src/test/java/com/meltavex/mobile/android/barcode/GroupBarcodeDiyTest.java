package com.meltavex.mobile.android.barcode;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.lbsgroup.groupprofile.LbsGroupBarcodeFragmentProxy;
import com.meltavex.mobile.android.ui.base.DexLoadActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The group's barcode page, opened as the group info page opens it (the barcode add-on's page in
 * DexLoadActivity): it shows the group from its arguments; its menu's "DIY" opens the DIY page
 * with the group id, type 4 and the current code; DIY's done hands the new code back, and the
 * group page then returns it to its own caller on back.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupBarcodeDiyTest {

    private static DexLoadActivity openNext(Activity from) {
        Intent open = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(DexLoadActivity.class.getName(), open.getComponent().getClassName());
        DexLoadActivity host = Robolectric.buildActivity(DexLoadActivity.class, open).setup().get();
        ShadowLooper.idleMainLooper();
        return host;
    }

    @Test
    public void diyCodeGoesBackThroughGroupPage() {
        Activity groupInfo = Robolectric.buildActivity(TerminalIAcitvity.class, new Intent()).setup().get();
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", 77L);
        bundle.putString("group_name", "Group A");
        bundle.putString("group_number", "123456");
        bundle.putInt("current_user_type", 1);
        bundle.putString("barcode_url", "http://img.example/old.png");
        LbsGroupBarcodeFragmentProxy.startBarcode(groupInfo, bundle);
        DexLoadActivity groupHost = openNext(groupInfo);
        BaseBarCodeFragment group = (BaseBarCodeFragment) groupHost.getTopFragment();
        assertEquals("Group A", ((TextView) groupHost.findViewById(R.id.name)).getText().toString());
        assertEquals("123456", ((TextView) groupHost.findViewById(R.id.description)).getText().toString());

        group.showOptionsMenu();
        ShadowLooper.idleMainLooper();
        ListView items = findList(ShadowDialog.getLatestDialog());
        items.performItemClick(items.getChildAt(0), 0, 0);
        DexLoadActivity diyHost = openNext(groupHost);
        DIYBarCodeFragment diy = (DIYBarCodeFragment) diyHost.getTopFragment();
        assertEquals(77L, diy.id);
        assertEquals(4, diy.type);
        assertEquals("http://img.example/old.png", diy.barCodeUrl);

        diy.loadFinished = true;
        diy.barCodeUrl = "http://img.example/new.png";
        diy.getTitleBar().getRightContainer().getChildAt(0).performClick();
        ShadowActivity diyShadow = Shadows.shadowOf(diyHost);
        assertEquals(Activity.RESULT_OK, diyShadow.getResultCode());

        ShadowActivity groupShadow = Shadows.shadowOf(groupHost);
        groupShadow.receiveResult(groupShadow.getNextStartedActivityForResult().intent,
                diyShadow.getResultCode(), diyShadow.getResultIntent());
        groupHost.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Activity.RESULT_OK, groupShadow.getResultCode());
        assertEquals("http://img.example/new.png", groupShadow.getResultIntent().getStringExtra("barcode_url"));
    }

    private static ListView findList(Dialog dialog) {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<android.view.View>();
        dialog.getWindow().getDecorView().findViewsWithText(found, "DIY二维码", android.view.View.FIND_VIEWS_WITH_TEXT);
        return (ListView) found.get(0).getParent();
    }
}
