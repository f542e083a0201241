/*
 * Row item for the word list: one public title string that AdapterData displays.
 */
package com.galvaren.tabirkhaab;

public class Struct {
	public String title;

}
