/*
 * Feeds a looping banner gallery from one of three lists: skin, big-emotion or like packages,
 * chosen by which constructor is used. With two or more items it reports Integer.MAX_VALUE
 * positions and maps each one onto the list with position % size, so the banner seems endless.
 * With zero or one item it reports the real size. Each row view is inflated once and after that
 * only has its image reloaded from the matching item's bannerUrl. A handler on the creating
 * thread's looper calls notifyDataSetChanged when it gets a message whose what is 0.
 */
package com.meltavex.mobile.android.setting.skinUtils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.like.type.LikePkg;
import com.meltavex.mobile.android.setting.SkinModel;
import com.meltavex.mobile.android.ui.emotion.common.BigEmotionPkg;

import java.util.List;

public class ImageAdapter extends BaseAdapter {
    /** Positions before the first real item, so the looping banner can also be flung to the left */
    public static final int FRONT_VIEW_COUNT = 1000;
    /**
     * These are the values of mode, and they decide which list every method reads.
     */
    public static final int TYPE_SKIN = 0;
    public static final int TYPE_BIG_EMOTION = 1;
    public static final int TYPE_LIKE = 2;

    private Context context;

    //皮肤包对象的List
    public List<SkinModel> skinModels;
    //大表情包对象的List
    public List<BigEmotionPkg> emotionPkgs;
    //点赞包对象的List
    private List<LikePkg> likePkgs;

    /**
     * Static, so every adapter instance shares it. Each constructor overwrites it with its own
     * list's size, so it holds the size from the most recently built adapter.
     */
    static int sourceSize;
    /**
     * Holds the image view of whichever row getView bound last.
     */
    AutoAttachRecyclingImageView imageView;

    //刷新handler
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            try {
                if (msg.what == 0) {
                    //刷新
                    notifyDataSetChanged();
                }
                super.handleMessage(msg);
            } catch (Exception e) {
            }
        }

    };

    /**
     * The first constructor keeps this default and the third sets TYPE_LIKE. The second takes the
     * caller's value as given, and a value that is none of the three makes getItem return null and
     * getView load no image.
     */
    private int mode = TYPE_SKIN;

    /**
     * Each constructor calls size() on its list, so passing a null list throws a
     * NullPointerException.
     */
    public ImageAdapter(List<SkinModel> skinModels, Context context) {
        this.skinModels = skinModels;
        this.context = context;
        sourceSize = skinModels.size();
    }

    public ImageAdapter(List<BigEmotionPkg> emotionPkgs, Context context, final int typeEmotion) {
        this.emotionPkgs = emotionPkgs;
        this.context = context;
        mode = typeEmotion;
        sourceSize = emotionPkgs.size();
    }

    public ImageAdapter(Context context, List<LikePkg> pkgs) {
        super();
        this.likePkgs = pkgs;
        this.context = context;
        mode = TYPE_LIKE;
        sourceSize = likePkgs.size();
    }


    /**
     * Examples: 3 skins gives Integer.MAX_VALUE, 1 gives 1, 0 gives 0. A null list in skin or
     * emotion mode falls through to Integer.MAX_VALUE.
     */
    @Override
    public int getCount() {
        if (mode == TYPE_SKIN) {
            if (skinModels != null && skinModels.size() == 1) {
                return 1;
            } else if (skinModels != null && skinModels.size() == 0) {
                return 0;
            } else {
                return Integer.MAX_VALUE;
            }
        } else if (mode == TYPE_BIG_EMOTION) {
            if (emotionPkgs != null && emotionPkgs.size() == 1) {
                return 1;
            } else if (emotionPkgs != null && emotionPkgs.size() == 0) {
                return 0;
            } else {
                return Integer.MAX_VALUE;
            }
        } else if (mode == TYPE_LIKE) {
            // For likes, a size of 0 or 1 is returned directly.
            if (likePkgs != null && (likePkgs.size() == 1 || likePkgs.size() == 0)) {
                return likePkgs.size();
            } else {
                return Integer.MAX_VALUE;
            }
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The position is wrapped onto the list. With 3 items, position 7 gives 7 % 3 = 1, the second
     * item. An empty list would divide by zero, but getCount reports 0 for empty skin, emotion and
     * like lists.
     */
    @Override
    public Object getItem(final int position) {
        if (mode == TYPE_SKIN) {
            return skinModels.get(position % skinModels.size());
        } else if (mode == TYPE_BIG_EMOTION) {
            return emotionPkgs.get(position % emotionPkgs.size());
        } else if (mode == TYPE_LIKE) {
            return likePkgs.get(position % likePkgs.size());
        } else {
            return null;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated only when there is none to reuse. It gets Gallery layout params
        // so it wraps its width and fills the gallery's height, and its tag is set to the whole
        // current list.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.skin_banner_item, null);
            convertView.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.WRAP_CONTENT, Gallery.LayoutParams.MATCH_PARENT));
            if (mode == TYPE_SKIN) {
                convertView.setTag(skinModels);
            } else if (mode == TYPE_BIG_EMOTION) {
                convertView.setTag(emotionPkgs);
            } else if (mode == TYPE_LIKE) {
                convertView.setTag(likePkgs);
            }
        }
        // Looked up on every call because no view holder is kept.
        imageView = (AutoAttachRecyclingImageView) convertView.findViewById(R.id.gallery_image);
        if (mode == TYPE_SKIN) {
            imageView.loadImage(skinModels.get(position % skinModels.size()).bannerUrl);
        } else if (mode == TYPE_BIG_EMOTION) {
            imageView.loadImage(emotionPkgs.get(position % emotionPkgs.size()).bannerUrl);
        } else if (mode == TYPE_LIKE) {
            imageView.loadImage(likePkgs.get(position % likePkgs.size()).bannerUrl);
        }
        // FIT_XY stretches the banner image to fill the view in both directions.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return convertView;
    }
}
