/*
 * Builds an advanced search form for area, genre, business time, budget, situation, keyword and a
 * coupon switch, then opens the result list with those choices. Area is picked in an activity
 * started for result. Genre, business time, budget and situation are picked in dialogs that name
 * this fragment as their target with a request code. Every picker reports back through
 * onActivityResult, which stores the chosen item in a field and shows its title. The budget bounds
 * are first loaded in the background from ids saved in shared preferences. The search button sends
 * only the choices that were made, plus prefecture, keyword, coupon flag and page.
 */
package com.belbetec.app.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belbetec.app.database.DBGetBudgetById;
import com.belbetec.app.database.DatabaseManager;
import com.belbetec.app.dialog.DialogPickBudget;
import com.belbetec.app.dialog.DialogPickBusinessTimes;
import com.belbetec.app.dialog.DialogPickSituation;
import com.belbetec.app.dialog.DialogPickerGenre;
import com.belbetec.app.item.ItemBudget;
import com.belbetec.app.item.ItemGenre;
import com.belbetec.app.item.ItemOpenTime;
import com.belbetec.app.item.ItemPrefecture;
import com.belbetec.app.item.ItemSituation;
import com.belbetec.app.item.ItemWard;
import com.belbetec.app.ui.ActivityMain;
import com.belbetec.app.ui.ActivitySearchWithoutMap;
import com.belbetec.app.ui.ActivitySelectArea;
import com.belbetec.app.views.SwitchView;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class FragmentAdvanceSearch extends FragmentBase implements SwitchView.OnSwitchChangeListener {

	/**
	 * Request codes for the pickers; onActivityResult tells results apart by these, so each value
	 * must stay distinct.
	 */
	private final static int DIALOG_PICKER_GENRE = 0;
	private final static int REQUEST_AREA = 1;
	private final static int REQUEST_BUSINESS_TIME = 2;
	private final static int REQUEST_BUDGET = 3;
	private final static int REQUEST_SITUATION = 4;

	private ImageButton mButtonAreaMore;
	private ImageButton mButtonGenre;
	private ImageButton mButtonBusinessTime;
	private ImageButton mButtonPrice;
	private ImageButton mButtonSituation;
	private SwitchView mSwitchView;
	private TextView mTextArea;
	private TextView mTextGenre;
	private TextView mTextBusinessTime;
	private TextView mTextPrice;
	private TextView mTextSituation;
	private EditText mEditKeyWord;
	private Button mButtonSearch;
	/**
	 * Mirrors the coupon switch through onSwitchStateChange; stays false until the user toggles
	 * it.
	 */
	private boolean mIsCoupon;

	// Area
	private ItemWard mItemWardSelected;
	// Genre
	private ItemGenre mItemGenreSelected;

	/**
	 * Null until a business time comes back from its dialog; the search then omits it.
	 */
	private ItemOpenTime mItemBusinessTime;

	// Budget
	private ItemBudget mItemBudgetFrom;
	/**
	 * Set by the database query when the view is built, or later by the budget dialog; search
	 * sends the bounds only when both are non-null.
	 */
	private ItemBudget mItemBudgetTo;

	// Situation
	private ItemSituation mItemSituation;

	/**
	 * Opened in initViews; supplies the saved budget ids used to preload the price text.
	 */
	private SharedPreferences mPrefs;
	private SharedPreferences.Editor mEditor;

	@Override
	protected int layoutId() {
		return R.layout.fragment_advance_search;
	}

	@Override
	protected void initViews(View rootView, Bundle savedInstanceState) {
		mPrefs = getActivity().getSharedPreferences("com.belbetec", Context.MODE_PRIVATE);
		mButtonSituation = (ImageButton) rootView.findViewById(R.id.btn_situation_more);
		mTextSituation = (TextView) rootView.findViewById(R.id.txt_situation);

		mEditKeyWord = (EditText) rootView.findViewById(R.id.edt_keyword);
		mButtonSearch = (Button) rootView.findViewById(R.id.btn_search);
		mSwitchView = (SwitchView) rootView.findViewById(R.id.swt_coupon);

		mTextArea = (TextView) rootView.findViewById(R.id.txt_area);
		mButtonAreaMore = (ImageButton) rootView.findViewById(R.id.btn_area_more);

		mTextGenre = (TextView) rootView.findViewById(R.id.txt_genre);
		mButtonGenre = (ImageButton) rootView.findViewById(R.id.btn_genre_more);

		mTextBusinessTime = (TextView) rootView.findViewById(R.id.txt_business_time);
		mButtonBusinessTime = (ImageButton) rootView.findViewById(R.id.btn_business_time);

		mTextPrice = (TextView) rootView.findViewById(R.id.txt_price);

		// Saved budget ids; when a key is missing, 0 is queried for that bound.
		int from = mPrefs.getInt("CURRENT ITEM BUDGET FROM", 0);
		int to = mPrefs.getInt("CURRENT ITEM BUDGET TO", 0);
		// Runs in the background; the price text is written later in onPostExecute, so mTextPrice
		// must already be bound above.
		getBudgetById(from, to);

		mButtonPrice = (ImageButton) rootView.findViewById(R.id.btn_price);

		mTextArea.setOnClickListener(onAreaListener);
		mButtonAreaMore.setOnClickListener(onAreaListener);

		mTextGenre.setOnClickListener(onGenreListener);
		mButtonGenre.setOnClickListener(onGenreListener);

		mTextBusinessTime.setOnClickListener(onBusinessTimeListener);
		mButtonBusinessTime.setOnClickListener(onBusinessTimeListener);

		mTextPrice.setOnClickListener(onPriceListener);
		mButtonPrice.setOnClickListener(onPriceListener);

		mSwitchView.setOnSwitchChangeListener(this);
		mButtonSearch.setOnClickListener(onSearchListener);
		mButtonSituation.setOnClickListener(onSituationListener);
		mTextSituation.setOnClickListener(onSituationListener);
	}

	private View.OnClickListener onAreaListener = new View.OnClickListener() {

		public void onClick(View v) {
			// Passes the current ward so the area screen can start from it; the result comes back
			// under the same "ITEM WARD" key.
			Intent intent = new Intent(getActivity().getApplicationContext(), ActivitySelectArea.class);
			if (mItemWardSelected != null) {
				intent.putExtra("ITEM WARD", mItemWardSelected);
			}
			startActivityForResult(intent, REQUEST_AREA);
		}
	};

	private View.OnClickListener onGenreListener = new View.OnClickListener() {

		public void onClick(View v) {
			DialogPickerGenre picker = new DialogPickerGenre();
			Bundle arg = new Bundle();
			// Asks the dialog to return its choice; the current genre is passed even when it is
			// still null.
			arg.putBoolean("NEED RETURN DATA", true);
			arg.putSerializable("ITEM GENRE SELECTED", mItemGenreSelected);
			picker.setArguments(arg);
			// Target plus request code route the dialog's result to onActivityResult under
			// DIALOG_PICKER_GENRE.
			picker.setTargetFragment(FragmentAdvanceSearch.this, DIALOG_PICKER_GENRE);
			// A target fragment must belong to the manager that shows the dialog.
			picker.show(getFragmentManager(), null);
		}
	};

	private View.OnClickListener onBusinessTimeListener = new View.OnClickListener() {

		public void onClick(View v) {
			DialogPickBusinessTimes dialog = new DialogPickBusinessTimes();
			Bundle args = new Bundle();
			args.putSerializable("ITEM_BUSINESS_TIME", mItemBusinessTime);
			dialog.setArguments(args);
			dialog.setTargetFragment(FragmentAdvanceSearch.this, REQUEST_BUSINESS_TIME);
			// A target fragment must belong to the manager that shows the dialog.
			dialog.show(getFragmentManager(), null);
		}
	};

	private View.OnClickListener onPriceListener = new View.OnClickListener() {

		public void onClick(View v) {
			DialogPickBudget dialog = new DialogPickBudget();
			Bundle args = new Bundle();
			// Both bounds may still be null here if the initial database query has not finished.
			args.putSerializable("ITEM BUDGET FROM", mItemBudgetFrom);
			args.putSerializable("ITEM BUDGET TO", mItemBudgetTo);
			dialog.setArguments(args);
			dialog.setTargetFragment(FragmentAdvanceSearch.this, REQUEST_BUDGET);
			// A target fragment must belong to the manager that shows the dialog.
			dialog.show(getFragmentManager(), null);
		}
	};

	/**
	 * Pops this fragment from the main activity's stack and hides the back button; the host must
	 * be an ActivityMain or the cast throws.
	 */
	private View.OnClickListener onBackListener = new View.OnClickListener() {

		public void onClick(View v) {
			((ActivityMain) getActivity()).popFragmentStack(FragmentAdvanceSearch.this.getClass().getName());
			((ActivityMain) getActivity()).hiddenBackButton();

		}
	};

	private View.OnClickListener onSearchListener = new View.OnClickListener() {

		public void onClick(View v) {
			Intent intent = new Intent(getActivity().getApplicationContext(), ActivitySearchWithoutMap.class);
			// The prefecture id is taken from the chosen ward, or 0 when no area is set.
			ItemPrefecture prefecture = new ItemPrefecture();
			if (mItemWardSelected != null) {
				intent.putExtra("WARD ITEM", mItemWardSelected);
				prefecture.setId(mItemWardSelected.getPrefId());
			} else {
				prefecture.setId(0);
			}

			if (mItemGenreSelected != null) {
				intent.putExtra("GENRE ITEM", mItemGenreSelected);
			}

			// A single bound on its own is dropped; the budget filter is sent only as a pair.
			if (mItemBudgetFrom != null && mItemBudgetTo != null) {
				intent.putExtra("BUDGET FROM ITEM", mItemBudgetFrom);
				intent.putExtra("BUDGET TO ITEM", mItemBudgetTo);
			}

			if (mItemBusinessTime != null) {
				intent.putExtra("OPENTIME_ITEM", mItemBusinessTime);
			}

			if (mItemSituation != null) {
				intent.putExtra("ITEM SITUATION", mItemSituation);
			}

			intent.putExtra("PREFECTURE_ITEM", prefecture);
			// Trimmed, so a keyword field holding only spaces is sent as an empty string.
			intent.putExtra("KEYWORD", mEditKeyWord.getText().toString().trim());
			intent.putExtra("IS COUPON", mIsCoupon);
			// Results always start from page 0.
			intent.putExtra("PAGE", 0);
			startActivity(intent);
		}
	};

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every picker result arrives here; only RESULT_OK changes a selection, so a cancelled
		// picker keeps the previous one.
		switch (requestCode) {
		case DIALOG_PICKER_GENRE:
			if (resultCode == Activity.RESULT_OK) {
				mItemGenreSelected = (ItemGenre) data.getSerializableExtra("ITEM GENRE SELECTED");
				mTextGenre.setText(mItemGenreSelected.getCurrentTitle());
			}
			break;
		case REQUEST_AREA:
			if (resultCode == Activity.RESULT_OK) {
				// The area screen may return no ward, which clears the label; the search then
				// sends prefecture 0.
				mItemWardSelected = (ItemWard) data.getSerializableExtra("ITEM WARD");
				if (mItemWardSelected != null) {
					mTextArea.setText(mItemWardSelected.getTitle());
				} else {
					mTextArea.setText("");
				}

			}
			break;
		case REQUEST_BUSINESS_TIME:
			if (resultCode == Activity.RESULT_OK) {
				mItemBusinessTime = (ItemOpenTime) data.getSerializableExtra("ITEM_BUSINESS_TIME");
				mTextBusinessTime.setText(mItemBusinessTime.getCurrentTitle());
			}
			break;
		case REQUEST_BUDGET:
			if (resultCode == Activity.RESULT_OK) {
				mItemBudgetFrom = (ItemBudget) data.getSerializableExtra("ITEM BUDGET FROM");
				mItemBudgetTo = (ItemBudget) data.getSerializableExtra("ITEM BUDGET TO");

				// An id of 0 shows the bound's title and any other id shows its value. For
				// example, from id 0 with to id 3 and value 3000, the text is "<from title> -
				// 3000".
				String price = (mItemBudgetFrom.getId() == 0 ? mItemBudgetFrom.getTitle() : mItemBudgetFrom.getValue())
						+ " - "
						+ (mItemBudgetTo.getId() == 0 ? mItemBudgetTo.getTitle() : mItemBudgetTo.getValue());
				mTextPrice.setText(price);
			}
			break;
		case REQUEST_SITUATION:
			if (resultCode == Activity.RESULT_OK) {
				// Reads the same "ITEM SELECTED" key that was passed into the dialog.
				mItemSituation = (ItemSituation) data.getSerializableExtra("ITEM SELECTED");
				mTextSituation.setText(mItemSituation.getCurrentTitle());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSwitchStateChange(boolean state) {
		mIsCoupon = state;
	}

	// Query from database
	private void getBudgetById(int idItemBudgetFrom, int idItemBudgetTo) {
		DatabaseManager.initializeInstance(getActivity().getApplicationContext());

		DBGetBudgetById getAllOpenTime = new DBGetBudgetById(getCurrentLanguage()) {

			@Override
			protected void onPostExecute(ArrayList<ItemBudget> result) {
				super.onPostExecute(result);
				// The fragment may be detached when the query finishes; without an activity,
				// getString below would fail, so the result is dropped.
				if (getActivity() == null) {
					return;
				}
				// Assumes at least two results in the same order as the ids sent.
				mItemBudgetFrom = result.get(0);
				mItemBudgetTo = result.get(1);
				// A bound with id 0 gets the localized no_min or no_max label as its current
				// title.
				if (mItemBudgetFrom.getId() == 0) {
					mItemBudgetFrom.setCurrentTitle(getString(R.string.no_min));
				}

				if (mItemBudgetTo.getId() == 0) {
					mItemBudgetTo.setCurrentTitle(getString(R.string.no_max));
				}

				String price = (mItemBudgetFrom.getId() == 0 ? mItemBudgetFrom.getTitle() : mItemBudgetFrom.getValue())
						+ " - "
						+ (mItemBudgetTo.getId() == 0 ? mItemBudgetTo.getTitle() : mItemBudgetTo.getValue());
				mTextPrice.setText(price);

			}

		};
		// Explicit indices keep the "from" id first, matching the order onPostExecute reads.
		ArrayList<Integer> value = new ArrayList<Integer>();
		value.add(0, idItemBudgetFrom);
		value.add(1, idItemBudgetTo);
		getAllOpenTime.execute(value);
	}

	private View.OnClickListener onSituationListener = new View.OnClickListener() {

		public void onClick(View v) {
			DialogPickSituation dialog = new DialogPickSituation();
			Bundle args = new Bundle();
			args.putSerializable("ITEM SELECTED", mItemSituation);
			dialog.setArguments(args);
			dialog.setTargetFragment(FragmentAdvanceSearch.this, REQUEST_SITUATION);
			// A target fragment must belong to the manager that shows the dialog.
			dialog.show(getFragmentManager(), null);
		}
	};

}
