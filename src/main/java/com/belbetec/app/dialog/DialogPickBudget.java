/*
 * Two-column picker for a budget range: the left column sets the lower bound and the right the
 * upper bound. Row 0 of each column is a "no min" or "no max" entry with value 0. Budgets are read
 * from the database for the current language, copied into both lists, and the range passed in the
 * arguments is preselected by value. Choosing a minimum disables upper rows below it, except row
 * 0, and an upper choice below the minimum is pushed up to it. The positive button sends both
 * chosen items to the target fragment.
 */
package com.belbetec.app.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import com.belbetec.app.adapter.AdapterBudget;
import com.belbetec.app.database.DBGetListBudget;
import com.belbetec.app.item.ItemBudget;
import com.belbetec.app.views.PickerView;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

public class DialogPickBudget extends DialogBase implements PickerView.OnItemPickerChange, View.OnClickListener {

    private PickerView mListMin;
    private PickerView mListMax;

    /**
     * Each list gets its own ItemBudget objects (see getBudget), so setEnableView on the upper
     * list never changes rows in the lower list.
     */
    private ArrayList<ItemBudget> mListItemMin;
    private ArrayList<ItemBudget> mListItemMax;

    private AdapterBudget mAdapterMin;
    private AdapterBudget mAdapterMax;

    /**
     * Stay null until the database load finishes, which is why onClick checks them before sending
     * a result.
     */
    private ItemBudget mItemBudgetFrom;
    private ItemBudget mItemBudgetTo;

    /**
     * -1 means nothing chosen yet; the Integer unboxes to a plain int. Position 0 is the no-limit
     * row.
     */
    private int mPositionOfListMin = new Integer(-1);
    private int mPositionOfListMax = new Integer(-1);

    /**
     * These keys are used both to read the incoming range from the arguments and to write the
     * result extras.
     */
    public static final String ITEM_BUDGET_FROM = "ITEM BUDGET FROM";
    public static final String ITEM_BUDGET_TO = "ITEM BUDGET TO";

    public static final String POSITION_LIST_MIN = "POSTION LIST MIN";
    public static final String POSITION_LIST_MAX = "POSTION LIST MAX";


    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        setCancelable(false);
        setTitleDialog(getString(R.string.choose_budget));

        mListMin = (PickerView) view.findViewById(R.id.list_min_budget);
        mListMax = (PickerView) view.findViewById(R.id.list_max_budget);
        mListItemMin = new ArrayList<ItemBudget>();
        mListItemMax = new ArrayList<ItemBudget>();

        // Value 0 marks "no limit". getBudget relies on this when it matches an incoming value of
        // 0 to row 0.
        mListItemMin.add(new ItemBudget(0, getString(R.string.no_min), 0, "", "", "", 0, 0, 0, 0, true));
        mListItemMax.add(new ItemBudget(0, getString(R.string.no_max), 0, "", "", "", 0, 0, 0, 0, true));
        mAdapterMin = new AdapterBudget(getActivity().getApplicationContext(), mListItemMin);
        mAdapterMax = new AdapterBudget(getActivity().getApplicationContext(), mListItemMax);

        View viewHeader = new View(getActivity().getApplicationContext());
        // Header height comes from R.dimen.height_header_picker, the same height newSpacerView
        // uses for the other spacers.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.height_header_picker));
        viewHeader.setLayoutParams(layoutParams);
        // Each picker gets its own spacer views as header and footer, so that the
        // first and last rows can reach the picker's centre.
        mListMin.addHeaderView(viewHeader);
        mListMax.addHeaderView(newSpacerView());

        mListMax.addFooterView(newSpacerView());

        mListMin.addFooterView(newSpacerView());

        mListMin.setAdapter(mAdapterMin);
        mListMax.setAdapter(mAdapterMax);

        mListMin.setOnItemPickerChangeListener(this);
        mListMax.setOnItemPickerChangeListener(this);


