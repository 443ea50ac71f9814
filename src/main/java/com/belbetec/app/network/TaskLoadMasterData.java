/*
 * Refreshes the local master tables (wards, prefectures, genres, open times, distances, budgets
 * and keywords) against the server. loadMasterData sends the locally stored update markers through
 * TaskCheckUpdate. If any table in the reply needs an update, it initializes DatabaseManager,
 * starts a DBInsertMasterData thread and feeds it one result per table: a fetched list for stale
 * tables, an empty list for current ones, or an error flag. When the thread reports success, the
 * server's markers are saved to shared preferences. The listener must be set first, and each shown
 * outcome ends with onCheckDone.
 */
package com.belbetec.app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.android.volley.Response;
import com.belbetec.app.database.DBInsertMasterData;
import com.belbetec.app.database.DatabaseManager;
import com.belbetec.app.item.ItemBudget;
import com.belbetec.app.item.ItemDistance;
import com.belbetec.app.item.ItemGenre;
import com.belbetec.app.item.ItemMaster;
import com.belbetec.app.item.ItemOpenTime;
import com.belbetec.app.item.ItemPrefecture;
import com.belbetec.app.item.ItemSituation;
import com.belbetec.app.item.ItemWard;
import com.belbetec.app.network.exceptions.ExceptionListener;

import java.util.ArrayList;
import java.util.List;

import th.co.systena.bang_guru.R;

public class TaskLoadMasterData {
    private final Context mContext;
    /**
     * Markers returned by the check request; the getters look up each of the seven table names in
     * it and finishLoadData saves its values, so it must hold all seven keys when an update runs.
     */
    private ArrayMap<String, ItemMaster> mItemLastUpdate;
    /**
     * Insert thread for the current refresh; each getter hands it one result for its table, either
     * a list or the error flag.
     */
    private DBInsertMasterData mThreadInsertMasterData;
    private OnCheckMasterDataListener listener;
    /**
     * Values stored in errorCode to record whether the last insert succeeded or failed.
     */
    private static final int SUCCESS_REQUEST_MASTER_DATA = 0;
    private static final int FAILED_REQUEST_MASTER_DATA = 1;
    private int errorCode;

    public TaskLoadMasterData(Context context) {
        mContext = context;
    }

    public void loadMasterData() {
        checkUpdate(mContext);
    }

    /**
     * Posts the checking-update progress text, then asks the server about the stored markers; the
     * listener is called before the request, so a null listener throws here.
     */
    private void checkUpdate(Context context) {
        listener.onProgressCheckUpdate(context.getString(R.string.checking_update));
        ArrayMap<String, ItemMaster> itemMasters = getLastUpdate(context);
        TaskCheckUpdate taskCheckUpdate = new TaskCheckUpdate(context, itemMasters);
        taskCheckUpdate.request(new Response.Listener<ArrayMap<String, ItemMaster>>() {
            @Override
            public void onResponse(ArrayMap<String, ItemMaster> data) {
                mItemLastUpdate = data;
                // needUpdate keeps the value of the last entry checked, so the loop yields true as
                // soon as one table is stale, and false for an empty map.
                boolean needUpdate = false;
                int n = mItemLastUpdate.size();
                for (int i = 0; i < n; i++) {
                    needUpdate = mItemLastUpdate.valueAt(i).needUpdate();
                    if (needUpdate) {
                        break;
                    }
                }
                if (needUpdate) {
                    // DatabaseManager is initialized only on this path, before any insert work
                    // starts.
                    DatabaseManager.initializeInstance(mContext);
                    loadMasterData(mContext);
                } else {
                    listener.onCheckDone();
                }
            }
        }, new ExceptionListener() {
            @Override
            protected void onError(int errorCode, String errorMessage) {
                // A failed check clears the markers and finishes without touching the database or
                // preferences.
                mItemLastUpdate = new ArrayMap<>();
                listener.onCheckDone();
            }
        });
    }

