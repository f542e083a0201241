/*
 * Plain holder for an integer id and two strings, name and description, all package-private.
 */
package com.galvaren.tabirkhaab;

public class DataModel {
  
    int id;
    String name;
    String description;

}
