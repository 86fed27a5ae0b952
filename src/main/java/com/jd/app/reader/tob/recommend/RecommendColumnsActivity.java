/*
 * Screen listing the columns a book can be recommended into, and acting on the user's choice.
 * onCreate reads the book id, builds the list and calls loadColumns, and ColumnsCallback fills the
 * data through setColumns. Taps go through ColumnItemClickListener either to the edit fragment or
 * to the duplicate dialog, whose confirm calls recommendToColumn, and AddColumnCallback then
 * reloads the list. loadCount counts successful loads so onDestroy can post an EbookUpdateEvent
 * when the list was reloaded.
 */
package com.jd.app.reader.tob.recommend;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jd.android.arouter.facade.annotation.Route;
import com.jd.app.reader.tob.R;
import com.jd.app.reader.tob.recommend.action.GetRecommendColumnsEvent;
import com.jd.app.reader.tob.recommend.action.OperateRecommendColumnsEvent;
import com.jd.app.reader.tob.recommend.model.ColumnsBean;
import com.weltetia.app.reader.res.adapter.SimpleListAdapter;
import com.weltetia.app.reader.res.base.BaseTopBarActivity;
import com.weltetia.app.reader.res.dialog.bottom.BottomDialog;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.data.RouterEvent;
import com.weltetia.app.reader.tools.event.EbookUpdateEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered under this router path so other modules can open the screen by path.
 */
@Route(path = "/team/RecommendColumnsActivity")
public class RecommendColumnsActivity extends BaseTopBarActivity {

    private ListView columnListView;
    private ColumnsAdapter adapter;
    /**
     * Server id of the book being recommended. It is -1 when the launching intent lacks the extra.
     */
    long bookId;
    /**
     * Last list delivered by ColumnsCallback, indexed by tapped position in
     * ColumnItemClickListener. It is null until the first load succeeds.
     */
    List<ColumnsBean.Data> columns;
    /**
     * Raised by ColumnsCallback on each successful load and read only in onDestroy.
     */
    int loadCount;

    private void initView() {
        columnListView = findViewById(R.id.recommend_company_list);
        adapter = new ColumnsAdapter(this);
        columnListView.setAdapter(adapter);
    }

    /**
     * Row binding depends on info_status. Status 0 hides the tip; statuses 1 and 2 show the
     * server's info text; status 3 hides the tip and appends an upper-limit suffix to the count.
     * Any other status hides the tip without setting the count text.
     */
    private class ColumnsAdapter extends SimpleListAdapter<ColumnsBean.Data> {

        public ColumnsAdapter(Context context) {
            super(context, R.layout.tob_recommend_columns_item);
        }

        @Override
        public void convert(ViewHolder2 holder, int position, ColumnsBean.Data item) {
            TextView columnName = (TextView) holder.getView(R.id.recommend_item_column_name);
            TextView columnSize = (TextView) holder.getView(R.id.recommend_item_column_size);
            TextView columnTip = (TextView) holder.getView(R.id.recommend_item_column_tip);
            TextView columnRemark = (TextView) holder.getView(R.id.recommend_item_column_remark);
            columnName.setText(item.getColumn_name());

            switch (item.getInfo_status()){
                case 0:
                    columnTip.setVisibility(View.GONE);
                    columnSize.setText( item.getAdded_books() + "");
                    break;
                case 1:
                    columnTip.setVisibility(View.VISIBLE);
                    columnTip.setText(item.getInfo());
                    columnSize.setText( item.getAdded_books() + "");
                    break;
                case 2:
                    columnTip.setVisibility(View.VISIBLE);
                    columnTip.setText(item.getInfo());
                    columnSize.setText( item.getAdded_books() + "");
                    break;
                case 3:
                    columnTip.setVisibility(View.GONE);
                    columnSize.setText( item.getAdded_books() + "本(书籍数量已达到上限)");
                    break;
                default:
                    columnTip.setVisibility(View.GONE);
                    break;
            }

            // TextUtils.isEmpty treats both null and "" as no remark, which hides the line.
            String remarks = item.getRemarks();
            if(TextUtils.isEmpty(remarks)){
                columnRemark.setVisibility(View.GONE);
            }else {
                columnRemark.setVisibility(View.VISIBLE);
                columnRemark.setText(remarks);
            }
        }
    }

