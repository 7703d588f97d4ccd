/*
 * Builds static lookup data for the diet screens. initData reads the first sheet of the bundled
 * dishes.xls workbook through jxl, turns each row into a DishBean and returns the list. The other
 * methods return fixed string tables: taboo categories, conditions for diet therapy, meal groups
 * and their dishes.
 */
package com.android.sqws.constant;

import android.content.Context;

import com.android.sqws.bean.DishBean;
import com.android.sqws.util.SQWSLog;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;

public class Contants {

	public static String DIET_SEARCH_ACTION = "com.android.sqws.DietSearchFragment";
	public ArrayList<HashMap<String, String>> taboosList = new ArrayList<HashMap<String, String>>();

	/**
	 * On any read or parse error the exception is only printed and the rows parsed so far are
	 * returned, so the list can be empty or partial.
	 */
	public ArrayList<DishBean> initData(Context context) {

		ArrayList<DishBean> listbean = new ArrayList<DishBean>();
		DishBean dbean = null;
		InputStream assetIS = null;
		Workbook book = null;
		try {

			assetIS = context.getResources().getAssets()
					.open("dishes.xls");
			book = Workbook.getWorkbook(assetIS);

			// 获得了Workbook对象之后，就可以通过它得到Sheet（工作表）对象了

			// 包含excel表格中工作表的总数
			book.getNumberOfSheets();

			// 第一个工作表
			Sheet sheet = book.getSheet(0);

			// 得到当前工作表的行数
			int Rows = sheet.getRows();

			// 得到当前工作表的列数
			int Cols = sheet.getColumns();

			System.out.println("当前工作表的名字:" + sheet.getName());
			System.out.println("总行数:" + Rows);
			System.out.println("总列数:" + Cols);

			// Every row from index 0 becomes a bean, including any heading row, so a sheet of 20
			// rows yields 20 beans.
			for (int i = 0; i < Rows; i++) {
				dbean = new DishBean();
				for (int j = 0; j < Cols; j++) {
					set2Bean(sheet, i, dbean, j);
				}
				SQWSLog.d("Contants==>" + dbean.toString());
				listbean.add(dbean);
			}
			// 获得第1行第1列的单元格
			Cell cell1 = sheet.getCell(0, 0);
			String result = cell1.getContents();
			System.out.println(result);
			// 最后一定要记得关闭Workbook
			book.close();
			// Setting book to null stops the finally block from closing it a second time. If an
			// exception skips this point, the finally block closes it instead.
			book = null;
		} catch (Exception e) {
			System.out.println(e);
		} finally {
			if (book != null) {
				book.close();
			}
			if (assetIS != null) {
				try {
					assetIS.close();
				} catch (IOException e) {
					System.out.println(e);
				}
			}
		}
		return listbean;
	}

	private void set2Bean(Sheet sheet, int i, DishBean dbean, int j) {

		// jxl's getCell takes column first and row second, hence (j, i).
		String tempContent = sheet.getCell(j, i).getContents();
		// Column 0 is ignored and columns 1 to 9 map to bean fields in order. Any column past 9 is
		// read but dropped.
		switch (j) {
		case 0:
			break;
		case 1:
			dbean.setCatergry(tempContent);
			break;
		case 2:
			dbean.setName(tempContent);
			break;
		case 3:
			dbean.setIngredients(tempContent);
			break;
		case 4:
			dbean.setAccessories(tempContent);
			break;
		case 5:
			dbean.setPractice(tempContent);
			break;
		case 6:
			dbean.setTaste(tempContent);
			break;
		case 7:
			dbean.setCookTime(tempContent);
			break;
		case 8:
			dbean.setFunction(tempContent);
			break;
		case 9:
			dbean.setCookTips(tempContent);
			break;
		default:
			break;
		}

	}

	public ArrayList<HashMap<String, String>> getTaboosList() {
		new HashMap<String, String>();
		return taboosList;
	}

	// 经验禁忌类
	public static String[] getTabooArr() {
		String[] arr = { "蔬菜类禁忌", "水产类禁忌", "谷物类禁忌", "水果类禁忌", "调料饮品类禁忌",
				"食物最佳搭配", "食物相克", "孕妇饮食禁忌大全", "儿童饮食禁忌", "老年人饮食禁忌" };
		return arr;
	}

	// 中疗饮食
	public static String[] zhongyiDiet() {
		String[] str = { "感冒", "慢性支气管炎 ", "高血压病 ", "慢性胃炎 ", "便秘", "口腔溃疡",
				"视力减退", "耳鸣、耳聋", "头痛", "腹泻", "老年性痴呆" };
		return str;
	}
	

	public static void dishList() {

	}

	// 每日建议，群组名
	public static String[] dailyAdvicesGroup() {
		String[] group = { "早餐", "午餐", "晚餐", "加餐" };
		return group;
	}

	/**
	 * Row k lists the items for group k of dailyAdvicesGroup, so both arrays must stay in the same
	 * order and both have four entries.
	 */
	public static String[][] dailyAdvicesChild() {

		String[][] childs = {
				 { "鸡蛋牛奶蔬菜饼","红糖豆渣饼", "什锦面片汤","玉米鸡蛋" },
				{ "韭菜炒午餐肉","洋葱牛肉", "鸡肉蘑菇焖饭","肉片炒苦瓜"},
				{ "西红柿疙瘩汤", "肉骨茶", "蔓越莓司康","黄瓜炒蛋" },
				 { "低热量", "低脂肪","低胆固醇" } };
		return childs;
	}

}
