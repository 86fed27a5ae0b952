/*
 * Declares an empty, package-private class with no fields or methods.
 */
package com.weltetia.app.reader.bookdetail.comment.limitfree;

class LimitFreeMarker {
}
