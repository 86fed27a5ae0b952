/*
 * Binds one bookshelf grid cell onto BookshelfFolderItemBinding. The cell is either a folder tile,
 * or a single book: a standalone book, or a book inside a folder picked by position. bindItem
 * first calls bindSelection. In edit mode that shows a selection marker or a folder's
 * selected-count badge; otherwise it shows the update marker, or hands the download icon and
 * progress bar to bindDownloadState. bindItem then fills in the name, audio badge, read progress,
 * cover and free-time countdown. The static showProgress flag is shared by every holder. The cover
 * view's tag_first remembers the bound book id, so a cover loads again only when the book changes.
 */
package com.weltetia.app.reader.bookshelf;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.anarchy.classify.simple.PrimitiveSimpleAdapter;
import com.jd.app.reader.downloader.core.data.database.dao.thewholebook.JDTheWholeBookStoreModel;
import com.liulishuo.filedownloader.model.FileDownloadStatus;
import com.weltetia.app.reader.bookshelf.cover.BookCoverLoader;
import com.weltetia.app.reader.bookshelf.databinding.BookshelfFolderItemBinding;
import com.weltetia.app.reader.bookshelf.entity.ShelfItem;
import com.weltetia.app.reader.data.database.dao.book.JDBook;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.MathUtils;

import java.util.Locale;
import java.util.Map;

public class BookshelfViewHolder extends PrimitiveSimpleAdapter.ViewHolder {
    /**
     * Static, so setShowProgress changes every holder, and the change shows up on each cell's next
     * bind.
     */
    private static boolean showProgress = true;
    /**
     * Attached to the status icon only while the refresh icon for an update is showing.
     */
    private final View.OnClickListener clickListener;
    private BookshelfFolderItemBinding binding;

    BookshelfViewHolder(View v, View.OnClickListener clickListener) {
        super(v);
        this.binding = BookshelfFolderItemBinding.bind(v);
        this.clickListener = clickListener;
    }

    public static void setShowProgress(boolean show) {
        showProgress = show;
    }


    /**
     * Integer division truncates at each step, e.g. 5,400,000 ms gives 5400 s, then 90 min, then 1
     * hour.
     */
    private int toHours(long ms) {
        long seconds = ms / 1000;
        long mins = seconds / 60;
        int hours = (int) (mins / 60);
        return hours;
    }

    /**
     * For example, 150,000 ms gives 150 s, then 2 minutes; the remainder is dropped.
     */
    private int toMinutes(long ms) {
        long seconds = ms / 1000;
        int minutes = (int) (seconds / 60);
        return minutes;
    }

    BookshelfFolderItemBinding getBinding() {
        return binding;
    }

