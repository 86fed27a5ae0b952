/*
 * Shows the plugin list and drives downloads from it. The list is loaded through a background
 * router event whose PluginListCallback fills the adapter. Item taps go through
 * PluginItemClickListener to confirmDownload, which may ask before using mobile data.
 * startDownload then sends the event whose PluginDownloadCallback updates the adapter rows. The
 * list reloads on creation, on a new intent and on resume after a pause, and destroying the screen
 * cancels the download tasks for the known plugin types.
 */
package com.weltetia.app.reader.plugin.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.data.database.dao.util.JDPluginTag;
import com.weltetia.app.reader.plugin.R;
import com.weltetia.app.reader.plugin.adapter.PluginMainAdapter;
import com.weltetia.app.reader.res.base.BaseTopBarActivity;
import com.weltetia.app.reader.res.dialog.MobileDownloadDialog;
import com.weltetia.app.reader.res.views.EmptyLayout;
import com.weltetia.app.reader.router.event.main.LoadPluginListEvent;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.plugin.DownloadPluginEvent;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.net.RequestParams;
import com.weltetia.app.reader.tools.network.HttpDownloadManager;
import com.weltetia.app.reader.tools.sign.RequestSigner;
import com.weltetia.app.reader.tools.util.ViewUtils;

import java.util.Map;

@Route(path = "/plugin/JdReaderPluginActivity")
public class JdReaderPluginActivity extends BaseTopBarActivity {

  EmptyLayout emptyLayout;

  private RecyclerView recyclerView;

  PluginMainAdapter adapter;

  /**
   * Set in onPause so onResume reloads only when coming back, not on the first resume after
   * onCreate, which has already loaded.
   */
  boolean paused;

  /**
   * Start of the current 5-second tap window; 0 means no tap yet.
   */
  long firstClickTime;

  int clickCount = 0;

  /**
   * Counts top-bar taps within 5000 ms of the first one. A tap at t=0 opens the window, and taps
   * two to eight raise the count from 1 to 7, so the eighth tap inside the window shows the
   * dialog. A tap after the window lapses starts a new window with count 0. Showing the dialog
   * restarts the window but leaves the count at 7, so it keeps rising and another dialog needs a
   * lapse first.
   */
  final void onTitleClick() {
    try {
      if (firstClickTime == 0) {
        firstClickTime = System.currentTimeMillis();
        clickCount = 0;
      } else {
        if (System.currentTimeMillis() - firstClickTime < 5000) {
          clickCount++;
          if (clickCount == 7) {
            firstClickTime = System.currentTimeMillis();
            String logMsg = buildDebugInfo();
            new AlertDialog.Builder(this).setTitle("信息").setMessage(logMsg).create().show();
          }
        } else {
          firstClickTime = System.currentTimeMillis();
          clickCount = 0;
        }
      }

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void initViews() {
    emptyLayout = (EmptyLayout) findViewById(R.id.plugin_main_empty_view);
    recyclerView = (RecyclerView) findViewById(R.id.plugin_main_recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    adapter = new PluginMainAdapter(this, new PluginItemClickListener(this));
    recyclerView.setAdapter(adapter);
  }

  /**
   * Lists the request parameters built for the current time, plus the team name under "app" and
   * the app key under "salt", replacing any entries with those keys. The AppConfig channel fields
   * follow, one "key:value" per CRLF-ended line. If anything throws, whatever was appended so far
   * is returned.
   */
  public String buildDebugInfo() {
    StringBuffer stringBuffer = new StringBuffer();
    try {
      String timeMillis = System.currentTimeMillis() + "";
      String team = RequestSigner.getInstance(getApplication()).getTeamName();
      String app = RequestSigner.getInstance(getApplication()).getAppKey();
      Map<String, String> sigParam = RequestParams.buildRequestParams(getApplication(), timeMillis, BaseApplication.getIDS());
      sigParam.put("app", team);
      sigParam.put("salt", app);
      for (Map.Entry<String, String> stringStringEntry : sigParam.entrySet()) {
        stringBuffer.append(stringStringEntry.getKey() + ":" + stringStringEntry.getValue() + "\r\n");
      }
      stringBuffer.append("ChannelName:" + AppConfig.channelName + "\r\n");
      stringBuffer.append("partnerId:" + AppConfig.partnerId + "\r\n");
      stringBuffer.append("subPartnerId:" + AppConfig.subPartnerId + "\r\n");
      stringBuffer.append("unionId:" + AppConfig.unionId + "\r\n");
      stringBuffer.append("unionSiteId:" + AppConfig.unionSiteId + "\r\n");
      stringBuffer.append("ChannelId:" + AppConfig.channelId + "\r\n");
      return stringBuffer.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return stringBuffer.toString();
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.plugin_main_layout);
    getTopBar().setTitle("插件管理");
    initViews();
    // true lets PluginListCallback start a download requested by the intent.
    loadPluginList(true);
    getTopBar().setOnClickListener(new TitleClickListener(this));
  }

  @Override
  protected void onDestroy() {
    HttpDownloadManager.getInstance(getApplication()).cancelTask(JDPluginTag.plugin_EPUB_Type + "");
    HttpDownloadManager.getInstance(getApplication()).cancelTask(JDPluginTag.plugin_PDF_Type + "");
    HttpDownloadManager.getInstance(getApplication()).cancelTask(JDPluginTag.plugin_TTS_Type + "");
    HttpDownloadManager.getInstance(getApplication()).cancelTask(JDPluginTag.plugin_Dictionary_Type + "");
    HttpDownloadManager.getInstance(getApplication()).cancelTask(JDPluginTag.plugin_Office_Type + "");
    super.onDestroy();
  }

  @Override
  public void onLeftClick(View view) {
    finish();
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    loadPluginList(true);
  }

  @Override
  protected void onPause() {
    super.onPause();
    paused = true;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // false means returning to the screen refreshes the list but never auto-starts a download.
    if (paused) {
      loadPluginList(false);
      paused = false;
    }
  }

  @Override
  public void onRightClick(View view) {

  }

  private void loadPluginList(boolean first) {
    // The empty view stays in its loading state until PluginListCallback hides it or switches it
    // to the no-network state.
    emptyLayout.setShowStatus(EmptyLayout.ShowStatus.LOADING);
    ViewUtils.setVisible(emptyLayout, true);

    LoadPluginListEvent event = new LoadPluginListEvent();
    event.setCallBack(new PluginListCallback(this, this, first));
    Router.executeBackground(event);
  }

  void startDownload(long serverId) {
    DownloadPluginEvent event = new DownloadPluginEvent(serverId);
    event.setCallBack(new PluginDownloadCallback(this, this, serverId));
    Router.executeBackground(event);
  }

  void confirmDownload(long pluginId) {
    // Skips the prompt when a task for this id already exists or when the connection is not
    // mobile; only a new download over mobile data is confirmed first. With a running task,
    // startDownload leads DownLoadPluginAction to cancel it.
    if (HttpDownloadManager.getInstance(application).hasTask(pluginId + "") || !NetWorkUtils.isMobileConnected(getContext())) {
      startDownload(pluginId);
    } else {
      MobileDownloadDialog dialog = new MobileDownloadDialog(this, new DownloadConfirmListener(this, pluginId));
      dialog.showDownloadPrompt(this);
    }
  }
}
