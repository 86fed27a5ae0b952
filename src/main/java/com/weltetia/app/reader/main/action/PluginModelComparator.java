/*
 * Orders plugin models by server ID in ascending order.
 */
package com.weltetia.app.reader.main.action;

import com.weltetia.app.reader.data.database.dao.plugin.JDPluginModel;

import java.util.Comparator;

class PluginModelComparator implements Comparator<JDPluginModel> {

    final PluginModelCallback owner;

    PluginModelComparator(PluginModelCallback owner) {
        this.owner = owner;
    }

    @Override
    public int compare(JDPluginModel o1, JDPluginModel o2) {
        // Uses comparisons instead of subtraction, so the sign stays correct even when IDs are far
        // apart; equal IDs return 0.
        if (o1.getServerId() > o2.getServerId()) {
            return 1;
        } else if (o1.getServerId() < o2.getServerId()) {
            return -1;
        } else {
            return 0;
        }
    }
}
