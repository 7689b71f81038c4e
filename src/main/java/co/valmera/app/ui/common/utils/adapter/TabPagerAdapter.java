package co.valmera.app.ui.common.utils.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a tabbed screen: one fragment per page and, where tabs show them, one title per
 * page. A page is found by its title under any of the names the screens use; a page's fragment
 * that the FragmentManager kept through a recreation is found again with {@link #findFragment}.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public TabPagerAdapter(@NonNull FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    /**
     * The fragment that a FragmentPagerAdapter left at this position of the pager with this view
     * id, or null.
     */
    @Nullable
    public static Fragment findFragment(FragmentManager fragmentManager, int viewPagerId, int position) {
        return fragmentManager.findFragmentByTag("android:switcher:" + viewPagerId + ":" + position);
    }

    public void addFragment(Fragment fragment) {
        fragments.add(fragment);
        notifyDataSetChanged();
    }

    public void addFragment(Fragment fragment, String title) {
        if (!titles.contains(title)) {
            titles.add(title);
        }
        addFragment(fragment);
    }

    /** Same as {@link #addFragment(Fragment, String)}. */
    public void registerFragment(Fragment fragment, String title) {
        addFragment(fragment, title);
    }

    /** Adds a page title ahead of its fragment, so its position can be looked up first. */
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
        for (int i = 0; i < titles.size(); i++) {
            if (titles.get(i) != null && titles.get(i).equalsIgnoreCase(title)) {
                return i;
            }
        }
        return -1;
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
    public int getPositionForScreen(String title) {
        return getTitlePosition(title);
    }

    /** Same as {@link #getTitlePosition}. */
    public int getPositionByTitle(String title) {
        return getTitlePosition(title);
    }

    /** Same as {@link #getTitlePosition}. */
    public int getPosition(String title) {
        return getTitlePosition(title);
    }

    /** The position under which {@link #findFragment} finds the page with this title. */
    public int makeTag(String title) {
        return getTitlePosition(title);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : null;
    }
}
