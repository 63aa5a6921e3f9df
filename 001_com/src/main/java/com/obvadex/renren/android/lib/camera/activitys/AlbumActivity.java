package com.obvadex.renren.android.lib.camera.activitys;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obvadex.renren.android.lib.base.utils.GlideUtils;
import com.obvadex.renren.android.lib.base.utils.T;
import com.obvadex.renren.android.lib.camera.beans.LocalMediaInfoBean;
import com.obvadex.renren.android.lib.camera.beans.MediaType;
import com.obvadex.renren.android.lib.camera.utils.ImageBundleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选择页面: 列出本机 MediaStore 里的图片和视频(新的在前)。图片可多选, 最多 param_max_check_image 张;
 * 视频只能单独选一个。点"完成"以 "ResultData"(LocalMediaInfoBean 列表)返回 RESULT_OK。
 * param_album_check_type: 0 图片和视频, 1 仅图片。
 */
public class AlbumActivity extends FragmentActivity {

    private static final int DEFAULT_MAX_CHECK = 9;
    private static final int COLUMNS = 4;

    private final List<LocalMediaInfoBean> mediaList = new ArrayList<LocalMediaInfoBean>();
    /** 每项添加时间, 与 mediaList 同序 */
    private final List<Long> addedTimes = new ArrayList<Long>();
    private final ArrayList<LocalMediaInfoBean> checkedList = new ArrayList<LocalMediaInfoBean>();
    private int maxCheck;
    private TextView doneView;
    private BaseAdapter adapter;

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCheck = getIntent().getIntExtra(ImageBundleBuilder.PARAM_MAX_CHECK_IMAGE, DEFAULT_MAX_CHECK);
        int checkType = getIntent().getIntExtra(ImageBundleBuilder.PARAM_ALBUM_CHECK_TYPE, 0);
        loadMedia(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaType.IMAGE);
        if (checkType != 1) {
            loadMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaType.VIDEO);
        }
        setContentView(buildContentView());
    }

    /** 按添加时间倒序并入 mediaList */
    private void loadMedia(Uri uri, MediaType type) {
        Cursor cursor = getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.DATE_ADDED},
                null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            int dataIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            int dateIndex = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED);
            while (cursor.moveToNext()) {
                String path = cursor.getString(dataIndex);
                if (TextUtils.isEmpty(path)) {
                    continue;
                }
                LocalMediaInfoBean bean = new LocalMediaInfoBean();
                bean.path = path;
                bean.mMediaType = type;
                long added = cursor.getLong(dateIndex);
                int at = 0;
                while (at < addedTimes.size() && addedTimes.get(at) >= added) {
                    at++;
                }
                mediaList.add(at, bean);
                addedTimes.add(at, added);
            }
        } finally {
            cursor.close();
        }
    }

    private View buildContentView() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout titleBar = new LinearLayout(this);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setPadding(dp(15), 0, dp(15), 0);
        TextView cancel = new TextView(this);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        titleBar.addView(cancel, new LinearLayout.LayoutParams(0, dp(48), 1f));
        cancel.setGravity(Gravity.CENTER_VERTICAL);
        doneView = new TextView(this);
        doneView.setGravity(Gravity.CENTER_VERTICAL);
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkedList.isEmpty()) {
                    return;
                }
                Intent data = new Intent();
                data.putParcelableArrayListExtra("ResultData", new ArrayList<LocalMediaInfoBean>(checkedList));
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
        titleBar.addView(doneView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, dp(48)));
        root.addView(titleBar);

        final GridView grid = new GridView(this);
        grid.setNumColumns(COLUMNS);
        grid.setHorizontalSpacing(dp(2));
        grid.setVerticalSpacing(dp(2));
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return mediaList.size();
            }

            @Override
            public Object getItem(int position) {
                return mediaList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                FrameLayout cell = (FrameLayout) convertView;
                if (cell == null) {
                    cell = new FrameLayout(AlbumActivity.this);
                    int side = (getResources().getDisplayMetrics().widthPixels - dp(2) * (COLUMNS - 1)) / COLUMNS;
                    cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
                    ImageView image = new ImageView(AlbumActivity.this);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    TextView video = new TextView(AlbumActivity.this);
                    video.setText("视频");
                    video.setTextColor(Color.WHITE);
                    cell.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.LEFT));
                    TextView check = new TextView(AlbumActivity.this);
                    check.setTextColor(Color.WHITE);
                    check.setPadding(dp(6), 0, dp(6), 0);
                    cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
                }
                LocalMediaInfoBean bean = mediaList.get(position);
                GlideUtils.getInstance().loadImage(AlbumActivity.this, bean.path, (ImageView) cell.getChildAt(0));
                cell.getChildAt(1).setVisibility(bean.mMediaType == MediaType.VIDEO ? View.VISIBLE : View.GONE);
                int order = checkedList.indexOf(bean);
                ((TextView) cell.getChildAt(2)).setText(order < 0 ? "○" : String.valueOf(order + 1));
                return cell;
            }
        };
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggle(mediaList.get(position));
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        refreshDone();
        return root;
    }

    /** 视频单独一个; 选图片时去掉已选的视频; 图片最多 maxCheck 张 */
    private void toggle(LocalMediaInfoBean bean) {
        if (checkedList.remove(bean)) {
            refreshDone();
            return;
        }
        boolean hasVideo = !checkedList.isEmpty() && checkedList.get(0).mMediaType == MediaType.VIDEO;
        if (bean.mMediaType == MediaType.VIDEO || hasVideo) {
            checkedList.clear();
        } else if (checkedList.size() >= maxCheck) {
            T.show("最多选择" + maxCheck + "张图片");
            return;
        }
        checkedList.add(bean);
        refreshDone();
    }

    private void refreshDone() {
        doneView.setText(checkedList.isEmpty() ? "完成" : "完成(" + checkedList.size() + ")");
        adapter.notifyDataSetChanged();
    }
}
