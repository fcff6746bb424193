/*
 * Runs upload, download, listing and deletion of files in the Drive app data folder, each as a
 * Play services Task on a background executor. All operations share one single-thread executor, so
 * they run one at a time in the order they were called. The companion builds the Drive client from
 * a signed-in account with the drive.file scope, and an instance is created around that client.
 * Uploads store a DriveInfo as JSON in the file's description, and queryFiles reads that
 * description back with the other metadata into DriveFile objects.
 */
package com.fendario.moodistory.util.gdrive

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.http.FileContent
import com.google.api.client.http.javanet.NetHttpTransport
import com.google.api.client.json.gson.GsonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import com.google.gson.Gson
import com.fendario.moodistory.data.model.drive.DriveFile
import com.fendario.moodistory.data.model.drive.DriveInfo
import com.fendario.moodistory.util.date.DateUtil
import java.io.File
import java.io.FileOutputStream
import java.util.Collections
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class DriveServiceHelper(private val mDriveService: Drive) {
    /**
     * Shared by every method, so Drive requests from one helper never overlap and queue behind
     * each other.
     */
    private val mExecutor: Executor = Executors.newSingleThreadExecutor()

    fun uploadFile(
        localFile: java.io.File,
        mimeType: String?,
        folderId: String?,
        description: DriveInfo? = null,
        atStr: String
    ): Task<DriveFile> {
        // Creates a new file in appDataFolder named after the local file; any exception from
        // create or execute fails the returned Task.
        return Tasks.call(mExecutor) {
            val formattedDate = DateUtil.getFullDateLongFormattedNonUppercase(Date())
            val formattedTime = DateUtil.getTimeFormattedNoContext(Date())
            // Mutates the caller's DriveInfo in place, so after the upload the caller's object
            // also holds this timestamp; the value is the date, then atStr, then the time.
            description?.time =  formattedDate + atStr + formattedTime
            val metadata = com.google.api.services.drive.model.File()
                .setParents(Collections.singletonList("appDataFolder"))
                .setMimeType(mimeType)
                .setName(localFile.name)
                .setDescription(Gson().toJson(description))

            val fileContent = FileContent(mimeType, localFile)
            val fileMetadata = mDriveService.files().create(metadata, fileContent).execute()

            // Only the id and name from the Drive response are copied into the result.
            DriveFile().apply {
                id = fileMetadata.id
                name = fileMetadata.name
            }
        }
    }

    fun downloadFile(fileSaveLocation: java.io.File?, fileId: String?): Task<Void?> {
        return Tasks.call(mExecutor) {
            // The target is created or truncated before the request runs, so a failed download can
            // leave an empty or partial file.
            val fileOutputStream = FileOutputStream(fileSaveLocation)
            // use closes the stream even when the download throws, and the exception then fails
            // the Task.
            fileOutputStream.use {
                mDriveService.files()[fileId]
                    .executeMediaAndDownloadTo(it)
            }
            return@call null
        }
    }

    fun queryFiles(): Task<List<DriveFile>> {
        return Tasks.call(mExecutor) {
            val driveFileList: MutableList<DriveFile> = mutableListOf()

            // The fields mask limits each file to the listed properties, and nextPageToken must be
            // included for paging to work.
            val result = mDriveService.files().list()
                .setFields("nextPageToken,files(id,name,size,createdTime,modifiedTime,starred,mimeType,description)")
                .setSpaces("appDataFolder")
                .execute()
            var pageToken: String? = result.nextPageToken
            // Each further page is appended to the first response's list, so after the loop
            // result.files holds every file across all pages.
            while (pageToken != null) {
                val page = mDriveService.files().list()
                    .setFields("nextPageToken,files(id,name,size,createdTime,modifiedTime,starred,mimeType,description)")
                    .setSpaces("appDataFolder")
                    .setPageToken(pageToken)
                    .execute()
                result.files.addAll(page.files)
                pageToken = page.nextPageToken
            }

            // Fields Drive left null are skipped, so those DriveFile properties keep their
            // defaults.
            repeat(result.files.size) { index ->
                driveFileList.add(
                    DriveFile().apply {
                        id = result.files[index].id
                        name = result.files[index].name
                        if (result.files[index].getSize() != null)
                            size = result.files[index].getSize()
                        if (result.files[index].modifiedTime != null)
                            modifiedTime = result.files[index].modifiedTime
                        if (result.files[index].createdTime != null)
                            createdTime = result.files[index].createdTime
                        if (result.files[index].starred != null)
                            starred = result.files[index].starred
                        if (result.files[index].mimeType != null)
                            mimeType = result.files[index].mimeType
                        if (result.files[index].description != null)
                            description = result.files[index].description
                    }
                )
            }

            return@call driveFileList
        }
    }

    fun deleteFile(fileId: String?): Task<Void?> {
        return Tasks.call(mExecutor) {
            // A null id sends no request, and the Task still succeeds.
            if (fileId != null)
                mDriveService.files().delete(fileId).execute()

            return@call null
        }
    }

    fun deleteFiles(fileIds: List<String?>): Task<Void?> {
        return Tasks.call(mExecutor) {
            // Deletes run in list order; the first failing delete stops the rest and fails the
            // Task, while files already deleted stay deleted.
            fileIds.let { ids ->
                ids.forEach {
                    // Null or empty ids are skipped without a request.
                    if (!it.isNullOrEmpty())
                        mDriveService.files().delete(it).execute()
                }
            }

            return@call null
        }
    }

    companion object {
        private const val TAG = "DriveServiceHelper"

        fun getGoogleDriveService(
            context: Context?,
            account: GoogleSignInAccount,
            appName: String?
        ): Drive {
            // Requests only the drive.file scope, which is tied to the selected Google account
            // below.
            val credential = GoogleAccountCredential.usingOAuth2(
                context,
                setOf(DriveScopes.DRIVE_FILE)
            )
            credential.selectedAccount = account.account
            return Drive.Builder(
                NetHttpTransport(),
                GsonFactory(),
                credential
            )
                .setApplicationName(appName)
                .setRootUrl(System.getProperty("drive.rootUrl", Drive.DEFAULT_ROOT_URL))
                .build()
        }
    }
}
