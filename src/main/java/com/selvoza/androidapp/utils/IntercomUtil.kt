package com.selvoza.androidapp.utils

import android.app.Application
import android.util.Log

import com.selvoza.fan.models.User

import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.IntercomError
import io.intercom.android.sdk.IntercomSpace
import io.intercom.android.sdk.IntercomStatusCallback
import io.intercom.android.sdk.UserAttributes
import io.intercom.android.sdk.identity.Registration

import kotlin.jvm.JvmStatic

/** Utility class for managing Intercom integration. */
object IntercomUtil {
  // Intercom credentials
  private const val APP_ID = "YOUR_INTERCOM_APP_ID"
  private const val API_KEY = "YOUR_INTERCOM_API_KEY"

  /**
   * Initializes the Intercom SDK with the provided application context.
   *
   * @param application The application context to initialize the Intercom SDK with.
   */
  @JvmStatic
  fun initialize(application: Application) {
    // Must run before any Intercom.client() call made by the other functions here.
    Intercom.initialize(application, API_KEY, APP_ID)
  }

  /**
   * Logs in the user with the provided email address, or an unidentified user if no email is
   * given.
   *
   * @param userEmail The email address of the user to log in.
   */
  @JvmStatic
  fun login(userEmail: String? = null) {
    // Returns early while any user is logged in, so an email passed after an unidentified login is
    // ignored until logout() runs.
    if (Intercom.client().isUserLoggedIn()) return

    val callback =
        object : IntercomStatusCallback {
          // Success needs no handling; only failures are logged.
          override fun onSuccess() {}

          override fun onFailure(intercomError: IntercomError) {
            Log.e(
                "HT Fan",
                "Could not login to intercom - [${intercomError.errorCode}] ${intercomError.errorMessage}",
            )
          }
        }

    // Null, empty and whitespace-only emails all log in an unidentified user.
    if (userEmail.isNullOrBlank()) {
      Intercom.client().loginUnidentifiedUser(callback)
    } else {
      val registration: Registration = Registration.create().withEmail(userEmail)
      Intercom.client().loginIdentifiedUser(registration, callback)
    }
  }

  /** Logs out the currently logged in user. */
  @JvmStatic
  fun logout() {
    Intercom.client().logout()
  }

  /** Presents the Intercom home space. */
  @JvmStatic
  fun present() {
    Intercom.client().present(IntercomSpace.Home)
  }

  /** Makes the Intercom launcher visible. */
  @JvmStatic
  fun show() {
    Intercom.client().setLauncherVisibility(Intercom.Visibility.VISIBLE)
  }

  /**
   * Updates the user information in the Intercom SDK with the provided user.
   *
   * @param user The user object containing the updated information.
   */
  @JvmStatic
  fun updateUser(user: User) {
    // Only the email is sent; no other User field reaches Intercom.
    val builder: UserAttributes.Builder = UserAttributes.Builder()
    builder.withEmail(user.email)
    Intercom.client().updateUser(builder.build())
  }
}
