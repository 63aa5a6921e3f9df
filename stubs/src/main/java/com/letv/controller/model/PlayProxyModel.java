// SKELETON
package com.letv.controller.model;

public class PlayProxyModel {
}
