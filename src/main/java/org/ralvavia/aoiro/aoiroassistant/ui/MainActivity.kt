package org.ralvavia.aoiro.aoiroassistant.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import org.ralvavia.aoiro.aoiroassistant.R
import org.ralvavia.aoiro.aoiroassistant.databinding.ActivityMainBinding
import org.ralvavia.aoiro.aoiroassistant.util.MonthlyCloseReminderScheduler

/** 起動画面：ダッシュボードと証憑一覧を下部ナビゲーションで切り替え、撮影と書き出しを開く。 */
class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.bottomNav.setOnItemSelectedListener { item ->
            when (item.itemId) {
                R.id.nav_dashboard -> show(DashboardFragment())
                R.id.nav_evidence -> show(EvidenceListFragment())
                else -> return@setOnItemSelectedListener false
            }
            true
        }
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) show(DashboardFragment())

        binding.fabCapture.setOnClickListener { startActivity(Intent(this, CaptureActivity::class.java)) }
        binding.fabExport.setOnClickListener { startActivity(Intent(this, ExportActivity::class.java)) }

        MonthlyCloseReminderScheduler.scheduleMonthly(this)
        // From Android 13 the reminder shows only with this permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 0)
        }
    }

    private fun show(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()
    }
}
