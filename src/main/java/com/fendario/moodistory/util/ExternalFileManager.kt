/*
 * Manages the app's files on disk. It copies picked images into per-date folders under a
 * configured storage path and removes them again. It writes bitmaps to PNG files in the temp
 * directory, builds zip backups from JSON strings plus the date-named photo folders, and extracts
 * backups. Call setStoragePath first, because copying images and collecting photos for backups
 * both read externalStoragePath. Each backup method writes the map entries into a temporary folder
 * and copies photos into its Photos subfolder. It then zips that folder and deletes it.
 */
package com.fendario.moodistory.util

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.FileProvider
import com.fendario.moodistory.util.date.DateUtil
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.OutputStream
import java.lang.reflect.InvocationTargetException
import java.time.LocalDate
import java.time.LocalDateTime
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream
import net.lingala.zip4j.core.ZipFile
import net.lingala.zip4j.exception.ZipException
import timber.log.Timber

class ExternalFileManager {

    /**
     * Base folder for photo folders. With the empty default, folder paths such as "/<dir>/" start
     * at the filesystem root.
     */
    private var externalStoragePath: String = ""

    fun setStoragePath(externalStoragePath: String) {
        this.externalStoragePath = externalStoragePath
    }

    /**
     * Each call creates a fresh empty temp PNG and wraps it in a content URI from FileProvider, so
     * other apps can be granted access to it.
     */
    fun getTmpFileUri(context: Context): Uri {
        return FileProvider.getUriForFile(
            context,
            "com.fendario.moodistory.provider",
            getTmpFile("Stats created on")
        )
    }

    /**
     * The name is the given prefix, or the default prefix when it is empty, followed by the date
     * part and ".png". Two calls with the same prefix and the same date part reuse one file,
     * because createNewFile then simply returns false. The file is removed when the JVM exits.
     */
    private fun getTmpFile(start: String): File {
        val fileName = (if (start.isEmpty()) {
            "Stats created on"
        } else {
            start
        }) + " ${DateUtil.getDatePartOfFileName(LocalDateTime.now())}.png"
        return File(System.getProperty("java.io.tmpdir"), fileName).apply {
            createNewFile()
            deleteOnExit()
        }
    }

