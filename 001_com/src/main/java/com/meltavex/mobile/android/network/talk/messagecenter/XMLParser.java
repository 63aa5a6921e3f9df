/*
 * Builds a tree of XMPPNode objects from XML by acting as its own SAX handler. startElement asks
 * XMPPNodeFactory for a node per element and hangs it under the node on top of nodeStack; the
 * first node becomes rootNode if it is an instance of nodeClass. characters collects text, and
 * endElement stores that text on the innermost open node and pops. nodeFlagStack tells endElement
 * which stack to pop, and startDocument empties the stacks so one instance can parse again.
 */
package com.meltavex.mobile.android.network.talk.messagecenter;

import android.text.TextUtils;

import com.meltavex.mobile.android.network.talk.xmpp.XMPPNode;
import com.meltavex.mobile.android.network.talk.xmpp.XMPPNodeFactory;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Stack;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParser<NODE extends XMPPNode> extends DefaultHandler
{

	private static final SAXParserFactory parserFactory = SAXParserFactory
			.newInstance();

	// External entities are not needed for XMPP payloads
	static
	{
		try
		{
			parserFactory.setFeature(
					"http://xml.org/sax/features/external-general-entities",
					false);
			parserFactory.setFeature(
					"http://xml.org/sax/features/external-parameter-entities",
					false);
		}
		catch (Exception e)
		{

		}
	}

	private final SAXParser parser;
	private Class<NODE> nodeClass;
	private NODE rootNode;
	// Nodes currently open in the tree
	private Stack<XMPPNode> nodeStack;
	// Names of open elements that are not mapped to a node
	private Stack<String> nameStack;
	// For each open element: true if it was pushed on nodeStack, false if on nameStack
	private Stack<Boolean> nodeFlagStack;
	private StringBuilder textBuffer;

	private XMLParser(Class<NODE> nodeClass)
	{
		super();
		nodeStack = new Stack<XMPPNode>();
		nameStack = new Stack<String>();
		nodeFlagStack = new Stack<Boolean>();
		textBuffer = new StringBuilder();

		SAXParser p = null;
		try
		{
			// If creating the parser throws, the exception is dropped and parser stays null, so
			// parse and parseStream would then fail with a NullPointerException.
			p = parserFactory.newSAXParser();
		}
		catch (Exception e)
		{

		}

		parser = p;
		this.nodeClass = nodeClass;
	}

	private NODE getRootNode()
	{
		return rootNode;
	}

	private static void doNothing()
	{

	}

	private void parse(String xml) throws IOException, SAXException
	{
		parser.parse(new ByteArrayInputStream(xml.getBytes()), this);
	}

	private void parseStream(InputStream is) throws IOException, SAXException
	{
		parser.parse(is, this);
	}

	@Override
	public void characters(char[] ch, int start, int length)
	{
		// SAX may deliver one run of text in several calls, so the pieces are appended until an
		// element starts or the text is used.
		textBuffer.append(new String(ch, start, length));
	}

	@Override
	public void endElement(String uri, String localName, String qName)
	{
		// The text goes to the node on top of nodeStack, which is the closing element only if it
		// was mapped. For <a>\n<b>x</b>\n</a>, closing b sets b's value from "x" and clears the
		// buffer. The trailing "\n" is not empty, so closing a then sets a's value from "\n".
		String text = textBuffer.toString();
		if (!nodeStack.isEmpty() && !TextUtils.isEmpty(text))
		{
			nodeStack.peek().setValue(Utils.unescape(text));
			textBuffer.delete(0, text.length());
		}

		boolean nodeFlag = nodeFlagStack.pop();
		Stack<?> stack = nodeFlag ? nodeStack : nameStack;
		stack.pop();
		if (nameStack.isEmpty())
		{
			nodeStack.size();
		}

	}

	@Override
	public void startDocument()
	{
		rootNode = null;
		nodeStack.clear();
		nameStack.clear();
		nodeFlagStack.clear();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes)
	{
		XMPPNode node = XMPPNodeFactory.createNode(localName);
		boolean nodeFlag = (node == null);
		nodeFlagStack.push(Boolean.valueOf(!nodeFlag));
		if (nodeFlag)
		{
			nameStack.push(localName);
		}
		else
		{
			node.mapAttribute(attributes);
			if (!TextUtils.isEmpty(uri))
			{
				node.mapNs("xmlns", uri);
			}

			if (nodeStack.isEmpty())
			{
				if (nodeClass.isInstance(node))
				{
					rootNode = (NODE) node;
				}
				else
				{
					// Root of an unexpected type: track it as an unmapped element
					rootNode = null;
					// The node is still pushed on nodeStack below, so its children attach to it,
					// while its false flag makes its end tag pop nameStack.
					nameStack.push(localName);
					nodeFlagStack.pop();
					nodeFlagStack.push(Boolean.FALSE);
				}
			}
			else
			{
				XMPPNode same = nodeStack.peek();
				same.addChildNode(node);
			}
			nodeStack.push(node);
		}
		// Clearing here drops text seen before a child element starts, so a parent keeps only the
		// text after its last child.
		textBuffer.delete(0, textBuffer.length());
	}

}
