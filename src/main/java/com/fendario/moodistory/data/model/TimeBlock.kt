package com.fendario.moodistory.data.model

import java.io.Serializable

//data model which represents a time interval
data class TimeBlock(val startTime: String, val endTime: String): Serializable
