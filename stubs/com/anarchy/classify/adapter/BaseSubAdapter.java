// Stand-in for com.anarchy.classify (not served): adapter of the open folder's (sub) list.
package com.anarchy.classify.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseSubAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
