/*
 * Team picker dialog, plus the static entry point for the switch animation. initView builds the
 * row list from the user's tobTeam list and dismisses at once when user details or teams are
 * missing. In mode 2 the current team is left out, and in every mode except 1 a personal edition
 * entry is put first. TeamAdapter shows a prompt header above the teams and forwards row taps to
 * TeamDialogClickListener, which dismisses the dialog and calls show with the mode for the chosen
 * entry. show snapshots the screen, loads the cached UserVersionInfo and starts TeamChangeAnimator
 * with a TeamChangeCallback.
 */
package com.weltetia.app.reader.res.company;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;
import com.weltetia.app.reader.data.entity.user.UserVersionInfo;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.res.R;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.util.ActivityStack;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;
import com.weltetia.app.reader.tools.cache.CacheHelper;

import java.util.ArrayList;
import java.util.List;

public class TeamDialog extends Dialog {

    Context context;
    private RecyclerView recyclerView;
    private int mode;
    private TeamAdapter adapter;
    /**
     * Rows below the header, in display order; read by TeamAdapter and TeamDialogClickListener.
     */
    List<PersonalCenterUserDetailInfoEntity.TeamBean> teams = new ArrayList<>();
    /**
     * Name given to the synthetic personal entry; TeamDialogClickListener compares against the
     * same literal to choose mode 2.
     */
    private final String personalEdition = "个人版";

    public TeamDialog(Context context, int mode) {
        super(context, R.style.common_dialog_style);
        this.mode = mode;
        setCancelable(true);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        setContentView(R.layout.change_team_dialog);
        // Without user details nothing is listed: the dialog dismisses itself and the adapter is
        // never created.
        if (UserManager.getInstance().getUserDetailInfo() == null) {
            dismiss();
            return;
        }
        List<PersonalCenterUserDetailInfoEntity.TeamBean> dataSources = UserManager.getInstance().getUserDetailInfo().getTobTeam();
        if (dataSources == null || (dataSources != null && dataSources.size() == 0))
            dismiss();
        else {
            PersonalCenterUserDetailInfoEntity.TeamBean lastTeam = UserManager.getInstance().getTeamBean();
            for (int i = 0; i < dataSources.size(); i++) {
                PersonalCenterUserDetailInfoEntity.TeamBean data = dataSources.get(i);
                // Mode 2 hides the team whose teamId matches UserManager's current team; when
                // there is no current team, every team is listed.
                if (2 == mode) {
                    if (lastTeam == null) {
                        teams.add(data);
                    } else if (!lastTeam.getTeamId().equals(data.getTeamId())) {
                        teams.add(data);
                    }
                } else {
                    teams.add(data);
                }
            }

            recyclerView = (RecyclerView) findViewById(R.id.listLayout);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addItemDecoration(new ItemDecoration(this.context));
            adapter = new TeamAdapter();
            recyclerView.setAdapter(adapter);
            // Every mode except 1 gets the personal entry at index 0, so it becomes the first row
            // under the header.
            if (1 != mode) {
                PersonalCenterUserDetailInfoEntity.TeamBean personal = new PersonalCenterUserDetailInfoEntity.TeamBean();
                personal.setTeamName(personalEdition);
                teams.add(0, personal);
            }

            // 超过 4 项时限制列表高度为 4.6 个条目
            if (teams.size() > 4) {
                double itemHeight = this.context.getResources().getDimension(R.dimen.item_height);
                int width = (int) this.context.getResources().getDimension(R.dimen.team_dialog_width);

                // The count of 4 covers teams only, not the header. Example: an item_height of 50
                // px gives (int)(50 * 4.6) = 230 px.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, (int) (itemHeight * 4.6));
                recyclerView.setLayoutParams(params);
            }
            adapter.setOnItemClickListener(new TeamDialogClickListener(this));

            // In night mode the gray_night overlay is shown; otherwise it is removed from layout
            // with GONE.
            if (BaseApplication.getAppNightMode()) {
                findViewById(R.id.gray_night).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.gray_night).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Snapshots the top activity's content for the switch animation, loads the user's stored
     * version info and starts the animation. The mode is passed on to the callback.
     */
    public static void show(Context context, int mode, PersonalCenterUserDetailInfoEntity.TeamBean data) {
        // Stays null when there is no top activity, and TeamChangeAnimator then receives null.
        Bitmap bitmap = null;
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            try {
                View contentView = activity.findViewById(android.R.id.content);
                int width = contentView.getWidth(), height = contentView.getHeight();
                // Draws the current content into an ARGB_4444 bitmap of the same size; a zero
                // width or height makes createBitmap throw, which is caught below.
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                Canvas canvas = new Canvas(bitmap);
                contentView.draw(canvas);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The fallback is an undrawn, screen-sized RGB_565 bitmap.
            if (bitmap == null) {
                int width = ScreenUtils.getScreenWidth(context), height = ScreenUtils.getScreenHeight(context);
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            }
        }
        // Same cache key that TeamChangeCallback writes.
        String infoString = CacheHelper.getString(UserManager.getInstance().getPin().hashCode() + "_teamInfoEntity");
        UserVersionInfo userVersionInfo = null;
        if (!TextUtils.isEmpty(infoString)) {
            userVersionInfo = JsonUtils.fromJson(infoString, UserVersionInfo.class);
        }
        // Missing cache data, or a null parse result, starts from a fresh record for this pin in
        // state 0.
        if (userVersionInfo == null) {
            userVersionInfo = new UserVersionInfo();
            userVersionInfo.setUserId(UserManager.getInstance().getPin());
            userVersionInfo.setUserVersionState(0);
        }
        // With a non-Activity context nothing is started.
        if (context instanceof Activity) {
            new TeamChangeAnimator((Activity) context, bitmap, mode, new TeamChangeCallback(mode, userVersionInfo, data, context));
        }
    }


    public interface TeamSelectListener {
        public void onTeamSelected(int position);
    }


    class TeamAdapter extends RecyclerView.Adapter<TeamAdapter.TeamViewHolder> {
        TeamSelectListener itemClickListener;

        @Override
        public int getItemCount() {
            // One extra row for the header at position 0. Example: teams [personal, A, B] gives 4
            // rows.
            return teams.size() + 1;
        }

        public void setOnItemClickListener(TeamSelectListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public TeamAdapter.TeamViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_team_info, viewGroup, false);
            return new TeamViewHolder(view);
        }


        @Override
        public void onBindViewHolder(final TeamAdapter.TeamViewHolder viewHolder, final int position) {
            // Header row: larger text and a cleared click listener, because the holder may be
            // recycled from a team row.
            if (position == 0) {
                viewHolder.nameView.setTextSize(17);
                viewHolder.nameView.setOnClickListener(null);
                viewHolder.nameView.setText(context.getResources().getString(R.string.please_change_to));
            } else {
                viewHolder.nameView.setTextSize(15);
                PersonalCenterUserDetailInfoEntity.TeamBean data = teams.get(position - 1);
                viewHolder.nameView.setText(data.getTeamName());
                // Passes the adapter position, which still includes the header offset;
                // TeamDialogClickListener subtracts 1. Example: tapping the row at position 2
                // selects teams.get(1).
                viewHolder.nameView.setOnClickListener(new TeamItemClickListener(TeamAdapter.this, position));

            }
        }

        class TeamViewHolder extends RecyclerView.ViewHolder {
            TextView nameView;

            public TeamViewHolder(View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.name);
            }

        }
    }

}