        // Only the positive button is wired to onClick here.
        setOnPositiveListener(this);


    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The load is asynchronous. Until onPostExecute runs, each list holds only its no-limit
        // row and a positive click closes the dialog without a result.
        String language = getCurrentLanguage();
        getBudget(language);


    }

    private void getBudget(String language) {
        DBGetListBudget task = new DBGetListBudget(language) {
            @Override
            protected void onPostExecute(ArrayList<ItemBudget> result) {
                // Each database row is copied twice, once per list, with every field passed
                // through unchanged.
                for (ItemBudget item : result) {
                    mListItemMin.add(new ItemBudget(item.getId(), item.getTitle(), item.getValue(), item.getTitleEng(), item.getTitleKana(), item.getTitleThai(), item.getValueUSD(), item.getValueTHB(), item.getValueJPY(), item.getBudgetId(), item.isEnableView()));
                    mListItemMax.add(new ItemBudget(item.getId(), item.getTitle(), item.getValue(), item.getTitleEng(), item.getTitleKana(), item.getTitleThai(), item.getValueUSD(), item.getValueTHB(), item.getValueJPY(), item.getBudgetId(), item.isEnableView()));
                }

                mAdapterMin.notifyDataSetChanged();
                mAdapterMax.notifyDataSetChanged();

                // Defaults used when the arguments carry no range.
                mItemBudgetFrom = mListItemMin.get(0);
                mItemBudgetTo = mListItemMax.get(0);

                // If the arguments or either item are absent, the exception is caught and the
                // no-limit defaults above stay selected.
                try {
                    Bundle bundle = getArguments();
                    int valueFrom = ((ItemBudget) bundle.getSerializable(ITEM_BUDGET_FROM)).getValue();
                    int valueTo = ((ItemBudget) bundle.getSerializable(ITEM_BUDGET_TO)).getValue();
                    int size = mListItemMax.size();
                    // Both lists have the same size, so one index walks both. Example: from-value
                    // 500 found at i=2 selects row 2 on the left and disables upper rows 1,
                    // leaving rows 0 and 2 onward enabled. A to-value of 0 selects right row 0.
                    for (int i = 0; i < size; i++) {
                        if (valueFrom == 0) {
                            mListMin.setSelection(0);
                        }
                        if (valueTo == 0) {
                            mListMax.setSelection(0);
                        }
                        if (mListItemMin.get(i).getValue() == valueFrom) {
                            mListMin.setSelection(i);
                            mPositionOfListMin = i;
                            mItemBudgetFrom = mListItemMin.get(i);
                            int position = mPositionOfListMin;
                            int size2 = mAdapterMax.getCount();

                            // Same enabling rule as onItemPickerChange: upper rows at or after the
                            // minimum's position are enabled, earlier ones disabled, and row 0 is
                            // enabled again.
                            for (int j = position; j < size2; j++) {
                                mListItemMax.get(j).setEnableView(true);
                            }
                            for (int j = 0; j < position; j++) {
                                mListItemMax.get(j).setEnableView(false);
                            }
                            mListItemMax.get(0).setEnableView(true);

                            mAdapterMax.notifyDataSetChanged();
                        }
                        if (mListItemMax.get(i).getValue() == valueTo) {
                            mPositionOfListMax = i;
                            mListMax.setSelection(i);
                            mItemBudgetTo = mListItemMax.get(i);
                        }
                    }
                } catch (Exception e) {

                }
            }
        };
        task.execute();
    }

    private View newSpacerView() {
        View view = new View(getActivity().getApplicationContext());
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.height_header_picker)));
        return view;
    }

    @Override
    protected int getLayoutDialog() {
        return R.layout.dialog_pick_budget;
    }

    /**
     * Example: the minimum moves to 3 while the maximum is at 1. Upper rows 1 and 2 are disabled,
     * and because 1 < 3 and 1 > 0 the maximum jumps to 3. A maximum at 0 ("no max") stays at 0.
     */
    @Override
    public void onItemPickerChange(PickerView parent, int position) {
        if (parent == mListMin) {
            mPositionOfListMin = position;
            int i, size;
            mItemBudgetFrom = mAdapterMin.getItem(position);
            for (i = position, size = mAdapterMax.getCount(); i < size; i++) {
                mListItemMax.get(i).setEnableView(true);
                mAdapterMax.notifyDataSetChanged();
            }

            for (i = 0; i < position; i++) {
                // Row 0 is skipped so "no max" remains selectable under any minimum.
                if (i != 0) {
                    mListItemMax.get(i).setEnableView(false);
                    mAdapterMax.notifyDataSetChanged();
                }
            }
            int oldSelectionMax = mPositionOfListMax;
            if (mPositionOfListMax < mPositionOfListMin && mPositionOfListMax > 0) {
                mListMax.setSelection(mPositionOfListMin);
                mPositionOfListMax = mPositionOfListMin;
                mItemBudgetTo = mAdapterMax.getItem(mPositionOfListMin);

            }
            // Re-applies the no-max selection after the upper adapter refresh.
            if (oldSelectionMax == 0) {
                mListMax.setSelection(0);
            }
        } else if (parent == mListMax) {
            mPositionOfListMax = position;
            mItemBudgetTo = mAdapterMax.getItem(position);
            // An upper bound below the minimum triggers a toast and snaps back to the minimum's
            // row. Position 0 is exempt because it means no limit.
            if (mPositionOfListMin > position && position != 0) {
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.notif_max_min), Toast.LENGTH_SHORT).show();
                mListMax.setSelection(mPositionOfListMin);
                mItemBudgetTo = mAdapterMax.getItem(mPositionOfListMin);
            }

        }
    }

    @Override
    public void onClick(View v) {
        if (mItemBudgetFrom != null && mItemBudgetTo != null) {
            // The activity's own intent carries the extras to the target fragment's
            // onActivityResult.
            Intent intent = getActivity().getIntent();
            intent.putExtra(ITEM_BUDGET_FROM, mItemBudgetFrom);
            intent.putExtra(ITEM_BUDGET_TO, mItemBudgetTo);
            getTargetFragment().onActivityResult(getTargetRequestCode(), Activity.RESULT_OK, intent);
        }
        // The dialog closes whether or not a result was sent.
        dismiss();
    }
}
