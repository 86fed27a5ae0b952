package com.weltetia.app.reader.tools.zip.model;

/** How an entry is written into an archive. */
public class ZipParameters {
    /** Compression method as in the ZIP format: 0 stored, 8 deflate. */
    private int compressionMethod = 8;
    private int compressionLevel = 5;
    private String defaultFolderPath;
    private String fileNameInZip;
    private boolean sourceExternalStream;
    private boolean encryptFiles;
    private int encryptionMethod;
    private String password;

    public int getCompressionMethod() {
        return compressionMethod;
    }

    public void setCompressionMethod(int compressionMethod) {
        this.compressionMethod = compressionMethod;
    }

    public int getCompressionLevel() {
        return compressionLevel;
    }

    public void setCompressionLevel(int compressionLevel) {
        this.compressionLevel = compressionLevel;
    }

    public void setDefaultFolderPath(String defaultFolderPath) {
        this.defaultFolderPath = defaultFolderPath;
    }

    public String getFileNameInZip() {
        return fileNameInZip;
    }

    public void setFileNameInZip(String fileNameInZip) {
        this.fileNameInZip = fileNameInZip;
    }

    public void setSourceExternalStream(boolean sourceExternalStream) {
        this.sourceExternalStream = sourceExternalStream;
    }

    public boolean isEncryptFiles() {
        return encryptFiles;
    }

    public void setEncryptFiles(boolean encryptFiles) {
        this.encryptFiles = encryptFiles;
    }

    public void setEncryptionMethod(int encryptionMethod) {
        this.encryptionMethod = encryptionMethod;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
