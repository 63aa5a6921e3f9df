/*
 * Builds a blog upload queue entry from photo sub-requests and one text sub-request. Each photo is
 * moved into the image cache directory under a name prefixed with the queue group id, and its path
 * is added to the comma-joined imagePaths. The first photo's path is also kept separately. When a
 * photo request is sent, prepareRequestData loads its bytes from that file or, failing that, from
 * the database. applyResponse then writes the returned id into the BlogItem whose index the
 * request carries. buildItemsJson turns blogItems into the text request's payload at the moment
 * addBlogRequest runs.
 */
package com.meltavex.mobile.android.queue;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.meltavex.mobile.android.base.RenrenApplication;
import com.meltavex.mobile.android.blog.BlogItem;
import com.meltavex.mobile.android.dao.QueueUploadImageDAO;
import com.meltavex.mobile.android.gallery.MultiImageManager;
import com.meltavex.mobile.android.service.ServiceProvider;
import com.meltavex.mobile.android.settingManager.SettingManager;
import com.meltavex.mobile.android.utils.Methods;
import com.meltavex.mobile.utils.json.JsonArray;
import com.meltavex.mobile.utils.json.JsonObject;

import java.io.File;
import java.util.List;

import org.json.JSONArray;

/**
 * blog上传队列模型，由文字与照片的子请求组成
 */
public class BlogRequestModel extends BaseRequestModel{
	private static String TAG = "BlogRequestModel";
	public long blogId;
	public long ownerId;
	public String mTitle;
	public String shareText;
	private String content;
	public List<BlogItem> blogItems;
	private String imagePaths;//照片的本地路径，以逗号分隔
	private String firstImagePath;//该blog的第一张照片的位置
	private QueueUploadImageDAO uploadImageDao;
	private JSONArray itemsJson;
	private String mVersion;
	private boolean enabled = true;
	private int itemCount;

	public BlogRequestModel() {
		// Type 11 is also stamped on every photo sub-request, while the text sub-request gets 12.
		setType(11);
		uploadImageDao = new QueueUploadImageDAO();
	}
	/**
	 * 取出路径中的文件名
	 * @param url
	 * @return
	 */
	private static String getFileName(String url) {
		String fileName = null;
		// For example, "/sdcard/DCIM/a.jpg" gives "a.jpg". A path with no slash gives null, and a
		// path ending in a slash gives "".
		int i = url.lastIndexOf("/");
		if (i != -1) {
			fileName = url.substring(i + 1);
		}
		return fileName;
	}
	
	/**
	 * Callers invoke this before adding the new request, so an empty list marks the first path.
	 * Later paths are joined with commas, e.g. "a.jpg,b.jpg". Nothing is recorded while requestList
	 * is null.
	 */
	private void appendImagePath(String filePath){
		if(requestList==null){
			return;
		}
		int length = requestList.size();
		if(length==0){
			imagePaths = filePath;
			return;
		}
		imagePaths+=","+filePath;
	}
	
