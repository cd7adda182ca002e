/*
 * Feeds a pager from two parallel lists of fragments and tab titles, which addFragment always
 * grows together so index i of one matches index i of the other. Add all pages before attaching
 * the adapter, since adding sends no change notification.
 */
package app.wallpaper.adapter

import androidx.fragment.app.Fragment

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

    /**
     * A null manager throws a NullPointerException here through !!.
     */
    class FragmentTabsAdapter(fragmentManager: FragmentManager?) : FragmentPagerAdapter(fragmentManager!!) {

    private val fragments = mutableListOf<Fragment>()
    private val titles = mutableListOf<String>()

    override fun getCount(): Int = fragments.size

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getPageTitle(position: Int): CharSequence? = titles[position]

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }
}
