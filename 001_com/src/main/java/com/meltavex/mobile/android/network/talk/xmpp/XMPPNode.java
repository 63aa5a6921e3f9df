package com.meltavex.mobile.android.network.talk.xmpp;

import com.meltavex.mobile.android.network.talk.messagecenter.Utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xmlpull.v1.XmlPullParser;

/**
 * One XMPP element: its name, attributes, text and child elements. Fields of subclasses marked
 * with {@link Xml} are bound while parsing and written back by {@link #toXMLString()}.
 */
public class XMPPNode {

    private final String mNodeName;

    private String mValue;

    /** attributes in the order they were read or added */
    protected final LinkedHashMap<String, String> mAttributes = new LinkedHashMap<String, String>();

    /** child elements in document order */
    public final LinkedList<XMPPNode> mChilds = new LinkedList<XMPPNode>();

    private XMPPNode mParent;

    /** the typed copy a parent's field holds of this node (see convert): it gets what comes later */
    private XMPPNode mMirror;

    /** the element name this node was parsed or bound under, when it differs from its node name */
    private String mElementName;

    private static final HashMap<Class<?>, List<Field>> sFieldCache = new HashMap<Class<?>, List<Field>>();

    public XMPPNode(String nodeName) {
        mNodeName = nodeName;
    }

    public final String getNodeName() {
        return mNodeName;
    }

    public String getValue() {
        return mValue;
    }

    /**
     * Sets the text; a parent with a String field bound to this element's name takes it too.
     */
    public void setValue(String value) {
        mValue = value;
        if (mParent != null) {
            mParent.onChildValue(this);
        }
        if (mMirror != null) {
            mMirror.setValue(value);
        }
    }

    public XMPPNode getParent() {
        return mParent;
    }

    public String getId() {
        return getAttribute("id");
    }

    public String getAttribute(String name) {
        String value = mAttributes.get(name);
        if (value == null) {
            Field field = findField(getClass(), name, String.class);
            if (field != null) {
                try {
                    value = (String) field.get(this);
                } catch (IllegalAccessException e) {
                    value = null;
                }
            }
        }
        return value;
    }

    public Map<String, String> getAttributes() {
        return mAttributes;
    }

    /**
     * Adds (or replaces) an attribute and sets the String field bound to it.
     */
    public XMPPNode addAttribute(String name, String value) {
        mAttributes.put(name, value);
        Field field = findField(getClass(), name, String.class);
        if (field != null) {
            setField(field, value);
        }
        if (mMirror != null) {
            mMirror.addAttribute(name, value);
        }
        return this;
    }

    public void removeAttribute(String name) {
        mAttributes.remove(name);
        Field field = findField(getClass(), name, String.class);
        if (field != null) {
            setField(field, null);
        }
    }

    public void mapAttribute(XmlPullParser parser) {
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            addAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
    }

    public void mapAttribute(Attributes attributes) {
        for (int i = 0; i < attributes.getLength(); i++) {
            String name = attributes.getLocalName(i);
            if (name == null || name.length() == 0) {
                name = attributes.getQName(i);
            }
            addAttribute(name, attributes.getValue(i));
        }
    }

    /**
     * Records the namespace of the element as an attribute (xmlns).
     */
    public void mapNs(String name, String namespace) {
        addAttribute(name, namespace);
    }

    public List<XMPPNode> getChildren() {
        return mChilds;
    }

    /**
     * First child element of that name, or null.
     */
    public XMPPNode getChildByName(String name) {
        for (XMPPNode child : mChilds) {
            if (child.mNodeName.equals(name)) {
                return child;
            }
        }
        return null;
    }

    public List<XMPPNode> getChildrenByName(String name) {
        List<XMPPNode> list = new ArrayList<XMPPNode>();
        for (XMPPNode child : mChilds) {
            if (child.mNodeName.equals(name)) {
                list.add(child);
            }
        }
        return list;
    }

