/*
 * Shows one photo album as a grid on a screen with no title bar. Callers open it through
 * startPhotos, which packs the album, its owner and optional photo arrays into intent extras.
 * onCreate unpacks them and shows a loading dialog. It then builds the grid adapter straight from
 * the passed arrays, or, when no photo ids were passed, asks ServiceClient for the album's photos
 * through a PhotoListCallback. initAdapter closes the dialog and attaches the adapter and scroll
 * listener. Menu actions are blocked while the password dialog in menuGuard is showing.
 */
package com.meltavex.mobile.android.ui.photo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.service.ServiceClient;
import com.meltavex.mobile.android.ui.BaseActivity;
import com.meltavex.mobile.android.ui.InputEditorActivity;
import com.meltavex.mobile.android.ui.PasswordDialog;
import com.meltavex.mobile.android.utils.AppState;
import com.meltavex.mobile.android.utils.Methods;

public class PhotosNew extends BaseActivity
{
    
    boolean loaded = false;
    
    /**
     * titleLayout is looked up at the end of onCreate and handed out by getTopContainer, so it is
     * null before onCreate finishes.
     */
    private ViewGroup titleLayout, bottomLayout;
    
    /**
     * Sends the album id, owner id and password, which is empty unless onCreate stored one, to the
     * service, with a PhotoListCallback bound to this activity. The reply is handled by that
     * callback, not here.
     */
    final void loadPhotoList()
    {
        ServiceClient.getAlbumPhotos(albumId, 0L, userId, 1, 500, password, new PhotoListCallback(this));
    }

