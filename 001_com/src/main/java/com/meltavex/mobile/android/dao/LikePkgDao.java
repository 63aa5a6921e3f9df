/*
 * Reads and writes like packages through the ContentResolver at the LikePkgModel URI, mapping each
 * row to a LikePkg and back. The read methods fill a package's likes from the LIKE DAO obtained
 * from DAOFactory, and they drop any package whose like list comes back empty. At most one row is
 * meant to carry in_use=1: setInUse clears the flag on every row before setting it on the chosen
 * id, and getInUsePkg only answers when exactly one row has it. The update methods write only the
 * ratio, limit and VIP columns, so names, URLs and the online flag change only through insertPkg.
 */
package com.meltavex.mobile.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.like.type.Like;
import com.meltavex.mobile.android.like.type.LikePkg;
import com.meltavex.mobile.android.model.LikePkgModel;
import com.meltavex.mobile.android.utils.Methods;

import java.util.ArrayList;
import java.util.List;

public class LikePkgDao implements DAO {
    /**
     * Writes each package in turn through updatePkg, so only the ratio, limit and VIP columns
     * change for each one.
     */
    public void updatePkgList(Context context, List<LikePkg> list) {
        // Whatever Methods.isEmptyList reports as empty produces no writes at all.
        if (Methods.isEmptyList(list)) {
            return;
        }
        for (LikePkg pkg : list) {
            updatePkg(context, pkg);
        }
    }

