/*
 * Collects a "trouble logging in" feedback report. The user picks one subject from a horizontal
 * list, types a description and submits them through the presenter, along with the app version
 * name and the phone field. Loaded subjects arrive in showFeedbackSubjects, which pre-selects the
 * first one. After that, onItemClick moves the single selection flag and keeps selectedSubjectId
 * in step with it. The commit button starts disabled and is enabled only while the description is
 * non-empty. When the presenter reports success, a toast is shown and the screen closes.
 */
package com.meltavex.mobile.android.login.activitys

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.obvadex.renren.android.lib.base.R
import com.obvadex.renren.android.lib.base.activitys.BaseViewBindingActivity
import com.meltavex.mobile.android.accompanyplay.utils.ListUtils
import com.obvadex.renren.android.lib.base.views.xrecyclerview.BaseRecycleViewAdapter
import com.meltavex.mobile.android.base.AppConfig
import com.meltavex.mobile.android.databinding.ActivityLoginQuestionBinding
import com.meltavex.mobile.android.login.adapters.LoginQuestionAdapter
import com.meltavex.mobile.android.login.beans.FeedBackSubjectsBean
import com.meltavex.mobile.android.login.beans.FeedBackSubjectsDataInfoBean
import com.meltavex.mobile.android.login.presenters.LoginQuestionPresenter
import com.meltavex.mobile.android.login.presenters.LoginQuestionView

class LoginQuestionActivity: BaseViewBindingActivity<ActivityLoginQuestionBinding, LoginQuestionPresenter>(), LoginQuestionView,
    BaseRecycleViewAdapter.OnItemClickListener<FeedBackSubjectsDataInfoBean>, View.OnClickListener {

    companion object{
        fun start(context: Context, bundle: Bundle) {
            val intent = Intent(context, LoginQuestionActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private var adapter: LoginQuestionAdapter? = null

    /**
     * Subject id sent on submit; it stays 0 until a non-empty subject list has loaded.
     */
    private var selectedSubjectId: Int = 0

    override fun inflateViewBinding(layoutInflater: LayoutInflater): ActivityLoginQuestionBinding {
        return ActivityLoginQuestionBinding.inflate(layoutInflater)
    }

    /**
     * Falls back to an empty string when the binding or field is missing, so submission always
     * receives a non-null phone string.
     */
    private fun getPhone(): String {
        return if (viewBinding?.etActivityLoginQuestionPhone?.text != null) {
            viewBinding?.etActivityLoginQuestionPhone?.text.toString()
        }else {
            ""
        }
    }

    override fun showFeedbackSubjects(successOb: FeedBackSubjectsBean?) {
        //默认选中第一项
        val data = successOb?.data?.subjects
        // A null or empty subject list leaves both the adapter and selectedSubjectId untouched.
        // For example, subjects with ids 5 and 8 give selectedSubjectId 5, with only the first
        // flagged.
        if (data?.isNotEmpty() == true) {
            selectedSubjectId = data[0].subjectId
            data[0].selected = true
            adapter?.setData(data)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onItemClick(v: FeedBackSubjectsDataInfoBean?, position: Int, type: Int) {
        // Tapping the subject that is already selected returns at once, skipping a full list
        // redraw.
        if (selectedSubjectId == v!!.subjectId) {
            return
        }
        if (!ListUtils.isEmpty(adapter?.data)) {
            selectedSubjectId = v.subjectId
            // Every item's flag is recomputed against the new id, so tapping id 8 while 5 is
            // selected clears 5 and sets 8.
            adapter?.data?.forEach { dataInfoBean ->
                dataInfoBean.selected = dataInfoBean.subjectId == selectedSubjectId
            }
            // The whole list is refreshed because at least two rows change state.
            adapter?.notifyDataSetChanged()
        }
    }

    override fun createPresenter(): LoginQuestionPresenter {
       return LoginQuestionPresenter(this, this)
    }

    override fun initData(extras: Bundle?) {
        // Disabled up front because the description box starts empty.
        setCommitButtonState(false)
        viewBinding?.rvActivityLoginQuestionSubjects?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        adapter = LoginQuestionAdapter(this)
        viewBinding?.rvActivityLoginQuestionSubjects?.adapter = adapter
        adapter?.setOnItemClickListener(this)

        // The reply comes back through showFeedbackSubjects.
        presenter?.loadFeedbackSubjects("2")

        viewBinding?.etActivityLoginQuestionContent?.addTextChangedListener(object : TextWatcher {
            @SuppressLint("SetTextI18n")
            override fun afterTextChanged(p0: Editable?) {
                // The counter only displays the length, for example 12 characters shows "12/300";
                // nothing here trims the text.
                if (getInputText().isNotEmpty()) {
                    setCommitButtonState(true)
                    viewBinding?.tvActivityLoginQuestionCount?.text = getInputText().length.toString() + "/300"
                }else {
                    setCommitButtonState(false)
                    viewBinding?.tvActivityLoginQuestionCount?.text = "0/300"
                }
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
    }

    override fun initListener() {
        super.initListener()
        // onClick picks the commit button out by its view id.
        viewBinding?.btnActivityLoginQuestionCommit?.setOnClickListener(this)
    }

    override fun getContentLayout(): Int {
        return com.meltavex.mobile.android.R.layout.activity_login_question
    }

    override fun initToolbarData() {
        super.initToolbarData()
        showActionBar()
        setActionBarTitleText("登录遇到问题")
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            com.meltavex.mobile.android.R.id.btn_activity_login_question_commit -> {
                // If no subjects loaded, the id sent is 0.
                presenter?.submitFeedback(AppConfig.getVersionName(), getPhone(), getInputText(), selectedSubjectId)
            }
        }
    }

    override fun showRootLayoutStatus(status: Int) {
        showLayoutStatus(status)
    }

    fun getInputText():String {
        return  if (viewBinding?.etActivityLoginQuestionContent?.text != null) {
            viewBinding?.etActivityLoginQuestionContent?.text.toString()
        }else {
            ""
        }
    }

    fun setCommitButtonState(isCanCommit: Boolean) {
        // The button background must be a GradientDrawable, otherwise this cast throws. Recoloring
        // the drawable changes the fill while keeping the layout's shape.
        val drawable: GradientDrawable = viewBinding?.btnActivityLoginQuestionCommit?.background as GradientDrawable
        if (isCanCommit) {
            viewBinding?.btnActivityLoginQuestionCommit?.isEnabled = true
            drawable.setColor(ContextCompat.getColor(this, R.color.c_FF4C84FF))
            viewBinding?.btnActivityLoginQuestionCommit?.setTextColor(ContextCompat.getColor(this, R.color.c_ffffffff))
        }else {
            viewBinding?.btnActivityLoginQuestionCommit?.isEnabled = false
            drawable.setColor(ContextCompat.getColor(this, R.color.c_FFF3F6FC))
            viewBinding?.btnActivityLoginQuestionCommit?.setTextColor(ContextCompat.getColor(this, R.color.c_ff9fa2b6))
        }
    }

    /**
     * Called by the presenter after a successful submit; finish closes this screen.
     */
    override fun showSubmitSuccess() {
        com.obvadex.renren.android.lib.base.utils.T.show("我们将尽快联系您并协助您解决问题！")
        finish()
    }
}
