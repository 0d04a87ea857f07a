/*
 * Lists the user's download history: ApiManager fetches it, the result is pushed into
 * HistoryViewModel, and an observer of its linkList fills the RecyclerView adapter or shows a
 * toast when nothing came back.
 */
package com.alrinix.videosocialdownloader

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alrinix.videosocialdownloader.adapters.HistoryVideoAdapter
import com.alrinix.videosocialdownloader.model.HistoryViewModel
import com.alrinix.videosocialdownloader.mutils.ApiManager
import com.alrinix.videosocialdownloader.mutils.History
import com.alrinix.videosocialdownloader.mutils.HistoryListener
import com.alrinix.videosocialdownloader.mutils.HistoryResult

class HistoryActivity : AppCompatActivity() {
    var viewModel: HistoryViewModel? = null
    private lateinit var adapter: HistoryVideoAdapter
    private lateinit var mPref: SharedPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)

        title = "History"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mPref = getSharedPreferences("adsserver", Context.MODE_PRIVATE)
        viewModel = ViewModelProvider(this).get(HistoryViewModel::class.java)
        // Registered before adapter is assigned; LiveData only delivers once the activity is
        // started, after onCreate has set adapter, so the lateinit is ready by then.
        viewModel?.linkList?.observe(this, object : Observer<List<History>?> {
            override fun onChanged(list: List<History>?) {
                if (list.isNullOrEmpty()){
                    Toast.makeText(this@HistoryActivity, "No records found", Toast.LENGTH_LONG).show()
                }else{
                    adapter.setData(list)
                }
            }
        })
        ApiManager.getSharedInstance().getHistory(this,object : HistoryListener {
            override fun getHistorySuccess(result: HistoryResult) {
                // Hands the result to the main thread before touching the view model, since the
                // listener may run off it.
                Handler(Looper.getMainLooper()).post(object : Runnable {
                    override fun run() {
                        viewModel?.setData(result.history)
                    }
                })
            }

            // A failed fetch does nothing, leaving the list empty with no toast.
            override fun getHistoryFail() {
            }

        })

        adapter = HistoryVideoAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)

    }

    /**
     * Returns true for every item, so no selection reaches the superclass handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return true
    }


}
