package logo;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 过滤解压目录中的 .jar 文件
 */
class LibJarFileFilter implements FilenameFilter {
    final LibManager libManager;

    LibJarFileFilter(LibManager libManager) {
        this.libManager = libManager;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (name.endsWith(".jar")) {
            return true;
        }
        return false;
    }
}
