/*
 * Edit page where the user writes a recommendation text and a signature for one column, shown over
 * RecommendColumnsActivity through startFragment. onViewCreated reads the book and column ids from
 * the arguments, finds the views, prefills the signature hint with the staff name and wires the
 * listeners. submitRecommend sends an OperateRecommendColumnsEvent in the background with
 * RecommendEditCallback receiving the result.
 */
package com.jd.app.reader.tob.recommend;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jd.app.reader.tob.R;
import com.jd.app.reader.tob.recommend.action.OperateRecommendColumnsEvent;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.base.BaseTopBarFragment;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.util.KeyboardUtils;
import com.weltetia.app.reader.tools.util.StringUtils;

public class RecommendEditFragment extends BaseTopBarFragment {

    @Override
    public int getLayoutId() {
        return R.layout.tob_recommend_company_edit;
    }

    EditText contentEdit;
    EditText signEdit;
    TextView countText;

    private TextView okButton;
    private TextView cancelButton;

    /**
     * Book id from the arguments; with the column id it forms the recommendation target.
     */
    long targetId;
    long columnId;
    /**
     * Set only when the host is a RecommendColumnsActivity; otherwise it stays null.
     */
    RecommendColumnsActivity activity;
    String signName;


    private void loadSignName(){
        signName = UserManager.getInstance().getStaffName();
        // When the staff name is empty or null, the hint keeps whatever the layout defines.
        if(!StringUtils.isEmpty(signName)){
            signEdit.setHint("署名："+String.format("%s(点击可修改)",signName));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof RecommendColumnsActivity){
            this.activity = (RecommendColumnsActivity) activity;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getTopBar().setTitle("写下您的赠言");

        // Both keys must match the Bundle built in ColumnItemClickListener; getLong gives 0 for a
        // key that is absent.
        targetId = getArguments().getLong("");
        columnId = getArguments().getLong("columnId");

        // findViews must run first, because loadSignName writes the hint into signEdit and
        // bindListeners uses the buttons and the text field.
        findViews(view);
        loadSignName();
        bindListeners(view);
    }

    @Override
    public void onLeftClick(View view) {
        closeFragment();
    }

    @Override
    public void onRightClick(View view) {

    }

    private void findViews(View view) {
        countText = view.findViewById(R.id.recommend_edit_text_num);

        contentEdit = view.findViewById(R.id.recommend_edit_text);

        okButton = view.findViewById(R.id.recommend_edit_ok);

        cancelButton = view.findViewById(R.id.recommend_edit_cancel);

        signEdit = view.findViewById(R.id.recommend_sign_edit_text);
        // The soft keyboard opens on the content field as soon as the views are found.
        KeyboardUtils.showSoftInput(contentEdit, context);
    }

    private void bindListeners(View view) {
        // The root consumes touches so they stop at this page and do not reach the column list
        // beneath it.
        view.setOnTouchListener(new TouchConsumeListener(this));
        okButton.setOnClickListener(new RecommendSubmitListener(this));
        cancelButton.setOnClickListener(new RecommendDirectListener(this));
        contentEdit.addTextChangedListener(new ContentTextWatcher(this));
    }

    final void submitRecommend(long columnId, String reason, String signName, long bookId){
        // The event takes the book id, column id and reason; the signature is set separately
        // before the callback is attached.
        OperateRecommendColumnsEvent event = new OperateRecommendColumnsEvent(bookId, columnId, reason);
        event.setRecoSign(signName);
        event.setCallBack(new RecommendEditCallback(this, this));
        Router.executeBackground(event);
    }

    /** Leaves the edit page once the recommendation is done. */
    void finishEdit() {
        closeFragment();
    }

}
