/*
 * Reads videos and photos from the device's external media store in a background task. It merges
 * them into one list of gallery items ordered newest first and builds a list of album summaries
 * keyed by bucket id. onPreExecute prepares the video loader. doInBackground then runs a video
 * pass for modes 1 and 3, builds album counts with grouped queries, and, except in mode 3, merges
 * photos into the already filled list by time taken. filterMode and selectedAlbumIds decide
 * whether every bucket or only chosen buckets feed the lists, and the shared mediaCursor field is
 * closed in finally blocks and again in onPostExecute.
 */
package com.meltavex.mobile.android.gallery;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.photo.model.PhotoInfoModel;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.android.utils.SharedPrefHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Results are kept in the list fields rather than returned, since doInBackground and loadVideos
 * both return null.
 */
public class LoadImageGalleryTask extends AsyncTask<Void, Void, Void> {

	 /**
	  * Callback set for the start, progress and end of a load; it is held in loadListener once
	  * setLoadListener is called.
	  */
	 public interface LoadImageListener {

		void onLoadStart();

		void onLoadProgress();

		void onLoadComplete();
	 }

	 private String[] projection;
	
	 private String cameraPath;
	
	
	 /**
	  * Ids of the videos accepted into galleryItems, appended in the same order as their video
	  * items.
	  */
	 private ArrayList<Integer> videoIds = new ArrayList<Integer>();
	 
	 /**
	  * One cursor field is reused for the video album query, the image album query and the photo
	  * query; each new query overwrites it, so the previous cursor must be fully read before the
	  * next query starts.
	  */
	 private Cursor mediaCursor = null;
	 /**
	  * Bucket ids to show. When filterMode is 2 and this is empty, it is pointed at albumIds
	  * itself, so both fields then refer to one list.
	  */
	 private ArrayList<String> selectedAlbumIds = new ArrayList<String>();
	 /**
	  * Album summaries kept index-parallel to albumIds: the entry at index i describes the bucket
	  * albumIds.get(i), and every add to one list is matched by an add at the same index in the
	  * other.
	  */
	 private ArrayList<AlbumItem> albumItems = new ArrayList<AlbumItem>();
	 private ArrayList<PhotoInfoModel> photoModels = null; 
	 private ArrayList<PhotoInfoModel> photoInfos = null;
	 private ArrayList<VideoItem> videoItems = null;
	 private ArrayList<String> albumIds = new ArrayList<String>();
	 /**
	  * Videos and photos together, sorted by timestamp, newest first; the photo merge step depends
	  * on this order because it scans forward from a moving position.
	  */
	 private ArrayList<GalleryItem> galleryItems = new ArrayList<GalleryItem>();
	 /**
	  * 1 keeps every bucket; 2 with an empty selection also keeps every bucket; any other case
	  * keeps only buckets listed in selectedAlbumIds.
	  */
	 private int filterMode = 1;
	 /**
	  * When false, doInBackground skips both album queries and does not store the video count.
	  */
	 private boolean albumLoadEnabled = true;
	 private Context context;
	 
	 /**
	  * Chooses the stages of doInBackground: 1 runs videos, albums and photos; 2 runs albums and
	  * photos; 3 runs videos and albums and returns before photos.
	  */
	 private int mMode = 2;
	 
	 /**
	  * Created in onPreExecute and run in doInBackground or loadVideos, so those methods must run
	  * after onPreExecute.
	  */
	 private CursorLoader videoLoader;
	 private Cursor videoCursor = null;
	 private static String VIDEO_COUNT_KEY="video_count";
	 private static int MODE_ALL = 1;
	 private static int MODE_ALBUM = 2;
	 
	 /**
	  * Sum of count(*) over all video buckets, saved under VIDEO_COUNT_KEY.
	  */
	 private int videoCount = 0;
	 
	 private LoadImageListener loadListener;
	 
	 /**
	  * Stores the load mode that selects which stages of doInBackground run.
	  */
	 private LoadImageGalleryTask(int mode){
		String[] thumbColumns = {"_data", "video_id"};
		mMode = mode;
		String cameraPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
		.getAbsolutePath().toLowerCase();
	 }
	 
	 private void setLoadListener(LoadImageListener listener){
		 loadListener = listener;
	 }

