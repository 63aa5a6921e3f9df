package com.meltavex.mobile.android.ui.newui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.FragmentManager;

import java.util.HashMap;

/**
 * 独立界面的宿主Activity：显示intent里"the_show_fragment"指定的BaseFragment，
 * 参数取自"the_fragment_args"，之后可在本Activity内继续压栈。
 */
public class TerminalIAcitvity extends BaseActivity {

    public static final String KEY_SHOW_FRAGMENT = "the_show_fragment";
    public static final String KEY_FRAGMENT_ARGS = "the_fragment_args";
    public static final String KEY_SELECTED_TAB = "the_selected_tab";
    public static final String KEY_START_WITH_ANIM = "is_start_activity_with_ainm";
    public static final String KEY_FOR_RESULT = "is_start_activity_forresult";
    public static final String KEY_THEME = "the_activity_theme";
    public static final String KEY_INSTANCE_FLAG = "the_instance_flag";
    public static final String KEY_DYNAMIC_LOADER_APK = "the_dynamic_loader_apk";

    private static final String STATE_FRAGMENTS = "terminal_fragments_state";

    /** 随下一次启动交给界面的附加对象(可为任何类型，所以不走intent) */
    public static HashMap<String, Object> extraMap;

    private FrameLayout contentLayout;

    /** 第三方应用分享：分享框取消时置1，进入分享目标页时清0 */
    public int thirdAppShareCancel = 0;
    /** 第三方应用分享框已弹出时为1 */
    public int shareState = 0;

    public static class WrapIntent {
        private Intent intent;
        private Context context;
        private HashMap<String, Object> extras;

        public WrapIntent(Context context, Class<?> clazz, Bundle bundle, HashMap<String, Object> extras) {
            this(context, clazz, bundle, extras, TerminalIAcitvity.class);
        }

        public WrapIntent(Context context, Class<?> clazz, Bundle bundle, HashMap<String, Object> extras,
                Class<?> activityClass) {
            if (context == null) {
                context = RenrenApplication.getContext();
            }
            this.context = context;
            this.intent = new Intent(context, activityClass);
            this.intent.putExtra(KEY_SHOW_FRAGMENT, clazz.getName());
            this.intent.putExtra(KEY_FRAGMENT_ARGS, bundle);
            this.extras = extras;
        }

        /**
         * 动态加载：showFragmentClassName是要显示的界面，clazz是插件信息类
         */
        public WrapIntent(Context context, Class<?> clazz, String showFragmentClassName, Bundle bundle,
                HashMap<String, Object> extras, Class<?> activityClass) {
            if (context == null) {
                context = RenrenApplication.getContext();
            }
            this.context = context;
            this.intent = new Intent(context, activityClass);
            this.intent.putExtra(KEY_SHOW_FRAGMENT, showFragmentClassName);
            this.intent.putExtra(KEY_FRAGMENT_ARGS, bundle);
            this.intent.putExtra(KEY_DYNAMIC_LOADER_APK, clazz.getName());
            this.extras = extras;
        }

        public Intent getIntent() {
            return intent;
        }

        public WrapIntent setStartWithAnim(boolean withAnim) {
            intent.putExtra(KEY_START_WITH_ANIM, withAnim);
            return this;
        }

        public WrapIntent setSelectedIndex(int index) {
            intent.putExtra(KEY_SELECTED_TAB, index);
            return this;
        }

        public WrapIntent setTheme(int theme) {
            intent.putExtra(KEY_THEME, theme);
            return this;
        }

        public WrapIntent setInstanceFlag(boolean instanceFlag) {
            intent.putExtra(KEY_INSTANCE_FLAG, instanceFlag);
            return this;
        }

        public WrapIntent setForResult() {
            intent.putExtra(KEY_FOR_RESULT, true);
            return this;
        }

