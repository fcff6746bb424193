/*
 * Holds the draft entry's state for the abstract view model's subclasses: mood level, date and
 * time, location, events, notes and image. Most of this state is also exposed through LiveData,
 * always updated with postValue so that geocoder callbacks and io coroutines can write it from
 * other threads. A mood change looks up a theme color in the shared cache. Location selection
 * reverse-geocodes a Place or coordinates and drops results that are out of date by comparing a
 * request counter. The date setters keep selectedDateTime, selectedLocalDate and the mutable
 * dateLabel in step, and clearAllData returns the state to its starting values.
 */
package com.fendario.moodistory.ui.create_entry

import android.app.Application
import android.content.Context
import android.graphics.Bitmap
import android.location.Geocoder
import android.os.Build

import androidx.lifecycle.MutableLiveData

import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.model.Place
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.Address
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.SelectedDateLabel
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.util.toUTCDateNow
import com.fendario.moodistory.util.Resource
import com.fendario.moodistory.util.coroutines.ioTaskAsync
import com.fendario.moodistory.util.date.DateUtil

import java.io.IOException
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale

import timber.log.Timber

/**
 * @brief shared view model to handle moods, date and events selected by the user
 */

abstract class EntrySharedViewModel(
    application: Application,
    val sharedCacheRepository: SharedCacheRepository
) : BaseViewModel(application) {
    /**
     * Null means no mood chosen, which isMoodSelected reports. Otherwise the value is used as the
     * index into the cached theme colors.
     */
    var selectedMoodLevel: Int? = null
    /**
     * Stays null until one of the date setters assigns it. setTime leaves it null, because it uses
     * a safe call.
     */
    var selectedDateTime: LocalDateTime? = null

    /**
     * Holds a success with the mood's color code, or an error carrying the exception message when
     * the lookup throws.
     */
    val bgColorCode: MutableLiveData<Resource<String>> = MutableLiveData()
    val isDateSelected: MutableLiveData<Boolean> = MutableLiveData()
    val isDateSelectedByRestore: MutableLiveData<Boolean> = MutableLiveData()
    val dateTitle: MutableLiveData<Pair<Int, String>> = MutableLiveData()
    val isLocationFragmentOpen: MutableLiveData<Boolean> = MutableLiveData()
    val isOverlayShowing: MutableLiveData<Boolean> = MutableLiveData()
    val selectedLocalDate: MutableLiveData<LocalDate> = MutableLiveData()
    val selectedDateLabel: MutableLiveData<SelectedDateLabel> = MutableLiveData()

    /**
     * Filled from selectedDateTime by prepareCalendarDate. initDate replaces it with a fresh
     * Calendar set to the current time.
     */
    var date: Calendar = Calendar.getInstance((Locale.getDefault()))
    /**
     * A single instance that is changed in place and posted again after each change, so observers
     * receive the same object reference every time.
     */
    protected var dateLabel: SelectedDateLabel = SelectedDateLabel()

    var selectedAddress: Address? = null
    /**
     * Each geocoding request increments this counter and remembers its new value, and
     * removeSelectedLocation increments it too. A callback writes selectedAddress only if its
     * remembered id still equals the current value, so results from superseded requests are
     * discarded. It is volatile so that callbacks on other threads read the latest value.
     */
    @Volatile
    private var locationRequestId = 0
    val address: MutableLiveData<Address> = MutableLiveData()

    /**
     * Ids of the chosen events, kept separately from the Event objects in selectedEventList.
     * setSelectedEventList updates only this id list.
     */
    var selectedEventIdList: MutableList<Int> = mutableListOf()
    protected var selectedEventList: MutableList<Event> = mutableListOf()

    /**
     * True at start and after clearAllData. removeSelectedLocation sets it to false, and from then
     * on location calls made with isLocationManuallySelected = false are ignored.
     */
    protected var allowAutoSelection = true
    var selectedNotesAndThoughts: String = ""

    val selectedNotesAndThoughtsLiveData: MutableLiveData<String> = MutableLiveData()

    var selectedBitmap: Bitmap? = null
    var selectedImageFullPath: String? = null
    val selectedImage: MutableLiveData<Bitmap> = MutableLiveData()

    fun initDate(){
        date = Calendar.getInstance((Locale.getDefault()))
    }

    @JvmName("getSelectedEventidList1")
    fun getSelectedEventidList(): MutableList<Int> {
        return selectedEventIdList
    }

    @JvmName("getSelectedDateTime1")
    fun getSelectedDateTime(): LocalDateTime? {
        return selectedDateTime
    }

    @JvmName("setSelectedEventList1")
    fun setSelectedEventList(eventList: List<Int>) {
        // Clears and refills the existing list instead of replacing it, so anyone holding this
        // list sees the new ids. The caller's list is copied, not kept.
        selectedEventIdList.clear()
        selectedEventIdList.addAll(eventList)
    }

    @JvmName("getSelectedBitmap1")
    fun getSelectedBitmap(): Bitmap? {
        return selectedBitmap
    }

    @JvmName("setSelectedNotesAndThoughts1")
    fun setSelectedNotesAndThoughts(text: String) {
        selectedNotesAndThoughts = text
    }

    @JvmName("getSelectedImageFullPath1")
    fun getSelectedImageFullPath(): String? {
        return selectedImageFullPath
    }

    /**
     * Fields are reset at once, but the LiveData resets are posted, so reading .value right after
     * this call still returns the old values until the main thread delivers them. The date
     * Calendar and dateTitle are not changed here.
     */
    open fun clearAllData() {
        selectedMoodLevel = null
        selectedDateTime = null
        selectedBitmap = null
        selectedAddress = null
        selectedImageFullPath = null

        selectedNotesAndThoughts = ""

        selectedEventList.clear()
        selectedEventIdList.clear()
        dateLabel = SelectedDateLabel()

        isDateSelected.postValue(false)
        isDateSelectedByRestore.postValue(false)
        isLocationFragmentOpen.postValue(false)
        isOverlayShowing.postValue(false)
        selectedLocalDate.postValue(null)
        selectedDateLabel.postValue(null)
        selectedImage.postValue(null)
        address.postValue(null)
        selectedNotesAndThoughtsLiveData.postValue(null)

        // Posts a success with a null code, not an error, so observers can tell "no mood color"
        // apart from a failed lookup.
        bgColorCode.postValue(Resource.success(null))

        allowAutoSelection = true
    }
    
    fun isMoodSelected(): Boolean {
        return selectedMoodLevel != null
    }

    fun changeMood(mood: Int) {
        selectedMoodLevel = mood
        loadMoodColorData(mood)
    }

    /**
     * Reads the cache without changing bgColorCode. It returns null when no themes are loaded or
     * the entry has no color code.
     */
    fun getMoodColor(mood: Int): String? {
        return sharedCacheRepository.savedThemes.value?.colors?.get(mood)?.colorcode
    }

    /**
     * The non-null assertion and the index can throw when themes are not loaded yet or the mood is
     * outside the colors. The catch turns any such exception into an error Resource. For example,
     * calling changeMood before the themes load posts an error with the exception message.
     */
    private fun loadMoodColorData(mood: Int) {
        try {
            bgColorCode.postValue(
                Resource.Companion.success(
                    sharedCacheRepository.savedThemes.value!!.colors[mood].colorcode
                )
            )
        } catch (e: Exception) {
            bgColorCode.postValue(Resource.Companion.error(e.message))
        }
    }

    open fun setSelectedLocation(context: Context, latLng: LatLng) {
        // Calls the three-argument overload with true, so this path ignores allowAutoSelection.
        setSelectedLocation(context, latLng, true)
    }

    open fun setSelectedLocation(context: Context, place: Place, isLocationManuallySelected: Boolean = true) {
        Timber.d("setSelectedLocation $place isLocationManuallySelected: $isLocationManuallySelected allowAutoSelection: $allowAutoSelection")
        if (isLocationManuallySelected || allowAutoSelection) {
            // The counter is incremented before the location check, so a Place with no location
            // still cancels any pending lookup while posting nothing itself.
            val requestId = ++locationRequestId
            val geocoder = Geocoder(context, Locale.getDefault())
            place.location?.let { location ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    geocoder.getFromLocation(
                        location.latitude,
                        location.longitude,
                        1
                    ) { addresses ->
                        addresses.firstOrNull()?.takeIf { requestId == locationRequestId }?.let {
                            // If the geocoder finds no locality, the Place's display name is used
                            // as the locality. Otherwise the coordinate-based prepareAddress keeps
                            // the geocoded locality.
                            if (it.locality.isNullOrEmpty()) {
                                prepareAddress(it, place)
                            } else {
                                prepareAddress(it, location)
                            }
                            address.postValue(selectedAddress)
                        }
                    }
                } else {
                    ioTaskAsync {
                        try {
                            geocoder.getFromLocation(
                                location.latitude,
                                location.longitude,
                                1,
                            )?.firstOrNull()?.takeIf { requestId == locationRequestId }?.let {
                                if (it.locality.isNullOrEmpty()) {
                                    prepareAddress(it, place)
                                } else {
                                    prepareAddress(it, location)
                                }
                                address.postValue(selectedAddress)
                            }

                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    open fun setSelectedLocation(context: Context, latLng: LatLng, isLocationManuallySelected: Boolean = true) {
        Timber.d("setSelectedLocation $latLng isLocationManuallySelected: $isLocationManuallySelected allowAutoSelection: $allowAutoSelection")
        // Returns early only when the call is automatic and automatic selection has been switched
        // off by removeSelectedLocation.
        if (!isLocationManuallySelected && !allowAutoSelection) {
            return
        }
        val requestId = ++locationRequestId
        val geocoder = Geocoder(context, Locale.getDefault())
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            geocoder.getFromLocation(
                latLng.latitude,
                latLng.longitude,
                1
            ) { addresses ->
                if (requestId != locationRequestId) return@getFromLocation
                val firstAddress = addresses.firstOrNull()
                // The retry's result is used even if it is null or still has no locality. In that
                // case prepareAddress falls back to a coordinate label. For example, latitude 48.1
                // and longitude 11.5 give the locality "lat:48.1 lon:11.5".
                if (!firstAddress?.locality.isNullOrEmpty()) {
                    prepareAddress(firstAddress, latLng)
                    address.postValue(selectedAddress)
                } else {
                    // retry with the device's default geocoder locale
                    Geocoder(context).getFromLocation(
                        latLng.latitude,
                        latLng.longitude,
                        1
                    ) { otherAddresses ->
                        if (requestId != locationRequestId) return@getFromLocation
                        prepareAddress(otherAddresses.firstOrNull(), latLng)
                        address.postValue(selectedAddress)
                    }
                }
            }
        } else {
            ioTaskAsync {
                try {
                    val returnedAddresses = geocoder.getFromLocation(
                        latLng.latitude,
                        latLng.longitude,
                        1,
                    )
                    val firstAddress = returnedAddresses?.firstOrNull()
                    if (!firstAddress?.locality.isNullOrEmpty()) {
                        // In this branch the staleness check runs after the blocking call returns,
                        // so a superseded request still finishes its lookup but does not write
                        // selectedAddress or post it.
                        if (requestId != locationRequestId) return@ioTaskAsync
                        prepareAddress(firstAddress, latLng)
                    } else {
                        val otherAddresses = Geocoder(context).getFromLocation(
                            latLng.latitude,
                            latLng.longitude,
                            1,
                        )
                        if (requestId != locationRequestId) return@ioTaskAsync
                        prepareAddress(otherAddresses?.firstOrNull(), latLng)
                    }
                    // Reached only by a request that is still current, because stale requests
                    // return early above.
                    address.postValue(selectedAddress)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun isAddressSelected(): Boolean {
        // A null address counts as not selected. Otherwise the answer comes from Address.isEmpty.
        return selectedAddress?.isEmpty() == false
    }

    /**
     * Turns off automatic selection and increments the request counter, so geocoding results still
     * in flight are dropped. It then clears the address and navigates up unless andNavigateUp is
     * false.
     */
    fun removeSelectedLocation(andNavigateUp: Boolean = true) {
        Timber.d("removeSelectedLocation")
        allowAutoSelection = false
        locationRequestId++
        address.postValue(null)
        selectedAddress = null
        if (andNavigateUp) screenNavigator.navigateUp()
    }

    /**
     * With a null geocoder result, the only data is the coordinates from latLng. With a result, a
     * missing locality becomes the "lat:… lon:…" label, and latitude and longitude come from the
     * geocoded address, not from latLng.
     */
    private fun prepareAddress(locationAddress: android.location.Address?, latLng: LatLng) {
        if (locationAddress == null) {
            selectedAddress = Address(
                isoCountryCode = null,
                country = null,
                locality = "lat:${latLng.latitude} lon:${latLng.longitude}",
                thoroughfare = null,
                postalCode = null,
                latitude = latLng.latitude,
                longitude = latLng.longitude
            )

            Timber.d("Failed to decode places")
        } else {
            Timber.d("prepareAddress ${locationAddress.countryCode} ${locationAddress.countryName}: ${locationAddress.locality}: ${locationAddress.thoroughfare} ${locationAddress.postalCode}: ${locationAddress.latitude} ${locationAddress.longitude}")

            val city = if (locationAddress.locality.isNullOrEmpty()) {
                "lat:${latLng.latitude} lon:${latLng.longitude}"
            } else locationAddress.locality

            selectedAddress = Address(
                isoCountryCode = locationAddress.countryCode,
                country = locationAddress.countryName,
                locality = city,
                thoroughfare = locationAddress.thoroughfare,
                postalCode = locationAddress.postalCode,
                latitude = locationAddress.latitude,
                longitude = locationAddress.longitude
            )
        }
    }

    /**
     * The locality always comes from the Place's display name, while the country, street, postal
     * code and coordinates come from the geocoded address.
     */
    private fun prepareAddress(locationAddress: android.location.Address, place: Place) {
        Timber.d("prepareAddress ${locationAddress.countryCode} ${locationAddress.countryName}: ${place}.name: ${locationAddress.thoroughfare} ${locationAddress.postalCode}: ${locationAddress.latitude} ${locationAddress.longitude}")

        selectedAddress = Address(
            isoCountryCode = locationAddress.countryCode,
            country = locationAddress.countryName,
            locality = place.displayName,
            thoroughfare = locationAddress.thoroughfare,
            postalCode = locationAddress.postalCode,
            latitude = locationAddress.latitude,
            longitude = locationAddress.longitude
        )
    }

    /**
     * Returns false when the selected date matches today or the day before on day of month and
     * month. It returns true otherwise, including when nothing is selected. For example, on the
     * 15th of a month, a selection of the 14th of that month gives false. The previous day is
     * found by subtracting one from the day number within the same month.
     */
    fun isAnyDate(): Boolean {
        val dayOfMonth = selectedDateTime?.dayOfMonth
        val month = selectedDateTime?.monthValue
        val currentCal = Calendar.getInstance()

        if (dayOfMonth != null && currentCal.get(Calendar.DAY_OF_MONTH) == dayOfMonth
            && month != null && currentCal.get(Calendar.MONTH) + 1 == month
        ) {
            return false
        }

        if (dayOfMonth != null && currentCal.get(Calendar.DAY_OF_MONTH) - 1 == dayOfMonth
            && month != null && currentCal.get(Calendar.MONTH) + 1 == month
        ) {
            return false
        }
        return true
    }

    fun isToday(): Boolean {
        val dayOfMonth = selectedDateTime?.dayOfMonth
        val month = selectedDateTime?.monthValue
        val year = selectedDateTime?.year
        val currentCal = Calendar.getInstance()

        // Calendar.MONTH counts from zero while monthValue counts from one, hence the + 1. A null
        // selection gives false.
        if (dayOfMonth != null && currentCal.get(Calendar.DAY_OF_MONTH) == dayOfMonth
            && month != null && currentCal.get(Calendar.MONTH) + 1 == month
            && currentCal.get(Calendar.YEAR) == year
        ) {
            return true
        }
        return false
    }

    /**
     * With a null date, today is posted only if no date has been posted yet, and selectedDateTime
     * becomes the current time. setTime runs before that assignment, so its with() applies to the
     * previous value. With a date, the existing time of day is kept (a selection at 14:30 stays at
     * 14:30 on the new day), or midnight is used if nothing was selected. The label uses the long
     * format, which includes the year.
     */
    fun setDateMediumPattern(date: LocalDate? = null) {
        if (date == null && selectedLocalDate.value == null) {
            selectedLocalDate.postValue(LocalDate.now().toUTCDateNow())
        } else if (date != null) {
            selectedLocalDate.postValue(date)
        }

        if (date == null) {
            LocalDateTime.now().let {
                setTime(it.hour, it.minute, it.second)
                selectedDateTime = it
            }
        } else {
            selectedDateTime?.let {
                selectedDateTime =
                    LocalDateTime.of(date, it.toLocalTime())
            } ?: run {
                selectedDateTime = LocalDateTime.of(date, LocalTime.of(0, 0))
            }
        }
        createDateLabelLong(date ?: LocalDate.now())
    }

    /**
     * Takes date and time from a stored value. Unlike clearAllData, it does not touch
     * isDateSelectedByRestore.
     */
    fun setDateMediumPatternForRestore(localDateTime: LocalDateTime) {
        val localDate = localDateTime.toLocalDate()
        selectedLocalDate.postValue(localDate.toUTCDateNow())
        selectedDateTime = localDateTime
        setTime(
            localDateTime.hour,
            localDateTime.minute,
            localDateTime.second
        )
        createDateLabelLong(localDateTime.toLocalDate())
    }

    /**
     * Same flow as setDateMediumPattern, but the label uses the date format without the year.
     */
    fun setDate(date: LocalDate? = null) {
        if (date == null && selectedLocalDate.value == null) {
            selectedLocalDate.postValue(LocalDate.now().toUTCDateNow())
        } else if (date != null) {
            selectedLocalDate.postValue(date)
        }

        if (date == null) {
            LocalDateTime.now().let {
                setTime(it.hour, it.minute, it.second)
                selectedDateTime = it
            }
        } else {
            selectedDateTime?.let {
                selectedDateTime =
                    LocalDateTime.of(date, it.toLocalTime())
            } ?: run {
                selectedDateTime = LocalDateTime.of(date, LocalTime.of(0, 0))
            }
        }
        createDateLabel(date ?: LocalDate.now())
    }

    /**
     * Writes the label's time directly instead of going through setTime, and createDateLabel then
     * posts the label.
     */
    fun setDateAndTime(localDate: LocalDateTime) {
        selectedLocalDate.postValue(localDate.toLocalDate())
        dateLabel.time = localDate.toLocalTime()

        selectedDateTime = localDate
        createDateLabel(localDate.toLocalDate())
    }

    /**
     * LocalTime.of throws a DateTimeException for values out of range, such as an hour outside
     * 0–23. If selectedDateTime is null, it stays null and the label shows the current time.
     */
    fun setTime(hour: Int, minute: Int, second: Int = 0) {
        Timber.d("setTime hour: $hour minute: $minute second: $second")
        selectedDateTime = selectedDateTime?.with(LocalTime.of(hour, minute, second))
        dateLabel.time = selectedDateTime?.toLocalTime() ?: LocalTime.now()

        selectedDateLabel.postValue(dateLabel)
        Timber.d("setTime selectedDateLabel: ${selectedDateLabel.value} selectedDateTime: $selectedDateTime")
    }

    private fun createDateLabelLong(date: LocalDate) {
        // Each LocalDate is converted to a Date at midnight UTC before DateUtil formats it.
        dateLabel.dayOfWeek = DateUtil.getWeekDayFormatted(Date.from(date.atStartOfDay(ZoneId.of("UTC")).toInstant()))
        dateLabel.date = DateUtil.getFullDateMediumFormatted(Date.from(date.atStartOfDay(ZoneId.of("UTC")).toInstant()))
        dateLabel.year = date.year.toString()

        selectedDateLabel.postValue(dateLabel)
    }

    private fun createDateLabel(date: LocalDate) {
        // Same conversion as createDateLabelLong, but it uses DateUtil's format without the year.
        dateLabel.dayOfWeek = DateUtil.getWeekDayFormatted(Date.from(date.atStartOfDay(ZoneId.of("UTC")).toInstant()))
        dateLabel.date = DateUtil.getFullDateMediumNoYearFormatted(Date.from(date.atStartOfDay(ZoneId.of("UTC")).toInstant()))
        dateLabel.year = date.year.toString()

        selectedDateLabel.postValue(dateLabel)
    }

    fun onDateManuallySelected() {
        isDateSelected.postValue(true)
    }

    fun onDateInFutureSelected(titleResAndName: Pair<Int, String>) {
        dateTitle.postValue(titleResAndName)
    }

    /**
     * Does nothing when no date time is selected. Calendar months count from zero, so a monthValue
     * of 3 is stored as 2. Milliseconds and the time zone are left unchanged.
     */
    fun prepareCalendarDate() {
        selectedDateTime?.let {
            Timber.d("year: ${it.year} month: ${it.monthValue} day: ${it.dayOfMonth} hour: ${it.hour} minute: ${it.minute} second: ${it.second}")
            date.set(
                it.year,
                it.monthValue - 1,
                it.dayOfMonth,
                it.hour,
                it.minute,
                it.second
            )
        }
    }

    /**
     * Replaces the id list with a copy. The non-null assertion throws if events are not cached
     * yet. Ids with no matching cached event are skipped, and matches are appended to
     * selectedEventList in id order.
     */
    fun prepareEventsList(selectedEventIdList: List<Int>) {
        this.selectedEventIdList = selectedEventIdList.toMutableList()
        val events = sharedCacheRepository.savedEvents.value!!

        selectedEventIdList.forEach { id ->
            events.find { it.id == id }?.let {
                selectedEventList.add(it)
            }
        }
    }

    /**
     * Only stores the bitmap and path. selectedImage is not posted here.
     */
    fun setSelectedImage(bitmap: Bitmap, path: String?) {
        selectedBitmap = bitmap
        selectedImageFullPath = path
    }

    fun removeSelectedBitmap() {
        selectedBitmap = null
        selectedImageFullPath = null
    }
}
