/*
 * Shows a row of skill tabs above a pager that holds one AccompanyPlayListFragment per skill, and
 * keeps the two in step. onCreate runs initView, initPresenter, initListener and initData in that
 * order. initPresenter asks the presenter for the skill list and wires tab clicks to pager moves,
 * and pager moves back to tab scrolling and highlighting. The presenter hands the list to
 * initSkillClassificationListData2View, which builds the tabs and pages and then selects the
 * starting page. mCurrent is the selected index that all these paths read and write, and voice
 * playback is stopped on each page selection and on destroy.
 */
package com.meltavex.mobile.android.accompanyplay.activitys;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.accompanyplay.adapters.SkillClassificationTabAdapter;
import com.meltavex.mobile.android.accompanyplay.beans.SkillClassificationBean;
import com.meltavex.mobile.android.accompanyplay.fragments.AccompanyPlayListFragment;
import com.meltavex.mobile.android.accompanyplay.iviews.ISkillClassificationView;
import com.meltavex.mobile.android.accompanyplay.presenters.SkillClassificationPresenter;
import com.obvadex.renren.android.lib.base.utils.DimensionUtils;
import com.meltavex.mobile.android.accompanyplay.utils.PlayVoiceUtils;
import com.meltavex.mobile.android.friends.at.view.AdapterView;
import com.meltavex.mobile.android.friends.at.view.HListView;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.base.fragment.BaseFragment;
import com.meltavex.mobile.android.ui.base.fragment.RRFragmentAdapter;
import com.meltavex.mobile.android.utils.DisplayUtil;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.android.view.DiscoverViewPager;

import java.util.ArrayList;
import java.util.List;

/*
    技能分类

 */
public class SkillClassificationActivity extends BaseActivity implements View.OnClickListener, ISkillClassificationView {
    /**
     * Pages in the same order as the tab labels, so tab i and page i belong to the same skill. The
     * list is rebuilt each time the skill list arrives.
     */
    List<BaseFragment> mFragmentList;
    SkillClassificationTabAdapter mSkillClassificationTabAdapter;
    private SkillClassificationPresenter skillClassificationPresenter;
    private ImageView ivActivitySkillClassificationLeftBack;
    HListView tabActivitySkillClassification;
    DiscoverViewPager vpActivitySkillClassification;
    /**
     * Text paint used only to measure label widths for the tab scroll offset. It is created in
     * initView.
     */
    Paint mPaint;
    //记录当前所在的
    int mCurrent = 0;

    @Override
    public void initData() {
        // Starting page index from the launching intent, 0 when the extra is absent. This runs
        // last in onCreate, after the presenter request has already been sent.
        mCurrent = getIntent().getIntExtra("current", 0);
    }

    @Override
    public void initListener() {
        ivActivitySkillClassificationLeftBack.setOnClickListener(this);
    }

