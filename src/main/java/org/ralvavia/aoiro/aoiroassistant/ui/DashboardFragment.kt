package org.ralvavia.aoiro.aoiroassistant.ui

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import java.util.Calendar
import kotlinx.coroutines.launch
import org.ralvavia.aoiro.aoiroassistant.data.AppDatabase
import org.ralvavia.aoiro.aoiroassistant.data.Transaction
import org.ralvavia.aoiro.aoiroassistant.data.TransactionType
import org.ralvavia.aoiro.aoiroassistant.data.getForYear
import org.ralvavia.aoiro.aoiroassistant.databinding.FragmentDashboardBinding

/**
 * 今年の収入合計・経費合計・所得（収入−経費）と、月ごとの収入/経費の棒グラフ。
 * barChart holds two bars a month, January first: income (blue), then expense (red).
 */
class DashboardFragment : Fragment() {
    private var _binding: FragmentDashboardBinding? = null
    private val binding get() = checkNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val year = Calendar.getInstance().get(Calendar.YEAR)
        val dao = AppDatabase.getInstance(requireContext()).transactionDao()
        viewLifecycleOwner.lifecycleScope.launch {
            dao.getForYear(year).collect { show(it) }
        }
    }

    private fun show(transactions: List<Transaction>) {
        val income = LongArray(12)
        val expense = LongArray(12)
        val cal = Calendar.getInstance()
        for (t in transactions) {
            cal.timeInMillis = t.date
            val month = cal.get(Calendar.MONTH)
            if (t.type == TransactionType.INCOME) income[month] += t.amountIncludingTax
            else expense[month] += t.amountIncludingTax
        }
        val incomeTotal = income.sum()
        val expenseTotal = expense.sum()
        binding.tvIncomeTotal.text = "収入合計　¥${"%,d".format(incomeTotal)}"
        binding.tvExpenseTotal.text = "経費合計　¥${"%,d".format(expenseTotal)}"
        binding.tvProfit.text = "所得（収入−経費）　¥${"%,d".format(incomeTotal - expenseTotal)}"

        val chart = binding.barChart
        val max = maxOf(income.max(), expense.max(), 1L)
        chart.removeAllViews()
        for (month in 0 until 12) {
            chart.addView(bar(income[month], max, Color.rgb(0x1E, 0x4F, 0xA0)))
            chart.addView(bar(expense[month], max, Color.rgb(0xC6, 0x28, 0x28)))
        }
    }

    /** A bar as tall as its share of the largest amount in the chart's height. */
    private fun bar(amount: Long, max: Long, color: Int) = View(requireContext()).apply {
        setBackgroundColor(color)
        layoutParams = LinearLayout.LayoutParams(0, (binding.barChart.layoutParams.height * amount / max).toInt(), 1f)
            .apply { marginEnd = 2 }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
