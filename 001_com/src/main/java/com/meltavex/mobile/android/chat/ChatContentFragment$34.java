package com.meltavex.mobile.android.chat;

import androidx.viewpager.widget.ViewPager;

/**
 * 技能横幅翻页时指示点跟着选中当前页(点的id就是页序号)
 */
class ChatContentFragment$34 implements ViewPager.OnPageChangeListener {
    private ChatContentFragment fragment;

    ChatContentFragment$34(ChatContentFragment chatContentFragment) {
        this.fragment = chatContentFragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (this.fragment.pageIndicator != null) {
            this.fragment.pageIndicator.clearCheck();
            this.fragment.pageIndicator.check(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