    /**
     * ids is a comma-separated list, and each entry is bound as its own selection argument. The
     * return value is the number of rows deleted.
     */
    public int deleteByIds(Context context, String ids) {
        // Example: "3, 7" splits to ["3", " 7"], the trim gives ["3", "7"], and the loop builds
        // "id in (?,?)". An empty string splits to [""], which gives "id in (?)" bound to "".
        String[] idArray = ids.split(",");
        StringBuilder where = new StringBuilder("id in (");
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = idArray[i].trim();
            where.append(i == 0 ? "?" : ",?");
        }
        where.append(")");
        return context.getContentResolver().delete(LikePkgModel.getInstance().getUri(), where.toString(), idArray);
    }

    /**
     * Returns null when zero rows or more than one row have in_use=1, and also when the matching
     * package has no likes.
     */
    public LikePkg getInUsePkg(Context context) {
        Cursor query = context.getContentResolver().query(LikePkgModel.getInstance().getUri(), null, "in_use=?", new String[]{String.valueOf(1)}, null);
        LikePkg likePkg = null;
        // getCount() == 1 rejects the case where several rows are flagged as in use, rather than
        // picking one of them.
        if (query != null && query.getCount() == 1 && query.moveToFirst()) {
            LikeDao likeDao = null;
            try {
                likeDao = (LikeDao) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.LIKE);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
            }
            likePkg = new LikePkg();
            likePkg.isVipOnly = query.getInt(query.getColumnIndex("vip_only")) == 1;
            likePkg.vipLevel = query.getInt(query.getColumnIndex("vip_level"));
            likePkg.pkgId = query.getInt(query.getColumnIndex("id"));
            // The likes are loaded before the remaining columns are read, so a package with no
            // likes returns early without building the rest of the object.
            List<Like> likeList = likeDao.getByPkgId(context, likePkg.pkgId);
            if (Methods.isEmptyList(likeList)) {
                // The cursor is closed here because the early return skips the close at the end of
                // the method.
                query.close();
                return null;
            }
            likePkg.likes.addAll(likeList);
            likePkg.isOnline = query.getInt(query.getColumnIndex("on_line")) == 1;
            // The selection matched in_use=1, so the flag is set directly instead of being read
            // from the row.
            likePkg.inUse = true;
            likePkg.isLimitCount = query.getInt(query.getColumnIndex("limit_count")) == 1;
            likePkg.limitCountTotal = query.getInt(query.getColumnIndex("limit_count_total"));
            likePkg.limitCountLeft = query.getInt(query.getColumnIndex("limit_count_left"));
            // A negative stored remaining count is shown as 0. Example: -2 in the row becomes 0 in
            // the object, and the row itself is left unchanged.
            if (likePkg.limitCountLeft < 0) {
                likePkg.limitCountLeft = 0;
            }
            likePkg.ratio = query.getInt(query.getColumnIndex("ratio"));
            likePkg.name = query.getString(query.getColumnIndex("name"));
            likePkg.thumbUrl = query.getString(query.getColumnIndex("thumbUrl"));
            likePkg.author = query.getString(query.getColumnIndex("author"));
            likePkg.description = query.getString(query.getColumnIndex("desc"));
            likePkg.bannerUrl = query.getString(query.getColumnIndex("banner_url"));
        }
        if (query != null) {
            query.close();
        }
        return likePkg;
    }

    /**
     * Same mapping as getInUsePkg, but selected by id and with in_use read from the row. Returns
     * null for no row, for duplicate rows, for a package without likes, or when the LIKE DAO
     * cannot be obtained.
     */
    public LikePkg getPkgById(Context context, int id) {
        Cursor query = context.getContentResolver().query(LikePkgModel.getInstance().getUri(), null, "id=?", new String[]{String.valueOf(id)}, null);
        LikePkg likePkg = null;
        if (query != null && query.getCount() == 1 && query.moveToFirst()) {
            try {
                LikeDao likeDao = (LikeDao) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.LIKE);
                LikePkg loadedPkg = new LikePkg();
                loadedPkg.pkgId = query.getInt(query.getColumnIndex("id"));
                List<Like> likeList = likeDao.getByPkgId(context, loadedPkg.pkgId);
                if (Methods.isEmptyList(likeList)) {
                    query.close();
                    return null;
                }
                loadedPkg.likes.addAll(likeList);
                loadedPkg.isOnline = query.getInt(query.getColumnIndex("on_line")) == 1;
                loadedPkg.inUse = query.getInt(query.getColumnIndex("in_use")) == 1;
                loadedPkg.isLimitCount = query.getInt(query.getColumnIndex("limit_count")) == 1;
                loadedPkg.limitCountTotal = query.getInt(query.getColumnIndex("limit_count_total"));
                loadedPkg.limitCountLeft = query.getInt(query.getColumnIndex("limit_count_left"));
                if (loadedPkg.limitCountLeft < 0) {
                    loadedPkg.limitCountLeft = 0;
                }
                loadedPkg.isVipOnly = query.getInt(query.getColumnIndex("vip_only")) == 1;
                loadedPkg.vipLevel = query.getInt(query.getColumnIndex("vip_level"));
                loadedPkg.ratio = query.getInt(query.getColumnIndex("ratio"));
                loadedPkg.name = query.getString(query.getColumnIndex("name"));
                loadedPkg.thumbUrl = query.getString(query.getColumnIndex("thumbUrl"));
                loadedPkg.author = query.getString(query.getColumnIndex("author"));
                loadedPkg.description = query.getString(query.getColumnIndex("desc"));
                loadedPkg.bannerUrl = query.getString(query.getColumnIndex("banner_url"));
                // likePkg is set only once every column has been read, so a failure partway
                // through leaves the method returning null.
                likePkg = loadedPkg;
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
                return null;
            }
        }
        if (query != null) {
            query.close();
        }
        return likePkg;
    }

    /**
     * Rows come back in ascending id order, and any package whose like list is empty is skipped
     * rather than returned half-filled. The result is never null; it is empty when there are no
     * rows or the LIKE DAO cannot be obtained.
     */
    public List<LikePkg> getAllPkgs(Context context) {
        Cursor cursor = context.getContentResolver().query(LikePkgModel.getInstance().getUri(), null, null, null, "id asc");
        ArrayList<LikePkg> likePkgs = new ArrayList<>();
        if (cursor != null && cursor.getCount() > 0) {
            LikeDao likeDao;
            try {
                likeDao = (LikeDao) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.LIKE);
            } catch (NotFoundDAOException e) {
                e.printStackTrace();
                // Returning here skips the close at the end of the method.
                return likePkgs;
            }
            while (cursor.moveToNext()) {
                LikePkg likePkg = new LikePkg();
                likePkg.isVipOnly = cursor.getInt(cursor.getColumnIndex("vip_only")) == 1;
                likePkg.vipLevel = cursor.getInt(cursor.getColumnIndex("vip_level"));
                likePkg.pkgId = cursor.getInt(cursor.getColumnIndex("id"));
                List<Like> likeList = likeDao.getByPkgId(context, likePkg.pkgId);
                if (!Methods.isEmptyList(likeList)) {
                    likePkg.likes.addAll(likeList);
                    likePkg.isOnline = cursor.getInt(cursor.getColumnIndex("on_line")) == 1;
                    likePkg.inUse = cursor.getInt(cursor.getColumnIndex("in_use")) == 1;
                    likePkg.isLimitCount = cursor.getInt(cursor.getColumnIndex("limit_count")) == 1;
                    likePkg.limitCountTotal = cursor.getInt(cursor.getColumnIndex("limit_count_total"));
                    likePkg.limitCountLeft = cursor.getInt(cursor.getColumnIndex("limit_count_left"));
                    if (likePkg.limitCountLeft < 0) {
                        likePkg.limitCountLeft = 0;
                    }
                    likePkg.ratio = cursor.getInt(cursor.getColumnIndex("ratio"));
                    likePkg.name = cursor.getString(cursor.getColumnIndex("name"));
                    likePkg.thumbUrl = cursor.getString(cursor.getColumnIndex("thumbUrl"));
                    likePkg.author = cursor.getString(cursor.getColumnIndex("author"));
                    likePkg.description = cursor.getString(cursor.getColumnIndex("desc"));
                    likePkg.bannerUrl = cursor.getString(cursor.getColumnIndex("banner_url"));
                    // Packages built from the database are marked as fully loaded.
                    likePkg.setLoadPercent(100);
                    likePkgs.add(likePkg);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return likePkgs;
    }

    /**
     * Booleans are stored as 1 or 0, which matches the "== 1" tests in the read methods. Returns
     * the URI the resolver gives for the new row.
     */
    public Uri insertPkg(Context context, LikePkg likePkg) {
        if (likePkg == null) {
            throw new IllegalArgumentException("insert a null likePkg into db");
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put("id", Integer.valueOf(likePkg.pkgId));
        contentValues.put("on_line", Integer.valueOf(likePkg.isOnline ? 1 : 0));
        contentValues.put("in_use", Integer.valueOf(likePkg.inUse ? 1 : 0));
        contentValues.put("limit_count", Integer.valueOf(likePkg.isLimitCount ? 1 : 0));
        contentValues.put("limit_count_total", Integer.valueOf(likePkg.limitCountTotal));
        contentValues.put("limit_count_left", Integer.valueOf(likePkg.limitCountLeft));
        contentValues.put("ratio", Integer.valueOf(likePkg.ratio));
        contentValues.put("vip_only", Integer.valueOf(likePkg.isVipOnly ? 1 : 0));
        contentValues.put("vip_level", Integer.valueOf(likePkg.vipLevel));
        contentValues.put("name", likePkg.name);
        contentValues.put("thumbUrl", likePkg.thumbUrl);
        contentValues.put("author", likePkg.author);
        contentValues.put("desc", likePkg.description);
        contentValues.put("banner_url", likePkg.bannerUrl);
        return context.getContentResolver().insert(LikePkgModel.getInstance().getUri(), contentValues);
    }

    /**
     * Updates with no selection, so the in_use flag is cleared on every row.
     */
    public void clearInUse(Context context) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("in_use", (Integer) 0);
        context.getContentResolver().update(LikePkgModel.getInstance().getUri(), contentValues, null, null);
    }

    /**
     * First clears in_use on every row, then sets it on the row whose id matches likePkg.pkgId.
     * The return value counts only the rows changed by the second update, so 0 means no row has
     * that id and no package is left in use.
     */
    public int setInUse(Context context, LikePkg likePkg) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("in_use", (Integer) 0);
        context.getContentResolver().update(LikePkgModel.getInstance().getUri(), contentValues, null, null);
        ContentValues inUseValues = new ContentValues();
        inUseValues.put("in_use", (Integer) 1);
        return context.getContentResolver().update(LikePkgModel.getInstance().getUri(), inUseValues, "id=?", new String[]{String.valueOf(likePkg.pkgId)});
    }

    /**
     * Leaves name, thumbUrl, author, desc, banner_url, on_line and in_use as they are. Returns the
     * number of rows whose id matched.
     */
    public int updatePkg(Context context, LikePkg likePkg) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("ratio", Integer.valueOf(likePkg.ratio));
        contentValues.put("limit_count", Integer.valueOf(likePkg.isLimitCount ? 1 : 0));
        contentValues.put("limit_count_total", Integer.valueOf(likePkg.limitCountTotal));
        contentValues.put("limit_count_left", Integer.valueOf(likePkg.limitCountLeft));
        contentValues.put("vip_only", Integer.valueOf(likePkg.isVipOnly ? 1 : 0));
        contentValues.put("vip_level", Integer.valueOf(likePkg.vipLevel));
        return context.getContentResolver().update(LikePkgModel.getInstance().getUri(), contentValues, "id=?", new String[]{String.valueOf(likePkg.pkgId)});
    }

    /**
     * Writes only the three limit columns for the package's id, and limit_count is stored from a
     * Boolean value here.
     */
    public void updateLimitCount(Context context, LikePkg likePkg) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("limit_count", Boolean.valueOf(likePkg.isLimitCount));
        contentValues.put("limit_count_total", Integer.valueOf(likePkg.limitCountTotal));
        contentValues.put("limit_count_left", Integer.valueOf(likePkg.limitCountLeft));
        context.getContentResolver().update(LikePkgModel.getInstance().getUri(), contentValues, "id=?", new String[]{String.valueOf(likePkg.pkgId)});
    }
}
