package logo;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 过滤模块解压目录中的 .jar 文件
 */
class ModuleJarFileFilter implements FilenameFilter {
    final GetBackModule getBackModule;

    ModuleJarFileFilter(GetBackModule getBackModule) {
        this.getBackModule = getBackModule;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (name.endsWith(".jar")) {
            return true;
        }
        return false;
    }
}
