/*
 * A fragment that shows a business's list of news items. newInstance stores the model's business
 * list as a Serializable argument, and onInitView reads it back and gives it to a
 * HomePageNewsListAdapter on the bound list view. Without arguments the list is left without an
 * adapter.
 */
package com.xy.xyb.fragment.home;

import android.os.Bundle;

import butterknife.BindView;

import com.xy.ui.MyListView;
import com.xy.xyb.R;
import com.xy.xyb.adapter.homepage.HomePageNewsListAdapter;
import com.xy.xyb.app.BaseFragment;
import com.xy.xyb.model.homepage.ItemBusinessModel;

import java.util.ArrayList;

public class HomePageNewsFragment extends BaseFragment{
    @BindView(R.id.v_myList_homepagenewsFragment)
    MyListView vMyListHomepagenewsFragment;


    /**
     * The list is put under the key "list", which onInitView reads back; it must be Serializable
     * to fit in the Bundle.
     */
    public static HomePageNewsFragment newInstance(ItemBusinessModel model) {
        HomePageNewsFragment fragment = new HomePageNewsFragment();
        Bundle args = new Bundle();
        args.putSerializable("list", model.getBusinessList());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentViewRes(R.layout.fragment_homepage_news);
    }

    @Override
    protected void onInitView() {
        Bundle arguments = getArguments();
        ArrayList list = null;
        // A fragment made without newInstance has no arguments, so it returns before any adapter
        // is set.
        if (arguments != null) {
            list = (ArrayList) arguments.getSerializable("list");
        } else {
            return;
        }

        // The adapter is attached before the items are added to it.
        HomePageNewsListAdapter adapter = new HomePageNewsListAdapter(activity);
        vMyListHomepagenewsFragment.setAdapter(adapter);
        adapter.addItems(list);
    }

}
