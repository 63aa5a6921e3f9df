package com.meltavex.mobile.android.feed.activitys;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.meltavex.mobile.android.feed.activitys.contracts.PreviewFeedMediaActivityContract;
import com.meltavex.mobile.android.feed.activitys.presenters.PreviewFeedMediaActivityPresenter;
import com.meltavex.mobile.android.feed.adapters.PreviewFeedPhotoAdapter;
import com.meltavex.mobile.android.feed.beans.FeedBean;
import com.meltavex.mobile.android.feed.beans.PhotoItem;
import com.meltavex.mobile.android.feed.beans.VideoItem;

import java.util.List;

/**
 * Full-screen preview of a feed's media: its photos in a pager from the tapped position, or its
 * short video. The more button hands the feed to the presenter's save action.
 */
public class PreviewFeedMediaActivity extends FragmentActivity implements PreviewFeedMediaActivityContract.View {

    private PreviewFeedMediaActivityContract.Presenter presenter;
    private ViewPager photoPager;
    private VideoView videoView;
    private TextView indexText;

    public static void start(Activity activity, FeedBean feed, int position) {
        Intent intent = new Intent(activity, PreviewFeedMediaActivity.class);
        intent.putExtra("param_feed", feed);
        intent.putExtra("param_photos_position", position);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(buildContentView());
        presenter = new PreviewFeedMediaActivityPresenter(this);
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        presenter.initData(extras == null ? new Bundle() : extras);
    }

    private View buildContentView() {
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        photoPager = new ViewPager(this);
        root.addView(photoPager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        videoView = new VideoView(this);
        FrameLayout.LayoutParams videoParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        videoParams.gravity = Gravity.CENTER;
        root.addView(videoView, videoParams);
        indexText = new TextView(this);
        indexText.setTextColor(Color.WHITE);
        FrameLayout.LayoutParams indexParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indexParams.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        root.addView(indexText, indexParams);
        TextView moreButton = new TextView(this);
        moreButton.setText("···");
        moreButton.setTextColor(Color.WHITE);
        moreButton.setPadding(30, 30, 30, 30);
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.saveMedia(PreviewFeedMediaActivity.this);
            }
        });
        FrameLayout.LayoutParams moreParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        moreParams.gravity = Gravity.TOP | Gravity.RIGHT;
        root.addView(moreButton, moreParams);
        resetView();
        return root;
    }

    @Override
    public void showPhotos(final List<PhotoItem> photos, int position) {
        resetView();
        photoPager.setVisibility(View.VISIBLE);
        photoPager.setAdapter(new PreviewFeedPhotoAdapter(this, photos));
        photoPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int index) {
                updateIndex(index, photos.size());
            }
        });
        photoPager.setCurrentItem(position, false);
        updateIndex(position, photos.size());
    }

    private void updateIndex(int index, int count) {
        // A single photo shows no counter.
        indexText.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
        indexText.setText((index + 1) + "/" + count);
    }

    @Override
    public void playVideo(VideoItem videoItem) {
        resetView();
        if (videoItem == null || videoItem.url == null) {
            return;
        }
        videoView.setVisibility(View.VISIBLE);
        videoView.setVideoURI(Uri.parse(videoItem.url));
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                } else {
                    videoView.start();
                }
            }
        });
        videoView.start();
    }

    @Override
    public void resetView() {
        videoView.stopPlayback();
        videoView.setVisibility(View.GONE);
        photoPager.setVisibility(View.GONE);
        indexText.setVisibility(View.GONE);
    }

    @Override
    public void showRootLayoutStatus(int status) {
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        presenter.unBindPresenter();
        super.onDestroy();
    }
}
