/*
 * Turns a TextView into a consent sentence whose parts either toggle a CheckBox or open agreement
 * pages in CommonWebViewActivity. initAgreement stores the views and applies click, color and bold
 * spans at fixed character offsets. It then installs LinkMovementMethod so the spans receive taps.
 * The toggle handlers read the checkBox field at tap time, so they stop working after release
 * nulls it. The page links use the weak context captured when initAgreement ran. The companion
 * factory builds and binds an instance without a separate toggle view.
 */
package com.meltavex.mobile.android.loginfree.utils

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.meltavex.mobile.android.webview.CommonWebViewActivity

import java.lang.ref.WeakReference

/**
 * @Des:关于协议的工具类
 */
class AgreementUtils {

  /**
   * 协议的TextView
   */
  var textView: TextView? = null

  /**
   * 点击切换勾选状态的TextView
   */
  var clickView: TextView? = null

  /**
   * 使用弱引用 防止Activity泄漏
   */
  var contextRef: WeakReference<Context>? = null

  /**
   * 勾选框
   */
  var checkBox: CheckBox? = null

  /**
   * Overwrites all four fields on each call, so calling it again rebinds the helper to the new
   * views.
   */
  fun initAgreement(textView: TextView?, clickView: TextView?, contextRef: WeakReference<Context>?,
    checkBox: CheckBox?) {
    this.textView = textView
    this.clickView = clickView
    this.contextRef = contextRef
    this.checkBox = checkBox

    val spannableBuilder = SpannableStringBuilder()
    // 拼接字符串
    spannableBuilder.append("我已认真阅读、理解并同意《星河直播用户协议》、《用户隐私协议》")
    // 点击 我已认真阅读、理解并同意 切换勾选状态
    spannableBuilder.setSpan(object : ClickableSpan() {
      override fun onClick(widget: View) {
        this@AgreementUtils.checkBox?.let {
          it.isChecked = !it.isChecked
        }
      }

      override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
      }
    }, 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    // 设置 用户协议 可点击
    spannableBuilder.setSpan(object : ClickableSpan() {
      override fun onClick(widget: View) {
        CommonWebViewActivity.start(contextRef?.get(),
          "http://agreement.example/common/views/app/userProtocol.html")
      }
    }, 12, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    // 设置 《用户隐私协议》可点击
    spannableBuilder.setSpan(object : ClickableSpan() {
      override fun onClick(widget: View) {
        CommonWebViewActivity.start(contextRef?.get(),
          "http://agreement.example/common/staticfile/userPrivacyProtocol.html")
      }
    }, 23, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    // 设置颜色为蓝色
    spannableBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#4C84FF")),
      12, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    // 设置为粗体
    spannableBuilder.setSpan(StyleSpan(Typeface.BOLD), 12, 23, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    // 设置颜色为蓝色
    spannableBuilder.setSpan(ForegroundColorSpan(Color.parseColor("#4C84FF")),
      22, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
    // 设置为粗体
    spannableBuilder.setSpan(StyleSpan(Typeface.BOLD), 22, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    // 将点击事件绑定给textView
    this.textView?.movementMethod = LinkMovementMethod.getInstance()
    // 设置 拼接的后的字符串
    this.textView?.text = spannableBuilder
    // 设置点击高亮色为透明
    contextRef?.get()?.let {
      this.textView?.highlightColor = ContextCompat.getColor(it, android.R.color.transparent)
    }

    // Gives a second view that toggles the checkbox. The listener reads the field at click time.
    this.clickView?.setOnClickListener {
      this.checkBox?.let {
        it.isChecked = !it.isChecked
      }
    }
  }

  /**
   * Afterwards the toggles do nothing, but the spans already set on the TextView remain.
   */
  fun release() {
    textView = null
    clickView = null
    contextRef = null
    checkBox = null
  }

  companion object {
    /**
     * 绑定协议文字和勾选框，协议页用context打开
     */
    @JvmStatic
    fun initAgreement(textView: TextView?, context: Context?, checkBox: CheckBox?): AgreementUtils {
      val utils = AgreementUtils()
      utils.initAgreement(textView, null, context?.let { WeakReference(it) }, checkBox)
      return utils
    }
  }
}
