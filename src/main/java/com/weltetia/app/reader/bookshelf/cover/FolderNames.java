/*
 * Bookshelf folder-name helpers. validateFolderName rejects names with emoji or names matching an
 * existing folder, and shows a toast in either case. nextNewFolderName returns 新建文件夹 followed by
 * the smallest number from 1 upward that no existing folder uses.
 */
package com.weltetia.app.reader.bookshelf.cover;

import android.text.TextUtils;

import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.StringUtils;
import com.weltetia.app.reader.tools.util.ToastUtils;

import java.util.Arrays;
import java.util.List;

public class FolderNames {
    public static boolean validateFolderName(String oldName, String newName, List<ShelfItem.ShelfItemFolder> folders) {
        if (StringUtils.containsEmoji(newName)) {
            ToastUtils.showToast(BaseApplication.getJDApplication(), "不支持特殊字符，请重新输入");
            return false;
        }
        // Empty names and empty or null folder lists pass. Only existing names are trimmed, and a
        // name equal to oldName passes, so keeping a folder's current name is allowed.
        if (!StringUtils.isEmpty(newName) && folders != null && folders.size() > 0) {
            for (ShelfItem.ShelfItemFolder folder : folders) {
                if (folder.getJdFolder() != null && folder.getJdFolder().getFolderName().trim().equals(newName)
                        && !newName.equals(oldName)) {
                    ToastUtils.showToast(BaseApplication.getJDApplication(), "文件夹已存在，请重新命名。");
                    return false;
                }
            }
        }
        return true;
    }

    public static String nextNewFolderName(List<ShelfItem.ShelfItemFolder> folders) {
        String prefix = "新建文件夹";
        int next = 1;

        if (folders != null && folders.size() > 0) {
            // 已存在的序号（新建文件夹N）
            int[] sequences = null;

            for (ShelfItem.ShelfItemFolder folder : folders) {
                if (folder.getJdFolder() == null) {
                    continue;
                }
                String name = folder.getJdFolder().getFolderName();

                // Only the prefix followed by digits counts: 新建文件夹 on its own, or 新建文件夹2a, is
                // ignored.
                if (name.startsWith(prefix) && name.length() > prefix.length()) {
                    String s = name.substring(prefix.length());

                    if (!TextUtils.isEmpty(s) && TextUtils.isDigitsOnly(s)) {
                        try {
                            // A digit string too large for int throws and is skipped.
                            int n = Integer.parseInt(s);

                            if (sequences == null) {
                                sequences = new int[]{n};
                            } else {
                                sequences = Arrays.copyOf(sequences, sequences.length + 1);
                                sequences[sequences.length - 1] = n;
                            }
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }

            if(sequences != null) {
                // Walks the sorted numbers to find the first gap from 1. For 1, 2, 2, 4, next goes
                // 1→2→3, the second 2 is below next and skipped, and 4 stops the loop, giving
                // 新建文件夹3. Zero is skipped too.
                Arrays.sort(sequences);

                for(int seq : sequences) {
                    if(seq < next) {
                        continue;
                    }

                    if(seq == next) {
                        ++next;
                        continue;
                    }

                    break;
                }
            }
        }

        return prefix + next;
    }
}
