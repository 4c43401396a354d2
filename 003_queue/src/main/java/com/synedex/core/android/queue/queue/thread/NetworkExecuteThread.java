/*
 * Execute loop that takes jobs only while NetWorkUtils reports a connection. beginRun makes that
 * check on every round, and the base loop sleeps WAITING_INTERVAL while it is false. A
 * connectivity broadcast receiver is registered in the constructor and unregistered in stopThread.
 * The receiver turns each connectivity broadcast into a NetworkEvent for the manager's callback;
 * it reports changes but does not wake the loop.
 */
package com.synedex.core.android.queue.queue.thread;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.synedex.core.android.queue.data.NetworkEvent;
import com.synedex.core.android.queue.data.QueueEvent;
import com.synedex.core.android.queue.queue.mgr.SimpleQueueManager;
import com.synedex.core.android.util.LogUtils;
import com.synedex.core.android.util.NetWorkUtils;

import java.util.concurrent.BlockingQueue;

public class NetworkExecuteThread extends QueueExecuteThread {
    private static final String TAG = "NetworkExecuteThread";

    private Context context;
    private NetBroadcastReceiver netBroadcastReceiver;

    public NetworkExecuteThread(Context context, SimpleQueueManager queueManager, BlockingQueue queue, int maxThread) {
        super(queueManager, queue, maxThread);
        this.context = context;
        initNetBroadcastReceiver();
    }

    private void initNetBroadcastReceiver() {
        //注册广播接收者
        IntentFilter filter=new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        netBroadcastReceiver=new NetBroadcastReceiver();
        // Registration happens during construction, so connectivity events reach the callback from
        // init onward, even before start.
        context.registerReceiver(netBroadcastReceiver, filter);
    }

    @Override
    protected boolean beginRun() {
        return NetWorkUtils.isNetConnected(context);
    }

    /**
     * 退出线程
     */
    @Override
    public void stopThread() {
        super.stopThread();

        // 关闭监听
        try {
            // unregisterReceiver throws if the receiver is not registered, for example on a second
            // stopThread; the catch only logs it.
            context.unregisterReceiver(netBroadcastReceiver);
        }
        catch(Exception ex){
            LogUtils.w(TAG, ex.getMessage());
        }
    }

    private class NetBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(ConnectivityManager.CONNECTIVITY_ACTION)){
                boolean isConnected = NetWorkUtils.isNetConnected(context);
                QueueEvent queueEvent = isConnected
                        ? new NetworkEvent(NetworkEvent.NetworkEventType.CONNECTED, "network connected")
                        : new NetworkEvent(NetworkEvent.NetworkEventType.DISCONNECTED, "network disconnected");
                // queueManager is the field inherited from the base loop, so the event goes
                // through the manager's callQueueEvent to its callback.
                queueManager.callQueueEvent(queueEvent);
            }
        }
    }
}
