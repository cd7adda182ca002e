package app.wallpaper.adapter

import androidx.fragment.app.Fragment

import u.m.b.r_2
import u.m.b.w_2

    class FragmentTabsAdapter(fragmentManager: r_2?) : w_2(fragmentManager!!) {

    private val fragments = mutableListOf<Fragment>()
    private val titles = mutableListOf<String>()

    override fun c(): Int = fragments.size

    /**
     * Titles and fragments share indices, so a position past the last added tab throws.
     */
    override fun d(position: Int): CharSequence? = titles[position]

    /**
     * Fragments and titles are appended in pairs, keeping both lists in the same order.
     */
    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }
}
