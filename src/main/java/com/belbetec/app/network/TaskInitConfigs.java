/*
 * Runs on a background thread and tries to install the bundled default database through
 * DataUtils.copyDatabaseDefault. When that returns true, it reads per-table update markers from
 * the master.json asset and saves them, with a loaded flag, to the shared preferences file. When
 * it returns false, it only initializes DatabaseManager. The saved keys are the seven table names
 * that TaskLoadMasterData later reads back, each defaulting there to "0". A published progress
 * value is treated as a language code and applied to the app's resources.
 */
package com.belbetec.app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;

import com.belbetec.app.database.DatabaseManager;
import com.belbetec.app.item.ItemMaster;
import com.belbetec.app.utils.DataUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TaskInitConfigs extends AsyncTask<Context, String, Void> {
    /**
     * Set by doInBackground so that updateLanguage, which runs from onProgressUpdate, has a
     * context to update.
     */
    private Context mContext;

    @Override
    protected Void doInBackground(Context... params) {
        // Only the first context passed to execute is used; an empty argument array would throw
        // here.
        mContext = params[0];
        boolean rs = loadDatabase(mContext);
        if (rs) {
            loadConfigs(mContext);
        } else {
            DatabaseManager.initializeInstance(mContext);
        }

        return null;
    }

    private boolean loadDatabase(Context context) {
        return DataUtils.copyDatabaseDefault(context);
    }

    /**
     * Builds the seven markers in a fixed order (wards, prefectures, genres, search_open_times,
     * distances, budgets, key_words), each pairing a table name with the asset's integer turned
     * into a string; for example "genres": 12 gives ("genres", "12").
     */
    private ArrayList<ItemMaster> getMaster(Context context) {
        ArrayList<ItemMaster> masters = new ArrayList<>();
        ItemMaster itemWard = null;
        ItemMaster itemPre = null;
        ItemMaster itemGenre = null;
        ItemMaster itemOpenTime = null;
        ItemMaster itemDistance = null;
        ItemMaster itemBudget = null;
        ItemMaster itemSituation = null;
        boolean hasException;
        try {
            InputStream is = context.getAssets().open("master.json");
            // The whole asset is read into one buffer sized by available() and decoded as a single
            // string before parsing.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String text = new String(buffer);
            // getInt throws JSONException when any of the seven keys is missing or not numeric,
            // which sends every table to the fallback below.
            JSONObject jsonObject = new JSONObject(text);
            int prefectures = jsonObject.getInt("prefectures");
            int genres = jsonObject.getInt("genres");
            int distances = jsonObject.getInt("distances");
            int search_open_times = jsonObject.getInt("search_open_times");
            int wards = jsonObject.getInt("wards");
            int keywords = jsonObject.getInt("key_words");
            int budgets = jsonObject.getInt("budgets");
            itemWard = new ItemMaster("wards", "" + wards);
            itemPre = new ItemMaster("prefectures", "" + prefectures);
            itemGenre = new ItemMaster("genres", "" + genres);
            itemOpenTime = new ItemMaster("search_open_times", "" + search_open_times);
            itemDistance = new ItemMaster("distances", "" + distances);
            itemBudget = new ItemMaster("budgets", "" + budgets);
            itemSituation = new ItemMaster("key_words", "" + keywords);
            hasException = false;
        } catch (IOException e) {
            e.printStackTrace();
            hasException = true;
        } catch (JSONException e) {
            e.printStackTrace();
            hasException = true;
        }
        // On any read or parse failure, all seven markers fall back to "0", the same default
        // TaskLoadMasterData uses for a key that was never stored, so no table keeps a partial
        // value from the asset.
        if (hasException) {
            itemWard = new ItemMaster("wards", "0");
            itemPre = new ItemMaster("prefectures", "0");
            itemGenre = new ItemMaster("genres", "0");
            itemOpenTime = new ItemMaster("search_open_times", "0");
            itemDistance = new ItemMaster("distances", "0");
            itemBudget = new ItemMaster("budgets", "0");
            itemSituation = new ItemMaster("key_words", "0");
        }
        masters.add(itemWard);
        masters.add(itemPre);
        masters.add(itemGenre);
        masters.add(itemOpenTime);
        masters.add(itemDistance);
        masters.add(itemBudget);
        masters.add(itemSituation);
        return masters;
    }

    /**
     * Writes the loaded flag and one string per table name in a single editor; commit() then saves
     * them synchronously, so the values are stored before doInBackground returns.
     */
    private void loadConfigs(Context context) {
        ArrayList<ItemMaster> itemMasters = getMaster(context);
        SharedPreferences prefs = context.getSharedPreferences("com.belbetec", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("HasLoadMasterData", true);
        int n = itemMasters.size();
        for (int i = 0; i < n; i++) {
            ItemMaster itemMaster = itemMasters.get(i);
            editor.putString(itemMaster.getTableName(), itemMaster.getLastUpdate());
        }
        editor.commit();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
        // values[0] must be a language code such as "en"; updateLanguage then relies on the
        // context stored by doInBackground.
        updateLanguage(values[0]);
    }

    /**
     * Returns true until something stores false under the "FIRST RUN" key, because true is the
     * default for an absent key.
     */
    protected boolean isFirstRun(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.belbetec", Context.MODE_MULTI_PROCESS);
        return prefs.getBoolean("FIRST RUN", true);
    }

    /**
     * Sets the JVM default locale, then pushes a Configuration holding that locale into the
     * context's resources, so strings looked up afterwards resolve for the new language.
     */
    private void updateLanguage(String value) {
        Locale locale = new Locale(value);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        mContext.getResources().updateConfiguration(config, null);
    }
}
