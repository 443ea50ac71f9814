/*
 * Shows the settings list, whose rows are filled first from the private "com.belbetec" preferences
 * (or fixed defaults when neither distance nor locale is stored) and then overwritten as the
 * asynchronous database lookups for distance, price range and area call back. Tapping a row opens
 * a pick dialog targeted at this fragment, and onActivityResult writes the choice to the row, the
 * fields and the preferences. A language choice also updates the application config and resources,
 * then finishes the host activity and restarts the home screen. Lookup callbacks touch the list
 * only while the fragment is added.
 */
package com.belbetec.app.ui.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belbetec.app.adapter.AdapterSetting;
import com.belbetec.app.database.DBGetBudgetById;
import com.belbetec.app.database.DBGetDefaultDistance;
import com.belbetec.app.database.DBGetDistanceById;
import com.belbetec.app.database.DatabaseManager;
import com.belbetec.app.database.GetListPrefectureById;
import com.belbetec.app.dialog.DialogPickBudget;
import com.belbetec.app.dialog.DialogPickDistance;
import com.belbetec.app.dialog.DialogPickLanguage;
import com.belbetec.app.item.ItemBudget;
import com.belbetec.app.item.ItemDistance;
import com.belbetec.app.item.ItemLanguage;
import com.belbetec.app.item.ItemPrefecture;
import com.belbetec.app.item.ItemSetting;
import com.belbetec.app.ui.application.BelbeTecApplication;
import com.belbetec.app.ui.ui_v2.ActivityHomeV2;
import com.belbetec.app.ui.ui_v2.ActivityNotificationV2;
import com.belbetec.app.ui.ui_v2.ActivityOtherV2;
import com.belbetec.app.utils.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import th.co.systena.bang_guru.R;

/**
 * Settings screen: one list of rows whose values are filled from preferences first and then
 * overwritten by database lookups that finish later. Choices from the pick dialogs are written
 * back to the "com.belbetec" preferences.
 */
public class FragmentSettings extends FragmentBase {

    /**
     * Backed by mListSetting itself, so rows changed in place appear after notifyDataSetChanged.
     */
    AdapterSetting adapter;

    /**
     * Row order is fixed by onResume and getDefaultValue: separator, distance, area, price,
     * separator, language, separator, other, notifications (indexes 0 to 8).
     */
    List<ItemSetting> mListSetting;

    /**
     * Row type for the three header rows; the row text differs, so getPositionType cannot tell
     * them apart.
     */
    public static final String SEPARATE = "SEPARATE";

    /**
     * Request codes given to setTargetFragment; each pick dialog's result reaches onActivityResult
     * under its code.
     */
    public static final int DIALOG_PICK_DISTANCE = 1;
    public static final int DIALOG_PICK_BUDGET = 2;
    private static final int DIALOG_PIC_LANGUAGE = 3;
    /**
     * Other and notifications rows are built without a type, so clicks on them are matched by list
     * index: 7 and 8 in the order both builders use.
     */
    private static final int OTHER = 7;
    private static final int NOTIFICATION = 8;

    /**
     * Shared by every write in this class; each group of puts is followed by commit, which writes
     * synchronously.
     */
    private SharedPreferences.Editor mEditor;
    private SharedPreferences mPrefs;
    ListView mListView;
    /**
     * Last distance loaded or picked; handed to the distance dialog as its current choice and null
     * until a lookup or pick sets it.
     */
    private ItemDistance mCurrentDistance;
    private String strDistance;
    private ItemPrefecture mItemPrefecture;
    private ItemLanguage mItemLanguage;
    /**
     * Lower and upper ends of the price range, passed to the budget dialog; null on the
     * stored-preferences path until getBudgetById calls back.
     */
    private ItemBudget mItemBudgetFrom, mItemBudgetTo;

    private ItemSetting mItemSetting;

