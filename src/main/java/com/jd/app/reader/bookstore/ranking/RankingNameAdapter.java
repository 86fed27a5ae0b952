/*
 * List adapter for ranking names that highlights one row. Each row shows an entity's name. The row
 * at the selected position gets dark text, a white background and a visible line marker, while
 * every other row gets grey text, a transparent background and no marker. Rows are recycled
 * through a view holder stored as the view's tag. Setting the selected position only stores it and
 * does not redraw the list.
 */
package com.jd.app.reader.bookstore.ranking;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.entity.BSRankingNameEntity;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.util.List;

public class RankingNameAdapter extends ArrayAdapter<BSRankingNameEntity> {

    /**
     * This is the same list handed to the superclass; the count and the items are read from this
     * reference.
     */
    private List<BSRankingNameEntity> items;
    private Context context;
    /**
     * Starts at 0, so the first row is highlighted until changed; a value matching no position
     * leaves every row unhighlighted.
     */
    private int selectedPosition = 0;

    public RankingNameAdapter(Context context, List<BSRankingNameEntity> items) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated with a null parent, and the name view is given match-parent width
        // and a 54 dp height in code; recycled rows reuse the holder kept in their tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.bookstore_ranking_name_info, null);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.mMainLayout);
            holder.nameView = (TextView) convertView.findViewById(R.id.mRankingName);
            holder.lineView = (ImageView) convertView.findViewById(R.id.mLineView);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils.dpToPx(context,54));
            holder.nameView.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BSRankingNameEntity item = getItem(position);
        holder.nameView.setText(item.getName());
        // Both branches set all three properties, so a recycled row never keeps the look of the
        // position it showed before.
        if(selectedPosition==position){
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_272726));
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.lineView.setVisibility(View.VISIBLE);
        }else {
            holder.nameView.setTextColor(context.getResources().getColor(R.color.color_93908b));
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.transparent));
            holder.lineView.setVisibility(View.GONE);
        }

        return convertView;
    }

    @Override
    public BSRankingNameEntity getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id.
        return position;
    }

    class ViewHolder {
        private RelativeLayout container;
        private TextView nameView;
        private ImageView lineView;
    }
}
