/*
 * Gathers file and MediaStore helpers for downloads kept under the Fb_Insta_File folder. Directory
 * listings read that folder straight from external storage, while getListVideo queries MediaStore
 * for videos whose path contains the folder name and wraps each row in a Video with a content uri.
 * The other helpers take such a Video and act on its uri through the content resolver or an
 * intent. Nothing is cached, so every listing reflects storage at call time.
 */
package com.alrinix.videosocialdownloader

import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import java.io.File
import java.text.DecimalFormat

object FileUtil {

    /**
     * Binary units: sizes are divided by 1024 and 1024², not by powers of ten.
     */
    private const val KiB = 1024L
    private const val MiB = 1_048_576L
    /**
     * Keeps at most two decimals and drops trailing zeros, so 1.50 prints as 1.5.
     */
    private val format = DecimalFormat("#.##")

    /**
     * Builds the download folder on primary external storage: the public Downloads directory name
     * followed by FOLDER_FACEBOOK.
     */
    private fun getFolderDir(value: Int): File {
        return File(
            Environment.getExternalStorageDirectory(),
            Environment.DIRECTORY_DOWNLOADS + FOLDER_FACEBOOK
        )
    }

    fun getAppSpecificAlbumStorageDir(context: Context, albumName: String): File {
        // Get the pictures directory that's inside the app-specific directory on
        // external storage.
        val file = File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), albumName)
        // mkdirs also returns false when the folder already exists, so this log does not by itself
        // mean failure; the file is returned either way.
        if (!file.mkdirs()) {
            Log.e("appdebug", "Directory not created")
        }
        return file
    }

    fun getListFiles(value: Int): ArrayList<File> {
        val files = getFolderDir(value).listFiles()

        // listFiles gives null when the folder is missing or unreadable, and that becomes an empty
        // list instead of an error.
        return files?.asList()?.let { ArrayList<File>(it) } ?: ArrayList<File>()

    }

    @JvmStatic
    fun getListFaceBookFiles(): ArrayList<File> {
        val files = File(
            Environment.getExternalStorageDirectory(),
            Environment.DIRECTORY_DOWNLOADS + FOLDER_FACEBOOK
        ).listFiles()

        return files?.asList()?.let { ArrayList<File>(it) }
            ?: ArrayList<File>()

    }

    fun getFileSize(video: Video): String {
        return try {
            // Any failure is printed and yields an empty string, so the caller gets text to show.
            getFileSize(video.size.toDouble())
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }

    }

    /**
     * Thresholds are strict: 1,572,864 bytes gives 1.5 MB and 2,048 gives 2 KB, but exactly 1,024
     * stays as 1024 B.
     */
    private fun getFileSize(length: Double): String {
        return when {
            length > MiB -> format.format(length / MiB) + " MB"
            length > KiB -> format.format(length / KiB) + " KB"
            else -> format.format(length) + " B"
        }
    }

    fun getFileExtension(path: String): String {
        return try {
            // Spaces are removed because getFileExtensionFromUrl does not match names containing
            // them; for example my clip.mp4 becomes myclip.mp4 and yields mp4.
            var uri = Uri.parse(path).toString()
            uri = uri.replace(" ", "")
            MimeTypeMap.getFileExtensionFromUrl(uri)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * Joined directly to the Downloads directory name, hence the leading slash, and also matched
     * as a substring of media paths in getListVideo.
     */
    const val FOLDER_FACEBOOK = "/Fb_Insta_File"

    fun scanMedia(context: Context, file: File?) {
        // Asks the media scanner to index the file so it appears in MediaStore queries such as
        // getListVideo.
        val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
        val contentUri: Uri? = Uri.fromFile(file)
        mediaScanIntent.data = contentUri
        context.sendBroadcast(mediaScanIntent)
    }

    // Shares the video through a chooser, granting the receiving app read access to the uri.
    fun shareMedia(context: Context, video: Video) {
        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_STREAM, video.uri)
            type = video.mime
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(shareIntent, "Share video using..."))
    }

    fun deleteMedia(context: Context, video: Video) {
        // Deletes the single row the item uri points to; no selection is needed because the uri
        // already carries the id.
        context.contentResolver.delete(video.uri,null, null)
    }

    // Opens the video's file descriptor and closes it again.
    fun openMediaFile(context: Context, video: Video) {
        context.contentResolver.openFileDescriptor(video.uri, "r")?.use {
        }

    }

    data class Video(
        val uri: Uri,
        val name: String,
        val duration: Int,
        val size: Int,
        val mime: String
    )


    fun getListVideo(context: Context): List<Video> {
        val videoList = mutableListOf<Video>()

        var collection: Uri? = null

        /**
         * RELATIVE_PATH exists only from Android Q, so older versions fall back to the DATA file
         * path column and the legacy external content uri.
         */
        val projection: Array<String> = if (SDK_INT >= Build.VERSION_CODES.Q) {
            collection = MediaStore.Video.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
            arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.RELATIVE_PATH,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.MIME_TYPE,
            )
        } else {
            collection = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            arrayOf(
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DISPLAY_NAME,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.MIME_TYPE,
            )
        }

        val selection =
            if (SDK_INT >= Build.VERSION_CODES.Q) {
                "${MediaStore.Video.Media.RELATIVE_PATH} like ? "
            } else {
                "${MediaStore.Video.Media.DATA} like ? "
            }

        /**
         * Wildcards on both sides match the folder name anywhere in the path, whatever volume or
         * parent directory precedes it.
         */
        val selectionArgs = arrayOf(
            "%" + FOLDER_FACEBOOK + "%"
        )

        val sortOrder = "${MediaStore.Video.Media.DISPLAY_NAME} ASC"

        val query = context.contentResolver.query(
            collection,
            projection,
            selection,
            selectionArgs,
            sortOrder
        )
        /**
         * use closes the cursor even if a column lookup throws; a null cursor leaves the list
         * empty.
         */
        query?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val nameColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
            val durationColumn =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
            val sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
            val mimeColumn = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idColumn)
                val name = cursor.getString(nameColumn)
                val duration = cursor.getInt(durationColumn)
                val size = cursor.getInt(sizeColumn)
                val mime = cursor.getString(mimeColumn)

                // Rows are addressed under EXTERNAL_CONTENT_URI on every version, though Q and
                // later queried VOLUME_EXTERNAL.
                val contentUri: Uri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    id
                )
                // Stores column values and the contentUri in a local object
                // that represents the media file.
                videoList += Video(contentUri, name, duration, size, mime)
            }
        }
        return videoList
    }


    fun updateVideo(context: Context, video: Video) {
        // Reads the row behind the uri only to learn its _ID for the update's where clause.
        val cursor = context.contentResolver.query(video.uri, null, null, null, null)

        // The Audio constants name the same _id and _display_name columns that video rows use.
        cursor?.use { cursor ->
            val idColumn = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)

            // moveToFirst plus break makes this run at most once: only the first row is updated,
            // and an empty cursor skips the update.
            while (cursor.moveToFirst()) {
                val updateValues = ContentValues().apply {
                    put(MediaStore.Audio.Media.DISPLAY_NAME, video.name)
                }
                context.contentResolver.update(video.uri, updateValues,
                    "${MediaStore.Audio.Media._ID} = ?",
                    arrayOf(cursor.getLong(idColumn).toString()))
                break
            }
        }
    }
}
