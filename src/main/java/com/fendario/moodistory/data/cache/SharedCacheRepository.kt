package com.fendario.moodistory.data.cache

import com.fendario.moodistory.data.model.AnswerWithEvents
import com.fendario.moodistory.data.model.Color
import com.fendario.moodistory.data.model.Event
import com.fendario.moodistory.data.model.Theme
import com.fendario.moodistory.extension.toHexColor
import com.fendario.moodistory.util.coroutines.ioTask

class SharedCacheRepository {

    suspend fun addOrUpdateTheme(
        themeId: Int,
        name: String,
        colors: List<Int>
    ) {
        ioTask {
            var themedId = themeId
            // A negative id marks a new theme, which gets a generated id and is inserted.
            if (themedId < 0) {
                themedId = themeRepository.generateId()
                themeRepository.insertTheme(
                    Theme(
                        id = themedId,
                        name = name
                    )
                )
            } else {
                themeRepository.updateTheme(
                    Theme(
                        id = themedId,
                        name = name
                    )
                )
                // Old colors are deleted first so the list below replaces them rather than adding
                // to them.
                colorRepository.deleteByThemeId(themeId)
            }

            // Row numbers start at 1: the first color gets rowNumber 1.
            colorRepository.insertColors(
                colors.mapIndexed { index, color ->
                    Color(
                        colorName = color.toHexColor(),
                        rowNumber = index + 1,
                        themeId = themedId,
                    )
                }
            )

            // Compares the incoming id, so a newly created theme never triggers the saved-theme
            // refresh.
            savedThemes.value?.theme?.id?.let {
                if (themeId == it) {
                    updateSavedTheme()
                }
            }
        }
    }

    suspend fun deleteAnswer(answer: AnswerWithEvents?) {
        // A null answer returns before any delete or refresh.
        answer ?: return
        ioTask { answerRepository.deleteAnswer(answer) }

        ioTask { updateSavedAnswer() }
    }

    suspend fun deleteEvent(event: Event?) {
        event ?: return
        ioTask { eventRepository.deleteEvent(event) }

        ioTask { updateEvents() }
    }

}
