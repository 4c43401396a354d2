/*
 * Checks SiteSetting end to end: defaults, a global value next to a per-subject value, clearing
 * one item, and the result resetAll returns.
 */
package com.synedex.core.pc.api.jobs.setting;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

import static org.junit.jupiter.api.Assertions.*;

@SpringBootTest
class SettingJobsTest {
    @Autowired
    SiteSetting siteSetting;

    @Test
    void defaultsGlobalAndSubjectValuesClearAndReset() {
        // Both the global entry (null subject) and the s1 entry are reset first, so the defaults
        // show whatever earlier runs stored.
        siteSetting.resetAll(null);
        siteSetting.resetAll("s1");
        assertEquals("test-api", siteSetting.getTitle());
        assertEquals(10, siteSetting.getSize());

        siteSetting.setTitle("Global");
        siteSetting.setTitle("s1", "Mine");
        siteSetting.setSize(20);
        assertEquals("Global", siteSetting.getTitle());
        assertEquals("Mine", siteSetting.getTitle("s1"));
        assertEquals(20, siteSetting.getSize());
        assertEquals("test:SiteSetting:s1", siteSetting.getKey("s1"));

        // clear returns how many entries it removed, here 1, after which the default 10 comes
        // back.
        assertEquals(1L, siteSetting.clearSize());
        assertEquals(10, siteSetting.getSize());
        assertEquals(1L, siteSetting.clearItem(null, "title"));
        assertEquals("test-api", siteSetting.getTitle());

        assertTrue(siteSetting.resetAll("s1"));
        assertEquals("test-api", siteSetting.getTitle("s1"));
        // resetAll returns true only when something was removed, and s1 is already empty the
        // second time.
        assertFalse(siteSetting.resetAll("s1"));
    }
}
