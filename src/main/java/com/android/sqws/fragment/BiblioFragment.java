/*
 * Builds the diet encyclopedia screen. It loads every dish through Contants.initData and lists
 * each distinct category once. Tapping a category opens SingleFragmentActivity with action
 * diet_two_leve and that category. The search button sends the trimmed keyword with action
 * diet_search.
 */
package com.android.sqws.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.android.sqws.R;
import com.android.sqws.bean.DishBean;
import com.android.sqws.constant.Contants;
import com.android.sqws.ui.SingleFragmentActivity;
import com.android.sqws.widget.MsgTools;

/**
 * 健康工具（食补百科）：菜谱分类，点开看该类菜谱；可按关键字搜索
 */
public class BiblioFragment extends Fragment {
    private EditText et_key;

    public static BiblioFragment newInstance() {
        BiblioFragment fragment = new BiblioFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sqws_biblio, container, false);
        et_key = view.findViewById(R.id.biblio_key);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        // The dish data is reloaded on each view creation. Categories keep the order in which they
        // first appear in the rows.
        for (DishBean dish : new Contants().initData(getActivity())) {
            // getPosition does a linear search of the adapter, so this acts as an ordered
            // de-duplication. For example, rows with categories Soup, Tea, Soup give the list
            // Soup, Tea.
            if (dish.getCatergry() != null && adapter.getPosition(dish.getCatergry()) < 0) {
                adapter.add(dish.getCatergry());
            }
        }
        ListView listView = view.findViewById(R.id.biblio_listview);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                intent.putExtra("action", "diet_two_leve");
                // The category is read back from the adapter, so the extra is exactly the catergry
                // value found in the dish data.
                intent.putExtra("catergry", adapter.getItem(position));
                startActivity(intent);
            }
        });
        view.findViewById(R.id.biblio_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first makes whitespace-only input count as empty, so it triggers the
                // toast instead of a search.
                String key = et_key.getText().toString().trim();
                if (key.length() == 0) {
                    MsgTools.toast(getActivity(), "请输入关键字", 1000);
                    return;
                }
                Intent intent = new Intent(getActivity(), SingleFragmentActivity.class);
                intent.putExtra("action", "diet_search");
                // The keyword goes under the Contants key rather than a literal, so the receiving
                // screen must read it by that constant.
                intent.putExtra(Contants.DIET_SEARCH_ACTION, key);
                startActivity(intent);
            }
        });
        return view;
    }
}
