/*
 * Shows the outcome of a contact sync. launch packs the count and the contact arrays into fragment
 * arguments, and createContentView reads them back, classifies the result, and fills either a grid
 * of updated contacts or an empty view. getRightView turns that classification into a title-bar
 * button that opens the import or recommendation page or finishes the activity. resultType is
 * state shared by createContentView and getRightView, so the button only reflects the arrays if
 * the view was built first. clear drops the arrays and grid references and runs on destroy.
 */
package com.meltavex.mobile.android.contact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.GridView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.annotations.BackTop;
import com.meltavex.mobile.android.base.annotations.ProguardKeep;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.MiniPublishFragment;
import com.meltavex.mobile.android.ui.newui.TitleBarUtils;

import java.util.Arrays;

/**
 * <b>功能描述：联系人同步结果内容主页面</b>
 */

@SuppressLint("NewApi")
@BackTop(method = "returnTop")
public class ContactSyncInfoResultContentFragment extends MiniPublishFragment {

    /**
     * Header line above the grid; it holds either the updated-contact count text or a no-result
     * message.
     */
    private TextView               summaryText;
    /**
     * 更新联系人数
     */
    private int                    syncCount         = 0;
    /**
     * Contacts whose entries changed in the sync; shown in the grid and capped at 100 entries when
     * read.
     */
    private Contact[]              updateContacts;
    /**
     * 已经导入的人
     */
    Contact[]                      importedContacts;
    /**
     * 可以推荐添加的人
     */
    Contact[]                      recommendContacts;
    private ContactGridViewAdapter gridAdapter;
    /**
     * Set to null by clear, so returnTop and clear check it before use.
     */
    private GridView               gridView;
    /**
     * 标识是否使用高清头像
     */
    boolean                        useHQPhoto        = false;
    /**
     * 结果状态
     */
    private static final int       SYNC_STATE_NONE   = 0;

    /**
     * 结果类型, 仅有推荐结果
     */
    private static final int       RESULT_RECOMMEND_ONLY    = 1 << 0;
    /**
     * 结果类型, 仅有导入结果
     */
    private static final int       RESULT_IMPORT_ONLY       = 1 << 4;
    /**
     * 结果类型, 同时有推荐结果和导入结果
     */
    private static final int       RESULT_IMPORT_AND_RECOMMEND = 1 << 4 | 1 << 0;
    /**
     * 当前结果状态类型
     */
    private int                    resultType        = 0;

    /**
     * Captured in createContentView and used later by the button listeners, so those listeners act
     * on the activity seen when the view was built.
     */
    Activity  activity;
    Resources resources;
    /**
     * Built lazily by getRightView and reused on every later call.
     */
    private TextView rightButton;

    /**
     * Argument keys; the values match those in SyncContactConstants.
     */
    private static final String SYNC = "sync";

    private static final String IMPORT = "import";

    private static final String UPDATE = "update";

    private static final String RECOMMEND = "recommend";

    /**
     * 打开联系人同步信息页面
     * @param useHQPhoto 是否使用高清头像
     */
    public static void launch(BaseActivity mActivity, int syncCount,
            boolean useHQPhoto, Contact[] updateContacts, Contact[] oldFriends,
            Contact[] recommendFriends) {
        // Every value is written under its key, null arrays included, and createContentView reads
        // them back with the same keys.
        Bundle b = new Bundle();
        b.putBoolean("useHQPhoto", useHQPhoto);
        b.putInt(SYNC, syncCount);
        b.putParcelableArray(IMPORT, oldFriends);
        b.putParcelableArray(UPDATE, updateContacts);
        b.putParcelableArray(RECOMMEND, recommendFriends);
        mActivity.pushFragment(
                ContactSyncInfoResultContentFragment.class, b, null);
    }

