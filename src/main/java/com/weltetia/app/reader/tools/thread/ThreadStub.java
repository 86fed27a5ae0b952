/*
 * Empty package-private class with no fields or methods.
 */
package com.weltetia.app.reader.tools.thread;

class ThreadStub {}
