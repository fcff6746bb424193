/*
 * Holds an Answer with extra string pairs and a mutable mood text.
 */
package com.fendario.moodistory.data.model

class ImportCSVAnswer(val answer: Answer, val otherData: List<Pair<String, String>>, var moodText: String)
