package com.belbetec.app.ui.fragment_v2;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.belbetec.app.adapter.AdapterPickGiftV2;
import com.belbetec.app.dialog.DialogGiftDetailV2;
import com.belbetec.app.item.item_v2.ItemCategoryImageV2;
import com.belbetec.app.item.item_v2.ItemGiftV2;
import com.belbetec.app.ui.ui_v2.FragmentBaseV2;

import java.util.ArrayList;

import th.co.systena.bang_guru.R;

/**
 * Gift picker grid filled with a fixed sample list. Opening a gift shows its detail dialog in
 * non-owner mode.
 */
public class FragmentPickGiftV2 extends FragmentBaseV2 implements AdapterPickGiftV2.OnOpenGiftDetailListener{

    private GridView gridView;
    private AdapterPickGiftV2 adapterPickGiftV2;
    private ArrayList<ItemGiftV2> data;

    /**
     * This only finds the grid and creates an empty list. initVariable fills and binds that list,
     * so it must run after this method or data is null.
     */
    @Override protected void initViews(View mRoot, Bundle savedInstanceState) {
        gridView = (GridView) mRoot.findViewById(R.id.grid_view);
        data = new ArrayList<ItemGiftV2>();
    }

    @Override protected void initVariable(View mRoot, Bundle savedInstanceState) {
        // There are 32 entries with ids 1 to 32. All entries share the same texts, the same image
        // URL for both image fields, and the values 200 and 99. Only the last argument varies,
        // between 0 and 1.
        data.add(new ItemGiftV2(1, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(2, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 0));
        data.add(new ItemGiftV2(3, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 0));
        data.add(new ItemGiftV2(4, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(5, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(6, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(7, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 0));
        data.add(new ItemGiftV2(8, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(9, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(10, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 0));
        data.add(new ItemGiftV2(11, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(12, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(13, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(14, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 0));
        data.add(new ItemGiftV2(15, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(16, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(17, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(18, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(19, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 0));
        data.add(new ItemGiftV2(20, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(21, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(22, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(23, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(24, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 0));
        data.add(new ItemGiftV2(25, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(26, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(27, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(28, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(29, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(30, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 0));
        data.add(new ItemGiftV2(31, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));
        data.add(new ItemGiftV2(32, "gift name", "gift decs", "gift content", new ItemCategoryImageV2("http://images.example/pictures/sample-gift.JPG", "http://images.example/pictures/sample-gift.JPG"), 200, 99, 1));

        // The adapter receives the fully filled list, so every entry must be added before this
        // point.
        adapterPickGiftV2 = new AdapterPickGiftV2(getActivity().getApplicationContext(), data);
        // The listener is registered before the adapter is attached to the grid, so gift taps can
        // reach this fragment.
        adapterPickGiftV2.setOnOpenGiftDetailListener(this);

        // Binding is done here rather than in initViews because the list is only complete at this
        // point.
        gridView.setAdapter(adapterPickGiftV2);
    }

    @Override protected int layoutId() {
        // This reuses the my-gift layout, so that layout must contain a GridView with id
        // grid_view. Otherwise findViewById returns null and binding fails.
        return R.layout.fragment_my_gift;
    }

    @Override public void onOpenGiftDetailListener(ItemGiftV2 itemGiftV2) {
        final Bundle bundle = new Bundle();
        // putSerializable requires ItemGiftV2 to be Serializable. The dialog reads the gift back
        // under the key item_gift_v2.
        bundle.putSerializable("item_gift_v2", itemGiftV2);
        // false tells the dialog this gift comes from the pick list, not from the user's own
        // gifts.
        bundle.putBoolean("is_my_gift", false);
        DialogGiftDetailV2 dialogGiftDetailV2 = new DialogGiftDetailV2();
        dialogGiftDetailV2.setArguments(bundle);
        // The dialog is shown through the activity's fragment manager, not the child manager. It
        // is tied to the activity, unlike the loading dialog in FragmentOtherV3.
        dialogGiftDetailV2.show(getActivity().getSupportFragmentManager(), "DialogGiftDetailV2");
    }
}
