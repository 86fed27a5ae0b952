/*
 * Opens the search fragment from the tab screen's search button. While the smart fragment still
 * shows its scan progress, it shows a "searching, please wait" toast and returns instead.
 */
package com.weltetia.app.reader.input.local.activity;

import android.view.View;

import com.weltetia.app.reader.input.local.fragment.LocalFileInputSearchFragment;
import com.weltetia.app.reader.tools.util.ToastUtils;

class SearchFragmentClickListener implements View.OnClickListener {
  final LocalFileInputTabActivity activity;

  SearchFragmentClickListener(LocalFileInputTabActivity activity) {
    this.activity = activity;
  }
  //处理搜索
  @Override
  public void onClick(View v) {
    if (activity.smartFragment != null && activity.smartFragment.isProgressShowing()) {
      ToastUtils.showToast(activity.context, "正在搜索中，请稍候");
      return;
    }
    // The class name doubles as the tag that BookListCallback uses to find this fragment later.
    activity.addFragment(LocalFileInputSearchFragment.class, LocalFileInputSearchFragment.class.getName(), true);
  }
}
