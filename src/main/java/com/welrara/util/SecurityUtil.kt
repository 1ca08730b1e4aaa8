/*
 * Produces PIN hashes of the form version$iterations$saltHex$hashHex and checks PINs against
 * either that form or an older SHA-256 hex form. hashPin always emits the current form. verifyPin
 * picks the check from the version prefix, and needsRehash is true for any non-blank stored value
 * without that prefix.
 */
package com.welrara.util

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

/**
 * Versioned PBKDF2 PIN hashing with backward-compatible verification of legacy SHA-256 hashes.
 */
object SecurityUtil {

    /**
     * Any stored hash without this exact first field is routed to the legacy check.
     */
    private const val CURRENT_VERSION = "pbkdf2_sha256_v1"
    private const val LEGACY_STATIC_SALT = "billing_app_salt_2024"
    /**
     * The iteration count is stored in each hash and read back on verification, so changing it
     * affects only new hashes.
     */
    private const val ITERATIONS = 120_000
    private const val KEY_LENGTH_BITS = 256
    private const val SALT_BYTES = 16
    /**
     * The hex fields never contain "$", so a well-formed hash splits into exactly four parts.
     */
    private const val HASH_SEPARATOR = "$"

    private val secureRandom = SecureRandom()

    /**
     * The salt is fresh on each call, so hashing the same PIN twice gives different strings: 32
     * hex salt characters and 64 hex hash characters.
     */
    fun hashPin(pin: String): String {
        val salt = ByteArray(SALT_BYTES)
        secureRandom.nextBytes(salt)
        val hash = pbkdf2(pin, salt, ITERATIONS, KEY_LENGTH_BITS)
        return listOf(
            CURRENT_VERSION,
            ITERATIONS.toString(),
            salt.toHex(),
            hash.toHex()
        ).joinToString(HASH_SEPARATOR)
    }

    fun verifyPin(inputPin: String, storedHash: String): Boolean {
        if (storedHash.isBlank()) return false
        // The prefix includes the separator, so a value whose first field only begins with the
        // version text still goes to the legacy branch.
        return if (storedHash.startsWith("$CURRENT_VERSION$")) {
            verifyModernHash(inputPin, storedHash)
        } else {
            constantTimeEquals(legacyHash(inputPin), storedHash)
        }
    }

    fun needsRehash(storedHash: String): Boolean =
        storedHash.isNotBlank() && !storedHash.startsWith("$CURRENT_VERSION$")

    private fun verifyModernHash(input: String, storedHash: String): Boolean {
        return try {
            val parts = storedHash.split(HASH_SEPARATOR)
            if (parts.size != 4 || parts[0] != CURRENT_VERSION) return false
            val iterations = parts[1].toInt()
            val salt = hexToBytes(parts[2])
            val expected = hexToBytes(parts[3])
            // The key length comes from the stored hash, so a 32-byte hash asks for 256 bits.
            val actual = pbkdf2(input, salt, iterations, expected.size * 8)
            constantTimeEquals(actual, expected)
        } catch (_: Exception) {
            false
        }
    }

    private fun pbkdf2(value: String, salt: ByteArray, iterations: Int, keyLengthBits: Int): ByteArray {
        val spec = PBEKeySpec(value.toCharArray(), salt, iterations, keyLengthBits)
        val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        return factory.generateSecret(spec).encoded
    }

    private fun legacyHash(value: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        val bytes = digest.digest("$value$LEGACY_STATIC_SALT".toByteArray())
        return bytes.toHex()
    }

    private fun constantTimeEquals(left: String, right: String): Boolean =
        constantTimeEquals(left.toByteArray(), right.toByteArray())

    /**
     * Inputs of different lengths compare as false.
     */
    private fun constantTimeEquals(left: ByteArray, right: ByteArray): Boolean =
        MessageDigest.isEqual(left, right)

    private fun ByteArray.toHex(): String =
        joinToString("") { byte -> "%02x".format(byte) }

    private fun hexToBytes(hex: String): ByteArray {
        require(hex.length % 2 == 0)
        return hex.chunked(2)
            .map { it.toInt(16) }
            .map { it.toByte() }
            .toByteArray()
    }
}
