/*
 * Checks whether the device can authenticate and shows a BiometricPrompt whose outcome is passed
 * to a BiometricAuthListener. On API levels up to and including Q, only BIOMETRIC_WEAK is checked
 * or allowed. Above Q, DEVICE_CREDENTIAL is added to it. showBiometricPrompt builds the PromptInfo
 * through setBiometricPromptInfo, creates the prompt through initBiometricPrompt, then calls
 * authenticate with or without a CryptoObject. The object holds no state: each call creates its
 * own BiometricManager or prompt.
 */
package com.fendario.moodistory.ui.menu.menu_settings.biomatric

import android.content.Context
import android.os.Build

import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE
import androidx.biometric.BiometricManager.BIOMETRIC_ERROR_UNSUPPORTED
import androidx.biometric.BiometricManager.BIOMETRIC_SUCCESS
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricPrompt.AuthenticationCallback
import androidx.biometric.BiometricPrompt.AuthenticationResult
import androidx.biometric.BiometricPrompt.CryptoObject
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.fendario.moodistory.R
import com.fendario.moodistory.util.StatusBiometric

import timber.log.Timber

/**
 * Uses the same authenticator set for the readiness check and for the prompt without a
 * CryptoObject, so a SUCCESS from
 * the check matches what the prompt will accept.
 */
object BiometricsHelper {
    /**
     * Calls onResult exactly once, synchronously, before returning, with the BiometricManager code
     * mapped to a StatusBiometric.
     */
    fun isBiometricReady(context: Context, onResult: (status: StatusBiometric) -> Unit) {
        val biometricManager = BiometricManager.from(context)
        val result = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            biometricManager.canAuthenticate(Authenticators.BIOMETRIC_WEAK)
        } else {
            biometricManager.canAuthenticate(Authenticators.BIOMETRIC_WEAK or Authenticators.DEVICE_CREDENTIAL)
        }
        // Any other result code, such as a required security update, is reported as unsupported.
        when(result) {
            BIOMETRIC_SUCCESS -> onResult(StatusBiometric.SUCCESS)
            BIOMETRIC_ERROR_UNSUPPORTED -> onResult(StatusBiometric.ERROR_UNSUPPORTED)
            // Hardware that exists but is unavailable reports the same status as missing hardware,
            // so callers cannot tell the two apart.
            BIOMETRIC_ERROR_HW_UNAVAILABLE -> onResult(StatusBiometric.ERROR_UNSUPPORTED)
            BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE -> onResult(StatusBiometric.ERROR_UNSUPPORTED)
            BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED -> onResult(StatusBiometric.ERROR_NONE_ENROLLED)
            else -> onResult(StatusBiometric.ERROR_UNSUPPORTED)
        }
    }

    /**
     * Runs the same check as the callback variant but collapses it to a Boolean: only
     * BIOMETRIC_SUCCESS gives true, so a device with no enrolled biometrics also gives false.
     */
    fun isBiometricReady(context: Context): Boolean {
        val biometricManager = BiometricManager.from(context)
        val result = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            biometricManager.canAuthenticate(Authenticators.BIOMETRIC_WEAK)
        } else {
            biometricManager.canAuthenticate(Authenticators.BIOMETRIC_WEAK or Authenticators.DEVICE_CREDENTIAL)
        }
        return result == BIOMETRIC_SUCCESS
    }


    /**
     * With BIOMETRIC_WEAK, the authenticators here must stay in step with those checked
     * in isBiometricReady.
     */
    private fun setBiometricPromptInfo(
        activity: FragmentActivity,
        title: String,
        subtitle: String,
        biometric: Int
    ): BiometricPrompt.PromptInfo {
        // Above Q the given biometric class is combined with device credential; when a
        // CryptoObject is passed this becomes BIOMETRIC_STRONG or DEVICE_CREDENTIAL.
        val builder =
            BiometricPrompt.PromptInfo.Builder()
                .setTitle(title)
                .setSubtitle(subtitle)
                .setAllowedAuthenticators(if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q)
                    biometric
                else biometric or Authenticators.DEVICE_CREDENTIAL
                )

        // Without device credential a negative button is required
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            builder.setNegativeButtonText(activity.getString(R.string.cancel))
        }

        return builder.build()
    }

    private fun initBiometricPrompt(
        activity: FragmentActivity,
        listener: BiometricAuthListener
    ): BiometricPrompt {
        // Callbacks are delivered on the main thread, so listener code may update the UI directly.
        val executor = ContextCompat.getMainExecutor(activity)

        return BiometricPrompt(activity, executor,
            object : AuthenticationCallback() {

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // The error code is passed on unchanged, so callers must tell cancellations
                    // apart from real errors by the code.
                    listener.onBiometricAuthenticationError(errorCode, errString.toString())
                }

                // Called when a biometric is presented but not recognized; the prompt keeps
                // waiting, and the listener is not told, only a warning is logged.
                override fun onAuthenticationFailed() {
                    super.onAuthenticationFailed()
                    Timber.tag(javaClass.simpleName).w("Authentication failed for an unknown reason")
                }

                override fun onAuthenticationSucceeded(result: AuthenticationResult) {
                    super.onAuthenticationSucceeded(result)
                    listener.onBiometricAuthenticationSuccess(result)
                }
            })
    }

    /**
     * Needs a FragmentActivity because BiometricPrompt attaches to it. Passing a CryptoObject
     * switches the allowed biometric class from weak to strong.
     */
    fun showBiometricPrompt(
        activity: FragmentActivity,
        listener: BiometricAuthListener,
        cryptoObject: CryptoObject? = null
    ) {
        val title = activity.getString(R.string.biometric_authentication)
        val subtitle = activity.getString(R.string.biometric_authentication_msg)

        // Crypto-based authentication requires strong biometrics.
        val promptInfo = setBiometricPromptInfo(activity, title, subtitle,
            if (cryptoObject == null) Authenticators.BIOMETRIC_WEAK else Authenticators.BIOMETRIC_STRONG)
        // A new prompt and callback are built on every call, so a listener only receives results
        // from the prompt it was shown with.
        val biometricPrompt = initBiometricPrompt(activity, listener)
        if (cryptoObject == null) {
            biometricPrompt.authenticate(promptInfo)
        } else {
            biometricPrompt.authenticate(promptInfo, cryptoObject)
        }
    }

    /**
     * Receives the prompt's outcome: either the AuthenticationResult on success or the error code
     * with its message.
     */
    interface BiometricAuthListener {
        fun onBiometricAuthenticationSuccess(result: AuthenticationResult)
        fun onBiometricAuthenticationError(errorCode: Int, errorMessage: CharSequence)
    }
}