    fun createFileFromBitmap(bitmap: Bitmap, fileNameStart: String): File? {
        // A new instance is used, so the result does not depend on this object's storage path.
        val file = ExternalFileManager().getTmpFile(fileNameStart)
        // Any exception is printed and turned into a null result, so callers must check for null.
        return try {
            FileOutputStream(file).use { out ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                out.flush()
            }
            file
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Copies the content behind the URI into the folder named from the date and returns the new
     * file's absolute path. It returns null if the folder cannot be created, the resolver gives no
     * stream, or an IOException occurs.
     */
    fun createCopyAndReturnRealPath(
        contentResolver: ContentResolver,
        uri: Uri,
        date: LocalDate,
    ): String? {
        val dirFileName: String = DateUtil.getDirFileNameFromDate(date)

        val appDirPath = "$externalStoragePath/$dirFileName/"
        val rootDirCreated = createRootDirectory(appDirPath = appDirPath)
        if (rootDirCreated) {

            // The number starts from the count of entries already in the folder and is raised
            // past any name already taken. For example, a folder holding two files gives
            // "<dir>-2.jpeg".
            var index = getNumberOfFilesInDir(appDirPath)
            var file = File(
                appDirPath, "$dirFileName-$index.jpeg"
            )
            while (file.exists()) {
                index++
                file = File(appDirPath, "$dirFileName-$index.jpeg")
            }

            try {
                val inputStream = contentResolver.openInputStream(uri) ?: return null
                inputStream.use {
                    val outputStream: OutputStream = FileOutputStream(file)
                    outputStream.use {
                        val buf = ByteArray(1024)
                        var len: Int
                        // read returns -1 at the end of the stream, which stops the loop.
                        while (inputStream.read(buf).also { len = it } > 0) {
                            outputStream.write(buf, 0, len)
                        }
                    }
                }
            } catch (e: IOException) {
                return null
            }

            return file.absolutePath
        }
        return null
    }

    /**
     * A missing file counts as already removed and yields true. When the file is the only entry
     * left in its folder, the folder is deleted too, and the result is that folder deletion.
     */
    fun removeFile(filePath: String): Boolean {
        if (isFileDownloaded(filePath)) {
            val file = File(filePath)
            val dir = File(file.parent!!)
            return if (getNumberOfFilesInDir(dir.absolutePath) == 1) {
                file.delete()
                dir.delete()
            } else {
                file.delete()
            }
        }
        return true
    }

    fun isFileDownloaded(filePath: String): Boolean {
        val file = File(filePath)
        return file.exists()
    }

    fun isFileExists(filePath: String): Boolean {
        val file = File(filePath)
        return file.exists()
    }

    /**
     * Returns true only if the path is a directory or has just been created. A plain file already
     * at that path gives false.
     */
    private fun createRootDirectory(appDirPath: String): Boolean {
        val f = File(appDirPath)
        var ret = f.exists() && f.isDirectory
        if (!f.exists()) {
            ret = f.mkdirs()
        }
        return ret
    }

    /**
     * Counts both files and subfolders. As a side effect it creates the directory when it is
     * missing, and it returns 0 if that fails or listing fails.
     */
    private fun getNumberOfFilesInDir(appDirPath: String): Int {
        val rootDirCreated = createRootDirectory(appDirPath = appDirPath)
        if (!rootDirCreated) return 0
        val directory = File(appDirPath)
        val files: Array<File>? = directory.listFiles()
        return files?.size ?: 0
    }

    /**
     * Reading file from given file path.
     * Return string of read data.
     * **/

    fun readFileToString(fileName: String?, path: String): String {
        // Lines are joined without separators, so "a\nb" reads as "ab". On a missing file or a
        // read error, whatever was read so far (often nothing) is returned.
        val stringBuilder = StringBuilder()
        var line: String?
        try {
            BufferedReader(FileReader(File(path, fileName ?: ""))).use { br ->
                while (br.readLine().also { line = it } != null) {
                    stringBuilder.append(line)
                }
            }
        } catch (e: FileNotFoundException) {
            Timber.d("Could not read file")
        } catch (e: IOException) {
            Timber.d("IO Exception")
        }
        return stringBuilder.toString()
    }

    /**
     * Builds the backup zip in the external files folder. The temp folder and temp zip carry a
     * millisecond timestamp, so concurrent runs do not share them. The final name comes from the
     * date part, and a zip of the same name is replaced. The finally block removes the temp items
     * whether the method succeeds or fails.
     */
    @Throws(IOException::class)
    fun createFileBackup(context: Context, data: HashMap<String, String>): File {
        // getExternalFilesDir returns null when shared storage is unavailable, which surfaces here
        // as IllegalArgumentException.
        val externalDir = context.getExternalFilesDir(null)
            ?: throw IllegalArgumentException("Required value was null.")

        val ts = System.currentTimeMillis()
        val tempDirName = "Moodistory_tmp_$ts"
        val tempDir = File(externalDir, tempDirName)

        val tempZipName = "Moodistory_tmp_$ts.zip"
        val tempZip = File(externalDir, tempZipName)

        val finalZipName =
            "Moodistory ${DateUtil.getDatePartOfFileName(LocalDateTime.now())}.zip"
        val finalZip = File(externalDir, finalZipName)

        val photosDir = File(tempDir, "Photos")

        try {
            tempDir.mkdirs()
            photosDir.mkdirs()

            for ((fileName, stringContent) in data) {
                // "answer.json" takes the zip's base name, for example "Moodistory <date>.json".
                // Other keys are used as file names unchanged.
                val nameWithExt =
                    if (fileName == "answer.json") finalZip.nameWithoutExtension + ".json" else fileName
                val f = File(tempDir, nameWithExt)
                f.writeText(stringContent, Charsets.UTF_8)
            }

            copyDirectoryOneLocationToAnotherLocation(File(externalStoragePath), photosDir)
            zipAll(tempDir, tempZip)

            if (finalZip.exists()) finalZip.delete()
            // renameTo reports failure through its result rather than an exception, so the check
            // turns it into one.
            if (!tempZip.renameTo(finalZip)) {
                throw IllegalStateException("Could not rename temp zip to final zip")
            }
            return finalZip
        } finally {
            if (tempDir.exists()) tempDir.deleteRecursively()
            if (tempZip.exists()) tempZip.delete()
        }
    }

    /**
     * Variant that builds the zip in the cache folder and reports it through onZipDone. Folder and
     * zip names come only from the date part, so a later run with the same date part reuses them.
     * Only IOException is caught and logged, and in that case the callback is not called.
     */
    fun createFileBackupSaveToCacheDir(
        context: Context,
        data: HashMap<String, String>,
        onZipDone: (url: String, name: String) -> Unit,
    ) {
        try {
            val prefix = "Moodistory "
            val middle = DateUtil.getDatePartOfFileName(LocalDateTime.now())
            val commonName = "$prefix$middle"

            val cacheDir = context.cacheDir.absolutePath
            val tmpDir = File(cacheDir, commonName)
            val tmpZip = File(cacheDir, "$commonName.zip")
            val photosFolder = File(tmpDir.path, "Photos")

            // The Photos folder and zip are only created together with a new folder. The zip
            // stream opened later creates or truncates the zip in any case.
            if (!tmpDir.exists()) {
                tmpDir.mkdirs()
                photosFolder.mkdirs()
                tmpZip.createNewFile()
            }

            for ((fileName, stringContent) in data) {
                val name = if (fileName == "answer.json") "$commonName.json" else fileName
                val file = File(tmpDir.absolutePath, name)
                // Stale files from an earlier run with the same name are removed before writing.
                if (file.exists()) file.delete()
                FileWriter(file).use { it.write(stringContent) }
            }

            copyDirectoryOneLocationToAnotherLocation(File(externalStoragePath), photosFolder)
            zipAllAndNotify(tmpZip.name, tmpDir.path, tmpZip.path, onZipDone)
        } catch (e: IOException) {
            e.message?.let { Timber.tag("Error").e(it) }
        }
    }

    /**
     * Entry names are paths relative to the source folder, with "/" appended for directories. The
     * root itself is skipped because its relative name is empty. The callback runs only after the
     * zip stream is closed, so the zip is complete when the caller receives it.
     */
    private fun zipAllAndNotify(
        finalName: String,
        srcDirPath: String,
        outZipPath: String,
        onZipDone: (url: String, name: String) -> Unit,
    ) {
        ZipOutputStream(BufferedOutputStream(FileOutputStream(File(outZipPath)))).use { zos ->
            File(srcDirPath).walkTopDown().forEach { file ->
                val zipFileName = file.absolutePath
                    .removePrefix(File(srcDirPath).absolutePath)
                    .removePrefix("/")
                if (zipFileName.isNotEmpty()) {
                    val entry = ZipEntry(zipFileName + if (file.isDirectory) "/" else "")
                    zos.putNextEntry(entry)
                    if (file.isFile) {
                        FileInputStream(file).use { it.copyTo(zos) }
                    }
                }
            }
        }
        onZipDone(outZipPath, finalName)

        // The source folder is only needed until the zip has been handed over
        val srcDir = File(srcDirPath)
        if (srcDir.exists()) {
            deleteRecursive(srcDir)
        }
    }

    /**
     * invariantSeparatorsPath always uses "/", as zip entry names require. closeEntry sits in
     * finally so every entry is ended even if copying throws, before the stream is closed.
     */
    private fun zipAll(sourceDir: File, zipFile: File) {
        ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile))).use { zos ->
            sourceDir.walkTopDown().forEach { file ->
                val relativePath = file.relativeTo(sourceDir).invariantSeparatorsPath
                if (relativePath.isEmpty()) return@forEach

                val entryName =
                    if (file.isDirectory) "$relativePath/" else relativePath
                zos.putNextEntry(ZipEntry(entryName))

                try {
                    if (file.isFile) {
                        file.inputStream().use { input -> input.copyTo(zos, bufferSize = 64 * 1024) }
                    }
                } finally {
                    zos.closeEntry()
                }
            }
        }
    }

    /**
     * Extracts into a folder in the external files directory named after the zip with ".zip"
     * removed case-insensitively. The stream is opened before the try, so a missing or null zip
     * throws to the caller without running unZipDone. Once inside the try, unZipDone always runs,
     * even when nothing was extracted.
     */
    @Throws(IOException::class, ZipException::class)
    fun unzip(
        context: Context,
        zip: File?,
        unZipDone: (url: String, name: String) -> Unit,
    ) {
        val commonName = zip?.name?.replace(".zip", "", true)
        val unZippedOutFolder = File(context.getExternalFilesDir(null), commonName)
        if (!unZippedOutFolder.exists()) unZippedOutFolder.mkdirs()

        val fis = FileInputStream(zip)
        val zis = ZipInputStream(BufferedInputStream(fis))

        try {
            // Extraction happens only if the zip opens and every entry resolves inside the output
            // folder. An entry such as "../x" fails the second check, so nothing is written.
            if (isFileZipValid(File(zip?.path)) &&
                areEntriesInsideFolder(File(zip?.path), unZippedOutFolder)
            ) {
                ZipFile(zip?.path).extractAll(unZippedOutFolder.path)
            }
        } catch (e: NullPointerException) {
            Timber.e("NullPointerException")
        } catch (e: InvocationTargetException) {
            Timber.e("InvocationTargetException")
        } catch (e: java.util.zip.ZipException) {
            Timber.e("InvocationTargetException")
        } catch (e: IOException) {
            Timber.e("IOException")
        } finally {
            zis.close()
            unZipDone(unZippedOutFolder.absolutePath, unZippedOutFolder.name)
        }
    }

    /**
     * Children are deleted before their parent because a directory can only be deleted once it is
     * empty. Failed deletions are ignored.
     */
    fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory) {
            for (child in fileOrDirectory.listFiles() ?: emptyArray()) {
                deleteRecursive(child)
            }
        }
        fileOrDirectory.delete()
    }

    fun deleteFileZip(context: Context, zipName: String) {
        // Empty names are skipped, so the external files folder itself is never the target.
        if (zipName.isNotEmpty()) {
            val zipFile = File(context.getExternalFilesDir(null), zipName)
            if (zipFile.exists()) deleteRecursive(zipFile)
        }
    }

    fun deleteFileZip(zipFile: File) {
        if (zipFile.exists()) deleteRecursive(zipFile)
    }

    /**
     * Copies recursively but keeps only entries whose name up to the first "-" passes
     * DateUtil.isDateValid. For example, "abc-1.jpeg" is checked with "abc", and a name without
     * "-" is checked in full. The filter applies at every level, including to the source itself
     * when it is a file. mkdir creates only the last folder level, so the target's parent must
     * already exist.
     */
    @Throws(IOException::class)
    fun copyDirectoryOneLocationToAnotherLocation(sourceLocation: File, targetLocation: File) {
        if (sourceLocation.isDirectory) {
            if (!targetLocation.exists()) {
                targetLocation.mkdir()
            }

            val children = sourceLocation.listFiles() ?: emptyArray()
            for (aChildren in children) {
                val fileFullName = aChildren.name

                // split always returns at least one element, so index 0 always exists.
                val partsOfName = fileFullName.split("-").toTypedArray()
                if (partsOfName[0].isNotEmpty()) {
                    if (DateUtil.isDateValid(partsOfName[0])) {
                        copyDirectoryOneLocationToAnotherLocation(
                            File(sourceLocation, aChildren.name),
                            File(targetLocation, aChildren.name)
                        )
                    }
                }
            }
        } else {

            val fileFullName = sourceLocation.name
            val partsOfName = fileFullName.split("-").toTypedArray()
            if (partsOfName[0].isNotEmpty()) {
                if (DateUtil.isDateValid(partsOfName[0])) {
                    FileInputStream(sourceLocation).use { `in` ->
                        FileOutputStream(targetLocation).use { out ->

                            val buf = ByteArray(1024)
                            var len: Int
                            while (`in`.read(buf).also { len = it } > 0) {
                                out.write(buf, 0, len)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun areEntriesInsideFolder(file: File, targetDir: File): Boolean {
        // Canonical paths resolve ".." and symbolic links before the prefix test. Adding the
        // separator stops "/out2" from matching the base "/out".
        val basePath = targetDir.canonicalPath
        java.util.zip.ZipFile(file).use { zip ->
            return zip.entries().asSequence().all { entry ->
                val destPath = File(basePath, entry.name).canonicalPath
                destPath == basePath || destPath.startsWith(basePath + File.separator)
            }
        }
    }

    /**
     * A zip counts as valid when java.util.zip can open it. Errors while closing are ignored
     * because the answer is already known.
     */
    private fun isFileZipValid(file: File): Boolean {
        var zip: java.util.zip.ZipFile? = null
        var valid = false
        try {
            zip = java.util.zip.ZipFile(file)
            valid = true
        } catch (e: IOException) {
            return false
        } finally {
            try {
                zip?.close()
            } catch (e: IOException) {
            }
        }
        return valid
    }
}
