/*
 * Turns the whiteboard SDK's TEduBoardController.TEduBoardCallback into an interface whose listed
 * overrides all have empty bodies, using Kotlin interface default methods. An implementing class,
 * often an anonymous object, overrides only the events it reacts to, and every other listed event
 * is ignored. The defaults do nothing, so they keep no state and need no order of calls; any such
 * behaviour lives in the overriding class.
 */
package com.meltavex.mobile.android.voicelive.board

import android.graphics.Point
import com.tencent.teduboard.TEduBoardController

/**
 * Whiteboard callback with empty default implementations, so implementers only override what they need.
 */
interface DiyTEduBoardCallback : TEduBoardController.TEduBoardCallback {
  /**
   * By default, completion of history sync is ignored, so anything that must wait until the board
   * is caught up needs an override here.
   */
  override fun onTEBHistroyDataSyncCompleted() {

  }

  /**
   * The redo flag is dropped by default, so a redo button only updates if the implementer
   * overrides this.
   */
  override fun onTEBRedoStatusChanged(canRedo: Boolean) {

  }

  /**
   * Nothing runs on init by default, so setup that must wait for the board belongs in an override.
   */
  override fun onTEBInit() {

  }

  override fun onTEBScrollChanged(boardId: String?, trigger: Int, scrollLeft: Double, scrollTop: Double, scale: Double) {

  }

  override fun onTEBSelectElement(elementItemList: MutableList<TEduBoardController.ElementItem>?) {

  }

  override fun onTEBAddImageElement(url: String?) {

  }

  /**
   * Snapshot results, including failure codes, are discarded unless this is overridden.
   */
  override fun onTEBSnapshot(path: String?, code: Int, msg: String?) {

  }

  override fun onTEBAddImagesFile(fileId: String?) {

  }

  override fun onTEBAddTranscodeFile(fileId: String?) {

  }

  override fun onTEBTextElementStatusChange(status: String?, id: String?, value: String?, left: Int, top: Int) {

  }

  override fun onTEBTextElementWarning(code: String?, message: String?) {

  }

  override fun onTEBUndoStatusChanged(canUndo: Boolean) {

  }

  override fun onTEBVideoStatusChanged(fileId: String?, status: Int, progress: Float, duration: Float) {

  }

  /**
   * Warnings are dropped by default, as are errors in onTEBError.
   */
  override fun onTEBWarning(code: Int, msg: String?) {

  }

  override fun onTEBZoomDragStatus(fid: String?, scale: Int, xOffset: Int, yOffset: Int) {

  }

  override fun onTEBAddBoard(boardList: MutableList<String>?, fileId: String?) {

  }

  override fun onTEBAddElement(id: String?, type: Int, url: String?) {

  }

  override fun onTEBDeleteFile(fileId: String?) {

  }

  override fun onTEBSetBackgroundImage(url: String?) {

  }

  override fun onTEBSwitchFile(fileId: String?) {

  }

  override fun onTEBAudioStatusChanged(elementId: String?, status: Int, progress: Float, duration: Float) {

  }

  override fun onTEBImageStatusChanged(boardId: String?, url: String?, status: Int) {

  }

  override fun onTEBClassGroupStatusChanged(enable: Boolean, classGroupId: String?, operationType: Int, message: String?) {

  }

  override fun onTEBCursorPositionChanged(point: Point?) {

  }

  override fun onTEBDeleteBoard(boardList: MutableList<String>?, fileId: String?) {

  }

  override fun onTEBDeleteElement(id: MutableList<String>?) {

  }

  /**
   * The default drops the sync data string, so an implementer that relays board state elsewhere
   * must override this.
   */
  override fun onTEBSyncData(data: String?) {

  }

  /**
   * The default discards the code and message, so a screen that reports whiteboard failures must
   * override this.
   */
  override fun onTEBError(code: Int, msg: String?) {

  }

  override fun onTEBFileTranscodeProgress(file: String?, errorCode: String?, errorMsg: String?,
    result: TEduBoardController.TEduBoardTranscodeFileResult?) {

  }

  override fun onTEBFileUploadProgress(path: String?, currentBytes: Int, totalBytes: Int, uploadSpeed: Int, percent: Float) {

  }

  override fun onTEBFileUploadStatus(path: String?, status: Int, errorCode: Int, errorMsg: String?) {

  }

  override fun onTEBGotoBoard(boardId: String?, fileId: String?) {

  }

  override fun onTEBGotoStep(currentStep: Int, totalStep: Int) {

  }

  override fun onTEBH5FileStatusChanged(fileId: String?, status: Int) {

  }

  override fun onTEBH5PPTStatusChanged(statusCode: Int, fid: String?, describeMsg: String?) {

  }

  override fun onTEBRectSelected() {

  }

  override fun onTEBImageElementStatusChanged(status: Int, currentBoardId: String?, imgUrl: String?, currentImgUrl: String?) {

  }

  override fun onTEBBackgroundH5StatusChanged(boardId: String?, url: String?, status: Int) {

  }

  override fun onTEBRefresh() {

  }

  override fun onTEBMathGraphEvent(code: Int, boardId: String?, graphId: String?, message: String?) {

  }

  override fun onTEBOfflineWarning(count: Int) {

  }
}
