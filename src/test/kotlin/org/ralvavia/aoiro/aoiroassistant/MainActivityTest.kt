/*
 * Drives MainActivity under Robolectric against a database emptied before each test. It checks
 * that bottom navigation swaps fragments and that the floating buttons start the capture and
 * export screens. It checks that the dashboard totals and bar chart follow this year's rows,
 * including one inserted after start. It also checks that two starts leave one unique reminder
 * job, whose worker posts a single notification. waitUntil pumps the main looper because fragment
 * swaps and query results arrive there later.
 */
package org.ralvavia.aoiro.aoiroassistant

import android.Manifest
import android.app.NotificationManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestWorkerBuilder
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.util.Calendar
import java.util.concurrent.Executors
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.ralvavia.aoiro.aoiroassistant.data.TransactionType.INCOME
import org.ralvavia.aoiro.aoiroassistant.ui.CaptureActivity
import org.ralvavia.aoiro.aoiroassistant.ui.DashboardFragment
import org.ralvavia.aoiro.aoiroassistant.ui.EvidenceListFragment
import org.ralvavia.aoiro.aoiroassistant.ui.ExportActivity
import org.ralvavia.aoiro.aoiroassistant.ui.MainActivity
import org.ralvavia.aoiro.aoiroassistant.util.MonthlyCloseWorker
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Before
    fun setUp() = emptyDatabase()

    /**
     * setup() takes the activity through create, start and resume, so its views and first fragment
     * exist by the time it is returned.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun startsOnDashboardAndNavigates() {
        val main = start()
        fun shown() = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        assertTrue(shown() is DashboardFragment)
        main.find<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_evidence
        waitUntil { shown() is EvidenceListFragment }
        main.find<BottomNavigationView>(R.id.bottomNav).selectedItemId = R.id.nav_dashboard
        waitUntil { shown() is DashboardFragment }

        main.find<FloatingActionButton>(R.id.fabCapture).performClick()
        // nextStartedActivity removes the intent it returns, so the second check below sees only
        // the export screen's start.
        assertEquals(CaptureActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        main.find<FloatingActionButton>(R.id.fabExport).performClick()
        assertEquals(ExportActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun dashboardSumsThisYearAndFollowsTheDatabase() {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        saveRecord(millis(year, 1, 10), "顧客", INCOME, 100_000, "売上高")
        saveRecord(millis(year, 1, 20), "駅", amount = 30_000)
        saveRecord(millis(year, 3, 5), "店", amount = 12_345)
        // This is the last millisecond of the previous year. The totals below leave out its
        // 999,999, so the year's range must begin exactly at January 1 00:00:00.000.
        saveRecord(millis(year - 1, 12, 31, 23, 59, 59, 999), "前年", INCOME, 999_999, "売上高")
        val main = start()
        fun text(id: Int) = main.find<TextView>(id).text.toString()
        waitUntil { text(R.id.tvIncomeTotal).endsWith("¥100,000") }
        assertTrue(text(R.id.tvExpenseTotal).endsWith("¥42,345"))
        // Expenses are 30,000 + 12,345 = 42,345, and profit is 100,000 − 42,345 = 57,655.
        assertTrue(text(R.id.tvProfit).endsWith("¥57,655"))

        // Two bars a month, income then expense, in proportion to the largest amount.
        val chart = main.find<LinearLayout>(R.id.barChart)
        val full = chart.layoutParams.height
        val heights = (0 until chart.childCount).map { chart.getChildAt(it).layoutParams.height }
        // There are 24 bars, with index 2·(month−1) for income and +1 for expense. January income
        // of 100,000 is the largest and gets full height, January expense gets 30/100 of it, and
        // March expense (index 5) gets 12,345/100,000. Integer division rounds down, so the match
        // needs the chart to round the same way. Every other bar is zero.
        val expected = IntArray(24).apply { this[0] = full; this[1] = full * 30 / 100; this[5] = full * 12_345 / 100_000 }
        assertEquals(expected.toList(), heights)

        // This row is inserted while the screen is up, with no restart, so the totals must follow
        // the database: income becomes 120,000 and profit 120,000 − 42,345 = 77,655.
        saveRecord(millis(year, 2, 1), "顧客", INCOME, 20_000, "売上高")
        waitUntil { text(R.id.tvIncomeTotal).endsWith("¥120,000") }
        assertTrue(text(R.id.tvProfit).endsWith("¥77,655"))
    }

    @Test
    fun reminderIsScheduledOnceAndItsWorkerPostsTheNotification() {
        shadowOf(app()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        start()
        // A second start must not enqueue again; the unique work name below still lists exactly
        // one job.
        start()
        val work = WorkManager.getInstance(app()).getWorkInfosForUniqueWork("monthly_close_reminder_work").get()
        assertEquals(1, work.size)
        assertTrue(work[0].state == WorkInfo.State.ENQUEUED || work[0].state == WorkInfo.State.RUNNING)

        val manager = app().getSystemService(NotificationManager::class.java)
        // doWork runs the worker synchronously on the test thread, outside any schedule, so its
        // notification is posted before the next line reads it.
        TestWorkerBuilder.from(app(), MonthlyCloseWorker::class.java, Executors.newSingleThreadExecutor()).build().doWork()
        val posted = shadowOf(manager).allNotifications.single()
        assertEquals("monthly_close_reminder", posted.channelId)
        assertTrue(manager.getNotificationChannel(posted.channelId) != null)
        assertEquals("月次の証憑確認をしましょう", shadowOf(posted).contentTitle)
        assertEquals("未確認の証憑や、経費・収入の入力漏れがないか確認してください。", shadowOf(posted).contentText)
    }
}
