/*
 * Keeps JSON and plain-text cache files on disk for each user, grouped by a cache type name and an
 * optional key. The static itemInfos map registers every type with a file limit and, once the
 * singleton has been initialized, the absolute paths of the current user's files. Saving goes
 * through buildCacheFilePath and reserveCacheFile, which deletes the old file for the same type
 * and key, creates an empty file and records it; the data is then written into that file. Reads
 * look up a recorded path with findCachedFilePath and decode the bytes as UTF-8. The first call to
 * getInstance runs initializeCache, which rebuilds the recorded paths from the directory and
 * deletes files it cannot match.
 */
package com.meltavex.mobile.android.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.utils.json.JsonParser;
import com.meltavex.mobile.utils.json.JsonValue;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 用于缓存Json数据的工具类。
 */
public class JasonFileUtil {
	/**
	 * Maps a type name to its limit and to the absolute file paths recorded for the current user.
	 * A type must be registered here before it can be written, because reserveCacheFile
	 * dereferences the lookup result without a null check.
	 */
	public static Map<String, JasonItemInfo> itemInfos;

	static {
		itemInfos = new HashMap<String, JasonFileUtil.JasonItemInfo>();
		/* 每人一份(键为 uid)的缓存留 50 份, 其余留 1 份 */
		for (String type : new String[] { JASONCACHETYPE.ALBUM_LIST, JASONCACHETYPE.DISCOVER_HOT_LIST,
				JASONCACHETYPE.DISCOVER_STAMP_LIST, JASONCACHETYPE.OWN_PROFILE, JASONCACHETYPE.RECOMMEND_FEED_LIST,
				JASONCACHETYPE.SUBSCRIBE_TAB_LIST }) {
			// Limit 1 also decides the directory: getTypeDir keeps files of these types directly
			// in the user's root. The limit-50 types below each get their own subdirectory named
			// after the type.
			itemInfos.put(type, new JasonItemInfo(1));
		}
		for (String type : new String[] { JASONCACHETYPE.EMOTION_INFO, JASONCACHETYPE.LBS_GROUP_FEED,
				JASONCACHETYPE.PROFILE_BASE, JASONCACHETYPE.PROFILE_EXTRA, JASONCACHETYPE.PROFILE_INFO,
				JASONCACHETYPE.PROFILE_LIVE, JASONCACHETYPE.PROFILE_SIGNATURE, JASONCACHETYPE.PROFILE_STATS,
				JASONCACHETYPE.USER_INFO, JASONCACHETYPE.RELATION, JASONCACHETYPE.LIVE_INFO, JASONCACHETYPE.GUARD,
				JASONCACHETYPE.VIP }) {
			itemInfos.put(type, new JasonItemInfo(50));
		}
		/* 与 Profile 相关*/
		itemInfos.put(JASONCACHETYPE.albumInfoType, new JasonItemInfo(1));
		itemInfos.put(JASONCACHETYPE.mayKnowsFriendInfoType, new JasonItemInfo(1));
		itemInfos.put(JASONCACHETYPE.nameCardInfoType, new JasonItemInfo(50));
		itemInfos.put(JASONCACHETYPE.profileUserType, new JasonItemInfo(1));
		itemInfos.put(JASONCACHETYPE.profileBriefUserType, new JasonItemInfo(1));
		itemInfos.put(JASONCACHETYPE.profilePageType, new JasonItemInfo(1));
		itemInfos.put(JASONCACHETYPE.profileVisitorType, new JasonItemInfo(1));
		itemInfos.put(JASONCACHETYPE.profileCoverType, new JasonItemInfo(1));
		itemInfos.put(JASONCACHETYPE.profileFeedType, new JasonItemInfo(1));
		itemInfos.put(JASONCACHETYPE.profileGroupType, new JasonItemInfo(1));
		itemInfos.put(JASONCACHETYPE.profileRpType, new JasonItemInfo(1));
		itemInfos.put(JASONCACHETYPE.profileEmotionType, new JasonItemInfo(1));
		/* 与Group相关*/
		itemInfos.put(JASONCACHETYPE.groupProfileFeedType, new JasonItemInfo(50));
		itemInfos.put(JASONCACHETYPE.hotGroupsType, new JasonItemInfo(1));
		itemInfos.put(JASONCACHETYPE.groupInfoLatestFeedType, new JasonItemInfo(1));
		
		itemInfos.put(JASONCACHETYPE.friendCommunityListType , new JasonItemInfo(1));

		itemInfos.put(JASONCACHETYPE.dailyHotSpotType, new JasonItemInfo(1));
		/* 与 关注相关的缓存*/
		itemInfos.put(JASONCACHETYPE.worldAccountListType, new JasonItemInfo(1));
		itemInfos.put(JASONCACHETYPE.seeWorldAccountMessageListType, new JasonItemInfo(1));
		itemInfos.put(JASONCACHETYPE.recommendSubscribeAccountListType, new JasonItemInfo(1));
		itemInfos.put(JASONCACHETYPE.worldFeedListType, new JasonItemInfo(1));
		itemInfos.put(JASONCACHETYPE.focusPersonalListType , new JasonItemInfo(1));
		itemInfos.put(JASONCACHETYPE.focusOnMeListType , new JasonItemInfo(1));

		itemInfos.put(JASONCACHETYPE.photoTagListType, new JasonItemInfo(1));

		itemInfos.put(JASONCACHETYPE.massOrgNearActivityType, new JasonItemInfo(1));
	
		itemInfos.put( JASONCACHETYPE.discoverContentType , new JasonItemInfo(1));
		
		itemInfos.put( JASONCACHETYPE.activityIniteFriendType , new JasonItemInfo(1));
		
		itemInfos.put( JASONCACHETYPE.stampLibraryContentType , new JasonItemInfo(1));
		
		itemInfos.put( JASONCACHETYPE.stampLibraryHorizontalContentType , new JasonItemInfo(1));
		
		itemInfos.put(JASONCACHETYPE.newsfeedContentForWithoutLoginType, new JasonItemInfo(1));
		
		itemInfos.put(JASONCACHETYPE.discoverMoreTagContentType , new JasonItemInfo(1));
		itemInfos.put(JASONCACHETYPE.discoverMoreHotTopicContentType , new JasonItemInfo(1));
		
		itemInfos.put(JASONCACHETYPE.photoAddHotTagListType, new JasonItemInfo(1));
		itemInfos.put(JASONCACHETYPE.newsfeedPopularityListType, new JasonItemInfo(1));
		itemInfos.put(JASONCACHETYPE.shortVideoHistoryType, new JasonItemInfo(1));
	}
	/**
	 * This separator joins user id, type and key in file names, and initializeCache passes it to
	 * String.split, which reads it as a regular expression. A different value must still split
	 * names correctly, and a type name must not contain it.
	 */
	private String keySeparator = "_";
	/**
	 * Makes room for one cache file and creates it empty. It returns true only if createNewFile
	 * created the file, and in that case the path is recorded in the type's list. The write
	 * methods ignore this result and write whenever the file exists afterwards.
	 */
	private boolean reserveCacheFile(String className, String key,
			String fileCacheName) {
		if (TextUtils.isEmpty(fileCacheName)) {
			return false;
		}

		String cacheDir = this.getTypeDir(className);
		if (cacheDir == null) {
			return false;
		}
		File cacheDirFile = new File(cacheDir);
		if (!cacheDirFile.exists()) {
			cacheDirFile.mkdirs();
		}

		// For an unregistered type this is null, and the loops below then throw a
		// NullPointerException. Only the try/catch wrappers, such as saveCachedJson, catch it.
		JasonItemInfo itemInfo = itemInfos.get(className);
		boolean reserveSuccess = false;

		// The file name prefix, for example 123_ProfileBase_456 for user 123 and key 456,
		// identifies the files for this type and key.
		String filePrefix = this.buildFileKey(className, key);

		// Deletes the previous file for the same type and key, so that a save replaces the entry
		// instead of adding a second file. A path is removed from the list only when File.delete
		// succeeds.
		for (int i = 0; i < itemInfo.filePaths.size(); i++) {
			String filePath = itemInfo.filePaths.get(i);
			File file = new File(filePath);
			String fileName = file.getName();
			if (fileName.startsWith(filePrefix)) {
				if (file.exists()) {
					boolean deleted = file.delete();

					if (deleted) {
						itemInfo.filePaths.remove(filePath);
					}
				}
			}
		}
		// If the recorded count has reached the limit, a second pass deletes files that still
		// carry the same prefix. It lowers the count on each successful delete and stops once the
		// count is below the limit or the list ends.
		int fileCount = itemInfo.filePaths.size();
		if (itemInfo.filePaths != null && fileCount >= itemInfo.limit) {
			for (int i = 0; i < itemInfo.filePaths.size()
					&& fileCount >= itemInfo.limit; i++) {
				String filePath = itemInfo.filePaths.get(i);
				File file = new File(filePath);
				String fileName = file.getName();
				if (fileName.startsWith(filePrefix)) {
					if (file.exists()) {
						boolean deleted = file.delete();

						if (deleted) {
							itemInfo.filePaths.remove(filePath);
							--fileCount;
						}
					}
				}
			}
		}

		// 创建一个新的文件
		File fileCache = new File(fileCacheName);
		boolean cacheFileCreated = false;
		try {
			// createNewFile returns false when the file already exists, for example after a failed
			// delete. In that case the path is not added again and the method reports false.
			cacheFileCreated = fileCache.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (cacheFileCreated) {
			itemInfo.filePaths.add(fileCacheName);
			reserveSuccess = true;
		}

		itemInfos.put(className, itemInfo);

		return reserveSuccess;
	}

	/**
	 * Runs under the class lock, while the deletion itself takes the instance lock. Every
	 * exception is caught and printed, so a caller gets no sign of failure.
	 */
	public synchronized static void clearCache(String className, String key) {
		try {
			JasonFileUtil instance = getInstance();
			if (instance != null) {
				instance.deleteCacheFiles(className,key); /* 同步的删除给定 className, key对应的 Json 文件缓存 */
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns without changes when there is no root directory, or when the type directory is
	 * missing or is not a directory.
	 */
	private synchronized void deleteCacheFiles(String className,String key) {
		String cacheDir = this.getTypeDir(className);
		if (cacheDir == null) {
			return;
		}
		File cacheDirFile = new File(cacheDir);
		if (!cacheDirFile.exists()) {
			return;
		}
		
		if(!cacheDirFile.isDirectory()) {
			return ;
		}
		
		JasonItemInfo itemInfo = itemInfos.get(className);

		String filePrefix = this.buildFileKey(className, key);

		if (itemInfo != null && itemInfo.filePaths != null) {
			Iterator<String> iterator = itemInfo.filePaths.iterator();
			while (iterator.hasNext()) {
				String filePath = iterator.next();
				boolean deleted = false;
				// This tests the whole path, not only the file name. Deleted entries are removed
				// through the iterator, so no entry is skipped during removal.
				if (filePath.contains(filePrefix)) {
					File file = new File(filePath);
					if (file.exists()) {
						deleted = file.delete();

						if (deleted) {
							iterator.remove();
						}
					}
				}
			}
		}
		itemInfos.put(className, itemInfo);
		return;
	}

	
	/**
	 * 创建出文件的前缀
	 * @param className
	 * @param key
	 * @return
	 */
	private String buildFileKey(String className , String key) {
		String filePrefix;
		// buildFileKey treats null and empty keys the same. For user 123, type ProfileUser with no
		// key gives 123_ProfileUser, and with key 9 it gives 123_ProfileUser_9. The short-video
		// history type uses 0 in place of the user id, so its files do not depend on who is logged
		// in.
		if (key == null || TextUtils.isEmpty(key) ) {
			if(className.equals(JasonFileUtil.JASONCACHETYPE.shortVideoHistoryType)){
				// 此类型使用 0 作为前缀
				filePrefix =  "0" + keySeparator +  className ;
			}else {
				filePrefix = String.valueOf(Variables.user_id) + keySeparator + className ;
			}
		} else {
			if(className.equals(JasonFileUtil.JASONCACHETYPE.shortVideoHistoryType)){
				// 此类型使用 0 作为前缀
				filePrefix = "0" + keySeparator + className  + keySeparator + key;
			}else {
				filePrefix = String.valueOf(Variables.user_id) + keySeparator
						+ className + keySeparator + key;
			}
		}
		return filePrefix;
	}
	
	/**
	 * 构建出 缓存文件的路径
	 * 
	 * @param className
	 * @param key
	 * @return
	 */
	private String buildCacheFilePath(String className, String key) {
		String cacheDir = this.getTypeDir(className);
		if (cacheDir == null) {
			return null;
		}
		String fileName = this.buildFileKey(className, key);
		// A separator comes before the extension so that each stored name ends in prefix plus
		// separator. findCachedFilePath depends on this: 123_ProfileUser_9 becomes
		// 123_ProfileUser_9_.txt.
		fileName = fileName + keySeparator + ".txt";
		String fileCacheName = cacheDir + File.separator + fileName;
		return fileCacheName;
	}

	

	private static JasonFileUtil instance;

	/**
	 * Lazy singleton under the class lock. initializeCache runs only once, on the first call, so
	 * the recorded paths describe the user who was logged in at that time. Later lookups still
	 * include the current user id in the prefix.
	 */
	private synchronized static JasonFileUtil getInstance() {
		if (instance == null) {
			instance = new JasonFileUtil();
			if (instance != null) {
				instance.initializeCache();
			}
		}
		return instance;
	}

	/**
	 * 获得缓存的根目录的路径
	 * 
	 * @return
	 */
	private String getCacheRootDir() {
		Context context = RenrenApplication.getContext();

		File secondFile = null;
		File filePath = null;

		// External cache storage is preferred when it is mounted. If it is not mounted or its
		// directory is null, internal cache storage is used. If that is also null, the method
		// returns null, and every caller then does nothing.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ) {
			filePath = context.getExternalCacheDir();
		}

		secondFile = context.getCacheDir();

		if (filePath == null) {
			if (secondFile != null) {
				filePath = secondFile;
			} else {
				return null;
			}
		}
		// The root is <cacheDir>/JasonFileCache/<user_id>, so each user's files sit in a separate
		// directory. The value is computed again on every call from Variables.user_id.
		String cacheRootDir = String.valueOf(filePath)
				+ File.separator
				+ "JasonFileCache" + File.separator + Variables.user_id;
		return cacheRootDir;
	}

	/**
	 * 从缓存之中获取 缓存数据
	 * 
	 * @param className
	 * @return
	 */
	public synchronized static String getCachedString(String className) {
		// Reads the entry for the type without a key. Any exception or OutOfMemoryError is printed
		// and turned into a null result.
		String returnValue = null;
		try {
			JasonFileUtil instance = getInstance();
			if (instance != null) {
				returnValue = instance.readCachedString(className, "");
			}
		} catch(NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}
		return returnValue;
	}

	/**
	 * 获得缓存中的Json数据
	 * 
	 * @param className
	 * @return 缓存中的Json对象
	 */
	public synchronized static JsonValue getCachedJson(String className) {
		JsonValue returnValue = null;
		// Same as getCachedString, but the text is parsed into a JsonValue. A missing file or a
		// parse failure both give null.
		try {
			JasonFileUtil instance = getInstance();
			if (instance != null) {
				returnValue = instance.readCachedJson(className, "");
			}
		}  catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}		
		return returnValue;
	}

	/**
	 * Keyed form of getCachedJson. The key becomes part of the file prefix, so an empty key reads
	 * the unkeyed entry.
	 */
	public synchronized static JsonValue getCachedJsonWithKey(String className ,
			String key) {
		JsonValue returnValue = null;
		try {
			JasonFileUtil instance = getInstance();
			if (instance != null) {
				returnValue = instance.readCachedJson(className, key);
			}
		}  catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}	
		return returnValue;
	}

	/**
	 * Keyed form of getCachedString, with the same null result on any failure.
	 */
	public synchronized static String getCachedStringWithKey(String className , String key ) {
		String returnValue = null;
		try {
			JasonFileUtil instance = getInstance();
			if (instance != null) {
				returnValue = instance.readCachedString(className,key);
			}
		}  catch (NullPointerException e) {
			e.printStackTrace();
		}  catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}		
		return returnValue;
	}
	/**
	 * 获得特定的类型对应的 缓存目录 ，只有 in className 对应的 target 的 limit 大于 1的时候，才会设置 不同的 缓存 目录。
	 * @return
	 */
	private String getTypeDir(String className) {
		String cacheRootDir = this.getCacheRootDir();
		if (cacheRootDir == null) {
			return null;
		}
		JasonItemInfo target = itemInfos.get(className);

		String localCacheDir;
		// For user 123, type ProfileBase (limit 50) gets <root>/ProfileBase, while ProfileUser
		// (limit 1) uses <root> itself. An unregistered type also maps to the root.
		if (target != null && target.limit > 1) { // 如果要缓存多个文件的话，就使用单独的子目录。
			localCacheDir = cacheRootDir + File.separator + className;
		} else { // 否则的话 缓存的文件 将会都在 根目录之下
			localCacheDir = cacheRootDir;
		}

		return localCacheDir;
	}

