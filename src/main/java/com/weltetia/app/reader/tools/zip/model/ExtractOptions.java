package com.weltetia.app.reader.tools.zip.model;

/** Options for extracting an entry; the defaults keep the entry's data as stored. */
public class ExtractOptions {
}
