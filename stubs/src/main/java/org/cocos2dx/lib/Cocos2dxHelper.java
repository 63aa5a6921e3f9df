// SKELETON
package org.cocos2dx.lib;

public class Cocos2dxHelper {
}
