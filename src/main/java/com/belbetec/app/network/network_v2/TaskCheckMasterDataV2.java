/*
 * Keeps the locally cached master tables in step with the server in two phases. loadMasterData
 * sends the stored per-table update stamps and tells the listener whether any table is stale;
 * updateMasterData then starts a database insert thread and fetches each table, handing every
 * result or error to that thread. Once the thread reports success, the stamps from the check are
 * saved, so the next check sends them. mItemLastUpdate, the table map returned by the check, is
 * the state both phases read.
 */
package com.belbetec.app.network.network_v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;
import android.util.Log;

import com.android.volley.Response;
import com.belbetec.app.database.DBInsertMasterDataV2;
import com.belbetec.app.database.DatabaseManager;
import com.belbetec.app.item.ItemBudget;
import com.belbetec.app.item.ItemDistance;
import com.belbetec.app.item.ItemGenre;
import com.belbetec.app.item.ItemMaster;
import com.belbetec.app.item.ItemSituation;
import com.belbetec.app.item.ItemWard;
import com.belbetec.app.network.TaskCheckUpdate;
import com.belbetec.app.network.TaskGetBudgets;
import com.belbetec.app.network.TaskGetDistance;
import com.belbetec.app.network.TaskGetGenres;
import com.belbetec.app.network.TaskGetListSituation;
import com.belbetec.app.network.TaskGetWards;
import com.belbetec.app.network.exceptions.ExceptionListener;

import java.util.ArrayList;
import java.util.List;

public class TaskCheckMasterDataV2 {

    /**
     * Values stored in errorCode by the insert callbacks.
     */
    private static final int SUCCESS_REQUEST_MASTER_DATA = 0;
    private static final int FAILED_REQUEST_MASTER_DATA = 1;

    private final Context mContext;
    /**
     * Server reply to the update check, keyed by table name; replaced by an empty map when the
     * check fails.
     */
    private ArrayMap<String, ItemMaster> mItemLastUpdate;
    /**
     * Receives the downloaded lists and the error flag from every fetch callback; created anew on
     * each updateMasterData call.
     */
    private DBInsertMasterDataV2 mThreadInsertMasterData;
    private OnCheckMasterDataListenerV2 listener;
    private int errorCode;

    public TaskCheckMasterDataV2(Context context) {
        this.mContext = context;
    }

    /**
     * The result arrives later, through onNeedUpdate or onCheckDone.
     */
    public void loadMasterData() {
        checkUpdate(mContext);
    }

    private void checkUpdate(Context context) {
        // A table with no saved stamp is sent with the default "0".
        ArrayMap<String, ItemMaster> data = getLastUpdate(context);
        TaskCheckUpdate taskCheckUpdate = new TaskCheckUpdate(context, data);
        taskCheckUpdate.request(new Response.Listener<ArrayMap<String, ItemMaster>>() {
            @Override
            public void onResponse(ArrayMap<String, ItemMaster> response) {
                mItemLastUpdate = response;
                boolean needUpdate = false;

                // needUpdate ends true if any table reports it: the loop stops at the first true,
                // e.g. when only genres is stale, while an empty map runs no iterations and counts
                // as up to date.
                for (int i = 0, n = mItemLastUpdate.size(); i < n; i++) {
                    needUpdate = mItemLastUpdate.valueAt(i).needUpdate();
                    if(needUpdate)
                        break;
                }

                if (needUpdate){
                    //if any update
                    listener.onNeedUpdate();
                }else{
                    //finish check done and ready get masterdata
                    listener.onCheckDone(true);
                }
            }
        }, new ExceptionListener() {
            @Override
            protected void onError(int errorCode, String errorMessage) {
                //error code of checkUpdate task
                mItemLastUpdate = new ArrayMap<>();
                // Before this the reply is replaced by an empty map, so no table data from an
                // earlier check remains for updateMasterData to read.
                listener.onCheckDone(false);
            }
        });
    }

    // Last known update stamp of each master table, keyed by table name
    private final ArrayMap<String, ItemMaster> getLastUpdate(Context context) {
        // finishLoadData writes each returned table's stamp under its table name, which is where
        // these reads look, so a successful update feeds the next check.
        ArrayMap<String, ItemMaster> data = new ArrayMap<>();
        // Same preferences file that finishLoadData writes to.
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.belbetec", Context.MODE_MULTI_PROCESS);
        data.put("wards", new ItemMaster("wards", sharedPreferences.getString("wards", "0")));
        data.put("prefectures", new ItemMaster("prefectures", sharedPreferences.getString("prefectures", "0")));
        data.put("genres", new ItemMaster("genres", sharedPreferences.getString("genres", "0")));
        data.put("search_open_times", new ItemMaster("search_open_times", sharedPreferences.getString("search_open_times", "0")));
        data.put("distances", new ItemMaster("distances", sharedPreferences.getString("distances", "0")));
        data.put("budgets", new ItemMaster("budgets", sharedPreferences.getString("budgets", "0")));
        data.put("key_words", new ItemMaster("key_words", sharedPreferences.getString("key_words", "0")));
        return data;
    }

