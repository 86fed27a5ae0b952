/*
 * Reports today's total reading time and page count to a signed endpoint and keeps unsent amounts
 * on disk. doAction adds the event's values to every valid record saved today and builds a small
 * JSON payload. It signs the payload and posts it, unless a request with the same tag is still
 * running, in which case the event is saved as a file. Each record lives in its own file named by
 * the millisecond it was written. loadLocalRecords deletes files from other days, and the callback
 * may call saveReadTimeData or clearReportCache, which share this instance's lock.
 */
package com.weltetia.app.reader.main.action;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.weltetia.app.reader.tools.codec.Base64Encoder;

import com.jd.android.arouter.facade.annotation.Route;
import com.weltetia.app.reader.router.data.BaseDataAction;
import com.weltetia.app.reader.router.event.read.SyncReadTimeAndPageNumEvent;
import com.weltetia.app.reader.tools.base.AppConfig;
import com.weltetia.app.reader.tools.crypto.Md5Utils;
import com.weltetia.app.reader.tools.device.DeviceUtils;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.io.StreamUtils;
import com.weltetia.app.reader.tools.network.ApiUrls;
import com.weltetia.app.reader.tools.network.RequestHelper;
import com.weltetia.app.reader.tools.util.BookIdParser;
import com.weltetia.app.reader.tools.util.DeviceFeatureUtils;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;
import com.weltetia.app.reader.tools.util.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;

import javax.crypto.Cipher;

import org.json.JSONObject;

