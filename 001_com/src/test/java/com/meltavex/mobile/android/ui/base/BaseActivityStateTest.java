package com.meltavex.mobile.android.ui.base;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A screen built on the app's base activity, turned as a rotation turns it: the views' own state
 * (here a half-typed text) comes back in the new instance.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityStateTest {

    public static class Host extends BaseActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            EditText input = new EditText(this);
            input.setId(android.R.id.edit);
            setContentView(input);
        }
    }

    @Test
    public void typedTextIsKeptWhenTheScreenIsRecreated() {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        ((EditText) controller.get().findViewById(android.R.id.edit)).setText("half a sentence");

        Host turned = controller.recreate().get();

        assertEquals("half a sentence", ((EditText) turned.findViewById(android.R.id.edit)).getText().toString());
    }
}
