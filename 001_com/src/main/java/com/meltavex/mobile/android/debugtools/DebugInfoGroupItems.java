/*
 * Loads the items of one named category from the XML file at filePath into the shared items list.
 * loadCategory opens the file, and an XmlPullReader drives the anonymous listener: a matching
 * category start tag turns on inCategory, an item tag creates currentItem, tag and content tags
 * fill it, and each item end tag appends it. close must run between loads, because a load only
 * happens while inputStream is null. Items from successive loads accumulate until clearItems is
 * called.
 */
package com.meltavex.mobile.android.debugtools;

import com.meltavex.mobile.utils.XmlPullReader;
import com.meltavex.mobile.utils.XmlPullReader.XmlReaderListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class DebugInfoGroupItems {
	private static String TAG = "DebugInfoGroupItems";
	private static String CATEGORY_ELEMENT = "category";
	private static String ITEM_ELEMENT = "item";
	private static String TAG_ELEMENT = "tag";
	private static String CONTENT_ELEMENT = "content";
	private InputStream inputStream;
	private DebugInfoGroupItem getItem(int index){
		return (DebugInfoGroupItem) items.get(index);
	}
	
	private void setItemTag(int index,String _tag){
		((DebugInfoGroupItem) items.get(index)).setTag(_tag);
	}
	/**
	 * Size of items when the requested category closed, which is the index just past its last
	 * item.
	 */
	protected int categoryEnd;
	private void addItem(DebugInfoGroupItem item){
		items.add(item);
	}
	private String getItemTag(int index){
		return ((DebugInfoGroupItem) items.get(index)).getTag();
	}
	/**
	 * Set by subclasses before loadCategory; a null path makes new File throw
	 * NullPointerException.
	 */
	protected String filePath;
	private void setItemContent(int index,String _content){
		((DebugInfoGroupItem) items.get(index)).setContent(_content);
	}
	protected ArrayList items = new ArrayList();
	private String getItemContent(int index){
		return ((DebugInfoGroupItem) items.get(index)).getContent();
	}
	String categoryName;
	String categoryTitle;
	/**
	 * True only between the start and end tag of the requested category; item, tag and content
	 * tags are recorded only while it is set.
	 */
	boolean inCategory;
	private String getCategoryTitle(){
		return categoryTitle;
	}
	DebugInfoGroupItem currentItem;
	private void setCategoryEnd(int index){
		categoryEnd = index;
	}
	private int getCategoryEnd(){
		return categoryEnd;
	}
	public final ArrayList getItems() {
		return items;
	}
	/**
	 * 根据区域名加载item
	 *@param categoryName : 区域名
	 *@return : 加载成功
	 * */
	public final boolean loadCategory(String categoryName) {
		this.categoryName = categoryName;
		File file = new File(filePath);
		boolean existsCategory = false;
		// Returns false without parsing if the file is missing or a stream from an earlier load is
		// still open.
		if (file.exists() && inputStream == null) {
			try {
				inputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			XmlPullReader xpr = new XmlPullReader(inputStream,new XmlReaderListener() {

				@Override
				public void onStartDocument() {
				}

				@Override
				public void onStartTag(XmlPullParser xpp) {
					String tagName = xpp.getName();
					if(tagName.equals(CATEGORY_ELEMENT)){
						// Attributes are taken by position, not by name: the first must equal the
						// requested category name and the second becomes the title.
						String attrValue = xpp.getAttributeValue(0);
						if(attrValue.equals(DebugInfoGroupItems.this.categoryName)){
							categoryTitle = xpp.getAttributeValue(1);
							inCategory = true;
						}
					}
					if(inCategory){
						if (tagName.equals(ITEM_ELEMENT)) {
							currentItem = new DebugInfoGroupItem();
						}
						if (tagName.equals(TAG_ELEMENT)) {
							try {
								// nextText reads the element's text and leaves the parser on its
								// end tag.
								currentItem.setTag(xpp.nextText());
							} catch (XmlPullParserException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
						if (tagName.equals(CONTENT_ELEMENT)) {
							try {
								currentItem.setContent(xpp.nextText());
							} catch (XmlPullParserException e) {
								e.printStackTrace();
							} catch (IOException e) {
								e.printStackTrace();
							}
						}
					}
				}
				
				@Override
				public void onEndDocument() {
				}

				@Override
				public boolean onEndTag(XmlPullParser xpp) {
					if(xpp.getName().equals(CATEGORY_ELEMENT)){
						if(inCategory){
							// When the requested category closes, the current item count is saved
							// as categoryEnd and true is returned to the reader.
							setCategoryEnd(items.size());
							inCategory = false;
							return true;
						}
					}else if(xpp.getName().equals(ITEM_ELEMENT)){
						if(inCategory){
							items.add(currentItem);
							currentItem = null;
						}
					}
					return false;
				}
			});
			try {
				xpr.parse();
			} catch (Throwable e) {
				e.printStackTrace();
			}
			// Set once the parse has run, whether or not a matching category was found.
			existsCategory = true;
		}
		
		return existsCategory;
	}
	public final void clearItems(){
		items.clear();
	}
	/**
	 * Closing and nulling the stream lets the next loadCategory open the file again.
	 */
	public final void close(){
		if(inputStream != null){
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			inputStream = null;
		}
	}
}
