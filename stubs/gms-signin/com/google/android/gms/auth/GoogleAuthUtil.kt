// Stand-in for Google Play services' token service (com.google.android.gms.auth), written for
// this project. Sign-in is a service that can't run here: the Drive client's credential gets the
// token that the sign-in stand-in (GoogleSignIn) stored for a signed-in account with the scope.
package com.google.android.gms.auth

import android.content.Context
import android.content.Intent
import com.google.android.gms.auth.api.signin.GoogleSignIn

open class GoogleAuthException(message: String?) : Exception(message)

open class UserRecoverableAuthException(message: String?, val intent: Intent?) : GoogleAuthException(message)

class GooglePlayServicesAvailabilityException(val connectionStatusCode: Int, message: String?, intent: Intent?) :
    UserRecoverableAuthException(message, intent)

object GoogleAuthUtil {
    @JvmStatic
    fun getToken(context: Context, accountName: String, scope: String): String =
        GoogleSignIn.token(context, accountName, scope.removePrefix("oauth2:").trim().split(" "))
            ?: throw UserRecoverableAuthException("Not signed in with $scope", null)

    @JvmStatic
    fun clearToken(context: Context, token: String) {}
}