	private static byte[] readFileBytes(String filePath){
		Uri uri;
		byte[] buffer =null;
		try {
			uri = Uri.parse("file://"+filePath);
			buffer = Methods.toByteArray(RenrenApplication.getContext().getContentResolver().openInputStream(uri));
		} catch (Exception e) {
			e.printStackTrace();
			Methods.showToast("图片读取失败", false);
			return null;
		}
		return buffer;
	}
	private byte[] loadImageBytes(Long id){
		// The fallback looks up the stored image by the request id, not by path.
		Methods.logInfo(TAG, "缓存读取失败，开始读数据库");
		UploadImageModel upLoadImage = uploadImageDao.getUploadImageItemsByRequestId(RenrenApplication.getContext(), id);
		if(upLoadImage==null||upLoadImage.getImageData()==null){
			Methods.logInfo(TAG, "数据库读取失败");
			Methods.showToast("图片读取失败", false);
			return null;
		}
		return upLoadImage.getImageData();
	}
	
	
	/**
	 * 添加上传blog文字内容的请求
	 * @param index
	 * @param count
	 * @param modeln 提供标题与内容的blog模型
	 */
	public final void addBlogRequest(int index,long count ,BlogRequestModel modeln){
		// The priority is 99 when the high-priority upload setting is on, otherwise 0.
		int priority = SettingManager.getInstance().isHighPriorityUpload() ? 99 : 0;
		// Title, owner and item JSON come from modeln, not from this. The JSON is built now, so
		// later changes to blogItems do not reach this request.
		BaseRequest request = ServiceProvider.getUploadTextRequestForBlog(count,modeln.ownerId,modeln.mTitle,null,modeln.buildItemsJson(),priority);
		request.setType(12);
		request.setGroupId(getGroupId());
		request.setResponse(getNetResponse());
		// Unlike appendImagePath, this adds with no null check, so requestList must already exist.
		requestList.add(request);
	}
	

	/**
	 * 发表
	 * @param index
	 * @param count
	 * @param localPath
	 */
	public final void addPhotoRequest(int index , long count, String localPath,int itemIndex){
		//初始化对象
		BlogRequest newrequest = ServiceProvider.getFakeUploadPhotoRequestForBlog(count);
		newrequest.setType(11);
		newrequest.setGroupId(getGroupId());
		newrequest.setResponse(getNetResponse());
		// applyResponse uses this index to find the BlogItem whose mIndex matches.
		newrequest.itemIndex = itemIndex;
		//处理路径
		String filename = getFileName(localPath);
		if(filename!=null){
			File oldImage = new File(localPath);
			// For example, group id 42 and "/sdcard/a.jpg" give the cache directory followed by
			// "42_a.jpg".
			String p = MultiImageManager.getImageCacheDir() + getGroupId() + "_" + filename;
			newrequest.localPath = p;
			appendImagePath(p);
			// The new path is recorded before the move. If no file is at p when the request is
			// sent, prepareRequestData falls back to the database copy.
			oldImage.renameTo(new File(p));
		}else{
			newrequest.localPath = localPath;
			appendImagePath(newrequest.localPath);
		}
		//记录第一张照片的路径
		if(!pathRecorded){
			firstImagePath = newrequest.localPath;
			pathRecorded = true;
		}
		//添加至队列子请求列表
		requestList.add(newrequest);
	}
	
	/**
	 * It is set by the first addPhotoRequest call and never cleared.
	 */
	private boolean pathRecorded = false;
	
	/**
	 * 图片上传成功时所使用的接口
	 * @param request -- 所上传的BaseRequest
	 * @param json -- 该BaseRequest得到的返回值需要对该值进行相应的解析
	 */
	@Override
	public final void applyResponse(BaseRequest request,JsonObject json){
		BlogRequest blogRequest = (BlogRequest) request;
		// The server's id for the uploaded photo.
		long sourceId = json.getNum("id");
		BlogItem item;
		for(int i = 0,count = this.blogItems.size();i<count;i++){
			item = this.blogItems.get(i);
			// Only items with source type 1 are matched. The first match takes the id, and if none
			// matches the id is dropped.
			if(item.mSourceType == 1&&  item.mIndex == blogRequest.itemIndex){
				item.mSourceId = sourceId;
				break;
			}
		}
	}
	
	
	
	//先读本地文件，失败时从数据库中读取图片数据
	@Override
	public final BaseRequest prepareRequestData(BaseRequest request){
		BlogRequest baseRequest = (BlogRequest) request;
		byte[] image= readFileBytes(baseRequest.localPath);
		if(image==null){
			image = loadImageBytes(baseRequest.getRequestId());
		}
		// If both the file and the database fail, no data is set and the request is returned
		// unchanged.
		if(image!=null){
			request.setData(ServiceProvider.getUploadBlogImageBundle(baseRequest.getGroupId(),image));
		}
		return request;
	}
	
