/*
 * Shows saved download-history entries in a RecyclerView, one row each with a platform icon,
 * title, underlined link, date and a copy button. Data enters only through setData, which replaces
 * the whole backing list and redraws every row. The adapter reports its size from that same list
 * and binds rows from it by position. Each bound row's copy icon puts that entry's URL on the
 * system clipboard.
 */
package com.alrinix.videosocialdownloader.adapters

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.alrinix.videosocialdownloader.R
import com.alrinix.videosocialdownloader.mutils.History

class HistoryVideoAdapter() : RecyclerView.Adapter<HistoryVideoAdapter.ItemHolder>() {



    /**
     * Created on first use and shared by setData, getItemCount and onBindViewHolder, so all three
     * always see the same contents.
     */
    private val mutableList by lazy { mutableListOf<History>() }


    fun setData(linkVideo: List<History>) {
        // Clearing before adding makes this a full replacement, not an append; passing an empty
        // list leaves the view empty.
        mutableList.clear()
        mutableList.addAll(linkVideo)
        // Without a diff, every visible row is rebound.
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemHolder {

        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_history, parent, false)
        return ItemHolder(view)
    }

    override fun getItemCount(): Int {
        return mutableList.size
    }

    override fun onBindViewHolder(holder: ItemHolder, position: Int) {
        val history = mutableList[position]
        holder.tvLink.text = history.url
        // OR keeps the view's other paint flags, and repeating it on a recycled holder leaves the
        // flags unchanged.
        holder.tvLink.paintFlags = holder.tvLink.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        holder.tvDate.text = history.time.getDateString()
        // Exact, case-sensitive match, so "YouTube" or any unknown type gets the error icon; the
        // title is shown the same way in every branch.
        when (history.type) {
            "facebook" -> {
                holder.ivThumbnail.setImageResource(R.drawable.fb)
                holder.tvName.text = history.title
            }
            "instagram" -> {
                holder.ivThumbnail.setImageResource(R.drawable.insta)
                holder.tvName.text = history.title
            }
            "youtube" -> {
                holder.ivThumbnail.setImageResource(R.drawable.ytb_icon)
                holder.tvName.text = history.title
            }
            else -> {
                holder.ivThumbnail.setImageResource(R.drawable.ic_error_80)
                holder.tvName.text = history.title
            }
        }



        // Reassigned on each bind, so a recycled holder copies the URL of the entry it now shows,
        // not an earlier one.
        holder.imCopy.setOnClickListener() { view ->
            val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("link video", history.url)
            // With no clipboard service nothing is copied, yet the toast below still appears.
            if (clipboard != null) clipboard.setPrimaryClip(clip)
            Toast.makeText(view.context, " Copied", Toast.LENGTH_SHORT).show()
        }
    }

    inner class ItemHolder(itemview: View) : RecyclerView.ViewHolder(itemview) {
        val ivThumbnail: ImageView = itemview.findViewById(R.id.im_type)
        val tvName: TextView = itemview.findViewById(R.id.tv_name)
        val tvLink: TextView = itemview.findViewById(R.id.tv_link)
        val imCopy: ImageView = itemview.findViewById(R.id.im_copy)
        val tvDate: TextView = itemview.findViewById(R.id.tv_date)

    }

}
