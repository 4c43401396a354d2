/*
 * Robolectric tests for the Android module, run with BaseApplication as the application. They
 * cover the stored context and resources, property managers seeded from assets, the default AES
 * codec, AsyncTask result and error delivery on the main looper, reading log lines back, the
 * device check, TimeSpan arithmetic and DAO column converters.
 */
package com.synedex.core.android;

import android.os.Looper;

import com.synedex.core.android.dao.converter.DateConverter;
import com.synedex.core.android.dao.converter.YesOrNoConverterString;
import com.synedex.core.android.mgr.CachePropertiesManager;
import com.synedex.core.android.mgr.ConfigPropertiesManager;
import com.synedex.core.android.other.AsyncTask;
import com.synedex.core.android.security.AES;
import com.synedex.core.android.util.DeviceUtil;
import com.synedex.core.android.util.LogUtils;
import com.synedex.core.android.util.TimeSpan;
import com.synedex.core.data.Tuple2;
import com.synedex.core.enums.YesOrNoEnum;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class AppJobsTest {

    @Test
    public void baseApplicationIsTheRunningApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof BaseApplication);
        // Robolectric has already run onCreate, so the stored context is the same application
        // object; the resource lookup checks that the module's strings are packaged.
        assertSame(RuntimeEnvironment.getApplication(), BaseApplication.getAppContext());
        assertEquals("网络连接失败，请检查网络", BaseApplication.getAppContext().getString(R.string.http_response_code_mess_10010));
    }

    @Test
    public void propertyManagersStartFromTheirAssets() {
        // The manager is initialised with the application context; its first value comes from the
        // bundled defaults, a successful set returns true and is read back, and an absent key
        // falls back to the supplied default.
        ConfigPropertiesManager config = ConfigPropertiesManager.getInstance();
        config.init(BaseApplication.getAppContext());
        assertEquals("http://127.0.0.1:8080", config.getConfigProperty("api_host"));
        assertTrue(config.setConfigProperty("api_host", "http://localhost:9090"));
        assertEquals("http://localhost:9090", config.getConfigProperty("api_host"));
        assertEquals("x", config.getConfigProperty("missing", "x"));

        CachePropertiesManager cache = CachePropertiesManager.getInstance();
        cache.init(BaseApplication.getAppContext());
        // The cache manager takes the same set and get calls, and clean is expected to report
        // success.
        assertTrue(cache.setConfigProperty("AccessToken", "t1"));
        assertEquals("t1", cache.getConfigProperty("AccessToken"));
        assertTrue(cache.clean());
    }

    @Test
    public void defaultAesRoundTrip() {
        AES aes = AES.createDefaultAES();
        // Encoded text must contain no line break and must decode back to the same Chinese text.
        String secret = aes.encode("你好");
        assertFalse(secret.contains("\n"));
        assertEquals("你好", aes.decode(secret));
        // With the default-key system property set, the default codec is expected to produce
        // different text; the finally block clears the property so other tests do not see it.
        System.setProperty("aes.default.key", "0123456789abcdef");
        try {
            assertNotEquals(secret, AES.createDefaultAES().encode("你好"));
        } finally {
            System.clearProperty("aes.default.key");
        }
    }

    @Test
    public void asyncTaskDeliversOnTheMainLooper() throws Exception {
        List<String> seen = new ArrayList<>();
        // onPostExecute records its value plus whether it ran on the main looper, and get() blocks
        // until the background part finishes.
        AsyncTask<String> task = new AsyncTask<>(new AsyncTask.AsyncTaskHandler<String>() {
            @Override
            public String doInBackground(AsyncTask task) {
                return "done";
            }

            @Override
            public void onPostExecute(AsyncTask task, String s) {
                seen.add(s + (Looper.myLooper() == Looper.getMainLooper()));
            }
        }).execute();
        task.get();
        AsyncTask.AsyncTaskHandler<String> failing = new AsyncTask.AsyncTaskHandler<String>() {
            @Override
            public String doInBackground(AsyncTask task) throws Throwable {
                throw new IllegalStateException("boom");
            }

            @Override
            public void onPostExecute(AsyncTask task, String s) {
                seen.add("unexpected");
            }

            @Override
            public void onErrorExecute(AsyncTask task, Throwable t) {
                seen.add(t.getMessage());
            }
        };
        // Without a filter the thrown exception reaches onErrorExecute, and onPostExecute is
        // skipped.
        new AsyncTask<>(failing).execute().get();
        // an error the filter handles does not reach the handler
        new AsyncTask<>(failing, (task1, t) -> true).execute().get();
        // Callbacks posted to the main looper run when it is idled, so all deliveries are in the
        // list before the check: first the successful task, then the unfiltered failure, and
        // nothing from the filtered one.
        ShadowLooper.idleMainLooper();
        assertEquals("[donetrue, boom]", seen.toString());
    }

    @Test
    public void logFileReadBackByLines() {
        File file = new File(BaseApplication.getAppContext().getFilesDir(), "app.log");
        LogConfigurator configurator = new LogConfigurator();
        configurator.setFileName(file.getAbsolutePath());
        // Only the message and a newline are written, with no logcat output, so the file holds
        // exactly one line per call.
        configurator.setFilePattern("%m%n");
        configurator.setUseLogCatAppender(false);
        LogUtils.configLog4j(configurator);
        for (int i = 0; i < 5; i++) {
            LogUtils.i("test", "line" + i);
        }
        // Start 1 with count 2 selects the second and third of line0 to line4, joined by a newline
        // with no trailing one; the first value is the number of lines returned.
        Tuple2<Integer, String> lines = LogUtils.getContentByLines(file.getAbsolutePath(), 1, 2);
        assertEquals(2, (int) lines.getValue1());
        assertEquals("line1\nline2", lines.getValue2());
        // A missing file yields a count of 0 rather than an exception.
        assertEquals(0, (int) LogUtils.getContentByLines(file.getAbsolutePath() + ".none", 0, 2).getValue1());
    }

    @Test
    public void deviceIdentityAndTimeSpans() {
        assertFalse(DeviceUtil.isIdata());
        // Overriding the system property with the device-code constant turns the device check from
        // false to true.
        ShadowSystemProperties.override("persist.idata.device.code", DeviceUtil.IDATA_DEVICE_CODE_ZH188V100);
        assertTrue(DeviceUtil.isIdata());
        // The device code is expected to be 32 characters long.
        assertEquals(32, DeviceUtil.getDeviceCode(BaseApplication.getAppContext()).length());
        TimeSpan span = new TimeSpan(1, 2, 3, 4);
        // The arguments read as 1 day, 2 hours, 3 minutes and 4 seconds: 26 × 3600 + 3 × 60 + 4 =
        // 93784 s. getHours returns only the hour part, 2, and fromMinutes(1.5) gives 90 s.
        assertEquals(26.0 * 3600 + 184, span.getTotalSeconds(), 0.001);
        assertEquals(2, span.getHours());
        assertEquals(90, TimeSpan.fromMinutes(1.5).getTotalSeconds(), 0.001);
    }

    @Test
    public void daoConverters() {
        DateConverter dateConverter = new DateConverter();
        // Dates go to text and back in the converter's pattern, and a null date is stored as null.
        Date date = dateConverter.convertToEntityProperty("2024-01-02 03:04:05");
        assertEquals("2024-01-02 03:04:05", dateConverter.convertToDatabaseValue(date));
        assertNull(dateConverter.convertToDatabaseValue(null));
        YesOrNoConverterString yesOrNo = new YesOrNoConverterString();
        // The second constant is taken by position so the round trip does not depend on its name.
        String stored = yesOrNo.convertToDatabaseValue(YesOrNoEnum.values()[1]);
        assertEquals(YesOrNoEnum.values()[1], yesOrNo.convertToEntityProperty(stored));
    }
}
