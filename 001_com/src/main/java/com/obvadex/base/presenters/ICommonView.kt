package com.obvadex.base.presenters

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * 基类接口,用于跳转多层级操作, 剥夺Activity的Intent相关动作管理权
 * 避免Activity出现
 **/
interface ICommonView {
    /**
     * 绑定P层操作
     */
    fun bindPresenter()


    /**
     * Counterpart of bindPresenter, releasing the presenter bound there.
     */
    fun unBindPresenter()

    /**
     * 是否开启多层显示
     */
    val isUseMultiLayerLayout: Boolean


    val isUseViewBinding: Boolean

    /**
     * 用于初始化Views的监听
     */
    fun initListener()

    /**
     * 进入页面的传递的Bundle数据，在打开页面的时候使用,不做使用要求
     */
    fun initData(extras: Bundle?)

    /**
     * 获取ContentView
     */
    fun getContentView(): View?

    /**
     * 加载布局
     */
    fun getLoadingLayout(): Int

    /**
     * 错误布局
     */
    fun getErrorLayout(): Int

    /**
     * 空布局
     */
    fun getEmptyLayout(): Int

    /**
     * 内容区域布局
     */
    fun getContentLayout(): Int

    /**
     * 判断当前是否使用eventbus事件
     */
    val isOpenEventBus: Boolean


    /**
     * 用于获取Toolbar的数据，带有Toolbar的页面使用
     */
    fun initToolbarData()

    /**
     * @param clazz 不带参数的跳转
     */
    fun intent2Activity(clazz: Class<*>?)


    /**
     * @param clazz       不带参数的跳转
     * @param requestCode
     */
    fun intent2Activity(clazz: Class<*>?, requestCode: Int)


    /**
     * Combines extras with a request code; the other intent2Activity overloads cover the cases
     * without one or both.
     */
    fun intent2Activity(
        clazz: Class<*>?,
        bundle: Bundle?,
        requestCode: Int
    )

    /**
     * @param clazz  跳转的activity 类
     * @param bundle 带参数的跳转
     */
    fun intent2Activity(clazz: Class<*>?, bundle: Bundle?)

    /**
     * 切换布局显示状态
     *
     * @param showState
     */
    fun showLayoutStatus(showState: Int)

    /**
     * 用于添加显示Fragment
     *
     * @param containerViewId
     * @param fragment
     */
    fun addFragment(containerViewId: Int, fragment: Fragment?, tag: String?)


    /**
     * 隐藏Fragment
     *
     * @param fragment
     */
    fun hideFragment(fragment: Fragment?)

    /**
     * 显示Fragment
     *
     * @param fragment
     */
    fun showFragment(fragment: Fragment?)


    /**
     * Unlike add, hide and show, this swaps whatever is in containerViewId for the given fragment.
     */
    fun replaceFragment(containerViewId: Int, fragment: Fragment?)

}
