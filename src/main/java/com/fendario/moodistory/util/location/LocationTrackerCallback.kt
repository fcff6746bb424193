/*
 * Receives the outcome of a location lookup: either a coordinate or a resolvable request to enable
 * location settings.
 */
package com.fendario.moodistory.util.location

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.maps.model.LatLng

interface LocationTrackerCallback {
        fun locationResult(latLng: LatLng)
        fun gpsDisabled(exception: ResolvableApiException)
}
