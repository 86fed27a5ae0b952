// Stand-in for com.anarchy.classify (not served): adapter of the main (group) list.
package com.anarchy.classify.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseMainAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