    /**
     * Reads the stored markers from the same preferences file that TaskInitConfigs writes, one per
     * table name, with "0" for a key that was never saved.
     */
    private final ArrayMap<String, ItemMaster> getLastUpdate(Context context) {
        ArrayMap<String, ItemMaster> data = new ArrayMap<>();
        SharedPreferences prefs = context.getSharedPreferences("com.belbetec", Context.MODE_MULTI_PROCESS);
        data.put("wards", new ItemMaster("wards", prefs.getString("wards", "0")));
        data.put("prefectures", new ItemMaster("prefectures", prefs.getString("prefectures", "0")));
        data.put("genres", new ItemMaster("genres", prefs.getString("genres", "0")));
        data.put("search_open_times", new ItemMaster("search_open_times", prefs.getString("search_open_times", "0")));
        data.put("distances", new ItemMaster("distances", prefs.getString("distances", "0")));
        data.put("budgets", new ItemMaster("budgets", prefs.getString("budgets", "0")));
        data.put("key_words", new ItemMaster("key_words", prefs.getString("key_words", "0")));
        return data;
    }

    private void loadMasterData(final Context context) {
        // The callbacks are wired first. On success, the new markers are saved and the listener
        // notified. On failure, saving is skipped and the listener is only notified, which leaves
        // the old markers in place for the next check.
        mThreadInsertMasterData = new DBInsertMasterData(new DBInsertMasterData.OnInsertMasterListener() {
            @Override
            public void onInsertSuccess() {
                errorCode = SUCCESS_REQUEST_MASTER_DATA;
                finishLoadData(context);
            }

            @Override
            public void onInsertError() {
                errorCode = FAILED_REQUEST_MASTER_DATA;
                listener.onCheckDone();
            }
        });
        // The thread receives the markers before it starts; the lists arrive afterwards, either as
        // each request answers or at once for tables that are current.
        mThreadInsertMasterData.setItemLastUpdate(mItemLastUpdate);
        mThreadInsertMasterData.start();
        // Requests are issued in this order but answer independently, so the thread may receive
        // the lists in any order.
        getPrefecture(context);
        getWards(context);
        getOpenTimes(context);
        getGenres(context);
        getDistance(context);
        getBudgets(context);
        getSituations(context);
    }

    /**
     * Follows the same pattern as the other getters: a stale key_words table is fetched and its
     * list or an error flag goes to the thread, while a current one gets an empty list at once.
     */
    private void getSituations(Context context) {
        if (mItemLastUpdate.get("key_words").needUpdate()) {
            TaskGetListSituation task = new TaskGetListSituation(context);
            task.request(new Response.Listener<ArrayList<ItemSituation>>() {
                @Override
                public void onResponse(ArrayList<ItemSituation> itemKeywords) {
                    mThreadInsertMasterData.setKeywords(itemKeywords);
                }
            }, new ExceptionListener() {
                @Override
                protected void onError(int errorCode, String errorMessage) {
                    mThreadInsertMasterData.setError(true);
                }
            });
        } else {
            mThreadInsertMasterData.setKeywords(new ArrayList<ItemSituation>());
        }
    }

