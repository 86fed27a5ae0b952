/*
 * Dialog listing the books related to an audio book. The list is passed to the constructor and
 * kept until onCreate. onCreate inflates the layout, shows the count, and binds a RecyclerView to
 * a private BaseQuickAdapter built on the same list. Close taps and item taps go to
 * CloseClickListener and RelatedItemClickListener, and both are given this dialog. The item
 * listener looks up relatedBeans by the clicked position, so the field is package-private and must
 * hold the adapter's data.
 */
package com.weltetia.app.reader.bookdetail.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.weltetia.app.reader.bookdetail.R;
import com.weltetia.app.reader.bookdetail.entity.BookDetailInfoEntity;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;

import java.util.List;

public class RelatedBooksDialog extends Dialog {

    private ImageView closeButton;
    private TextView countText;
    private RecyclerView relatedList;
    /**
     * RelatedItemClickListener reads this field with the clicked position.
     */
    List<BookDetailInfoEntity.RelatedBean> relatedBeans;
    private RelatedBooksAdapter adapter;

    public RelatedBooksDialog(@NonNull Context context, List<BookDetailInfoEntity.RelatedBean> relatedBeans) {
        // onCreate then enables closing on an outside touch.
        super(context, R.style.activity_dialog_cannot_touch_close_style_dialog);
        this.relatedBeans = relatedBeans;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_audio_book_related);
        setCanceledOnTouchOutside(true);
        initViews();
    }

    private void initViews() {
        closeButton = findViewById(R.id.book_audio_related_close);
        closeButton.setOnClickListener(new CloseClickListener(this));
        countText = findViewById(R.id.book_audio_related_count);
        // relatedBeans must be non-null here; for example, three beans show 共3本.
        countText.setText("共" + relatedBeans.size() + "本");
        relatedList = findViewById(R.id.book_audio_related_recycleview);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getContext().getResources().getDrawable(R.color.color_eeece8));
        relatedList.addItemDecoration(dividerItemDecoration);
        relatedList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The divider is drawn from a color resource, in the same way as in the audio catalog
        // list.
        adapter = new RelatedBooksAdapter(R.layout.item_audio_related_layout, relatedBeans);
        adapter.setOnItemClickListener(new RelatedItemClickListener(this));
        relatedList.setAdapter(adapter);
    }


    private class RelatedBooksAdapter extends BaseQuickAdapter<BookDetailInfoEntity.RelatedBean, BaseViewHolder> {
        public RelatedBooksAdapter(int layoutResId, @Nullable List<BookDetailInfoEntity.RelatedBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BookDetailInfoEntity.RelatedBean item) {
            // Each row loads its cover with the default cover config and sets the name and author
            // text.
            ImageView bookCover = helper.itemView.findViewById(R.id.audio_bookdetail_related_books_book_info_cover_iv);
            ImageLoader.load(bookCover, item.getImageUrl(), DefaultImageConfigs.getDefaultCoverConfig(),null);
            helper.setText(R.id.audio_bookdetail_related_books_book_info_name_tv, item.getName());
            helper.setText(R.id.audio_bookdetail_related_books_book_info_author_tv, item.getAuthor());
            // The match ignores case, so both "MP3" and "mp3" show the audio mark, and a null
            // format gives false instead of throwing.
            if ("mp3".equalsIgnoreCase(item.getFormat())) {
                helper.setVisible(R.id.audio_bookdetail_related_books_book_info_audio_mark, true);
            } else {
                helper.setGone(R.id.audio_bookdetail_related_books_book_info_audio_mark, false);
            }
        }
    }
}
