// Stand-in for a missing part of the Baidu music SDK (com.baidu.java): the SDK's own name for a
// hash map; it is java.util.HashMap.
package com.baidu.java;

public class HashMap<K, V> extends java.util.HashMap<K, V> {
    public HashMap() {
        super();
    }

    public HashMap(int initialCapacity) {
        super(initialCapacity);
    }
}
