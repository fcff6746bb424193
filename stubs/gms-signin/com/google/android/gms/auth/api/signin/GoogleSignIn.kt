// Stand-in for Google Sign-In (com.google.android.gms.auth.api.signin), written for this project.
// Sign-in is a service that can't run here: signing in picks an account of the device through
// the platform's account chooser, grants it the scopes that the client asked for, and keeps it
// as the signed-in account in this app's preferences until signOut.
package com.google.android.gms.auth.api.signin

import android.accounts.Account
import android.accounts.AccountManager
import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Scope
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

object GoogleSignInStatusCodes {
    const val SIGN_IN_CANCELLED = 12501

    @JvmStatic
    fun getStatusCodeString(statusCode: Int): String =
        if (statusCode == SIGN_IN_CANCELLED) "SIGN_IN_CANCELLED" else "UNKNOWN_STATUS_CODE: $statusCode"
}

class GoogleSignInClient internal constructor(private val context: Context, private val options: GoogleSignInOptions) {

    val signInIntent: Intent
        get() {
            GoogleSignIn.prefs(context).edit().putStringSet(GoogleSignIn.PENDING_SCOPES, options.scopes.map { it.scopeUri }.toSet()).apply()
            return AccountManager.newChooseAccountIntent(null, null, arrayOf(GoogleSignIn.ACCOUNT_TYPE), null, null, null, null)
        }

    fun signOut(): Task<Void?> {
        GoogleSignIn.prefs(context).edit().clear().apply()
        return Tasks.forResult(null)
    }
}

object GoogleSignIn {
    internal const val ACCOUNT_TYPE = "com.google"
    internal const val PENDING_SCOPES = "pending_scopes"
    private const val ACCOUNT = "account"
    private const val SCOPES = "scopes"
    private const val TOKEN = "token"
    private var appContext: Context? = null

    internal fun prefs(context: Context) = context.getSharedPreferences("google_sign_in_stand_in", Context.MODE_PRIVATE)

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions): GoogleSignInClient {
        appContext = context.applicationContext
        return GoogleSignInClient(context.applicationContext, options)
    }

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? {
        val prefs = prefs(context)
        val name = prefs.getString(ACCOUNT, null) ?: return null
        val scopes = prefs.getStringSet(SCOPES, emptySet())!!.map { Scope(it) }
        return GoogleSignInAccount.fromAccountAndScopes(Account(name, ACCOUNT_TYPE), scopes.first(), *scopes.drop(1).toTypedArray())
    }

    /** Reads the account chooser's answer: the chosen account is signed in with the asked scopes. */
    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val context = appContext
        val name = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
        if (context == null || name == null) {
            // A missing account name, or a call before getClient, gives SIGN_IN_CANCELLED here.
            // The library reports other failures, such as SIGN_IN_FAILED, with their own codes.
            return Tasks.forException(ApiException(Status(GoogleSignInStatusCodes.SIGN_IN_CANCELLED)))
        }
        val prefs = prefs(context)
        val granted = if (prefs.getString(ACCOUNT, null) == name) prefs.getStringSet(SCOPES, emptySet())!! else emptySet()
        prefs.edit()
            .putString(ACCOUNT, name)
            .putStringSet(SCOPES, granted + prefs.getStringSet(PENDING_SCOPES, emptySet())!!)
            .putString(TOKEN, prefs.getString(TOKEN, null) ?: UUID.randomUUID().toString())
            .apply()
        return Tasks.forResult(getLastSignedInAccount(context))
    }

    @JvmStatic
    fun hasPermissions(account: GoogleSignInAccount?, vararg scopes: Scope): Boolean =
        account != null && account.grantedScopes.containsAll(scopes.toList())

    internal fun token(context: Context, accountName: String, scopes: List<String>): String? {
        val prefs = prefs(context)
        val granted = prefs.getStringSet(SCOPES, emptySet())!!
        return prefs.getString(TOKEN, null).takeIf { prefs.getString(ACCOUNT, null) == accountName && granted.containsAll(scopes) }
    }
}
