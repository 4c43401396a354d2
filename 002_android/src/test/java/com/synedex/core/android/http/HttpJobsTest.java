/*
 * Exercises HttpClientImpl against a local MockWebServer under Robolectric, through APIUtils and
 * through the client directly. Each test queues canned replies and makes calls. It then checks
 * both the decoded result and the request the server recorded. The server answers in the order
 * replies were queued, so each reply must be queued before the call it feeds. Each takeRequest
 * consumes the oldest recorded request, so tests drain one per call to keep later reads aligned.
 * Async calls report to a Progress, whose latch lets the test block until completion.
 */
package com.synedex.core.android.http;

import com.synedex.core.android.BaseApplication;
import com.synedex.core.android.http.client.HttpClientImpl;
import com.synedex.core.http.client.HttpClient;
import com.synedex.core.http.client.callback.APIDownloadCallback;
import com.synedex.core.http.client.callback.APIUploadCallback;
import com.synedex.core.http.client.util.APIUtils;
import com.synedex.core.http.exception.RequestException;
import com.synedex.core.rest.PagingResult;
import com.synedex.core.rest.RestResult;
import com.synedex.core.util.lang.MapUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HttpJobsTest {

    /**
     * Target bean for JSON data; age is an int, so a User built with only a name still serialises
     * with age 0.
     */
    static class User {
        String name;
        int age;

        User(String name) {
            this.name = name;
        }
    }

    /** Records one async download or upload. */
    static class Progress implements APIDownloadCallback, APIUploadCallback<File> {
        /**
         * Counted down only in completed, so await returns once completed has been called, whether
         * the call succeeded or failed.
         */
        final CountDownLatch latch = new CountDownLatch(1);
        /**
         * Both stay -1 until doing is first called; every later call overwrites them with the
         * latest pair.
         */
        long done = -1, total = -1;
        boolean overrun, succeeded;
        File file;
        RestResult failure;

        @Override
        public void doing(long done, long total, long rate) {
            // The |= makes overrun sticky: one report with done above total keeps it true whatever
            // later reports say.
            overrun |= done > total;
            this.done = done;
            this.total = total;
        }

        @Override
        public void prepare() {
        }

        @Override
        public Class<File> resultClazz() {
            // Declares File as the upload result type, matching the callback's type parameter.
            return File.class;
        }

        @Override
        public void succeed(File result, RestResult restResult) {
            file = result;
        }

        @Override
        public void failed(RestResult restResult) {
            failure = restResult;
        }

        @Override
        public void completed(boolean succeeded) {
            // The tests read file and failure after await returns, which happens only once this
            // method releases the latch.
            this.succeeded = succeeded;
            latch.countDown();
        }

        Progress await() throws InterruptedException {
            // Fails the test if completed is not called within 10 seconds; returning this lets
            // calls chain, as in bare.await().file.
            assertTrue(latch.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    MockWebServer server;
    HttpClient client;

    @Before
    public void start() throws Exception {
        server = new MockWebServer();
        // Binds to loopback on port 0 so the OS picks a free port; url() always builds addresses
        // from the port actually chosen.
        server.start(java.net.InetAddress.getByName("127.0.0.1"), 0);
        client = new HttpClientImpl();
    }

    @After
    public void stop() throws Exception {
        // Runs after every test, including those that already shut the server down mid-test to
        // provoke a refused connection.
        server.shutdown();
    }

    String url(String path) {
        return server.url(path).toString();
    }

    void answer(String json) {
        // Queues a JSON reply with the default 200 status; it is served to the next request the
        // server receives.
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json").setBody(json));
    }

    @Test
    public void syncCallsThroughApiUtils() throws Exception {
        // Envelope: resultcode 1 means success, and the payload under data is mapped onto the User
        // class.
        answer("{\"resultcode\":1,\"data\":{\"name\":\"Tom\",\"age\":3}}");
        assertEquals(3, APIUtils.get(client, url("/user"), User.class).age);
        // Drops the protocol suffix so only the method and path are compared.
        assertEquals("GET /user", server.takeRequest().getRequestLine().replace(" HTTP/1.1", ""));

        answer("{\"resultcode\":1,\"data\":{\"name\":\"Ann\"}}");
        assertEquals("Ann", APIUtils.post(client, url("/user"), new User("Ann"), User.class).name);
        // The whole bean is posted as JSON, including age 0 from the int default.
        assertEquals("{\"name\":\"Ann\",\"age\":0}", server.takeRequest().getBody().readUtf8());

        answer("{\"resultcode\":1,\"data\":[{\"name\":\"a\"},{\"name\":\"b\"}]}");
        List<User> users = APIUtils.list(client, url("/users"), Collections.singletonMap("q", "a b"), User.class);
        assertEquals("b", users.get(1).name);
        // The space in "a b" arrives form-encoded as "+", so the map is sent as query parameters.
        assertEquals("/users?q=a+b", server.takeRequest().getPath());

        // Paging payload: results plus total, page_size and page_num, mapped onto PagingResult.
        answer("{\"resultcode\":1,\"data\":{\"results\":[{\"name\":\"a\"}],\"total\":9,\"page_size\":1,\"page_num\":2}}");
        PagingResult<User> page = APIUtils.paging(client, url("/users"), User.class);
        assertEquals(1, page.getPage_size());
        assertEquals(2, page.getPage_num());
        assertEquals(9, page.getTotal());
        assertEquals("a", page.getResults().get(0).name);

        answer("{\"resultcode\":1,\"data\":[{\"name\":\"c\"}]}");
        assertEquals("c", APIUtils.posts(client, url("/users"), MapUtils.makeMap("q", "c"), User.class).get(0).name);
    }

    @Test
    public void failuresCarryLocalisedTexts() throws Exception {
        // A 404 whose server message is NOT_FOUND; the exception carries code 404 but a localised
        // text instead of the server's message.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("{\"resultcode\":404,\"message\":\"NOT_FOUND\"}"));
        RequestException notFound = assertThrows(RequestException.class, () -> APIUtils.get(client, url("/none"), User.class));
        assertEquals(404, notFound.getResultcode());
        assertEquals("请求的资源不存在", notFound.getMessage());

        // A 200 reply with a non-1 resultcode still throws, and this time the server's own message
        // is kept as is.
        answer("{\"resultcode\":30020,\"message\":\"密码错误\"}");
        assertEquals("密码错误", assertThrows(RequestException.class, () -> APIUtils.get(client, url("/x"), User.class)).getMessage());

        answer("not json");
        // A body that is not JSON surfaces as resultcode 10030.
        assertEquals(10030, assertThrows(RequestException.class, () -> APIUtils.get(client, url("/x"), User.class)).getResultcode());

        // The URL is taken before shutdown so the call targets a port with no listener; the
        // refusal yields code 10010 with the text of the matching string resource.
        String closed = url("/user");
        server.shutdown();
        RequestException refused = assertThrows(RequestException.class, () -> APIUtils.get(client, closed, User.class));
        assertEquals(10010, refused.getResultcode());
        assertEquals(BaseApplication.getAppContext().getString(com.synedex.core.android.R.string.http_response_code_mess_10010), refused.getMessage());
    }

    @Test
    public void asyncDownloadAndUploadReportProgress() throws Exception {
        File dir = BaseApplication.getAppContext().getCacheDir();
        byte[] bytes = new byte[100000];
        // 100000 zero bytes; the saved file's name comes from the quoted filename in
        // Content-Disposition.
        server.enqueue(new MockResponse().setBody(new Buffer().write(bytes)).setHeader("Content-Disposition", "attachment; filename=\"report.bin\""));
        Progress download = new Progress();
        client.download(url("/files/42"), dir.getAbsolutePath(), null, download);
        download.await();
        assertTrue(download.succeeded);
        assertEquals("report.bin", download.file.getName());
        assertEquals(bytes.length, download.file.length());
        assertFalse(download.overrun);
        // Together with overrun being false, this shows no report exceeded total and the last one
        // covered every byte.
        assertEquals(bytes.length, download.done);
        assertEquals("/files/42", server.takeRequest().getPath());
        // Unquoted filename with no space after the semicolon is parsed to the same kind of
        // result.
        server.enqueue(new MockResponse().setBody("x").setHeader("Content-Disposition", "attachment;filename=stock-12.xlsx"));
        Progress bare = new Progress();
        client.download(url("/files/s2"), dir.getAbsolutePath(), null, bare);
        assertEquals("stock-12.xlsx", bare.await().file.getName());
        // Drains the request so the later takeRequest returns the upload, not an earlier download.
        server.takeRequest();
        server.enqueue(new MockResponse().setBody("x"));
        Progress lost = new Progress();
        // A destination directory that does not exist makes the download fail with code 10020.
        client.download(url("/files/s3"), new File(dir, "none").getAbsolutePath(), null, lost);
        assertFalse(lost.await().succeeded);
        assertEquals(10020, lost.failure.getResultcode());
        server.takeRequest();

        File upload = new File(dir, "local.txt");
        Files.write(upload.toPath(), new byte[5000]);
        answer("{\"resultcode\":1,\"data\":\"ok\"}");
        Progress progress = new Progress();
        // The map is sent as request headers, and the multipart filename is the given name rather
        // than the local file's name.
        APIUtils.upload(client, url("/upload"), upload, "named.txt", Collections.singletonMap("X-Token", "t1"), progress);
        progress.await();
        assertTrue(progress.succeeded);
        assertFalse(progress.overrun);
        assertEquals(progress.total, progress.done);
        RecordedRequest request = server.takeRequest();
        assertEquals("t1", request.getHeader("X-Token"));
        assertTrue(request.getBody().readUtf8().contains("filename=\"named.txt\""));

        // With the server down, the upload fails with 10020, the same code as the download into a
        // missing directory.
        server.shutdown();
        Progress refused = new Progress();
        client.upload(url("/upload"), upload, null, null, refused);
        assertFalse(refused.await().succeeded);
        assertEquals(10020, refused.failure.getResultcode());
    }
}