    /**
     * Appends a child element and binds it to the fields named like it: a node field takes it, a
     * list field adds it. A child of a plain class is copied into the field's node class.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public XMPPNode addChildNode(XMPPNode child) {
        if (child == null) {
            return this;
        }
        if (mMirror != null) {
            mMirror.addChildNode(child);
            return this;
        }
        child.mParent = this;
        mChilds.add(child);
        for (Field field : boundFields(getClass())) {
            if (!field.getAnnotation(Xml.class).value().equals(child.mNodeName)) {
                continue;
            }
            Class<?> type = field.getType();
            try {
                if (Collection.class.isAssignableFrom(type)) {
                    Class<?> elementType = elementType(field);
                    XMPPNode element = convert(child, elementType);
                    if (element == null) {
                        continue;
                    }
                    Collection list = (Collection) field.get(this);
                    if (list == null) {
                        list = List.class.isAssignableFrom(type) && !type.isInterface() ? (Collection) type
                                .newInstance() : new LinkedList();
                        field.set(this, list);
                    }
                    if (!containsSame(list, element)) {
                        list.add(element);
                    }
                } else if (XMPPNode.class.isAssignableFrom(type)) {
                    XMPPNode element = convert(child, type);
                    if (element != null) {
                        field.set(this, element);
                    }
                } else if (type == String.class && child.mValue != null) {
                    field.set(this, child.mValue);
                }
            } catch (Exception e) {
                // a field that can't take the child keeps its value
            }
        }
        return this;
    }

    public XMPPNode addChildNode(String name, String value) {
        XMPPNode child = XMPPNodeFactory.createNode(name);
        addChildNode(child);
        child.setValue(value);
        return child;
    }

    public void removeChildNode(XMPPNode child) {
        mChilds.remove(child);
        for (Field field : boundFields(getClass())) {
            try {
                Object value = field.get(this);
                if (value == child) {
                    field.set(this, null);
                } else if (value instanceof Collection) {
                    ((Collection<?>) value).remove(child);
                }
            } catch (IllegalAccessException e) {
                // not accessible: nothing bound
            }
        }
        child.mParent = null;
    }

    private static boolean containsSame(Collection<?> list, Object element) {
        for (Object o : list) {
            if (o == element) {
                return true;
            }
        }
        return false;
    }

    private void onChildValue(XMPPNode child) {
        for (Field field : boundFields(getClass())) {
            if (field.getType() == String.class
                    && field.getAnnotation(Xml.class).value().equals(child.mNodeName)
                    && !mAttributes.containsKey(child.mNodeName)) {
                setField(field, child.mValue);
            }
        }
    }

    private void setField(Field field, Object value) {
        try {
            field.set(this, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The child itself when it already is of the wanted class; else a new node of that class
     * holding the child's attributes, text and children (null if the class can't be built).
     */
    private XMPPNode convert(XMPPNode child, Class<?> type) {
        if (type.isInstance(child)) {
            return child;
        }
        if (!XMPPNode.class.isAssignableFrom(type) || Modifier.isAbstract(type.getModifiers())) {
            return null;
        }
        XMPPNode node;
        try {
            node = (XMPPNode) type.getConstructor().newInstance();
        } catch (Exception e) {
            return null;
        }
        for (Map.Entry<String, String> e : child.mAttributes.entrySet()) {
            node.addAttribute(e.getKey(), e.getValue());
        }
        for (XMPPNode grandChild : new ArrayList<XMPPNode>(child.mChilds)) {
            node.addChildNode(grandChild);
        }
        node.mValue = child.mValue;
        node.mElementName = child.mNodeName;
        child.mMirror = node;
        int index = mChilds.indexOf(child);
        if (index >= 0) {
            mChilds.set(index, node);
        }
        node.mParent = this;
        return node;
    }