    /***
     * 进入相册
     * @param passwordProtect  0 不需要密码 1需要密码
     * @param from 0 用 startActivity 打开，1 用 startActivityForResult 打开
     */
    public static void startPhotos(BaseActivity base, long userId,
            String userName, long albumId, long picId, String albumName, long[] pids, 
            String[] image_head_urls, String[] image_large_urls, String[] pidsDesc,
            int[] commentsCount, int passwordProtect, String password, int from)
    {
        // A null name is replaced by an empty string before it goes into the bundle.
        if (userName == null)
        {
            userName = "";
        }
        
        // Each extra key written here must match a key read back in onCreate, for example "aid"
        // for the album id and "pidsDesc" for descriptions.
        Intent intent = new Intent(base, PhotosNew.class);
        
        Bundle bundle = new Bundle();
        bundle.putLong("uid", userId);
        bundle.putString("userName", userName);
        bundle.putLong("aid", albumId);
        bundle.putString("albumName", albumName);
        bundle.putLongArray("pids", pids);
        bundle.putStringArray("image_head_urls", image_head_urls);
        bundle.putStringArray("image_large_urls", image_large_urls);
        bundle.putStringArray("pidsDesc", pidsDesc);
        bundle.putIntArray("commentsCount", commentsCount);
        bundle.putInt("passwordProtected", passwordProtect);
        bundle.putString("password", password);
        bundle.putLong("picId", picId);
        bundle.putInt("from", from);
        
        intent.putExtras(bundle);
        
        // Any from value other than 0 or 1 builds the intent but starts nothing. With 1, the
        // caller gets a result under request code 1.
        if (from == 0)
        {
            base.startActivity(intent);
        }
        else if (from == 1)
        {
            base.startActivityForResult(intent, 1);
        }
        
    }
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        boolean can = true;
        // While the password dialog is showing, the method returns false so no menu appears.
        // Otherwise the photos menu is inflated.
        if (menuGuard != null && menuGuard.isShowing())
        {
            can = false;
        }
        else
        {
            super.onCreateOptionsMenu(menu);
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.photos, menu);
            // Share and favorite are made visible only for an album whose owner id is non-zero and
            // is not the signed-in user. Both stay as the menu file defines them when viewing
            // one's own albums.
            if (userId != 0 && userId != AppState.currentUserId)
            {
                menu.findItem(R.id.menu_photos_share).setVisible(true);
                menu.findItem(R.id.menu_photos_favorite).setVisible(true);
            }

        }
        return can;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean can = true;
        // This is the same guard as onCreateOptionsMenu, so a menu key press during password entry
        // does nothing.
        if (menuGuard != null && menuGuard.isShowing())
        {
            can = false;
        }
        else
        {
            switch (item.getItemId())
            {
               
                case R.id.menu_location_return_home://回到桌面
                    goToDesktop();
                    break;
                case R.id.menu_photos_share:
                {
                    // The ids are copied into locals and handed to the callback when the editor
                    // opens, so the callback keeps the values of that moment.
                    long userId = this.userId;
                    long albumId = this.albumId;
                    InputEditorActivity.startEditorWithSendText(this, "分享相册", "写点评论吧", 140,
                            new ShareCallback(this, albumId, userId), "分享中...", "", "");
                    break;
                }
                case R.id.menu_photos_comment:
                    AlbumComment.start(this, userName, userId, albumId, albumName, password);
                    break;
                case R.id.menu_photos_favorite:
                {
                    long userId2 = this.userId;
                    long albumId2 = this.albumId;
                    InputEditorActivity.startEditorWithSendTextAndIds(this, "收藏照片", "写点评论吧", 140,
                            new FavoriteCallback(this, albumId2, userId2), "收藏中...", "", "", false, albumId2, userId2, 4);
                    break;
                }
            }
            

            // Every handled item still falls through to the superclass, and its result becomes the
            // return value.
            can = super.onOptionsItemSelected(item);
        }
        return can;
    }
    
    ProgressDialog loadingDialog;
    
    Handler handler;
    
    LayoutInflater inflater;
    
    GridView photoGrid;
    
    long userId;
    
    /**
     * The password stays empty unless the album is marked protected and the viewer is not its
     * owner. See onCreate.
     */
    String password = "";
    
    long albumId;
    
    /**
     * While this dialog is showing, both menu methods refuse to act.
     */
    PasswordDialog menuGuard;
    
    String userName;
    
    String albumName;
    
    String[] headUrls;
    String[] largeUrls;
    
    /**
     * These arrays come from the launching intent. When pids is null, onCreate fetches the list
     * instead of using them.
     */
    long[] pids;
    String[] imageHeadUrls;
    String[] imageLargeUrls;
    String[] titles;
    int[] commentsCounts;
    int[] commentCounts;
    String[] descriptions;
    long[] ids;
    long[] timestamps;
    long[] picIds;
    
    Bitmap defaultImage;
    
    PhotoGridAdapter adapter;
    
    int from;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.photos_new);
        
        // The dialog is shown before any data is read. initAdapter is what dismisses it, and
        // cancelling it goes to ProgressCancelListener.
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getResources().getString(R.string.loading));
        loadingDialog.setOnCancelListener(new ProgressCancelListener(this));
        loadingDialog.show();
        
        inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        
        photoGrid = (GridView) this.findViewById(R.id.photos_gridview);
        photoGrid.setVerticalFadingEdgeEnabled(false);
        
        handler = new Handler();
        defaultImage = Methods.loadImage(this, R.drawable.photo_default_img);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            userId = bundle.getLong("uid");
            userName = bundle.getString("userName");
            albumId = bundle.getLong("aid");
            albumName = bundle.getString("albumName");
            pids = bundle.getLongArray("pids");
            imageHeadUrls = bundle.getStringArray("image_head_urls");
            imageLargeUrls = bundle.getStringArray("image_large_urls");
            descriptions = bundle.getStringArray("pidsDesc");

            commentsCounts = bundle.getIntArray("commentsCount");

            from = bundle.getInt("from");
            
            // Flag 1 means password protected, as documented on startPhotos. The owner opens the
            // album without a password, so one is stored only for other viewers.
            if (bundle.getInt("passwordProtected") == 1)
            {
                if (userId != AppState.currentUserId)
                {
                    password = bundle.getString("password");
                }
            }
            
        }
        TextView tv = (TextView) findViewById(R.id.textview_title);
        // A null or empty album name falls back to a fixed title.
        if (albumName != null && !albumName.equals(""))
        {
            tv.setText(albumName);
        }
        else
        {
            tv.setText("相册");
        }
        
        ((Button) findViewById(R.id.button_back)).setOnClickListener(new BackClickListener2(this));
        
        // No photo ids in the extras means the caller passed no photo list, so the list is fetched
        // over the network. Otherwise the grid is built at once from the passed arrays.
        if (pids == null)
        {
            loadPhotoList();
        }
        else
        {
            initAdapter();
        }
        titleLayout = (LinearLayout) findViewById(R.id.title_layout);
        // The current configuration is applied once here so the layout matches the orientation the
        // screen starts in.
        onConfigurationChanged(this.getResources().getConfiguration());
        
    }
    
    final void initAdapter()
    {
        // Any exception from dismissing is swallowed so the grid is still set up.
        if (loadingDialog != null)
            try
            {
                loadingDialog.dismiss();
            }
            catch (Exception e)
            {
            }
        
        adapter = new PhotoGridAdapter(this);
        photoGrid.setAdapter(adapter);
        photoGrid.setOnScrollListener(scrollListener);
    }
    
    @Override
    protected void onDestroy()
    {
        // Only the reference is dropped here. The dialog is not dismissed at this point.
        if (loadingDialog != null)
            loadingDialog = null;
       
        if (from == 1)
        {
        }
        
        super.onDestroy();
    }
    
    @Override
    public void onLowMemory()
    {
        super.onLowMemory();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        switch (keyCode)
        {
            // The back key finishes the activity and then still passes the event to the
            // superclass.
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        
        return super.onKeyDown(keyCode, event);
    }
    
    /**
     * Makes a grid cell clickable and routes its tap, with the photo id, to
     * PhotoItemClickListener.
     */
    public final void bindItemClick(View view, long id)
    {
        view.setClickable(true);
        view.setOnClickListener(new PhotoItemClickListener(this, id));
    }

    /**
     * The listener is created with the activity, so it already exists when initAdapter attaches
     * it.
     */
    AbsListView.OnScrollListener scrollListener = new PhotoScrollListener(this);
    
    @Override
    public final ViewGroup getTopContainer()
    {
        return titleLayout;
    }
    
    @Override
    public final ViewGroup getBottomContainer()
    {
        return bottomLayout;
    }
    
}
