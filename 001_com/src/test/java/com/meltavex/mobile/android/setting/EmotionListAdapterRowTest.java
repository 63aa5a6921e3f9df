package com.meltavex.mobile.android.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The emotion package list of the settings: each row shows its package's name and banner.
 */
@RunWith(RobolectricTestRunner.class)
public class EmotionListAdapterRowTest {

    @Test
    public void theFirstRowShowsTheBuiltInPackage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ListView list = new ListView(activity);
        EmotionListAdapter adapter = new EmotionListAdapter(activity, new Handler(Looper.getMainLooper()));
        list.setAdapter(adapter);

        View row = adapter.getView(0, null, list);
        assertEquals("小幺鸡", ((TextView) row.findViewById(R.id.emotion_list_item_name)).getText().toString());
    }
}
