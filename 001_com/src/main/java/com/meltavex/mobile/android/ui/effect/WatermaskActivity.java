/*
 * Screen for editing a mask over one source image and returning the result to the caller. start
 * packs the image URI, eight string lists, a text and an export size into the intent, and onCreate
 * reads them back, wires the buttons and shows a one-time guide. The WatermaskLayout is built on
 * the first window focus change, which then loads the bitmap. Saving writes the image to the cache
 * directory and returns its path, the mask choices and the untouched lists. POI picker and text
 * editor results flow back through onActivityResult into the layout.
 */
package com.meltavex.mobile.android.ui.effect;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.img.ImageUtil;
import com.meltavex.mobile.android.places.PoiListFragment;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.android.ui.newui.TerminalIAcitvity;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;
import com.meltavex.mobile.utils.json.JsonObject;

import java.util.ArrayList;

public class WatermaskActivity extends BaseActivity {

    /*-------------------------------------------*
     * 启动参数
     *-------------------------------------------*/
    private static String imageUriExtraKey = "extra_image_uri";

    /*
     * type of mask
     */
    private static String maskTypeExtraKey = "extra_mask_type";
    /*
     * path of the saved mask image
     */
    private static String maskBitmapExtraKey = "extra_mask_bitmap";
    /*
     * words of mask
     */
    private static String maskWordsExtraKey = "extra_mask_words";

    private static String yellowChickenExtraKey = "extra_is_yellow_chicken";

    private static String yellowChickenWordsExtraKey = "extra_yellow_chicken_words";

    /**
     * Export size used when the launcher passes no exported_width or exported_height; it is handed
     * to layout.saveImage.
     */
    private static int defaultExportWidth = 640;
    private static int defaultExportHeight = 640;

    /**
     * start launches with 1301, so that is the code the caller's onActivityResult sees; 1302 and
     * 1303 tag results returned to this activity from the POI picker and the text editor.
     */
    private static int photoRequestCode = 1301;
    private static int poiRequestCode = 1302;
    private static int textRequestCode = 1303;
    
    
    /**
     * Raw lists read from the launch intent in onCreate and copied back unchanged into the result,
     * so the caller gets them round-tripped; any of them is null when the launcher left it out.
     */
    ArrayList photoList; 
    ArrayList photoIdList; 
    ArrayList filterList;
    ArrayList exifList;
    ArrayList latList;
    ArrayList lonList;
    ArrayList lonLatSourceList;
    ArrayList watermaskInfoList;
    String content;
    

    /*----------------------*
     * View components
     *-----------------------*/
    private RelativeLayout container;
    private View cancelButton;
    private View saveButton;
    private ImageView poiButton;
    /**
     * Package-private so GuideTouchListener can reach it; null until the first
     * onWindowFocusChanged creates it.
     */
    WatermaskLayout layout;
    ImageView guideView;

    /*---------------------------*
     * data elements
     *---------------------------*/
    private Bitmap bitmap;
    private String imageUri;

    /**
     * @param sourceImageUri
     *            the source image
     */
    public static void start(Activity activity, String sourceImageUri,
                                    ArrayList photoIdList, ArrayList photoList, ArrayList filterList, ArrayList exifList, 
                                    ArrayList latList, ArrayList lonList, ArrayList sourceList, ArrayList watermaskList, String content, 
                                    int exportWidth, int exportHeight) {
        Intent intent = new Intent(activity, WatermaskActivity.class);
        intent.putExtra(imageUriExtraKey, sourceImageUri);
        // These keys must match the ones onCreate reads; lon_lat_source_list and
        // watermask_info_list are filled from sourceList and watermaskList.
        intent.putStringArrayListExtra("photo_id_list", photoIdList);
        intent.putStringArrayListExtra("photo_list", photoList);
        intent.putStringArrayListExtra("filter_list", filterList);
        intent.putStringArrayListExtra("exif_list", exifList);
        intent.putStringArrayListExtra("lat_list", latList);
        intent.putStringArrayListExtra("lon_list", lonList);
        intent.putStringArrayListExtra("lon_lat_source_list", sourceList);
        intent.putStringArrayListExtra("watermask_info_list", watermaskList);
        intent.putExtra("text", content);
        intent.putExtra("exported_width", exportWidth);
        intent.putExtra("exported_height", exportHeight);

        activity.startActivityForResult(intent, photoRequestCode);
    }

