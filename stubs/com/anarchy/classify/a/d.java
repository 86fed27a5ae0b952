// Stand-in for com.anarchy.classify (not served): scroll callback of the classify view.
package com.anarchy.classify.a;

import androidx.recyclerview.widget.RecyclerView;

public interface d {
    /** Scroll state of the main list changed (RecyclerView.SCROLL_STATE_*). */
    void a(RecyclerView recyclerView, int state);

    /** The main list reached (true) or left (false) its top. */
    void a(boolean atTop);
}
