/*
 * Shows the downloaded files screen: a ViewPager with one tab whose page is a
 * FacebookFolderFragment, linked to a TabLayout whose selected tab text uses the primary color.
 * onCreate must set the layout before init, because init looks up the pager and tab views by id.
 * The adapter discards pages rather than keeping them, so each rebuild of the pager creates a new
 * fragment.
 */
package com.alrinix.videosocialdownloader

import android.content.pm.ActivityInfo
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.alrinix.videosocialdownloader.fragments.FacebookFolderFragment
import com.alrinix.videosocialdownloader.mutils.ClientConfig
import com.alrinix.videosocialdownloader.mutils.InterstitialUtils
import com.google.android.material.tabs.TabLayout

class FolderActivity : AppCompatActivity() {

    private lateinit var pagerAdapter: SelectTabsPagerAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_folder)

        // Locks the screen to its current orientation so rotation does not recreate the pager and
        // fragment.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        title = "Download file"

        init()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen; finish after onBackPressed makes sure the activity ends
        // even if the back press was handled elsewhere.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /*
    Tạo tab layout
     */
    private fun init() {
// Defines the two states represented by the state list.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_selected),
            intArrayOf()
        )
        // Colors pair with states by index; the empty state matches anything, so it must stay last
        // or the selected color would never apply.
        val colors = intArrayOf(
            resources.getColor(R.color.colorPrimary),
            resources.getColor(R.color.color_gray_1)

        )
        val colorStateList = ColorStateList(states, colors)
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT moves only the visible page to resumed, while
        // others stop at started.
        pagerAdapter = SelectTabsPagerAdapter(
            supportFragmentManager,
            FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        )
        findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager).adapter = pagerAdapter
        findViewById<TabLayout>(R.id.main_tab_layout).tabTextColors = colorStateList
        findViewById<TabLayout>(R.id.main_tab_layout).setupWithViewPager(findViewById<ViewPager>(R.id.pager))
        findViewById<TabLayout>(R.id.main_tab_layout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {}

            override fun onTabUnselected(tab: TabLayout.Tab) {}


            override fun onTabReselected(tab: TabLayout.Tab) {}


        })

    }

    private inner class SelectTabsPagerAdapter(fm: FragmentManager, behavior: Int) :
        FragmentPagerAdapter(fm, behavior) {

        private val clientConfig: ClientConfig =
            InterstitialUtils.getSharedInstance().client

        /**
         * Removes the fragment outright instead of detaching it, so a later visit builds a fresh
         * FacebookFolderFragment from getItem; commitNow runs this before the pager continues.
         */
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            supportFragmentManager.beginTransaction().remove(obj as Fragment)
                .commitNowAllowingStateLoss()
        }

        override fun getItem(position: Int): Fragment {
            return FacebookFolderFragment()
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return "FB&INSTA FILES"
        }

        override fun getCount(): Int {
            return 1
        }

        /**
         * POSITION_NONE marks every page as changed, so notifyDataSetChanged destroys and
         * recreates the single page.
         */
        override fun getItemPosition(`object`: Any): Int {
            return PagerAdapter.POSITION_NONE
        }
    }

}