	/**
	 * 在创建缓存的时候进行操作，主要将那些没用的不是跟 给定的用户相关的缓存的文件删除.
	 */
	private void initializeCache() {
		Log.d("jasoncache", "JasonFileUtil::initialize-----start");
		// Scans only the current user's root directory, one level of type subdirectories and the
		// files directly in the root. It fills the filePaths lists that all later reads and writes
		// rely on.
		String cacheRootDir = this.getCacheRootDir();

		if (cacheRootDir == null) {
			return;
		}

		File rootCacheDir = new File(cacheRootDir);
		if (!rootCacheDir.exists()) {
			return;
		}
		if(!rootCacheDir.isDirectory()) {
			return ;
		}

		File[] sonCaches = null;

		try {
			// Catching OutOfMemoryError and other exceptions here turns a failed listing into an
			// empty scan instead of a failed getInstance.
			sonCaches = rootCacheDir.listFiles();
		} catch (OutOfMemoryError e) {
			sonCaches = null;
			e.printStackTrace();
		} 
		catch (Exception e) {
			sonCaches = null;
			e.printStackTrace();
		}

		if (sonCaches == null || sonCaches.length == 0) {
			return;
		}

		for (File sonCache : sonCaches) {
			if(sonCache == null || !sonCache.exists()) {
				continue;
			}
			
			String key = sonCache.getName();
			if (key == null) {
				continue;
			}
			// A subdirectory is expected to be named after a registered type, which matches the
			// layout that getTypeDir creates for types with a limit above 1.
			if (sonCache.isDirectory()) { // sonCache指代的是缓存的二级文件目录
				JasonItemInfo value = itemInfos.get(key);
				/**
				 * 在这里删除的是 那些属性不是当前用户的缓存文件
				 */

				String appropriateKey = this.buildFileKey(key, null); // 创造合适的key
				File[] taskCacheFiles = null;
				try {
					taskCacheFiles = sonCache.listFiles();
				} catch (OutOfMemoryError e) {
					taskCacheFiles = null;
					e.printStackTrace();
				} 				
				catch (Exception e) {
					taskCacheFiles = null;
					e.printStackTrace();
				}
				if (taskCacheFiles != null) {
					if (value != null) {
						if (value.filePaths == null) {
							value.filePaths = new ArrayList<String>();
						}
						for (File taskCacheFile : taskCacheFiles) {
							if(taskCacheFile == null || !taskCacheFile.exists()) {
								continue;
							}
							
							if (taskCacheFile.getName() == null) {
								continue;
							}
							String testFileName = taskCacheFile.getName();
							// Only names starting with userId_type_ are kept. For example,
							// 123_ProfileBase_456_.txt is recorded for user 123, and any other
							// file in the directory is deleted.
							if (testFileName.startsWith(appropriateKey)) { // 这里的文件是对应于当前用户的
								value.filePaths.add(taskCacheFile
										.getAbsolutePath());
							} else { // 这里的文件对应的不是当前的用户
								taskCacheFile.delete();
							}
						}
						// Trimming deletes recorded files from the front of the list, in the order
						// listFiles returned them. It stops at the first file that is missing or
						// cannot be deleted.
						if (value.filePaths.size() > value.limit) { // 删除数据多余的
							// 删除多余的
							for (int j = 0; j < value.filePaths.size(); j++) {
								String filePath = value.filePaths.get(j);
								File file = new File(filePath);
								if (file.exists()) {
									boolean deleteSuccess = file.delete();
									if (deleteSuccess) {
										value.filePaths.remove(j);
									} else {
										break;
									}
								} else {
									break;
								}
							}
						}
						itemInfos.put(key, value);
					} else {
						/**
						 * 如果根本就没有这类的信息的时候的话，都直接删除掉这些缓存文件
						 */
						for (File taskCacheFile : taskCacheFiles) {
							// A subdirectory with no registered type has its files deleted, and
							// then the directory itself. File.delete removes a directory only when
							// it is empty.
							if (taskCacheFile != null && taskCacheFile.exists()) {
								taskCacheFile.delete();
							}
						}
						if (sonCache.exists()) {
							sonCache.delete();
						}
					}
				}

			} else {
				// 根目录中的缓存文件：属于当前用户的记录下来，其余的删除。
				/*
				 * 1、首先确定文件名是否符合给定的模板
				 * 2、记录这个对于给定的文件名的信息对应关系
				 */
				try {
					// A root file name such as 123_ProfileUser_.txt splits into 123, ProfileUser
					// and .txt, so the second part is read as the type. A name with fewer than two
					// parts is deleted.
					String[] keyParts = key.split(keySeparator);
					if (keyParts != null && keyParts.length >= 2) {
						String className = keyParts[1];
						JasonItemInfo itemInfo = itemInfos.get(className);
						if (itemInfo != null) {
							String appropriateKey = this.buildFileKey(className, null); // 创造合适的key		
							if (appropriateKey != null) {
								// Only a name starting with the current user's prefix for that
								// type is recorded. A name with a known type but another id, such
								// as 0 for a normal type, is deleted.
								if (key.startsWith(appropriateKey)) {
									if (itemInfo.filePaths == null) {
										itemInfo.filePaths = new ArrayList<String>();
									}
									itemInfo.filePaths.add(sonCache.getAbsolutePath());
									itemInfos.put(className, itemInfo);
								} else {// 如果对应的key不是一个给定的文件格式，就需要将其删除
									if(sonCache.exists()) 
										sonCache.delete();
								}
							}			
						} else {// 如果没有对应的key也需要删除这些file
							if(sonCache.exists()) 
								sonCache.delete();
						}
					} else {
						if(sonCache.exists()) {
							sonCache.delete();
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}
		Log.d("jasoncache", "JasonFileUtil::initialize------end");
	}

	
	/**
	 * 查找给定类型与key对应的缓存文件路径
	 * @param className
	 * @param key
	 * @return
	 */
	private String findCachedFilePath(String className, String key) {
		// Returns the first recorded path that contains the prefix followed by the separator, or null. With an empty key, a
		// keyed file of the same type can be returned.
		String fileCacheName = null;
		JasonItemInfo jasonItemInfo = itemInfos.get(className);
		String filePrefix = buildFileKey(className, key);
		if (jasonItemInfo != null && jasonItemInfo.filePaths != null) {
			for (int i = 0; i < jasonItemInfo.filePaths.size(); i++) {
				// The trailing separator makes the key match exactly: key 45 searches for
				// 123_X_45_, which matches 123_X_45_.txt but not 123_X_456_.txt.
				if (jasonItemInfo.filePaths.get(i).contains(filePrefix + keySeparator)) {
					fileCacheName = jasonItemInfo.filePaths.get(i);
					break;
				}
			}
		}
		return fileCacheName;
	}

	/**
	 * 保存Json数据到 缓存之中，缓存文件的名字为"${user_id}_ClassName"
	 * 
	 * @param className
	 * @param jasonValue
	 */
	public synchronized static void saveCachedJson(String className,
			JsonValue jasonValue) {
		// Writes the unkeyed entry for the type. Failures are printed and not reported to the
		// caller.
		try {
			JasonFileUtil instance = getInstance();
			if(instance != null) {
				instance.writeCachedJson(className, "", jasonValue);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}


	/**
	 * 保存Json格式的对象到手机文件中去，这里 提供了一个 key的概念 ${user_id}_className_key
	 * 
	 * @param className
	 * @param key
	 * @param jasonValue
	 */
	public synchronized static void saveCachedJsonWithKey(String className,
			String key, JsonValue jasonValue) {
		// Keyed JSON save. A second save with the same type and key replaces the earlier file
		// through reserveCacheFile.
		try {
			JasonFileUtil instance = getInstance();
			if (instance != null) {
				instance.writeCachedJson(className, key, jasonValue);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * 保存 纯文本数据到本地
	 * @param className
	 * @param jasonValue
	 * @return
	 */
	public synchronized static boolean saveCachedString(String className,
			String jasonValue) {
		// Returns the result of writeCachedString, or false if an exception escapes it.
		boolean result = false;
		try {
			JasonFileUtil instance = getInstance();
			if (instance != null) {
				result = instance.writeCachedString(className, "", jasonValue);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		return result;
	}

	/**
	 * Keyed text save. It returns true only when the bytes were written and flushed.
	 */
	public synchronized static boolean saveCachedStringWithKey(String className,
			String key, String jasonValue) {
		boolean result = false;
		try {
			JasonFileUtil instance = getInstance();
			if (instance != null) {
				result = instance.writeCachedString(className, key, jasonValue);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} 		
		return result;
	}
	/**
	 * 从缓存之中获取Json数据，如果是文本的Json数据，这里是获取不到的。
	 * 
	 * @return 返回对应的Json类型的负责对象。如果没有的话，返回null
	 */
	public synchronized JsonValue readCachedJson(String className, String key) {
		// Returns null for an empty type, for no recorded path, for a file that has disappeared,
		// and for any read or parse failure.
		JsonValue cacheJasonValue = null;
		Log.d("jasoncache", "getJasonValueFromCache begin");
		if (TextUtils.isEmpty(className)) {
			return null;
		}
		String fileCacheName = findCachedFilePath(className, key);
		FileInputStream fis = null;
		if (fileCacheName != null) {
			File fileCache = new File(fileCacheName);
			
			if(fileCache.exists()) {
				long fileSize = fileCache.length();
				try {
					fis = new FileInputStream(fileCache);
					// The buffer size comes from File.length, and one read call fills it. The
					// bytes are decoded as UTF-8 before they are parsed.
					byte[] readBuffer = new byte[(int)fileSize + 1];
					
					try {
						fis.read(readBuffer);
					} catch (IOException e) {
						e.printStackTrace();
					}

					try {
						// JsonParser.parse receives the decoded text. Any exception or
						// OutOfMemoryError from decoding or parsing leaves the result null.
						cacheJasonValue = JsonParser.parse(new String(readBuffer, "UTF-8"));
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();						
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}catch (Exception e) {
						e.printStackTrace();
					}					
					
					fis.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} 
			}
		}
		Log.d("jasoncache", "getJasonValueFromCache end");

		return cacheJasonValue;
	}

	/**
	 * 从缓存之中读取 纯文本数据
	 * @param className
	 * @return
	 */
	public synchronized String readCachedString(String className, String key) {
		String cacheJasonValue = null;
		Log.d("jasoncache", "getJasonValueFromCache begin");
		if (TextUtils.isEmpty(className)) {
			return null;
		}
		String fileCacheName = findCachedFilePath(className, key);
		FileInputStream fis = null;
		if (fileCacheName != null) {
			File fileCache  = new File(fileCacheName);
			if(fileCache.exists()) {
				long fileSize = fileCache.length();
				try {
					fis = new FileInputStream(fileCache);
					// The buffer has exactly the file's length, so an empty file gives an empty
					// string rather than null.
					byte[] readBuffer = new byte[(int)fileSize];
					
					try {
						fis.read(readBuffer);
					} catch (IOException e) {
						e.printStackTrace();
					}		
					
					try {
						cacheJasonValue = new String(readBuffer, "UTF-8");
					} catch (UnsupportedEncodingException e1) {
						e1.printStackTrace();						
					} catch (NullPointerException e) {
						e.printStackTrace();
					} catch (OutOfMemoryError e) {
						e.printStackTrace();
					}catch (Exception e) {
						e.printStackTrace();
					}
					fis.close();
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} 
			}
		}
		Log.d("jasoncache", "getJasonValueFromCache end");

		return cacheJasonValue;
	}

	/**
	 * 保存Json格式的对象到手机文件中去，这里 提供了一个 key的概念 ${user_id}_className_key
	 * 
	 * @param className
	 * @param key
	 * @param jasonValue
	 */
	public synchronized void writeCachedJson(String className, String key,
			JsonValue jasonValue) {
		Log.d("jasoncache", "saveJasonIntoCache begin");
		// Does nothing for an empty type or a null value. Otherwise the order is fixed: build the
		// path, reserve (delete the old file and create an empty new one), then write into the
		// file, which must exist.
		if (TextUtils.isEmpty(className) || jasonValue == null) {
			return;
		}
        String fileCacheName = buildCacheFilePath(className, key);
        
        if (fileCacheName == null) {
            return;
        }
        this.reserveCacheFile(className, key, fileCacheName);

		File fileCache = new File(fileCacheName);
		if (fileCache.exists()) {
			FileOutputStream fos = null;
			try {
				// Opening a FileOutputStream truncates the file, so only the new JSON text
				// remains.
				fos = new FileOutputStream(fileCache);
			} catch (FileNotFoundException e) {
				fos = null;
				e.printStackTrace();
			}
			
			if (fos != null) {
				try {
					String strJasonValue = jasonValue.toJsonString();
					// If toJsonString returns null, the file stays empty but remains recorded as
					// the entry for this type and key.
					if(strJasonValue != null) {
						fos.write(strJasonValue.getBytes("UTF-8"));
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (OutOfMemoryError e) {
					e.printStackTrace();
				}catch (Exception e) {
					e.printStackTrace();
				}						
					
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		Log.d("jasoncache", "saveJasonIntoCache end");
	}
	
	/**
	 * 保存纯文本数据到手机文件中去，这里 提供了一个 key的概念 ${user_id}_className_key
	 * 
	 * @param className 
	 * @param key
	 * @param strJasonValue
	 * @return 返回保存的结果，如果成功，返回true, 否则返回false
	 */
	public synchronized boolean writeCachedString(String className, String key,
			String strJasonValue) {
		Log.d("jasoncache", "saveJasonIntoCache begin");
		if (TextUtils.isEmpty(className) || strJasonValue == null) {
			return false;
		}
		boolean result = false;
		// The same reserve-then-write sequence as writeCachedJson. It returns false when the type
		// is empty, the text is null, no cache directory is available, or the file does not exist
		// after reserving.
		String fileCacheName = buildCacheFilePath(className, key);
        if (fileCacheName == null) {
            return false;
        }
        this.reserveCacheFile(className, key, fileCacheName);
        File fileCache = new File(fileCacheName);
        if (fileCache.exists()) {
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(fileCache);
			} catch (FileNotFoundException e) {
				fos = null;
				e.printStackTrace();
			}
			if (fos != null) {
				try {
					// The text is stored as UTF-8, which matches the decoding in readCachedString.
					// The result becomes true only after both write and flush succeed.
					fos.write(strJasonValue.getBytes("UTF-8"));
					fos.flush();
					result = true;
				} catch (IOException e) {
					result = false;
					e.printStackTrace();
				}catch (OutOfMemoryError e) {
					result = false;
					e.printStackTrace();
				}catch (Exception e) {
					result = false;
					e.printStackTrace();
				}		
 
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}	
		Log.d("jasoncache", "saveJasonIntoCache end");
		return result;
	}

	static class BaseJasonItemInfo {
		/**
		 * Maximum number of files kept for one type. It is set by the constructor, and any value
		 * above 1 puts the type in its own subdirectory.
		 */
		int limit = 1;// 单位为（个）

		public BaseJasonItemInfo(int limit) {
			this.limit = limit;
		}
	}

	static class JasonItemInfo extends BaseJasonItemInfo {
		public JasonItemInfo(int limit) {
			super(limit);
		}
		/**
		 * Absolute paths in insertion order. initializeCache fills the list, reserveCacheFile adds
		 * and removes paths, and deleteCacheFiles removes them.
		 */
		ArrayList<String> filePaths = new ArrayList<String>();
	}

	public static class JASONCACHETYPE {		
		/**
		 * The type names are stored in file and directory names and are split apart again in
		 * initializeCache, so a value must be usable in a file name and must not contain the key
		 * separator.
		 */
		public static String albumInfoType = "AlbumInfo";
		public static String mayKnowsFriendInfoType = "MayKnowsFriendInfo";
		public static String nameCardInfoType = "NameCardInfo";
		public static String profileUserType = "ProfileUser";
		public static String profileBriefUserType = "ProfileBriefUser";
		public static String profilePageType = "ProfilePage";
		public static String profileVisitorType = "ProfileVisitor";

		public static String profileCoverType = "ProfileCover";
		public static String profileFeedType = "ProfileFeed";
		public static String profileGroupType = "ProfileGroup";
		public static String profileRpType = "ProfileRp";
		public static String profileEmotionType = "ProfileEmotion";
		public static String groupProfileFeedType = "GroupProlileFeed";
		public static String groupInfoLatestFeedType = "GroupInfoLatestFeed";
		public static String dailyHotSpotType = "DailyHotSpot";
		public static String massOrgNearActivityType = "MassOrgNearActivity";
		public static String discoverContentType = "DiscoverContent";
		public static String stampLibraryContentType = "StampLibraryContent";
		public static String stampLibraryHorizontalContentType = "StampLibraryHorizontalContent";
		public static String newsfeedContentForWithoutLoginType = "NewsfeedContentForWithoutLogin";
		public static String discoverMoreTagContentType = "DiscoverMoreTagContent";
		public static String discoverMoreHotTopicContentType = "DiscoverMoreHotTopicContent";
		public static String shortVideoHistoryType ="ShortVideoHistory";
		public static String worldAccountListType = "WorldAccountList";
		public static String seeWorldAccountMessageListType = "SeeWorldAccountMessageList";
		public static String recommendSubscribeAccountListType = "RecommendSubscribeAccountListType";
		public static String worldFeedListType = "worldFeedList";
		public static String focusPersonalListType = "FocusPersoanlList";
		public static String focusOnMeListType = "FocusOnMeList";
		public static String photoTagListType = "photoTagList";
		public static String activityIniteFriendType = "activityIniteFriend";
		public static String friendCommunityListType =  "friendCommunityList";
		public static String photoAddHotTagListType = "photoAddHotTagList";
		public static String newsfeedPopularityListType = "newsfeedPopularityList";
		public static String hotGroupsType = "HotGroups";

		/* 另一套调用方用的名字: 与上面同一缓存的指向同一值, 其余是各自的缓存 */
		public static String PROFILE = profileUserType;
		/**
		 * The fields are not final, so each alias copies its string when JASONCACHETYPE is
		 * initialized. An alias with the same string as an earlier field reads and writes that
		 * type's files and itemInfos entry.
		 */
		public static String COVER = profileCoverType;
		public static String FEED = profileFeedType;
		public static String GROUPS = profileGroupType;
		public static String EMOTION = profileEmotionType;
		public static String GROUP_FEED = groupProfileFeedType;
		public static String DISCOVER_CONTENT = discoverContentType;
		public static String MASS_ORG = massOrgNearActivityType;
		public static String PHOTO_TAG = photoTagListType;
		public static String HOT_TAG = photoAddHotTagListType;
		public static String NEWSFEED_POPULARITY = newsfeedPopularityListType;
		public static String FOLLOW = focusPersonalListType;
		public static String FANS = focusOnMeListType;
		public static String ALBUM_INFO = albumInfoType;
		/**
		 * The names from here to the end of the block that have their own strings are the types
		 * registered in the two loops of the static initializer.
		 */
		public static String ALBUM_LIST = "AlbumList";
		public static String DISCOVER_HOT_LIST = "DiscoverHotList";
		public static String DISCOVER_STAMP_LIST = "DiscoverStampList";
		public static String EMOTION_INFO = "EmotionInfo";
		public static String LBS_GROUP_FEED = "LbsGroupFeed";
		public static String OWN_PROFILE = "OwnProfile";
		public static String RECOMMEND_FEED_LIST = "RecommendFeedList";
		public static String PROFILE_BASE = "ProfileBase";
		public static String PROFILE_EXTRA = "ProfileExtra";
		public static String PROFILE_INFO = "ProfileInfo";
		public static String PROFILE_LIVE = "ProfileLive";
		public static String PROFILE_SIGNATURE = "ProfileSignature";
		public static String PROFILE_STATS = "ProfileStats";
		public static String USER_INFO = "UserInfo";
		public static String RELATION = "Relation";
		public static String LIVE_INFO = "LiveInfo";
		public static String GUARD = "Guard";
		public static String VIP = "Vip";
		public static String WORLD_ACCOUNT_LIST = worldAccountListType;
		public static String WORLD_NEWS_CONTENT = worldFeedListType;
		public static String PUBLIC_ACCOUNT_FEED = seeWorldAccountMessageListType;
		public static String SUBSCRIBE_TAB_LIST = "SubscribeTabList";
	}

	// ---- 按类型与键读写缓存的静态入口 ----

	public static void saveCache(String type, String key, JsonValue value) {
		// Unlike the synchronized wrappers, these entry points catch nothing. An exception from
		// getInstance or from the write, such as the NullPointerException for an unregistered
		// type, reaches the caller. The work itself still runs under the instance lock of
		// writeCachedJson.
		getInstance().writeCachedJson(type, key, value);
	}

	public static void writeCache(String type, String key, JsonValue value) {
		saveCache(type, key, value);
	}

	public static void saveJsonCache(String type, String key, JsonValue value) {
		saveCache(type, key, value);
	}

	public static void writeJsonCache(String type, String key, JsonValue value) {
		saveCache(type, key, value);
	}

	public static void save(String type, String key, JsonValue value) {
		saveCache(type, key, value);
	}

	/** 同 saveCache(type, value) */
	public static void save(String type, JsonValue value) {
		saveCache(type, value);
	}

	public static void saveCacheAllowNullKey(String type, String key, JsonValue value) {
		// buildFileKey already gives null and empty keys the same prefix, so this mapping does not
		// change the file name.
		saveCache(type, key == null ? "" : key, value);
	}

	public static void saveJsonArray(String type, JsonValue value) {
		saveCache(type, "", value);
	}

	/**
	 * Stores unkeyed plain text, which readCachedString can read back. readCachedJson can read it
	 * only if the text is valid JSON.
	 */
	public static boolean saveString(String type, String text) {
		return saveCachedString(type, text);
	}

	public static void saveCache(String type, JsonValue value) {
		saveCache(type, "", value);
	}

	public static void writeCache(String type, JsonValue value) {
		saveCache(type, "", value);
	}

	public static JsonValue readCache(String type) {
		return readCache(type, "");
	}

	public static JsonValue readCache(String type, String key) {
		// readCachedJson catches its own read and parse failures internally. Only an exception
		// outside it, such as one from getInstance, reaches the caller.
		return getInstance().readCachedJson(type, key);
	}

	public static JsonValue readJsonCache(String type, String key) {
		return readCache(type, key);
	}

	public static JsonValue read(String type, String key) {
		return readCache(type, key);
	}

	public static JsonValue loadCache(String type, String key) {
		return readCache(type, key);
	}

	public static JsonValue loadJsonCache(String type, String key) {
		return readCache(type, key);
	}

	public static JsonValue readJsonValue(String type) {
		// Goes through getCachedJson, which catches exceptions and OutOfMemoryError and returns
		// null. readCache(type) does not catch them.
		return getCachedJson(type);
	}

}
