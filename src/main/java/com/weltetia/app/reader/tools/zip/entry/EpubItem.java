package com.weltetia.app.reader.tools.zip.entry;

/** One entry of a zip archive (an EPUB is a zip): its path inside the archive. */
public class EpubItem {
    private final String name;
    private final boolean directory;
    private final long size;

    public EpubItem(String name, boolean directory, long size) {
        this.name = name;
        this.directory = directory;
        this.size = size;
    }

    /** Path inside the archive, e.g. "OEBPS/chapter1.xhtml". */
    public String getName() {
        return name;
    }

    public boolean isDirectory() {
        return directory;
    }

}
