/*
 * Switches page turning to the simulation animation by passing PAGE_MODE_SIMULATION to the
 * fragment's applyAnimMode, leaving any further handling to that method.
 */
package com.jd.read.engine.menu;

import android.view.View;

import com.jd.read.engine.reader.animation.PageAnimMode;

class SimulationAnimClickListener implements View.OnClickListener {
    final EpubMenuAnimFragment fragment;

    SimulationAnimClickListener(EpubMenuAnimFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.applyAnimMode(PageAnimMode.PAGE_MODE_SIMULATION);
    }
}
