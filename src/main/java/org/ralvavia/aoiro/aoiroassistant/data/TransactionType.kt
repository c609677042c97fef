package org.ralvavia.aoiro.aoiroassistant.data

/** 取引の区分：経費または収入。 */
enum class TransactionType { EXPENSE, INCOME }
