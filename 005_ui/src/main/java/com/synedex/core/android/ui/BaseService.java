/*
 * A bound service that gives clients a Binder wrapping the service itself, so a caller that
 * receives the binder can reach the instance through getService.
 */
package com.synedex.core.android.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.synedex.core.android.util.LogUtils;

public class BaseService extends Service {
    /**
     * getClass() here resolves to the runtime subclass, so each subclass logs under its own simple
     * name.
     */
    private final String TAG = getClass().getSimpleName();
    private ServiceHolder holder;
    public class ServiceHolder extends Binder{
        private Service mService;
        public ServiceHolder(Service service){
            this.mService=service;
        }
        public Service getService(){
            return mService;
        }
    }
    @Override
    public void onCreate() {
        super.onCreate();
        LogUtils.d(TAG,"服务正在开启");
        // The system runs onCreate before onBind, so the holder is set by the time onBind returns
        // it.
        holder=new ServiceHolder(this);

    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        return holder;
    }
}
