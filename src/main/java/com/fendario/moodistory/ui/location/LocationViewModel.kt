/*
 * Backs a place-search screen. Typed queries become autocomplete predictions from a PlacesClient,
 * and a chosen prediction or history entry is resolved into a Place and its LatLng. A list of
 * recent locations is kept in memory and mirrored to PrefManager. getPlacePredictions feeds
 * placePredictions. Each geocodePlaceAndDisplay overload first moves the entry to the front of the
 * history, then answers from stored coordinates, the place cache or a fetchPlace call, and writes
 * fetched coordinates back into history. The session token, both LRU caches and lastSearchQuery
 * are shared across these calls, and createPlacesClient must run before any request reaches the
 * network.
 */
package com.fendario.moodistory.ui.location

import android.app.Application
import android.icu.lang.UScript
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.fendario.moodistory.data.model.history.LocationHistory
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.util.Resource
import timber.log.Timber

/**
 * Any network path reads the lateinit placesClient, so calling getPlacePredictions or a geocode
 * overload before createPlacesClient throws UninitializedPropertyAccessException.
 */
class LocationViewModel(application: Application, private val pref: PrefManager) :
    BaseViewModel(application) {

    private lateinit var placesClient: PlacesClient
    /**
     * Created on the first networked prediction request and reused by later ones. It is cleared
     * when a place fetch completes or a prediction request fails, so the next query starts a new
     * session.
     */
    private var sessionToken: AutocompleteSessionToken? = null

    // Access-ordered LRU cache capped at 100 entries
    private val placeCache = object : LinkedHashMap<String, Place>(50, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Place>?) = size > 100
    }

    /**
     * Works like placeCache but is keyed by the trimmed query text. "Paris " and "Paris" share one
     * entry, while "paris" gets its own.
     */
    private val predictionsCache =
        object :
            LinkedHashMap<String, List<AutocompletePrediction>>(50, 0.75f, true) {
            override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, List<AutocompletePrediction>>?) =
                size > 100
        }

    val placePredictions = MutableLiveData<Resource<List<AutocompletePrediction>>>()
    val place = MutableLiveData<Resource<Place>>()
    val placeLatLng = MutableLiveData<Resource<LatLng>>()
    /**
     * Kept newest first and capped at 20 entries by the updateLocationHistory overloads.
     */
    val historyAddresses = MutableLiveData<List<LocationHistory>>()

    private fun startAutocompleteSessionIfNeeded() {
        if (sessionToken == null) {
            sessionToken = AutocompleteSessionToken.newInstance()
        }
    }

    private fun endAutocompleteSession() {
        sessionToken = null
    }

    /**
     * A place without an id is never cached.
     */
    private fun cachePlace(p: Place) {
        p.id?.let { id ->
            placeCache[id] = p
        }
    }

    /**
     * Only fills coordinates into an entry that already exists. It does nothing if history was
     * never loaded, the place is not in the list, or the entry already has both values.
     */
    private fun tryPersistHistoryLatLng(placeId: String, latLng: LatLng) {
        val current = historyAddresses.value ?: return
        val index = current.indexOfFirst { it.placeId == placeId }

        if (index == -1) return

        val mutable = current.toMutableList()
        val old = mutable[index]

        // An entry with only one of lat or lng set counts as missing, and both values are
        // overwritten.
        if (old.lat != null && old.lng != null) return

        mutable[index] = old.copy(
            lat = latLng.latitude,
            lng = latLng.longitude
        )

        historyAddresses.value = mutable
        pref.setLocationHistory(mutable)
    }

    fun getSearchHistory() {
        // distinct removes only fully equal entries, so two entries with the same placeId but
        // different text both remain.
        val locationHistory = pref.getLocationHistory().distinct()
        historyAddresses.value = locationHistory
    }

    fun createPlacesClient(placesClient: PlacesClient) {
        this.placesClient = placesClient
    }

    /**
     * True only for a single code point that is a digit or in Latin script. For example, "a" and
     * "7" are skipped, while "ж" or "東" still query, and a surrogate pair counts as one code
     * point.
     */
    private fun shouldSkipSingleCharLatinOrDigit(s: String): Boolean {
        if (s.codePointCount(0, s.length) != 1) return false

        val cp = s.codePointAt(0)

        if (Character.isDigit(cp)) return true

        return UScript.getScript(cp) == UScript.LATIN
    }

    /**
     * Holds the most recent trimmed query and is used to drop responses that arrive after the user
     * has typed something else.
     */
    private var lastSearchQuery: String = ""

    fun getPlacePredictions(query: String) {
        // Recorded before any of the skip checks, so even a skipped or empty query makes in-flight
        // responses stale.
        val trimmed = query.trim().also { lastSearchQuery = it }

        // Input with no letter or digit, such as " ,, ", takes the else branch and posts an empty
        // success list without a request.
        if (trimmed.isNotEmpty() && trimmed.any { it.isLetterOrDigit() }) {
            if (shouldSkipSingleCharLatinOrDigit(trimmed)) {
                Timber.d("VM: skipped (single Latin or digit: '%s')", trimmed)

                placePredictions.postValue(Resource.success(emptyList()))

                return
            }
            val cachedResp = predictionsCache[trimmed]

            if (cachedResp != null) {
                Timber.d("VM: skipped (cache)")

                placePredictions.postValue(Resource.success(cachedResp))

                return
            }

            startAutocompleteSessionIfNeeded()

            val request =
                FindAutocompletePredictionsRequest
                    .builder()
                    .setSessionToken(sessionToken)
                    .setQuery(trimmed)
                    .build()

            // Loading is posted only when a network call follows. Cache hits and skips go straight
            // to success.
            placePredictions.postValue(Resource.loading())
            Timber.d("VM: START CALL with: '%s')", trimmed)

            placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener { response ->
                    val preds = response.autocompletePredictions

                    // Stored even when stale, so retyping an earlier query is served from the
                    // cache.
                    predictionsCache[trimmed] = preds

                    // For example, after typing "Ber" then "Berl", a late "Ber" response is cached
                    // but not shown.
                    if (trimmed == lastSearchQuery) {
                        placePredictions.postValue(Resource.success(preds))
                    }
                }
                .addOnFailureListener {
                    if (trimmed == lastSearchQuery) placePredictions.postValue(Resource.error(it.message))

                    if (it is ApiException) {
                        Timber.e("Place predictions failed: " + it.statusCode)
                    }

                    // Dropping the token means the next query opens a fresh session.
                    endAutocompleteSession()
                }
        } else {
            Timber.d("VM: skipped (empty)")

            placePredictions.postValue(Resource.success(emptyList()))
        }
    }

    /**
     * Has three paths. A cached place with a location is posted at once. A cached place without
     * one triggers a fetch of ID and LOCATION only. Anything else triggers a full fetch, and
     * FORMATTED_ADDRESS is requested only when needAddress is true, which no caller here passes.
     */
    private fun geocodePlaceAndDisplay(placeId: String, needAddress: Boolean = false) {
        // cache hit
        val cachedPlace = placeCache[placeId]

        if (cachedPlace != null) {
            place.postValue(Resource.success(cachedPlace))

            val latLng = cachedPlace.location ?: cachedPlace.location

            if (latLng != null) {
                placeLatLng.postValue(Resource.success(latLng))

                // Cache the latest LatLng into the pref entry (if missing)
                cachedPlace.id?.let { pid ->
                    tryPersistHistoryLatLng(pid, latLng)
                }
                endAutocompleteSession()

                return
            }

            // Cached place has no location, fetch it
            val locationRequest = FetchPlaceRequest.newInstance(
                placeId,
                listOf(
                    Place.Field.ID,
                    Place.Field.LOCATION
                )
            )

            // place already holds the cached success, so only placeLatLng goes to loading.
            placeLatLng.postValue(Resource.loading())

            placesClient.fetchPlace(locationRequest)
                .addOnSuccessListener { response ->
                    val fetchedPlace = response.place

                    cachePlace(fetchedPlace)

                    val fetchedLatLng = fetchedPlace.location

                    if (fetchedLatLng != null) {
                        placeLatLng.postValue(Resource.success(fetchedLatLng))
                    } else {
                        placeLatLng.postValue(Resource.error("Place has no location"))
                    }

                    endAutocompleteSession()
                }
                .addOnFailureListener { e ->
                    placeLatLng.postValue(Resource.error(e.message))
                }

            return
        }

        val placeFields = if (needAddress) {
            listOf(
                Place.Field.ID,
                Place.Field.LOCATION,
                Place.Field.FORMATTED_ADDRESS
            )
        } else {
            listOf(
                Place.Field.ID,
                Place.Field.LOCATION
            )
        }

        // Both LiveData go to loading because neither value is known yet.
        place.postValue(Resource.loading())
        placeLatLng.postValue(Resource.loading())

        val placeRequest = FetchPlaceRequest.newInstance(placeId, placeFields)

        placesClient.fetchPlace(placeRequest)
            .addOnSuccessListener { response ->
                val place = response.place

                cachePlace(place)

                // place is posted as success either way. Only a place that has a location also
                // gets its coordinates written into history.
                place.location?.let { latLng ->
                    this.place.postValue(Resource.success(place))
                    placeLatLng.postValue(Resource.success(latLng))

                    tryPersistHistoryLatLng(place.id!!, latLng)
                } ?: run {
                    this.place.postValue(Resource.success(place))
                    placeLatLng.postValue(Resource.error("Place has no location"))
                }

                endAutocompleteSession()
            }
            .addOnFailureListener { exception ->
                place.postValue(Resource.error(exception.message))
                placeLatLng.postValue(Resource.error(exception.message))
                Timber.e(exception.message)

                endAutocompleteSession()
            }
    }

    /**
     * History is updated first so the entry exists when tryPersistHistoryLatLng runs after the
     * fetch.
     */
    fun geocodePlaceAndDisplay(placePrediction: AutocompletePrediction) {
        updateLocationHistory(placePrediction)

        val placeId = placePrediction.placeId
        geocodePlaceAndDisplay(placeId)
    }

    /**
     * When the entry already stores coordinates, no request is made. A minimal Place holding only
     * the id and location is posted, and the session token is left as is.
     */
    fun geocodePlaceAndDisplay(history: LocationHistory) {
        updateLocationHistory(history)

        val placeId = history.placeId

        val lat = history.lat
        val lng = history.lng

        if (lat != null && lng != null) {
            val latLng = LatLng(lat, lng)

            placeLatLng.postValue(Resource.success(latLng))

            place.postValue(
                Resource.success(
                    Place.builder()
                        .setId(placeId)
                        .setLocation(latLng)
                        .build()
                )
            )
        } else {
            // Without both coordinates it falls back to the cache or a fetch, like a fresh
            // prediction.
            geocodePlaceAndDisplay(placeId)
        }
    }

    /**
     * Inserts or moves the entry to the front and keeps any stored coordinates through copy. For
     * example, [A, B, C] with B selected becomes [B', A, C], and a 21st distinct entry drops the
     * oldest.
     */
    private fun updateLocationHistory(placePrediction: AutocompletePrediction) {
        val current = historyAddresses.value.orEmpty()
        val placeId = placePrediction.placeId

        val existing = current.firstOrNull { it.placeId == placeId }

        val newEntry = existing?.copy(
            primaryText = placePrediction.getPrimaryText(null).toString(),
            secondaryText = placePrediction.getSecondaryText(null).toString()
        ) ?: LocationHistory(
            placeId = placePrediction.placeId,
            primaryText = placePrediction.getPrimaryText(null).toString(),
            secondaryText = placePrediction.getSecondaryText(null).toString(),
            lat = null,
            lng = null
        )

        // nahraj novu hodnotu na zaciatok listu a odstran zdvojeny
        val updated = (listOf(newEntry) + current.filterNot { it.placeId == placeId })
            .take(20)

        // Skips the LiveData update and pref write when nothing changed, for example when
        // reselecting the first entry with the same text.
        if (updated != current) {
            historyAddresses.value = updated
            pref.setLocationHistory(updated)
        }
    }

    /**
     * Incoming null coordinates never erase coordinates already stored for the same placeId.
     */
    private fun updateLocationHistory(locationHistory: LocationHistory) {
        val current = historyAddresses.value.orEmpty()
        val placeId = locationHistory.placeId

        val existing = current.firstOrNull { it.placeId == placeId }

        val newEntry = existing?.copy(
            primaryText = locationHistory.primaryText,
            secondaryText = locationHistory.secondaryText,
            lat = locationHistory.lat ?: existing.lat,
            lng = locationHistory.lng ?: existing.lng
        ) ?: locationHistory

        val updated = (listOf(newEntry) + current.filterNot { it.placeId == placeId })
            .take(20)

        if (updated != current) {
            historyAddresses.value = updated
            pref.setLocationHistory(updated)
        }
    }
}
