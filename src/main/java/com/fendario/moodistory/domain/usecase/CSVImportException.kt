package com.fendario.moodistory.domain.usecase

/**
 * A CSV file that cannot be imported; title and description are the texts shown to the user.
 */
class CSVImportException(val title: String, val description: String) : Exception(title)
