package logo;

import android.os.Environment;

public class StoragePaths {
    public static final String storagePath = Environment.getExternalStorageDirectory().getAbsolutePath();
}
