/*
 * Names the two box layouts a list can use, vertical and horizontal.
 */
package com.melvenex.library.pekslibrary.ListService;

public enum ListType {
    VBox,HBox;
}
