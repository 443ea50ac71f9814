package com.belbetec.app.ui.fragment_v2;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.belbetec.app.adapter.AdapterMyGiftV2;
import com.belbetec.app.dialog.DialogGiftDetailV2;
import com.belbetec.app.item.item_v2.ItemCategoryImageV2;
import com.belbetec.app.item.item_v2.ItemGiftV2;
import com.belbetec.app.ui.ui_v2.FragmentBaseV2;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/**
 * Grid of the user's gifts. Tapping one opens the shared gift detail dialog in its own-gift mode.
 */
public class FragmentMyGiftV2
    extends    FragmentBaseV2 implements AdapterMyGiftV2.OnOpenGiftDetailListener {
    private GridView gridView;
    private AdapterMyGiftV2 adapterPickGiftV2;
    private ArrayList<ItemGiftV2> data;
    @Override
    protected void initViews(View mRoot, Bundle savedInstanceState) {
        gridView = (GridView) mRoot.findViewById(R.id.grid_view);
        // Created here rather than in initVariable, because initVariable appends to it and needs
        // the list to exist.
        data = new ArrayList<ItemGiftV2>();
    }

    /**
     * Fills the grid with fixed local entries. Every entry shares the same text, image and numbers
     * and differs only in its first argument, and no server request is made.
     */
    @Override
    protected void initVariable(View mRoot, Bundle savedInstanceState) {

        data.add(new ItemGiftV2(1,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));
        data.add(new ItemGiftV2(4,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));
        data.add(new ItemGiftV2(5,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));
        data.add(new ItemGiftV2(6,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));
        data.add(new ItemGiftV2(8,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));
        data.add(new ItemGiftV2(9,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));
        data.add(new ItemGiftV2(11,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));
        data.add(new ItemGiftV2(12,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));

        data.add(new ItemGiftV2(13,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));
        data.add(new ItemGiftV2(15,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));
        data.add(new ItemGiftV2(16,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));
        data.add(new ItemGiftV2(17,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));
        data.add(new ItemGiftV2(18,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));
        data.add(new ItemGiftV2(20,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));

        data.add(new ItemGiftV2(21,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));
        data.add(new ItemGiftV2(22,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));
        data.add(new ItemGiftV2(23,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));
        data.add(new ItemGiftV2(25,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));
        data.add(new ItemGiftV2(26,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));
        data.add(new ItemGiftV2(27,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));
        data.add(new ItemGiftV2(28,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));
        data.add(new ItemGiftV2(29,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));

        data.add(new ItemGiftV2(31,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));
        data.add(new ItemGiftV2(32,"gift name","gift decs","gift content",new ItemCategoryImageV2("http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG",
            "http://www.quatangbangai.net/pictures/qua-tang/qua-tang-de-thuong.JPG"),200,99,1));

        // The application context is passed so the adapter keeps no reference to the activity.
        adapterPickGiftV2 = new AdapterMyGiftV2(getActivity().getApplicationContext(),data);
        // The adapter reports taps back here instead of the grid's own click listener.
        adapterPickGiftV2.setOnOpenGiftDetailListener(this);
        gridView.setAdapter(adapterPickGiftV2);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_my_gift;
    }

    @Override
    public void onOpenGiftDetailListener(ItemGiftV2 itemGiftV2) {
        Bundle args = new Bundle();
        args.putSerializable("item_gift_v2",itemGiftV2);
        // Tells the dialog the gift already belongs to the user, not one being picked.
        args.putBoolean("is_my_gift", true);
        DialogGiftDetailV2 dialog = new DialogGiftDetailV2();
        dialog.setArguments(args);
        // Uses the activity's fragment manager, so the dialog is tied to the activity rather than
        // to this fragment.
        dialog.show(getActivity().getSupportFragmentManager(),"DialogGiftDetailV2");
    }
}
