/*
 * Binds ranking book entries to list rows through BaseQuickAdapter's convert callback. The
 * constructor converts the row paddings from dp to pixels once, and each bind reuses them. Each
 * row shows the 1-based rank joined to the book name, the author, and a cover loaded with the
 * default cover image settings.
 */
package com.jd.app.reader.bookstore.ranking;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSRankingBookInfoEntity;
import com.weltetia.app.reader.res.defaults.DefaultImageConfigs;
import com.weltetia.app.reader.tools.imageloader.ImageLoader;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.util.StringUtils;

import java.util.List;

public class BSRankingBookListAdapter extends BaseQuickAdapter<BSRankingBookInfoEntity, BaseViewHolder> {
    private Context mContext;
    private int verticalPadding;
    private int leftPadding;
    private int rightPadding;
    private int firstTopPadding;

    /**
     * The paddings are 10dp vertical, 15dp left, 20dp right and 25dp top for the first row, all
     * stored as pixels for this context.
     */
    public BSRankingBookListAdapter(Context mContext, @Nullable List<BSRankingBookInfoEntity> data) {
        super(R.layout.bookstore_ranking_booklist_info, data);
        this.mContext = mContext;
        verticalPadding = ScreenUtils.dip2px(mContext, 10f);
        leftPadding = ScreenUtils.dip2px(mContext, 15f);
        rightPadding = ScreenUtils.dip2px(mContext, 20f);
        firstTopPadding = ScreenUtils.dip2px(mContext, 25f);
    }

    @Override
    protected void convert(BaseViewHolder helper, BSRankingBookInfoEntity item) {
        RelativeLayout mainLayout = helper.getView(R.id.mMainLayout);
        // Padding is set on every bind because rows are recycled; a row reused at position 0 gets
        // the taller top padding, and a row reused elsewhere gets the normal one back.
        if (helper.getLayoutPosition() == 0)
            mainLayout.setPadding(leftPadding, firstTopPadding, rightPadding, verticalPadding);
        else
            mainLayout.setPadding(leftPadding, verticalPadding, rightPadding, verticalPadding);

        // The rank comes from the layout position; position 0 gives "1", so the row shows
        // "1.Name".
        String rank = "" + (helper.getLayoutPosition() + 1);
        // When isNullString reports the name, the row text is cleared, which also drops the rank.
        if (!StringUtils.isNullString(item.getName()))
            helper.setText(R.id.mBookName, rank + "." + item.getName());
        else helper.setText(R.id.mBookName, "");
        if (!StringUtils.isNullString(item.getAuthor()))
            helper.setText(R.id.mBookAuthor, item.getAuthor());
        else helper.setText(R.id.mBookAuthor, "");

        // The cover is loaded by URL with the default cover configuration and a null final
        // argument.
        ImageLoader.load((ImageView) helper.getView(R.id.mBookCover), item.getImageUrl(), DefaultImageConfigs.getDefaultCoverConfig(), null);
    }
}
