package com.fendario.moodistory.domain.usecase

import com.fendario.moodistory.data.model.TimeBlock

/**
 * Use case determines where needs to be split to accommodate new block without overlaps.
 */
class ReorderTimeBlocksUseCase {

    /**
     * Runs algorithm to compute ranges.
     *
     * @param timeBlockList existing time blocks to consider
     * @param newTimeBlock time block which might create intersections and needs to be considered first
     */
    operator fun invoke(timeBlockList: List<TimeBlock>, newTimeBlock: TimeBlock): List<TimeBlock> {

        /* Nothing to split, new time block is the only one */
        if (timeBlockList.isEmpty()) {
            return listOf(newTimeBlock)
        } else {
            // Ranges are minutes of the day as (start, end), e.g. 09:30-11:00 is (570, 660). Only
            // overlaps with the new block are removed; existing ranges are not checked against
            // each other.
            val ranges = timeBlockList.map { timeBlock -> getRange(timeBlock) }
            val newRanges = mutableListOf<Pair<Int, Int>>()

            /* Adding new range first to secure that priority is given to new time block */
            val newTimeBlockRange = getRange(newTimeBlock)
            newRanges.add(newTimeBlockRange)

            /* Algorithm to subtract new range from each existing range */
            for (i in ranges.indices) {
                val range = ranges[i]

                /* Existing range starts after new range start */
                if (range.first > newTimeBlockRange.first) {
                    if (range.second > newTimeBlockRange.second) {
                        // A range starting exactly where the new one ends only touches it and is
                        // kept whole.
                        if (range.first < newTimeBlockRange.second) {
                            /* Keep only the part after new range */
                            newRanges.add(Pair(newTimeBlockRange.second, range.second))
                        } else {
                            /* No overlap */
                            newRanges.add(range)
                        }
                    } else if (range.second < newTimeBlockRange.second) {
                        /* Fully covered by new range */
                        continue
                    } else {
                        /* Fully covered by new range, same end */
                        continue
                    }
                    /* Existing range starts before new range start */
                } else if (range.first < newTimeBlockRange.first) {
                    // Existing 08:00-12:00 with new 09:00-10:00 gives 08:00-09:00 and 10:00-12:00,
                    // plus the new block.
                    if (range.second > newTimeBlockRange.second) {
                        /* New range lies inside, keep both outer parts */
                        newRanges.add(Pair(range.first, newTimeBlockRange.first))
                        newRanges.add(Pair(newTimeBlockRange.second, range.second))
                    } else if (range.second < newTimeBlockRange.second) {
                        // Overlaps only the new start, so it is cut at that start; otherwise it
                        // ends at or before the new start and is kept.
                        if (range.second > newTimeBlockRange.first) {
                            newRanges.add(Pair(range.first, newTimeBlockRange.first))
                        } else {
                            newRanges.add(range)
                        }

                    } else {
                        // Same end, so only the part before the new start survives.
                        newRanges.add(Pair(range.first, newTimeBlockRange.first))
                    }
                    /* same start */
                } else if (range.first == newTimeBlockRange.first) {
                    if (range.second > newTimeBlockRange.second) {
                        // Same start but longer, so only the tail after the new end survives.
                        newRanges.add(Pair(newTimeBlockRange.second, range.second))
                    } else if (range.second < newTimeBlockRange.second) {
                        /* Fully covered by new range */
                        continue
                    } else {
                        continue
                    }
                }
            }
            // The output is ordered by start time regardless of input order, with the new block in
            // its place by time.
            newRanges.sortBy { it.first }
            return newRanges.map { range -> toTimeBlock(range) }
        }
    }

    /**
     * Gets start and end in minutes of the day for provided time block.
     * End time "00:00" is treated as end of the day.
     *
     * @param timeBlock to transform
     */
    private fun getRange(timeBlock: TimeBlock): Pair<Int, Int> {
        // Expects "HH:mm": the hour is the first two characters and the minutes are everything
        // after the colon.
        val startHour = timeBlock.startTime.substring(0, 2).toInt()
        val startMinutes = timeBlock.startTime.substring(3).toInt()
        // An end of "00:00" becomes 1440 so a block running to midnight stays after its start.
        val endHour = if (timeBlock.endTime == "00:00") 24 else timeBlock.endTime.substring(0, 2).toInt()
        val endMinutes = if (timeBlock.endTime == "00:00") 0 else timeBlock.endTime.substring(3).toInt()
        val start = startHour * 60 + startMinutes
        val end = endHour * 60 + endMinutes
        return Pair(start, end)
    }

    /**
     * Creates time block from value range, reversed procedure.
     */
    private fun toTimeBlock(range: Pair<Int, Int>): TimeBlock {
        // Reverses getRange: 570 gives "09:30", and an end of 1440 goes back to "00:00".
        val startHours = range.first / 60
        val startMinutes = range.first % 60
        val endHours = range.second / 60
        val endMinutes = range.second % 60
        return TimeBlock(
            getFormattedTime(startHours, startMinutes),
            if (endHours == 24 && endMinutes == 0) "00:00" else getFormattedTime(endHours, endMinutes)
        )
    }

    /**
     * Pads single digits to two, e.g. 7 becomes "07".
     */
    private fun getFormattedStringNumber(num: Int): String {
        return if (num < 10) {
            "0$num"
        } else {
            "$num"
        }
    }

    private fun getFormattedTime(hours: Int, minutes: Int): String {
        return getFormattedStringNumber(hours) + ":" + getFormattedStringNumber(minutes)
    }
}
