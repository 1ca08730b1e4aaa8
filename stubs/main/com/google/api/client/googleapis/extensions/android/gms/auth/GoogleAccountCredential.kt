/*
 * STAND-IN for com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
 * (google-api-client-android), i.e. Google sign-in through Google Play services, which cannot be had
 * here. It keeps only what GoogleDriveBackup and the settings screen call: usingOAuth2,
 * selectedAccountName, newChooseAccountIntent (the platform's account chooser for Google accounts,
 * answering with AccountManager.KEY_ACCOUNT_NAME as the real one does) and, as the Drive client's
 * HttpRequestInitializer, a bearer Authorization header naming the chosen account instead of an
 * OAuth token fetched from Google.
 */
package com.google.api.client.googleapis.extensions.android.gms.auth

import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import com.google.api.client.http.HttpRequest
import com.google.api.client.http.HttpRequestInitializer
import java.io.IOException

class GoogleAccountCredential private constructor(val context: Context, val scope: String) : HttpRequestInitializer {

    var selectedAccountName: String? = null

    fun newChooseAccountIntent(): Intent =
        AccountManager.newChooseAccountIntent(null, null, arrayOf("com.google"), null, null, null, null)

    override fun initialize(request: HttpRequest) {
        val account = selectedAccountName ?: throw IOException("No Google account selected")
        request.headers.setAuthorization("Bearer $account")
    }

    companion object {
        @JvmStatic
        fun usingOAuth2(context: Context, scopes: Collection<String>): GoogleAccountCredential =
            GoogleAccountCredential(context, "oauth2: " + scopes.joinToString(" "))
    }
}
