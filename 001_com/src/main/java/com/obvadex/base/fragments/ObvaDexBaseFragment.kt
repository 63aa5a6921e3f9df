/*
 * Abstract base fragment that builds its view the same way as the activity base: a shared base
 * layout whose ViewAnimator holds loading, content, empty and error layers, switched by
 * showLayoutStatus. onCreateView builds and returns that view. onActivityCreated then runs
 * bindPresenter, initData with the fragment arguments, initToolbarData and initListener. EventBus
 * registration happens in onResume and is undone in onDestroyView, together with unBindPresenter
 * and clearing the view reference. Fragment transactions go through the host activity's
 * supportFragmentManager.
 */
package com.obvadex.base.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ViewAnimator

import androidx.annotation.Keep
import androidx.fragment.app.Fragment

import com.meltavex.mobile.android.R
import com.obvadex.base.presenters.ICommonView

import org.greenrobot.eventbus.EventBus

@Keep
abstract class ObvaDexBaseFragment : Fragment(), ICommonView {

    private var mViewAnimator: ViewAnimator? = null
    /**
     * Root of the inflated view. It is set in onCreateView and cleared in onDestroyView, so it is
     * null whenever the fragment has no view.
     */
    var mContextView: View? = null

    private fun initLayout(inflater: LayoutInflater, container: ViewGroup?) {
        // Inflated against container to get layout params, but not attached. The fragment
        // framework attaches the returned view.
        mContextView = inflater.inflate(R.layout.obvadex_base_activity, container, false)
        // Throws if the base layout has no activity_base ViewAnimator.
        mViewAnimator = mContextView?.findViewById<ViewAnimator>(R.id.activity_base)!!
        // Multi-layer is on by default here, so the children are loading 0, content 1, empty 2 and
        // error 3.
        if (isUseMultiLayerLayout) {
            inflater.inflate(getLoadingLayout(), mViewAnimator, true)
        }
        if (isUseViewBinding) {
            getContentView()?.let {
                mViewAnimator!!.addView(it)
            } ?: throw Exception("布局不能为空")

        } else {
            inflater.inflate(getContentLayout(), mViewAnimator, true)
        }

        if (isUseMultiLayerLayout) {
            inflater.inflate(getEmptyLayout(), mViewAnimator, true)
        }
        if (isUseMultiLayerLayout) {
            inflater.inflate(getErrorLayout(), mViewAnimator, true)
        }
        mContextView?.findViewById<ViewStub>(R.id.vs_common_actionbar)?.let {
            it.layoutResource = getActionBarLayout()
        }
    }

    override fun addFragment(containerViewId: Int, fragment: Fragment?, tag: String?) {
        // Uses the activity's manager rather than childFragmentManager, so containerViewId is
        // looked up among the activity's views.
        requireActivity().supportFragmentManager.beginTransaction()
            .add(containerViewId, fragment!!, tag)
            .commit()
    }

    override fun bindPresenter() {

    }

    override fun hideFragment(fragment: Fragment?) {
        requireActivity().supportFragmentManager.beginTransaction()
            .hide(fragment!!)
            .commit()
    }

    override fun replaceFragment(containerViewId: Int, fragment: Fragment?) {
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(containerViewId, fragment!!)
            .commit()
    }

    override fun showFragment(fragment: Fragment?) {
        requireActivity().supportFragmentManager.beginTransaction()
            .show(fragment!!)
            .commit()
    }

    override fun showLayoutStatus(showState: Int) {
        // Returns when multi-layer is off, because only the content child exists then. When it is
        // on, mViewAnimator must already be built, so a call before onCreateView throws.
        if (!isUseMultiLayerLayout) {
            return
        }
        if (mViewAnimator!!.displayedChild == showState) {
            return
        }
        mViewAnimator?.displayedChild = showState
    }

    open fun getActionBarLayout(): Int {
        return R.layout.obvadex_base_actionbar
    }

    override fun getEmptyLayout(): Int {
        return R.layout.obvadex_base_no_data_layout
    }

    override fun getErrorLayout(): Int {
        return R.layout.obvadex_base_error_layout
    }

    override fun getLoadingLayout(): Int {
        return R.layout.obvadex_base_loading_layout
    }

    override fun initToolbarData() {

    }

    override fun initListener() {

    }

    override fun intent2Activity(clazz: Class<*>?) {
        val intent = Intent(context, clazz)
        requireContext().startActivity(intent)
    }

    override fun intent2Activity(clazz: Class<*>?, bundle: Bundle?) {
        val intent = Intent(context, clazz)
        // Unlike the activity version, a null bundle throws NullPointerException here.
        intent.putExtras(bundle!!)
        requireContext().startActivity(intent)
    }

    override fun intent2Activity(clazz: Class<*>?, requestCode: Int) {
        val intent = Intent(context, clazz)
        // Started through the fragment, so the result is delivered to this fragment's
        // onActivityResult.
        startActivityForResult(intent, requestCode)
    }

    override fun intent2Activity(clazz: Class<*>?, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(context, clazz)
        intent.putExtras(bundle!!)
        startActivityForResult(intent, requestCode)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onCreateView, so views exist by the time initData receives the arguments.
        bindPresenter()
        initData(arguments)
        initToolbarData()
        initListener()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        initLayout(inflater, container)
        return mContextView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters only when isOpenEventBus is true. Because registration happens in onResume,
        // a view recreated from the back stack registers again once it resumes.
        if (isOpenEventBus && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        unBindPresenter()
        mContextView = null
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so repeated resumes register only once.
        if (isOpenEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun unBindPresenter() {

    }

    /**
     * 多层布局是否开启
     */
    override val isUseMultiLayerLayout: Boolean
        get() = true

    /**
     * 事件总线是否开启
     */
    override val isOpenEventBus: Boolean
        get() = false
}
