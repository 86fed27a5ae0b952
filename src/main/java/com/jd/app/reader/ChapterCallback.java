/*
 * Handles the response of the chapter request started by ChapterRequestClickListener. onSuccess
 * parses the JSON, takes the content string of the first entry in data.chapter_list, and passes it
 * to the decryption routine together with a directory path. That path comes from saveDataFile,
 * which writes an MD5 signature of the signed-in user's pin, the chapter name and the device id to
 * a fixed file at the external storage root. Any parse or decryption exception is caught and
 * printed, and network failures are ignored.
 */
package com.jd.app.reader;

import android.os.Environment;
import android.text.TextUtils;

import com.jd.encryption.newencrypt.decryptionoperation;
import com.weltetia.app.reader.data.user.UserManager;
import com.weltetia.app.reader.tools.crypto.Md5Utils;
import com.weltetia.app.reader.tools.io.FileUtils;
import com.weltetia.app.reader.tools.network.ParamCallback;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.LogUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.Headers;

import org.json.JSONObject;

class ChapterCallback extends ParamCallback {

    final ChapterRequestClickListener owner;

    ChapterCallback(ChapterRequestClickListener owner) {
        this.owner = owner;
    }

    /**
     * Returns the directory that holds the signature file, with a trailing separator. If the write
     * throws IOException, the error is only printed and the path is still returned. A null
     * signature is appended by StringBuilder as the four characters null.
     */
    public String saveDataFile(String chapterName) {
        StringBuilder sb = new StringBuilder();
        sb.append(buildSignature(chapterName));
        sb.append("");
        sb.append("");
        sb.append("");
        String file = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dataread.jdr";
        File assetFile = new File(file);
        try {
            FileUtils.writeToFile(assetFile, sb);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return assetFile.getParentFile().getAbsolutePath() + File.separator;
    }

    /**
     * Concatenates pin, chapter name and device id in that order and hashes the result.
     * TextUtils.isEmpty treats null and empty alike, so a missing value of any of the three gives
     * null instead of a hash.
     */
    public String buildSignature(String chapterName) {
        String pin = UserManager.getInstance().getPin();
        String deviceId = DeviceInfoUtils.getDeviceId();

        if (TextUtils.isEmpty(pin) || TextUtils.isEmpty(chapterName) || TextUtils.isEmpty(deviceId)) {
            return null;
        }

        return Md5Utils.md5(pin + chapterName + deviceId);
    }

    @Override
    public void onSuccess(int statusCode, Headers headers, String responseString) {
        LogUtils.log("mira", responseString + "");
        try {
            // A missing key, an empty chapter_list or malformed JSON throws here, and the catch
            // below prints the error, so nothing reaches the caller.
            JSONObject object = new JSONObject(responseString);
            String encryptFile = object.getJSONObject("data")
                    .getJSONArray("chapter_list")
                    .getJSONObject(0).getString("content");
            // saveDataFile is evaluated as an argument, so the signature file is written before
            // the decryption call starts.
            String result = decryptionoperation.a(encryptFile, saveDataFile(getRequestParam().get("")), 0);
            LogUtils.log("mira", result + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(int statusCode, Headers headers, Throwable error) {

    }
}
