/*
 * Pairs a book's type and ID as Integers; either one stays null until its setter is called.
 */
package com.ralbezo.core.booklib.entity;

public class TagBooksInfo {
    private Integer bookType;
    private Integer bookID;

    public Integer getBookType() {
        return bookType;
    }

    public void setBookType(Integer bookType) {
        this.bookType = bookType;
    }

    public Integer getBookID() {
        return bookID;
    }

    public void setBookID(Integer bookID) {
        this.bookID = bookID;
    }
}
