package com.meltavex.mobile.android.profile.adapters

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import com.meltavex.mobile.android.profile.model.PersonalTaskInfoBean

/**
 * 任务列表: 分组标题行与任务行。任务行显示名称、说明、进度与奖励, 可领取(状态 1)时右边的按钮交给 onClaim。
 */
class PersonalTaskListAdapter(private val context: Context) : BaseAdapter() {

    /** A row is a section title (String) or a task. */
    private val rows = ArrayList<Any>()
    private val sections = LinkedHashMap<String, List<PersonalTaskInfoBean>>()

    var onClaim: ((PersonalTaskInfoBean) -> Unit)? = null

    /** Replaces the tasks of one section; sections keep the order they were first set in. */
    fun setSection(title: String, tasks: List<PersonalTaskInfoBean>?) {
        sections[title] = tasks ?: emptyList()
        rows.clear()
        for ((sectionTitle, sectionTasks) in sections) {
            if (sectionTasks.isNotEmpty()) {
                rows.add(sectionTitle)
                rows.addAll(sectionTasks)
            }
        }
        notifyDataSetChanged()
    }

    override fun getCount(): Int = rows.size

    override fun getItem(position: Int): Any = rows[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getViewTypeCount(): Int = 2

    override fun getItemViewType(position: Int): Int = if (rows[position] is String) 0 else 1

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val density = context.resources.displayMetrics.density
        val padding = (15 * density).toInt()
        val row = rows[position]
        if (row is String) {
            val title = (convertView as? TextView) ?: TextView(context)
            title.setPadding(padding, padding, padding, padding / 2)
            title.text = row
            return title
        }
        val task = row as PersonalTaskInfoBean
        val layout = (convertView as? LinearLayout) ?: LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            setPadding(padding, padding / 2, padding, padding / 2)
            addView(TextView(context), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            addView(TextView(context).apply { setPadding(padding, padding / 2, padding, padding / 2) })
        }
        val info = layout.getChildAt(0) as TextView
        val button = layout.getChildAt(1) as TextView
        info.text = listOfNotNull(task.title, task.description, "${task.progress}/${task.target}", task.reward?.let { "奖励: $it" })
            .joinToString("\n")
        when (task.status) {
            1 -> {
                button.text = "领取"
                button.isEnabled = true
                button.setOnClickListener { onClaim?.invoke(task) }
            }
            2 -> {
                button.text = "已领取"
                button.isEnabled = false
                button.setOnClickListener(null)
            }
            else -> {
                button.text = "进行中"
                button.isEnabled = false
                button.setOnClickListener(null)
            }
        }
        return layout
    }
}
