package com.weltetia.app.reader.tools.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.jd.app.reader.stubserver.StubServer;
import com.weltetia.app.reader.data.entity.user.BaseEntity;
import com.weltetia.app.reader.main.MainJobsTest;
import com.weltetia.app.reader.router.data.Router;
import com.weltetia.app.reader.router.event.main.GetServerTimeDataEvent;
import com.weltetia.app.reader.tools.http.HttpClient;
import com.weltetia.app.reader.tools.http.callback.FileCallback;
import com.weltetia.app.reader.tools.sign.RequestSigner;
import com.weltetia.app.reader.tools.sp.SpKey;
import com.weltetia.app.reader.tools.sp.SpUtils;
import com.weltetia.app.reader.tools.util.DeviceInfoUtils;
import com.weltetia.app.reader.tools.util.JsonUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Okio;

/** Requests go data action → RequestHelper → OkHttp to the local stand-in, signed, and come back parsed. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {

    @BeforeClass
    public static void backend() throws Exception {
        StubServer.start();
    }

    /** No call a test made runs on into the next test or its tear-down. */
    @After
    public void callsEnd() throws Exception {
        MainJobsTest.settle();
    }

    /** Keeps the URL that went out and the answer (or the failure code). */
    static class Recorder extends ParamCallback {
        final List<HttpUrl> sent = new CopyOnWriteArrayList<>();
        final List<Object> answers = new CopyOnWriteArrayList<>();

        @Override
        public void doResponse(Call call, Response response) throws IOException {
            sent.add(call.request().url());
            super.doResponse(call, response);
        }

        @Override
        public void onSuccess(int statusCode, Headers headers, String text) {
            answers.add(text);
        }

        @Override
        public void onFailure(int statusCode, Headers headers, Throwable error) {
            answers.add(statusCode);
        }

        Object await() throws InterruptedException {
            for (int i = 0; i < 200 && answers.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            return answers.get(0);
        }
    }

    /** Server time job: the event's GET is signed, answered by the stand-in and stored by the app. */
    @Test
    public void serverTimeReachesTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SpUtils.remove(app, SpKey.CURRENT_SERVER_TIME);
        Router.executeBackground(new GetServerTimeDataEvent());
        MainJobsTest.settle();   // the answer is stored key by key on the call's thread

        // stored encrypted, as OpenBookAction reads it
        assertTrue(Long.parseLong(RequestSigner.getInstance(app).decrypt(SpUtils.getString(app, SpKey.CURRENT_SERVER_TIME, ""))) > 0L);
        // the stand-in echoes the uuid common param as uuid_tag
        assertEquals(DeviceInfoUtils.getUuid(), SpUtils.getString(app, SpKey.UUID_TAG, ""));
    }

    /** A POST carries the common params with tm and sign in its URL; the stand-in accepts the sign. */
    @Test
    public void postCarriesSignedCommonParams() throws Exception {
        RequestOptions options = new RequestOptions();
        options.url = ApiUrls.logsUrl;
        options.encoding = "{\"logs\":[]}";
        Recorder recorder = new Recorder();
        RequestHelper.postWithParams(options, recorder);
        BaseEntity answer = JsonUtils.fromJson((String) recorder.await(), BaseEntity.class);

        HttpUrl url = recorder.sent.get(0);
        assertEquals(DeviceInfoUtils.getUuid(), url.queryParameter("uuid"));
        assertEquals("android", url.queryParameter("client"));
        assertNotNull(url.queryParameter("tm"));
        assertNotNull(url.queryParameter("sign"));
        assertEquals(0, answer.getResultCode());
    }

    /** Offline: onFailure(-404) at once, and no request goes out. */
    @Test
    public void offlineFailsWithoutSending() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        RequestBundle bundle = new RequestBundle();
        bundle.url = ApiUrls.nowUrl;
        Recorder recorder = new Recorder();
        RequestHelper.getWithParams(bundle, recorder);

        assertEquals(-404, recorder.answers.get(0));
        Thread.sleep(300);
        assertTrue(recorder.sent.isEmpty());
    }

    /** [enc]: params and body go out encrypted (sign inside), the answer comes back decrypted. */
    @Test
    public void encryptedRequestRoundTrip() throws Exception {
        RequestOptions options = new RequestOptions();
        options.url = ApiUrls.userChannelsUrl;
        options.encoding = "{\"features\":[1,4]}";
        options.useCache = true;
        Recorder recorder = new Recorder();
        RequestHelper.postWithParams(options, recorder);
        BaseEntity answer = JsonUtils.fromJson((String) recorder.await(), BaseEntity.class);

        HttpUrl url = recorder.sent.get(0);
        assertEquals("1", url.queryParameter("enc"));
        assertNotNull(url.queryParameter("params"));
        assertNull(url.queryParameter("uuid"));
        assertNull(url.queryParameter("sign"));
        assertEquals(0, answer.getResultCode());
    }

    /** A download answered without a length (chunked) is saved whole, not failed and deleted. */
    @Test
    public void downloadWithoutLengthIsSaved() throws Exception {
        OkHttpClient chunked = new OkHttpClient.Builder().addInterceptor(chain -> new Response.Builder()
                .request(chain.request()).protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(null, -1L, Okio.buffer(Okio.source(new ByteArrayInputStream("chapter".getBytes())))))
                .build()).build();
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "chunked.txt");
        List<Object> results = new CopyOnWriteArrayList<>();
        new HttpClient(chunked).download(ApiUrls.nowUrl, null, null, file.getPath(), false, new FileCallback(file, false, null) {
            @Override
            public void onSuccess(int statusCode, Headers headers, File saved) {
                results.add(saved);
            }

            @Override
            public void onFileFailure(int statusCode, Headers headers, Throwable error, File saved) {
                results.add(error);
            }
        });
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(file, results.get(0));
        assertEquals("chapter", new String(Files.readAllBytes(file.toPath())));
    }
}
