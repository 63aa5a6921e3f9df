package com.meltavex.mobile.android.videolive.views

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.meltavex.mobile.android.R
import com.meltavex.mobile.android.databinding.IncludeVideoLiveRoomPkLayoutBinding
import com.meltavex.mobile.android.voicelive.beans.CurrentLinePkDataBean
import com.meltavex.mobile.android.voicelive.beans.MyInfoListBean
import com.meltavex.mobile.android.voicelive.beans.VoiceLiveRoomDiyEvenMsgBean
import com.obvadex.renren.android.lib.base.utils.GlideBuild

/**
 * 连线 PK 区: PK/惩罚倒计时、对方主播(点名字回调 4 跳到对方房间)、关注对方(回调 1/2)、
 * 双方分数条、助力榜、胜负结果(结果关闭回调 5)
 */
class VideoLivePkLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    interface OnVieoLivePkListener {
        fun onPkButtonClick(buttonType: Int, data: Any?) {}
        fun onButtonClick(buttonType: Int, data: Any?) {}
        fun onPkItemClick(buttonType: Int, data: Any?) {}
    }

    var mIncludeVideoLiveRoomPkLayoutBinding: IncludeVideoLiveRoomPkLayoutBinding? = null

    /** 当前连线 PK 的数据 */
    var currentLinePkDataBean: CurrentLinePkDataBean? = null

    /** PK/惩罚开始的时间(毫秒), 0 为没在进行 */
    var startPkTime = 0L
    var startPunishTime = 0L

    private var itemListener: OnVieoLivePkListener? = null
    private var resultListener: OnVieoLivePkListener? = null
    private var countDownTimer: CountDownTimer? = null
    private var pkRunning = false
    private var myValue = 0L
    private var theyValue = 0L

    init {
        mIncludeVideoLiveRoomPkLayoutBinding =
            IncludeVideoLiveRoomPkLayoutBinding.inflate(LayoutInflater.from(context), this, true)
        val binding = mIncludeVideoLiveRoomPkLayoutBinding!!
        binding.tvLinePlayerName.setOnClickListener {
            currentLinePkDataBean?.let { itemListener?.onPkItemClick(4, it) }
        }
        binding.tvLinePlayerFollow.setOnClickListener {
            val bean = currentLinePkDataBean ?: return@setOnClickListener
            val playerId = bean.linePlayerId ?: return@setOnClickListener
            // 未关注时关注(1), 已关注时取关(2)
            val followed = bean.userRelation == 1 || bean.userRelation == 3
            itemListener?.onPkItemClick(if (followed) 2 else 1, playerId)
        }
        binding.pkImageView.setOnClickListener {
            binding.pkImageView.visibility = View.GONE
            resultListener?.onButtonClick(5, null)
            resultListener?.onPkButtonClick(5, null)
        }
    }

    fun setOnVieoLivePkItemClick(listener: OnVieoLivePkListener?) {
        this.itemListener = listener
    }

    /** 连线 PK 的数据 */
    fun setLinePkData(dto: CurrentLinePkDataBean) {
        currentLinePkDataBean = dto
        pkRunning = dto.pkStatus == 1
    }

    fun setLinePlayerName(linePlayerName: String) {
        mIncludeVideoLiveRoomPkLayoutBinding?.tvLinePlayerName?.text = linePlayerName
    }

    fun showPunishmentTime(punishmentTime: Long?, type: Int) {
        startPunishmentCountdown(punishmentTime ?: 0L, type)
    }

    /** PK 区显示与否 */
    fun showPkState(show: Boolean) {
        mIncludeVideoLiveRoomPkLayoutBinding?.pkContainer?.visibility = if (show) View.VISIBLE else View.GONE
        visibility = if (show) View.VISIBLE else View.GONE
    }

    fun initPkLayout() {
        showPkState(true)
        mIncludeVideoLiveRoomPkLayoutBinding?.pkImageView?.visibility = View.GONE
        mIncludeVideoLiveRoomPkLayoutBinding?.pbPkLoading?.visibility = View.GONE
    }

    /** 关注对方主播后的关系 */
    fun updateUserRelation(relation: Int) {
        currentLinePkDataBean?.userRelation = relation
        val followed = relation == 1 || relation == 3
        mIncludeVideoLiveRoomPkLayoutBinding?.tvLinePlayerFollow?.visibility = if (followed) View.GONE else View.VISIBLE
        mIncludeVideoLiveRoomPkLayoutBinding?.tvLinePlayerFollow?.text = "关注"
    }

    /** 双方分数 */
    fun updatePkValue(myPkValue: Long, theyPkValue: Long, anim: Boolean) {
        myValue = myPkValue
        theyValue = theyPkValue
        val bar = mIncludeVideoLiveRoomPkLayoutBinding?.layoutPkProgressbar ?: return
        bar.tvMyPkValue.text = myPkValue.toString()
        bar.tvTheyPkValue.text = theyPkValue.toString()
        val total = myPkValue + theyPkValue
        bar.progressbarView.max = 100
        bar.progressbarView.progress = if (total <= 0) 50 else (myPkValue * 100 / total).toInt()
    }

    fun updatePkScore(myPkValue: Long, theyPkValue: Int, anim: Boolean) {
        updatePkValue(myPkValue, theyPkValue.toLong(), anim)
    }

    fun updatePkProgress(myPkValue: Int, theyPkValue: Int, anim: Boolean) {
        updatePkValue(myPkValue.toLong(), theyPkValue.toLong(), anim)
    }

    fun resetPkProgress() {
        updatePkValue(0, 0, false)
    }

    /** 双方助力榜(各取前三) */
    fun updatePkUserList(myList: MutableList<MyInfoListBean>, theyList: MutableList<MyInfoListBean>) {
        val jinzhu = mIncludeVideoLiveRoomPkLayoutBinding?.layoutPkJinzhu ?: return
        fillUsers(jinzhu.llMyUserList, myList)
        fillUsers(jinzhu.llTheyUserList, theyList)
    }

    private fun fillUsers(container: LinearLayout, list: List<MyInfoListBean>) {
        container.removeAllViews()
        val size = (24 * resources.displayMetrics.density).toInt()
        for (user in list.take(3)) {
            val avatar = ImageView(context)
            GlideBuild.create().setImageView(avatar).setUrl(user.headUrl).request()
            container.addView(avatar, LinearLayout.LayoutParams(size, size))
        }
    }

    /**
     * 开始 PK 的动画消息: 打开 PK 区, 记下开始时间, 按消息的结束时间倒计时
     */
    fun setIsStartPkAnimation(start: Boolean, bean: VoiceLiveRoomDiyEvenMsgBean, playerId: Long?) {
        pkRunning = start
        if (!start) {
            return
        }
        initPkLayout()
        startPkTime = System.currentTimeMillis()
        val endTime = bean.content.endTime
        if (endTime != null && endTime > startPkTime) {
            startCountDown(endTime - startPkTime, "PK ")
        }
    }

    /**
     * 惩罚倒计时
     * @param punishmentTime 惩罚剩余秒数
     */
    fun startPunishmentCountdown(punishmentTime: Long, type: Int) {
        if (punishmentTime <= 0) {
            return
        }
        pkRunning = false
        startPunishTime = System.currentTimeMillis()
        startCountDown(punishmentTime * 1000, "惩罚 ")
    }

    private fun startCountDown(millis: Long, label: String) {
        countDownTimer?.cancel()
        val timeText = mIncludeVideoLiveRoomPkLayoutBinding?.tvPkTime
        countDownTimer = object : CountDownTimer(millis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = millisUntilFinished / 1000
                timeText?.text = String.format("%s%02d:%02d", label, seconds / 60, seconds % 60)
            }

            override fun onFinish() {
                timeText?.text = ""
            }
        }.start()
    }

    fun stopCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
        mIncludeVideoLiveRoomPkLayoutBinding?.tvPkTime?.text = ""
    }

    fun setPkRunning(running: Boolean) {
        pkRunning = running
    }

    fun isPkRunning(): Boolean = pkRunning

    /** PK 结束: 停止倒计时 */
    fun endPk() {
        pkRunning = false
        stopCountDown()
    }

    fun showPkWin() {
        showResultImage(R.drawable.pk_win)
    }

    fun showPkLoss() {
        showResultImage(R.drawable.pk_lose)
    }

    private fun showResultImage(resId: Int) {
        val image = mIncludeVideoLiveRoomPkLayoutBinding?.pkImageView ?: return
        image.setImageResource(resId)
        image.visibility = View.VISIBLE
    }

    /**
     * 结果: 1 胜, 2 负, 3 平; 点结果图关闭并回调 5
     */
    fun showPkResult(type: Int, listener: OnVieoLivePkListener?) {
        resultListener = listener
        when (type) {
            1 -> showPkWin()
            2 -> showPkLoss()
            else -> showResultImage(R.drawable.pk_draw)
        }
    }

    /** 清掉上一场的分数、榜单、结果图 */
    fun resetPkViews() {
        resetPkProgress()
        mIncludeVideoLiveRoomPkLayoutBinding?.layoutPkJinzhu?.llMyUserList?.removeAllViews()
        mIncludeVideoLiveRoomPkLayoutBinding?.layoutPkJinzhu?.llTheyUserList?.removeAllViews()
        mIncludeVideoLiveRoomPkLayoutBinding?.pkImageView?.setImageDrawable(null)
        mIncludeVideoLiveRoomPkLayoutBinding?.pkImageView?.visibility = View.GONE
    }

    /** 新的连线开始前复位 */
    fun reset() {
        stopCountDown()
        resetPkViews()
        currentLinePkDataBean = null
        startPkTime = 0L
        startPunishTime = 0L
        pkRunning = false
    }

    /** 连线中的等待 */
    fun setLoading(loading: Boolean) {
        mIncludeVideoLiveRoomPkLayoutBinding?.pbPkLoading?.visibility = if (loading) View.VISIBLE else View.GONE
    }

    fun release() {
        stopCountDown()
        itemListener = null
        resultListener = null
    }
}
