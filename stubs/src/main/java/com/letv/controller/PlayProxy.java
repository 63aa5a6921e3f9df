// SKELETON
package com.letv.controller;

public class PlayProxy {
}
