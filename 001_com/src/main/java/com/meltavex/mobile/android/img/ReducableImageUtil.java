/*
 * Rewrites image URLs on the listed hosts into server-side thumbnail URLs sized to a view's
 * measured width, then loads them into an AutoAttachRecyclingImageView, falling back to the
 * original URL if the thumbnail fails. loadImage picks the square or width-only spec table by
 * business tag, and loadThumbnail reads the view's width and hands it to buildReducedUrl.
 * buildReducedUrl picks the narrowest spec at least that wide and splices its path prefix in
 * before the file name. Both spec tables are sorted ascending and deduplicated once, during class
 * initialization, and findItemForWidth depends on that order.
 */
package com.meltavex.mobile.android.img;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.meltavex.mobile.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.FailReason;
import com.meltavex.mobile.android.img.recycling.ImageLoadingListener;
import com.meltavex.mobile.android.img.recycling.LoadOptions;
import com.meltavex.mobile.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.mobile.android.img.recycling.view.RecyclingImageView;
import com.meltavex.mobile.android.log.RenrenLog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class ReducableImageUtil {
	private static  String cachedTag=null;
	static final String logTag="jane.doe:"+ReducableImageUtil.class.getSimpleName();
	/**
	 * Must stay declared above both spec tables: static fields initialize in textual order, and
	 * the tables' initializers sort with this comparator. Plain subtraction works because every
	 * width in the tables is a small positive number.
	 */
	static final Comparator<WhiteNameItem> widthComparator=new Comparator<WhiteNameItem>(){
		
		@Override
		public final int compare(WhiteNameItem left, WhiteNameItem right) {
			return compareWidths(left, right);
		}
		
		private int compareWidths(WhiteNameItem left,WhiteNameItem right){
			return left.mWidth-right.mWidth;
		}
	};
	
	private static final boolean enabled=true;
	/**
	 * Matched by substring anywhere in the URL, not by parsing the host (see isWhiteListedDomain).
	 */
	private static final ArrayList<String> domainWhiteList=new ArrayList<String>(){
		private static final long serialVersionUID=7148527345673803961L;
		{
			add("photos-a.example");
			add("photos-b.example");
			add("photos-c.example");
			add("photos-d.example");
		}
	};
	
	/** 只指定宽度、高度不定的缩图规格，按宽度升序 */
	private static final ArrayList<WhiteNameItem> widthOnlyItems=new ArrayList<WhiteNameItem>(){
		private static final long serialVersionUID=-2227769251980971178L;
		{
			add(new WhiteNameItem(120, "/p/m2w120hq85lt_"));
			add(new WhiteNameItem(225, "/p/m2w225hq85lt_"));
			add(new WhiteNameItem(298, "/p/m2w298hq85lt_"));
			add(new WhiteNameItem(350, "/p/m2w350hq85lt_"));
			add(new WhiteNameItem(512, "/p/m2w512hq85lt_"));
			add(new WhiteNameItem(240, "/p/m2w240hq85lt_"));
			add(new WhiteNameItem(480, "/p/m2w480hq85lt_"));
			add(new WhiteNameItem(640, "/p/m2w640hq85lt_"));
			add(new WhiteNameItem(720, "/p/m2w720hq85lt_"));
			add(new WhiteNameItem(1080, "/p/m2w1080hq85lt_"));
			// Entries are added out of order, so the sort has to run before removeDuplicateWidths,
			// which only catches equal widths that sit next to each other.
			Collections.sort(this, widthComparator);
			removeDuplicateWidths(this);
		}
	};
	
	/** 方形缩图规格，按宽度升序 */
	private static final ArrayList<WhiteNameItem> squareItems=new ArrayList<WhiteNameItem>(){
		private static final long serialVersionUID=-9121605638381186516L;
		{
			add(new WhiteNameItem(33, "/p/m3w33h33q85lt_"));
			add(new WhiteNameItem(44, "/p/m3w44h44q85lt_"));
			add(new WhiteNameItem(66, "/p/m3w66h66q85lt_"));
			add(new WhiteNameItem(88, "/p/m3w88h88q85lt_"));
			add(new WhiteNameItem(45, "/p/m3w45h45q85lt_"));
			add(new WhiteNameItem(60, "/p/m3w60h60q85lt_"));
			add(new WhiteNameItem(90, "/p/m3w90h90q85lt_"));
			add(new WhiteNameItem(120, "/p/m3w120h120q85lt_"));
			add(new WhiteNameItem(60, "/p/m3w60h60q85lt_"));
			add(new WhiteNameItem(120, "/p/m3w120h120q85lt_"));
			add(new WhiteNameItem(160, "/p/m3w160h160q85lt_"));
			add(new WhiteNameItem(180, "/p/m3w180h180q85lt_"));
			add(new WhiteNameItem(270, "/p/m3w270h270q85lt_"));
			// 60 and 120 each appear twice. After sorting they are adjacent, and deduplication
			// leaves 11 of the 13 entries.
			Collections.sort(this, widthComparator);
			removeDuplicateWidths(this);
		}
	};
	static{
		StringBuilder buffer=new StringBuilder();
		buffer.append(logTag).append(":STATISTIC");
	}
	/**
	 * Walks backwards so removing index i never shifts an element not yet visited, and the first
	 * of each equal run is kept. For [60,60,90]: i=2 compares 60 with 90 and keeps both; i=1 finds
	 * 60 equal to 60 and removes index 1, leaving [60,90].
	 */
	private static void removeDuplicateWidths(ArrayList<WhiteNameItem> array) {
		if(array==null){
			return;
		}
		//从后往前比较相邻两项，宽度相同则删除后一项
		for(int i=array.size()-1;i>0;i--){
			WhiteNameItem left=array.get(i-1);
			WhiteNameItem right=array.get(i); 
			if(widthComparator.compare(left, right)==0){
				array.remove(i);
			}
		}
	}
	/**
	 * Returns the first spec whose width is at least the request; because the list is ascending,
	 * that is the smallest spec that covers it. For the width-only list, 300 gives 350, and 2000
	 * matches nothing and gets the last entry, 1080. Returns null for a null or empty list or a
	 * non-positive width.
	 */
	private static WhiteNameItem findItemForWidth(int pixelWidth, ArrayList<WhiteNameItem> whiteNameItems) {
		if(whiteNameItems==null || pixelWidth<=0 || whiteNameItems.size()<=0){
			return null;
		}
		for(WhiteNameItem candidate:whiteNameItems){
			if(pixelWidth<=candidate.mWidth){
				return candidate;
			}
		}
		
		//if none match, use the biggest one
		return whiteNameItems.get(whiteNameItems.size()-1);
	}
	
	/**
	 * 按业务标签(ReducableBusiness)载入缩图: 方块背景与相册预览用方图, 其余只按宽度缩。
	 */
	public static void loadImage(String url, AutoAttachRecyclingImageView hostView, LoadOptions displayOption, String tag) {
		// equals is called on the label constant, so a null tag is safe and goes to the width-only
		// path.
		if (ReducableBusiness.businessLabel1.equals(tag) || ReducableBusiness.businessLabel5.equals(tag)) {
			loadSquareThumbnail(url, hostView, displayOption, tag);
		} else {
			loadFixedWidthThumbnail(url, hostView, displayOption, tag);
		}
	}

	public static void loadReducableImage(String url, AutoAttachRecyclingImageView hostView, LoadOptions displayOption, String tag) {
		loadImage(url, hostView, displayOption, tag);
	}

	private static void loadSquareThumbnail(String oragiNalUrl,AutoAttachRecyclingImageView hostView,LoadOptions displayOption,String tag){
		RenrenLog.v(logTag, "加载方形图片缩图");
		loadThumbnail(oragiNalUrl, hostView, displayOption, squareItems, tag);
	}
	private static void loadThumbnail(final String oragiNalUrl,final  AutoAttachRecyclingImageView view,
			final LoadOptions loadOptions,final ArrayList<WhiteNameItem> items
			,String tag) {
		if(view==null){
			return;
		}
		if(items==null){
			return;
		}
		// The listener keeps the unreduced URL so a failed thumbnail can be replaced by the
		// original.
		final ReducableImageLoadingListener listener=new ReducableImageLoadingListener(oragiNalUrl,tag);
		int width=view.getMeasuredWidth();
		// A width of zero means the view has not been measured yet.
		if(width==0){
			//delay more
			new AsyncTask<Object, Object, Object>(){

				private AutoAttachRecyclingImageView targetView=view;
				private ArrayList<WhiteNameItem> itemsField=items;
				private String originalUrl=oragiNalUrl;
				private LoadOptions loadOptions2=loadOptions;
				private ImageLoadingListener loadListener=listener;
				
				// Does no work. Its only purpose is that onPostExecute runs later on the main
				// thread, after a pending layout pass may have measured the view.
				@Override
				protected final Object doInBackground(Object... params) {
					//这个是为了等待onMeasure的调用
					return null;
				}
				@Override
				protected final void onPostExecute(Object result) {
					super.onPostExecute(result);
					int width=targetView.getMeasuredWidth();
					// If the view is still unmeasured, width is zero and buildReducedUrl returns
					// the original URL unchanged.
					String newUrl=buildReducedUrl(itemsField, originalUrl, width);
					targetView.loadImage(newUrl, loadOptions2, loadListener);
				}
			}.execute();
		}
		else{
			String newUrl=buildReducedUrl(items, oragiNalUrl, width);
			view.loadImage(newUrl, loadOptions, listener);
		}
	}
	private static void loadFixedWidthThumbnail(String oragiNalUrl,AutoAttachRecyclingImageView  hostView,LoadOptions displayOption,String tag){
		RenrenLog.v(logTag, "加载只指定宽度的图片缩图");
		loadThumbnail(oragiNalUrl, hostView, displayOption, widthOnlyItems, tag);
	}
	 static String buildReducedUrl(ArrayList<WhiteNameItem> whiteNameItems, String oragiNalUrl,int pixelWidth){
		RenrenLog.v(logTag, "尝试使用实时缩图服务...\n请求的宽度为:requestedWidthPixel="+pixelWidth+"\n原始地址为:originalUrl="+oragiNalUrl);
		if( TextUtils.isEmpty(oragiNalUrl) ){
			RenrenLog.v(logTag, "使用实时缩图服务失败:原图URL为空!");
			return oragiNalUrl;
		}
		if(pixelWidth<=0){
			RenrenLog.v(logTag, "使用实时缩图服务失败:请求尺寸不合法!");
			return oragiNalUrl;
		}
		if( !isWhiteListedDomain(oragiNalUrl) ){
			RenrenLog.v(logTag, "使用实时缩图服务失败:不在可缩图的域名列表中!");
			return oragiNalUrl;	
		}
		// The check is case-sensitive and looks only at the very end of the string.
		if(oragiNalUrl.endsWith(".gif")){
			RenrenLog.v(logTag, "使用实时缩图服务失败:GIF图片将返回原图!");
			return oragiNalUrl;	
		}
		WhiteNameItem item=findItemForWidth(pixelWidth,whiteNameItems);
		if(item!=null){
			String noRACUrl=oragiNalUrl.replaceAll("/p/m[0-9]+w[0-9]*h[0-9]*q[0-9]+lt_", "/");
			// Relies on the URL containing at least one '/'; the file name is everything after the
			// last one.
			int splitIndex=noRACUrl.lastIndexOf("/");
			String dir=noRACUrl.substring(0,splitIndex);
			String fileName=noRACUrl.substring(dir.length()+1);
			String url=dir+item.pathPrefix+fileName;
			RenrenLog.v(logTag, "使用实时缩图服务成功!\n缩图后的地址为: url="+url);
			return url;
		}
		else{
			RenrenLog.v(logTag, "使用实时缩图服务失败:查找白名单失败!");
			return oragiNalUrl;
		}
	}
	
	
	/**
	 * Substring test, so a listed host appearing anywhere in the string counts as a match.
	 */
	private static boolean isWhiteListedDomain(String oragiNalUrl) {
		if(oragiNalUrl==null){
			return false;
		}
		for(String domain:domainWhiteList){
			if(oragiNalUrl.contains(domain)){
				return true;
			}
		}
		return false;
	}
	/**
	 * Tags callers pass to loadImage. Only businessLabel1 and businessLabel5 select the square
	 * table; any other tag gets width-only thumbnails.
	 */
	public static class ReducableBusiness{
		private static String businessLabel1="看世界首页:方块背景";
		private static String businessLabel2="订阅号主页:封面";
		private static String businessLabel3="订阅号主页:日志预览图";
		private static String businessLabel4="订阅号主页:视频预览图";
		private static String businessLabel5="订阅号主页:相册预览图";
		private static String businessLabel6="看世界首页:Banner推广位";
	}
	
	public static class ReducableImageLoadingListener extends BaseImageLoadingListener{
		private SimpleDateFormat dateF=new SimpleDateFormat("yyyy-MM-DD HH:mm:ss.SSS");
		private String originalUrl;
		private boolean pendingFlag;
		private Date createdAt;
		private String sourceTag;
		/**
		 * Only the original URL is stored, because it is what onLoadingFailed reloads.
		 */
		public ReducableImageLoadingListener( String originalUrl,String sourceTag) {
			this.originalUrl = originalUrl;
		}


		@Override
		public void onLoadingComplete(String imgUri, RecyclingImageView view, LoadOptions displayOptions, Drawable bitmap, boolean mLoadFromRemote) {
			super.onLoadingComplete(imgUri, view, displayOptions, bitmap, mLoadFromRemote);
		}
		@Override
		public void onLoadingFailed(String revisedUrl, RecyclingImageView recyclingImageView, LoadOptions displayOptions,
				FailReason failReason) {
			// Fallback applies only to auto-attach views. The reload passes a null listener, so if
			// the original also fails it does not re-enter this handler and retry forever.
			if(recyclingImageView instanceof AutoAttachRecyclingImageView){
				//降级展示
				AutoAttachRecyclingImageView autoView=(AutoAttachRecyclingImageView)recyclingImageView;
				RenrenLog.w(logTag, "实时缩图加载失败:"+failReason+"\n尝试加载原图");
				autoView.loadImage(this.originalUrl, displayOptions, null );
				
			}
		}


		@Override
		public void onLoadingStarted(String imgUri, RecyclingImageView recyclingImageView, LoadOptions displayOptions) {
			super.onLoadingStarted(imgUri, recyclingImageView, displayOptions);
		}
		
	}
	/**
	 * A single thumbnail spec: the nominal pixel width and the path segment inserted in front of
	 * the file name.
	 */
	static class  WhiteNameItem{
		public int mWidth;
		public String pathPrefix;
		public WhiteNameItem(int width,String pathPrefix ){
			this.mWidth=width;
			this.pathPrefix=pathPrefix;
		}
	}
}
