/*
 * Feeds the date picker's calendar. Each time the repository's answer dates change, they are
 * paired with the cached themes, and the current month and the user's first day of week are
 * reported. Taps go through selectDate, which passes through dates up to today and turns later
 * dates into a message that carries the uppercased user name. selectedDate is shared with the day
 * cells, which read it to draw the highlight.
 */
package com.fendario.moodistory.ui.selector.date_selector

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.fendario.moodistory.R
import com.fendario.moodistory.data.cache.SharedCacheRepository
import com.fendario.moodistory.data.model.AnswerDate
import com.fendario.moodistory.data.model.ThemeWithColor
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.ui.base.BaseViewModel
import com.fendario.moodistory.ui.widget.calendarview.utils.getYearMonth
import com.fendario.moodistory.util.Resource
import com.fendario.moodistory.util.toUTCDateNow
import java.time.LocalDate
import java.time.YearMonth

open class DateSelectorViewModel(
    application: Application,
    private val sharedCacheRepository: SharedCacheRepository,
    private val answerRepository: AnswerRepository
) : BaseViewModel(application) {

    /**
     * user (name) data
     */
    private var userName: String = ""


    /**
     * Current month and the first day of the week set by the user
     */
    val calendarValue =
        MutableLiveData<Resource<Pair<YearMonth, Int>>>()


    /**
     * Today's date
     */
    private val currentDate = LocalDate.now().toUTCDateNow()

    /**
     * selected date
     */
    internal var selectedDate = LocalDate.now().toUTCDateNow()


    /**
     * This is declared before the init block so it is already set when addSource runs, because
     * Kotlin runs initializers in declaration order.
     */
    val answers: LiveData<List<AnswerDate>> = answerRepository.getCalendarEvents()
    val answersValue =
        MediatorLiveData<Resource<Pair<ThemeWithColor, List<AnswerDate>>>>()

    // combines answer dates with the saved user and saved theme
    init {
        // A new answer list is dropped without posting anything while the saved user or the saved
        // themes is still null. A later cache change alone does not retrigger this; only a new
        // answers emission does.
        answersValue.addSource(this.answers) { answersDates ->

            sharedCacheRepository.savedUser.value?.let { user ->

                sharedCacheRepository.savedThemes.value?.let { themes ->
                    userName = user.name.uppercase()

                    answersValue.postValue(
                        Resource.success(
                            Pair(
                                themes,
                                answersDates
                            )
                        )
                    )

                    calendarValue.postValue(
                        Resource.success(
                            Pair(
                                currentDate.getYearMonth(),
                                user.firstDayOfWeek
                            )
                        )
                    )
                }
            }
        }
    }


    val dateInFutureSelected = MutableLiveData<Pair<Int, String>>()
    val verifiedSelectedDate = MutableLiveData<LocalDate>()
    val verifiedSelectedDateByRestore = MutableLiveData<LocalDate>()

    /**
     * Verify if the selected date is in future
     */
    fun selectDate(date: LocalDate) {

        // The comparison is inclusive, so today is accepted and only tomorrow onward is rejected.
        if (date <= currentDate)
            verifiedSelectedDate.postValue(date)

        else {
            dateInFutureSelected.postValue(Pair(
                R.string.toolbar_title_date_selector_day_in_past,
                userName)
            )
        }
    }
}
