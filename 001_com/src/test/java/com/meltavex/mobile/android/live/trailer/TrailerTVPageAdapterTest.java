package com.meltavex.mobile.android.live.trailer;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.live.trailer.adapter.TrailerTVPageAdapter;
import com.meltavex.mobile.android.live.trailer.data.TrailerTVInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The trailer TV pager: each position keeps its own page and holder, whatever order the pager
 * creates them in.
 */
@RunWith(RobolectricTestRunner.class)
public class TrailerTVPageAdapterTest {

    @Test
    public void pagerOpeningOnLaterPageKeepsPagesByPosition() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TrailerTVPageAdapter adapter = new TrailerTVPageAdapter(activity);
        List<TrailerTVInfo> infos = new ArrayList<TrailerTVInfo>();
        for (int i = 0; i < 3; i++) {
            TrailerTVInfo info = new TrailerTVInfo();
            info.title = "Trailer " + i;
            infos.add(info);
        }
        adapter.setData(infos);
        FrameLayout container = new FrameLayout(activity);

        // Opening on the last page: the pager creates it first, then the one before it.
        View second = (View) adapter.instantiateItem(container, 2);
        adapter.instantiateItem(container, 1);
        adapter.instantiateItem(container, 0);

        assertSame(infos.get(2), adapter.getHolder(2).info);
        assertSame(second, adapter.getHolder(2).rootView);
    }
}
