/*
 * Shows the list of rate components passed under RATE_COMPONENTS for reading only. The action
 * buttons are hidden, and clicking either a row or the title just dismisses the dialog.
 */
package com.belbetec.app.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belbetec.app.adapter.AdapterRateDetailV2;
import com.belbetec.app.item.ItemRateComponent;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class DialogRateDetailV2 extends DialogBase implements
		AdapterView.OnItemClickListener, View.OnClickListener {

	public static final String RATE_COMPONENTS = "RATE COMPONENTS";

	private ListView listView;
	private ArrayList<ItemRateComponent> itemRateComponents;
	private AdapterRateDetailV2 adapterRateDetailV2;

	@Override
	protected void initViews(View rootView, Bundle savedInstanceState) {
		setTitleDialog(getString(R.string.rate));
		hideButtonActions();
		listView = (ListView) rootView.findViewById(R.id.list_view);

		// The argument must hold a serialized ArrayList of ItemRateComponent; the cast is
		// unchecked.
		itemRateComponents = (ArrayList<ItemRateComponent>) getArguments()
				.getSerializable(RATE_COMPONENTS);

		adapterRateDetailV2 = new AdapterRateDetailV2(getActivity()
				.getApplicationContext(), itemRateComponents);

		// With the buttons hidden, a click on the title is the other way besides tapping a row to
		// close the dialog, through onClick.
		setOnTitleListener(this);

		// Binds the adapter and the row click listener once the list and the data are ready.
		initVariables(rootView, savedInstanceState);
	}

	@Override
	protected int getLayoutDialog() {
		return R.layout.dialog_rate_detail_v2;
	}

	private void initVariables(View view, Bundle savedInstanceState) {
		listView.setAdapter(adapterRateDetailV2);

		listView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		dismiss();
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
