package com.jd.app.reader.downloader.core.data.database.manage;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * One table of download records, kept in memory and saved as JSON in the app's files dir after
 * every change. Rows get increasing ids.
 */
abstract class BaseStoreData<T> {

    private final File file;
    private final Type type;
    protected final List<T> rows = new ArrayList<>();
    private long nextId = 1;

    BaseStoreData(Context context, String name, Type type) {
        File dir = new File(context.getFilesDir(), "download_db");
        dir.mkdirs();
        this.file = new File(dir, name + ".json");
        this.type = type;
        load();
    }

    abstract Long idOf(T row);

    abstract void setId(T row, Long id);

    private void load() {
        if (!file.exists()) {
            return;
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            List<T> list = new Gson().fromJson(reader, type);
            if (list != null) {
                rows.addAll(list);
                for (T row : list) {
                    Long id = idOf(row);
                    if (id != null && id >= nextId) {
                        nextId = id + 1;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // keep the unreadable file aside so the next save does not overwrite it
            file.renameTo(new File(file.getPath() + ".bak"));
        }
    }

    synchronized void save() {
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
            new Gson().toJson(rows, type, writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Adds the row and returns its new id. */
    public synchronized long insertData(T row) {
        long id = nextId++;
        setId(row, id);
        rows.add(row);
        save();
        return id;
    }

    static <E> Type listOf(Class<E> cls) {
        return TypeToken.getParameterized(List.class, cls).getType();
    }

    static boolean same(String a, String b) {
        return a == null ? b == null || b.isEmpty() : a.equals(b) || (a.isEmpty() && b == null);
    }
}
