/*
 * Binds three TaskRuleEntity rows through IntegralDetailAdapter in a RecyclerViewWithHeaderFooter
 * laid out at 480x800, then checks the bound views. The checks cover name and time text, the
 * credit text with its single coloured span, and the row backgrounds.
 */
package com.drabetro.cloud.cjy.task.adapter

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import com.cmstopcloud.librarys.views.refresh.RecyclerViewWithHeaderFooter
import com.drabetro.cloud.cjy.task.entity.TaskRuleEntity
import com.wondertek.cj_yun.R
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IntegralDetailAdapterTest {

    @Test
    fun rowsShowTaskTimeAndColouredOperation() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerViewWithHeaderFooter(activity)
        list.layoutManager = LinearLayoutManager(activity)
        val adapter = IntegralDetailAdapter(activity)
        // The third entry has a null operation, which the asserts below expect to show as empty
        // text.
        adapter.addData(listOf(
            TaskRuleEntity("Daily sign-in", "2026-12-01 08:00", "+5"),
            TaskRuleEntity("Share a post", "2026-12-02 09:30", "+10"),
            TaskRuleEntity("Expired", "2026-12-03 00:00", null)))
        list.adapter = adapter
        activity.setContentView(list)
        // Measuring and laying out by hand creates view holders for the three rows.
        // findViewHolderForAdapterPosition returns null for a row that was not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 800)

        val rows = (0..2).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        // Every row fills the full list width.
        assertEquals(listOf(480, 480, 480), rows.map { it.width })
        fun text(row: Int, id: Int) = rows[row].findViewById<TextView>(id).text
        assertEquals("Daily sign-in", text(0, R.id.nameTV).toString())
        assertEquals("2026-12-02 09:30", text(1, R.id.timeTV).toString())
        // These are the expected operation strings per row, with "" for the null one.
        val coloured = listOf("+5", "+10", "").mapIndexed { row, operation ->
            val credits = text(row, R.id.integralNumTV) as Spanned
            // The credit text is the operation, two spaces, then "credits".
            assertEquals("$operation  credits", credits.toString())
            val span = credits.getSpans(0, credits.length, ForegroundColorSpan::class.java).single()
            assertEquals(0xFFFA8937.toInt(), span.foregroundColor)
            credits.getSpanStart(span) to credits.getSpanEnd(span)
        }
        // The span covers only the operation: "+5" gives [0,2), "+10" gives [0,3), and the empty
        // one gives [0,0).
        assertEquals(listOf(0 to 2, 0 to 3, 0 to 0), coloured)

        val first = rows[0].background as GradientDrawable
        // cornerRadii holds x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the first row's top corners are rounded, with radius 8.
        assertArrayEquals(floatArrayOf(8f, 8f, 8f, 8f, 0f, 0f, 0f, 0f), first.cornerRadii, 0f)
        assertEquals(Color.WHITE, first.color!!.defaultColor)
        // The second row has a plain white ColorDrawable, not the rounded one.
        assertEquals(Color.WHITE, (rows[1].background as ColorDrawable).color)
    }
}
