/*
 * Pager adapter serving a list of fragments with optional tab titles. The page count follows the
 * fragment list, and a page with no title reads as an empty string.
 */
package module.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyPagerAdapter extends FragmentPagerAdapter {

	private List<? extends Fragment> fragmentList;
	private List<? extends CharSequence> titleList;

	public MyPagerAdapter(FragmentManager fm, List<? extends Fragment> fragmentList, List<? extends CharSequence> titleList) {
		super(fm);
		this.fragmentList = fragmentList;
		this.titleList = titleList;
	}

	/**
	 * notifyDataSetChanged makes the pager query its pages and titles again.
	 */
	public void setTitleList(List<CharSequence> titleList) {
		this.titleList = titleList;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null fragment list gives an empty pager.
		return fragmentList == null ? 0 : fragmentList.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return position >= titleList.size() ? "" : titleList.get(position);
	}


	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

}
