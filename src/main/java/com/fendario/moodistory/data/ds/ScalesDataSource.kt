/*
 * Describes mood scale sizes from 11 levels down to 2, served by a lazily created shared instance.
 * Each size is paired with a text splitting its levels into positive, negative and an optional
 * neutral level.
 */
package com.fendario.moodistory.data.ds

import com.fendario.moodistory.data.model.ScaleLevelInfo

import java.util.ArrayList

class ScalesDataSource: ScalesDataSourceContract {
    /**
     * The list is ordered largest first, and an odd level count adds one neutral level; for
     * example, 7 is 3 + 3 + 1.
     */
    private var levelsInfo: ArrayList<ScaleLevelInfo> = arrayListOf(
        ScaleLevelInfo(11, "5 positive, 5 negative, 1 neutral"),
        ScaleLevelInfo(10,  "5 positive, 5 negative"),
        ScaleLevelInfo(9,  "4 positive, 4 negative, 1 neutral"),
        ScaleLevelInfo(8,  "4 positive, 4 negative"),
        ScaleLevelInfo(7,  "3 positive, 3 negative, 1 neutral"),
        ScaleLevelInfo(6,  "3 positive, 3 negative"),
        ScaleLevelInfo(5,  "2 positive, 2 negative, 1 neutral"),
        ScaleLevelInfo(4,  "2 positive, 2 negative"),
        ScaleLevelInfo(3,  "1 positive, 1 negative, 1 neutral"),
        ScaleLevelInfo(2,  "1 positive, 1 negative"),
    )

    /**
     * Returns the stored mutable list itself, so any change made by one caller is seen by all
     * later callers.
     */
    override fun getLevelsInfo(): ArrayList<ScaleLevelInfo> {
        return levelsInfo
    }

    companion object{
        private lateinit var instance: ScalesDataSource
        fun getInstance(): ScalesDataSource {
            if (!Companion::instance.isInitialized) {
                instance = ScalesDataSource()
            }
            return instance
        }
    }
}
