/*
 * Builds a tree of XMPPNode objects from an XML stream with Android's pull parser and keeps the
 * root if it is an instance of the requested class. Three stacks move in step: flagStack records,
 * for each open element, whether it counts as a node; nodeStack holds the open nodes; nameStack
 * holds the names of the other elements. Text is gathered in textBuffer and unescaped into the
 * innermost open node when an element ends. Call parse, then getResult.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import android.text.TextUtils;
import android.util.Xml;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNodeFactory;

import java.io.InputStream;
import java.util.Stack;

import org.xmlpull.v1.XmlPullParser;

/**
 * xmpp XML解析
 * 
 */
public class PullParser<NODE extends XMPPNode> {

    private XmlPullParser parser;

    private Stack<XMPPNode> nodeStack;
    private Stack<String> nameStack;
    private Stack<Boolean> flagStack;
    private StringBuilder textBuffer;

    private Class<NODE> nodeClass;
    private NODE result;
    
    /**
     * constract
     */
    public PullParser(Class<NODE> nodeClass) {
        nodeStack = new Stack<XMPPNode>();
        nameStack = new Stack<String>();
        flagStack = new Stack<Boolean>();
        textBuffer = new StringBuilder();
        this.nodeClass = nodeClass;
        parser = Xml.newPullParser();
    }
    
    /**
     * Hook that subclasses can override; it runs after an end tag only while nameStack is empty,
     * with depth equal to the number of nodes still open (closing a child of the root gives 1).
     */
    protected void onElementClosed(int depth) {
    }
    
    private void appendText() {
        textBuffer.append(parser.getText());
    }
    
    private void startElement() {
        String name = parser.getName();
        String namespace = parser.getNamespace();
        XMPPNode node = XMPPNodeFactory.createNode(name);
        boolean knownTag = (node != null);

        // push to the corresponding stack
        flagStack.push(knownTag);
        if (!knownTag) {
            nameStack.push(name);
        } else {
            // set the attribute map from parser
            node.mapAttribute(parser);
            if (!TextUtils.isEmpty(namespace)) {
                node.mapNs("xmlns", namespace);
            }
            // the top node in nodeStack is "root"
            if (nodeStack.isEmpty()) {
                // the "root" could be final result
                if (nodeClass.isInstance(node)) {
                    result = nodeClass.cast(node);
                } else {
                    // Marking a root of the wrong class as unknown keeps nameStack non-empty while
                    // it is open, so onElementClosed does not fire inside it.
                    result = null;
                    nameStack.push(name);
                    flagStack.pop();
                    flagStack.push(false);
                }
            } else {
                XMPPNode root = nodeStack.peek();
                root.addChildNode(node);
            }
            nodeStack.push(node);
        }
        // clear text buffer for new node
        textBuffer.delete(0, textBuffer.length());
    }

    private void endElement() {
        // set the value to the corresponding node value
        String text = textBuffer.toString();
        // Text inside an unknown element goes to the nearest enclosing node, and whitespace-free
        // empty text leaves the node's value unchanged.
        if (!nodeStack.isEmpty() && !TextUtils.isEmpty(text)) {
            XMPPNode node = nodeStack.peek();
            node.setValue(Utils.unescape(text));
            // clear text buffer
            textBuffer.delete(0, text.length());
        }

        // pop from the corresponding stack
        Stack<?> stack = flagStack.pop() ? nodeStack : nameStack;
        stack.pop();

        if (nameStack.isEmpty()) {
            onElementClosed(nodeStack.size());
        }
    }
    
    private void startDocument() {
        result = null;
        nodeStack.clear();
        nameStack.clear();
        flagStack.clear();
    }
    
    /**
     * parse xml from inputStream
     * @param in inputStream
     */
    public final void parse(InputStream in) {
        try {
        	parser.setInput(in, "UTF-8");
        	// The loop starts at START_DOCUMENT, so startDocument resets the stacks and result and
        	// the same instance can parse another stream.
        	for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
        		switch (type) {
        		case XmlPullParser.START_DOCUMENT:
        			startDocument();
        			break;
        		case XmlPullParser.START_TAG:
        			startElement();
        			break;
        		case XmlPullParser.END_TAG:
        			endElement();
        			break;
        		case XmlPullParser.TEXT:
        			appendText();
        			break;
        		}
        	}
        } catch (Throwable e) {
            // rethrow checked parser and IO exceptions unchanged
            throw sneakyThrow(e);
        }
    }
    
    /**
     * get final result
     * @return
     */
    public final NODE getResult() {
        // Null before any parse, or when the root element is not of the requested class.
        return result;
    }

    /**
     * The cast to T is erased at runtime, so the original Throwable is thrown as is; the
     * RuntimeException return type only lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
