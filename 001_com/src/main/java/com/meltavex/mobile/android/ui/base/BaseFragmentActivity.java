/*
 * Base activity that, in onCreate(), stores its support fragment manager and itself as a Context
 * in public fields for subclasses; the tag strings equal the ones BaseFragment uses to look up the
 * list, content and flipper fragments.
 */
package com.meltavex.mobile.android.ui.base;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;

public abstract class BaseFragmentActivity extends BaseActivity {
    private static final String TAG = "BaseFragmentActivity";

    private static String listTag = "list";

    private static String contentTag = "content";

    private static String flipperTag = "flipper";

    public FragmentManager fragmentManager;

    public Context context;

    public FlipperLayout flipperLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getSupportFragmentManager();

        context = this;
    }


}
