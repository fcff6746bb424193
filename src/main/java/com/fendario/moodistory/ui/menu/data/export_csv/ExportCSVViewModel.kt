/*
 * Builds a CSV file from the stored answers and publishes the outcome through exportedCSV.
 * exportCSV runs on an IO job: it loads the answers, shows an overlay if there are none, and
 * otherwise opens a loading screen, waits one second, then calls csvUseCase with the delimiter and
 * visual flag read from prefManager. Success posts the file and any thrown error posts its
 * message.
 */
package com.fendario.moodistory.ui.menu.data.export_csv

import android.app.Application
import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fendario.moodistory.R
import com.fendario.moodistory.data.pref.PrefManager
import com.fendario.moodistory.data.repository.AnswerRepository
import com.fendario.moodistory.domain.usecase.CSVUseCase
import com.fendario.moodistory.ui.OverlayActionType
import com.fendario.moodistory.ui.base.InvalidateViewModel
import com.fendario.moodistory.ui.base.ToolbarData
import com.fendario.moodistory.ui.base.ToolbarState
import com.fendario.moodistory.ui.widget.mood_during_day.MoodDuringDayOverlayEnum
import com.fendario.moodistory.util.Resource
import com.fendario.moodistory.util.coroutines.ioJob
import com.fendario.moodistory.util.coroutines.uiTask

import java.io.File

import kotlinx.coroutines.delay

class ExportCSVViewModel(
    application: Application,
    val prefManager: PrefManager,
    val answerRepository: AnswerRepository,
    val csvUseCase: CSVUseCase
) : InvalidateViewModel(application) {

    val context: Application = application

    /**
     * Written only through postValue, so background jobs can update it. The UI observes the
     * read-only exportedCSV.
     */
    private val _exportedCSV: MutableLiveData<Resource<File>> = MutableLiveData()
    val exportedCSV: LiveData<Resource<File>> = _exportedCSV

    override fun reloadData() {
    }

    override fun invalidateToolbar() {
        val data = ToolbarData(
            state = ToolbarState.MENU,
        )

        toolbarController.setToolbar(data)
    }

    /**
     * Shows a single OK overlay tagged SETTINGS_EXPORT_CSV_FAILED when there is nothing to export.
     */
    private fun noEntriesMessage() {
        screenNavigator.openFullscreenOverlayScreen(
            overlayTitleId = R.string.msg_no_entries_export_csv,
            btnTitleIdArray = intArrayOf(MoodDuringDayOverlayEnum.OK.titleResId),
            btnIconIdArray = intArrayOf(MoodDuringDayOverlayEnum.OK.iconResId),
            overlayActionType = OverlayActionType.SETTINGS_EXPORT_CSV_FAILED
        )
    }

    fun onBackButtonClick() {
        screenNavigator.navigateUp()
    }

    /**
     * rContext is used only to resolve the loading screen's title string.
     */
    fun exportCSV(rContext: Context) {
        _exportedCSV.postValue(Resource.loading())

        ioJob {
            // Sorting by answer.date puts the oldest answer first in the exported rows.
            val answers = answerRepository.getAnswersOnce().sortedBy { it.answer.date }

            // This path returns before any success or error is posted, so exportedCSV keeps the
            // loading value from the start.
            if (answers.isEmpty()) {
                uiTask {
                    noEntriesMessage()
                }
                return@ioJob
            }

            uiTask {
                startRestoreDialog(rContext)
                _exportedCSV.postValue(Resource.loading())
            }

            // The export begins only after a one-second pause following the request to open the
            // loading screen.
            delay(1000)

            try {
                val file = csvUseCase.export(
                    data = answers,
                    delimiter = prefManager.getCsvExportDelimiter(),
                    friendlyVisual = prefManager.isCSVFriendlyVisual()
                )
                _exportedCSV.postValue(Resource.success(file))
            } catch (e: Throwable) {
                _exportedCSV.postValue(Resource.error(e.message))
            }
        }
    }

    /**
     * Starts its own IO job that only switches to the UI to open the loading screen. It passes an
     * empty completion callback.
     */
    private fun startRestoreDialog(rContext: Context) {
        ioJob {
            uiTask {
                screenNavigator.openFullscreenLoadingScreen(
                    title = rContext.getString(R.string.creating_csv),
                ) {}
            }
        }
    }
}
