/*
 * Hosts two competition pages in a ViewPager driven by a sliding tab strip. The tabs array
 * supplies the page count, the titles and the offscreen limit. The adapter creates the two pages
 * through the child fragment manager. Tab clicks and page changes both scroll the strip so the
 * selected tab stays in view.
 */
package com.android.sqws.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.sqws.R;
import com.android.sqws.fragment.competition.SqwsDabiaoCompetitionFragment;
import com.android.sqws.fragment.competition.SqwsYundongCompetitionFragment;
import com.android.sqws.ui.ApplicationController;
import com.android.sqws.widget.PagerSliding.PagerSlidingTabStrip;

public class SqwsHealthyCompetitionFragment extends Fragment {
	
	private PagerSlidingTabStrip tabStrip;
	private ViewPager content_pager;
	private int currentData = 0;
	private FragmentPagerAdapter mConsultAdapter;

	public static SqwsHealthyCompetitionFragment newInstance() {
		SqwsHealthyCompetitionFragment fragment = new SqwsHealthyCompetitionFragment();
		Bundle bundle = new Bundle();
		fragment.setArguments(bundle);
		return fragment;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// With two titles, setOffscreenPageLimit(2) keeps both pages alive while either one is
		// shown.
		final String[] tabs	= new String[] { "达标竞赛", "运动竞赛"};
		tabStrip = view.findViewById(R.id.tabs);
		tabStrip.selectedTab(0);
		tabStrip.scrollToChild(0, 0);
		content_pager = view.findViewById(R.id.content_pager);
		// Uses the child fragment manager, so the pages are nested inside this fragment rather
		// than in the activity.
		mConsultAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				Fragment fragment = null;
				// Any position other than 0 or 1 returns null. The count is tabs.length, so only
				// those two positions are requested.
				switch (position) {
				case 0:
					fragment = SqwsDabiaoCompetitionFragment.newInstance();
					break;
				case 1:
					fragment = SqwsYundongCompetitionFragment.newInstance();
					break;
				}
				return fragment;
			}

			@Override
			public int getCount() {
				return tabs.length;
			}

			@Override
			public int getItemPosition(Object object) {
				// POSITION_NONE makes the ViewPager treat every page as changed whenever the
				// adapter is notified.
				return POSITION_NONE;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return tabs[position];
			}

			@Override
			public void destroyItem(View container, int position, Object object) {
				super.destroyItem(container, position, object);
			}
		};
		content_pager.setOffscreenPageLimit(tabs.length);
		content_pager.setAdapter(mConsultAdapter);
		// currentData is 0, so the first tab is selected at start, matching selectedTab(0) above.
		content_pager.setCurrentItem(currentData);

		tabStrip.setOnClickTabListener(new PagerSlidingTabStrip.OnClickTabListener() {
					@Override
					public void onClickTab(View tab, int position) {
						tabStrip.scrollToChild(position, 0);
					}
				});
		// The strip is bound after the adapter is attached, so the pager already has its pages and
		// titles.
		tabStrip.setViewPager(content_pager);
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				tabStrip.scrollToChild(position, 0);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		super.onViewCreated(view, savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sqws_competition, container, false);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	public ApplicationController getContext() {
		return ((ApplicationController)getActivity().getApplicationContext());
	}
}
