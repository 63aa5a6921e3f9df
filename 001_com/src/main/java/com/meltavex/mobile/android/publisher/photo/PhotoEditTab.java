/*
 * Lists the editor's toolbar tabs. Each constant supplies a label from string resources, an icon
 * drawable, a resident flag, and a factory for its edit function. createEditFunction casts the
 * given PhotoEditable to the concrete type that tab needs, so a mismatched editable throws
 * ClassCastException. The result is cast unchecked to the caller's T, so a wrong target type fails
 * only where the result is used.
 */
package com.meltavex.mobile.android.publisher.photo;

import android.app.Activity;

import com.meltavex.mobile.android.R;
import com.meltavex.mobile.android.base.RenrenApplication;

/**
 * 图片编辑选项卡的枚举值定义
 */
public enum PhotoEditTab {
	/** 剪切 **/
	CROP() {

		@Override
		public final String getTabName() {
			// Read from the application context on every call, not cached.
			return RenrenApplication.getContext().getString(R.string.photo_edit_tab_crop);
		}

		@Override
		public final int getIconResId() {
			return R.drawable.photo_edit_tab_crop_icon;
		}

		// CROP, BEAUTY and SMEAR return false; PARAMS, FILTER and STAMP return true.
		@Override
		public final boolean isResident() {
			return false;
		}

		// The unchecked cast lets callers assign the result to any PhotoEditFunction subtype
		// without casting.
		@SuppressWarnings("unchecked")
		@Override
		public final <T extends PhotoEditFunction> T createEditFunction(Activity activity, PhotoEditable editable) {
			// The editable must be a PhotoCropEditable, or this cast throws.
			return (T) new PhotoCropEditFunction(activity, (PhotoCropEditable) editable);
		}
	},
	/** 滤镜和参数调节 **/
	PARAMS() {

		@Override
		public final String getTabName() {
			return RenrenApplication.getContext().getString(R.string.photo_edit_tab_params);
		}

		@Override
		public final int getIconResId() {
			return R.drawable.photo_edit_tab_params_icon;
		}

		@Override
		public final boolean isResident() {
			return true;
		}

		@SuppressWarnings("unchecked")
		@Override
		public final <T extends PhotoEditFunction> T createEditFunction(Activity activity, PhotoEditable editable) {
			return (T) new PhotoFilterAndParamsEditFunction(activity, (PhotoFilterAndParamsEditable) editable);
		}
	},
	/** 滤镜 **/
	FILTER() {

		@Override
		public final String getTabName() {
			return RenrenApplication.getContext().getString(R.string.photo_edit_tab_filter);
		}

		@Override
		public final int getIconResId() {
			return R.drawable.photo_edit_tab_filter_icon;
		}

		@Override
		public final boolean isResident() {
			return true;
		}

		@SuppressWarnings("unchecked")
		@Override
		public final <T extends PhotoEditFunction> T createEditFunction(Activity activity, PhotoEditable editable) {
			// FILTER builds the same function as PARAMS and differs only in its label and icon.
			return (T) new PhotoFilterAndParamsEditFunction(activity, (PhotoFilterAndParamsEditable) editable);
		}
	},
	/** 贴图 **/
	STAMP() {

		@Override
		public final String getTabName() {
			return RenrenApplication.getContext().getString(R.string.photo_edit_tab_stamp);
		}

		@Override
		public final int getIconResId() {
			return R.drawable.photo_edit_tab_stamp_icon;
		}

		@Override
		public final boolean isResident() {
			return true;
		}

		@SuppressWarnings("unchecked")
		@Override
		public final <T extends PhotoEditFunction> T createEditFunction(Activity activity, PhotoEditable editable) {
			// The editable must be a PhotoStampEditable.
			return (T) new PhotoStampEditFunction(activity, (PhotoStampEditable) editable);
		}
	},
	/** 美化 **/
	BEAUTY() {

		@Override
		public final String getTabName() {
			return RenrenApplication.getContext().getString(R.string.photo_edit_tab_beauty);
		}

		@Override
		public final int getIconResId() {
			return R.drawable.photo_edit_tab_beauty_icon;
		}

		@Override
		public final boolean isResident() {
			return false;
		}

		@SuppressWarnings("unchecked")
		@Override
		public final <T extends PhotoEditFunction> T createEditFunction(Activity activity, PhotoEditable editable) {
			// The editable must be a PhotoBeautyEditable.
			return (T) new PhotoBeautyEditFunction(activity, (PhotoBeautyEditable) editable);
		}
	},
	/** 涂抹 **/
	SMEAR() {

		@Override
		public final String getTabName() {
			return RenrenApplication.getContext().getString(R.string.photo_edit_tab_smear);
		}

		@Override
		public final int getIconResId() {
			return R.drawable.photo_edit_tab_smear_icon;
		}

		@Override
		public final boolean isResident() {
			return false;
		}

		@SuppressWarnings("unchecked")
		@Override
		public final <T extends PhotoEditFunction> T createEditFunction(Activity activity, PhotoEditable editable) {
			// The editable must be a PhotoSmearEditable.
			return (T) new PhotoSmearEditFunction(activity, (PhotoSmearEditable) editable);
		}
	};

	public abstract String getTabName();

	/**
	 * Drawable resource id of the tab's icon.
	 */
	public abstract int getIconResId();

	/** 
	 * 当前tab是否常驻
	 * */
	public abstract boolean isResident();

	/**
	 * 创建编辑功能的公共方法
	 */
	public abstract <T extends PhotoEditFunction> T createEditFunction(Activity activity, PhotoEditable editable);
}
