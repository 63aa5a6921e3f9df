package com.meltavex.newnet.deque;

/**
 * The JDK's blocking deque, under the name the thread pools of this app use.
 */
public class LinkedBlockingDeque<E> extends java.util.concurrent.LinkedBlockingDeque<E> {

    public LinkedBlockingDeque() {
        super();
    }

    public LinkedBlockingDeque(int capacity) {
        super(capacity);
    }
}