    private void bindItemClick(){
        columnListView.setOnItemClickListener(new ColumnItemClickListener(this));
    }

    @Override
    public void onLeftClick(View v) {
        finish();
    }

    @Override
    public void onRightClick(View view) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tob_recommend_columns_layout);
        getTopBar().setTitle("推荐到一个栏目");
        getTopBar().setHeadLineVisibility(View.GONE);

        // The default -1 comes back when the extra is missing, and the screen is then closed.
        bookId  = getIntent().getLongExtra("bookServerIdTag",-1);
        if(bookId == -1){
            finish();
        }

        initView();
        bindItemClick();
        loadColumns();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        //列表加载超过一次时发送书籍更新事件
        if(loadCount > 1) {
            // The first load comes from onCreate, so a count of 2 or more means a reload after
            // AddColumnCallback or onRecommendSuccess.
            EventBus.getDefault().post(new EbookUpdateEvent(String.valueOf(bookId)));
        }
    }

    /*************加载推荐栏目列表***********/
    public void  loadColumns(){
        // Each load gets a fresh callback with this activity as lifecycle owner. The request runs
        // in the background and its result reaches setColumns.
        RouterEvent event = new GetRecommendColumnsEvent(bookId);
        event.setCallBack(new ColumnsCallback(this, this));
        Router.executeBackground(event);
    }

    public void setColumns(List<ColumnsBean.Data> data){
        // columns is assigned before the adapter is updated so that clicks index the same list the
        // adapter shows. The adapter is null only before initView.
        columns = data;
        if(adapter != null){
            adapter.setData(data);
        }
    }
    /*************加载推荐栏目列表***********/

    void recommendToColumn(long columnId, long columnBookId, long ebookId){
        // The event's argument order differs from this method's: ebook id, then column-book id,
        // then column id.
        RouterEvent event = new OperateRecommendColumnsEvent(ebookId, columnBookId, columnId);
        event.setCallBack(new AddColumnCallback(this, this));
        Router.executeBackground(event);
    }

    /***********重复推荐提示*************/
    void showDuplicateDialog(long columnId, long columnBookId){
        // Button handling is in ColumnConfirmListener, which carries both ids, so a confirm needs
        // no lookup back into columns.
        BottomDialog dialog = new BottomDialog(this, "您已经在此栏目中推荐过此书",
                "点击删除推荐按钮，删除您对此书的推荐，该书也将从阅览室首页删除，是否删除？", "",
                "", new ColumnConfirmListener(this,columnId,columnBookId));
        dialog.show();
    }
    /***********重复推荐提示*************/

    /** Shows the fragment over this screen (the edit page of a column). */
    void startFragment(Class<? extends Fragment> clazz, String tag, boolean addToBackStack, Bundle args) {
        // Created by class name through the manager's FragmentFactory and given the arguments
        // before it is added.
        Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                .instantiate(getClassLoader(), clazz.getName());
        fragment.setArguments(args);
        // Added over android.R.id.content, the activity's root content view, so the fragment
        // covers the column list.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, tag);
        if (addToBackStack) {
            // With the back stack, Back removes the fragment and returns to the list.
            transaction.addToBackStack(tag);
        }
        // commitAllowingStateLoss also commits after the state has been saved, but such a
        // transaction can be lost if the activity is recreated.
        transaction.commitAllowingStateLoss();
    }

    /** A recommendation was added from the edit page: the columns show it. */
    void onRecommendSuccess() {
        // The reload goes through ColumnsCallback and raises loadCount.
        loadColumns();
    }

}