    /**
     * Stores the server's marker under each table name (a genres marker of "12" writes genres =
     * "12") together with the loaded flag. commit() writes synchronously before onCheckDone, so
     * the following check reads the new values.
     */
    private void finishLoadData(final Context context) {
        SharedPreferences prefs = context.getSharedPreferences("com.belbetec", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("HasLoadMasterData", true);
        // Indexes by position with valueAt over a count taken from keySet, which equals the map
        // size.
        int n = mItemLastUpdate.keySet().size();
        for (int i = 0; i < n; i++) {
            ItemMaster itemMaster = mItemLastUpdate.valueAt(i);
            editor.putString(itemMaster.getTableName(), itemMaster.getLastUpdate());
        }
        editor.commit();
        listener.onCheckDone();
    }

    /**
     * Closes the database through the DatabaseManager singleton, which must already have been
     * initialized.
     */
    private void errorLoadData() {
        DatabaseManager.getInstance().closeDatabase();
    }

    /**
     * Posts a progress text and fetches the list only when the prefectures table is stale; a
     * failed request sets the thread's error flag instead of a list.
     */
    private void getPrefecture(final Context context) {
        if (mItemLastUpdate.get("prefectures").needUpdate()) {
            listener.onProgressCheckUpdate(mContext.getString(R.string.receiving_prefectures));
            TaskGetPrefectures taskGetPrefectures = new TaskGetPrefectures(context);
            taskGetPrefectures.request(new Response.Listener<ArrayList<ItemPrefecture>>() {
                @Override
                public void onResponse(ArrayList<ItemPrefecture> itemPrefectures) {
                    Log.e("Prefecture", "DONE");
                    mThreadInsertMasterData.setPrefectureList(itemPrefectures);
                }
            }, new ExceptionListener() {
                @Override
                protected void onError(int errorCode, String errorMessage) {
                    mThreadInsertMasterData.setError(true);
                }
            });
        } else {
            mThreadInsertMasterData.setPrefectureList(new ArrayList<ItemPrefecture>());
        }
    }

    private void getWards(final Context context) {
        if (mItemLastUpdate.get("wards").needUpdate()) {
            listener.onProgressCheckUpdate(mContext.getString(R.string.receiving_wards));
            TaskGetWards taskGetWards = new TaskGetWards(context);
            taskGetWards.request(new Response.Listener<List<ItemWard>>() {
                @Override
                public void onResponse(List<ItemWard> itemWards) {
                    Log.e("Ward", "DONE");
                    mThreadInsertMasterData.setWardList(itemWards);
                }
            }, new ExceptionListener() {
                @Override
                protected void onError(int errorCode, String errorMessage) {
                    mThreadInsertMasterData.setError(true);
                }
            });
        } else {
            mThreadInsertMasterData.setWardList(new ArrayList<ItemWard>());
        }
    }

    private void getGenres(final Context context) {
        if (mItemLastUpdate.get("genres").needUpdate()) {
            listener.onProgressCheckUpdate(mContext.getString(R.string.receiving_genres));
            TaskGetGenres taskGetGenres = new TaskGetGenres(context);
            taskGetGenres.request(new Response.Listener<List<ItemGenre>>() {
                @Override
                public void onResponse(List<ItemGenre> itemGenres) {
                    Log.e("Genre", "DONE");
                    mThreadInsertMasterData.setGenreList(itemGenres);
                }
            }, new ExceptionListener() {
                @Override
                protected void onError(int errorCode, String errorMessage) {
                    mThreadInsertMasterData.setError(true);
                }
            });
        } else {
            mThreadInsertMasterData.setGenreList(new ArrayList<ItemGenre>());
        }
    }

    private void getOpenTimes(final Context context) {
        if (mItemLastUpdate.get("search_open_times").needUpdate()) {
            listener.onProgressCheckUpdate(mContext.getString(R.string.receiving_open_times));
            TaskGetOpenTimes taskGetOpenTimes = new TaskGetOpenTimes(context);
            taskGetOpenTimes.request(new Response.Listener<List<ItemOpenTime>>() {
                @Override
                public void onResponse(List<ItemOpenTime> itemOpenTimes) {
                    Log.e("opentime", "DONE");
                    mThreadInsertMasterData.setOpenTimeList(itemOpenTimes);
                }
            }, new ExceptionListener() {
                @Override
                protected void onError(int errorCode, String errorMessage) {
                    mThreadInsertMasterData.setError(true);
                }
            });
        } else {
            mThreadInsertMasterData.setOpenTimeList(new ArrayList<ItemOpenTime>());
        }
    }

    private void getBudgets(final Context context) {
        if (mItemLastUpdate.get("budgets").needUpdate()) {
            TaskGetBudgets taskGetBudgets = new TaskGetBudgets(context);
            taskGetBudgets.request(new Response.Listener<List<ItemBudget>>() {
                @Override
                public void onResponse(List<ItemBudget> itemBudgets) {
                    Log.e("budget", "DONE");
                    mThreadInsertMasterData.setBudgetList(itemBudgets);
                }
            }, new ExceptionListener() {
                @Override
                protected void onError(int errorCode, String errorMessage) {
                    mThreadInsertMasterData.setError(true);
                }
            });
        } else {
            mThreadInsertMasterData.setBudgetList(new ArrayList<ItemBudget>());
        }
    }

    private void getDistance(final Context context) {
        if (mItemLastUpdate.get("distances").needUpdate()) {
            TaskGetDistance taskGetDistance = new TaskGetDistance(context);
            taskGetDistance.request(new Response.Listener<List<ItemDistance>>() {
                @Override
                public void onResponse(List<ItemDistance> itemDistances) {
                    Log.e("distance", "DONE");
                    mThreadInsertMasterData.setDistanceList(itemDistances);
                }
            }, new ExceptionListener() {
                @Override
                protected void onError(int errorCode, String errorMessage) {
                    mThreadInsertMasterData.setError(true);
                }
            });
        } else {
            mThreadInsertMasterData.setDistanceList(new ArrayList<ItemDistance>());
        }
    }

    /**
     * Must be called before loadMasterData; every outcome of a refresh is reported through this
     * listener.
     */
    public void setOnLoadFinishListener(OnCheckMasterDataListener listener) {
        this.listener = listener;
    }
}