	 /**
	  * Repeats the video pass from the start of doInBackground, with one difference. A time taken
	  * later than now becomes -1, which is lower than any real time, instead of being clamped to
	  * now.
	  */
	 private Void loadVideos() {
		videoCursor = videoLoader.loadInBackground();
		if (videoCursor != null) {
			int VIDEO_ID_INDEX = videoCursor.getColumnIndex(MediaStore.Video.Media._ID);
			int VIDEO_DURATION_INDEX = videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
			int VIDEO_PATH_INDEX = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
			int VIDEO_TAKEN_INDEX = videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
			int ALBUM_ID_INDEX = videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
			int ALBUM_NAME_INDEX = videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
			int VIDEO_SIZE_INDEX = videoCursor.getColumnIndex(MediaStore.Video.Media.SIZE);
			// Rows are read by position from 0 to count-1. The loader sorts by time taken
			// descending, so items come out newest first.
			int videocount = videoCursor.getCount();
			Methods.logInfo("videocursor count: "+videocount +
					",  current time is "+
					System.currentTimeMillis());
			for (int i = 0; i < videocount; i++) {
				// Logs progress every 100 rows, for example at rows 0, 100 and 200.
				if(i%100 == 0){
					Methods.logInfo("handel i = " +i);
				}
				videoCursor.moveToPosition(i);
				int videoId = videoCursor.getInt(VIDEO_ID_INDEX);
				String videoPath = videoCursor.getString(VIDEO_PATH_INDEX);
				long timestamp = videoCursor.getLong(VIDEO_TAKEN_INDEX);
				if(timestamp > System.currentTimeMillis()){
					timestamp = -1;
				}
				String myalbumId = videoCursor.getString(ALBUM_ID_INDEX);

				//check index from filter mode
				boolean isWholeAlbums = true;
				// filterMode 2 with an empty selection adopts albumIds as the selection and keeps
				// the row. Any other mode except 1 keeps only rows whose bucket id is in the
				// selection.
				if (filterMode != 1) {
					if (filterMode == 2 && (selectedAlbumIds == null || selectedAlbumIds.size() == 0)) {
						selectedAlbumIds = albumIds;
						isWholeAlbums = true;
					} else {
						isWholeAlbums = false;
					}
				}
				if (!isWholeAlbums) {
					boolean dataVisable = false;
					// Linear scan over the selection. It does not stop at the first match, but a
					// single match is enough to keep the row.
					for (int j = 0; j < selectedAlbumIds.size(); j++) {
						String strAlbumId = selectedAlbumIds.get(j);
						new StringBuilder("albumId:").append(myalbumId).append("  strAlbumId:").append(strAlbumId);
						if (strAlbumId.equals(myalbumId)) {
							dataVisable = true;
						}
					}
					if (!dataVisable) {
						continue;
					}
				}

				String albumName = videoCursor.getString(ALBUM_NAME_INDEX);
				File f = new File(videoPath);
				// A row is dropped when its file no longer exists on disk, or when it has no
				// bucket id.
				if (f.exists()) {
					VideoItem item = new VideoItem();
					item.setId(videoId);
					item.setTimestamp(timestamp);
					item.setVideo(true);
					if(myalbumId != null){
						item.setAlbumId(myalbumId);
						item.setPath(videoPath);
						// The duration column value is passed to setDateAdded, and the size column
						// to setSize.
						item.setDateAdded(videoCursor.getLong(VIDEO_DURATION_INDEX));
						item.setSize(videoCursor.getLong(VIDEO_SIZE_INDEX));
						item.setSelected(false);
						galleryItems.add(item);
						videoIds.add(videoId);
					}
				}
			}
			Methods.logInfo("get info from database end, count is " + galleryItems.size());
			// Closed here once every row is read; a null cursor skips the whole pass.
			videoCursor.close();
		}
		return null;
	 }

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		// Ensures the renren_log storage folder exists and deletes any publish_log.txt left in it
		// before the load begins.
		String renLogPath = Methods.getStorageDirPath("renren_log") ;
		File renLog =new File(renLogPath);
		if(!renLog.exists()){
			renLog.mkdirs();
		}
		File log = new File(renLog, "publish_log.txt");
		if(log.exists()){
			log.delete();
		}
        // Columns read by the video passes: path, id, duration, time taken, bucket id, bucket name
        // and size.
        String[] videoUrllist = new String[] { 
        	      MediaStore.Video.Media.DATA, 
        	   MediaStore.Video.Media._ID,
        	      MediaStore.Video.Media.DURATION,
        	      MediaStore.Video.Media.DATE_TAKEN,
        	      MediaStore.Video.Media.BUCKET_ID,
        	      MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
        	      MediaStore.Video.Media.DURATION,//视频时长
        	      MediaStore.Video.Media.SIZE};