    @Override
    protected final View createContentView(LayoutInflater layoutInflater, ViewGroup container,
            Bundle savedInstanceState) {

        activity = getActivity();
        resources = getResources();
        // Without arguments every field keeps its default: no arrays, syncCount 0 and resultType
        // SYNC_STATE_NONE.
        if (args != null) {
            syncCount = args.getInt(SYNC, 0);
            // Falls back to true when the key is absent, unlike the field's false default; launch
            // always writes this key.
            useHQPhoto = args.getBoolean("useHQPhoto", true);
            updateContacts = toContacts(args
                    .getParcelableArray(UPDATE));
            // Only the first 100 updated contacts reach the grid; for example, 250 updates become
            // indexes 0 to 99, while syncCount is left unchanged.
            if (updateContacts.length > 100) {
                updateContacts = Arrays.copyOfRange(updateContacts, 0, 100);
            }
            importedContacts = toContacts(args
                    .getParcelableArray(IMPORT));
            recommendContacts = toContacts(args
                    .getParcelableArray(RECOMMEND));

            // 判断同步结果状态
            if (recommendContacts.length == 0 && importedContacts.length == 0) {
                resultType = SYNC_STATE_NONE;
            } else if (recommendContacts.length == 0
                    && importedContacts.length > 0) {
                resultType = RESULT_IMPORT_ONLY;
            } else if (recommendContacts.length > 0
                    && importedContacts.length == 0) {
                resultType = RESULT_RECOMMEND_ONLY;
            } else if (recommendContacts.length > 0
                    && importedContacts.length > 0) {
                resultType = RESULT_IMPORT_AND_RECOMMEND;
            }
        }
        View layout = layoutInflater.inflate(
                R.layout.contact_sync_result_layout, container, false);
        summaryText = (TextView) layout
                .findViewById(R.id.contact_import_friend_number);
        gridView = (GridView) layout.findViewById(R.id.gv_import_friend);

        // A non-empty update list drives the grid; otherwise the summary text and the empty view
        // describe the result.
        if (updateContacts != null && updateContacts.length > 0) {
            gridAdapter = new ContactGridViewAdapter(activity.getApplicationContext(), gridView,
                    updateContacts);
            gridView.setAdapter(gridAdapter);
            gridView.setVerticalFadingEdgeEnabled(false);
            String[] texts = resources.getStringArray(R.array.contact_import_tips);
            // The summary is assembled from two string-array pieces around the count, e.g.
            // syncCount 7 gives texts[0] + "7" + texts[1].
            summaryText.setText(texts[0] + syncCount + texts[1]);
        } else {
            // SYNC_STATE_NONE means nothing was imported or recommended; any other type shows the
            // import tip even though no contacts were updated.
            summaryText.setText(resultType == SYNC_STATE_NONE ? resources
                    .getText(R.string.contact_sync_state_nofriend) : resources
                    .getText(R.string.contact_import_tips));
            // The stub is inflated and registered as the grid's empty view, and the adapter is set
            // to null so the grid holds no items.
            ViewStub emptyView = (ViewStub) layout.findViewById(R.id.empty_tab_listview);
            emptyView.inflate();
            gridView.setAdapter(null);
            gridView.setEmptyView(emptyView);
        }

        // The layout takes focus so that the key listener below receives key events.
        layout.setFocusable(true);
        layout.setFocusableInTouchMode(true);
        layout.requestFocus();
        layout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back key events reaching this layout are consumed, so back does nothing while it
                // has focus; other keys pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                }
                return false;
            }
        });
        return layout;
    }

    @Override
    public void clear() {
        // Each array and the grid are null-checked, so a second call skips them; gridAdapter is
        // not nulled and is cleared again.
        if (updateContacts != null) {
            updateContacts = null;
        }
        if (gridAdapter != null) {
            gridAdapter.clear();
        }
        if (importedContacts != null) {
            importedContacts = null;
        }
        if (recommendContacts != null) {
            recommendContacts = null;
        }

        if (null != gridView) {
            gridView.setAdapter(null);
            // Child tags are cleared so the child views no longer carry the objects set on them.
            for (int i = 0; i < gridView.getChildCount(); i++) {
                View v = gridView.getChildAt(i);
                v.setTag(null);
            }
            gridView = null;
        }
        System.gc();
    }

    @Override
    public View getRightView(Context context, ViewGroup definedView) {

        // The button is built once, and its text and action come from resultType at that first
        // call. If createContentView has not run yet, resultType is still 0 and the cancel branch
        // is chosen.
        if (rightButton == null) {
            rightButton = TitleBarUtils.createRightTextView(context, "");
            switch (resultType) {
            case SYNC_STATE_NONE:
                rightButton.setText(R.string.contact_addcontact_cancel);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Cancel closes the whole hosting activity, not only this fragment.
                        activity.finish();
                    }
                });
                break;
            case RESULT_IMPORT_ONLY:
            case RESULT_IMPORT_AND_RECOMMEND:
                rightButton.setText(R.string.contact_import_result_btn);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // Both arrays are passed on, so the import page also receives the
                        // recommendations when both exist.
                        ContactImportContentFragment
                                .startFragment((BaseActivity) activity, useHQPhoto, importedContacts, recommendContacts);
                    }
                });
                break;
            case RESULT_RECOMMEND_ONLY:
                rightButton.setText(R.string.contact_import_result_btn);
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        ContactRecommendFragment.showRecommend(
                                (BaseActivity) activity, recommendContacts);
                    }
                });
                break;
            }
        }
        return rightButton;
    }

    @Override
    public void onDestroy() {
        clear();
        super.onDestroy();
    }

    @Override
    public String onSetTitleString() {
        return getActivity().getString(R.string.contact_sync_title);
    }

    /**
     * Returns null for a missing array; otherwise it copies into a Contact[], so every element
     * must be a Contact or the copy throws ArrayStoreException.
     */
    static Contact[] toContacts(Parcelable[] array) {
        if (array == null) {
            return null;
        }
        return Arrays.copyOf(array, array.length, Contact[].class);
    }

    @ProguardKeep
    public void returnTop() {
        if (gridView != null) {
            gridView.setSelection(0);
        }
    }
}
