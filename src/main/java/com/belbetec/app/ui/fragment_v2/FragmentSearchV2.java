/*
 * A search form that collects an area, a genre and a situation, plus a typed keyword, and hands
 * them to its parent container to show results. Each of the three rows opens its own picker
 * activity, which the parent fragment starts with a request code. The returned items arrive in
 * onActivityResult and are kept in four fields; their titles go into the response text views.
 * updateTextSearchField rewrites those text views from the fields when the view is recreated, and
 * updateLanguage re-localizes them. Binding the views in initViews must come before initVariable
 * attaches listeners to them.
 */
package com.belbetec.app.ui.fragment_v2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belbetec.app.database.DatabaseManager;
import com.belbetec.app.dialog.DialogPickSituation;
import com.belbetec.app.item.ItemGenre;
import com.belbetec.app.item.ItemPrefecture;
import com.belbetec.app.item.ItemSituation;
import com.belbetec.app.item.ItemWard;
import com.belbetec.app.ui.ActivitySelectArea;
import com.belbetec.app.ui.ui_v2.ActivitySelectGenreV2;
import com.belbetec.app.ui.ui_v2.ActivitySelectSituationV2;
import com.belbetec.app.ui.ui_v2.FragmentBaseV2;
import com.belbetec.app.views.OpenSanEditText;

import th.co.systena.bang_guru.R;

public class FragmentSearchV2 extends FragmentBaseV2 {

    public static FragmentSearchV2 newInstance() {
        return new FragmentSearchV2();
    }
    private OpenSanEditText edtSearch;
    private static final String NEED_RELOAD_TEXT_SEARCH_FILED = "NEED RELOAD TEXT FILED";
    /**
     * Request codes that onActivityResult switches on to tell which picker answered, so the three
     * values must stay distinct.
     */
    private static final int ACTIVITY_SELECT_GENRE = 0;
    private static final int ACTIVITY_SELECT_AREA = 1;
    private static final int ACTIVITY_SELECT_SITUATION = 4;

    private RelativeLayout layoutArea;
    private RelativeLayout layoutGenre;
    private RelativeLayout layoutSituation;

    private TextView txtSearchArea;
    private TextView txtSearchGenre;
    private TextView txtSearchSituation;

    //Text response
    private TextView txtResponseArea;
    private TextView txtResponseGenre;
    private TextView txtResponseSituation;

    //Item Select
    private ItemWard mItemWardSelected;
    /**
     * The area can come back as a ward or as a prefecture. Wherever both are held, the ward title
     * is shown first.
     */
    private ItemPrefecture mItemPrefecture;
    private ItemGenre mItemGenreSelected;
    private ItemSituation mItemSituation;

    private TextView txtTitleActionBar;

    private Button btnSearch;
    private ImageButton btn_back;


