package com.selvoza.androidapp.utils

import android.app.Application
import android.util.Log

import com.mparticle.MParticle
import com.mparticle.MParticleOptions
import com.mparticle.identity.IdentityApiRequest
import com.mparticle.identity.MParticleUser

import kotlin.jvm.JvmStatic

/** Utility object to integrate with Rokt. */
object RoktUtil {

  // Credentials
  private const val API_KEY: String = "YOUR_MPARTICLE_API_KEY"
  private const val API_SECRET: String = "YOUR_MPARTICLE_API_SECRET"
  private const val TAG: String = "RoktUtil"

  /**
   * Initializes mParticle with the application context
   *
   * @param application The application context
   */
  @JvmStatic
  fun initialize(application: Application) {
    // When either credential is empty, mParticle is never started.
    if (API_KEY.isEmpty() || API_SECRET.isEmpty()) {
      Log.e(TAG, "Invalid API key or secret")
      return
    }

    // Production builds report to the Production environment; all others to Development.
    val environment: MParticle.Environment =
        if (com.selvoza.androidapp.shared.Application.isProduction())
            (MParticle.Environment.Production)
        else (MParticle.Environment.Development)
    val options: MParticleOptions =
        MParticleOptions.builder(application)
            .credentials(API_KEY, API_SECRET)
            .environment(environment)
            .build()
    MParticle.start(options)
  }

  /**
   * Identifies a user with the provided email address
   *
   * @param email The email address of the user to identify
   * @param onSuccess Callback invoked when the user is successfully identified
   */
  @JvmStatic
  fun identifyUser(email: String?, onSuccess: ((MParticleUser) -> Unit)? = null) {
    // A null or blank email sends no request and never invokes onSuccess.
    if (email.isNullOrBlank()) return
    val request: IdentityApiRequest = IdentityApiRequest.withEmptyUser().email(email).build()
    // If mParticle has not started, the safe calls skip the request and onSuccess is never
    // invoked.
    MParticle.getInstance()?.Identity()?.identify(request)?.addSuccessListener { result ->
      onSuccess?.invoke(result.user)
    }
  }

  /** Returns the Rokt configuration identifier for the current environment */
  @JvmStatic
  val identifier: String
    get() {
      // Recomputed on every access, so it follows the current isProduction() result.
      val value: String =
          if (com.selvoza.androidapp.shared.Application.isProduction())
              ("prod.rokt.conf")
          else ("stg.rokt.conf")
      return value
    }
}
