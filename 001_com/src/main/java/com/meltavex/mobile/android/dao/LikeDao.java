/*
 * Keeps like records, each with a type, a pkg_id, a network picture URL, a local picture path and
 * a content string, in the table at LikeModel's URI. Reads skip or reject rows whose local picture
 * file is missing, rebuild each Like's paintedEggs by parsing its content with LikeParser, and
 * mark it LOADED. insertLike likewise refuses a like whose local file is missing. deleteByPkgId
 * first reads the package's likes through getByPkgId to delete their files, then removes the rows.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.like.type.Like;
import com.meltavex.mobile.android.like.type.LikeParser;
import com.meltavex.mobile.android.like.type.LoadStatus;
import com.meltavex.mobile.android.model.LikeModel;
import com.meltavex.mobile.utils.FileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LikeDao implements DAO {
    /**
     * 删除pkg_id对应的所有like及其本地图片
     * 
     * @param context 
     * @param pkgId
     * @return 删除的记录数
     */
    public int deleteByPkgId(Context context, int pkgId) {
        /**
         * 删除本地图片
         */
        List<Like> likesToBeDel = getByPkgId(context, pkgId);
        // Only likes whose file still exists come back from getByPkgId, so only those files are
        // deleted; the delete below still removes every row with this pkg_id.
        for (Like l : likesToBeDel) {
            if (FileUtils.exist(l.localPath)) {
                FileUtils.deleteFile(l.localPath);
            }
        }
        //删除数据库中的记录
        return context.getContentResolver().delete(
                LikeModel.getInstance().getUri(), "pkg_id=?",
                new String[] { String.valueOf(pkgId) });
    }
    /**
     * 按type获取like
     * @param context
     * @param type
     * @return 本地图片不存在或查询不到唯一一条时返回null
     */
    public Like getByType(Context context, int type) {
        Cursor c = context.getContentResolver().query(LikeModel.getInstance().getUri(), null,
                "type=?", new String[] { String.valueOf(type) }, null);
        // Stays null unless exactly one row matches the type; with two rows for the same type the
        // method returns null rather than choosing one.
        Like like = null;
        //若查询到一条数据，则返回相应的like
        if (c != null && c.getCount() == 1) {
            if (c.moveToFirst()) {
                // A missing local picture returns null at once, even though the row exists.
                if(!FileUtils.exist(c.getString(c.getColumnIndex("pic_local_url")))){
                    return null;
                }
                    
                LikeParser lkP = new LikeParser();
                like = new Like();
                like.type = c.getInt(c.getColumnIndex("type"));
                like.picUrl = c.getString(c.getColumnIndex("pic_net_url"));
                like.localPath = c.getString(c.getColumnIndex("pic_local_url"));
                like.content = c.getString(c.getColumnIndex("content"));
                // paintedEggs is replaced with the parser's result here, whereas getByPkgId adds
                // the parsed eggs to the existing list.
                like.paintedEggs = lkP.parseEggs(like.content);
                like.status = LoadStatus.LOADED;
                c.close();

            }
        }
        return like;
    }

    /**
     * 通过pkgId获取likes
     * 
     * @param context
     * @param pkgId
     * @return 本地图片存在的likes，已排序
     */
    public List<Like> getByPkgId(Context context, int pkgId) {
        // Starts empty, so a package with no rows, or none with a file on disk, gives an empty
        // list, not null.
        List<Like> likes = new ArrayList<Like>();
        Cursor c = context.getContentResolver().query(LikeModel.getInstance().getUri(), null,
                "pkg_id=?", new String[] { String.valueOf(pkgId) }, null);
        if (c != null && c.getCount() > 0) {
            LikeParser lkP = new LikeParser();
            while (c.moveToNext()) {
                // Rows whose local file is gone are skipped but left in the table.
                if(!FileUtils.exist(c.getString(c.getColumnIndex("pic_local_url")))){
                    continue;
                }
                Like l = new Like();
                l.type = c.getInt(c.getColumnIndex("type"));
                l.pkgId = pkgId;
                l.picUrl = c.getString(c.getColumnIndex("pic_net_url"));
                l.localPath = c.getString(c.getColumnIndex("pic_local_url"));
                l.content = c.getString(c.getColumnIndex("content"));
                l.paintedEggs.addAll(lkP.parseEggs(l.content));
                l.status = LoadStatus.LOADED;
                likes.add(l);
            }
            c.close();
        }
        // Ordered by Like's own natural ordering before returning.
        Collections.sort(likes);
        return likes;
    }

    public Uri insertLike(Context context, Like like) {
        // A null like throws instead of returning null.
        if (like == null)
            throw new IllegalStateException("insert a null like into db");
        // A like whose local file does not exist is not stored and gives null; otherwise the
        // provider's insert result is returned.
        if(!FileUtils.exist(like.localPath)){
            return null;
        }
        // Status and paintedEggs are not stored; the eggs are parsed again from content on every
        // read.
        ContentValues cv = new ContentValues();
        cv.put("type", like.type);
        cv.put("pkg_id", like.pkgId);
        cv.put("pic_net_url", like.picUrl);
        cv.put("pic_local_url", like.localPath);
        cv.put("content", like.content);
        return context.getContentResolver().insert(LikeModel.getInstance().getUri(), cv);
    }

    public int updateContent(Context context, int type, String content) {
        ContentValues cv = new ContentValues();
        cv.put("content", content);
        // Changes the content of every row with this type and returns the provider's count of
        // updated rows.
        return context.getContentResolver().update(LikeModel.getInstance().getUri(), cv,
                "type=?", new String[] { String.valueOf(type) });
    }

    /**
     * 判断是否已经存在了该type的数据
     * 
     * @param context
     * @param type
     */
    public boolean existsByType(Context context, int type) {
        // Only the type column is requested, since existence is decided by the row count alone.
        Cursor c = context.getContentResolver().query(LikeModel.getInstance().getUri(),
                new String[] { "type" }, "type=?",
                new String[] { String.valueOf(type) }, null);
        if (c != null && c.getCount() > 0) {
            c.close();
            return true;
        }
        return false;
    }

}
