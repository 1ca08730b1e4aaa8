/*
 * Checks text fields against fixed format patterns for GSTIN, PAN, email, mobile phone and IFSC,
 * and gathers user-facing error messages for business-profile and client forms. Every isValid
 * function treats an empty string as valid. The validate functions return an empty list when all
 * checks pass.
 */
package com.welrara.util

import java.util.regex.Pattern

object ValidationUtil {
    /**
     * The GSTIN pattern needs 15 uppercase characters: 2 digits, 5 letters, 4 digits, a letter, a
     * 1-9 or letter, a literal Z, then a digit or letter. It checks only the format, with no
     * trimming, so lowercase input fails.
     */
    private val gstinPattern = Pattern.compile("^[0-9]{2}[A-Z]{5}[0-9]{4}[A-Z]{1}[1-9A-Z]{1}Z[0-9A-Z]{1}$")
    private val panPattern = Pattern.compile("^[A-Z]{5}[0-9]{4}[A-Z]{1}$")
    private val emailPattern = Pattern.compile("^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
    /**
     * A phone number must be exactly 10 digits starting with 6-9. For example, "9876543210"
     * matches, while "+919876543210" and "98765 43210" fail.
     */
    private val phonePattern = Pattern.compile("^[6-9][0-9]{9}$")
    /**
     * The IFSC pattern needs 11 characters: 4 uppercase letters, a literal 0, then 6 uppercase
     * letters or digits.
     */
    private val ifscPattern = Pattern.compile("^[A-Z]{4}0[A-Z0-9]{6}$")

    fun isValidGstin(gstin: String): Boolean {
        if (gstin.isEmpty()) return true // optional field
        return gstinPattern.matcher(gstin).matches()
    }

    fun isValidPan(pan: String): Boolean {
        if (pan.isEmpty()) return true
        return panPattern.matcher(pan).matches()
    }

    fun isValidEmail(email: String): Boolean {
        if (email.isEmpty()) return true
        return emailPattern.matcher(email).matches()
    }

    fun isValidPhone(phone: String): Boolean {
        if (phone.isEmpty()) return true
        return phonePattern.matcher(phone).matches()
    }

    fun isValidIfsc(ifsc: String): Boolean {
        if (ifsc.isEmpty()) return true
        return ifscPattern.matcher(ifsc).matches()
    }

    /**
     * Messages are added in a fixed field order, and the list holds one entry per failing field.
     */
    fun validateBusinessProfile(
        name: String, gstin: String, pan: String, email: String,
        phone: String, bankAccount: String, ifsc: String
    ): List<String> {
        val errors = mutableListOf<String>()
        // The name uses isBlank, so a name of only spaces is rejected. The other fields use
        // isNotEmpty, so a value of only spaces is checked against its pattern and fails.
        if (name.isBlank()) errors.add("Business name is required")
        if (gstin.isNotEmpty() && !isValidGstin(gstin)) errors.add("Invalid GSTIN format")
        if (pan.isNotEmpty() && !isValidPan(pan)) errors.add("Invalid PAN format")
        if (email.isNotEmpty() && !isValidEmail(email)) errors.add("Invalid email format")
        if (phone.isNotEmpty() && !isValidPhone(phone)) errors.add("Invalid phone number")
        // The bank account gets only a length check: any 5 or more characters pass.
        if (bankAccount.isNotEmpty() && bankAccount.length < 5) errors.add("Bank account too short")
        if (ifsc.isNotEmpty() && !isValidIfsc(ifsc)) errors.add("Invalid IFSC format")
        return errors
    }

    fun validateClient(name: String, email: String, phone: String, gstin: String): List<String> {
        val errors = mutableListOf<String>()
        if (name.isBlank()) errors.add("Client name is required")
        if (email.isNotEmpty() && !isValidEmail(email)) errors.add("Invalid email")
        if (phone.isNotEmpty() && !isValidPhone(phone)) errors.add("Invalid phone")
        if (gstin.isNotEmpty() && !isValidGstin(gstin)) errors.add("Invalid GSTIN")
        return errors
    }
}
