/*
 * Shows a non-cancellable progress dialog while master data is fetched over the network and passed
 * to a DBInsertMasterData worker thread. loadMasterData creates and starts the worker, then sends
 * six requests: prefectures, wards, open times, genres, distances and budgets. Each success
 * callback hands its list to the worker through a setter. Each failure only sets the worker's
 * error flag. The worker reports back through OnInsertMasterListener. Success stores a
 * "HasLoadMasterData" flag in private preferences and dismisses the dialog. Failure closes the
 * database and shows the close button.
 */
package com.belbetec.app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Response;
import com.belbetec.app.database.DBInsertMasterData;
import com.belbetec.app.database.DatabaseManager;
import com.belbetec.app.item.ItemBudget;
import com.belbetec.app.item.ItemDistance;
import com.belbetec.app.item.ItemGenre;
import com.belbetec.app.item.ItemOpenTime;
import com.belbetec.app.item.ItemPrefecture;
import com.belbetec.app.item.ItemRate;
import com.belbetec.app.item.ItemWard;
import com.belbetec.app.network.TaskGetBudgets;
import com.belbetec.app.network.TaskGetDistance;
import com.belbetec.app.network.TaskGetGenres;
import com.belbetec.app.network.TaskGetOpenTimes;
import com.belbetec.app.network.TaskGetPrefectures;
import com.belbetec.app.network.TaskGetRates;
import com.belbetec.app.network.TaskGetWards;
import com.belbetec.app.network.TaskRegister;
import com.belbetec.app.network.exceptions.ExceptionListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import th.co.systena.bang_guru.R;

public class DialogLoadMasterData extends DialogBase {

    /**
     * Guards onResume so the code inside its check runs only on the first resume of this dialog
     * instance. It is created in initViews, so initViews must run before onResume reads it.
     */
    private AtomicBoolean mLoadingData;

    private TaskRegister mRegisterUUID;

    private TextView mTextContent;
    private ProgressBar mProgressWait;

    /**
     * Receives every fetched list and owns the insert step. The request callbacks below all
     * dereference it, so it must be assigned before any request is sent.
     */
    private DBInsertMasterData mThreadInsertMasterData;

