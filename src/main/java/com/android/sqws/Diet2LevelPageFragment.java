/*
 * Shows the dishes of one category as plain text rows. onCreateView reads the category from the
 * hosting activity's intent and walks the full dish list from Contants.initData. It adds a
 * formatted line for each dish whose category equals it exactly. describe builds that line, and
 * DietSearchFragment reuses it for its results.
 */
package com.android.sqws;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.android.sqws.bean.DishBean;
import com.android.sqws.constant.Contants;

/**
 * 饮食二级界面：某一分类下的菜谱，分类由启动页的 "catergry" 传入
 */
public class Diet2LevelPageFragment extends Fragment {

    public static Diet2LevelPageFragment newInstance() {
        Diet2LevelPageFragment fragment = new Diet2LevelPageFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_diet_level2, container, false);
        // If the intent has no "catergry" extra this is null, equals never matches, and the list
        // stays empty.
        String catergry = getActivity().getIntent().getStringExtra("catergry");
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        for (DishBean dish : new Contants().initData(getActivity())) {
            if (dish.getCatergry() != null && dish.getCatergry().equals(catergry)) {
                adapter.add(describe(dish));
            }
        }
        ((ListView) view.findViewById(R.id.diet_level2_listview)).setAdapter(adapter);
        return view;
    }

    /**
     * Returns three lines: the name, then the main ingredients, then the effect; a null field
     * prints as "null" through string concatenation.
     */
    static String describe(DishBean dish) {
        return dish.getName() + "\n主料：" + dish.getIngredients() + "\n功效：" + dish.getFunction();
    }
}
