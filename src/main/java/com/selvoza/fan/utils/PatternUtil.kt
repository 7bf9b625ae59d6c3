package com.selvoza.fan.utils

import com.selvoza.fan.models.Pass
import com.selvoza.fan.models.Ticket
import java.util.Comparator
import java.util.regex.Pattern

object PatternUtil {
    /**
     * Check if a phone number is matching basic patterns and return a set of transformed values.
     *
     * @param phone Phone number string.
     * @param formattedDisplay Specify whether to return phone number formatted with additional characters.
     *
     * @return A tuple of booleans, string, string.
     */
    @JvmStatic
    fun isPhoneNumber(phone: String, formattedDisplay: Boolean = false): Triple<Boolean, String, String> {
        // Accepts an optional "+", an optional leading 1 and ".", "-" or space separators. The
        // area code and exchange must each start with 2-9. For example, "(212) 555-0123" yields
        // groups 212, 555 and 0123.
        val regex = Regex("^\\+?(1)?[.\\- ]?\\(?([2-9]\\d{2})\\)?[.\\- ]?([2-9]\\d{2})[.\\- ]?(\\d{4})\$")
        val result = regex.matchEntire(phone)
        if (result == null) {
            return Triple(false, "", "")
        }
        // The full match and the country-code group are skipped, so e164 always gets a leading 1
        // whether or not the input had one. For example, "2125550123" gives "2125550123" and
        // "12125550123".
        val (_, _, p1, p2, p3) = result.groupValues
        val areaCode = if (formattedDisplay) "($p1) $p2-$p3" else "$p1$p2$p3"
        val e164 = if (formattedDisplay) "1 ($p1) $p2-$p3" else "1$p1$p2$p3"
        return Triple(true, areaCode, e164)
    }

    /**
     * Break out zip/postal code string into formatted parts and validate against regex patterns.
     *
     * @param zip Zip/Postal code string.
     *
     * @return Formatted validated zip/postal code, or null for bad format.
     */
    @JvmStatic
    fun createValidZip(zip: String?): String? {
        // Undefined check.
        if (zip.isNullOrBlank()) {
            return null
        }
        // US zip regex
        val zipRegex = Regex("^(\\d{5})[-\\s]?(\\d{4})?\$")
        // The Java matcher returns null for group(2) when the 4-digit extension is absent.
        val zipMatcher = Pattern.compile(zipRegex.pattern).matcher(zip)
        if (zipMatcher.matches()) {
            val zip1 = zipMatcher.group(1)
            val zip4 = zipMatcher.group(2)
            // For example, "12345 6789" and "123456789" both become "12345-6789", and "12345"
            // stays "12345".
            if (!zip4.isNullOrBlank() && !zip1.isNullOrBlank()) {
                return "$zip1-$zip4"
            }
            if (!zip1.isNullOrBlank()) {
                return zip1
            }
        }
        // Canada zip regex
        val isCaseInsensitive = Pattern.CASE_INSENSITIVE
        // The first and third letters use a narrower set than the second and fourth. Matching
        // ignores case and the result is uppercased, so "k1a0b1" becomes "K1A 0B1".
        val canadaRegex = Regex("^([ABCEGHJKLMNPRSTVXY]\\d[ABCEGHJKLMNPRSTVWXYZ])[- ]?(\\d[ABCEGHJKLMNPRSTVWXYZ]\\d)\$", RegexOption.IGNORE_CASE)
        val canadaMatcher = Pattern.compile(canadaRegex.pattern, isCaseInsensitive).matcher(zip)
        if (canadaMatcher.matches()) {
            val p1 = canadaMatcher.group(1)
            val p2 = canadaMatcher.group(2)
            if (!p1.isNullOrBlank() && !p2.isNullOrBlank()) {
                return "$p1 $p2".uppercase()
            }
        }
        // Input that matches neither the US nor the Canadian format, including surrounding
        // whitespace, gives null.
        return null
    }

