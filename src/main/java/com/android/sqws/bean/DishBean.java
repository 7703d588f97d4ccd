/*
 * Holds one dish row as plain strings, filled field by field through the setters. Every field has
 * a setter, but only category, name, ingredients and function have getters, so toString is the
 * only shown way to read the other five back.
 */
package com.android.sqws.bean;

import java.io.Serializable;

/**
 * 菜谱项的实体类，由 assets 中的 dishes.xls 逐行读入
 */
public class DishBean implements Serializable {
	/**
	 * BiblioFragment skips dishes whose category is null and lists each distinct value once, so
	 * this exact string decides which category row a dish falls under.
	 */
	private String catergry;// 分类
	private String name;// 菜名
	private String ingredients;// 主料
	private String accessories;// 辅料
	private String practice;// 做法
	private String taste;// 口味
	private String cookTime;// 烹饪时间
	private String function;// 功效
	private String cookTips;// 烹饪技巧

	public void setCatergry(String catergry) {
		this.catergry = catergry;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setIngredients(String ingredients) {
		this.ingredients = ingredients;
	}

	public void setAccessories(String accessories) {
		this.accessories = accessories;
	}

	public void setPractice(String practice) {
		this.practice = practice;
	}

	public void setTaste(String taste) {
		this.taste = taste;
	}

	public void setCookTime(String cookTime) {
		this.cookTime = cookTime;
	}

	public void setFunction(String function) {
		this.function = function;
	}

	public void setCookTips(String cookTips) {
		this.cookTips = cookTips;
	}

	public String getCatergry() {
		return catergry;
	}

	public String getName() {
		return name;
	}

	public String getIngredients() {
		return ingredients;
	}

	public String getFunction() {
		return function;
	}

	@Override
	public String toString() {
		// Concatenation prints a null field as the text null, so a partly filled row still formats
		// without throwing.
		return "DishBean [catergry=" + catergry + ", name=" + name + ", ingredients=" + ingredients
				+ ", accessories=" + accessories + ", practice=" + practice + ", taste=" + taste
				+ ", cookTime=" + cookTime + ", function=" + function + ", cookTips=" + cookTips + "]";
	}
}
