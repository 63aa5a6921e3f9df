package com.meltavex.mobile.android.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.blog.BlogEditor;
import com.meltavex.mobile.android.utils.Variables;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The blog entries of one's own profile (the menu's fourth row and the title bar's blog button)
 * open the blog editor for request 1, the code on which the profile refreshes.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileBlogMenuTest {

    public static class Host extends BaseActivity {
    }

    @After
    public void signOut() {
        Variables.user_id = 0;
    }

    @Test
    public void blogEntriesOpenTheBlogEditor() {
        BaseActivity host = Robolectric.buildActivity(Host.class).setup().get();
        ProfileContentFragment profile = new ProfileContentFragment();
        profile.activity = host;
        profile.dropdownWindow = new PopupWindow(host);
        Variables.user_id = 42L;
        profile.model.b = 42L;

        new ProfileContentFragment$38(profile, new String[0]).onItemClick(null, null, 3, 3);
        new ProfileContentFragment$36(profile).onClick(null);
        for (int i = 0; i < 2; i++) {
            ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
            assertNotNull("entry " + i + " opened nothing", started);
            assertEquals(1, started.requestCode);
            assertEquals(BlogEditor.class.getName(), started.intent.getComponent().getClassName());
            BlogEditor editor = Robolectric.buildActivity(BlogEditor.class, started.intent).setup().get();
            assertNotNull(editor.findViewById(R.id.blog_title_editor));
        }
    }
}
