/*
 * Guesses a file's format from its first four bytes. Those bytes are rendered as lowercase hex and
 * compared by prefix against a static table of leading-byte patterns, which is built once when the
 * class loads. The first table key that agrees with the file's hex, in HashMap iteration order,
 * supplies the returned type name.
 */
package com.weltetia.app.reader.tools.network;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 文件类型自动分辨的类
 */

public class FileTypeDetector{
    /**
     * Keys are hex strings of leading file bytes and values are short type names; several keys can
     * map to the same name.
     */
    private static final Map<String, String> signatures;
    /** 文件内容开头的字符 */
    static {
        signatures = new HashMap<String, String>();
        initSignatures();
    }

    private static void initSignatures(){
        signatures.put("504b0304140000000800", "zip");
        signatures.put("526172211a0700cf9073", "rar");
        signatures.put("504b03040a0000000000", "jar");
        signatures.put("255044462d312e360d25", "pdf");
        signatures.put("00010000001101000004", "ttf");
        signatures.put("00000020667479706973", "mp4");
        signatures.put("49443303000000000f76", "mp3");

        signatures.put("ffd8ffe000104a464946", "jpg");
        signatures.put("89504e470d0a1a0a0000", "png");
        signatures.put("47494638396126026f01", "gif");

        signatures.put("49492a00227105008037", "tif");


        signatures.put("424d228c010000000000", "bmp");
        signatures.put("424d8240090000000000", "bmp");
        signatures.put("424d8e1b030000000000", "bmp");
        signatures.put("41433130313500000000", "dwg");
        signatures.put("3c21444f435459504520", "html");
        signatures.put("3c21646f637479706520", "htm");
        signatures.put("48544d4c207b0d0a0942", "css");
        signatures.put("696b2e71623d696b2e71", "js");

    }

    /**
     * byte 数组转换成16进制字符串
     */
    private static String bytesToHex(byte[] bytes){
        StringBuilder hexStr = new StringBuilder();
        int num;
        String hex = "";
        if(bytes != null && bytes.length > 0){
            for(int i = 0; i< bytes.length; i++){
                // Masking with 0xFF removes sign extension, so byte -1 becomes 255 and prints as
                // ff rather than ffffffff.
                num = bytes[i] & 0xFF;
                hex = Integer.toHexString(num);
                // Single-digit values are padded, so byte 10 yields 0a and every byte adds exactly
                // two characters.
                if(hex.length() < 2){
                    hexStr.append(0);
                }
                hexStr.append(hex);
            }
            return hexStr.toString();
        }
        // A null or empty array gives null, not an empty string.
        return null;
    }

    /**
     * 检测文件类型
     * 取File文件内容的开头字节(16进制描述)
     */
    public static String detectFileType(File file){
        // A null argument, a directory or a missing file returns an empty string, while a readable
        // file with no matching key returns null.
        if(file != null && file.isFile()){
            String type = null;
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                byte[] b = new byte[4];
                // If the file is shorter than four bytes, the unread slots stay zero and still
                // take part in the hex code.
                fis.read(b, 0 , b.length);
                String fileCode = bytesToHex(b);
                Set set = signatures.keySet();
                Iterator iterator = set.iterator();
                while (iterator.hasNext()){
                    String key = (String) iterator.next();
                    // Either string may be a prefix of the other, but with an eight-character file
                    // code and twenty-character keys only the key-starts-with-code test can
                    // succeed.
                    if(key.toLowerCase().startsWith(fileCode.toLowerCase()) || (fileCode.toLowerCase().startsWith(key.toLowerCase()))){
                        type = signatures.get(key);
                        break;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(fis != null){
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return type;
        }
        return "";
    }
}
