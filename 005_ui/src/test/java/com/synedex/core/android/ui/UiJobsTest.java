/*
 * Creates a BaseService through Robolectric and checks that onBind returns a ServiceHolder whose
 * getService is the service itself. Binding again must return the same holder instance.
 */
package com.synedex.core.android.ui;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class UiJobsTest {

    @Test
    public void baseServiceBindsAndHandsBackItself() {
        BaseService service = Robolectric.buildService(BaseService.class).create().get();
        BaseService.ServiceHolder holder = (BaseService.ServiceHolder) service.onBind(new Intent());
        assertSame(service, holder.getService());
        assertSame(holder, service.onBind(new Intent()));
    }
}
