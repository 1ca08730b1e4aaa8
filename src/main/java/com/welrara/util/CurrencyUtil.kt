package com.welrara.util

import java.util.Locale
import kotlin.math.abs

/**
 * Rupee amounts with two decimals and Indian digit grouping, e.g. 12345678.5 → "1,23,45,678.50".
 */
object CurrencyUtil {

    /** The amount with the rupee sign, e.g. "₹1,234.50"; a negative amount reads "-₹1,234.50". */
    fun format(amount: Double): String {
        val plain = formatPlain(amount)
        return if (plain.startsWith("-")) "-\u20B9" + plain.drop(1) else "\u20B9" + plain
    }

    /** The same number without the sign, for PDFs and receipts whose fonts may lack ₹. */
    fun formatPlain(amount: Double): String {
        val fixed = String.format(Locale.US, "%.2f", abs(amount))
        val whole = fixed.substringBefore('.')
        // The last three digits form one group and the rest go in pairs: 12345678 → 1,23,45,678.
        val grouped = if (whole.length <= 3) whole
        else whole.dropLast(3).reversed().chunked(2).joinToString(",").reversed() + "," + whole.takeLast(3)
        // An amount that rounds to 0.00 carries no minus sign.
        val sign = if (amount < 0 && fixed != "0.00") "-" else ""
        return sign + grouped + "." + fixed.substringAfter('.')
    }
}
