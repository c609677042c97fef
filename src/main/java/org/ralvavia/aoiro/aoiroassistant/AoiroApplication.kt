package org.ralvavia.aoiro.aoiroassistant

import android.app.Application
import androidx.work.Configuration

/**
 * WorkManager initializes on first use from this configuration, since no androidx.startup
 * initializer from its library manifest is merged into the app's.
 */
class AoiroApplication : Application(), Configuration.Provider {
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()
}
