/*
 * Lists downloaded videos. onCreateView inflates the layout through a binding, and onViewCreated,
 * which runs after it, sets the path label and fills a vertical list with the files FileUtil
 * returns.
 */
package com.alrinix.videosocialdownloader.fragments

import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.alrinix.videosocialdownloader.FileUtil
import com.alrinix.videosocialdownloader.R
import com.alrinix.videosocialdownloader.adapters.ItemFileAdapter
import com.alrinix.videosocialdownloader.databinding.FolderFragmentBinding

class FacebookFolderFragment : Fragment() {
    private lateinit var binding: FolderFragmentBinding


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The lateinit binding is set only here, so any read of it before onCreateView has run
        // throws.
        binding=FolderFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The label shows the public Downloads directory name with a subfolder appended, formatted
        // into the download_path string resource.
        binding.tvDownloadPath.text=resources.getString(R.string.download_path,
            Environment.DIRECTORY_DOWNLOADS + "/Fb_Insta_File")
        val listVideo= FileUtil.getListVideo(view.context)
        binding.recycleView.layoutManager= LinearLayoutManager(context)
        // The !! relies on context being non-null while the fragment is attached during view
        // creation.
        val adapter= ItemFileAdapter(context!!,listVideo)
        binding.recycleView.adapter=adapter
        adapter.notifyDataSetChanged()
    }


}
