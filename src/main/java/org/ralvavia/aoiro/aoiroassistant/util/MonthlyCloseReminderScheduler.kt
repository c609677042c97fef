/*
 * Registers the reminder notification channel and enqueues a unique periodic WorkManager job that
 * runs MonthlyCloseWorker roughly every 30 days. The channel is created before the job is
 * enqueued, so it already exists when the worker posts to CHANNEL_ID.
 */
package org.ralvavia.aoiro.aoiroassistant.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import java.util.concurrent.TimeUnit

object MonthlyCloseReminderScheduler {

    fun scheduleMonthly(context: Context) {
        createChannel(context)

        val request = PeriodicWorkRequestBuilder<MonthlyCloseWorker>(30, TimeUnit.DAYS)
            .build()

        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork(
                WORK_NAME,
                ExistingPeriodicWorkPolicy.KEEP,
                request
            )
    }

    private fun createChannel(context: Context) {
        val manager = context.getSystemService(NotificationManager::class.java)
        val channel = NotificationChannel(
            CHANNEL_ID,
            "月次締めリマインド",
            NotificationManager.IMPORTANCE_DEFAULT
        )
        manager.createNotificationChannel(channel)
    }
}
