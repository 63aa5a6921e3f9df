/*
 * Marker interface that declares no methods or constants.
 */
package com.meltavex.mobile.android.miniPublisher.refactor;

public interface MiniPublisherComponent {
}
