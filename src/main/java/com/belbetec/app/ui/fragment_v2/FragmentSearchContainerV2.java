package com.belbetec.app.ui.fragment_v2;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import th.co.systena.bang_guru.R;

/**
 * Holds the search form (FragmentSearchV2) and, once a search is made, its results
 * (FragmentSearchResultV2) over it. The form stays underneath, hidden, so its choices are kept when
 * the user comes back to it. The pickers the form opens report to this fragment, which hands their
 * results on to the form.
 */
public class FragmentSearchContainerV2 extends Fragment {

	/**
	 * Values of mCurrentlyShowingFragment.
	 */
	public static final int SEARCH_SCREEN = 0;
	public static final int SEARCH_RESULT_SCREEN = 1;
	private static final String CURRENTLY_SHOWING = "CURRENTLY SHOWING";
	private static final String TAG_SEARCH = FragmentSearchV2.class.getName();
	private static final String TAG_SEARCH_RESULT = FragmentSearchResultV2.class.getName();

	/**
	 * Saved in onSaveInstanceState and restored in onViewCreated, so it survives recreation.
	 */
	private int mCurrentlyShowingFragment = SEARCH_SCREEN;

	public static FragmentSearchContainerV2 newInstance() {
		return new FragmentSearchContainerV2();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search_container_v2, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (savedInstanceState != null) {
			mCurrentlyShowingFragment = savedInstanceState.getInt(CURRENTLY_SHOWING, SEARCH_SCREEN);
		}
		// After recreation the child manager has already restored the form under its tag. Adding
		// it again would stack a second form.
		if (getChildFragmentManager().findFragmentByTag(TAG_SEARCH) == null) {
			getChildFragmentManager().beginTransaction()
					.add(R.id.container, FragmentSearchV2.newInstance(), TAG_SEARCH)
					.commit();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(CURRENTLY_SHOWING, mCurrentlyShowingFragment);
	}

	public int getmCurrentlyShowingFragment() {
		return mCurrentlyShowingFragment;
	}

	/**
	 * Shows the results of the search the bundle describes (FragmentSearchResultV2's keys).
	 */
	public void showSearchResultScreen(Bundle bundle) {
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment search = fm.findFragmentByTag(TAG_SEARCH);
		if (search != null) {
			// The form is hidden, not removed, so its choices are kept.
			ft.hide(search);
		}
		Fragment oldResult = fm.findFragmentByTag(TAG_SEARCH_RESULT);
		if (oldResult != null) {
			// Only one result fragment exists at a time. The old one goes before the new one takes
			// the same tag.
			ft.remove(oldResult);
		}
		ft.add(R.id.container, FragmentSearchResultV2.newInstance(bundle), TAG_SEARCH_RESULT);
		// commit runs later, so a findFragmentByTag made right after may not see the new fragment
		// yet.
		ft.commit();
		mCurrentlyShowingFragment = SEARCH_RESULT_SCREEN;
	}

	/**
	 * Drops the results and shows the search form again, as the user left it.
	 */
	public void showSearchScreen() {
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		Fragment result = fm.findFragmentByTag(TAG_SEARCH_RESULT);
		if (result != null) {
			ft.remove(result);
		}
		Fragment search = fm.findFragmentByTag(TAG_SEARCH);
		if (search != null) {
			// The form comes back in the state the user left it.
			ft.show(search);
		}
		ft.commit();
		mCurrentlyShowingFragment = SEARCH_SCREEN;
	}

	/**
	 * The form starts its pickers through this fragment, so their results arrive here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Fragment search = getChildFragmentManager().findFragmentByTag(TAG_SEARCH);
		if (search != null) {
			// Results go only to the form; the results fragment never receives them.
			search.onActivityResult(requestCode, resultCode, data);
		}
	}
}
