/*
 * Handles a tapped team row. It turns the adapter position into an index into the dialog's teams,
 * dismisses the dialog and starts the switch through TeamDialog.show, using mode 2 for the
 * personal entry and mode 1 for any other team.
 */
package com.weltetia.app.reader.res.company;

import com.weltetia.app.reader.data.entity.user.PersonalCenterUserDetailInfoEntity;

class TeamDialogClickListener implements TeamDialog.TeamSelectListener {
    final TeamDialog dialog;

    TeamDialogClickListener(TeamDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTeamSelected(int position) {
        int realPosition = position - 1;
        // The header at position 0 gives -1; this and any other out-of-range index is ignored, and
        // the dialog stays open.
        if (realPosition < 0 || realPosition >= dialog.teams.size()) {
            return;
        }
        dialog.dismiss();
        PersonalCenterUserDetailInfoEntity.TeamBean data = dialog.teams.get(realPosition);
        if (data.getTeamName().equals("个人版")) {
            TeamDialog.show(dialog.context, 2, data);
        } else {
            TeamDialog.show(dialog.context, 1, data);
        }

    }
}
