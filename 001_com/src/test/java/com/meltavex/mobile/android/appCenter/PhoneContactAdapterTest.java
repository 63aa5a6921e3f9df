package com.meltavex.mobile.android.appCenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The invite list's rows are recycled: a row shows the tick of the contact it shows now.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneContactAdapterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static PhonePerson person(String name, String number) {
        PhonePerson p = new PhonePerson();
        p.name = name;
        p.phoneNumber = number;
        return p;
    }

    private static int tick(View row) {
        ImageView icon = (ImageView) row.findViewById(R.id.imageView);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void recycledRowShowsTheTickOfItsNewContact() {
        List<PhonePerson> people = new ArrayList<PhonePerson>();
        people.add(person("Ann", "111"));
        people.add(person("Bob", "222"));
        PhoneContactAdapter adapter = new PhoneContactAdapter(people, app);
        FrameLayout parent = new FrameLayout(app);

        View row = adapter.getView(0, null, parent);
        row.findViewById(R.id.main_layout).performClick();
        assertEquals(R.drawable.contact_selected, tick(row));

        row = adapter.getView(1, row, parent);
        assertEquals(R.drawable.contact_no_selected, tick(row));
        row = adapter.getView(0, row, parent);
        assertEquals(R.drawable.contact_selected, tick(row));
    }
}
