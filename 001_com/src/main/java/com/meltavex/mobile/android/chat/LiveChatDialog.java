/*
 * Hosts one chat fragment in a dialog that sits at the bottom of the screen. Each constructor
 * stores the activity and an optional room or session before calling init. init inflates the
 * layout and asks the subclass for its fragment. When one is returned, it is shown as the only
 * page of a ViewPager. show sizes the window, and dismiss broadcasts that the chat session list
 * should be updated.
 */
package com.meltavex.mobile.android.chat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.live.LiveRoomInfo;
import com.meltavex.mobile.android.network.talk.db.module.Session;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Variables;

public abstract class LiveChatDialog extends Dialog {
    private BaseActivity activity; // 将会传入当前的Activity
    private View contentView; // 这个animationDialog显示的内容由这个view决定
    private ViewPager viewPager;
    /**
     * Set only by the LiveRoomInfo constructor; null otherwise.
     */
    protected LiveRoomInfo roomInfo;
    /**
     * Must be assigned by createContentFragment; it is the single page the pager adapter returns.
     */
    protected BaseFragment contentFragment;
    /**
     * Set only by the Session constructor, and assigned before init so subclasses can read it in
     * createContentFragment.
     */
    protected Session session;

    public LiveChatDialog(BaseActivity activity) {
        super(activity, R.style.live_chat_dialog_style);
        this.activity = activity;
        init();
    }

    public LiveChatDialog(BaseActivity activity, LiveRoomInfo liveRoomInfo) {
        super(activity, R.style.live_chat_dialog_style);

        this.activity = activity;
        this.roomInfo = liveRoomInfo;
        init();
    }

    public LiveChatDialog(BaseActivity activity, Session session) {
        super(activity, R.style.live_chat_dialog_style);

        this.activity = activity;
        this.session = session;
        init();
    }

    /**
     * Runs inside the constructor, so a subclass's own field initializers have not run yet when
     * createContentFragment is called.
     */
    private void init() {
        // 获得显示的内容
        contentView = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.live_chat_dialog, null);
        viewPager = (ViewPager) contentView.findViewById(R.id.pager);

        // 创建界面之后立即回调
        createContentFragment();

        if(contentFragment == null) {
            // Returning early leaves the pager without an adapter and skips the
            // cancel-on-outside-touch setting.
            return;
        }

        viewPager.setOffscreenPageLimit(1);
        // A fixed count of 1 means position is always 0, and the same fragment instance is
        // returned.
        RRFragmentAdapter adapter = new RRFragmentAdapter(activity, null, null) {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public BaseFragment getItem(int position) {
                return contentFragment;
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);

        // 设置点击空白处消失
        setCanceledOnTouchOutside(true);
    }

    /**
     * Must assign contentFragment, or leave it null to show an empty dialog.
     */
    public abstract void createContentFragment();

    @Override
    public void dismiss() {
        super.dismiss();
        // Sent after every dismiss, including dismisses started by the fragment callback.
        activity.sendBroadcast(new Intent("update_chat_session_list"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Attaches the view built in init, since inflation happens before onCreate.
        this.setContentView(contentView);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void show() {
        super.show();

        // 界面显示后刷新
        if(contentFragment != null && contentFragment instanceof ChatSessionContentFragment) {
            ((ChatSessionContentFragment)contentFragment).refreshSessionList();
        }

        // Runs on every show and resets the window to 265dp tall at the bottom, which overrides
        // any height set earlier through onHeightChanged.
        WindowManager.LayoutParams wmlp = getWindow().getAttributes();
        wmlp.width = Variables.screenWidthForPortrait;
        int newHeight = DisplayUtil.dipToPx(265.0F);
        wmlp.height = newHeight;
        wmlp.gravity = Gravity.BOTTOM;

        getWindow().setAttributes(wmlp);
    }

    /**
     * Implemented by subclasses and handed to their fragments, so a fragment can close or resize
     * the dialog.
     */
    public interface DialogCallback {
        public void onDismiss();
        public void onHeightChanged(int height);
    }
}
