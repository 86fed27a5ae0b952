/*
 * Keeps a registry of hyphenation dictionary entries. Every constructor appends the new instance
 * to a static array, so the four built-in constants and any entries that fromFile creates later
 * all show up in values(), byCode and byFileName. Built-in entries carry a raw resource id.
 * File-backed entries carry the File, use type 2, and use the file name as their code. Lookups
 * scan the array in insertion order and return NONE when nothing matches.
 */
package com.jd.read.engine.jni;

import com.jd.app.reader.R;

import java.io.File;

public class HyphDict {
	/**
	 * This field must stay declared above the constants. Static initializers run in textual order,
	 * so add() finds this empty array already set when NONE is built.
	 */
	private static HyphDict[] values = {};

	private HyphDict(String code, int dictType, int dictResource, String mName, String language){
		type = dictType;
		resource = dictResource;
		name = mName;
		file = null;
		add(this);
		this.code = code;
		this.language = language;
	}

	private HyphDict(File file){
		type = 2;
		resource = 0;
		name = file.getName();
		this.file = file;
		add(this);
		this.code = name;
		this.language = "";
	}

	public final int type;
	public final int resource;
	public final String name;
	public final File file;
	public final String code;
	public String language;

	public final static HyphDict NONE = new HyphDict("NONE", 0, 0, "[None]", "");
	public final static HyphDict ALGORITHM = new HyphDict("ALGORITHM", 1, 0, "[Algorythmic]", "");
	public final static HyphDict BOOK_LANGUAGE = new HyphDict("BOOK LANGUAGE", 0, 0, "[From Book Language]", "");
	public final static HyphDict ENGLISH = new HyphDict("ENGLISH", 2, R.raw.english_us_hyphen, "English US","en");
	
	/**
	 * Grows the array by one slot on each call. For example, with 4 entries it copies them into a
	 * new array of length 5 and puts hd at index 4.
	 */
	private static void add(HyphDict hd) {
		HyphDict[] arr = new HyphDict[values.length+1];
		for (int i=0; i<values.length; ++i)
			arr[i] = values[i];
		arr[arr.length-1] = hd;
		values = arr;
	}

	public static HyphDict byCode(String code) {
		for (HyphDict hd : values) {
			// Matches on toString(), which returns code, so the comparison is exact and
			// case-sensitive. For example, "ENGLISH" matches but "english" returns NONE.
			if (hd.toString().equals(code))
				return hd;
		}
		return NONE;
	}

	public static HyphDict byFileName(String fileName) {
		for (HyphDict hd : values) {
			if (hd.file != null && hd.file.getName().equals(fileName))
				return hd;
		}
		return NONE;
	}
	
	public static HyphDict byLanguage() {
		return ENGLISH;
	}
	
	/**
	 * Returns false and registers nothing unless the file exists, is a readable regular file, and
	 * ends in ".pdb" or ".pattern" (case-insensitive).
	 */
	public static boolean fromFile(File file) {
		if (file == null || !file.exists() || !file.isFile() || !file.canRead())
			return false;
		String fName = file.getName();
		if (!fName.toLowerCase().endsWith(".pdb") && !fName.toLowerCase().endsWith(".pattern"))
			return false;
		// Rejects a file whose name is already registered, so the same name never produces two
		// entries.
		if (HyphDict.byFileName(file.getName()) != HyphDict.NONE)
			return false;
	    new HyphDict(file);
	    return true;
	}

	public static HyphDict[] values() {
		return values;
	}

	public String getName() {
        // Only BOOK_LANGUAGE shows its mutable language field in the label. A null or blank
        // language shows as "none".
        if( this == BOOK_LANGUAGE)
        {
	        if (language != null && !language.trim().equals("")) {
	            return name + " (currently: " + language + ")";
	        } else {
	            return name + " (currently: none)";
	        }
        }else
        {
        	return name;
        }
	}

	public String toString() {
		return code;
	}

}
