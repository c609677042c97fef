package org.ralvavia.aoiro.aoiroassistant.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import java.util.Calendar
import kotlinx.coroutines.flow.Flow

@Dao
interface TransactionDao {
    @Insert
    suspend fun insert(transaction: Transaction): Long

    @Update
    suspend fun update(transaction: Transaction)

    @Delete
    suspend fun delete(transaction: Transaction)

    @Query("SELECT * FROM transactions WHERE id = :id")
    suspend fun getById(id: Long): Transaction?

    /** start..end inclusive, oldest first; emits again whenever the table changes. */
    @Query("SELECT * FROM transactions WHERE date BETWEEN :start AND :end ORDER BY date")
    fun getForMonth(start: Long, end: Long): Flow<List<Transaction>>
}

/** The records of a calendar year, 1 Jan 00:00 to 31 Dec 23:59:59.999 local time. */
fun TransactionDao.getForYear(year: Int): Flow<List<Transaction>> {
    val cal = Calendar.getInstance().apply {
        set(year, Calendar.JANUARY, 1, 0, 0, 0)
        set(Calendar.MILLISECOND, 0)
    }
    val start = cal.timeInMillis
    cal.add(Calendar.YEAR, 1)
    cal.add(Calendar.MILLISECOND, -1)
    return getForMonth(start, cal.timeInMillis)
}
