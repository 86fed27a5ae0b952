package com.jd.app.reader.login.regist;

/**
 * Declares a package-private class with no fields, methods or behaviour.
 */
class EmptyHolder {
}
