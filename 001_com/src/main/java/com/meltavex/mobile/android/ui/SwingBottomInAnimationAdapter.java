package com.meltavex.mobile.android.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * 包装一个BaseAdapter：列表向下滚动时，新出现的项从下方滑入并渐显；每项只动画一次，reset后重来
 */
public class SwingBottomInAnimationAdapter extends BaseAdapter {

    private static final long DURATION = 300;

    private final BaseAdapter decorated;
    private AbsListView listView;
    private int lastAnimatedPosition = -1;

    public SwingBottomInAnimationAdapter(BaseAdapter decorated) {
        this.decorated = decorated;
        decorated.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        });
    }

    public BaseAdapter getDecoratedBaseAdapter() {
        return decorated;
    }

    /** 设置所在的列表后才做动画 */
    public void setListView(AbsListView listView) {
        this.listView = listView;
    }

    public void setAbsListView(AbsListView listView) {
        setListView(listView);
    }

    public void attachListView(AbsListView listView) {
        setListView(listView);
    }

    /** 之后出现的项重新做动画 */
    public void reset() {
        lastAnimatedPosition = -1;
    }

    @Override
    public int getCount() {
        return decorated.getCount();
    }

    @Override
    public Object getItem(int position) {
        return decorated.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return decorated.getItemId(position);
    }

    @Override
    public int getViewTypeCount() {
        return decorated.getViewTypeCount();
    }

    @Override
    public int getItemViewType(int position) {
        return decorated.getItemViewType(position);
    }

    @Override
    public boolean hasStableIds() {
        return decorated.hasStableIds();
    }

    @Override
    public boolean isEnabled(int position) {
        return decorated.isEnabled(position);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return decorated.areAllItemsEnabled();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = decorated.getView(position, convertView, parent);
        if (listView != null && position > lastAnimatedPosition) {
            lastAnimatedPosition = position;
            animate(view, parent);
        }
        return view;
    }

    private void animate(View view, ViewGroup parent) {
        float from = parent.getHeight() > 0 ? parent.getHeight() / 4f : 200f;
        AnimatorSet set = new AnimatorSet();
        Animator slide = ObjectAnimator.ofFloat(view, "translationY", from, 0f);
        Animator fade = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        set.playTogether(slide, fade);
        set.setDuration(DURATION);
        set.start();
    }
}
