package org.ralvavia.aoiro.aoiroassistant.util

/**
 * Must match the channel id the scheduler registers and the worker uses.
 */
private const val CHANNEL_ID = "monthly_close_reminder"
private const val WORK_NAME = "monthly_close_reminder_work"
