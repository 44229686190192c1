/*
 * Shows a fitness leaderboard as three swipeable pages (all-time, monthly and weekly), each a
 * fragment under a matching tab. setupTabLayout adds three tabs so that PagerAdapter can be sized
 * from tabCount. TabLayoutMediator then ties the tabs to the ViewPager2 and names them from
 * titles.
 */
package com.jalverex.attendanceapp

import android.content.Context
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.jalverex.attendanceapp.databinding.ActivityFitnessLeaderboardBinding
import com.jalverex.attendanceapp.fragments.AllTimeFragment
import com.jalverex.attendanceapp.fragments.MonthlyFragment
import com.jalverex.attendanceapp.fragments.WeeklyFragment

class FitnessLeaderBoardActivity : AppCompatActivity() {

    var mContext: Context? = null
    private lateinit var binding: ActivityFitnessLeaderboardBinding
    /**
     * The order must match createFragment: indexes 0, 1 and 2 here label pages 0, 1 and 2 there.
     */
    private val titles =
        arrayOf("All Time Hit","Monthly Hit", "Weekly Hit")

    companion object {
        private val TAG: String = FitnessLeaderBoardActivity::class.java.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding =
            DataBindingUtil.setContentView(
                this,
                R.layout.activity_fitness_leaderboard
            )

        mContext = this

        binding.toolbar.setNavigationOnClickListener { finish() }

        setupTabLayout()
    }

    override fun onBackPressed() {
        finish()
    }

    private fun setupTabLayout() {
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(titles[0]))

        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(titles[1]))
        binding.tabLayout.addTab(binding.tabLayout.newTab().setText(titles[2]))
        // tabCount is 3 at this point because of the three addTab calls above, so the pager has
        // three pages.
        val adapter =
            PagerAdapter(
                this,
                binding.tabLayout.tabCount
            )
        binding.viewPager.adapter = adapter

        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
            }
        })
        // Attaching the mediator rebuilds the tab row from the adapter and calls this block once
        // per page. Each tab's title is set here from titles by its position.
        TabLayoutMediator(binding.tabLayout, binding.viewPager, TabLayoutMediator.TabConfigurationStrategy { tab, position ->

            Log.e(TAG,"tab =======> ${tab.text}")
            Log.e(TAG,"position =======> $position")

            tab.text = titles.get(position)
            binding.viewPager.setCurrentItem(tab.position)
        }).attach()

        binding.tabLayout.getTabAt(0)?.select()
    }


    private class PagerAdapter(
        fa: FragmentActivity,
        var totalTabs: Int
    ) :
        FragmentStateAdapter(fa) {
        /**
         * Positions outside 0 to 2 fall back to the all-time page. With totalTabs at 3, the pager
         * does not request those positions.
         */
        override fun createFragment(position: Int): Fragment {
            return when (position) {
                0 -> {
                    AllTimeFragment()
                }

                1 -> {
                    MonthlyFragment()
                }
                2 -> {
                    WeeklyFragment()
                }
                else -> {
                    AllTimeFragment()
                }
            }

        }

        /**
         * The page count comes from the constructor rather than from titles, so it follows the tab
         * count passed in.
         */
        override fun getItemCount(): Int {
            return totalTabs
        }
    }
}
