/*
 * Runnable posted after a service answer response: a result of 1 swaps the pending view for the
 * handled view, and every result refreshes the list adapter so the rows redraw from the updated
 * status.
 */
package com.meltavex.mobile.android.chat.utils;

import android.view.View;

class ChatItemFacade_Application_services$4$1 implements Runnable {
  private ChatItemFacade_Application_services$4 outer;
  private int result;

  ChatItemFacade_Application_services$4$1 (ChatItemFacade_Application_services$4 outer,
              int result) {
    this.outer = outer;
    this.result = result;
  }

  @Override
  public void run() {
    if(result == 1){
      outer.facade.pendingView.setVisibility(View.GONE);
      outer.facade.handledView.setVisibility(View.VISIBLE);
    }
    outer.listAdapter.notifyDataSetChanged();
  }
}