    private static Class<?> elementType(Field field) {
        Type generic = field.getGenericType();
        if (generic instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class<?>) arg;
            }
        }
        return XMPPNode.class;
    }

    private static Field findField(Class<?> clazz, String name, Class<?> type) {
        for (Field field : boundFields(clazz)) {
            if (field.getType() == type && field.getAnnotation(Xml.class).value().equals(name)) {
                return field;
            }
        }
        return null;
    }

    /** the @Xml fields of the class and its superclasses, made accessible */
    static List<Field> boundFields(Class<?> clazz) {
        synchronized (sFieldCache) {
            List<Field> fields = sFieldCache.get(clazz);
            if (fields == null) {
                fields = new ArrayList<Field>();
                for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        if (field.isAnnotationPresent(Xml.class)
                                && !Modifier.isStatic(field.getModifiers())) {
                            field.setAccessible(true);
                            fields.add(field);
                        }
                    }
                }
                sFieldCache.put(clazz, fields);
            }
            return fields;
        }
    }

    /**
     * Called once the fields of a node to send are set: copies the bound String fields into the
     * attributes, so getAttributes() shows what will be written.
     */
    public void finishSetValues() {
        for (Field field : boundFields(getClass())) {
            if (field.getType() != String.class) {
                continue;
            }
            String name = field.getAnnotation(Xml.class).value();
            try {
                String value = (String) field.get(this);
                XMPPNode textChild = getChildByName(name);
                if (value != null && (textChild == null || !value.equals(textChild.mValue))) {
                    mAttributes.put(name, value);
                }
            } catch (IllegalAccessException e) {
                // not accessible: not written either
            }
        }
    }

    /**
     * The element as XML: attributes (with the bound String fields), then the children (with the
     * bound node and list fields set in code), then the text.
     */
    public String toXMLString() {
        StringBuilder sb = new StringBuilder();
        writeTo(sb, mElementName != null ? mElementName : mNodeName);
        return sb.toString();
    }

    @SuppressWarnings("rawtypes")
    private void writeTo(StringBuilder sb, String elementName) {
        LinkedHashMap<String, String> attrs = new LinkedHashMap<String, String>(mAttributes);
        ArrayList<XMPPNode> children = new ArrayList<XMPPNode>(mChilds);
        // nodes set in code under a field named otherwise than their node name take the field's
        HashMap<XMPPNode, String> names = new HashMap<XMPPNode, String>();
        for (Field field : boundFields(getClass())) {
            String name = field.getAnnotation(Xml.class).value();
            Object value;
            try {
                value = field.get(this);
            } catch (IllegalAccessException e) {
                continue;
            }
            if (value == null) {
                if (field.getType() == String.class && mAttributes.containsKey(name)) {
                    attrs.remove(name);
                }
                continue;
            }
            if (value instanceof String) {
                XMPPNode textChild = getChildByName(name);
                if (textChild != null && value.equals(textChild.mValue) && !mAttributes.containsKey(name)) {
                    continue;
                }
                attrs.put(name, (String) value);
            } else if (value instanceof XMPPNode) {
                if (!containsSame(children, value)) {
                    children.add((XMPPNode) value);
                    names.put((XMPPNode) value, name);
                }
            } else if (value instanceof Collection) {
                for (Object o : (Collection) value) {
                    if (o instanceof XMPPNode && !containsSame(children, o)) {
                        children.add((XMPPNode) o);
                        names.put((XMPPNode) o, name);
                    }
                }
            }
        }
        sb.append('<').append(elementName);
        for (Map.Entry<String, String> e : attrs.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            sb.append(' ').append(e.getKey()).append("='")
                    .append(Utils.escape(e.getValue())).append('\'');
        }
        if (children.isEmpty() && (mValue == null || mValue.length() == 0)) {
            sb.append("/>");
            return;
        }
        sb.append('>');
        if (mValue != null) {
            sb.append(Utils.escape(mValue));
        }
        for (XMPPNode child : children) {
            String childName = names.get(child);
            if (childName == null) {
                childName = child.mElementName != null ? child.mElementName : child.mNodeName;
            }
            child.writeTo(sb, childName);
        }
        sb.append("</").append(elementName).append('>');
    }

    @Override
    public String toString() {
        return toXMLString();
    }
}
