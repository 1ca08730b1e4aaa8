/*
 * Tests pin down the shared utility rules: rupee amounts with Indian digit grouping, format checks
 * that let empty input through, validators that gather every error, and PIN hashing. Each test
 * calls the utility objects directly and shares no state with the others.
 */
package com.welrara.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.security.MessageDigest

/** Rules the jobs rest on: amounts, form validation, PIN hashing. */
class UtilRulesTest {

    @Test
    fun currencyUsesIndianGroupingAndTwoDecimals() {
        // 12345678.5 groups the last three digits first, then pairs them as 1,23,45,678, and pads
        // the fraction to two places.
        assertEquals("\u20B91,23,45,678.50", CurrencyUtil.format(12345678.5))
        // The minus sign goes before the rupee sign.
        assertEquals("-\u20B91,234.50", CurrencyUtil.format(-1234.5))
        // the first comma comes at 1,000 and the lakh comma at 1,00,000
        assertEquals("999.99", CurrencyUtil.formatPlain(999.99))
        assertEquals("1,000.00", CurrencyUtil.formatPlain(1000.0))
        assertEquals("99,999.00", CurrencyUtil.formatPlain(99999.0))
        assertEquals("1,00,000.00", CurrencyUtil.formatPlain(100000.0))
        // -0.004 rounds to zero and prints with no minus sign.
        assertEquals("0.00", CurrencyUtil.formatPlain(-0.004))
    }

    @Test
    fun formatChecksAcceptValidRefuseNearMissesAndSkipEmpty() {
        with(ValidationUtil) {
            // Lowercase letters and a wrong fourteenth character (Y instead of Z) are both
            // refused.
            assertTrue(isValidGstin("27AAPFU0939F1ZV")); assertFalse(isValidGstin("27aapfu0939f1zv")); assertFalse(isValidGstin("27AAPFU0939F1YV"))
            assertTrue(isValidPan("ABCDE1234F")); assertFalse(isValidPan("ABCDE12345"))
            // A number starting with 5 fails but one starting with 6 passes, and eleven digits
            // fail.
            assertTrue(isValidPhone("6000000000")); assertFalse(isValidPhone("5999999999")); assertFalse(isValidPhone("98765432101"))
            assertTrue(isValidEmail("a@shop.in")); assertFalse(isValidEmail("a@shop.i"))
            assertTrue(isValidIfsc("SBIN0001234")); assertFalse(isValidIfsc("SBIN1001234"))
            // Empty input passes every format check.
            assertTrue(listOf(isValidGstin(""), isValidPan(""), isValidPhone(""), isValidEmail(""), isValidIfsc("")).all { it })
        }
    }

    @Test
    fun validatorsCollectEveryError() {
        // Errors come back all at once and in field order, and a name of only spaces counts as
        // missing. A four-digit account is too short, while five digits pass.
        assertEquals(
            listOf("Business name is required", "Invalid GSTIN format", "Bank account too short"),
            ValidationUtil.validateBusinessProfile(" ", "27AAPFU0939F1Z", "", "", "", "1234", "")
        )
        assertTrue(ValidationUtil.validateBusinessProfile("Shop", "", "", "", "", "12345", "").isEmpty())
        assertEquals(
            listOf("Client name is required", "Invalid email", "Invalid phone", "Invalid GSTIN"),
            ValidationUtil.validateClient("", "x@", "12345", "GST")
        )
    }

    @Test
    fun pinHashesAreSaltedPbkdf2AndLegacyHashesStillVerify() {
        val hash = SecurityUtil.hashPin("1234")
        assertTrue(hash.startsWith("pbkdf2_sha256_v1$120000$"))
        // Hashing the same PIN twice gives different hashes because each hash carries its own
        // salt.
        assertNotEquals(hash, SecurityUtil.hashPin("1234"))
        assertTrue(SecurityUtil.verifyPin("1234", hash))
        assertFalse(SecurityUtil.verifyPin("1235", hash))
        assertFalse(SecurityUtil.needsRehash(hash))

        // This SHA-256 hex hash of the PIN plus a fixed suffix still verifies but is flagged for
        // rehashing.
        val legacy = MessageDigest.getInstance("SHA-256").digest("1234billing_app_salt_2024".toByteArray())
            .joinToString("") { "%02x".format(it) }
        assertTrue(SecurityUtil.verifyPin("1234", legacy))
        assertTrue(SecurityUtil.needsRehash(legacy))
        assertFalse(SecurityUtil.verifyPin("1234", ""))
        // An empty hash and a malformed one, with a non-numeric iteration count, return false
        // instead of throwing.
        assertFalse(SecurityUtil.verifyPin("1234", "pbkdf2_sha256_v1\$many\$zz\$00"))
    }
}
