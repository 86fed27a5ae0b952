/*
 * Click handler that closes the action dialog of the fragment reached through the given
 * PublishChildClickListener, and keeps no other state.
 */
package com.weltetia.app.reader.bookshelf.mybooks;

import android.view.View;

class ActionDialogCancelListener implements View.OnClickListener {
        final PublishChildClickListener parent;

        ActionDialogCancelListener(PublishChildClickListener parent) {
            this.parent = parent;
        }

        @Override
        public void onClick(View view) {
            this.parent.fragment.dismissActionDialog();
        }
    }
