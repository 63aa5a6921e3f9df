package com.meltavex.mobile.android.blog;

/**
 * Click on the mini publisher's input. Returns true when the page handled it, so the publisher
 * does not open its input.
 */
public interface PublisherClickEvent {

    boolean onClick();
}
