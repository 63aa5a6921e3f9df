/*
 * Finds camera-roll photos added since the last backup, prompts the user to back them up, and
 * queues them for upload. scheduleBackup sets a repeating wake-up alarm that broadcasts to
 * BackupPhotoReceiver. showBackupPrompt either posts a notification or shows one of two dialogs
 * whose buttons open an activity or call uploadPhotos. startBackup runs queryNewPhotos then
 * uploadPhotos on a worker thread. Both share the photos list: queryNewPhotos must fill it before
 * uploadPhotos reads it, and the last-backup time stored in SettingManager sets where the next
 * query window starts.
 */
package com.meltavex.mobile.android.backup;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDiskIOException;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore.Images.Media;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.desktop.NewDesktopActivity;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.loginfree.WelcomeActivity;
import com.meltavex.mobile.android.newsfeed.NewsfeedUtils;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.publisher.photo.UploadImageUtil;
import com.meltavex.mobile.android.queue.GroupRequestModel;
import com.meltavex.mobile.android.queue.QueueManager;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.statisticsLog.OpLog;
import com.meltavex.mobile.android.ui.RenrenConceptDialog;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.Variables;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

public class BackupTask {
    /**
     * Lazily created by getInstance, so every caller shares one instance and its dialogs, alarm
     * and photos list.
     */
    private static BackupTask instance;
    /**
     * Created on the first uploadPhotos call and reused after that.
     */
    MultiImageManager imageManager;
    /**
     * Application context, not an Activity, so starting activities from it needs
     * FLAG_ACTIVITY_NEW_TASK and dialogs need a system window type.
     */
    static final Context mContext = RenrenApplication.getContext();
    private AlarmManager alarmManager;
    private PendingIntent pendingIntent;
    /**
     * The last dialog shown, kept so the next prompt can dismiss it before showing a new one;
     * conceptDialog plays the same role for the other dialog style.
     */
    private AlertDialog alertDialog;
    RenrenConceptDialog conceptDialog;
    /**
     * Cleared and refilled by queryNewPhotos and read by uploadPhotos on its own thread.
     */
    ArrayList<PhotoInfoModel> photos = new ArrayList<PhotoInfoModel>();

    private static int maxCount = 100;

    /**
     * Lower bound, in seconds, of the date_added window used by the last query.
     */
    private long sinceTime = 0;
    private Cursor cursor = null;

    private BackupTask() {
    }

    /**
     * Synchronized so two threads calling it at the same time cannot create two instances.
     */
    public static synchronized BackupTask getInstance() {
        if (instance == null) {
            instance = new BackupTask();
        }
        return instance;
    }

