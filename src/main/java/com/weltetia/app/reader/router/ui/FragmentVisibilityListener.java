package com.weltetia.app.reader.router.ui;

/**
 * Marks a screen that shows bookstore fragments.
 */
public interface FragmentVisibilityListener {
}
