package com.fendario.moodistory.util

import android.app.AlertDialog
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import android.provider.OpenableColumns
import com.fendario.moodistory.data.model.Answer
import com.fendario.moodistory.data.model.AnswerWithEvents
import com.fendario.moodistory.data.model.Event
import java.io.File
import kotlin.math.roundToInt

object Utils {

    /**
     * Returns the rounded average mood of the given answers, or -1 when the list is empty
     */
    fun getAverageMoodValue(answerList: List<Answer>) :  Int {
        val moodLevels = mutableListOf<Int>()

        for(answer in answerList) {
            moodLevels.add(answer.mood)
        }

        // An empty list would give NaN from average(), and roundToInt() throws on NaN, so -1
        // stands for "no answers".
        if(moodLevels.isEmpty()) return -1

        // Rounds half up, e.g. moods 2 and 3 average 2.5 and give 3, and moods 3, 4 and 4 give
        // 3.67 and then 4.
        return moodLevels.average().roundToInt()
    }

    /**
     * Fetches and returns the event list consisting of an event titles with a list of certain mood
     * levels when this events were selected by the user on the record activity
     */
    fun getTopEventList(answerList: List<AnswerWithEvents>)
            : List<Pair<Event, MutableList<Int>>> {
        // Groups moods by event id in order of first appearance. For example, answers with mood 5
        // and mood 2 that both carry event X give (X, [5, 2]).
        val eventList = mutableListOf<Pair<Event, MutableList<Int>>>()

        for (answerMoodPair in answerList) {
            for (event in answerMoodPair.events) {
                val currentEventPair = eventList
                    .firstOrNull { it.first.id == event.id }

                if (currentEventPair == null)
                    eventList.add(Pair(event, mutableListOf(answerMoodPair.answer.mood)))
                else
                    eventList[eventList.indexOf(currentEventPair)].second.add(answerMoodPair.answer.mood)
            }
        }

        return eventList
    }

    /**
     * This method fetches the real local file path by the provided URI
     */
    fun getRealPathFromURI(context: Context, uri: Uri): File? {
        // A URI without a path cannot be resolved, so the result is null.
        uri.path ?: return null

        // Map download and msf document URIs to media image URIs
        val fixedUri = Uri.parse(uri.toString().replace("content://com.android.providers.downloads.documents/",
                "content://com.android.providers.media.documents/").replace("/msf%3A", "/image%3A"))

        var path: String? = ""

        var contentUri: Uri? = fixedUri
        var selection: String? = null
        var selectionArgs: Array<String>? = null

        // Document ids of the form "image:<n>" are looked up in MediaStore by row id <n>, the part
        // after the colon.
        if (fixedUri.path?.contains("/document/image:") == true) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            selection = "_id=?"
            selectionArgs = arrayOf(DocumentsContract.getDocumentId(fixedUri).split(":").toTypedArray()[1])
        }

        // Any query failure is swallowed, and resolution falls through to parsing the document
        // path below.
        try {
            context.contentResolver.query(contentUri!!,
                    arrayOf(MediaStore.Images.ImageColumns.DATA),
                    selection, selectionArgs, null)?.use { cursor -> if (cursor.moveToFirst())
                {
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA))
                }
            }
        }
        catch (ignore: Exception) {}

        // A "raw:" id already holds an absolute path. A "primary:" id is relative to primary
        // storage, e.g. "/document/primary:Pictures/a.png" becomes
        // "/storage/emulated/0/Pictures/a.png".
        if (path.isNullOrEmpty()) {
            path = if (fixedUri.path?.contains("/document/raw:") == true)
            {
                fixedUri.path?.replace("/document/raw:", "")
            }
            else {
                if (fixedUri.path?.contains("/document/primary:") == true) {
                    fixedUri.path?.replace("/document/primary:", "/storage/emulated/0/")
                } else
                    return null
            }
        }

        return if (!path.isNullOrEmpty()) {
            File(path!!)
        } else null
    }

    /**
     * Fetches network state: available or not
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val conMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = conMgr.getNetworkCapabilities(conMgr.activeNetwork)
        // Only the transport type of the active network is checked, not whether it reaches the
        // internet. Other transports or no active network give false.
        if(capabilities != null) {
            if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) return true
            if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return true
            if(capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) return true
        }

        return false
    }

    /**
     * This method fetches a file name by the given URI
     */
    fun getFileName(context: Context, uri: Uri): String? {
        var result: String? = null
        // Only content URIs are queried for a display name. Other schemes, or no row, fall back to
        // the last path segment, e.g. "/x/y/photo.jpg" gives "photo.jpg".
        if (uri.scheme == "content") {
            val cursor = context.contentResolver.query(uri, null, null, null, null)
            cursor.use {
                if(cursor != null && cursor.moveToFirst())
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
            }
        }

        if (result == null) {
            result = uri.path
            val cut = result!!.lastIndexOf('/')
            if (cut != -1) {
                result = result!!.substring(cut + 1)
            }
        }

        return result
    }

    /**
     * Just simple method to show the line of text to the user in an error dialog
     *
     * @param context current context
     * @param message a message to display
     */
    fun showDialogMessage(context: Context, message: String) {
        AlertDialog.Builder(context).apply {
            setTitle("Error")
            setMessage(message)
            show()
        }
    }

    fun isNetworkConnection(context: Context) : Boolean {
        if(!isNetworkAvailable(context)) {
            return false
        }

        return true
    }

    /**
     * Picks uniformly from 1 to level inclusive. A level below 1 is an empty range, and random()
     * throws on it.
     */
    fun randomMoodTmp(level: Int) = (1..level).random()
}
