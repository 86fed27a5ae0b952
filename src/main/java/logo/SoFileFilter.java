package logo;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 过滤解压目录中的 .so 文件
 */
class SoFileFilter implements FilenameFilter {
    final LibManager libManager;

    SoFileFilter(LibManager libManager) {
        this.libManager = libManager;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (name.endsWith(".so")) {
            return true;
        }
        return false;
    }
}
