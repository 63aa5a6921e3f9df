/*
 * Abstract base activity that places a subclass's content inside a ViewAnimator within a shared
 * base layout, optionally adding loading, empty and error layers that showLayoutStatus switches
 * between. onCreate sets the order: the activity is pushed onto ActivityStackUtils.activityStack,
 * EventBus is registered when isOpenEventBus is true, and then initLayout, bindPresenter,
 * initData, initToolbarData and initListener run. onDestroy removes the stack entry, unregisters
 * from EventBus, and calls unBindPresenter last. The fragment and navigation helpers are thin
 * wrappers over supportFragmentManager and startActivity.
 */
package com.obvadex.base.activitys

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewStub
import android.widget.ViewAnimator

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.meltavex.mobile.android.R
import com.obvadex.base.presenters.ICommonView
import com.obvadex.base.utils.ActivityStackUtils
import com.obvadex.base.utils.StatusBarUtil

import org.greenrobot.eventbus.EventBus

@Keep
abstract class ObvaDexBaseActivity : AppCompatActivity(), ICommonView {

    /**
     * 多层布局动画显示
     */
    private var mViewAnimator: ViewAnimator? = null

    override fun addFragment(containerViewId: Int, fragment: Fragment?, tag: String?) {
        // Commits immediately. A null fragment throws NullPointerException from the !! operator.
        supportFragmentManager.beginTransaction().add(containerViewId, fragment!!, tag).commit()
    }

    override fun bindPresenter() {

    }

    override fun hideFragment(fragment: Fragment?) {
        supportFragmentManager.beginTransaction().hide(fragment!!).commit()
    }

    @SuppressLint("InflateParams")
    open fun initLayout() {
        val layoutInflater =
            getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val inflate = layoutInflater.inflate(R.layout.obvadex_base_activity, null)
        mViewAnimator = inflate.findViewById(R.id.activity_base)
        // Children are added in the order loading, content, empty, error, which gives indices 0 to
        // 3 when multi-layer is on. With it off, which is the default here, content is the only
        // child, at index 0.
        if (isUseMultiLayerLayout) {
            layoutInflater.inflate(getLoadingLayout(), mViewAnimator, true)
        }
        if (isUseViewBinding) {
            // With view binding, the subclass must return a non-null view from getContentView, or
            // a plain Exception is thrown.
            getContentView()?.let {
                mViewAnimator!!.addView(it)
            } ?: throw Exception("布局不能为空")

        } else {
            layoutInflater.inflate(getContentLayout(), mViewAnimator, true)
        }

        if (isUseMultiLayerLayout) {
            layoutInflater.inflate(getEmptyLayout(), mViewAnimator, true)
        }
        if (isUseMultiLayerLayout) {
            layoutInflater.inflate(getErrorLayout(), mViewAnimator, true)
        }
        setContentView(inflate)
        // This only sets which layout the stub will inflate. The stub itself is not inflated here.
        findViewById<ViewStub>(R.id.vs_common_actionbar)?.let {
            it.layoutResource = getActionBarLayout()
        }
    }

    override fun replaceFragment(containerViewId: Int, fragment: Fragment?) {
        supportFragmentManager.beginTransaction().replace(containerViewId, fragment!!).commit()
    }

    override fun showFragment(fragment: Fragment?) {
        supportFragmentManager.beginTransaction().show(fragment!!).commit()
    }

    /**
     * showState is a child index of mViewAnimator. For example, with multi-layer on, 1 shows the
     * content and 3 shows the error layer. A call made before initLayout, or one that asks for the
     * layer already shown, does nothing.
     */
    override fun showLayoutStatus(showState: Int) {
        if (mViewAnimator == null) {
            return
        }
        if (mViewAnimator?.displayedChild == showState) {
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
        StatusBarUtil.setStatusBarTransparent(this, false)
    }

    override fun initListener() {

    }

    override fun intent2Activity(clazz: Class<*>?) {
        val intent = Intent(this, clazz)
        startActivity(intent)
    }

    override fun intent2Activity(clazz: Class<*>?, bundle: Bundle?) {
        val intent = Intent(this, clazz)
        // A null bundle is skipped, so the target activity simply gets no extras.
        bundle?.let {
            intent.putExtras(it)
        }
        startActivity(intent)
    }

    override fun intent2Activity(clazz: Class<*>?, requestCode: Int) {
        val intent = Intent(this, clazz)
        startActivityForResult(intent, requestCode)
    }

    override fun intent2Activity(clazz: Class<*>?, bundle: Bundle?, requestCode: Int) {
        val intent = Intent(this, clazz)
        bundle?.let {
            intent.putExtras(it)
        }
        startActivityForResult(intent, requestCode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStackUtils.activityStack.push(this)
        if (isOpenEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // initLayout runs before bindPresenter and initData, so views and mViewAnimator already
        // exist when those subclass hooks use them.
        initLayout()
        bindPresenter()
        // Receives the launching intent's extras, which can be null.
        initData(intent.extras)
        initToolbarData()
        initListener()
    }

    override fun onDestroy() {
        ActivityStackUtils.activityStack.remove(this)
        // Unregisters whenever the activity is registered, regardless of isOpenEventBus.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        super.onDestroy()
        // unBindPresenter runs after super.onDestroy, so it is the final teardown step.
        unBindPresenter()
    }

    override fun unBindPresenter() {

    }

    /**
     * 多层布局是否开启
     */
    override val isUseMultiLayerLayout: Boolean
        get() = false

    /**
     * 事件总线是否开启
     */
    override val isOpenEventBus: Boolean
        get() = false
}
