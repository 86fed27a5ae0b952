/*
 * Runs a network diagnosis as soon as the screen opens. It first posts a device summary and a
 * network summary, then pings each configured host on its own AsyncTask and streams the ping
 * output into the result text. Every piece of text reaches the UI through DiagnosisHandler as a
 * message delayed by 200 ms. The handler appends the text to outputBuilder and resultText, and
 * scrolls to the bottom once the text is taller than the space left for it. Each finished ping
 * raises completedCount, and when that count reaches the number of hosts, uploadResult sends the
 * comma-joined host list through Router; the toolbar save action screenshots the scroll container.
 */
package com.weltetia.app.reader.psersonalcenter.activity;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.weltetia.app.reader.tools.network.ApiUrls;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.psersonalcenter.R;
import com.weltetia.app.reader.psersonalcenter.request.NetworkDiagnosisEvent;
import com.weltetia.app.reader.psersonalcenter.util.DnsUtils;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.tools.base.BaseActivity;
import com.weltetia.app.reader.tools.base.BaseApplication;
import com.weltetia.app.reader.tools.net.IpUtils;
import com.weltetia.app.reader.tools.net.NetWorkUtils;
import com.weltetia.app.reader.tools.screenshot.ScreenshotUtil;
import com.weltetia.app.reader.tools.util.AppInfoUtils;
import com.weltetia.app.reader.tools.util.LogUtils;
import com.weltetia.app.reader.tools.util.ScreenUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

/**
 * 个人中心-网络诊断
 */