        // Loader over external videos, newest time taken first. It runs only later, when
        // loadInBackground is called on the worker thread.
        videoLoader = new CursorLoader(RenrenApplication.getContext(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoUrllist,
            null, null, MediaStore.Video.Media.DATE_TAKEN +" desc");
	}


	@Override
	protected final Void doInBackground(Void... params) {
		
		//加载视频 
		if(mMode == 1||mMode == 3){
            videoCursor = videoLoader.loadInBackground();
	        if (videoCursor != null) {
	            int  VIDEO_ID_INDEX = videoCursor.getColumnIndex(MediaStore.Video.Media._ID);
	            int VIDEO_DURATION_INDEX = videoCursor.getColumnIndex(MediaStore.Video.Media.DURATION);
	            int VIDEO_PATH_INDEX = videoCursor.getColumnIndex(MediaStore.Video.Media.DATA);
	            int VIDEO_TAKEN_INDEX = videoCursor.getColumnIndex(MediaStore.Video.Media.DATE_TAKEN);
	            int ALBUM_ID_INDEX = videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_ID);
	            int ALBUM_NAME_INDEX = videoCursor.getColumnIndex(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);
	            int VIDEO_SIZE_INDEX = videoCursor.getColumnIndex(MediaStore.Video.Media.SIZE);
	            int videocount = videoCursor.getCount();
	            Methods.logInfo("videocursor count: "+videocount +
	            		",  current time is "+
	            		System.currentTimeMillis());
	            for (int i = 0; i < videocount; i++) {
	            	if(i%100 == 0){
	            		Methods.logInfo("handel i = " +i);
	            	}
	                videoCursor.moveToPosition(i);
	                int videoId = videoCursor.getInt(VIDEO_ID_INDEX);

	                String videoPath = videoCursor.getString(VIDEO_PATH_INDEX);
	                long timestamp = videoCursor.getLong(VIDEO_TAKEN_INDEX);
	                
	                // A future time taken becomes the current time, so such items stay at the front
	                // of the newest-first order.
	                if(timestamp > System.currentTimeMillis()){
	                	timestamp = System.currentTimeMillis();
	                }

	                String myalbumId = videoCursor.getString(ALBUM_ID_INDEX);
	                
	                
	                //check index from filter mode
           		    boolean mode_all_check = 
           		    		(filterMode == 1)?true : false;
           		    // True when filterMode is 2 and there is no selection; the row is then kept
           		    // and the selection falls back to albumIds.
           		    boolean mode_non_data_check = 
           		    	( (filterMode == 2) 
           		    		&& (selectedAlbumIds == null || selectedAlbumIds.size() == 0) )?true : false;       		    		   		    	
           		   
           		    if (!mode_all_check) {

           		    	 if (mode_non_data_check) {
           		    		 // Aliasing, not copying: buckets added to albumIds later are also
           		    		 // part of the selection.
           		    		 selectedAlbumIds = albumIds;
           		    	 } else {
           		    		 boolean dataVisable = false;
           		    		 // Keeps the row only if its bucket id equals one of the selected ids.
           		    		 for (int j = 0; j < selectedAlbumIds.size(); j++) {
           		                 String strAlbumId = selectedAlbumIds.get(j);
           		                 new StringBuilder("albumId:").append(myalbumId).append("  strAlbumId:").append(strAlbumId);
           		                 if (strAlbumId.equals(myalbumId)) {
           		                    dataVisable = true;
           		                 }
           		           	}
           		    		if (!dataVisable) {
      		    		              continue;
      		    		    }
           		    	 }
           		    }

	                String albumName = videoCursor.getString(ALBUM_NAME_INDEX);
	                File f = new File(videoPath);
	                // Rows whose file is missing or whose bucket id is null produce no item.
	                if (f.exists()) {
                    VideoItem item = new VideoItem();
                    item.setId(videoId);
                    item.setTimestamp(timestamp);

                    item.setVideo(true);
                    if(myalbumId != null){
                        item.setAlbumId(myalbumId);
                        item.setPath(videoPath);
                        // Duration goes into the date-added field here as well.
                        item.setDateAdded(videoCursor.getLong(VIDEO_DURATION_INDEX));
                        item.setSize(videoCursor.getLong(VIDEO_SIZE_INDEX));
                        item.setSelected(false);
                        // Videos are appended in cursor order, so before photos arrive
                        // galleryItems holds them newest first.
                        galleryItems.add(item);
                        videoIds.add(videoId);
                        
                        
                    }
                   
                }
	            }
	            Methods.logInfo("get info from database end, count is " + galleryItems.size());
	            videoCursor.close();
	        }	
		}	
        // Album stage: one grouped query per media type adds bucket counts into albumIds and
        // albumItems.
        Methods.logDebug("开始加载相册信息");
        // The resolver comes from the application context, so the query does not depend on the
        // task's context field.
        ContentResolver contentResolver = RenrenApplication.getContext().getContentResolver();
        if (albumLoadEnabled) {
            try { 
                //获取相册列表
            	if(mMode == 1||mMode == 3){
            		// The provider wraps the selection in parentheses. The leading ')' closes that
            		// group, GROUP BY bucket_id is appended, and '--' turns the provider's closing
            		// ')' into an SQL comment, so each row is one bucket with its count(*).
            		final String VIDEO_GROUP_BY_BUCKET_ID = ")" + " group by "+MediaStore.Video.Media.BUCKET_ID + "-- (";
    	            String[] VIDEO_PROJECTION = new String[]{                    
    	            		"count(*)",
    	                    MediaStore.Video.Media.BUCKET_DISPLAY_NAME,
    	                    MediaStore.Video.Media.BUCKET_ID,
    	                    MediaStore.Video.Media.DATA,
    	                    MediaStore.Video.Media._ID};
    	            // The selection reads as _size> 10 * 1024, which SQLite evaluates as more than
    	            // 10240 bytes.
    	            mediaCursor = contentResolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, 
    	            		MediaStore.Video.Media.SIZE+"> "+ "10 * 1024"+VIDEO_GROUP_BY_BUCKET_ID, 
    	    	            null, 
    	    	            null);
    	            
    	            // Each row describes one video bucket: name, id, the path and id of one of its
    	            // rows, and how many rows it holds.
    	            while (mediaCursor.moveToNext()) {
    	            	int countColumn = mediaCursor.getColumnIndexOrThrow("count(*)");
    	                int titleColumn = mediaCursor.getColumnIndexOrThrow(MediaStore.Video.Media.BUCKET_DISPLAY_NAME);               
    	                int albumIdColumn = mediaCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);                
    	                int pathColumn = mediaCursor.getColumnIndex(MediaStore.Images.Media.DATA);
    	                int idColumn = mediaCursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID);         
    	                String albumName = mediaCursor.getString(titleColumn);
    	                String albumId = mediaCursor.getString(albumIdColumn);
    	                String firstPhoto = mediaCursor.getString(pathColumn);
    	                int imageId = mediaCursor.getInt(idColumn);
    	                int count = mediaCursor.getInt(countColumn);
    	                // The album's folder is the parent directory of that sample file's path.
    	                String absName = new File(firstPhoto).getParent();
    	                AlbumItem albumItem = new AlbumItem(albumId, 
    	                        albumName, 
    	                        absName, 
    	                        imageId, 
    	                        firstPhoto, 
    	                        count);
    	                // Every video bucket's count adds to the stored total, including buckets
    	                // already listed.
    	                videoCount+= count;
    	                // A bucket named exactly "video" is inserted at index 0 of both lists, and
    	                // any other bucket is appended, so the parallel order holds.
    	                if(albumIds == null || albumIds.size() <= 0){
    	                	new StringBuilder("albumId is ").append(albumId).append(", albumName is ").append(albumName).append(", count is ").append(count);
    	                	if(albumName.equals("video")){
    	                		albumIds.add(0, albumId);
    	                		albumItems.add(0, albumItem);
    	                	}else{
    	                	   albumIds.add(albumId);
    	                       albumItems.add(albumItem);
    	                	}
    	                }
    	               else{
    	                    // Linear search for a bucket already listed. On a hit its count grows,
    	                    // so a bucket held at 3 that is met again with 2 ends at 5. The index
    	                    // i reaches size only when nothing matched.
    	                    int i = 0;
    	                    while(i < albumIds.size()){
    	                        if(albumIds.get(i).equals(albumId)){
    	                            if(i<albumItems.size()){
    	                                albumItems.get(i).count+=count;
    	                                
    	                            }
    	                           
    	                            break;
    	                        }                        
    	                        i++;
    	                    }
    	                    if(i == albumIds.size()){
    	                        new StringBuilder("albumId is ").append(albumId).append(", albumName is ").append(albumName).append(", count is ").append(count);
    	                        if(albumName.equals("video")){
    	                    		albumIds.add(0, albumId);
    	                    		albumItems.add(0, albumItem);
    	                    	}else{
    	                    	   albumIds.add(albumId);
    	                           albumItems.add(albumItem);
    	                    	}
    	                    }
    	                }                 
    	            
    	            }
            	}
            	// In mode 2 the video query is skipped, so a fresh task stores 0 here.
            	SharedPrefHelper.putInt(VIDEO_COUNT_KEY, videoCount);
            	
            	// The same GROUP BY trick as the video query, applied to image buckets.
            	String IMAGE_GROUP_BY_BUCKET_ID = ")" + " group by "+MediaStore.Images.Media.BUCKET_ID + "-- (";
	            String[] IMAGE_PROJECTION = new String[]{                    
	            		"count(*)",
	                    MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
	                    MediaStore.Images.Media.BUCKET_ID,
	                    MediaStore.Images.Media.DATA,
	                    MediaStore.Images.Media._ID};
	            
	            // The image query uses the video SIZE constant; both name the same _size column,
	            // so the 10240-byte limit applies to images too.
	            mediaCursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
	                IMAGE_PROJECTION,
	                 MediaStore.Video.Media.SIZE+"> "+ "10 * 1024"+IMAGE_GROUP_BY_BUCKET_ID,
 	                null,
	                null);
	          
	            while (mediaCursor.moveToNext()) {
	            	int countColumn = mediaCursor.getColumnIndexOrThrow("count(*)");
	                int titleColumn = mediaCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);               
	                int albumIdColumn = mediaCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);                
	                int pathColumn = mediaCursor.getColumnIndex(MediaStore.Images.Media.DATA);
	                int idColumn = mediaCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);         
	                String albumName = mediaCursor.getString(titleColumn);
	                String albumId = mediaCursor.getString(albumIdColumn);
	                String firstPhoto = mediaCursor.getString(pathColumn);
	                int imageId = mediaCursor.getInt(idColumn);
	                int count = mediaCursor.getInt(countColumn);
                    String absName = new File(firstPhoto).getParent();
                    
	                AlbumItem albumItem = new AlbumItem(albumId, 
	                        albumName, 
	                        absName, 
	                        imageId, 
	                        firstPhoto, 
	                        count);
	                
	               // Image buckets merge into the same parallel lists. If a bucket already holds 3
	               // videos, 5 photos raise its count to 8. New buckets are appended, with no
	               // "video" name rule.
	               if(albumIds == null || albumIds.size() <= 0){
	                    new StringBuilder("albumId is ").append(albumId).append(", albumName is ").append(albumName).append(", count is ").append(count);
	                    albumIds.add(albumId);
	                    albumItems.add(albumItem);
	                }
	               else{
	                    int i = 0;
	                    while(i < albumIds.size()){
	                        if(albumIds.get(i).equals(albumId)){
	                            if(i<albumItems.size()){
	                                albumItems.get(i).count+=count;
	                                
	                            }
	                            
	                            break;
	                        }                        
	                        i++;
	                    }
	                    if(i == albumIds.size()){
	                        new StringBuilder("albumId is ").append(albumId).append(", albumName is ").append(albumName).append(", count is ").append(count);
	                        albumIds.add(albumId);
	                        albumItems.add(albumItem);
	                       
	                    }
	                }                 
	            
	            }
           
            } catch (Exception e) {
            	// A null cursor, a failing query or a missing column ends the album stage at that
            	// point and keeps the lists built so far.
            	e.printStackTrace();
            } finally {
                // Closes whichever album cursor was last assigned if it is still open.
                if (mediaCursor != null && !mediaCursor.isClosed()) {
                    mediaCursor.close();
                }
            }
        }
        // Mode 3 stops after videos and albums and loads no photos.
        if(mMode == 3){
          return null;
        }
        // Decides whether the photo query spans every bucket. As in the video pass, filterMode 2
        // with an empty selection falls back to all of albumIds.
        boolean isWholeAlbums = false;
        
        if (filterMode == 1 ) { 
            isWholeAlbums = true; 
        }
        if (filterMode == 2 
                && (selectedAlbumIds == null || selectedAlbumIds.size() == 0)) {
            selectedAlbumIds = albumIds;
            isWholeAlbums = true;
        }
        
        // Columns needed to place each photo: id, path, time taken and bucket id.
        String[] projection = { 
               MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DATE_TAKEN,
                MediaStore.Images.Media.BUCKET_ID};
        if(isWholeAlbums) {//whole albums,no filter before
              
        	// All photos larger than 10240 bytes, newest time taken first.
        	mediaCursor= contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection,
            "(" + MediaStore.Video.Media.SIZE+"> "+ "10 * 1024" + ")",
            null,
            MediaStore.Images.Media.DATE_TAKEN + " desc");
        } else { 
            // For selected ids a, b, c this builds "(((bucket_id = ?) OR (bucket_id = ?) OR
            // (bucket_id = ?)) AND (_size> 10 * 1024))" and the argument string "a,b,c". A single
            // id gives "(((bucket_id = ?)) AND (_size> 10 * 1024))".
            String projection_2 = "";
            String where_2 = "(((";
            for (int i = 0; i < selectedAlbumIds.size(); i++) {
                String albumId = selectedAlbumIds.get(i);
                if (i != selectedAlbumIds.size() - 1) {
                    where_2 += "bucket_id = ?) OR (";
                    projection_2 += albumId + ",";
                } else {
                    where_2 += "bucket_id = ?))" + " AND (_size> "+ "10 * 1024"+"))";
                    projection_2 += albumId;
                }
            }
            try{
                // Splitting on commas yields one selection argument for each '?' placeholder, in
                // the same order.
                String[] selections_2 = projection_2.split(",");            
        	
                mediaCursor= contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                where_2,
                selections_2,
                MediaStore.Images.Media.DATE_TAKEN + " desc");
                
                new StringBuilder("projection_2:").append(projection).append(" , where_2:")
                .append(where_2).append(" , select_2:").append(selections_2).append(" , order_2:")
                .append(MediaStore.Images.Media.DATE_TAKEN + " desc");
            
        } catch (Exception e) {
        	e.printStackTrace();
        }
        
        }   
        
        // Index where the next photo's search starts. Photos also arrive newest first, so each one
        // is placed at or after the slot of the previous one, and a full scan from 0 is avoided.
        int position = -1;
        try {
            while (mediaCursor != null && mediaCursor.moveToNext()) { 
                int _id = mediaCursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                int data = mediaCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                int date_taken = mediaCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_TAKEN);
                int bucket_id = mediaCursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID);   
                int imgId = mediaCursor.getInt(_id);        
                String imgPath = mediaCursor.getString(data);         
                Long imgDateTaken = mediaCursor.getLong(date_taken);
                String albumId= mediaCursor.getString(bucket_id);
                 
                // Photos with an empty path or a path ending in .gif, in any letter case, are
                // skipped.
                if(TextUtils.isEmpty(imgPath) || imgPath.toLowerCase().endsWith(".gif")){
                    Methods.logDebug("absPath is empty, imgId is " + imgId);
                    continue;
                }
                
                // Rows whose file is gone from disk are skipped.
                File f = new File(imgPath);
                if (!f.exists()) {
                	Methods.logDebug("file not exist, imgId is " + imgId);
                    continue;
                }
                GalleryItem item = new GalleryItem();
               
                // An id of -1 gets one lookup through MultiImageManager.queryImageId. If the id is
                // still -1, the row is dropped.
                if(imgId == -1) { 
                    Methods.logDebug("item.getId() == -1, imgId is " + imgId);
                    imgId = MultiImageManager.queryImageId(RenrenApplication.getContext(), item.getPath());
                }
                if(imgId != -1) { 
                    item.setId(imgId);
                }
                else {
                    Methods.logDebug("getview   item.getId() == -1, imgId is "+ imgId);
                    continue;
                }
                if(imgId != -1 ) {
                    
                    Methods.logDebug("albumId is " + albumId +", imgId is "+ imgId +", imgPath is "+ imgPath);
                    item.setTimestamp(imgDateTaken);
                    // The file size field carries a day key, year*10000 + month*100 + day.
                    // Calendar months start at 0, hence the +1: month 3, day 7 add 307 to
                    // year*10000. toDateKey computes the same number.
                    long datetaken = imgDateTaken;
                    long value = 0;
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(datetaken);
                    int year = calendar.get(Calendar.YEAR);
                    int month = calendar.get(Calendar.MONTH) + 1;
                    int day = calendar.get(Calendar.DATE);
                    value = year * 10000 + month *100 + day;
                    item.setFileSize(value);
                    
                   // The bucket id is set only when the row has one.
                   if(albumId != null){
                       
                        item.setAlbumId(albumId);
                    }
                    item.setPath(imgPath);
                    
                    // A selected photo raises the selected count of the album whose index
                    // indexOfAlbum returns, if any.
                    if (item.isSelected()) {
                        if (galleryItems.size() > 0){
                            int index = indexOfAlbum(albumId);
                            if (index != -1) {
                                albumItems.get(index).incrementSelectedCount();
                            }
                        }
                    }
                    
                    // keep galleryItems ordered by time taken, newest first
                    ++position;
                    // When position equals size, every existing item is at least as new as this
                    // photo, so it is appended.
                    if (position == galleryItems.size()) {
                         galleryItems.add(item);
                         position = galleryItems.size() - 1;
                         continue;
                     }
                    // Example: with items [900, 500] and position 0, a photo at 700 goes to index
                    // 1, giving [900, 700, 500] with position 1. The next photo at 400 starts at
                    // 2, finds no timestamp at or below 400, and is appended.
                    int j = position;
                    for ( ; j < galleryItems.size(); j++) {
                        if (galleryItems.get(j).getTimestamp() <= imgDateTaken) {
                             position = j;
                             galleryItems.add(position,item);
                             break;
                        }
                    }
                    // No item at or below this photo's time was found from position onward, so it
                    // goes last and position moves to the end.
                    if (j == galleryItems.size()) {
                    
                    galleryItems.add(item);
                    position = galleryItems.size() - 1;
                    }
                    
                }
            }      
            // Closed once all photo rows are read; the finally block covers exits through an
            // exception.
            mediaCursor.close();
            for (int i = 0; i < galleryItems.size(); i++) {
            	new StringBuilder("time:").append( galleryItems.get(i).getTimestamp()).append("  isVideo:").append(galleryItems.get(i).isVideo());
			}
        } catch (Exception e) {
        	// Any failure while reading photos keeps the items merged so far.
        	e.printStackTrace();
        } finally {
            if (mediaCursor != null && !mediaCursor.isClosed()) {
            	mediaCursor.close();
            }
        }
        
		return null;
	}
	
	/**
	 * Returns the first index i where albumId.equals(albumItems.get(i)) holds, and -1 otherwise.
	 * An empty id, a null list or an empty list return -1 at once.
	 */
	private int indexOfAlbum(String albumId) {
        if (TextUtils.isEmpty(albumId) || albumItems == null) {
            return -1;
        }
        if (albumItems.size() == 0) {
            return -1;
        }
        for (int i = 0; i < albumItems.size(); i++) {
            if (albumId.equals(albumItems.get(i))) {
                return i;
            }
        }
        return -1;
    }
	
	/**
	 * Same day key as the inline photo code, but year*10000L makes the arithmetic long. Example:
	 * month 12, day 31 add 1231 to year*10000.
	 */
	private static long toDateKey(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int day = calendar.get(Calendar.DATE);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        long key = year * 10000L + month * 100 + day;
        return key;
    }
	
	/**
	 * Returns false for every item.
	 */
	private boolean matchesFilter(GalleryItem item) {
        return false;
    }
	
	/**
	 * Turns the album stage of doInBackground on or off, and with it the storing of the video
	 * count.
	 */
	private void setAlbumLoadEnabled(boolean boo){
		albumLoadEnabled = boo; 
	}
	
	/**
	 * Closes mediaCursor if it is still open when the task finishes; the isClosed check leaves a
	 * cursor already closed in doInBackground alone.
	 */
	@Override
	protected final void onPostExecute(Void result) {
		super.onPostExecute(result);
		 if (mediaCursor != null && !mediaCursor.isClosed()) {
             mediaCursor.close();
         }
	}

}
