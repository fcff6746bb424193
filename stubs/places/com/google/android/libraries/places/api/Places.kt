// Stand-in for the Places SDK's entry point (com.google.android.libraries.places.api.Places),
// written for this project: it records the key it is given and makes the Geocoder-backed client.
package com.google.android.libraries.places.api

import android.content.Context
import com.google.android.libraries.places.api.net.PlacesClient
import java.util.Locale

object Places {
    private var apiKey: String? = null

    @JvmStatic
    fun isInitialized() = apiKey != null

    @JvmStatic
    fun initializeWithNewPlacesApiEnabled(context: Context, apiKey: String, locale: Locale?) {
        this.apiKey = apiKey
    }

    @JvmStatic
    fun createClient(context: Context): PlacesClient {
        check(isInitialized()) { "Places must be initialized first" }
        return PlacesClient(context.applicationContext)
    }
}
