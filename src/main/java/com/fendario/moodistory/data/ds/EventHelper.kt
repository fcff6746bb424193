/*
 * Holds an event id plus three Int fields for its name and two aliases.
 */
package com.fendario.moodistory.data.ds

class EventHelper(
    val eventid: Int,
    val name: Int,
    val nameAlias1: Int,
    val nameAlias2: Int,
)
