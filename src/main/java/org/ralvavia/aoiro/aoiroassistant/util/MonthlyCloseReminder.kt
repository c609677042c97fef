package org.ralvavia.aoiro.aoiroassistant.util

/**
 * The channel id the scheduler registers and the worker posts to.
 */
internal const val CHANNEL_ID = "monthly_close_reminder"
internal const val WORK_NAME = "monthly_close_reminder_work"