    /**
     * Decides whether the download icon and progress bar may show. Null arguments and the mp3, txt
     * and comic formats give false; the format compare here is case-sensitive. Any other format
     * gives true when from is 2, 5 or 6, or when from is 0 and the download mode is 0.
     */
    private boolean isDownloadable(JDBook book, ShelfItem.ShelfItemBook shelfItemBook) {
        if (book == null || shelfItemBook == null) return false;

        String format = book.getFormat();
        if ("mp3".equals(format)) {
            return false;
        } else if ("txt".equals(format)) {
            return false;
        } else if ("comic".equals(format)) {
            return false;
        } else {
            int from = book.getFrom();
            if (from == 2 || from == 5 || from == 6) {
                return true;
            } else if (from == 0 && book.getDownloadMode() == 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * A folder item with position -1 is the folder tile itself; a folder item with position 0 or
     * more binds that book inside the folder. The countdown is passed straight to bindFreeTime.
     */
    void bindItem(ShelfItem item, int position, Map<Long, ShelfItem.ShelfItemBook> selectedBooks, long countdown, boolean isEditMode) {
        bindSelection(item, position, selectedBooks, isEditMode);

        //如果是文件夹
        if (item.isFolder() && position == -1) {
            binding.folderLayout.setVisibility(View.VISIBLE);
            binding.folderMore.setVisibility(View.VISIBLE);
            binding.folderCover.setVisibility(View.VISIBLE);
            binding.bookLayout.setVisibility(View.GONE);

            binding.audioIcon.setVisibility(View.GONE);
            //限免倒计时
            binding.freeTimeText.setVisibility(View.GONE);
            binding.folderName.setText(item.getShelfItemFolder().getJdFolder().getFolderName());
        } else {
            // INVISIBLE rather than GONE keeps the folder layout's space, so book cells and folder
            // cells keep the same size.
            binding.folderLayout.setVisibility(View.INVISIBLE);
            binding.bookLayout.setVisibility(View.VISIBLE);
            binding.folderCover.setVisibility(View.GONE);
            binding.folderMore.setVisibility(View.GONE);

            ShelfItem.ShelfItemBook shelfItemBook = null;
            if (item.isFolder()) {
                shelfItemBook = item.getShelfItemFolder().getBook(position);
            } else {
                shelfItemBook = item.getShelfItemBook();
            }
            // A missing book returns early and leaves the name, cover and countdown from the
            // view's previous bind in place.
            if (shelfItemBook == null) return;

            //是否为音频书
            if ("mp3".equalsIgnoreCase(shelfItemBook.getJdBook().getFormat())) {
                binding.audioIcon.setVisibility(View.VISIBLE);
            } else {
                binding.audioIcon.setVisibility(View.GONE);
            }

            binding.bookName.setText(shelfItemBook.getJdBook().getBookName());

            //阅读进度
            if (showProgress) {
                binding.readProgress.setVisibility(View.VISIBLE);
                binding.readProgress.setText(formatProgress(shelfItemBook.getReadProgress()));
            } else {
                binding.readProgress.setVisibility(View.GONE);
            }

            // The cover loads only on the first bind or when the book id differs from the one
            // stored in the tag. This avoids reloading the same cover on every rebind of a
            // recycled view.
            Object oldIdObject = binding.bookCover.getTag(R.id.tag_first);
            if (oldIdObject == null) {
                binding.bookCover.setTag(R.id.tag_first, shelfItemBook.getJdBook().getId());
                //封面
                BookCoverLoader.loadBookCover(binding.bookCover, shelfItemBook.getJdBook());
            } else {
                // The cast relies on tag_first of the cover holding only book ids, which bindItem
                // is the one to set.
                if (((Long) oldIdObject).longValue() != shelfItemBook.getJdBook().getId().longValue()) {
                    binding.bookCover.setTag(R.id.tag_first, shelfItemBook.getJdBook().getId());
                    //封面
                    BookCoverLoader.loadBookCover(binding.bookCover, shelfItemBook.getJdBook());
                }
            }

            //限免结束倒计时
            bindFreeTime(countdown);
        }
    }

    /**
     * Edit mode hides the status icon, update tag and countdown, and shows selection instead.
     * Outside edit mode it shows update or download state, and no selection marker.
     */
    void bindSelection(ShelfItem item, int position, Map<Long, ShelfItem.ShelfItemBook> selectedBooks, boolean isEditMode) {
        if (isEditMode) {
            binding.statusLayout.setVisibility(View.GONE);
            binding.updateTag.setVisibility(View.GONE);
            //限免结束倒计时
            binding.freeTimeText.setVisibility(View.GONE);

            if (item.isFolder() && position == -1) {
                int count = countSelected(item.getShelfItemFolder(), selectedBooks);
                // For example, 150 selected books inside a folder show as 99+; zero hides the
                // badge.
                if (count > 0) {
                    binding.selectView.setVisibility(View.VISIBLE);
                    if (count > 99) {
                        binding.selectView.setText("99+");
                    } else {
                        binding.selectView.setText(count + "");
                    }
                    ViewCompat.setBackground(binding.selectView, ContextCompat.getDrawable(itemView.getContext(), R.mipmap.ic_number_bg));
                } else {
                    binding.selectView.setVisibility(View.GONE);
                }
            } else {
                ShelfItem.ShelfItemBook shelfItemBook = null;
                if (item.isFolder()) {
                    shelfItemBook = item.getShelfItemFolder().getBook(position);
                } else {
                    shelfItemBook = item.getShelfItemBook();
                }
                // A book index outside the folder gives null here, so the selection marker keeps
                // its previous state.
                if (shelfItemBook == null) return;

                //是否被选中
                boolean isSelected = selectedBooks.containsKey(shelfItemBook.getJdBook().getId());

                // Ink screens use their own selector drawable; the selected state comes from
                // whether the book id is a key in selectedBooks.
                if (DeviceInfoUtils.isInkScreen()){
                    binding.selectView.setBackgroundResource(R.drawable.bookshelf_book_item_selector_ink);
                }else{
                    binding.selectView.setBackgroundResource(R.drawable.bookshelf_book_item_selector);

                }
                binding.selectView.setText("");
                binding.selectView.setVisibility(View.VISIBLE);
                binding.selectView.setSelected(isSelected);
            }
        } else {
            binding.statusLayout.setVisibility(View.VISIBLE);
            binding.selectView.setVisibility(View.GONE);
            // Cleared on every non-edit bind so a recycled view does not keep the refresh click
            // from an earlier book.
            binding.statusIcon.setOnClickListener(null);
            //是否需要更新
            boolean isNeedUpdate = false;
            ShelfItem.ShelfItemBook shelfItemBook = null;
            // A folder tile (negative position) matches neither branch here. It keeps isNeedUpdate
            // false and a null book, so its download progress is hidden further down.
            if (item.isFolder() && position >= 0) {
                shelfItemBook = item.getShelfItemFolder().getBook(position);
                if (shelfItemBook != null) {
                    isNeedUpdate = shelfItemBook.isNeedUpdate();
                }
            } else if (!item.isFolder()) {
                shelfItemBook = item.getShelfItemBook();
                isNeedUpdate = item.isNeedUpdate();
            }

            if (isNeedUpdate) {
                if (item.isFolder() && position < 0) {
                    binding.statusIcon.setVisibility(View.GONE);
                    binding.updateTag.setVisibility(View.VISIBLE);
                } else if (shelfItemBook != null && "txt".equalsIgnoreCase(shelfItemBook.getJdBook().getFormat())) {
                    binding.statusIcon.setVisibility(View.GONE);
                    binding.updateTag.setVisibility(View.VISIBLE);
                } else {
                    binding.statusIcon.setVisibility(View.VISIBLE);
                    binding.updateTag.setVisibility(View.GONE);
                    binding.downloadProgress.setVisibility(View.GONE);

                    binding.statusIcon.setBackgroundResource(R.mipmap.icon_bookshelf_status_refresh);

                    binding.statusIcon.setOnClickListener(clickListener);
                    ShelfItem.ShelfItemBook book = null;
                    if (item.isFolder()) {
                        book = item.getShelfItemFolder().getBook(position);
                    } else {
                        book = item.getShelfItemBook();
                    }
                    // The click listener gets the book from tag_first and this binding from
                    // tag_second.
                    binding.statusIcon.setTag(R.id.tag_first, book);

                    binding.statusIcon.setTag(R.id.tag_second, getBinding());
                }
            } else {
                binding.statusIcon.setVisibility(View.GONE);
                binding.updateTag.setVisibility(View.GONE);

                JDBook book = null;
                if (!item.isFolder()) {
                    book = item.getShelfItemBook().getJdBook();
                    shelfItemBook = item.getShelfItemBook();
                } else if (position >= 0) {
                    ShelfItem.ShelfItemFolder folder = item.getShelfItemFolder();
                    // The bounds check guards getBook; an index past the end leaves book null, so
                    // the progress bar is hidden.
                    if (position < folder.getShelfItemBookList().size()) {
                        shelfItemBook = folder.getBook(position);
                        book = shelfItemBook.getJdBook();
                    }
                }
                bindDownloadState(book, shelfItemBook);
            }
        }
    }

    /**
     * Maps a 0..1 fraction to label text. Values of 0 or less give an empty string; values of 1 or
     * more give the finished label. Below 1% the value rounds up: 0.004 gives 0.4, shown as 1%.
     * Otherwise it rounds down: 0.256 gives 25.6, shown as 25%.
     */
    private String formatProgress(float value) {
        if (value <= 0) {
            return "";
        }

        if (value >= 1) {
            return "已读完";
        }

        float progress = value * 100;
        if (progress < 1) {
            progress = (float) Math.ceil(progress);
        } else {
            progress = (float) Math.floor(progress);
        }
        return String.format(Locale.CHINA, "已读%.0f%%", progress);
    }

    /**
     * 绑定限免倒计时。
     */
    void bindFreeTime(long lastMills) {
        // Whole hours win over minutes. 7,200,000 ms shows 2 hours; 1,800,000 ms has 0 hours and
        // shows 30 minutes; 59,000 ms has 0 minutes and hides the label.
        if (lastMills > 0) {
            String text = "";
            int hour = toHours(lastMills);
            if (hour == 0) {
                int minutes = toMinutes(lastMills);
                if (minutes == 0) {
                    binding.freeTimeText.setVisibility(View.GONE);
                    return;
                } else {
                    text = "限免剩" + minutes + "分钟";
                }
            } else {
                text = "限免剩" + hour + "小时";
            }
            binding.freeTimeText.setText(text);
            binding.freeTimeText.setVisibility(View.VISIBLE);
        } else {
            binding.freeTimeText.setVisibility(View.GONE);
        }
    }

    /**
     * 绑定下载状态。
     */
    void bindDownloadState(JDBook book, ShelfItem.ShelfItemBook shelfItemBook) {
        // A file state of 2 counts as downloaded. The whole-book store model, when present,
        // carries the current download status.
        if (isDownloadable(book, shelfItemBook)) {
            // No file yet and no download model means the plain download icon is shown.
            if (book.getFileState() != 2 && shelfItemBook.getJDTheWholeBookStoreModel() == null) {
                //下载按钮
                binding.statusIcon.setVisibility(View.VISIBLE);
                binding.statusIcon.setBackgroundResource(R.mipmap.icon_bookshelf_status_download);
                //进度条
                binding.downloadProgress.setVisibility(View.GONE);
            } else if (book.getFileState() != 2 && shelfItemBook.getJDTheWholeBookStoreModel() != null) {
                // A paused download shows the stop icon; error or retry shows the refresh icon;
                // any other status shows the progress bar.
                if (shelfItemBook.getJDTheWholeBookStoreModel().getFileDownloadState() == FileDownloadStatus.paused) {
                    //提示暂停
                    binding.statusIcon.setVisibility(View.VISIBLE);
                    binding.statusIcon.setBackgroundResource(R.mipmap.icon_bookshelf_status_stop);
                    binding.downloadProgress.setVisibility(View.GONE);
                } else if (shelfItemBook.getJDTheWholeBookStoreModel().getFileDownloadState() == FileDownloadStatus.error || shelfItemBook.getJDTheWholeBookStoreModel().getFileDownloadState() == FileDownloadStatus.retry) {
                    //提示失败
                    binding.downloadProgress.setVisibility(View.GONE);
                    binding.statusIcon.setVisibility(View.VISIBLE);
                    binding.statusIcon.setBackgroundResource(R.mipmap.icon_bookshelf_status_refresh);
                } else {
                    //下载进度条
                    binding.statusIcon.setVisibility(View.GONE);
                    binding.downloadProgress.setVisibility(View.VISIBLE);
                    int percent = 0;
                    JDTheWholeBookStoreModel jdTheWholeBookStoreModel = shelfItemBook.getJDTheWholeBookStoreModel();
                    // An unknown file size is filled in from the prepare size, or 0 if that is not
                    // positive too, and written back into the model.
                    if (jdTheWholeBookStoreModel.getFileSize() <= 0) {
                        long fileSize = jdTheWholeBookStoreModel.getPrepareFileSize() > 0 ? jdTheWholeBookStoreModel.getPrepareFileSize() : 0;
                        jdTheWholeBookStoreModel.setFileSize(fileSize);
                    }

                    // Percent stays 0 unless both size and progress are positive. For example,
                    // progress 512 of size 2048 gives 0.25 and a percent of 25.
                    boolean hasProgressCalc = jdTheWholeBookStoreModel.getFileSize() > 0 && jdTheWholeBookStoreModel.getProgress() > 0;

                    if (hasProgressCalc) {
                        // The long values are turned into floats through their string form.
                        float cuPro = Float.parseFloat("" + jdTheWholeBookStoreModel.getProgress());
                        float toPro = Float.parseFloat("" + jdTheWholeBookStoreModel.getFileSize());
                        percent = (int) (MathUtils.round(cuPro / toPro, 2) * 100);
                    }
                    binding.downloadProgress.setProgress(percent);
                }
            } else if (book.getFileState() == 2 || shelfItemBook.getJDTheWholeBookStoreModel().getFileDownloadState() == FileDownloadStatus.completed) {
                binding.downloadProgress.setVisibility(View.GONE);
            } else {
                binding.downloadProgress.setVisibility(View.GONE);
            }
        } else {
            binding.downloadProgress.setVisibility(View.GONE);
        }
    }

    /**
     * 获取被选中的书籍数量。
     */
    private static int countSelected(ShelfItem.ShelfItemFolder shelfItemFolder, Map<Long, ShelfItem.ShelfItemBook> selectedBooks) {
        // Counts the books in the folder whose id is a key in selectedBooks. A null folder, or a
        // null or empty map, gives 0.
        int count = 0;
        if (shelfItemFolder == null || selectedBooks == null || selectedBooks.size() == 0) {
            return count;
        }

        for (ShelfItem.ShelfItemBook shelfItemBook : shelfItemFolder.getShelfItemBookList()) {
            if (selectedBooks.containsKey(shelfItemBook.getJdBook().getId())) {
                count++;
            }
        }
        return count;
    }
}
