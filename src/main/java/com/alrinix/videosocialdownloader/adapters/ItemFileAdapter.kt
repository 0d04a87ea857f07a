package com.alrinix.videosocialdownloader.adapters

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.alrinix.videosocialdownloader.FileUtil
import com.alrinix.videosocialdownloader.FileUtil.Video
import com.alrinix.videosocialdownloader.R

import java.io.File

import us.shandian.giga.util.Utility

/**
 * The list is read as given, with no setter or refresh call, and the same context serves both
 * Glide and startActivity.
 */
class ItemFileAdapter(private val context: Context, private val mFiles: List<Video>) :
    RecyclerView.Adapter<ItemFileAdapter.FileViewHolder>() {

    inner class FileViewHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        val iv_thumbnail: ImageView = itemview.findViewById(R.id.iv_thumbnail)
        val iv_more: ImageView = itemview.findViewById(R.id.iv_more)
        val tv_name: TextView = itemview.findViewById(R.id.tv_name)
        val tv_size: TextView = itemview.findViewById(R.id.tv_size)
        val root_item: LinearLayout = itemview.findViewById(R.id.root_item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FileViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_file, parent, false)
        return FileViewHolder(view)
    }

    override fun getItemCount(): Int {
        return mFiles.size
    }

    override fun onBindViewHolder(holder: FileViewHolder, position: Int) {
        val video: Video = mFiles[position]
        holder.tv_name.text = video.name
        holder.tv_size.text = FileUtil.getFileSize(video)

        // The placeholder icon stays in place while the URI loads and remains if it never does.
        Glide.with(context)
            .load(video.uri)
                .apply(RequestOptions()
                    .placeholder(R.drawable.ic_m4a_file)
                    .centerCrop().fitCenter()
                )
            .into(holder.iv_thumbnail)

        // Listeners are set on every bind so a recycled row acts on the video it now shows.
        holder.root_item.setOnClickListener(View.OnClickListener {
            viewWithFileProvider(video)
        })
        holder.iv_more.setOnClickListener(View.OnClickListener {
            FileUtil.shareMedia(it.context,video)
        })

    }

    private fun viewWithFileProvider(video: Video) {
        val mime = video.mime
        val intent = Intent()
        intent.action = Intent.ACTION_VIEW
        intent.setDataAndType(video.uri, mime)
        // Without this grant, the receiving app could not read a content URI owned by this app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            // On API 21 and above, the grant also covers URIs sharing this one's path prefix.
            intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M)
            // NEW_TASK is only added up to API 23; it allows starting an activity from a context
            // that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // A null result means no installed app handles this URI and type; checking first shows a
        // toast instead of letting startActivity throw.
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, R.string.toast_no_player, Toast.LENGTH_LONG).show()
        }
    }

    companion object {

        @JvmStatic
        fun resolveMimeType(file: File): String {
            val ext: String = Utility.getFileExt(file.name) ?: return "*/*"
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.substring(1)) ?: "*/*"
        }
    }


}