    /**
     * Bound to the negative button, which stays hidden until errorLoadData reveals it. It is then
     * the only way to close the dialog.
     */
    private View.OnClickListener onCloseClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    @Override
    protected void initViews(View view, Bundle savedInstanceState) {
        mButtonNegative.setOnClickListener(onCloseClick);
        mTextContent = (TextView) view.findViewById(R.id.txt_content);
        mProgressWait = (ProgressBar) view.findViewById(R.id.progressBarWait);

        // Starts false, so the first onResume enters its block and flips it to true.
        mLoadingData = new AtomicBoolean();

        // Back presses and outside touches cannot close the dialog while data loads. It closes
        // only through dismiss() in finishLoadData or the close button after an error.
        setCancelable(false);

        // Both buttons start hidden. Only the negative one is ever shown again, by errorLoadData.
        mButtonNegative.setVisibility(View.GONE);
        mButtonPositive.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reads the flag, then sets it. Later resumes of the same instance, for example after
        // returning from the background, skip the block.
        if (!mLoadingData.get()) {
            mLoadingData.set(true);

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initRegist();
    }

    private void initRegist() {

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @Override
    protected int getLayoutDialog() {
        return R.layout.dialog_load_master_data;
    }

    /**
     * Order matters: the worker is created and started before any request is issued, so every
     * callback below finds mThreadInsertMasterData set.
     */
    private void loadMasterData() {
        mThreadInsertMasterData = new DBInsertMasterData(new DBInsertMasterData.OnInsertMasterListener() {

            @Override
            public void onInsertSuccess() {
                finishLoadData();
            }

            @Override
            public void onInsertError() {
                errorLoadData();
            }
        });

        mThreadInsertMasterData.start();
        // The six requests run concurrently and may finish in any order. Each call to
        // updateDescription overwrites the previous one, so the label reads "Loading budget..."
        // until the worker reports back.
        getPrefecture();
        getWards();
        getOpenTimes();
        getGenres();
        getDistance();
        getBudgets();

    }

    /**
     * Template shared by all the getters. It shows a status text, builds the task with the
     * application context, and routes the result or the error to the worker.
     */
    private void getPrefecture() {
        updateDescription("Loading prefecture...");
        TaskGetPrefectures taskGetPrefecture = new TaskGetPrefectures(getActivity().getApplicationContext());
        taskGetPrefecture.request(new Response.Listener<ArrayList<ItemPrefecture>>() {
            @Override
            public void onResponse(ArrayList<ItemPrefecture> response) {
                Log.e("Prefecture", "DONE");
                // The list goes to the worker; the dialog keeps no copy of it.
                mThreadInsertMasterData.setPrefectureList(response);
            }
        }, new ExceptionListener() {
            @Override
            protected void onError(int errorCode, String message) {
                // Errors do not touch the UI here. The dialog shows a failure only when the worker
                // calls onInsertError.
                mThreadInsertMasterData.setError(true);
            }
        });
    }

    private void getWards() {
        updateDescription("Loading ward...");
        TaskGetWards taskGetWards = new TaskGetWards(getActivity().getApplicationContext());
        taskGetWards.request(new Response.Listener<List<ItemWard>>() {
            @Override
            public void onResponse(List<ItemWard> response) {
                Log.e("Ward", "DONE");
                mThreadInsertMasterData.setWardList(response);
            }
        }, new ExceptionListener() {
            @Override
            protected void onError(int errorCode, String message) {
                mThreadInsertMasterData.setError(true);

            }
        });
    }

    private void getGenres() {
        updateDescription("Loading genre...");
        TaskGetGenres taskGetGenres = new TaskGetGenres(getActivity().getApplicationContext());
        taskGetGenres.request(new Response.Listener<List<ItemGenre>>() {
            @Override
            public void onResponse(List<ItemGenre> response) {
                Log.e("Genre", "DONE");
                mThreadInsertMasterData.setGenreList(response);
            }
        }, new ExceptionListener() {
            @Override
            protected void onError(int errorCode, String message) {
                mThreadInsertMasterData.setError(true);
            }
        });
    }

    private void getOpenTimes() {
        updateDescription("Loading opentime...");
        TaskGetOpenTimes taskGetOpenTimes = new TaskGetOpenTimes(getActivity().getApplicationContext());
        taskGetOpenTimes.request(new Response.Listener<List<ItemOpenTime>>() {
            @Override
            public void onResponse(List<ItemOpenTime> response) {
                Log.e("opentime", "DONE");
                mThreadInsertMasterData.setOpenTimeList(response);
            }
        }, new ExceptionListener() {
            @Override
            protected void onError(int errorCode, String message) {
                mThreadInsertMasterData.setError(true);
            }
        });
    }

    private void getBudgets() {
        updateDescription("Loading budget...");
        TaskGetBudgets taskGetBudgets = new TaskGetBudgets(getActivity().getApplicationContext());
        taskGetBudgets.request(new Response.Listener<List<ItemBudget>>() {
            @Override
            public void onResponse(List<ItemBudget> response) {
                Log.e("budget", "DONE");
                mThreadInsertMasterData.setBudgetList(response);
            }
        }, new ExceptionListener() {
            @Override
            protected void onError(int errorCode, String message) {
                mThreadInsertMasterData.setError(true);
            }
        });
    }

    private void getDistance() {
        updateDescription("Loading distance...");
        TaskGetDistance taskGetDistance = new TaskGetDistance(getActivity().getApplicationContext());
        taskGetDistance.request(new Response.Listener<List<ItemDistance>>() {
            @Override
            public void onResponse(List<ItemDistance> response) {
                Log.e("distance", "DONE");
                mThreadInsertMasterData.setDistanceList(response);
            }
        }, new ExceptionListener() {
            @Override
            protected void onError(int errorCode, String message) {
                mThreadInsertMasterData.setError(true);
            }
        });
    }

    /**
     * Same pattern as the other getters, except that the response is only logged and not passed to
     * the worker. A failure still sets the worker's error flag.
     */
    private void getRates() {
        updateDescription("Loading rate...");
        TaskGetRates taskGetRates = new TaskGetRates(getActivity().getApplicationContext());
        taskGetRates.request(new Response.Listener<List<ItemRate>>() {
            @Override
            public void onResponse(List<ItemRate> response) {
                Log.e("rate", "DONE");
            }
        }, new ExceptionListener() {
            @Override
            protected void onError(int errorCode, String message) {
                mThreadInsertMasterData.setError(true);
            }
        });
    }

    /**
     * Marks master data as loaded in private preferences under "com.belbetec", and only after the
     * insert worker reports success. commit() writes synchronously before the dialog closes.
     */
    private void finishLoadData() {
        // Preferences file "com.belbetec" in private mode, so other apps cannot read the flag.
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("com.belbetec", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("HasLoadMasterData", true);
        editor.commit();

        dismiss();
    }

    /**
     * Failure path reached through the worker's onInsertError. It releases the database through
     * the DatabaseManager singleton and replaces the status text. The dialog stays open until the
     * user taps close.
     */
    private void errorLoadData() {
        DatabaseManager.getInstance().closeDatabase();
        updateDescription("Failed to load master data");


        mButtonNegative.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the spinner's space in the layout, so the text and
        // button do not shift.
        mProgressWait.setVisibility(View.INVISIBLE);
    }

    /**
     * Single place where the status label changes. It is called by each getter and by
     * errorLoadData.
     */
    private void updateDescription(String content) {
        mTextContent.setText(content);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

}
