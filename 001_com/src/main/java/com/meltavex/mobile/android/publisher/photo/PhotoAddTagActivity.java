package com.meltavex.mobile.android.publisher.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.ui.base.BaseActivity;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonString;
import com.meltavex.mobile.utils.json.JsonValue;

import java.util.ArrayList;

/**
 * The step after editing: the user adds text tags to the edited photos, one photo at a time (the
 * current one is shown; tapping it goes to the next). A photo's tags are kept in its mTagInfo as a
 * JSON array of strings. Done returns RESULT_OK with the photos; back returns them too, with the
 * index, so the editor can go on.
 */
public class PhotoAddTagActivity extends BaseActivity {

    /** The gallery was opened from the tag gather page, whose tag is then added to every photo. */
    public static boolean fromTagGather;

    private static final String KEY_PHOTO_LIST = "photo_info_list";
    private static final String KEY_SELECTED_LIST = "selected_photo_info_list";
    private static final String KEY_INDEX = "index";
    private static final String KEY_EDIT_MODE = "edit_mode";
    private static final String KEY_MAX_COUNT = "max_count";
    private static final String KEY_UPLOAD_FROM_EXTRA = "upload_from_extend_extra";
    private static final String KEY_LOGIN_STATE = "login_state";
    private static final String KEY_FROM_VIDEO = "from_video";
    private static final String TAG_GATHER_NAME_KEY = "tag_gather_fragment_tag_name";

    private ArrayList<PhotoInfoModel> photoList;
    private int index;

    private ImageView imageView;
    private TextView indexText;
    private TextView tagsText;
    private EditText tagInput;

    public static void start(Activity activity, ArrayList<PhotoInfoModel> photoList,
            ArrayList<PhotoInfoModel> selectedList, int index, int editMode, int maxCount, int uploadFromExtra,
            int requestCode, boolean fromVideo) {
        start(activity, photoList, selectedList, index, editMode, maxCount, uploadFromExtra, requestCode, 0,
                fromVideo);
    }

    /** loginState is 1 when the user is not logged in yet. */
    public static void start(Activity activity, ArrayList<PhotoInfoModel> photoList,
            ArrayList<PhotoInfoModel> selectedList, int index, int editMode, int maxCount, int uploadFromExtra,
            int requestCode, int loginState, boolean fromVideo) {
        Intent intent = new Intent(activity, PhotoAddTagActivity.class);
        intent.putParcelableArrayListExtra(KEY_PHOTO_LIST, photoList);
        intent.putParcelableArrayListExtra(KEY_SELECTED_LIST, selectedList);
        intent.putExtra(KEY_INDEX, index);
        intent.putExtra(KEY_EDIT_MODE, editMode);
        intent.putExtra(KEY_MAX_COUNT, maxCount);
        intent.putExtra(KEY_UPLOAD_FROM_EXTRA, uploadFromExtra);
        intent.putExtra(KEY_LOGIN_STATE, loginState);
        intent.putExtra(KEY_FROM_VIDEO, fromVideo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_add_tag_activity);
        Bundle source = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (source != null) {
            photoList = source.getParcelableArrayList(KEY_PHOTO_LIST);
            index = source.getInt(KEY_INDEX, 0);
        }
        if (photoList == null || photoList.isEmpty()) {
            finish();
            return;
        }
        index = Math.max(0, Math.min(index, photoList.size() - 1));

        imageView = (ImageView) findViewById(R.id.photo_add_tag_image);
        indexText = (TextView) findViewById(R.id.photo_add_tag_index);
        tagsText = (TextView) findViewById(R.id.photo_add_tag_tags);
        tagInput = (EditText) findViewById(R.id.photo_add_tag_input);

        if (fromTagGather) {
            String gatherTag = getTransferValue(TAG_GATHER_NAME_KEY);
            if (!TextUtils.isEmpty(gatherTag)) {
                for (PhotoInfoModel photo : photoList) {
                    addTag(photo, gatherTag);
                }
            }
        }

        findViewById(R.id.photo_add_tag_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = tagInput.getText().toString().trim();
                if (!TextUtils.isEmpty(tag)) {
                    addTag(photoList.get(index), tag);
                    tagInput.setText("");
                    showPhoto();
                }
            }
        });
        findViewById(R.id.photo_add_tag_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(RESULT_OK);
            }
        });
        findViewById(R.id.photo_add_tag_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(RESULT_CANCELED);
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                index = (index + 1) % photoList.size();
                showPhoto();
            }
        });
        showPhoto();
    }

    @Override
    public void onBackPressed() {
        finishWith(RESULT_CANCELED);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList(KEY_PHOTO_LIST, photoList);
        outState.putInt(KEY_INDEX, index);
    }

    /** Both results carry the photos with their tags; the editor reads the index on a cancel. */
    private void finishWith(int resultCode) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra(KEY_PHOTO_LIST, photoList);
        data.putExtra(KEY_INDEX, index);
        setResult(resultCode, data);
        finish();
    }

    private void showPhoto() {
        PhotoInfoModel photo = photoList.get(index);
        indexText.setText(getString(R.string.photo_add_tag_index_text, index + 1, photoList.size()));
        String path = !TextUtils.isEmpty(photo.editedPath) ? photo.editedPath
                : !TextUtils.isEmpty(photo.savePath) ? photo.savePath : photo.filePath;
        Bitmap bitmap = UploadImageUtil.decodeBitmap(path);
        imageView.setImageBitmap(bitmap);
        tagsText.setText(TextUtils.join("  ", getTags(photo)));
    }

    /** The photo's tags, read from mTagInfo. */
    static ArrayList<String> getTags(PhotoInfoModel photo) {
        ArrayList<String> tags = new ArrayList<String>();
        if (TextUtils.isEmpty(photo.mTagInfo)) {
            return tags;
        }
        JsonValue value = JsonParser.parse(photo.mTagInfo);
        if (value instanceof JsonArray) {
            JsonArray array = (JsonArray) value;
            for (int i = 0; i < array.size(); i++) {
                JsonValue item = array.get(i);
                if (item instanceof JsonString) {
                    tags.add(((JsonString) item).getValue());
                }
            }
        }
        return tags;
    }

    /** Adds a tag once; the photo's mTagInfo is rewritten as a JSON array. */
    static void addTag(PhotoInfoModel photo, String tag) {
        ArrayList<String> tags = getTags(photo);
        if (tags.contains(tag)) {
            return;
        }
        tags.add(tag);
        JsonArray array = new JsonArray();
        for (String t : tags) {
            array.add(t);
        }
        photo.mTagInfo = array.toJsonString();
    }
}
