/*
 * Turns the inherited related-items block into a related-audiobooks section. After the base
 * constructor builds the views, it sets the title, shows the audio mark and hides the whole block
 * for team users.
 */
package com.weltetia.app.reader.bookdetail.ebook.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.weltetia.app.reader.bookdetail.base.BaseRelationView;
import com.weltetia.app.reader.data.user.UserManager;

public class BookDetailRelationView extends BaseRelationView {
    public BookDetailRelationView(@NonNull Context context) {
        super(context);
        initAudioRelation(context);
    }

    public BookDetailRelationView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAudioRelation(context);
    }

    private void initAudioRelation(Context context) {
        relationTitle.setText("相关有声书");
        audioMark.setVisibility(VISIBLE);
        if(UserManager.getInstance().isTeamUser()){
            setVisibility(GONE);
        }
    }
}
