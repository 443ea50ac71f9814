package com.belbetec.app.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Response;
import com.belbetec.app.adapter.AdapterOther;
import com.belbetec.app.dialog.DialogLoading;
import com.belbetec.app.item.ItemOther;
import com.belbetec.app.network.TaskGetCopyright;
import com.belbetec.app.network.TaskGetHelps;
import com.belbetec.app.network.TaskGetPolicy;
import com.belbetec.app.network.exceptions.ExceptionListener;
import com.belbetec.app.ui.ActivityWebViewForOther;
import com.belbetec.app.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import th.co.systena.bang_guru.R;

public class FragmentOther extends FragmentBase {

    private ListView mListView;
    private AdapterOther mAdapterOther;
    /**
     * Rows in display order, shared by the adapter and the click listener; a click position
     * indexes straight into this list.
     */
    private List<ItemOther> mListItemOther;
    private ItemOther mItemOther;

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // The clicked row's type string picks the action. SEPARATER rows match no branch and
            // the VERSION branch is empty, so tapping either of them has no effect.
            if(mListItemOther.get(position).getType() == "AGREEMENT"){
                goToAgreement();}
            else if(mListItemOther.get(position).getType() == "CONTACT"){
                showSendEmailContact();
        }else if(mListItemOther.get(position).getType() == "HELP"){
                goToHelpPage();
        }else if(mListItemOther.get(position).getType() == "COPYRIHT"){
                gotoCopyright();
            }else if(mListItemOther.get(position).getType() == "VERSION"){}
        }
    };

    /**
     * Builds an ACTION_SEND intent with the message/rfc822 type, which targets email apps, and
     * fills in Constant.HELP_EMAIL as the recipient; the chooser lets the user pick the mail app.
     */
    private void showSendEmailContact(){
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL  , new String[]{Constant.HELP_EMAIL});
        startActivity(Intent.createChooser(intent, "Send mail..."));
    }
    private void gotoCopyright(){
        // The loading dialog is already visible once this returns, so each callback below must
        // dismiss it.
        final DialogLoading dialogLoading = getDialogLoading();

        TaskGetCopyright task = new TaskGetCopyright(getActivity().getApplicationContext());
        task.request(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // A response can arrive after the fragment is detached, when getActivity() is
                // null; everything below needs the activity, so the callback returns early.
                if (getActivity() == null) {
                    return;
                }
                // DISMISS DIALOG
                dialogLoading.dismiss();

                Intent i = new Intent(getActivity().getApplicationContext(), ActivityWebViewForOther.class);
                // The response body is passed on unchanged as the page URL for the web view
                // activity.
                i.putExtra("URL",s);
                i.putExtra("TITLE", getString(R.string.other_copyright));
                startActivity(i);
            }
        }, new ExceptionListener() {
            @Override
            protected void onError(int errorCode, String errorMessage) {
                if (getActivity() == null) {
                    return;
                }
                dialogLoading.dismiss();
                // Any failure code or message maps to the same no-network toast; errorCode and
                // errorMessage are not shown.
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Same flow as gotoCopyright, but it fetches with TaskGetPolicy and titles the page with the
     * agreement string.
     */
    private void goToAgreement() {
        final DialogLoading dialogLoading = getDialogLoading();

        TaskGetPolicy task = new TaskGetPolicy(getActivity().getApplicationContext());
        task.request(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (getActivity() == null) {
                    return;
                }
                // DISMISS DIALOG
                dialogLoading.dismiss();

                Intent i = new Intent(getActivity().getApplicationContext(), ActivityWebViewForOther.class);
                i.putExtra("URL",s);
                i.putExtra("TITLE", getString(R.string.other_agreement));
                startActivity(i);
            }
        }, new ExceptionListener() {
            @Override
            protected void onError(int errorCode, String errorMessage) {
                if (getActivity() == null) {
                    return;
                }
                dialogLoading.dismiss();
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        });

    }
    /**
     * Same flow again, fetching with TaskGetHelps and using the help title.
     */
    private void goToHelpPage() {
        final DialogLoading dialogLoading = getDialogLoading();

        TaskGetHelps task = new TaskGetHelps(getActivity().getApplicationContext());
        task.request(new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                if (getActivity() == null) {
                    return;
                }
                // DISMISS DIALOG
                dialogLoading.dismiss();

                Intent i = new Intent(getActivity().getApplicationContext(), ActivityWebViewForOther.class);
                i.putExtra("URL",s);
                i.putExtra("TITLE", getString(R.string.other_help));
                startActivity(i);
            }
        }, new ExceptionListener() {
            @Override
            protected void onError(int errorCode, String errorMessage) {
                if (getActivity() == null) {
                    return;
                }
                dialogLoading.dismiss();
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        // A fresh list is built here. The two SEPARATER rows carry section heading text, and the
        // VERSION row goes through a different ItemOther constructor with an extra false argument.
        mListItemOther = new ArrayList<>();

        mListItemOther.add(new ItemOther("SEPARATER", getString(R.string.other_separater1)));
        mListItemOther.add(new ItemOther("AGREEMENT", getString(R.string.other_agreement)));
        mListItemOther.add(new ItemOther("HELP", getString(R.string.other_help)));
        mListItemOther.add(new ItemOther("CONTACT", getString(R.string.other_contact)));
        mListItemOther.add(new ItemOther("SEPARATER", getString(R.string.other_separater2)));
        mListItemOther.add(new ItemOther("COPYRIHT", getString(R.string.other_copyright)));
        mListItemOther.add(new ItemOther("VERSION", false, getString(R.string.other_version)));

        mAdapterOther = new AdapterOther(getActivity().getApplicationContext(), mListItemOther);

        // The layout's root view is itself the ListView, so it is cast directly rather than looked
        // up by id.
        mListView = (ListView) rootView;
        mListView.setAdapter(mAdapterOther);
        mListView.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_other;
    }

    /**
     * Creates a DialogLoading, passes the loading text under the "CONTENT DIALOG" key and shows it
     * through the child fragment manager. It returns the dialog so the caller's network callbacks
     * can dismiss it.
     */
    private DialogLoading getDialogLoading(){
        DialogLoading dialog = new DialogLoading();

        Bundle data = new Bundle();
        data.putString("CONTENT DIALOG", getString(R.string.loading_data));
        dialog.setArguments(data);

        dialog.show( getChildFragmentManager(), "DialogLoading" );

        return dialog;
    }

}