    /**
     * count and photoSize (in MB, judging by the message text) describe the new photos. Marks the
     * prompt as shown only on the dialog path, not on the notification path.
     */
    public final void showBackupPrompt(int count, final float photoSize) {
        // Device models whose name contains these substrings, and logged-in non-visitor users with
        // backup notifications on, get a notification carrying the count instead of a dialog.
        if (Build.MODEL.contains("MI 3") || Build.MODEL.contains("MI 4") || Build.MODEL.contains("Redmi Note")
                || Build.MODEL.contains("HM NOTE")
                || (SettingManager.getInstance().isLoggedIn() && !Variables.isVisitor()
                && SettingManager.getInstance().isBackupNotifyEnabled())) {
            BackupPhotoNotification.getInstance().showNotification(count);
            return;
        }
        SettingManager.getInstance().onBackupPromptShown();
        // Picks the dialog style: an odd numeric IMEI selects the concept dialog and an even one
        // selects the stock AlertDialog. An empty or non-numeric IMEI keeps the default true,
        // because the parse exception is swallowed.
        boolean concept = true;
        if (!TextUtils.isEmpty(Variables.IMEI)) {
            try {
                // MI的机器不启用文案，其他机器按IMEI奇偶区分
                concept = Long.parseLong(Variables.IMEI) % 2 == 1;
            } catch (Exception e) {
                // do nothing
            }
        }
        String temp;
        // Rounds to two decimals, e.g. 3.456 gives round(345.6)=346, then 3.46. A size under
        // 0.005, e.g. 0.004, rounds to 0 and selects the message without a size.
        if (Math.round(photoSize * 100.0F) / 100.0F > 0.0F) {
            temp = "您新增" + count + "张照片，开启云备份可立即节省"
                    + Math.round(photoSize * 100.0F) / 100.0F
                    + "MB的手机空间";
        } else {
            temp = "您新增" + count + "张照片，开启云备份可立即节省手机空间";
        }
        final String message = temp;
        // 是否使用文案评测对话框
        if (concept) {
            // Closes any earlier concept dialog so repeated prompts do not pile up.
            if (conceptDialog != null) {
                conceptDialog.dismissDialog();
            }
            RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(mContext);
            builder.setTitle("照片备份提醒");
            builder.setMessage(message);
            // Stores the current time in seconds as the last backup time, so the next query starts
            // from now. Logged-in users are sent to the desktop with the upload flag; others go to
            // the welcome screen with fromBackupExtra 1.
            builder.setNegativeButton("美化备份", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingManager.getInstance().setLastBackupTime(System.currentTimeMillis() / 1000);
                    if (SettingManager.getInstance().isLoggedIn() && !Variables.isVisitor()) {
                        OpLog.forModule("Me").setAction("Ba").submit();
                        Intent in = new Intent(mContext, NewDesktopActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        in.putExtra("is_go_to_upload_photo", true);
                        mContext.startActivity(in);
                    } else {
                        Intent in = new Intent(mContext, WelcomeActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        in.putExtra("fromBackupExtra", 1);
                        mContext.startActivity(in);
                    }
                    conceptDialog.dismissDialog();
                }
            });
            // Quick path: for logged-in users, a total under 100 uploads the queried photos
            // directly, and a larger one opens the desktop upload flow. Logged-out users go to the
            // welcome screen with fromBackupExtra 2 under 100 and 1 otherwise.
            builder.setPositiveButton("快速备份", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SettingManager.getInstance().setLastBackupTime(System.currentTimeMillis() / 1000);
                    if (SettingManager.getInstance().isLoggedIn() && !Variables.isVisitor()) {
                        OpLog.forModule("Me").setAction("Bc").submit();
                        // uploadPhotos sends whatever the photos list holds, so queryNewPhotos
                        // must already have run for this count.
                        if (photoSize < 100) {
                            uploadPhotos();
                        } else {
                            //跳转到主页
                            Intent in = new Intent(mContext, NewDesktopActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            in.putExtra("is_go_to_upload_photo", true);
                            mContext.startActivity(in);
                        }
                    } else {
                        Intent in = new Intent(mContext, WelcomeActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        if (photoSize < 100) {
                            in.putExtra("fromBackupExtra", 2);
                        } else {
                            in.putExtra("fromBackupExtra", 1);
                        }
                        mContext.startActivity(in);
                    }
                    conceptDialog.dismissDialog();
                }
            });
            conceptDialog = builder.create();
            // Not cancelable, so the prompt only closes through one of its two buttons.
            conceptDialog.setCancelable(false);
            // The system-alert window type lets the dialog appear over other apps from the
            // application context, which has no activity window.
            conceptDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            conceptDialog.showDialog();
        } else {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
            builder.setTitle("照片备份提醒");
            builder.setMessage(message);

            // Mirrors the concept dialog but with the button roles swapped: here the positive
            // button opens the full flow. It logs Bb, where the concept dialog logs Ba.
            builder.setPositiveButton("美化备份", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SettingManager.getInstance().setLastBackupTime(System.currentTimeMillis() / 1000);
                    if (SettingManager.getInstance().isLoggedIn() && !Variables.isVisitor()) {
                        OpLog.forModule("Me").setAction("Bb").submit();
                        Intent in = new Intent(mContext, NewDesktopActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        in.putExtra("is_go_to_upload_photo", true);
                        mContext.startActivity(in);
                    } else {
                        Intent in = new Intent(mContext, WelcomeActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        in.putExtra("fromBackupExtra", 1);
                        mContext.startActivity(in);
                    }
                    dialog.dismiss();
                }
            });
            // Same quick-backup logic as the concept dialog's positive button, logged as Bd
            // instead of Bc.
            builder.setNegativeButton("快速备份", new android.content.DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    SettingManager.getInstance().setLastBackupTime(System.currentTimeMillis() / 1000);
                    if (SettingManager.getInstance().isLoggedIn() && !Variables.isVisitor()) {
                        OpLog.forModule("Me").setAction("Bd").submit();
                        if (photoSize < 100) {
                            uploadPhotos();
                        } else {
                            //跳转到主页
                            Intent in = new Intent(mContext, NewDesktopActivity.class);
                            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            in.putExtra("is_go_to_upload_photo", true);
                            mContext.startActivity(in);
                        }
                    } else {
                        Intent in = new Intent(mContext, WelcomeActivity.class);
                        in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        if (photoSize < 100) {
                            in.putExtra("fromBackupExtra", 2);
                        } else {
                            in.putExtra("fromBackupExtra", 1);
                        }
                        mContext.startActivity(in);
                    }
                    dialog.dismiss();
                }
            });
            alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            alertDialog.show();
        }
    }

    /**
     * Registers the repeating backup check, replacing any earlier one. Call it again after the
     * alarm is lost, for example after a reboot, since only this method sets it.
     */
    public final void scheduleBackup() {
        alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE); // 提醒管理器

        Intent intent = new Intent(mContext, BackupPhotoReceiver.class);
        // Request code 0 and the same receiver intent yield a matching PendingIntent on each call,
        // which lets cancel below remove the previously set alarm.
        pendingIntent = PendingIntent.getBroadcast(RenrenApplication.getContext(),
                0, intent, 0);

        alarmManager.cancel(pendingIntent);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // Rounds up to the next odd hour from 9 to 21, e.g. 10:37 becomes 11:00 and 16:05 becomes
        // 17:00. From 21 onward it moves to 9:00 the next day, so the first alarm always falls
        // between 9 and 21.
        switch (calendar.get(Calendar.HOUR_OF_DAY)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
                calendar.set(Calendar.HOUR_OF_DAY, 9);
                break;
            case 9:
            case 10:
                calendar.set(Calendar.HOUR_OF_DAY, 11);
                break;
            case 11:
            case 12:
                calendar.set(Calendar.HOUR_OF_DAY, 13);
                break;
            case 13:
            case 14:
                calendar.set(Calendar.HOUR_OF_DAY, 15);
                break;
            case 15:
            case 16:
                calendar.set(Calendar.HOUR_OF_DAY, 17);
                break;
            case 17:
            case 18:
                calendar.set(Calendar.HOUR_OF_DAY, 19);
                break;
            case 19:
            case 20:
                calendar.set(Calendar.HOUR_OF_DAY, 21);
                break;
            case 21:
            case 22:
            case 23:
                calendar.add(Calendar.DAY_OF_YEAR, 1);
                calendar.set(Calendar.HOUR_OF_DAY, 9);
                break;
        }

        // Clears minutes, seconds and milliseconds so the first alarm lands exactly on the hour.
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long firstTime = calendar.getTimeInMillis();
        // RTC_WAKEUP wakes the device at wall-clock time, and later alarms repeat every two hours
        // from the first one, so they also reach hours outside the 9-to-21 range.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, AlarmManager.INTERVAL_HOUR * 2,
                pendingIntent);
    }

    /**
     * Runs on a new thread so the media query and bitmap bound reads stay off the caller's thread.
     * uploadPhotos then starts a second thread.
     */
    public final void startBackup() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                queryNewPhotos();
                uploadPhotos();
            }
        }).start();
    }

    /**
     * Returns the shared photos list, cleared first. If the query fails it returns a fresh empty
     * list, while the shared list stays empty.
     */
    public final ArrayList<PhotoInfoModel> queryNewPhotos() {
        photos.clear();
        long lastBackupTime = SettingManager.getInstance().getLastBackupTime();
        // Seconds, matching the unit of the date_added column and of the stored last backup time.
        long currentTime = System.currentTimeMillis() / 1000;

        // Closes a cursor left from an earlier call before replacing the field.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
            cursor = null;
        }
        sinceTime = lastBackupTime;
        Uri uri = Media.EXTERNAL_CONTENT_URI;
        String[] thumbColumns = new String[]{
                Media._ID,
                Media.DATA,
                Media.BUCKET_DISPLAY_NAME,
                Media.DATE_TAKEN,
                Media.BUCKET_ID,
                Media.SIZE,
        };

        StringBuffer bf = new StringBuffer();
        // Selects images added between the last backup and now, in seconds, that are larger than
        // 10 * 1024 = 10240 bytes. This drops small images such as thumbnails or icons.
        bf.append("date_added>=" + sinceTime + " AND " + "date_added<=" + currentTime + " AND " +
                Media.SIZE + "> 10 * 1024");
        ContentResolver resolver = mContext.getContentResolver();
        try {
            // Newest first, so the preview paths built in uploadPhotos come from the most recent
            // photos.
            cursor = resolver.query(uri, thumbColumns, bf.toString(), null, Media.DATE_ADDED + " DESC");
        } catch (SQLiteDiskIOException e) {
            e.printStackTrace();
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
                cursor = null;
            }
        }

        // Covers both a thrown query and a provider that returned null.
        if (cursor == null || cursor.isClosed()) {
            return new ArrayList<PhotoInfoModel>();
        }
        try {
            if (cursor.moveToFirst()) {
                do {
                    int dirColumnIndex = cursor.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
                    int photoIdColumnIndex = cursor.getColumnIndexOrThrow(Media._ID);
                    int pathColumnIndex = cursor.getColumnIndexOrThrow(Media.DATA);
                    int modifiedDateIndex = cursor.getColumnIndexOrThrow(Media.DATE_TAKEN);
                    int albumIdColumnIndex = cursor.getColumnIndexOrThrow(Media.BUCKET_ID);
                    int fileSizeColumnIndex = cursor.getColumnIndexOrThrow(Media.SIZE);

                    int mPhotoId = cursor.getInt(photoIdColumnIndex);
                    String mPath = cursor.getString(pathColumnIndex);

                    long mModifiedDate = cursor.getLong(modifiedDateIndex);
                    String mAlbumId = cursor.getString(albumIdColumnIndex);
                    long mPhotoSize = cursor.getLong(fileSizeColumnIndex);

                    String dirName = cursor.getString(dirColumnIndex);
                    // Skips the bucket named Renren. In a do-while, continue jumps to the
                    // moveToNext check, so skipping still advances the cursor.
                    if ("Renren".equals(dirName)) {
                        continue;
                    }

                    // 过滤掉文件不存在的图片
                    File photoFile = new File(mPath);
                    if (!photoFile.exists()) {
                        continue;
                    }
                    PhotoInfoModel info = new PhotoInfoModel(
                            mPhotoId, mPath);
                    info.albumId = mAlbumId;
                    // inJustDecodeBounds reads only the image dimensions, without allocating pixel
                    // memory for each photo.
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(mPath, opts);
                    info.width = opts.outWidth;
                    info.height = opts.outHeight;
                    // Narrowed to int, so sizes above 2147483647 bytes wrap on this cast.
                    info.fileSize = (int) mPhotoSize;
                    photos.add(info);
                } while (cursor.moveToNext());
            }
        } catch (IllegalArgumentException iae) {
            iae.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Closes the cursor on every path that reached the loop, so it is not held between calls.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
            cursor = null;
        }

        return photos;
    }

    /**
     * Uploads the current contents of photos as one grouped, hidden queue request. The last backup
     * time is set before the thread starts, so a query made meanwhile already starts from now.
     */
    final public void uploadPhotos() {
        if (imageManager == null) {
            imageManager = new MultiImageManager();
        }
        SettingManager.getInstance().setLastBackupTime(System.currentTimeMillis() / 1000);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty list means nothing is queued. The size check also guards the
                    // photos.get(0) calls below.
                    if (photos.size() > 0) {
                        // 移动网络下压缩质量为1，否则按设置决定
                        int quality = 1;
                        // Mobile, 2G and 3G connections force quality 1. On other networks,
                        // quality is 1 only when the never-compress option is chosen, and 2
                        // otherwise.
                        if (!Methods.isMobileNetwork(mContext) && !Methods.is2GNetwork(mContext) && !Methods.is3GNetwork(mContext)) {
                            quality = SettingManager.getInstance().getImageCompressOption() == R.id.never_compress_c ? 1 : 2;
                        }
                        Methods.logInfo("BackupPhotoReceiver:------ quality is " + quality);

                        String json = NewsfeedUtils.photosToJson(photos);
                        // Created with the photo count and chosen quality; publishFeed is turned
                        // off below.
                        GroupRequestModel groupModel = new GroupRequestModel(photos.size(), quality, "", json, "", 1);

                        // 设置上传来源
                        groupModel.setSource(35);

                        StringBuilder sb;

                        // Joins the paths of at most the first ten photos, comma-separated: i runs
                        // from 1 and stops once it passes 9, so indices 0 to 9 are used.
                        sb = new StringBuilder(photos.get(0).originalPath);
                        for (int i = 1; i < photos.size(); i++) {
                            if (i > 9)
                                break;
                            sb.append("," + photos.get(i).originalPath);
                        }
                        groupModel.setPhotoCount(photos.size());
                        groupModel.setPreviewPaths(sb.toString());
                        groupModel.setPublishFeed(false);

                        // 压缩的时候是否判断尺寸过滤
                        boolean useRatio = photos == null || photos.size() > 9 ? false : true;

                        for (int i = 0; i < photos.size(); i++) {
                            String path = photos.get(i).originalPath;
                            File file = new File(path);
                            // A file deleted since the query is skipped, but it still counts in
                            // photoCount set above.
                            if (!file.exists()) {
                                Methods.logInfo("InputPublisherFragment::------ file is not exist, originalPath is " + path);
                                continue;
                            }
                            String filePath = photos.get(i).filePath;
                            // Takes the name after the last slash; a path with no slash is kept
                            // whole, since lastIndexOf returns -1 and substring starts at 0.
                            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

                            String compressedImagePath;
                            // Passes quality == 1 as a boolean, so quality 2 requests the other
                            // compression mode.
                            compressedImagePath = imageManager.compressAndSaveImage(System.currentTimeMillis(), path, quality == 1, true, useRatio);

                            Methods.logInfo("BackupTalk::------ compressedImagePath is " + compressedImagePath);
                            long gid = System.currentTimeMillis();
                            // Every entry takes its owner id from the first photo. Its sequence
                            // number is i + 1, counting skipped files, so numbering can have gaps.
                            String ownerId = photos.get(0).extraInfo;
                            String ownerName = photos.get(i).mTagInfo;
                            groupModel.addPhotoRequest(gid, fileName, compressedImagePath,
                                    0, 0, "", "", "", ownerId, i + 1, 0, ownerName, photos.get(i).stamps != null ? NewsfeedUtils.stampsToJson(photos.get(i).stamps) : "", UploadImageUtil.getFilterJson(photos.get(i).filterType), 6);
                        }
                        // Kept out of the visible upload queue and added to QueueManager as one
                        // group.
                        groupModel.setShowInQueue(false);
                        QueueManager.getInstance().addRequest(groupModel, false);
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    Methods.logInfo("BackupPhoto::------ uploadPhoto catch OutOfMemoryError: " + e.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                    Methods.logInfo("BackupPhoto::------ uploadPhoto catch Exception " + e.getMessage());
                }
            }
        }).start();
    }
}
