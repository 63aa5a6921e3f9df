/*
 * Base for pages hosted in an activity that holds a flipper view plus fragments tagged "list",
 * "content" and "flipper". It finds these by fragment tag or view id and gives subclasses empty
 * hooks called from the fragment lifecycle. onActivityCreated() builds the state the other methods
 * read: the fragment manager, a root view inflated from fragment_base that consumes touches and
 * hides itself on the back key, and the pending-task queue. attachTo() adds that root view,
 * hidden, to a container; showContentView() and hideContentView() toggle it; detachView() and the
 * destroy callbacks remove it. Host lookups cast getActivity() to particular activity classes, so
 * the host's type must match.
 */
package com.meltavex.mobile.android.ui.base;

import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.desktop.DesktopActivity;
import com.meltavex.mobile.net.http.HttpProviderWrapper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseFragment extends Fragment implements BaseInterface {

    private static final String TAG = "BaseFragment";

    /**
     * Assigned in onActivityCreated(); until then getListViewGroup(), getListFragment() and
     * getContentFragment() throw a NullPointerException.
     */
    private FragmentManager fragmentManager;

    private LayoutInflater layoutInflater;

    /**
     * Inflated in onActivityCreated() and set back to null by detachView(); showContentView(),
     * isContentVisible() and attachTo() dereference it without a check.
     */
    private View rootView;

    /**
     * Set only by attachTo(); isAttached() and isContentVisible() dereference it, so they throw
     * until a container has been attached.
     */
    private ViewGroup container;

    public OnShowListener onShowListener;

    /**
     * Filled lazily from getFlipperHead(); it stays null while the fragment is not added, and the
     * lookup is tried again on the next use.
     */
    private BaseFlipperHead flipperHead;

    /**
     * Queue of Runnables waiting for the flipper to stop; the raw list is cast to List<Runnable>
     * when it is drained.
     */
    private List pendingTasks;

    /**
     * Set to true only by markShown() and read by isShown().
     */
    boolean shown = false;

    private String[] callbackNames;

    private Class[] callbackClasses;

    public BaseFragment() {
        String[] defaultCallbackNames = new String[] { "RefreshCallback", "ReturnTopCallback",
                "ExitCallback" };
    }

    private boolean isShown() {
        return shown;
    }

    /**
     * Posts each queued task to the UI thread in insertion order, then empties the queue, so a
     * task runs at most once; getActivity() must not be null here.
     */
    private void runPendingTasks() {
        for (Runnable task : (List<Runnable>) pendingTasks) {
            getActivity().runOnUiThread(task);
        }
        pendingTasks.clear();
    }

    @Override
    public final Fragment getFlipperFragment() {
        // Uses the activity's own fragment manager rather than the cached field, so it works
        // before onActivityCreated() has run.
        return getActivity().getSupportFragmentManager().findFragmentByTag("flipper");
    }

    /** 获取MAIN List的ListView */
    @Override
    public final BaseListViewGroup getListViewGroup() {
        // The fragment tagged "list" must return a BaseListViewGroup from getView(), or this cast
        // throws.
        return (BaseListViewGroup) fragmentManager.findFragmentByTag("list").getView();
    }

    @Override
    public final Fragment getListFragment() {
        // Returns null when no fragment carries the "list" tag.
        return fragmentManager.findFragmentByTag("list");
    }

    private BaseTabsFragment getContentFragment() {
        // Null when no fragment is tagged "content"; the cast throws if that fragment is not a
        // BaseTabsFragment.
        return (BaseTabsFragment) fragmentManager.findFragmentByTag("content");
    }

    private BaseFlipperHead$Mode getHeadMode() {
        if (flipperHead == null) {
            flipperHead = getFlipperHead();
        }
        // Throws a NullPointerException when the head is still null, that is, when the fragment is
        // not added.
        return flipperHead.getMode();
    }

    private TerminalIAcitvity getTerminalActivity() {
        // Throws ClassCastException unless the host activity is a TerminalIAcitvity.
        return (TerminalIAcitvity) getActivity();
    }

    private void setFlipperFragment(BaseFragment fragment) {
        if (flipperHead == null) {
            flipperHead = getFlipperHead();
        }
        // No null check on the head, unlike setMode(), so this throws while the fragment is not
        // added.
        flipperHead.setMode(fragment);
    }

    /**
     * Returns null unless isAdded() is true, so callers must handle a missing head.
     */
    public final BaseFlipperHead getFlipperHead() {
        if (!isAdded()) {
            return null;
        }
        // The cast fails if the view with this id in the activity layout is of another type; the
        // result is null if the layout has no such id.
        return (BaseFlipperHead) getActivity().findViewById(R.id.first_column_main_top);
    }

    @Override
    public final void flipBack() {
        getFlipper().flipBack();
    }

    @Override
    public final FlipperLayout getFlipper() {
        // Each flip method looks up the flipper again from the activity, so they all throw once
        // the fragment is detached and getActivity() is null.
        return (FlipperLayout) getActivity().findViewById(R.id.first_column_main);
    }

    @Override
    public final void flipLeft() {
        getFlipper().flipLeft();
    }

    @Override
    public final void flipRight() {
        getFlipper().flipRight();
    }

    @Override
    public final void flipDown() {
        getFlipper().flipDown();
    }

    /** 通过反射调用宿主Activity的addSecondFragment */
    private void startSecondFragment(Class cls, Bundle params, HashMap callbacks) {
        // Must run while the fragment is attached; a null activity would throw a
        // NullPointerException, which none of the catch blocks below handles.
        FragmentActivity t = getActivity();

        try {
            // getMethod() finds only public methods, inherited ones included, and needs these
            // exact parameter types. If the host lacks the method or the method itself throws, the
            // failure is only logged and no page is opened.
            t.getClass().getMethod("addSecondFragment",
            Class.class, Bundle.class, HashMap.class).invoke(t, cls, params, callbacks);
        } catch (NoSuchMethodException e1) {
            Log.w(TAG, e1);

        } catch (InvocationTargetException e1) {
            Log.w(TAG, e1);

        } catch (IllegalAccessException e1) {
            Log.w(TAG, e1);

        }
    }

    /** 所在的 Activity, 同 getActivity */
    public FragmentActivity getBaseActivity() {
        return getActivity();
    }

    /** 仅在Fragment已添加到Activity时执行 */
    public final void runOnUiThread(Runnable runnable) {
        // When the fragment is detached the runnable is dropped, not queued.
        if (isAdded()) {
            getActivity().runOnUiThread(runnable);
        }
    }

    /** 翻页进行中时先排队，否则立即执行全部排队任务 */
    private void runOnUiThreadOrQueue(Runnable runnable) {
        // Tasks queued while a flip is in progress wait until a later call finds the flipper idle.
        // Nothing else drains the queue. The list is created in onActivityCreated(), so calling this earlier
        // throws.
        pendingTasks.add(runnable);
        if (!getFlipper().isFlipping()) {
            runPendingTasks();
        }
    }

    /** 宿主转给界面的动作(action 由各界面自己定义)，默认不处理 */
    public void dispatchAction(int action, Bundle param) {
    }

    @Override
    @Deprecated
    public final TextView getTitleView() {
        // Can return null when the activity layout has no such view, which is why setTitle() and
        // setHeaderClickListener() check for null.
        return (TextView) getActivity().findViewById(R.id.title_mainlist);
    }

    @Override
    @Deprecated
    public final void setTitle(final String title) {
        TextView titleView = getTitleView();
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    @Deprecated
    public final void setHeaderClickListener(final View.OnClickListener clickListener) {
        TextView titleView = getTitleView();
        if (titleView != null) {
            titleView.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        fragmentManager = getActivity().getSupportFragmentManager();
        layoutInflater = LayoutInflater.from(getActivity());
        // Inflated without a parent so that attachTo() can add it to a container later.
        rootView = layoutInflater.inflate(R.layout.fragment_base, null);
        rootView.setFocusable(true);
        // Consuming every touch keeps touches on the page from reaching the views beneath it.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The root view has to be focusable and focused for the key listener below to receive the
        // back key.
        rootView.requestFocus();
        rootView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean handled = false;

                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        // 内容可见时，返回键关闭内容视图
                        if (isContentVisible()) {
                            // Cancels every request on the shared provider instance, not only the
                            // requests this page started.
                            HttpProviderWrapper.getInstance().cancelAll();

                            hideContentView();
                            handled = true;
                        }

                        break;

                    default:
                        break;
                }

                // Returning false lets the host handle the back key when the content view is not
                // visible.
                return handled;
            }
        });
        // Created after the listeners and before onFragmentCreated(), so subclasses may queue
        // tasks from that hook.
        pendingTasks = new ArrayList();
        onFragmentCreated(savedInstance);
    }

    /** 页面建好(onActivityCreated之后); 子类覆盖 */
    public void onFragmentCreated(Bundle savedInstanceState) {
    }

    /** 宿主布局变化(如输入法弹出)时; 子类覆盖 */
    public void onLayoutChange() {
    }

    public void hideContentView() {
        // Null-safe, unlike showContentView(), so it can run after detachView().
        if (rootView != null) {
            rootView.setVisibility(View.GONE);
        }
    }

    /**
     * Empty hook for a result delivered as a Bundle; subclasses override.
     */
    public void onFragmentResult(int requestCode, Bundle values) {

    }

    /** 页面栈里压在上面的页面弹出时, 收到它的结果; 子类覆盖 */
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    /** 上面的页面弹出后, 本页面重新成为栈顶; 子类覆盖 */
    public void onStackResume() {
    }

    /** 页面参数, 同 setArguments */
    public void setArgs(Bundle args) {
        setArguments(args);
    }

    /** The host's tabs and pages are set up; subclasses start their content here */
    public void onFragmentReady() {
    }

    public final void attachTo(ViewGroup container) {
        // Starts hidden until showContentView(). Android rejects adding a view that already has a
        // parent, so call this only once for each root view.
        rootView.setVisibility(View.GONE);
        this.container = container;
        container.addView(rootView);

    }

    public void onAnimation(Animation animation) {
    }

    public final void setMode(BaseFlipperHead$Mode mode) {
        // Silently does nothing while the head cannot be found, that is, before the fragment is
        // added.
        if (flipperHead == null) {
            flipperHead = getFlipperHead();
        }
        if (null != flipperHead) {
            flipperHead.setMode(mode);
        }
    }

    public BaseFlipperHead$Mode getMode() {
        // Default of no mode; subclasses override this and getDefaultMode() to supply one.
        return null;
    }

    public BaseFlipperHead$Mode getDefaultMode() {
        return null;
    }

    public final void setOnShowListener(OnShowListener listener) {
        this.onShowListener = listener;
    }

    public final OnShowListener getOnShowListener() {
        return this.onShowListener;
    }

    public abstract void initContent();

    public final void showContentView() {
        rootView.setVisibility(View.VISIBLE);
    }

    public final boolean isContentVisible() {
        // Checks attachment first, and that check throws if attachTo() was never called.
        return isAttached() && rootView.getVisibility() == View.VISIBLE;
    }

    public final boolean isAttached() {
        // True when any view under the container carries the content_root id.
        return container.findViewById(R.id.content_root) != null;
    }

    public final DesktopActivity getDesktopActivity() {
        return (DesktopActivity) getActivity();
    }

    public final void markShown(boolean shown) {
        this.shown = true;
    }

    @Override
    public void onDestroyView() {
        // Subclass views are released before the root view is taken out of its container.
        releaseViews();
        if (container != null && rootView != null) {
            container.removeView(rootView);
        }
        super.onDestroyView();
    }

    /**
     * After this, rootView is null, so showContentView and attachTo throw until onActivityCreated() runs again.
     */
    public final void detachView() {
        if (isAttached()) {
            hideContentView();
            container.removeView(rootView);
        }
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Detaches only when attachTo() has run; with a null container, isAttached() inside
        // detachView() would throw.
        if (container != null) {
            detachView();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclass creation hook, called right after the framework's onCreate().
        onCreateFragment(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        saveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        onResumeRedPoint();
    }

    @Override
    public void onPause() {
        // The subclass clears its red dot before the framework's pause runs.
        onPauseClearRedPoint();
        super.onPause();
    }

    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        // The subclass handler goes first; the framework handler runs only when it returns false.
        return onMenuItemSelected(item) || super.onContextItemSelected(item);
    }

    /** 页面创建时(onCreate); 子类覆盖 */
    public void onCreateFragment(Bundle savedInstanceState) {
    }

    /** 保存页面状态(onSaveInstanceState); 子类覆盖 */
    public void saveInstanceState(Bundle outState) {
    }

    /** 页面回到前台, 恢复红点提示; 子类覆盖 */
    public void onResumeRedPoint() {
    }

    /** 页面离开前台, 清除红点提示; 子类覆盖 */
    public void onPauseClearRedPoint() {
    }

    /** 长按菜单项被选中; 处理了返回 true */
    public boolean onMenuItemSelected(android.view.MenuItem item) {
        return false;
    }

    /** 所在的页签切换到本页时; 子类覆盖 */
    public void onTabShown() {
    }

    /** 释放页面持有的视图; 子类覆盖 */
    public void releaseViews() {
    }

    /**
     * The default methods chain onShow(BaseFragment) to onShow() to onShown(). An implementer can
     * override any level, and overriding a higher one stops the calls below it unless it calls
     * them itself.
     */
    public interface OnShowListener {
        public default void onShow(BaseFragment fromFragmentInFlipper) {
            onShow();
        }

        /** 不带来源页面的调用; 默认转给a() */
        public default void onShow() {
            onShown();
        }

        /** 旧名: 页面显示时 */
        public default void onShown() {
        }
    }
}
