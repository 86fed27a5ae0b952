/*
 * Declares a public class that has no fields or methods.
 */
package com.jd.app.reader.bookstore.entity;

public class BSModuleConstants {
}
