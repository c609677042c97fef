/*
 * Shows the transactions for one calendar month in a list, with buttons that move the month back
 * or forward. Each month change rebuilds the label and starts a new database query, cancelling the
 * previous one. Tapping a row opens the editing screen with the transaction id. A long press asks
 * for confirmation and then deletes the record and its evidence file.
 */
package org.ralvavia.aoiro.aoiroassistant.ui

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.ralvavia.aoiro.aoiroassistant.data.AppDatabase
import org.ralvavia.aoiro.aoiroassistant.data.Transaction
import org.ralvavia.aoiro.aoiroassistant.databinding.FragmentEvidenceListBinding

class EvidenceListFragment : Fragment() {

    private var _binding: FragmentEvidenceListBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; any other access throws from
     * checkNotNull.
     */
    private val binding get() = checkNotNull(_binding)

    private var selectedYear = 0
    /**
     * One-based month (1 to 12), while Calendar months are zero-based, hence the -1 and +1
     * conversions below.
     */
    private var selectedMonth = 0
    /**
     * The running query collection, kept so that it can be cancelled when the month changes or the
     * view is destroyed.
     */
    private var loadJob: Job? = null
    private val monthLabelFmt = SimpleDateFormat("yyyy年MM月", Locale.JAPAN)

    private val adapter = TransactionAdapter(
        onItemClick = { transaction ->
            val intent = Intent(requireContext(), EditTransactionActivity::class.java)
            intent.putExtra(EditTransactionActivity.EXTRA_TRANSACTION_ID, transaction.id)
            startActivity(intent)
        },
        onItemLongClick = { transaction -> confirmDelete(transaction) }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentEvidenceListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        val now = Calendar.getInstance()
        selectedYear  = now.get(Calendar.YEAR)
        // Calendar.MONTH for March is 2, so it is stored as 3.
        selectedMonth = now.get(Calendar.MONTH) + 1

        binding.btnPrevMonth.setOnClickListener { shiftMonth(-1) }
        binding.btnNextMonth.setOnClickListener { shiftMonth(+1) }

        updateMonthLabel()
        loadSelectedMonth()
    }

    private fun shiftMonth(delta: Int) {
        // The day is pinned to 1, so adding months never overflows into a later month; with month
        // 1 and delta -1, the result is month 12 of the previous year.
        val cal = Calendar.getInstance().apply { set(selectedYear, selectedMonth - 1, 1) }
        cal.add(Calendar.MONTH, delta)
        selectedYear  = cal.get(Calendar.YEAR)
        selectedMonth = cal.get(Calendar.MONTH) + 1
        updateMonthLabel()
        loadSelectedMonth()
    }

    private fun updateMonthLabel() {
        val cal = Calendar.getInstance().apply { set(selectedYear, selectedMonth - 1, 1) }
        binding.tvMonthLabel.text = monthLabelFmt.format(cal.time)
    }

    private fun loadSelectedMonth() {
        // Without this cancel, an older month's flow could keep emitting and overwrite the list
        // for the newly selected month.
        loadJob?.cancel()

        val dao = AppDatabase.getInstance(requireContext()).transactionDao()

        // Inclusive range from the first to the last millisecond of the selected month
        val cal = Calendar.getInstance().apply {
            set(selectedYear, selectedMonth - 1, 1, 0, 0, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val monthStart = cal.timeInMillis

        cal.add(Calendar.MONTH, 1)
        // For month 2, adding a month gives 00:00:00.000 on day 1 of month 3, and subtracting 1 ms
        // gives 23:59:59.999 on the last day of month 2, whether that month has 28 or 29 days.
        cal.add(Calendar.MILLISECOND, -1)
        val monthEnd = cal.timeInMillis

        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            // The flow keeps emitting whenever matching rows change, so a delete from
            // confirmDelete refreshes the list without another call.
            dao.getForMonth(monthStart, monthEnd).collect { transactions ->
                adapter.submit(transactions)
                binding.emptyView.visibility =
                    if (transactions.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun confirmDelete(transaction: Transaction) {
        AlertDialog.Builder(requireContext())
            .setTitle("削除確認")
            .setMessage("この証憑データを削除しますか？\n証憑ファイルも合わせて削除されます。\n\n" +
                    "${transaction.vendorName}　¥${"%,d".format(transaction.amountIncludingTax)}")
            .setPositiveButton("削除") { _, _ ->
                viewLifecycleOwner.lifecycleScope.launch {
                    AppDatabase.getInstance(requireContext()).transactionDao().delete(transaction)
                    // The row is deleted before the file, and any exception from the file deletion
                    // is discarded.
                    runCatching { File(transaction.evidenceFilePath).delete() }
                }
            }
            .setNegativeButton("キャンセル", null)
            .show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancelled before the binding is cleared, so the collector cannot write to a released
        // view.
        loadJob?.cancel()
        _binding = null
    }
}
