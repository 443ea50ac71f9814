package com.belbetec.app.ui.fragment_v2;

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
import com.belbetec.app.ui.fragments.FragmentBase;
import com.belbetec.app.ui.ui_v2.ActivityNotificationV2;
import com.belbetec.app.utils.Constant;

import java.util.ArrayList;
import java.util.List;

import th.co.systena.bang_guru.R;

public class FragmentOtherV3 extends FragmentBase {
    private ListView mListView;
    private List<ItemOther> mListItemOther;
    private AdapterOther mAdapterOther;
    private ItemOther mItemOther;

    @Override protected void initViews(View rootView, Bundle savedInstanceState) {
        // The order rows are added here fixes their list positions, which the click listener
        // relies on to find the tapped row's type.
        mListItemOther = new ArrayList<>();
        mListItemOther.add(new ItemOther("SEPARATER", getString(R.string.other_separater1)));
        mListItemOther.add(new ItemOther("NOTIFICATIN", getString(R.string.notifications)));
        mListItemOther.add(new ItemOther("HELP", getString(R.string.other_help)));
        mListItemOther.add(new ItemOther("CONTACT", getString(R.string.other_contact)));
        mListItemOther.add(new ItemOther("AGREEMENT", getString(R.string.other_agreement)));
        mListItemOther.add(new ItemOther("COPYRIHT", getString(R.string.other_copyright)));
        mListItemOther.add(new ItemOther("VERSION", false, getString(R.string.other_version)));
        mAdapterOther = new AdapterOther(getActivity().getApplicationContext(), mListItemOther);

        // The cast requires the root of fragment_other to be the ListView itself; any other root
        // type throws ClassCastException.
        mListView = (ListView) rootView;
        mListView.setAdapter(mAdapterOther);
        mListView.setOnItemClickListener(onItemClickListener);
    }

    @Override protected int layoutId() {
        return R.layout.fragment_other;
    }

    /**
     * Shows the dialog before returning, passing the loading text under the "CONTENT DIALOG" key.
     * Callers keep the returned instance so their network callbacks can dismiss it.
     */
    private DialogLoading getDialogLoading() {
        DialogLoading dialogLoading = new DialogLoading();
        Bundle bundleLoading = new Bundle();
        bundleLoading.putString("CONTENT DIALOG", getString(R.string.loading_data));
        dialogLoading.setArguments(bundleLoading);
        dialogLoading.show(getChildFragmentManager(), "DialogLoading");
        return dialogLoading;
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes mListItemOther directly, matching the adapter built from the
            // same list. A SEPARATER row, or any type not listed, falls through every branch and
            // does nothing.
            if (mListItemOther.get(position).getType() == "AGREEMENT") {
                goToAgreement();
            } else if (mListItemOther.get(position).getType() == "CONTACT") {
                showSendEmailContact();
            } else if (mListItemOther.get(position).getType() == "HELP") {
                goToHelpPage();
            } else if (mListItemOther.get(position).getType() == "COPYRIHT") {
                gotoCopyright();
            } else if (mListItemOther.get(position).getType() == "VERSION") {
                // the version row has no action
            } else if(mListItemOther.get(position).getType() == "NOTIFICATIN"){
                final Intent intent = new Intent(getActivity().getApplicationContext(), ActivityNotificationV2.class);
                startActivity(intent);
            }
        }
    };

    private void showSendEmailContact() {
        // The message/rfc822 type asks for apps that handle email. Only the recipient is filled
        // in, and the user picks the app through the chooser.
        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("message/rfc822");
        i.putExtra(Intent.EXTRA_EMAIL, new String[]{Constant.HELP_EMAIL});
        startActivity(Intent.createChooser(i, "Send mail..."));
    }

    private void gotoCopyright() {
        final DialogLoading dialogLoading = getDialogLoading();
        final TaskGetCopyright taskGetCopyright = new TaskGetCopyright(getActivity().getApplicationContext());
        // The response string itself is used as the page URL given to the web view activity.
        taskGetCopyright.request(new Response.Listener<String>() {
            @Override public void onResponse(String response) {
                // The callback can arrive after the fragment has left its activity. Returning here
                // avoids calling getString and startActivity without an activity, and it leaves
                // the dialog untouched.
                if (getActivity() == null) {
                    return;
                }
                dialogLoading.dismiss();

                final Intent intent = new Intent(getActivity().getApplicationContext(), ActivityWebViewForOther.class);
                intent.putExtra("URL", response);
                intent.putExtra("TITLE", getString(R.string.other_copyright));
                startActivity(intent);
            }
        }, new ExceptionListener() {
            // The error code and message are not read, so every failure shows the same no-network
            // toast.
            @Override protected void onError(int errorCode, String errorMessage) {
                if (getActivity() == null) {
                    return;
                }
                dialogLoading.dismiss();
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Follows the same flow as gotoCopyright, but uses TaskGetPolicy and the agreement title.
     */
    private void goToAgreement() {
        final DialogLoading dialogLoading = getDialogLoading();
        final TaskGetPolicy taskGetPolicy = new TaskGetPolicy(getActivity().getApplicationContext());
        taskGetPolicy.request(new Response.Listener<String>() {
            @Override public void onResponse(String response) {
                if (getActivity() == null) {
                    return;
                }
                dialogLoading.dismiss();

                final Intent intent = new Intent(getActivity().getApplicationContext(), ActivityWebViewForOther.class);
                intent.putExtra("URL", response);
                intent.putExtra("TITLE", getString(R.string.other_agreement));
                startActivity(intent);
            }
        }, new ExceptionListener() {
            @Override protected void onError(int errorCode, String errorMessage) {
                if (getActivity() == null) {
                    return;
                }
                dialogLoading.dismiss();
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Follows the same flow as gotoCopyright, but uses TaskGetHelps and the help title.
     */
    private void goToHelpPage() {
        final DialogLoading dialogLoading = getDialogLoading();
        final TaskGetHelps taskGetHelps = new TaskGetHelps(getActivity().getApplicationContext());
        taskGetHelps.request(new Response.Listener<String>() {
            @Override public void onResponse(String response) {
                if (getActivity() == null) {
                    return;
                }
                dialogLoading.dismiss();

                final Intent intent = new Intent(getActivity().getApplicationContext(), ActivityWebViewForOther.class);
                intent.putExtra("URL", response);
                intent.putExtra("TITLE", getString(R.string.other_help));
                startActivity(intent);
            }
        }, new ExceptionListener() {
            @Override protected void onError(int errorCode, String errorMessage) {
                if (getActivity() == null) {
                    return;
                }
                dialogLoading.dismiss();
                Toast.makeText(getActivity().getApplicationContext(), getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
