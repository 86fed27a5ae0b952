/*
 * Declares a package-private class with no state and only a no-argument constructor.
 */
package com.weltetia.app.reader.tools.imageloader;

class EmptyHolder {
    EmptyHolder() {
    }
}
