package com.jd.read.comics.cache;

import java.io.File;

public class ComicsDiskCache extends com.jd.app.reader.a.a.a.a.b_2 {

    public ComicsDiskCache(File cacheDir, com.jd.app.reader.a.a.a.b.a_2 fileNameGenerator) {
        super(cacheDir, null, fileNameGenerator);
    }

    @Override
    protected File b(String imageUri) {
        // the part after the last "$" names the sub-directory of the cache
        int index =  imageUri.lastIndexOf("$");
        if(index != -1){
            String name = d.a(imageUri);
            String path = imageUri.substring(index+1);
            File dir = new File(b.getAbsolutePath() + File.separator + path);
            // If the sub-directory can't be made, c is used when it exists or can be created;
            // otherwise the path stays under the missing directory.
            if(!dir.exists() && !dir.mkdirs()){
                if(c != null && (c.exists() || c.mkdirs())){
                    dir = c;
                }
            }
            return new File(dir, name);
        }else{
            return super.b(imageUri);
        }
    }
}