    @Override
    protected int layoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void initViews(View v, Bundle savedInstanceState) {

        // The list starts empty here; onResume fills it only while it is still empty.
        mListSetting = new ArrayList<ItemSetting>();
        adapter = new AdapterSetting(getActivity().getApplicationContext(), mListSetting);
        mListView = (ListView) v.findViewById(R.id.list_setting);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(onItemClickListener);
        mPrefs = getActivity().getSharedPreferences("com.belbetec", Context.MODE_PRIVATE);
        mEditor = mPrefs.edit();
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Types are compared with ==, by reference, against the literals this class passes
            // when building the rows.
            if (mListSetting.get(position).getType() == "CURRENT DISTANCE") {
                DialogPickDistance dialogFragment = new DialogPickDistance();
                Bundle b = new Bundle();
                b.putSerializable("DISTANCE", mCurrentDistance);
                b.putBoolean("NEED RETURN DATA", true);
                b.putBoolean("RETURN FRAGMENT", true);
                dialogFragment.setArguments(b);
                dialogFragment.setTargetFragment(FragmentSettings.this, DIALOG_PICK_DISTANCE);
                // A target fragment must belong to the manager that shows the dialog.
                dialogFragment.show(getFragmentManager(), null);
            } else if (mListSetting.get(position).getType() == "CURRENT AREA")
                ;
            else if (mListSetting.get(position).getType() == "CURRENT PRICE") {
                DialogPickBudget dialogFragment = new DialogPickBudget();
                Bundle b = new Bundle();
                b.putSerializable("ITEM BUDGET FROM", mItemBudgetFrom);
                b.putSerializable("ITEM BUDGET TO", mItemBudgetTo);
                dialogFragment.setArguments(b);
                dialogFragment.setTargetFragment(FragmentSettings.this, DIALOG_PICK_BUDGET);
                // A target fragment must belong to the manager that shows the dialog.
                dialogFragment.show(getFragmentManager(), null);
            } else if (mListSetting.get(position).getType() == "CURRENT_LANGUAGE") {
                Bundle b = new Bundle();
                // The language row carries the current locale code, which preselects the dialog's
                // choice.
                b.putString("LANGUAGE LOCAL", mListSetting.get(getPositionType("CURRENT_LANGUAGE")).getLocal());
                DialogPickLanguage dialogFragment = new DialogPickLanguage();
                dialogFragment.setArguments(b);
                dialogFragment.setTargetFragment(FragmentSettings.this, DIALOG_PIC_LANGUAGE);
                // A target fragment must belong to the manager that shows the dialog.
                dialogFragment.show(getFragmentManager(), null);
            } else if (position == OTHER) {
            	// Both activities are started from the fragment, so they open on top of the host
            	// activity.
            	Intent goToOther = new Intent(getActivity().getApplicationContext(), ActivityOtherV2.class);
                startActivity(goToOther);
            } else if (position == NOTIFICATION) {
                Intent goToNoti = new Intent(getActivity().getApplicationContext(), ActivityNotificationV2.class);
                startActivity(goToNoti);
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case DIALOG_PICK_DISTANCE:
                if (resultCode == Activity.RESULT_OK) {
                    // The distance item arrives under the key "ITEM GENRE SELECTED"; its id is
                    // what gets stored and later looked up again by getDistanceById.
                    mCurrentDistance = (ItemDistance) data.getSerializableExtra("ITEM GENRE SELECTED");
                    mEditor.putInt("CURRENT DISTANCE", mCurrentDistance.getId());
                    mEditor.commit();
                    // Shows the distance value, not the id, truncated to an int: a value of 500.0
                    // becomes "500" followed by the meter string.
                    adapter.getItem(getPositionType("CURRENT DISTANCE")).setValue((int) mCurrentDistance.getValue() + " " + getResources().getString(R.string.meter));
                    adapter.notifyDataSetChanged();
                }
                break;
            case DIALOG_PICK_BUDGET:
                if (resultCode == Activity.RESULT_OK) {
                    mItemBudgetFrom = (ItemBudget) data.getSerializableExtra("ITEM BUDGET FROM");
                    mItemBudgetTo = (ItemBudget) data.getSerializableExtra("ITEM BUDGET TO");

                    // An end whose value is 0 shows its title instead of a number; a from value 0
                    // and a to value 5000 give "<from title> - 5000".
                    String strPrice = (mItemBudgetFrom.getValue() == 0 ? mItemBudgetFrom.getTitle() : mItemBudgetFrom.getValue()) + " - " + (mItemBudgetTo.getValue() == 0 ? mItemBudgetTo.getTitle() : mItemBudgetTo.getValue());
                    adapter.getItem(getPositionType("CURRENT PRICE")).setValue(strPrice);
                    adapter.notifyDataSetChanged();

                    // Only the ids are stored; the next fresh build reloads both items through
                    // getBudgetById.
                    mEditor.putInt("CURRENT ITEM BUDGET FROM", mItemBudgetFrom.getId());
                    mEditor.putInt("CURRENT ITEM BUDGET TO", mItemBudgetTo.getId());
                    mEditor.commit();
                }
                break;
            case DIALOG_PIC_LANGUAGE:
                if (resultCode == Activity.RESULT_OK) {
                    // The row's label and locale code change before the restart so the dialog sees
                    // the new code if opened again.
                    mItemLanguage = (ItemLanguage) data.getSerializableExtra("ITEM LANGUAGE");
                    adapter.getItem(getPositionType("CURRENT_LANGUAGE")).setValue(mItemLanguage.getTitle());
                    adapter.getItem(getPositionType("CURRENT_LANGUAGE")).setLocal(mItemLanguage.getLocal());
                    adapter.notifyDataSetChanged();
                    updateLanguage(mItemLanguage.getLocal());
                }
                break;
            default:
                break;
        }
    }

