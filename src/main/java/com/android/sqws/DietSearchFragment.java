/*
 * Searches the dish list by keyword. onCreateView loads all dishes once and wires the button to
 * search. If the launching intent carries a keyword under Contants.DIET_SEARCH_ACTION, it fills
 * the field and searches at once. search matches the trimmed keyword as a case-sensitive substring
 * of a dish's name or main ingredients and lists each hit in the format of
 * Diet2LevelPageFragment.describe; when nothing matches, the list shows the diet_search_empty
 * view.
 */
package com.android.sqws;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.android.sqws.bean.DishBean;
import com.android.sqws.constant.Contants;
import com.android.sqws.widget.MsgTools;

import java.util.ArrayList;

/**
 * 搜索：按菜名或主料查找菜谱，关键字可由启动页的 Contants.DIET_SEARCH_ACTION 传入
 */
public class DietSearchFragment extends Fragment {
    private EditText et_key;
    private ArrayAdapter<String> mAdapter;
    /**
     * Full dish list loaded in onCreateView; search only filters it and never reloads it.
     */
    private ArrayList<DishBean> dishes;

    public static DietSearchFragment newInstance() {
        DietSearchFragment fragment = new DietSearchFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_diet_search, container, false);
        dishes = new Contants().initData(getActivity());
        et_key = view.findViewById(R.id.diet_search_key);
        mAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        ListView listView = view.findViewById(R.id.diet_search_listview);
        listView.setEmptyView(view.findViewById(R.id.diet_search_empty));
        listView.setAdapter(mAdapter);
        view.findViewById(R.id.diet_search_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
        // This has to run after mAdapter and dishes are set, because search uses both.
        String key = getActivity().getIntent().getStringExtra(Contants.DIET_SEARCH_ACTION);
        if (key != null && key.length() > 0) {
            et_key.setText(key);
            search();
        }
        return view;
    }

    private void search() {
        String key = et_key.getText().toString().trim();
        // A blank or whitespace-only keyword shows a toast and leaves the previous results in
        // place.
        if (key.length() == 0) {
            MsgTools.toast(getActivity(), "请输入关键字", 1000);
            return;
        }
        // Results replace the previous search rather than adding to it.
        mAdapter.clear();
        for (DishBean dish : dishes) {
            if (contains(dish.getName(), key) || contains(dish.getIngredients(), key)) {
                mAdapter.add(Diet2LevelPageFragment.describe(dish));
            }
        }
    }

    /**
     * Null fields never match. Example: key "egg" matches ingredients "egg, tomato" but not "Egg".
     */
    private static boolean contains(String text, String key) {
        return text != null && text.contains(key);
    }
}
