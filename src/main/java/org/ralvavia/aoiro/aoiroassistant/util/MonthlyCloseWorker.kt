/*
 * Posts one auto-cancelling reminder notification on CHANNEL_ID each time WorkManager runs it, and
 * always reports success, so a run is not retried.
 */
package org.ralvavia.aoiro.aoiroassistant.util

import android.app.NotificationManager
import android.content.Context

import androidx.core.app.NotificationCompat
import androidx.work.Worker
import androidx.work.WorkerParameters

class MonthlyCloseWorker(
    context: Context,
    params: WorkerParameters
) : Worker(context, params) {

    override fun doWork(): Result {
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle("月次の証憑確認をしましょう")
            .setContentText("未確認の証憑や、経費・収入の入力漏れがないか確認してください。")
            .setAutoCancel(true)
            .build()

        val manager = applicationContext.getSystemService(NotificationManager::class.java)
        // The fixed id 1001 makes each run replace the earlier reminder rather than add another.
        manager.notify(1001, notification)

        return Result.success()
    }
}
