/*
 * Turns a TextView into a login agreement line by marking fixed character ranges of one sentence.
 * Some ranges toggle a CheckBox, others open one of two agreement pages in CommonWebViewActivity,
 * and the two bracketed titles are drawn bold in one colour. initAgreement stores the views and
 * context, and clear drops them.
 */
package com.meltavex.mobile.android.login.utils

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

class AgreementUtils {

    var contextRef: WeakReference<Context>? = null


    /**
     * Every span offset below is counted against the appended sentence, so any change to its
     * wording means recounting every range.
     */
    fun initAgreement(
        textView: TextView?,
        context: WeakReference<Context>?,
        checkBox: CheckBox?
    ) {
        this.textView = textView
        contextRef = context
        this.checkBox = checkBox
        val spannableString1 = SpannableStringBuilder().apply {
            append("我已认真阅读、理解并同意《示例直播用户协议》、《用户隐私协议》未成年人需在监护人的指导下使用本APP。")
        }
        // Characters 0 to 12, the phrase before the first bracketed title, toggle the checkbox and
        // are drawn without an underline.
        spannableString1.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                this@AgreementUtils.checkBox?.apply {
                    isChecked = !isChecked
                }

            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 0, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The page links use the captured context parameter rather than contextRef, so clear()
        // does not stop them from opening.
        spannableString1.setSpan(object : ClickableSpan() {
            override fun onClick(v: View) {
                CommonWebViewActivity.openUrl(
                    context?.get(),
                    "http://activity.example/common/views/app/userProtocol.html"
                )
            }
        }, 12, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Range 23 to 31 is the second bracketed title; character 22, the separator between the
        // titles, belongs to no clickable span.
        spannableString1.setSpan(object : ClickableSpan() {
            override fun onClick(v: View) {
                CommonWebViewActivity.openUrl(
                    context?.get(),
                    "http://activity.example/common/staticfile/userPrivacyProtocol.html"
                )
            }
        }, 23, 31, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The closing sentence, characters 31 to 50, also toggles the checkbox; the final full
        // stop at 50 lies outside this range.
        spannableString1.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                this@AgreementUtils.checkBox?.apply {
                    isChecked = !isChecked
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }, 31, 50, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The style ranges 12 to 23 and 22 to 31 overlap at the separator, so it is coloured and
        // bolded like the titles.
        spannableString1.setSpan(
            ForegroundColorSpan(Color.parseColor("#656FEE")),
            12,
            23,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString1.setSpan(
            StyleSpan(Typeface.BOLD),
            12,
            23,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString1.setSpan(
            ForegroundColorSpan(Color.parseColor("#656FEE")),
            22,
            31,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString1.setSpan(
            StyleSpan(Typeface.BOLD),
            22,
            31,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod.
        this.textView?.movementMethod = LinkMovementMethod.getInstance()
        this.textView?.text = spannableString1
        // A transparent highlight hides the tap background on spans; this step is skipped if the
        // weak context has already been collected.
        contextRef?.get()?.let {
            this.textView?.let { item ->
                item.highlightColor = ContextCompat.getColor(
                    it, android.R.color.transparent
                )
            }
        }

    }
    var textView: TextView? = null

    /**
     * 协议同意框
     */
    var checkBox: CheckBox? = null




    /**
     * After this runs, the toggle spans still on the text find checkBox null and do nothing.
     */
    fun clear() {
        textView = null
        contextRef = null
        checkBox = null
    }

}