    // change language in settings tab
    public void setLocale(String lang) {
        // Replaces the configuration locale on the fragment's resources in place with the given
        // code, such as "th".
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);

        // The host activity is finished and the home screen started again so its views are
        // inflated with the new locale.
        getActivity().finish();
        Intent refresh = new Intent(getActivity().getApplicationContext(), ActivityHomeV2.class);
        refresh.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Sends 0 under "SETTING TYPE" to the restarted home activity.
        refresh.putExtra("SETTING TYPE", 0);
        startActivity(refresh);
    }

    // change language in application scope
    private void updateLanguage(String local) {

        // The code is stored in the application-wide config and the "CURRENT LOCAL" preference;
        // the stored value is what onResume reads back.
        BelbeTecApplication.CONFIG.CURRENT_LOCAL = local;
        mEditor.putString("CURRENT LOCAL", local);
        Config.CURRENCY_SYMBOL = "\u0e3f";
        if (local.equalsIgnoreCase("en")) {
        } else if (local.equalsIgnoreCase("ja")) {
        } else if (local.equalsIgnoreCase("th")) {
        }
        // Committed before setLocale finishes the activity, so the new locale is stored before the
        // screen is rebuilt.
        mEditor.commit();
        setLocale(local);
    }

    /**
     * Returns the index of the first row whose type is the same reference as TYPE, or -1 when no
     * row has that type.
     */
    private int getPositionType(String TYPE) {
        int size = mListSetting.size();

        for (int i = 0; i < size; i++) {
            if (mListSetting.get(i).getType() == TYPE) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The empty check keeps a return to this fragment from adding a second set of rows.
        if (mListSetting.isEmpty()) {
            // Either stored key means settings were saved before, so stored values are used;
            // otherwise getDefaultValue builds the list and stores defaults.
            if (mPrefs.contains("CURRENT DISTANCE") || mPrefs.contains("CURRENT LOCAL")) {

                mListSetting.add(new ItemSetting(getString(R.string.setting_separate_1), "SEPARATE1", SEPARATE));
                // Until the lookup returns, the row shows the stored distance id, not its value:
                // id 3 reads "3" plus the meter string.
                mListSetting.add(new ItemSetting(getString(R.string.title_distance), mPrefs.getInt("CURRENT DISTANCE", 1) + " " + getString(R.string.meter), "CURRENT DISTANCE"));
                mListSetting.add(new ItemSetting(getString(R.string.title_area), mPrefs.getString("CURRENT AREA", "Bangkok"), "CURRENT AREA"));
                // Placeholder text; getBudgetById replaces it once its lookup calls back.
                mListSetting.add(new ItemSetting(getString(R.string.title_price), "No min - No max", "CURRENT PRICE"));
                mListSetting.add(new ItemSetting(getString(R.string.setting_separate_2), "SEPARATE2", SEPARATE));
                // A missing budget key falls back to id 0 for either end.
                getBudgetById(mPrefs.getInt("CURRENT ITEM BUDGET FROM", 0), mPrefs.getInt("CURRENT ITEM BUDGET TO", 0));
                String language_key = mPrefs.getString("CURRENT LOCAL", "en");
                String language_value = getString(R.string.language_english);

                // An unrecognised code keeps the English label, while the row still stores the raw
                // code as its locale.
                if (language_key.equalsIgnoreCase("en")) {
                    language_value = getString(R.string.language_english);
                } else if (language_key.equalsIgnoreCase("ja")) {
                    language_value = getString(R.string.language_japan);
                } else if (language_key.equalsIgnoreCase("th")) {
                    language_value = getString(R.string.language_thailan);
                }

                mListSetting.add(new ItemSetting(getString(R.string.title_language), language_value, "CURRENT_LANGUAGE", language_key));
                mListSetting.add(new ItemSetting(getString(R.string.setting_separate_3), "SEPARATE3", SEPARATE));
                // Rows created without a type; the click listener reaches them by index only.
                mListSetting.add(new ItemSetting(getString(R.string.other), ""));
                mListSetting.add(new ItemSetting(getString(R.string.notifications), ""));
                // Runs after all rows are added, so the callback can find the distance row by
                // type.
                getDistanceById(mPrefs.getInt("CURRENT DISTANCE", 1));
                String local = getCurrentLanguage();
                // get current area
                GetListPrefectureById task = new GetListPrefectureById(local) {
                    @Override
                    protected void onPostExecute(ItemPrefecture result) {

                        // The callback may run after the fragment is detached; getString and the
                        // adapter are used only while it is added.
                        if (isAdded()) {
                            mItemPrefecture = result;
                            mListSetting.get(getPositionType("CURRENT AREA")).setValue(mItemPrefecture.getCurrentTitle());
                            adapter.notifyDataSetChanged();
                        }
                    }
                };
                // The area lookup is keyed by the value from getCurrentPrefecture and the current
                // language.
                task.execute(getCurrentPrefecture());
            } else {
                // First run: defaults are written to preferences and the rows built with
                // placeholder values.
                getDefaultValue();
            }
        }
    }

    /**
     * Looks up both budget items by id in one task; the list sent has the from id at index 0 and
     * the to id at index 1, and the result is read in that same order.
     */
    private void getBudgetById(int ITEM_BUDGET_FROM, int ITEM_BUDGET_TO) {
        DatabaseManager.initializeInstance(getActivity().getApplicationContext());
        String local = getCurrentLanguage();
        // get current price range
        DBGetBudgetById task = new DBGetBudgetById(local) {
            @Override
            protected void onPostExecute(final ArrayList<ItemBudget> result) {
                super.onPostExecute(result);
                if (isAdded()) {
                    mItemBudgetFrom = result.get(0);
                    mItemBudgetTo = result.get(1);

                    // Id 0 marks an open end, which gets the no-min or no-max label.
                    if (mItemBudgetFrom.getId() == 0) {
                        mItemBudgetFrom.setCurrentTitle(getString(R.string.no_min));
                    }
                    if (mItemBudgetTo.getId() == 0) {
                        mItemBudgetTo.setCurrentTitle(getString(R.string.no_max));
                    }

                    // Unlike onActivityResult, this chooses title or number by the item's id, not
                    // its value.
                    String strPrice = (mItemBudgetFrom.getId() == 0 ? mItemBudgetFrom.getTitle() : mItemBudgetFrom.getValue()) + " - " + (mItemBudgetTo.getId() == 0 ? mItemBudgetTo.getTitle() : mItemBudgetTo.getValue());
                    adapter.getItem(getPositionType("CURRENT PRICE")).setValue(strPrice);
                    adapter.notifyDataSetChanged();

                    // Writes back the ids of the items actually returned, so stored ids follow the
                    // lookup result.
                    mEditor.putInt("CURRENT ITEM BUDGET FROM", mItemBudgetFrom.getId());
                    mEditor.putInt("CURRENT ITEM BUDGET TO", mItemBudgetTo.getId());
                    mEditor.commit();
                }
            }
        };
        ArrayList<Integer> listId = new ArrayList<Integer>();
        listId.add(0, ITEM_BUDGET_FROM);
        listId.add(1, ITEM_BUDGET_TO);

        task.execute(listId);
    }

    /**
     * Looks up one distance by id and replaces the distance row's text and the stored id when it
     * returns.
     */
    private void getDistanceById(int i) {

        // The shared database manager is initialised with the application context before the task
        // starts.
        DatabaseManager.initializeInstance(getActivity().getApplicationContext());

        DBGetDistanceById task = new DBGetDistanceById() {
            @Override
            protected void onPostExecute(ItemDistance result) {
                super.onPostExecute(result);

                if (isAdded()) {
                    // Keeps the loaded item so a later tap opens the distance dialog with it
                    // selected.
                    mCurrentDistance = result;
                    strDistance = (int) mCurrentDistance.getValue() + " " + getString(R.string.meter);
                    mListSetting.get(getPositionType("CURRENT DISTANCE")).setValue(strDistance);
                    adapter.notifyDataSetChanged();

                    mEditor.putInt("CURRENT DISTANCE", mCurrentDistance.getId());
                    mEditor.commit();
                }
            }
        };

        task.execute(i);
    }

    /**
     * Builds the list with default values and starts the distance and area lookups that replace
     * the placeholders.
     */
    private void getDefaultValue() {
        mItemBudgetFrom = new ItemBudget(0, getString(R.string.no_min));
        mItemBudgetTo = new ItemBudget(0, getString(R.string.no_max));
        // Both ends are stored as id 0, the id that getBudgetById treats as no minimum or no
        // maximum.
        mEditor.putInt("CURRENT ITEM BUDGET FROM", 0);
        mEditor.putInt("CURRENT ITEM BUDGET TO", 0);
        mEditor.commit();
        mListSetting.add(new ItemSetting(getString(R.string.setting_separate_1), "default", SEPARATE));
        // Shows "default" until one of the two distance lookups below calls back.
        mListSetting.add(new ItemSetting(getString(R.string.title_distance), "default", "CURRENT DISTANCE"));
        mListSetting.add(new ItemSetting(getString(R.string.title_area), "ThaiLan", "CURRENT AREA"));
        mListSetting.add(new ItemSetting(getString(R.string.title_price), "No min - No max", "CURRENT PRICE"));
        mListSetting.add(new ItemSetting(getString(R.string.setting_separate_2), "default", SEPARATE));

        mListSetting.add(new ItemSetting(getString(R.string.title_language), getResources().getString(R.string.language_english), "CURRENT_LANGUAGE", "en"));

        mListSetting.add(new ItemSetting(getString(R.string.setting_separate_3), "SEPARATE3", SEPARATE));
        mListSetting.add(new ItemSetting(getString(R.string.other), ""));
        mListSetting.add(new ItemSetting(getString(R.string.notifications), ""));

        // Both this lookup and the default-distance task below set the same row, field and
        // preference key; whichever callback runs last decides them.
        getDistanceById(mPrefs.getInt("CURRENT DISTANCE", 1));

        DatabaseManager.initializeInstance(getActivity().getApplicationContext());

        // Loads the default distance without an id and stores its id under "CURRENT DISTANCE", so
        // later builds take the stored-preferences path.
        DBGetDefaultDistance task = new DBGetDefaultDistance() {

            @Override
            protected void onPostExecute(ItemDistance result) {

                // Same attached-only rule as the other callbacks, since getString needs the
                // fragment to be added.
                if (isAdded()) {
                    mCurrentDistance = result;
                    strDistance = (int) mCurrentDistance.getValue() + " " + getString(R.string.meter);
                    mListSetting.get(getPositionType("CURRENT DISTANCE")).setValue(strDistance);
                    adapter.notifyDataSetChanged();

                    mEditor.putInt("CURRENT DISTANCE", mCurrentDistance.getId());
                    mEditor.commit();
                }
            }
        };
        task.execute();

        // Same area lookup as in onResume, replacing the area placeholder text.
        String local = getCurrentLanguage();
        // get current area
        GetListPrefectureById taskPrefecture = new GetListPrefectureById(local) {

            @Override
            protected void onPostExecute(ItemPrefecture result) {

                if (isAdded()) {
                    mItemPrefecture = result;
                    mListSetting.get(getPositionType("CURRENT AREA")).setValue(mItemPrefecture.getCurrentTitle());
                    adapter.notifyDataSetChanged();
                }
            }
        };
        taskPrefecture.execute(getCurrentPrefecture());
    }
}
