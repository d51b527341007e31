/*
 * Fixed decimals in the US locale, so the separator is a dot: format(3.14159, 2) gives 3.14.
 */
package unnamed

import java.util.Locale

object NumberFormatUtils {
    fun format(value: Double, digits: Int): String = String.format(Locale.US, "%.${digits}f", value)
}
