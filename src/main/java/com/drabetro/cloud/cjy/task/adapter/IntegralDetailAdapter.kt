/*
 * Shows a list of TaskRuleEntity rows, each with a task name, a time and a points amount, using
 * the mList and mContext fields that BaseRecyclerAdapter provides. createHolder inflates the item
 * layout into an ItemViewHolder. bindItem fills the holder through bindData and then sets its
 * background, so that the first row gets rounded top corners and every later row stays plain
 * white.
 */
package com.drabetro.cloud.cjy.task.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.drabetro.cloud.base.ShapeUtils
import com.drabetro.cloud.cjy.task.entity.TaskRuleEntity
import com.cmstopcloud.librarys.views.refresh.BaseRecyclerAdapter
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.wondertek.cj_yun.R

class IntegralDetailAdapter(context: Context) :
    BaseRecyclerAdapter<TaskRuleEntity>(context) {
    override fun createHolder(
        parent: ViewGroup?,
        viewType: Int
    ): RecyclerViewWithHeaderFooter.BaseViewHolder {
        return ItemViewHolder(
            LayoutInflater.from(mContext).inflate(R.layout.task_center_integral_detail_item_view,
                parent, false)
        )
    }

    override fun bindItem(holder: RecyclerViewWithHeaderFooter.BaseViewHolder?, position: Int) {
        if (holder is ItemViewHolder) {
            val data = mList[position]
            holder.bindData(data)
            // Only position 0 gets the rounded drawable, with the first four radii at 8dp and the
            // last four at 0. The else branch resets other rows to plain white, because a recycled
            // holder may still carry the rounded drawable it was given at position 0.
            if (position == 0) {
                val dp8 = mContext.getResources().getDimension(R.dimen.DIMEN_8DP)
                val bg: Drawable = ShapeUtils.createRectangleGradientDrawable(
                    floatArrayOf(dp8, dp8, dp8, dp8, 0f, 0f, 0f, 0f),
                    Color.WHITE
                )
                holder.itemView.setBackground(bg)
            } else holder.itemView.setBackgroundColor(Color.WHITE)
        }
    }

    class ItemViewHolder(view: View) : RecyclerViewWithHeaderFooter.BaseViewHolder(view) {
        private val nameTV: TextView = view.findViewById(R.id.nameTV)
        private val timeTV: TextView = view.findViewById(R.id.timeTV)
        private val integralNumTV: TextView = view.findViewById(R.id.integralNumTV)

        fun bindData(item: TaskRuleEntity) {
            nameTV.text = item.task_name
            timeTV.text = item.time_format
            val context = itemView.context
            // A null operation becomes empty, so the span covers zero characters and only the
            // credits label shows. For example, "+5" yields "+5", two spaces and then the credits
            // string, and only "+5" is drawn in the orange colour.
            val operation = item.operation ?: ""
            val sp = SpannableString(operation + "  " +
                    context.getString(R.string.credits))
            sp.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        context,
                        R.color.color_FA8937
                    )
                ), 0,
                operation.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            integralNumTV.text = sp
        }
    }
}