    /**
     * Passes the held ward only when there is one, so the picker gets no "ITEM WARD" extra on a
     * first visit. The activity is started from the parent fragment, not from this one.
     */
    private View.OnClickListener onOpenAreaListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity().getApplicationContext(), ActivitySelectArea.class);
            if (mItemWardSelected != null) {
                intent.putExtra("ITEM WARD", mItemWardSelected);
            }
            getParentFragment().startActivityForResult(intent, ACTIVITY_SELECT_AREA);
        }
    };

    private View.OnClickListener onOpenGenreListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(getActivity().getApplicationContext(), ActivitySelectGenreV2.class);
            // Put even when no genre is held yet, so the extra may be null.
            intent.putExtra("ITEM SELECTED", mItemGenreSelected);
            getParentFragment().startActivityForResult(intent, ACTIVITY_SELECT_GENRE);
        }
    };

    private View.OnClickListener onOpenSituationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            DialogPickSituation dialogPickSituation = new DialogPickSituation();
            // Like the genre row, sends the held situation under "ITEM SELECTED", possibly null.
            // The dialog object built above is not shown or used.
            Intent intent = new Intent(getActivity().getApplicationContext(), ActivitySelectSituationV2.class);
            intent.putExtra("ITEM SELECTED", mItemSituation);
            getParentFragment().startActivityForResult(intent, ACTIVITY_SELECT_SITUATION);
        }
    };


    @Override
    protected void initVariable(View mRoot, Bundle savedInstanceState) {
        // Every listener below is attached to a view bound in initViews, so that method must
        // already have run or these calls throw.
        DatabaseManager.initializeInstance(getActivity().getApplicationContext());
        btnSearch.setOnClickListener(mOnSearchClickListener);
        layoutArea.setOnClickListener(onOpenAreaListener);
        layoutGenre.setOnClickListener(onOpenGenreListener);
        layoutSituation.setOnClickListener(onOpenSituationListener);

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

    }

    @Override
    protected void initViews(View mRoot, Bundle savedInstanceState) {
        txtTitleActionBar = (TextView) mRoot.findViewById(R.id.txt_title_action_bar);
        txtSearchArea = (TextView) mRoot.findViewById(R.id.txt_area);
        txtSearchGenre = (TextView) mRoot.findViewById(R.id.txt_genre);
        txtSearchSituation = (TextView) mRoot.findViewById(R.id.txt_situation);
        edtSearch = (OpenSanEditText) mRoot.findViewById(R.id.edt_search_keyword);
        layoutArea = (RelativeLayout) mRoot.findViewById(R.id.container_area);
        layoutGenre = (RelativeLayout) mRoot.findViewById(R.id.container_genre);
        layoutSituation = (RelativeLayout) mRoot.findViewById(R.id.container_situation);

        txtResponseArea = (TextView) mRoot.findViewById(R.id.txt_respone_area);
        txtResponseGenre = (TextView) mRoot.findViewById(R.id.txt_respone_genre);
        txtResponseSituation = (TextView) mRoot.findViewById(R.id.txt_respone_situation);

        btnSearch = (Button) mRoot.findViewById(R.id.btn_search);
        btn_back = (ImageButton)mRoot.findViewById(R.id.btn_back);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateTextSearchField();
    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_search_v2;
    }

    /**
     * Only RESULT_OK changes state, so a cancelled picker keeps the earlier choice and its text.
     * On RESULT_OK the data intent is read without a null check.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ACTIVITY_SELECT_AREA:
                if (resultCode == Activity.RESULT_OK) {
                    // Both area fields are overwritten on every area result. For example, if a
                    // ward was held and the new result carries only a prefecture, the ward becomes
                    // null and the field shows the prefecture title.
                    mItemWardSelected = (ItemWard) data.getSerializableExtra("ITEM WARD");
                    mItemPrefecture = (ItemPrefecture) data.getSerializableExtra("ITEM PREFECTURE");
                    if (mItemWardSelected != null) {
                        txtResponseArea.setText(mItemWardSelected.getTitle());
                    } else if (mItemPrefecture != null) {
                        txtResponseArea.setText(mItemPrefecture.getCurrentTitle());
                    } else {
                        // The picker returned neither a ward nor a prefecture, so the area text is
                        // blanked.
                        txtResponseArea.setText("");
                    }
                }
                break;
            case ACTIVITY_SELECT_GENRE:
                if (resultCode == Activity.RESULT_OK) {
                    // A null genre from the picker clears both the field and the shown text.
                    mItemGenreSelected = (ItemGenre) data.getSerializableExtra("ITEM SELECTED");
                    if (mItemGenreSelected == null) {
                        txtResponseGenre.setText("");
                    }else{
                        txtResponseGenre.setText(mItemGenreSelected.getCurrentTitle());
                    }
                }
                break;
            case ACTIVITY_SELECT_SITUATION:
                if (resultCode == Activity.RESULT_OK) {
                    // Same pattern as genre: a null situation blanks the text, otherwise its
                    // current title is shown.
                    mItemSituation = (ItemSituation) data.getSerializableExtra("ITEM SELECTED");
                    if (mItemSituation == null) {
                        txtResponseSituation.setText("");
                    }else{
                        txtResponseSituation.setText(mItemSituation.getCurrentTitle());
                    }
                }
                break;
        }
    }

    /**
     * First resets the fixed labels from resources, then re-titles each held item in the current
     * language. A row is re-titled only when its text is non-empty, so a blank row stays blank
     * even if an item is held.
     */
    public void updateLanguage() {
        txtTitleActionBar.setText(getString(R.string.search));
        edtSearch.setHint(getString(R.string.search));
        txtSearchArea.setText(getString(R.string.search_area));
        txtSearchGenre.setText(getString(R.string.search_genre));
        txtSearchSituation.setText(getString(R.string.search_situation));
        btnSearch.setText(getString(R.string.button_search));

        String languageSelected = getCurrentLanguage();

        if (mItemWardSelected != null && txtResponseArea.getText().length() > 0) {
            mItemWardSelected.updateCurrentLanguage(languageSelected);
            txtResponseArea.setText(mItemWardSelected.getTitle());
        }

        // This runs after the ward block and only when no ward is held, so a ward title keeps
        // precedence over a prefecture title.
        if (mItemWardSelected == null && mItemPrefecture != null && txtResponseArea.getText().length() > 0) {
            mItemPrefecture.updateCurrentLanguage(languageSelected);
            txtResponseArea.setText(mItemPrefecture.getCurrentTitle());
        }

        // Each item is switched to the new language before its title is read, so getCurrentTitle
        // returns the translated text.
        if (mItemSituation != null && txtResponseSituation.getText().length() > 0) {
            mItemSituation.updateCurrentLanguage(languageSelected);
            txtResponseSituation.setText(mItemSituation.getCurrentTitle());
        }

        if (mItemGenreSelected != null && txtResponseGenre.getText().length() > 0) {
            mItemGenreSelected.updateCurrentLanguage(languageSelected);
            txtResponseGenre.setText(mItemGenreSelected.getCurrentTitle());
        }

    }


    /**
     * Called from onViewCreated to put the held items' titles back into a freshly inflated view.
     * The null checks on the text views skip any that are not bound yet.
     */
    private void updateTextSearchField() {
        if (txtResponseGenre != null) {
            if (mItemGenreSelected == null) {
                txtResponseGenre.setText("");
            } else {
                // A held genre whose title is null leaves whatever text the view already has.
                if (mItemGenreSelected.getCurrentTitle() != null)
                    txtResponseGenre.setText(mItemGenreSelected.getCurrentTitle());
            }
        }

        if (txtResponseArea != null) {
            // Area text is restored when a ward or a prefecture is held. Otherwise the
            // field is cleared.
            if (mItemWardSelected == null && mItemPrefecture == null) {
                txtResponseArea.setText("");
            } else {
                // A ward with a null title falls through to the prefecture title. If both are
                // null, the text is left unchanged.
                if (mItemWardSelected != null && mItemWardSelected.getTitle() != null) {
                    txtResponseArea.setText(mItemWardSelected.getTitle());
                } else if (mItemPrefecture != null && mItemPrefecture.getCurrentTitle() != null) {
                    txtResponseArea.setText(mItemPrefecture.getCurrentTitle());
                }
            }
        }

        if (txtResponseSituation != null) {
            if (mItemSituation == null) {
                txtResponseSituation.setText("");
            } else {
                if (mItemSituation.getCurrentTitle() != null)
                    txtResponseSituation.setText(mItemSituation.getCurrentTitle());
            }
        }

    }

    /**
     * Builds the result request and hands it to the parent, which must be a
     * FragmentSearchContainerV2 or the cast throws.
     */
    private View.OnClickListener mOnSearchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Bundle bundle = new Bundle();

            // Null selections are replaced with new empty items, so the bundle never holds null
            // for ward, situation or genre. These defaults stay in the fields afterwards, so a
            // later picker or updateTextSearchField sees an empty item instead of null.
            if(mItemWardSelected == null){
                mItemWardSelected = new ItemWard();
            }

            if(mItemSituation == null){
                mItemSituation = new ItemSituation();
            }

            if(mItemGenreSelected == null){
                mItemGenreSelected = new ItemGenre();
            }
            bundle.putSerializable("ITEM GENRE", mItemGenreSelected);
            bundle.putSerializable("ITEM SITUATION", mItemSituation);
            bundle.putSerializable("ITEM WARD", mItemWardSelected);
            // The keyword is sent as typed, and may be an empty string.
            bundle.putString("ITEM SEARCH STRING", edtSearch.getText().toString());
            // Sends the fixed true flag under "FRAGMENT" alongside the selections.
            bundle.putBoolean("FRAGMENT", true);

            ((FragmentSearchContainerV2)getParentFragment()).showSearchResultScreen(bundle);

        }
    };


}
