/*
 * Declares an empty public class with no fields or methods.
 */
package com.weltetia.app.reader.bookdetail.entity;

public class BookDetailConstants {
}