@Route(path = "/main/SyncReadTimeAndPageNumEvent")
public class SyncReadTimeAndPageNumAction extends BaseDataAction<SyncReadTimeAndPageNumEvent> {
    /**
     * Signs the payload by taking its MD5 text, encrypting its UTF-8 bytes with the RSA public key
     * bundled in the app's assets and Base64-encoding the result. Any failure, such as a missing
     * asset or a bad key, returns null, which makes doAction skip the report.
     */
    private String encryptSignature(String originData) {
        try {
            String md5Text = Md5Utils.md5(originData);
            InputStream is = app.getAssets().open("javapublic.key");
            byte[] data = StreamUtils.readBytes(is);
            StreamUtils.close(is);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            String str = Base64Encoder.encode(data);
            byte[] decoded = Base64Encoder.decode(str);
            RSAPublicKey pubKey = (RSAPublicKey) keyFactory.generatePublic(new X509EncodedKeySpec(decoded));
            Cipher cipher = Cipher.getInstance("RSA");
            cipher.init(Cipher.ENCRYPT_MODE, pubKey);
            byte bytes[] = cipher.doFinal(md5Text.getBytes(Charset.forName("UTF-8")));
            return Base64Encoder.encode(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * All saved records sit directly in this one directory, so clearing it drops every pending
     * record.
     */
    private File getReportDir() {
        return new File(StoragePaths.getFilesRoot() + File.separator + "ReadTimeAndPageNum" + File.separator);
    }

    @Override
    public void doAction(SyncReadTimeAndPageNumEvent event) {
        // Reporting is skipped on unsupported devices and while an accessibility service is
        // enabled; the event's data is not saved in either case.
        if (!DeviceFeatureUtils.isSupported()) {
            return;
        }
        if (DeviceUtils.isAccessibilityServiceEnabled(app)) {
            return;
        }

        // The event's getBookId value is used as its reading time here. Totals add today's saved
        // records, so an event value of 120 with saved records of 60 and 30 yields timeAll 210.
        final long bookTime = event.getBookId();
        final int bookPage = event.getPageNum();
        List<TimePageData> allList = loadLocalRecords();
        long timeAll = bookTime;
        int pageAll = bookPage;
        if (allList != null) {
            for (TimePageData item : allList) {
                timeAll += item.times;
                pageAll += item.dexPage;
            }
        }

        // Nothing is sent or saved when the combined time is zero or negative.
        if (timeAll <= 0) {
            return;
        }
        final String dataJson = buildReportJson(timeAll, pageAll);
        if (TextUtils.isEmpty(dataJson)) {
            return;
        }
        // The signature covers the exact JSON string that is posted, so the body must not be
        // rebuilt after this point.
        final String signature = encryptSignature(dataJson);
        if (TextUtils.isEmpty(signature)) {
            return;
        }

        // Snapshot of this event alone, with start and end times, kept separate from the totals so
        // it can be stored as its own record.
        final TimePageData curPageData = new TimePageData(event.getStartTime(), event.getEndTime(), event.getBookId(), event.getPageNum());
        final String tag = "SyncReadTimeAndPageNum";
        // Any call still registered under this tag counts as in flight.
        if (RequestHelper.findCallsByTag(tag).size() > 0) {
            //重复的call，保存数据，等重复的call执行完毕后，再统一上报
            saveReadTimeData(curPageData);
        } else {
            final String baseUrl = ApiUrls.pointHost(AppConfig.isTestEnv
                    ? "http://203.0.113.20/"
                    : "http://api.reading-report.example/");
            // The Base64 signature is appended as a query parameter, and the JSON goes in the
            // body.
            final String sycUrl = baseUrl + "thirdapi/api/readDataReport?signature=" + signature;
            RequestHelper.post(sycUrl, dataJson, null, tag, new SyncReadTimeAndPageNumCallback(this, curPageData));
        }
    }

    /**
     * Computes today's bounds in local time, from 00:00:00.000 to 23:59:59.999 inclusive, and
     * reads each file whose name parses to a time in that range. Files outside the range are
     * deleted. Unreadable files and files whose key check fails are skipped but kept. Returns an
     * empty list, never null, when the directory is missing or empty.
     */
    private synchronized List<TimePageData> loadLocalRecords() {
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(System.currentTimeMillis());
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
        long minTime = instance.getTimeInMillis();
        instance.set(Calendar.HOUR_OF_DAY, 23);
        instance.set(Calendar.MINUTE, 59);
        instance.set(Calendar.SECOND, 59);
        instance.set(Calendar.MILLISECOND, 999);
        long maxTime = instance.getTimeInMillis();

        File curDir = getReportDir();
        File[] files = curDir.listFiles();
        List<TimePageData> list = new ArrayList<>();
        if (files != null) {
            for (File item : files) {
                long fileTime = BookIdParser.parseTimeMillis(item.getName());
                if (fileTime >= minTime && fileTime <= maxTime) {
                    try {
                        String jsonStr = FileUtils.readString(item);
                        TimePageData data = JsonUtils.fromJson(jsonStr, TimePageData.class);
                        // Records whose stored key no longer matches their times and dexPage are
                        // left out of the totals.
                        if (data != null && data.checkKey()) {
                            list.add(data);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // 只保留当天的数据
                    FileUtils.delete(item);
                }
            }
        }
        return list;
    }

    /**
     * Builds the payload from the IMEI, or a fixed placeholder when none is available, the two
     * totals and the current time. A JSON error yields an empty string, which stops doAction.
     */
    private String buildReportJson(long timeAll, int pageAll) {
        String imei = DeviceInfoUtils.getImei(app);
        if (TextUtils.isEmpty(imei)) {
            imei = "0000000000";
        }
        JSONObject data = null;
        try {
            data = new JSONObject(new LinkedHashMap());
            data.put("imei", imei);
            data.put("pageCount", pageAll);
            data.put("readTime", timeAll);
            data.put("timestamp", System.currentTimeMillis());
            return data.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Deletes the whole report directory; being synchronized, it cannot run at the same time as
     * loading or saving on the same instance.
     */
    synchronized final void clearReportCache() {
        File reportDir = getReportDir();
        try {
            FileUtils.deleteDir(reportDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Keep
    public static class TimePageData {
        public TimePageData() {
        }

        public TimePageData(long times, int dexPage) {
            this.times = times;
            this.dexPage = dexPage;
            this.key = buildKey();
        }

        public TimePageData(long startTime, long endTime, long times, int dexPage) {
            this.startTime = startTime;
            this.endTime = endTime;
            this.times = times;
            this.dexPage = dexPage;
            this.key = buildKey();
        }

        /**
         * The key is the MD5 of the string "times:<times>dexPage:<dexPage>". For times 120 and
         * dexPage 3, that is the hash of "times:120dexPage:3"; startTime and endTime are not
         * covered.
         */
        private String buildKey() {
            return Md5Utils.md5("times:" + times + "dexPage:" + dexPage);
        }

        /**
         * Only records built through the constructors that set the key, or loaded with their key
         * intact, pass this check.
         */
        private boolean checkKey(){
            return key != null && key.equals(buildKey());
        }

        public int getDexPage() {
            return dexPage;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getKey() {
            return key;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getTimes() {
            return times;
        }

        public void setDexPage(int dexPage) {
            this.dexPage = dexPage;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setTimes(long times) {
            this.times = times;
        }

        long times;
        int dexPage;
        String key;
        long startTime;
        long endTime;

        @Override
        public String toString() {
            return "TimePageData{" +
                    "times=" + times +
                    ", dexPage=" + dexPage +
                    '}';
        }
    }

    /**
     * Stores one record as a new file. Records with times of zero or less are dropped. The
     * directory is created when missing, and the file name is the current millisecond, which
     * loadLocalRecords later reads back to decide the record's day.
     */
    synchronized final void saveReadTimeData(TimePageData curTimePageData) {
        Log.e("ReadTimeReport","saveReadTimeData: "+curTimePageData.toString());
        try {
            if (curTimePageData.times > 0){
                String dataJson= JsonUtils.toJson(curTimePageData);
                File parent = getReportDir();
                // 保存新数据
                FileUtils.createDir(parent.getAbsolutePath());
                File timePageFile = new File(parent,""+System.currentTimeMillis());
                FileUtils.writeString(timePageFile, dataJson, Charset.forName("UTF-8"));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
