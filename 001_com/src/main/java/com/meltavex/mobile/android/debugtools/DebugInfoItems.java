/*
 * Reads one category of entries from an XML config file into a list of DebugInfoItem objects.
 * loadCategory opens the file at filePath, then drives an XmlPullReader whose listener tracks
 * whether parsing is inside the category whose first attribute equals the requested type. Inside
 * that category, each item element starts a new DebugInfoItem, its tag and content children fill
 * it, and the item's end tag appends it to items. The open stream is kept in inputStream and must
 * be released with close() before the same instance can load again.
 */
package com.meltavex.mobile.android.debugtools;

import com.meltavex.mobile.utils.XmlPullReader;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.StringTokenizer;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public abstract class DebugInfoItems {

    public static final String GROUP_LOG_TAG = "DebugInfoGroupItems";
    /**
     * Element names matched against parser.getName(); the XML nests item elements in a category,
     * with tag and content children inside each item.
     */
    public static final String CATEGORY_TAG = "category";
    public static final String ITEM_TAG = "item";
    public static final String TAG_ELEMENT = "tag";
    public static final String CONTENT_ELEMENT = "content";

    /**
     * Filled by loadCategory in document order; clear() empties it, and getItems hands out this
     * same list object.
     */
    protected ArrayList<DebugInfoItem> items = new ArrayList<DebugInfoItem>();
    protected InputStream inputStream;
    protected String filePath;
    /**
     * Set to items.size() when the matching category closes.
     */
    protected int categoryItemCount;

    public void clear() {
        items.clear();
    }

    public ArrayList<DebugInfoItem> getItems() {
        return items;
    }

    /**
     * Parse state shared between the listener callbacks: currentItem is the item being built, and
     * inCategory is true between the start and end tags of the matching category.
     */
    private DebugInfoItem currentItem;
    private boolean inCategory;
    private String categoryType;
    private String categoryName;

    /**
     * Returns false without parsing when no file exists at filePath or a stream from an earlier
     * load is still open; otherwise returns true after parsing, even when parsing threw, since
     * errors are only printed and items read so far are kept.
     */
    public boolean loadCategory(String type) {
        this.categoryType = type;
        File config = new File(filePath);
        if (!config.exists() || inputStream != null) {
            return false;
        }
        try {
            inputStream = new FileInputStream(config);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        XmlPullReader.XmlReaderListener listener = new XmlPullReader.XmlReaderListener() {

            @Override
            public void onStartDocument() {
            }

            @Override
            public void onStartTag(XmlPullParser parser) {
                String tagName = parser.getName();
                if (tagName.equals(CATEGORY_TAG)) {
                    // Attributes are read by position: the first must equal the requested type,
                    // and the second is kept as the category name.
                    String categoryNameAttr = parser.getAttributeValue(0);
                    if (categoryNameAttr.equals(categoryType)) {
                        categoryName = parser.getAttributeValue(1);
                        inCategory = true;
                    }
                }
                if (inCategory) {
                    if (tagName.equals(ITEM_TAG)) {
                        currentItem = new DebugInfoItem();
                    }
                    if (tagName.equals(TAG_ELEMENT)) {
                        try {
                            currentItem.setTag(parser.nextText());
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }
                    if (tagName.equals(CONTENT_ELEMENT)) {
                        try {
                            String content = parser.nextText();
                            if (ServerItems.TALK_SERVER_TYPE.equals(categoryType)) {
                                StringTokenizer tokens = new StringTokenizer(content, "|");
                                /*
                                 * format: host|httpPort(...)|socketPort(...)|...
                                 */
                                if (tokens.countTokens() >= 3) {
                                    String host = tokens.nextToken();
                                    currentItem.putStringValue(DebugInfoItem.KEY.TALK_HOST, host);
                                    String httpPort = new StringTokenizer(tokens.nextToken(), "(")
                                            .nextToken();
                                    currentItem.putIntValue(DebugInfoItem.KEY.TALK_HTTP_PORT,
                                            Integer.parseInt(httpPort));
                                    String tcpPort = new StringTokenizer(tokens.nextToken(), "(")
                                            .nextToken();
                                    currentItem.putIntValue(DebugInfoItem.KEY.TALK_SOCKET_PORT,
                                            Integer.parseInt(tcpPort));

                                    currentItem.setType(DebugInfoItem.TYPE.TALK);
                                }
                            } else {
                                // Every other category stores the whole content text as the item's
                                // comment and marks it COMMON.
                                currentItem.putStringValue(DebugInfoItem.KEY.COMMENT, content);
                                currentItem.setType(DebugInfoItem.TYPE.COMMON);
                            }
                        } catch (XmlPullParserException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public boolean onEndTag(XmlPullParser parser) {
                // Closing the matching category records the count, leaves category mode and
                // returns true; all other end tags return false to the reader.
                if (parser.getName().equals(CATEGORY_TAG)) {
                    if (inCategory) {
                        categoryItemCount = items.size();
                        inCategory = false;
                        return true;
                    }
                } else if (parser.getName().equals(ITEM_TAG)) {
                    if (inCategory) {
                        // An item is added only when its end tag falls inside the matching
                        // category, so items from other categories are never collected.
                        items.add(currentItem);
                        currentItem = null;
                    }

                }
                return false;
            }

            @Override
            public void onEndDocument() {
            }

        };

        XmlPullReader xmlReader = new XmlPullReader(inputStream, listener);
        try {
            xmlReader.parse();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Closes and forgets the stream so a later loadCategory on this instance can open the file
     * again; does nothing when no stream is open.
     */
    public void close() {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            inputStream = null;
        }
    }

}