        public void show() {
            extraMap = extras;
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        public void start() {
            show();
        }

        /** 需要context是Activity，否则按普通启动处理 */
        public void showForResult(int requestCode) {
            extraMap = extras;
            intent.putExtra(KEY_FOR_RESULT, true);
            if (context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }

        public void startForResult(int requestCode) {
            showForResult(requestCode);
        }
    }

    // ---------------- 启动 ----------------

    public static void show(Context context, Class<?> clazz, Bundle args) {
        new WrapIntent(context, clazz, args, null).show();
    }

    /**
     * 打开clazz: flags为-1时不加; showTitleBar写进参数; finishAfter时关掉发起的Activity;
     * requestCode不为-1时等结果
     */
    public static void showWithFlags(Context context, Class<?> clazz, HashMap<String, Object> extras, Bundle args, int flags,
            boolean showTitleBar, boolean finishAfter, int requestCode) {
        Bundle fragmentArgs = args != null ? args : new Bundle();
        fragmentArgs.putBoolean(BaseFragment.ARGS_SHOW_TITLEBAR, showTitleBar);
        WrapIntent wrapIntent = new WrapIntent(context, clazz, fragmentArgs, extras);
        if (flags != -1) {
            wrapIntent.getIntent().addFlags(flags);
        }
        if (requestCode != -1) {
            wrapIntent.showForResult(requestCode);
        } else {
            wrapIntent.show();
        }
        if (finishAfter && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    public static void show(Context context, Class<?> clazz, Bundle args, HashMap<String, Object> extras) {
        new WrapIntent(context, clazz, args, extras).show();
    }

    public static void show(Context context, Class<?> clazz, Bundle args, int requestCode) {
        showForResult(context, clazz, args, requestCode);
    }

    public static void show(Context context, Class<?> clazz, boolean withAnim, boolean forResult, int requestCode) {
        show(context, clazz, null, withAnim, forResult, requestCode);
    }

    public static void show(Context context, Class<?> clazz, Bundle args, int requestCode,
            HashMap<String, Object> extras) {
        new WrapIntent(context, clazz, args, extras).showForResult(requestCode);
    }

    public static void show(Context context, Class<?> clazz, Bundle args, boolean withAnim, boolean forResult,
            int requestCode) {
        WrapIntent wrapIntent = new WrapIntent(context, clazz, args, null).setStartWithAnim(withAnim);
        if (forResult) {
            wrapIntent.showForResult(requestCode);
        } else {
            wrapIntent.show();
        }
    }

    public static void showForResult(Context context, Class<?> clazz, Bundle args, int requestCode) {
        new WrapIntent(context, clazz, args, null).showForResult(requestCode);
    }

    public static void showForResult(Context context, Class<?> clazz, Bundle args, int requestCode,
            HashMap<String, Object> extras) {
        new WrapIntent(context, clazz, args, extras).showForResult(requestCode);
    }

    /** 旧版名: 同 showFragment */
    public void openPage(Class<? extends BaseFragment> fragmentClass, Bundle args, HashMap<String, Object> extras) {
        showFragment(fragmentClass, args, extras);
    }

    /** 在本Activity的界面栈里显示；子类可改为另开Activity */
    public void showFragment(Class<? extends BaseFragment> fragmentClass, Bundle args,
            HashMap<String, Object> extras) {
        pushFragment(fragmentClass, args, extras);
    }

    public void showFragmentForResult(Class<? extends BaseFragment> fragmentClass, Bundle args,
            HashMap<String, Object> extras, int requestCode) {
        pushFragmentForResult(fragmentClass, args, extras, requestCode);
    }

    /** 在新的TerminalIAcitvity里显示 */
    public static void startFragmentActivity(Context context, Class<?> clazz, Bundle args,
            HashMap<String, Object> extras) {
        show(context, clazz, args, extras);
    }

    public static void startFragmentActivityForResult(Context context, Class<?> clazz, Bundle args, int requestCode,
            HashMap<String, Object> extras) {
        startFragmentForResult(context, clazz, args, requestCode, extras);
    }

    public static void showFragment(Context context, Class<?> clazz, Bundle args) {
        show(context, clazz, args);
    }

    public static void showFragment(Context context, Class<?> clazz, Bundle args, HashMap<String, Object> extras) {
        show(context, clazz, args, extras);
    }

    public static void showFragment(Context context, Class<?> clazz, boolean withAnim, boolean forResult,
            int requestCode) {
        show(context, clazz, null, withAnim, forResult, requestCode);
    }

    public static void showFragmentWithExtra(Context context, Class<?> clazz, Bundle args,
            HashMap<String, Object> extras) {
        show(context, clazz, args, extras);
    }

    public static void showFragmentForResult(Context context, Class<?> clazz, Bundle args, int requestCode) {
        showForResult(context, clazz, args, requestCode);
    }

    public static void startFragment(Context context, Class<?> clazz, Bundle args) {
        show(context, clazz, args);
    }

    public static void startFragment(Context context, Class<?> clazz, Bundle args, HashMap<String, Object> extras) {
        show(context, clazz, args, extras);
    }

    public static void startFragmentWithOptions(Context context, Class<?> clazz, Bundle args,
            HashMap<String, Object> extras) {
        show(context, clazz, args, extras);
    }

    public static void startFragment(Context context, Class<?> clazz, Bundle args, boolean withAnim,
            boolean forResult, int requestCode) {
        show(context, clazz, args, withAnim, forResult, requestCode);
    }

    public static void startFragment(Context context, Class<?> clazz, HashMap<String, Object> extras, Bundle args,
            boolean withAnim, boolean forResult, int requestCode) {
        startFragment(context, clazz, extras, args, -1, withAnim, forResult, requestCode);
    }

    public static void startFragment(Context context, Class<?> clazz, HashMap<String, Object> extras, Bundle args,
            int selectedIndex, boolean withAnim, boolean forResult, int requestCode) {
        WrapIntent wrapIntent = new WrapIntent(context, clazz, args, extras).setStartWithAnim(withAnim)
                .setSelectedIndex(selectedIndex);
        if (forResult) {
            wrapIntent.showForResult(requestCode);
        } else {
            wrapIntent.show();
        }
    }

    public static void startFragmentForResult(Context context, Class<?> clazz, Bundle args, int requestCode) {
        showForResult(context, clazz, args, requestCode);
    }

    public static void startFragmentForResult(Context context, Class<?> clazz, Bundle args, int requestCode,
            HashMap<String, Object> extras) {
        showForResult(context, clazz, args, requestCode, extras);
    }

    public static void startFragmentForResult(Context context, Class<?> clazz, boolean withAnim, boolean forResult,
            int requestCode) {
        show(context, clazz, null, withAnim, forResult, requestCode);
    }

    public static void startFragmentForResult(Context context, Class<?> clazz, Bundle args, boolean withAnim,
            boolean forResult, int requestCode) {
        show(context, clazz, args, withAnim, forResult, requestCode);
    }

    public static void launch(Context context, Class<?> clazz, Bundle args) {
        show(context, clazz, args);
    }

    public static void launch(Context context, Class<?> clazz, HashMap<String, Object> extras, Bundle args,
            boolean withAnim, boolean forResult, int requestCode) {
        startFragment(context, clazz, extras, args, withAnim, forResult, requestCode);
    }

    public static void open(Context context, Class<?> clazz, Bundle args) {
        show(context, clazz, args);
    }

    public static void open(Context context, Class<?> clazz, Bundle args, HashMap<String, Object> extras) {
        show(context, clazz, args, extras);
    }

    public static void openSubPage(Context context, Class<?> clazz, Bundle args, HashMap<String, Object> extras) {
        show(context, clazz, args, extras);
    }

    public static void start(Context context, Class<?> clazz, Bundle args, HashMap<String, Object> extras) {
        show(context, clazz, args, extras);
    }

    public static void startForResult(Context context, Class<?> clazz, Bundle args, int requestCode) {
        showForResult(context, clazz, args, requestCode);
    }

    // ---------------- 宿主 ----------------

    /** "class a.b.C"(Class.toString)与"a.b.C"两种写法都认 */
    static String fragmentClassName(String name) {
        if (name == null) {
            return null;
        }
        name = name.trim();
        if (name.startsWith("class ")) {
            name = name.substring(6).trim();
        }
        return name;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        int theme = getIntent() == null ? 0 : getIntent().getIntExtra(KEY_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        contentLayout = new FrameLayout(this);
        contentLayout.setId(View.generateViewId());
        setContentView(contentLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        containerManager = new FragmentManager(savedInstanceState, this);
        containerManager.setContainerId(contentLayout.getId());
        if (savedInstanceState != null && savedInstanceState.getParcelable(STATE_FRAGMENTS) != null) {
            containerManager.restoreAllState(savedInstanceState.getParcelable(STATE_FRAGMENTS));
        } else {
            showIntentFragment(getIntent());
        }
    }

    /**
     * 按intent打开界面；类名无效时结束
     */
    private void showIntentFragment(Intent intent) {
        String name = intent == null ? null : fragmentClassName(intent.getStringExtra(KEY_SHOW_FRAGMENT));
        if (name == null) {
            finish();
            return;
        }
        Bundle args = intent.getBundleExtra(KEY_FRAGMENT_ARGS);
        HashMap<String, Object> extras = extraMap;
        extraMap = null;
        try {
            Class<?> cls = getClassLoader().loadClass(name);
            if (!BaseFragment.class.isAssignableFrom(cls)) {
                finish();
                return;
            }
            containerManager.pushFragment((Class<? extends BaseFragment>) cls, args, extras);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        containerManager.dispatchStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        containerManager.dispatchResume();
    }

    @Override
    protected void onPause() {
        containerManager.dispatchPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        containerManager.dispatchStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        containerManager.dispatchDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Parcelable state = containerManager.saveAllState();
        if (state != null) {
            outState.putParcelable(STATE_FRAGMENTS, state);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        containerManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(android.content.res.Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        containerManager.dispatchConfigurationChanged(newConfig);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return containerManager.dispatchContextItemSelected(item) || super.onContextItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (containerManager.onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
