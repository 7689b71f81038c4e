package co.valmera.app.ui.common.utils.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a tabbed screen: one fragment and one title per tab, in the order they are added.
 * A page's position is found from its title; findFragment gives back a page that the fragment
 * manager kept over a recreation, so the screen reuses it instead of stacking a second one.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, BEHAVIOR_SET_USER_VISIBLE_HINT);
    }

    /** The page at the given position of a pager, as FragmentPagerAdapter tagged it, or null. */
    public static Fragment findFragment(FragmentManager fragmentManager, int viewPagerId, int position) {
        return fragmentManager.findFragmentByTag("android:switcher:" + viewPagerId + ":" + position);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
    }

    public void addFragment(Fragment fragment, String title) {
        fragments.add(fragment);
        titles.add(title);
    }

    /** Same as {@link #addFragment(Fragment, String)}. */
    public void registerFragment(Fragment fragment, String title) {
        addFragment(fragment, title);
    }

    public void addTitle(String title) {
        titles.add(title);
    }

    public void setTitles(List<String> newTitles) {
        titles.clear();
        titles.addAll(newTitles);
        notifyDataSetChanged();
    }

    /** The position of the page with this title, or -1. */
    public int getTitlePosition(String title) {
        return titles.indexOf(title);
    }

    /** Same as {@link #getTitlePosition}. */
    public int getPositionByTitle(String title) {
        return getTitlePosition(title);
    }

    /** Same as {@link #getTitlePosition}. */
    public int getTabPosition(String title) {
        return getTitlePosition(title);
    }

    /** Same as {@link #getTitlePosition}. */
    public int getTabIndex(String title) {
        return getTitlePosition(title);
    }

    /** Same as {@link #getTitlePosition}. */
    public int getPosition(String title) {
        return getTitlePosition(title);
    }

    /** Same as {@link #getTitlePosition}. */
    public int getPositionForScreen(String title) {
        return getTitlePosition(title);
    }

    /** The position the page with this title has, or will have when it is added next. */
    public int makeTag(String title) {
        int position = getTitlePosition(title);
        return position >= 0 ? position : fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : null;
    }
}
