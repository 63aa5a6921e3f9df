package com.meltavex.mobile.android.base;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.meltavex.mobile.android.dao.DAOFactory;
import com.meltavex.mobile.android.dao.PicDAO;
import com.meltavex.mobile.android.exception.NotFoundDAOException;
import com.meltavex.mobile.android.utils.Methods;

import java.io.File;

/**
 * 图片缓存的清理: Glide 的磁盘缓存、PicDAO 的图片存储和应用的图片缓存目录。须在后台线程调用。
 */
public class ImageCacheHelper {

	public static void clearGlobalImageCache() {
		Context context = RenrenApplication.getContext();
		if (context == null) {
			return;
		}
		Glide.get(context).clearDiskCache();
		try {
			((PicDAO) DAOFactory.getInstance().getDAO(DAOFactory.DAOTYPE.PIC)).clearPicStore(context);
		} catch (NotFoundDAOException e) {
			e.printStackTrace();
		}
		Methods.deleteFiles(new File(Methods.getImageCacheDir(null)));
	}
}