    @Override
    public void initPresenter() {
        // Uses the tab list and pager found in initView, so initView has to run first.
        skillClassificationPresenter = new SkillClassificationPresenter(this);
        skillClassificationPresenter.getSkillListByTypePostion();
        tabActivitySkillClassification.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //相差大于2时直接跳转，不显示滑动动画
                if (Math.abs(mCurrent - i) > 2) {
                    // A gap of more than two pages jumps without animation: from 0 to 5 (gap 5)
                    // jumps, while from 0 to 2 (gap 2) animates.
                    vpActivitySkillClassification.setCurrentItem(i, false);
                } else {
                    vpActivitySkillClassification.setCurrentItem(i);
                }

            }
        });

        vpActivitySkillClassification.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int i) {
                //停止其他界面播放声音
                PlayVoiceUtils.getInstance().stopVoice();
                //当滑动后的结果和上一次相同的时候，不进行操作
                if (i == mCurrent) {
                    return;
                }
                // Record the new page first, so that later tab clicks and the delayed start-up
                // scroll compare against it.
                mCurrent = i;

                // The offset is half the portrait width, minus DisplayUtil.dpToPxInt(17), minus the width
                // of a fixed four-character sample at 14dp. With a width of 1080 and a 112-pixel
                // sample, that is 428 minus the dpToPxInt(17) value.
                int offset = (int) (Variables.screenWidthForPortrait / 2 - DisplayUtil.dpToPxInt(17) - mPaint.measureText("王者荣耀")); //设置偏移量
                // Over 300 ms, brings tab i to offset pixels from the tab list's left edge.
                tabActivitySkillClassification.smoothScrollToPositionFromLeft(i, offset, 300);
                if (mSkillClassificationTabAdapter != null) {
                    // Highlight the chosen tab; notifyDataSetChanged redraws every label, so the
                    // previous highlight is cleared.
                    mSkillClassificationTabAdapter.setSelect(mCurrent);
                    mSkillClassificationTabAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initSkillClassificationListData2View(final List<SkillClassificationBean.SkillListBean> skillListBeans) {
        // The tabs, pager and adapters are all built inside runOnUiThread, on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                List<String> tabViewList = new ArrayList<>();
                mFragmentList = new ArrayList<>();
                for (int i = 0; i < skillListBeans.size();i++) {
                    tabViewList.add(skillListBeans.get(i).skillName);
                    // Each skill gets its own fragment keyed by partnerSkillId. An empty list
                    // gives no tabs and no pages.
                    mFragmentList.add(new AccompanyPlayListFragment(skillListBeans.get(i).partnerSkillId));

                }
                mSkillClassificationTabAdapter = new SkillClassificationTabAdapter(SkillClassificationActivity.this,tabViewList);
                // Keeps every page alive off screen, so switching tabs does not destroy the
                // fragments.
                vpActivitySkillClassification.setOffscreenPageLimit(mFragmentList.size());
                vpActivitySkillClassification.setAdapter(new RRFragmentAdapter(SkillClassificationActivity.this,null,null) {
                    @Override
                    public int getCount() {
                        return mFragmentList.size();
                    }

                    @Override
                    public BaseFragment getItem(int position) {
                        // Turns off the fragment's own title bar each time the pager asks for it.
                        mFragmentList.get(position).titleBarEnable = false;
                        return mFragmentList.get(position);
                    }
                });

                tabActivitySkillClassification.setAdapter(mSkillClassificationTabAdapter);

                tabActivitySkillClassification.requestLayout();
                // Selects the start page without animation. If the page listener fires here, i
                // already equals mCurrent and it returns early, so the delayed runnable below does
                // the tab scroll and highlight instead.
                vpActivitySkillClassification.setCurrentItem(mCurrent, false);
                // Waits 100 ms after requestLayout before scrolling the tab list to the start tab.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        // This measures the real selected label. Nothing is done when
                        // skillListBeans holds no entry at mCurrent.
                        if (mCurrent < 0 || mCurrent >= skillListBeans.size()) {
                            return;
                        }
                        int offset = (int) (Variables.screenWidthForPortrait / 2 - DisplayUtil.dpToPxInt(17) - mPaint.measureText(skillListBeans.get(mCurrent).skillName )); //设置偏移量
                        tabActivitySkillClassification.smoothScrollToPositionFromLeft(mCurrent, offset, 300);
                        if (mSkillClassificationTabAdapter != null) {
                            mSkillClassificationTabAdapter.setSelect(mCurrent);
                            mSkillClassificationTabAdapter.notifyDataSetChanged();
                        }
                    }
                }, 100);

            }
        });

    }

    @Override
    public void initView() {
        ivActivitySkillClassificationLeftBack = findViewById(R.id.iv_activity_skill_classification_left_back);
        tabActivitySkillClassification = findViewById(R.id.tab_activity_skill_classification);
        vpActivitySkillClassification = findViewById(R.id.vp_activity_skill_classification);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tabActivitySkillClassification.getLayoutParams();
        // The tab row spans the portrait screen width minus 74dp, for example 1080 px minus the
        // pixel value of 74dp.
        layoutParams.width = Variables.screenWidthForPortrait - Methods.dpToPx(74);
        tabActivitySkillClassification.setLayoutParams(layoutParams);
        // The 14dp text size set below is the size that label widths are measured at for the
        // scroll offset.
        mPaint = new Paint();
//设置绘制文本的画笔大小
        mPaint.setTextSize(DimensionUtils.instance().dip2px(this, 14));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.iv_activity_skill_classification_left_back:
                // The back icon goes through onBackPressed rather than finishing directly.
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_classification);
        this.initView();
        this.initPresenter();
        this.initListener();
        this.initData();
    }

    @Override
    protected void onDestroy() {
        //结束播放
        PlayVoiceUtils.getInstance().stopVoice();
        // Detaches the presenter from this view before the activity is torn down.
        skillClassificationPresenter.unBind();
        super.onDestroy();
    }
}
