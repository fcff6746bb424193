/*
 * Pairs an event category id with the Int string-resource identifier used for its localized name.
 */
package com.fendario.moodistory.data.ds

class EventCategoryHelper(
    val ecId: Int,
    val ecNameLocalized: Int,
)