    /**
     * Builds the same result extras as the save path, with maskPath as the image. setResult must
     * come before finish so the result is delivered; finish only schedules closing, so
     * layout.destroy still runs afterwards.
     */
    private void finishWithResult(String maskPath) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("photo_list", photoList);
        intent.putStringArrayListExtra("photo_id_list", photoIdList);
        intent.putStringArrayListExtra("filter_list", filterList);
        intent.putStringArrayListExtra("exif_list", exifList);
        intent.putStringArrayListExtra("lat_list", latList);
        intent.putStringArrayListExtra("lon_list", lonList);
        intent.putStringArrayListExtra("lon_lat_source_list", lonLatSourceList);
        intent.putStringArrayListExtra("watermask_info_list", watermaskInfoList);
        intent.putExtra(maskBitmapExtraKey, maskPath);
        intent.putExtra(maskTypeExtraKey, layout.getSelectedPosition());
        intent.putExtra(maskWordsExtraKey, layout.getWords());
        intent.putExtra("content", content);

        // yellowChickenExtraKey and its words key are set only when layout.isImageMode() is true,
        // and the words value is the layout's font name.
        if (layout.isImageMode()) {
            intent.putExtra(yellowChickenExtraKey, true);
            intent.putExtra(yellowChickenWordsExtraKey, layout.getFontName());
        }

        setResult(RESULT_OK, intent);
        finish();
        
