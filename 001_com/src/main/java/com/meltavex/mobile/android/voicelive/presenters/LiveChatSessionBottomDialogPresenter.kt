/*
 * Presenter for the chat session bottom dialog that adds nothing to BasePresenter beyond binding
 * its view type.
 */
package com.meltavex.mobile.android.voicelive.presenters

import android.content.Context
import com.obvadex.renren.android.lib.base.presenters.BasePresenter

class LiveChatSessionBottomDialogPresenter(context: Context?, baseView: ILiveChatSessionBottomDialogView?):BasePresenter<ILiveChatSessionBottomDialogView>(context, baseView) {
}
