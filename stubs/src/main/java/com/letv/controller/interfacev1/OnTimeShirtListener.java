// SKELETON
package com.letv.controller.interfacev1;

public interface OnTimeShirtListener {
}