        layout.destroy();
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel:
                    finish();
                    break;
                case R.id.save:
                    // Save goes through unregisterReceivers, which writes the image and returns
                    // the result.
                    unregisterReceivers();
                    break;
                case R.id.poi_mask:
                    // The bundle goes to PoiListFragment hosted by TerminalIAcitvity; its result
                    // comes back to onActivityResult under poiRequestCode.
                    Bundle bundle = new Bundle();
                    bundle.putInt("htf", 800);
                    bundle.putString("title", "");
                    TerminalIAcitvity.startFragmentForResult(WatermaskActivity.this,
                                    PoiListFragment.class,
                                    bundle, true, true, poiRequestCode);
                    break;
            }
        }
    };

    private void loadBitmap(String imageUri) {
        // A garbage collection is requested before decoding and again before the single retry
        // after an OutOfMemoryError.
        System.gc();
        try {
            bitmap = ImageUtil.decodeBitmap(imageUri);
        } catch (OutOfMemoryError oom) {
            try {
                System.gc();
                bitmap = ImageUtil.decodeBitmap(imageUri);
            } catch (OutOfMemoryError oom1) {
                // the layout still gets whatever bitmap is held
            }
        }

        layout.setBitmap(bitmap);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        Methods.log("requestCode:" + requestCode + " resultCode:" + resultCode);
        if (requestCode == poiRequestCode && resultCode == RESULT_OK
                        && data != null) {
            // The picker returns a JSON string under poiData; its poi_name becomes the layout's
            // font name, which is later returned under yellowChickenWordsExtraKey in image mode.
            String poi = data.getStringExtra("poiData");
            JsonObject poiData = JsonObject.parse(poi);

            String name = poiData.getString("poi_name");
            layout.setFontName(name);
        } else if (requestCode == textRequestCode && resultCode == RESULT_OK
                        && data != null) {
            // The keys and the -1 default match what InputTextActivity sends back, so position
            // identifies the entry to update.
            int position = data.getIntExtra("position", -1);
            String words = data.getStringExtra("input_text");
            Methods.log("position:" + position + " words:" + words);
            layout.updateWords(position, words);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.watermask_layout);

        Intent intent = getIntent();
        imageUri = intent.getStringExtra(imageUriExtraKey);
        photoList = intent.getStringArrayListExtra("photo_list");
        photoIdList = intent.getStringArrayListExtra("photo_id_list");
        filterList = intent.getStringArrayListExtra("filter_list");
        exifList = intent.getStringArrayListExtra("exif_list");
        latList = intent.getStringArrayListExtra("lat_list");
        lonList = intent.getStringArrayListExtra("lon_list");
        lonLatSourceList = intent.getStringArrayListExtra("lon_lat_source_list");
        watermaskInfoList = intent.getStringArrayListExtra("watermask_info_list");
        content = intent.getStringExtra("text");
        Methods.log("content:" + content);
        
        exportWidth = intent.getIntExtra("exported_width", defaultExportWidth);
        exportHeight = intent.getIntExtra("exported_height",
                        defaultExportHeight);

        // finish() only schedules closing and does not return from onCreate, so the setup below
        // still runs with a null URI.
        if (imageUri == null) {
            finish();
        }

        container = (RelativeLayout) findViewById(R.id.main_layout);
        cancelButton = findViewById(R.id.cancel);
        saveButton = findViewById(R.id.save);
        poiButton = (ImageView) findViewById(R.id.poi_mask);
        guideView = (ImageView)findViewById(R.id.guide_view);

        cancelButton.setOnClickListener(clickListener);
        saveButton.setOnClickListener(clickListener);
        poiButton.setOnClickListener(clickListener);

        SharedPreferences prefs = PreferenceManager
                        .getDefaultSharedPreferences(this);
        // The guide is shown once per user, since the key includes Variables.user_id.
        if (!prefs.getBoolean("watermask_guided" + Variables.user_id, false)) {
            guideView.setVisibility(View.VISIBLE);

            // The flag is committed before the guide is ever touched, so for this user_id the
            // guide stays hidden on later launches even if this one is left without a tap.
            prefs.edit().putBoolean("watermask_guided" + Variables.user_id, true)
                            .commit();
            
            guideView.setOnTouchListener(new GuideTouchListener(WatermaskActivity.this));
        }
    }

    /**
     * Read from the intent in onCreate and passed to layout.saveImage as the export size.
     */
    int exportWidth;
    int exportHeight;

    /**
     * Builds a unique name from the current time in milliseconds, such as mask_<millis>.jpg, and
     * appends it to the cache directory with no separator added, so that directory string must end
     * with one for the file to land inside it.
     */
    private void unregisterReceivers() {
        System.gc();

        final String fileName = "mask_" + System.currentTimeMillis();

        String cacheDir = MultiImageManager.getImageCacheDir();
        final String result = cacheDir + fileName + ".jpg";
        
        // When saveImage returns false nothing else happens: no result is set and the screen stays
        // open.
        if (layout.saveImage(result, exportWidth, exportHeight)) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("photo_list", photoList);
            intent.putStringArrayListExtra("photo_id_list", photoIdList);
            intent.putStringArrayListExtra("filter_list", filterList);
            intent.putStringArrayListExtra("exif_list", exifList);
            intent.putStringArrayListExtra("lat_list", latList);
            intent.putStringArrayListExtra("lon_list", lonList);
            intent.putStringArrayListExtra("lon_lat_source_list", lonLatSourceList);
            intent.putStringArrayListExtra("watermask_info_list", watermaskInfoList);
            intent.putExtra(maskBitmapExtraKey, result);
            intent.putExtra(maskTypeExtraKey, layout.getSelectedPosition());
            intent.putExtra(maskWordsExtraKey, layout.getWords());
            intent.putExtra("content", content);
            if (layout.isImageMode()) {
                intent.putExtra(yellowChickenExtraKey, true);
                intent.putExtra(yellowChickenWordsExtraKey, layout.getFontName());
            }
            setResult(RESULT_OK, intent);
            finish();
            
            // destroy runs here and again in onDestroy, so on this path it is called twice.
            layout.destroy();
        }
    }

    /*-------------------*
     * life-cycle
     *-------------------*/

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bitmap decoded by loadBitmap.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        // layout is still null if the window never gained focus.
        if (layout != null) {
            layout.destroy();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        
        // The layout is built and the bitmap loaded only on the first focus change; every focus
        // change, gained or lost, then calls onResolutionChanged.
        if (layout == null) {
            layout = new WatermaskLayout();

            layout.init(this, container);
            layout.setIndicatorView(poiButton);

            loadBitmap(imageUri);
        }
        
        if (layout != null) {
            layout.onResolutionChanged();
        }

    }
}
