/*
 * Declares a second empty package-private class with no members.
 */
package com.weltetia.app.reader.res.views;

class ReservedClassAlt {
}
