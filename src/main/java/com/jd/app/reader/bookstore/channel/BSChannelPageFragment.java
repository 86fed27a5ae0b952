/*
 * Hosts one page of channel modules in a RecyclerView and tells the module view holders when the
 * page becomes visible or hidden. The signal comes through setUserVisibleHint. A hidden page calls
 * onModuleHidden on each holder, and a visible page with content calls onModuleVisible. A visible
 * page without content instead schedules message 1 on the handler. The content view is inflated
 * once and returned again on later onCreateView calls.
 */
package com.jd.app.reader.bookstore.channel;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.app.reader.R;
import com.jd.app.reader.bookstore.channel.view.BSBaseModuleView;
import com.weltetia.app.reader.tools.base.BaseFragment;

@SuppressLint("ValidFragment")
public class BSChannelPageFragment extends BaseFragment{

    private RelativeLayout contentView;

    private RecyclerView recyclerView;

    Handler handler;

    private BSChannelPageAdapter moduleAdapter;


    /**
     * Walks the attached child views by index, up to the adapter's item count; missing children
     * and holders are skipped, and each holder is cast to BSBaseModuleView.
     */
    private void dispatchModuleVisibility(boolean showModules) {
        if (moduleAdapter != null) {
            for (int i = 0; i < moduleAdapter.getItemCount(); i++) {
                View child = recyclerView.getChildAt(i);
                if (child != null) {
                    BSBaseModuleView module = (BSBaseModuleView) recyclerView.getChildViewHolder(child);
                    if (module != null) {
                        if (showModules) {
                            module.onModuleVisible();
                        } else {
                            module.onModuleHidden();
                        }
                    }
                }
            }
        }
    }

    private void hideModules() {
        dispatchModuleVisibility(false);
    }

    private void showModules() {
        dispatchModuleVisibility(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated only on the first call, so returning to the page keeps the same views.
        if(contentView == null){
            contentView = (RelativeLayout) LayoutInflater.from(getActivity()).inflate(R.layout.bookstore_fragment_page,container,false);
        }

        return contentView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (contentView == null || contentView.getChildCount() <= 0) {
                // Removing a pending message first means repeated visibility calls produce a
                // single delivery, 10 ms later.
                handler.removeMessages(1);
                handler.sendEmptyMessageDelayed(1, 10);
            } else {
                showModules();
            }
        } else {
            hideModules();
        }
    }
}