	@Override
	public final Bitmap getThumbnail() {
		return null;
	}

	@Override
	public final String getStatusText() {
		// A common prefix plus a suffix for status 0 to 3. For status 2 the suffix depends on
		// whether resend is enabled, and any other status returns "".
		String str = RenrenApplication.getContext().getString(2131756796);
		switch (getStatus()) {
		case 0:
			str += RenrenApplication.getContext().getString(2131756821);
			break;
		case 1:
			str += RenrenApplication.getContext().getString(2131756817);
			break;
		case 2:
			if (isResendEnable()) {
				str += RenrenApplication.getContext().getString(2131756816);
			} else {
				str += RenrenApplication.getContext().getString(2131756815);
			}
			break;
		case 3:
			str += RenrenApplication.getContext().getString(2131756818);
			break;
		default:
			return "";
		}
		return str;
	}
	
	public final boolean isEnabled(){
		return enabled;
	}
	/**
	 * 构建blog json object
	 * 以json字符串的方式进行返回。
	 */
	public final String buildItemsJson() {
		JsonArray array = new JsonArray();
		// An empty list returns null rather than "[]".
		if(blogItems.size()>0){
			for(BlogItem item : blogItems){
				JsonObject jsonitem = new JsonObject();
				// Type 3 is text. Every other type is written with the image URL and size fields.
				if(item.mSourceType == 3){//文字
					jsonitem.put("text", item.mContent);
				}else{//图片
					jsonitem.put("img_url", item.mImgUrl);
					jsonitem.put("main_url", item.mMainUrl);
					jsonitem.put("img_large_width", item.mImgLargeWidth);
					jsonitem.put("img_large_height", item.mImgLargeHeight);
				}
				array.add(jsonitem);
			}
			return array.toJsonString();
		}
		return null;
		
	}
	
	/**
	 * 目前内容展示：
	 * 提取出文字的开头与结尾与隔篇文字以空格衔接
	 * @return
	 */
	public final String buildSummaryText(){
		// For example, items [image, text "Hi", image, text "Bye"] give start 1 and end 3. The
		// result is "Hi" plus eight spaces (four after the non-final text, four for the image)
		// plus "Bye...". With no text items the result is just "...".
		if(blogItems.size() <= 0){
			return null;
		}
		String summaryText = "";
		int start = -1;
		for(int i = 0,count = blogItems.size();i<count;i++){
			if(blogItems.get(i).mSourceType == 3){
				start = i;
				break;
			}
		}
		
		int end = -1;
		//反向查询，方便查找
		for(int i = blogItems.size() - 1;i>=0;i--){
			if(blogItems.get(i).mSourceType == 3){
				end = i;
				break;
			}
		}
		
		// Images before the first text and after the last text are skipped.
		if(start<=end&&start!=-1&&end!=-1){
			for(int index = start;index<=end;index++){
				BlogItem item = blogItems.get(index);
				if(item.mSourceType == 3){
					summaryText += item.mContent;
					if(index == end){
						// The length is checked once, after the last text is appended. The summary
						// is cut to 360 characters and trimmed, and "..." is then added whether or
						// not it was cut.
						if(summaryText.length()>360){
							summaryText = summaryText.substring(0,360);
							summaryText = summaryText.trim();
						}
						summaryText += "...";
					}else  {
						summaryText += "    ";
					}
				}else {
					summaryText += "    ";
				}
			}
		}else{
			summaryText += "...";
		}
		return summaryText;
	}
	private String getSubtitle() {
		return null;
	}
	
	public String tagList;
	public String extraInfo;
	public String extraData;
	public int totalCount;
	
	
	public final String getFirstImagePath(){
		// An empty path is reported as null too.
		if(!TextUtils.isEmpty(firstImagePath)){
			return firstImagePath;
		}
		return null;
	}

}
