/*
 * Feeds an AdapterView with emotions. Each cell is a LinearLayout from R.layout.emotion that holds
 * one EmotionView built from the emotion's image bytes and is tagged with the emotion's name. The
 * list is held by reference, not copied.
 */
package com.meltavex.mobile.android.ui.emotion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.ui.EmotionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ImageAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<Emotion> emotions;
    private Map<String,byte[]> imageCache = new HashMap<String, byte[]>();
    public ImageAdapter(Context mContext, ArrayList<Emotion> emotions) {
        this.context = mContext;
        this.emotions = emotions;
    }
    public void setContext(Context mContext){
        this.context = mContext;
    }

    public void setEmotions(ArrayList<Emotion> emotions) {
        this.emotions = emotions;
    }

    /** 第 position 个表情 */
    public Emotion getEmotion(int position) {
        // Throws IndexOutOfBoundsException for positions outside 0..getCount()-1.
        return emotions.get(position);
    }

    // 表情的个数
    public int getCount() {
        return emotions.size();
    }

    // 获得当前项，这里直接返回下标
    public Object getItem(int position) {
        return position;
    }

    // 与项目相关联的id，这里也直接反回下标
    public long getItemId(int position) {
        return position;
    }

    // 取得表情图像的view
    @Override
    public View getView(final int position, View mView, ViewGroup arg2) {

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        byte[] bt = emotions.get(position).getImage();
        EmotionView emotionView = new EmotionView(context,bt);
        LinearLayout mLinearLayout;
        if (mView == null) {
            // Inflating against the parent with attachToRoot false gives the layout the parent's
            // LayoutParams without adding it; the AdapterView adds the returned view itself.
            mLinearLayout = (LinearLayout)inflater.inflate(R.layout.emotion, arg2, false);
        } else {
            mLinearLayout = (LinearLayout) mView;
            // A recycled cell still holds the EmotionView from its last position, so clearing it
            // keeps exactly one emotion per cell.
            mLinearLayout.removeAllViews();
        }
        //设定表情显示大小
        mLinearLayout.setMinimumHeight(40);
        // Both minimums are raw pixels, not dp, so a 40-pixel cell looks smaller on denser
        // screens.
        mLinearLayout.setMinimumWidth(40);
        mLinearLayout.addView(emotionView,new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        //每个表情view都是有tag的
        mLinearLayout.setTag(emotions.get(position).getName());
        return mLinearLayout;
    }


}
