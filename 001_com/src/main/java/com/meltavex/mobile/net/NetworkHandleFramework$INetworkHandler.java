package com.meltavex.mobile.net;

/**
 * NetworkHandleFramework.INetworkHandler under its top-level name.
 */
public interface NetworkHandleFramework$INetworkHandler extends NetworkHandleFramework.INetworkHandler {
}
