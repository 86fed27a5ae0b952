package com.jd.read.comics.cache;

import java.io.File;

public class ComicsDiskCache extends com.jd.app.reader.imagelib.cache.disc.impl.UnlimitedDiskCache {

    public ComicsDiskCache(File cacheDir, com.jd.app.reader.imagelib.cache.disc.naming.FileNameGenerator fileNameGenerator) {
        super(cacheDir, null, fileNameGenerator);
    }

    @Override
    protected File getFile(String imageUri) {
        // the part after the last "$" names the sub-directory of the cache
        int index =  imageUri.lastIndexOf("$");
        if(index != -1){
            String name = fileNameGenerator.generate(imageUri);
            String path = imageUri.substring(index+1);
            File dir = new File(cacheDir.getAbsolutePath() + File.separator + path);
            // If the sub-directory can't be made, the reserve directory is used when it exists or can be created;
            // otherwise the path stays under the missing directory.
            if(!dir.exists() && !dir.mkdirs()){
                if(reserveCacheDir != null && (reserveCacheDir.exists() || reserveCacheDir.mkdirs())){
                    dir = reserveCacheDir;
                }
            }
            return new File(dir, name);
        }else{
            return super.getFile(imageUri);
        }
    }
}