    /**
     * Call only after a successful check, because the table getters look up "wards", "genres",
     * "distances" and "key_words" in mItemLastUpdate.
     */
    public void updateMasterData(final Context context) {
        DatabaseManager.initializeInstance(mContext);
        mThreadInsertMasterData = new DBInsertMasterDataV2(new DBInsertMasterDataV2.OnInsertMasterListener() {
            @Override
            public void onInsertSuccess() {
                // finishLoadData is reached only from here, so stamps are saved only after the
                // insert thread reports success.
                errorCode = SUCCESS_REQUEST_MASTER_DATA;
                finishLoadData(context);
            }

            @Override
            public void onInsertError() {
                errorCode = FAILED_REQUEST_MASTER_DATA;
                // On failure the saved stamps are left untouched, so the next check sends the old
                // stamps again.
                listener.onUpdatedMasterData(false);
            }
        });

        //bao cho DBInsert biet can phai thuc hien viec down load nhung gi
        mThreadInsertMasterData.setItemLastUpdate(mItemLastUpdate);

        // The thread is created and started before any fetch is queued, so it already exists when
        // the first callback hands over a list.
        mThreadInsertMasterData.start();

        // The fetches are only queued here; their results come back later through the listeners.
        getWards(context);

        getGenres(context);
        getDistance(context);
        getSituations(context);
        getBudgets(context);
    }

    /**
     * Unlike the other getters, budgets are always requested, with no needUpdate check.
     */
    private void getBudgets(Context context) {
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
                // A failed fetch only raises the insert thread's error flag; no list is set for
                // that table.
                mThreadInsertMasterData.setError(true);
            }
        });
    }

    private void getSituations(Context context) {
        // Situations are fetched according to the "key_words" stamp.
        if (mItemLastUpdate.get("key_words").needUpdate()) {
            Log.e("TaskCheckMasterDataV2 --> getSituations", "start update situations");
            TaskGetListSituation task = new TaskGetListSituation(context);
            task.request(new Response.Listener<ArrayList<ItemSituation>>() {
                @Override
                public void onResponse(ArrayList<ItemSituation> itemKeywords) {
                    mThreadInsertMasterData.setKeywords(itemKeywords);
                    Log.e("TaskCheckMasterDataV2 --> onResponse", "updated situations");
                }
            }, new ExceptionListener() {
                @Override
                protected void onError(int errorCode, String errorMessage) {
                    mThreadInsertMasterData.setError(true);
                }
            });
        } else {
            //In case do not need update
            mThreadInsertMasterData.setKeywords(new ArrayList<ItemSituation>());
        }
    }

    /**
     * Marks master data as loaded and saves every table's stamp from the check reply, e.g. the
     * "genres" entry's stamp under the key "genres".
     */
    private void finishLoadData(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("com.belbetec", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("HasLoadMasterData", true);
        // keySet().size() equals the map size, so each entry is visited once by index.
        for (int i = 0, n = mItemLastUpdate.keySet().size(); i < n; i++) {
            ItemMaster temp = mItemLastUpdate.valueAt(i);
            editor.putString(temp.getTableName(), temp.getLastUpdate());
        }
        // commit writes synchronously, so the stamps are on disk before the listener is told of
        // success.
        editor.commit();
        listener.onUpdatedMasterData(true);
    }

    private void getWards(Context context) {
        // A table that needs no update gets an empty list instead of a request.
        if (mItemLastUpdate.get("wards").needUpdate()) {
            Log.e("TaskCheckMasterDataV2 --> getWards", "start Update Ward");
            TaskGetWards taskGetWards = new TaskGetWards(context);
            taskGetWards.request(new Response.Listener<List<ItemWard>>() {
                @Override
                public void onResponse(List<ItemWard> itemWards) {
                    Log.e("TaskCheckMasterDataV2 --> onResponse", "updated ward");
                    mThreadInsertMasterData.setWardList(itemWards);
                }
            }, new ExceptionListener() {
                @Override
                protected void onError(int errorCode, String errorMessage) {
                    mThreadInsertMasterData.setError(true);
                }
            });
        } else {
            //In case do not need update
            mThreadInsertMasterData.setWardList(new ArrayList<ItemWard>());
        }
    }

    private void getGenres(Context context) {
        // Same pattern as getWards, keyed on "genres".
        if (mItemLastUpdate.get("genres").needUpdate()) {
            Log.e("TaskCheckMasterDataV2 --> getGenres", "start update genres");
            TaskGetGenres taskGetGenres = new TaskGetGenres(context);
            taskGetGenres.request(new Response.Listener<List<ItemGenre>>() {
                @Override
                public void onResponse(List<ItemGenre> genreList) {
                    Log.e("TaskCheckMasterDataV2 --> onResponse", "updated genres");
                    mThreadInsertMasterData.setGenreList(genreList);
                }
            }, new ExceptionListener() {
                @Override
                protected void onError(int errorCode, String errorMessage) {
                    mThreadInsertMasterData.setError(true);
                }
            });
        } else {
            //In case do not need update
            mThreadInsertMasterData.setGenreList(new ArrayList<ItemGenre>());
        }
    }

    private void getDistance(Context context) {
        // Same pattern as getWards, keyed on "distances".
        if (mItemLastUpdate.get("distances").needUpdate()) {
            Log.e("TaskCheckMasterDataV2 --> getDistance", "start update distance");
            TaskGetDistance taskGetDistance = new TaskGetDistance(context);
            taskGetDistance.request(new Response.Listener<List<ItemDistance>>() {
                @Override
                public void onResponse(List<ItemDistance> distanceList) {
                    Log.e("TaskCheckMasterDataV2 --> onResponse", "updated distance");
                    mThreadInsertMasterData.setDistanceList(distanceList);
                }
            }, new ExceptionListener() {
                @Override
                protected void onError(int errorCode, String errorMessage) {
                    mThreadInsertMasterData.setError(true);
                }
            });
        } else {
            //In case do not need update
            mThreadInsertMasterData.setDistanceList(new ArrayList<ItemDistance>());
        }
    }

    /**
     * Must be set before loadMasterData or updateMasterData, as their callbacks use the listener
     * without a null check.
     */
    public void setOnLoadFinishListener(OnCheckMasterDataListenerV2 listener) {
        this.listener = listener;
    }
}