@Route(path = "/personalcenter/PersonalCenterNetworkDiagnosisActivity")
public class PersonalCenterNetworkDiagnosisActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Separators used to lay out the "label, tab, value" rows in the device and network summaries.
     */
    private final String newline = "\n";
    private final String tab = "\t";
    /**
     * The Handler is created during field initialisation, on the thread that builds the activity,
     * so its messages run on that thread even when background tasks post them.
     */
    final DiagnosisHandler mHandler = new DiagnosisHandler(this);
    /**
     * Ping指定网址
     */
    private String[] hosts = {
            "images.example",
            "files.example",
            "service.example"
    };
    NestedScrollView scrollContainer;
    private ImageView backIcon;
    private TextView leftText;
    private TextView titleText;
    private TextView rightText;
    private TextView promptText;
    private TextView resultText;
    /**
     * 已经执行完成的任务数量
     */
    private int completedCount;

    /**
     * Filled while the ping tasks are started, e.g. "images.example,files.example,service.example"
     * with no trailing comma; uploadResult sends this string.
     */
    private StringBuilder hostsBuilder = new StringBuilder();
    /**
     * 追加网络诊断结果
     */
    private StringBuilder outputBuilder = new StringBuilder();

    public String[] getHosts() {
        return hosts;
    }

    /**
     * Accumulates every non-empty text message the handler receives, in the same order as it is
     * appended to resultText.
     */
    public StringBuilder getOutputBuilder() {
        return outputBuilder;
    }

    public TextView getResultText() {
        return resultText;
    }

    /**
     * The right toolbar text is labelled for saving but starts GONE; showSaveButton makes it
     * visible when a SHOW_SAVE_BUTTON message arrives.
     */
    private void initToolBar() {
        leftText.setVisibility(View.GONE);
        titleText.setText("网络诊断");
        rightText.setVisibility(View.GONE);
        rightText.setText("保存");
    }

    private void initViews() {
        backIcon = findViewById(R.id.toolBar_back_iv);
        leftText = findViewById(R.id.toolBar_left_tv);
        titleText = findViewById(R.id.toolBar_title_tv);
        rightText = findViewById(R.id.toolBar_right_tv);
        promptText = findViewById(R.id.personalcenter_network_diagnosis_prompt_tv);
        resultText = findViewById(R.id.personalcenter_network_diagnosis_result_tv);
        // Lets the result TextView scroll its own content in addition to the surrounding
        // NestedScrollView.
        resultText.setMovementMethod(new ScrollingMovementMethod());
        scrollContainer = findViewById(R.id.item_detail_container);

        backIcon.setOnClickListener(this);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolBar_back_iv) {
            finish();
        } else if (id == R.id.toolBar_left_tv) {
            // 左侧按钮无操作
        } else if (id == R.id.toolBar_right_tv) {
            // Saving is routed through the handler, which calls saveResult only while the activity
            // is still reachable.
            mHandler.sendEmptyMessage(DiagnosisHandler.SAVE_DIAGNOSIS_STAGE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_network_diagnosis_layout);
        initViews();
        initToolBar();
        // initViews must run first, because appendResult drops all text while resultText is null.
        startDiagnosis();
    }

    /**
     * 开始网络诊断
     */
    private void startDiagnosis() {
        // Both summaries are posted from this thread before any ping task starts, so they are
        // queued ahead of the ping headers and ping output.
        sendDeviceInfo();
        sendNetworkInfo();
        pingHosts();
    }

    /**
     * 发送设备基本信息
     */
    private void sendDeviceInfo() {
        String device = AppInfoUtils.getDeviceModel();
        String system = AppInfoUtils.getSystemVersion();
        String version = AppInfoUtils.getAppVersion();
        Message message = Message.obtain();
        message.what = DiagnosisHandler.SET_DIAGNOSIS_TEXT;
        StringBuilder builder = new StringBuilder();
        builder.append("基本信息").append(newline);
        builder.append("设备型号：").append(tab).append(device).append(newline);
        builder.append("系统版本：").append(tab).append(system).append(newline);
        builder.append("应用版本：").append(tab).append(version).append(newline).append(newline);
        message.obj = builder.toString();
        // The same 200 ms delay is used for every text message, so messages are delivered in the
        // order they were sent.
        mHandler.sendMessageDelayed(message, 200);
    }

    /**
     * 发送网络相关信息
     */
    private void sendNetworkInfo() {
        // All three values are read synchronously on this thread before the message is built.
        String networkType = NetWorkUtils.getNetWorkType(PersonalCenterNetworkDiagnosisActivity.this).value;
        String localIp = IpUtils.getLocalIpAddress(BaseApplication.getJDApplication());
        String netDNS = DnsUtils.getPrimaryDnsServer(this);

        Message message = Message.obtain();
        message.what = DiagnosisHandler.SET_DIAGNOSIS_TEXT;
        StringBuilder builder = new StringBuilder();
        builder.append("网络信息").append(newline);
        builder.append("网络类型：").append(tab).append(networkType).append(newline);
        builder.append("本地IP：").append(tab).append(localIp).append(newline);
        builder.append("本地DNS：").append(tab).append(netDNS).append(newline).append(newline);
        message.obj = builder.toString();
        mHandler.sendMessageDelayed(message, 200);
    }

    /**
     * Ping服务端地址，观察执行结果
     */
    private void pingHosts() {
        if (getHosts() != null && getHosts().length > 0) {
            // Each host gets a separate AsyncTask; plain execute() uses AsyncTask's default serial
            // executor, so the pings run one after another rather than in parallel.
            for (int i = 0; i < getHosts().length; i++) {
                new DiagnosisPingTask().execute(ApiUrls.pointDomain(getHosts()[i]));
                hostsBuilder.append(getHosts()[i]);
                if (i != getHosts().length - 1) {
                    hostsBuilder.append(",");
                }
            }
        }
    }

    /***
     * Ping全部结束后，发起请求
     */
    private void uploadResult() {
        // Reached once, when the last ping has finished; only the host list is sent, and the
        // callback receives this activity.
        NetworkDiagnosisEvent request = new NetworkDiagnosisEvent();
        request.setHosts(hostsBuilder.toString());
        request.setCallBack(new DnsResolutionCallback(this, this));
        Router.executeBackground(request);
    }

    /**
     * 展示保存按钮
     */
    private void showSaveButton() {
        rightText.setVisibility(View.VISIBLE);
    }

    /**
     * 任务线程Ping结束，检测是否全部结束
     */
    private void onPingFinished() {
        // Only the handler changes this counter, on its own thread. With three hosts, the third
        // SET_DIAGNOSIS_FINISH makes the count equal 3 and triggers exactly one upload. With no
        // hosts, no task starts and the upload is never reached.
        completedCount++;
        if (completedCount == getHosts().length) {
            uploadResult();
        }
    }

    /**
     * 保存诊断结果
     */
    private void saveResult() {
        // Captures the whole scroll container as one bitmap and saves it under a file name made
        // from the current time in milliseconds.
        Bitmap bitmap = ScreenshotUtil.captureView(scrollContainer);
        ScreenshotUtil.saveBitmap(PersonalCenterNetworkDiagnosisActivity.this, bitmap, System.currentTimeMillis() + "");
    }

    /**
     * 设置网络诊断信息
     *
     * @param result 要追加的诊断文本
     */
    private void appendResult(String result) {
        // Null or empty text is ignored, so blank ping lines and results add nothing.
        if (getResultText() == null || TextUtils.isEmpty(result)) {
            return;
        }
        getResultText().append(result);
        // Worked example: with a 1920 px screen, a 60 px status bar, a 144 px title bar and 120 px
        // for 40dp, otherheight is 1920-60-144-120 = 1596. A result view 1700 px tall therefore
        // triggers the scroll.
        float viewheight = (ScreenUtils.getScreenHeight(this)) - (ScreenUtils.getStatusBarHeight(this));
        float titlebarHeight = getResources().getDimension(R.dimen.dimen_titlebar_height_dimen);
        float otherheight = viewheight - titlebarHeight - getResources().getDimensionPixelSize(R.dimen.dimen_40dp);
        float contentHeight = getResultText().getHeight();
        LogUtils.log("setDiagnosisText", "otherheight:[" + otherheight + "] contentHeight:[" + contentHeight + "]");
        // 超出屏幕，则自动滚动
        if (contentHeight > otherheight) {
            // The scroll is posted so that it runs after the container has laid out the newly
            // appended text.
            scrollContainer.post(new ScrollToBottomRunnable(this));
        }
    }

    /**
     * Called from the background ping thread as well as from AsyncTask callbacks;
     * Handler.sendMessageDelayed can be called from any thread, and delivery happens on the
     * handler's thread.
     */
    void sendDelayedMessage(int what, String obj) {
        Message message = Message.obtain();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessageDelayed(message, 200);
    }

    /**
     * ping 网址工具
     */
    private class DiagnosisPingTask extends AsyncTask<String, String, String> {

        @Override
        protected String doInBackground(String... params) {
            String host;
            // When no host argument is passed, a fixed public host is pinged instead.
            if (params != null && params.length > 0) {
                host = params[0];
            } else {
                host = "www.baidu.com";//ping 百度
            }
            // The header is posted before the ping runs, so the host label comes before its output
            // in the result text.
            sendDelayedMessage(DiagnosisHandler.SET_DIAGNOSIS_TEXT, "\n" + "ping:" + host + "\n" + "\n");
            return pingHost(host);
        }

        @Override
        protected void onProgressUpdate(String... values) {
            if (values != null && values.length > 0) {
                sendDelayedMessage(DiagnosisHandler.SET_DIAGNOSIS_TEXT, values[0]);
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // SET_DIAGNOSIS_FINISH is sent whatever the result. The handler ignores the message
            // object for this case, so a failed or empty ping still counts toward completedCount.
            sendDelayedMessage(DiagnosisHandler.SET_DIAGNOSIS_FINISH, result);
        }

        public String pingHost(String target) {
            Process process = null;
            BufferedReader reader = null;
            try {
                // Sends a single echo request with a 10-second overall deadline.
                process = Runtime.getRuntime().exec("ping -c 1 -w 10 " + target);
                // waitFor blocks until ping exits, so the output lines are read and relayed all at
                // once afterwards, not live.
                int status = process.waitFor();
                InputStream stdin = process.getInputStream();
                reader = new BufferedReader(new InputStreamReader(stdin));

                StringBuffer buffer = new StringBuffer();
                String line;
                while ((line = reader.readLine()) != null) {
                    buffer.append(line);
                    buffer.append("\n");
                    onProgressUpdate(line + "\n");
                }
                // An exit status of 0 returns the full output; any other status returns a fixed
                // failure string.
                return status == 0 ? buffer.toString() : "faild";
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // The reader is closed and the process destroyed on every path; after an
                // IOException or InterruptedException the method falls through and returns "".
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (process != null) {
                    process.destroy();
                }
            }
            return "";
        }
    }

    /**
     * handler消息入口
     */
    static class DiagnosisHandler extends Handler {
        /**
         * 设置诊断过程
         */
        static final int SET_DIAGNOSIS_TEXT = 10101;
        /**
         * 本次诊断结束，回调结果
         */
        static final int SET_DIAGNOSIS_FINISH = 10102;
        /**
         * 诊断结束阶段，展示保存按钮
         */
        static final int SHOW_SAVE_BUTTON = 10103;
        /**
         * 保存诊断结果
         */
        static final int SAVE_DIAGNOSIS_STAGE = 10104;
        /**
         * 弱引用持有Activity
         */
        private final WeakReference<PersonalCenterNetworkDiagnosisActivity> activityRef;

        /**
         * Holding the activity only through a WeakReference means pending delayed messages do not
         * keep a finished activity in memory.
         */
        public DiagnosisHandler(PersonalCenterNetworkDiagnosisActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final PersonalCenterNetworkDiagnosisActivity activity = activityRef.get();
            // Once the activity has been garbage collected, every message is dropped.
            if (activity == null) {
                return;
            }
            super.handleMessage(msg);
            switch (msg.what) {
                case SET_DIAGNOSIS_TEXT:
                    // Text messages are ignored when empty; otherwise they update both the stored
                    // output and the visible view.
                    String value = (String) msg.obj;
                    if (!TextUtils.isEmpty(value)) {
                        activity.getOutputBuilder().append(value);
                        activity.appendResult(value);
                    }
                    break;
                case SET_DIAGNOSIS_FINISH:
                    activity.onPingFinished();
                    break;
                case SAVE_DIAGNOSIS_STAGE:
                    activity.saveResult();
                    break;
                case SHOW_SAVE_BUTTON:
                    activity.showSaveButton();
                    break;
                default:
                    break;
            }
        }
    }
}
