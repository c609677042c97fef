/*
 * Renders each Transaction into the platform's two-line list item and forwards taps and long
 * presses on a row to the two callbacks with that row's Transaction. submit replaces the whole
 * list and redraws every row.
 */
package org.ralvavia.aoiro.aoiroassistant.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Locale
import org.ralvavia.aoiro.aoiroassistant.data.Transaction
import org.ralvavia.aoiro.aoiroassistant.data.TransactionType

internal class TransactionAdapter(
    private val onItemClick: (Transaction) -> Unit,
    private val onItemLongClick: (Transaction) -> Unit
) : RecyclerView.Adapter<TransactionAdapter.VH>() {

    /**
     * Replaced wholesale by submit; rows are never diffed or updated individually.
     */
    private var items: List<Transaction> = emptyList()
    private val dateFmt = SimpleDateFormat("MM/dd HH:mm", Locale.JAPAN)

    fun submit(list: List<Transaction>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val v = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_2, parent, false)
        v.isClickable = true
        v.isFocusable = true
        return VH(v)
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val t = items[position]
        val sign = if (t.type == TransactionType.INCOME) "+" else "-"
        // Unverified entries, such as ones not confirmed on the review screen, get a warning
        // prefix.
        val mark = if (!t.isManuallyVerified) "⚠️ 要確認 " else ""
        // "%,d" groups digits with the default locale's separator, so an expense of 12345 shows as
        // "-¥12,345".
        holder.title.text = "${mark}${dateFmt.format(t.date)}  ${t.vendorName}  $sign¥${"%,d".format(t.amountIncludingTax)}"
        holder.subtitle.text = "${t.category}｜税率${t.taxRate}%　(タップで編集・長押しで削除)"
        // Listeners are set again on every bind, so a recycled view reports the transaction now at
        // its position.
        holder.itemView.setOnClickListener { onItemClick(t) }
        holder.itemView.setOnLongClickListener { onItemLongClick(t); true }
    }

    override fun getItemCount() = items.size

    /**
     * Holds the two text views of simple_list_item_2 so binding does not look them up again.
     */
    class VH(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(android.R.id.text1)
        val subtitle: TextView = view.findViewById(android.R.id.text2)
    }
}
