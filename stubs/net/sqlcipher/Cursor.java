// Stand-in for SQLCipher (not served): the cursor type its queries return.
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
