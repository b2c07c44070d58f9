/*
 * Holds a title with two string values, A and B, which are set once in the constructor and then
 * only read.
 */
package com.seltatro.obdadex.element.id;

public class DiffItem {

	private String title_;
	private String valueA_; 
	private String valueB_;

	public DiffItem(String title, String valueA, String valueB) {
		title_ = title;
		valueA_ = valueA;
		valueB_ = valueB;
	}
	
	public String getTitle() {
		return title_;
	}
	
	public String getValueA() {
		return valueA_;
	}
	
	public String getValueB() {
		return valueB_;
	}
}