    /**
     * Sort tickets using natural ordering on section, row, and number.
     *
     * @param tickets List of tickets.
     *
     * @return List of tickets, sorted.
     */
    @JvmStatic
    fun sortTickets(tickets: List<Ticket>): List<Ticket> {
        val comparator = AlphanumComparator()
        // With nullsLast, tickets missing a section, row or number sort after those that have one.
        val sortBySection = compareBy<Ticket, String?>(Comparator.nullsLast(comparator)) { it.seatSection }
        val sortByRow = sortBySection.thenBy(Comparator.nullsLast(comparator)) { it.seatRow }
        val sortByNumber = sortByRow.thenBy(Comparator.nullsLast(comparator)) { it.seatNumber }
        // The level name is the last tiebreaker and uses plain String order, not alphanumeric
        // order. sortedWith is stable and returns a new list.
        return tickets.sortedWith(sortByNumber.thenBy { it.ticketLevelName })
    }

    /**
     * Sort passes using natural ordering on section, row, and seat.
     *
     * @param passes List of passes.
     *
     * @return List of passes, sorted.
     */
    @JvmStatic
    fun sortPasses(passes: List<Pass>): List<Pass> {
        val comparator = AlphanumComparator()
        val sortBySection = compareBy<Pass, String?>(Comparator.nullsLast(comparator), (Pass::seatingInfo).nested(Pass.SeatingInfo::section))
        val sortByRow = sortBySection.thenBy(Comparator.nullsLast(comparator), (Pass::seatingInfo).nested(Pass.SeatingInfo::row))
        val sortBySeat = sortByRow.thenBy(Comparator.nullsLast(comparator), (Pass::seatingInfo).nested(Pass.SeatingInfo::seat))
        return passes.sortedWith(sortBySeat.thenBy { it.passLevelName })
    }

    // Chains two getters into a single selector.
    private fun <A, B, C> ((A) -> B).nested(getter: (B) -> C): (A) -> C = { getter(this(it)) }

    /**
     * Compares strings by splitting them into digit and non-digit chunks,
     * ordering digit chunks numerically and the rest lexicographically.
     */
    class AlphanumComparator : Comparator<String> {
        /**
         * Digit runs compare as numbers and other runs compare case-sensitively, so "A2" sorts
         * before "A10".
         */
        override fun compare(s1: String, s2: String): Int {
            val length1 = s1.length
            val length2 = s2.length
            var marker1 = 0
            var marker2 = 0
            while (marker1 < length1 && marker2 < length2) {
                val chunk1 = getChunk(s1, length1, marker1)
                marker1 += chunk1.length
                val chunk2 = getChunk(s2, length2, marker2)
                marker2 += chunk2.length
                var result: Int
                if (isDigit(chunk1[0]) && isDigit(chunk2[0])) {
                    // Shorter digit run is the smaller number; equal lengths compare digit by digit.
                    val chunkLength1 = chunk1.length
                    // A longer digit run is always larger, so "010" sorts after "9".
                    result = chunkLength1 - chunk2.length
                    if (result == 0) {
                        for (i in 0 until chunkLength1) {
                            result = chunk1[i] - chunk2[i]
                            if (result != 0) {
                                return result
                            }
                        }
                    }
                } else {
                    result = chunk1.compareTo(chunk2)
                }
                if (result != 0) {
                    return result
                }
            }
            // All compared chunks were equal and one string ran out, so the shorter string sorts
            // first.
            return length1 - length2
        }

        /**
         * The marker must be below length. This returns the longest run of all digits or all
         * non-digits starting there, and it is never empty.
         */
        private fun getChunk(string: String, length: Int, marker: Int): String {
            val chunk = StringBuilder()
            var c = string[marker]
            chunk.append(c)
            var index = marker + 1
            if (isDigit(c)) {
                while (index < length) {
                    c = string[index]
                    if (!isDigit(c)) {
                        break
                    }
                    chunk.append(c)
                    index++
                }
            } else {
                while (index < length) {
                    c = string[index]
                    if (isDigit(c)) {
                        break
                    }
                    chunk.append(c)
                    index++
                }
            }
            return chunk.toString()
        }

        private fun isDigit(ch: Char): Boolean {
            // Only ASCII digits count, so other Unicode digits fall into non-digit chunks.
            return ch in '0'..'9'
        }
    }
}
