/*
 * Drives the diet tools screen with no login or server. It checks the categories, the dishes of
 * one category, and the keyword search. The texts helper turns any adapter into the toString of
 * each item, so lists are compared as strings.
 */
package com.android.sqws.ui;

import static com.android.sqws.AppTestSupport.fragmentHost;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.android.sqws.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康工具: the dish categories from the bundled dishes.xls, a category's dishes, and the
 * search by dish name or main ingredient.
 */
@RunWith(RobolectricTestRunner.class)
public class OldHealthToolsTest {

    @Test
    public void dietToolsListCategoriesDishesAndSearch() {
        SingleFragmentActivity tools = fragmentHost(new Intent().putExtra("action", "diet"));
        ListView categories = (ListView) tools.findViewById(R.id.biblio_listview);
        // Four categories in a fixed order; position 1 below is the second, 午餐.
        assertEquals("[早餐, 午餐, 晚餐, 加餐]", texts(categories.getAdapter()).toString());

        // Clicking position 1 starts the second-level screen for that category, which fragmentHost
        // then hosts.
        categories.performItemClick(null, 1, 1);
        SingleFragmentActivity lunch = fragmentHost(shadowOf(tools).getNextStartedActivity());
        assertEquals("饮食二级界面", ((android.widget.TextView) lunch.findViewById(R.id.titleTv)).getText().toString());
        List<String> dishes = texts(((ListView) lunch.findViewById(R.id.diet_level2_listview)).getAdapter());
        assertEquals(2, dishes.size());
        // A dish row's text is the name, a newline, then 主料 with the main ingredients.
        assertTrue(dishes.get(0), dishes.get(0).startsWith("洋葱牛肉\n主料：牛肉、洋葱"));

        // an empty keyword is refused before anything opens
        tools.findViewById(R.id.biblio_search).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(tools).getNextStartedActivity());

        ((EditText) tools.findViewById(R.id.biblio_key)).setText("鸡蛋");
        // With the keyword set, the same search button now opens the result screen.
        tools.findViewById(R.id.biblio_search).performClick();
        SingleFragmentActivity search = fragmentHost(shadowOf(tools).getNextStartedActivity());
        List<String> found = texts(((ListView) search.findViewById(R.id.diet_search_listview)).getAdapter());
        // name or main ingredient: the dishes with egg only among the accessories are left out
        assertEquals(3, found.size());
        // The third match starts with 黄瓜炒蛋, which fixes the order of the results as well as their
        // count.
        assertTrue(found.toString(), found.get(2).startsWith("黄瓜炒蛋"));
    }

    /**
     * Collects the toString of each item in adapter order; an empty adapter gives an empty list.
     */
    private static List<String> texts(ListAdapter adapter) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            texts.add(adapter.getItem(i).toString());
        }
        return texts;
    }
}
