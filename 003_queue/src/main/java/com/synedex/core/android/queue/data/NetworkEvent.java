/*
 * Queue event that carries a connectivity change. NetworkExecuteThread's receiver builds one as
 * CONNECTED or DISCONNECTED with a short text and passes it to the manager's callback.
 */
package com.synedex.core.android.queue.data;

/**
 * 网络队列事件
 *
 */
public class NetworkEvent implements QueueEvent{

    /**
     * 事件类型
     */
    private NetworkEventType type;

    /**
     * 信息
     */
    private String message;

    public NetworkEvent(NetworkEventType type, String message){
        setType(type);
        this.message = message;
    }

    public NetworkEventType getType() {
        return type;
    }

    public void setType(NetworkEventType type) {
        this.type = type;
    }

    public String getMessage() {
        // A null message comes back as an empty string, so callbacks can use it without a null
        // check.
        return message==null?"":message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public enum NetworkEventType{
        /**
         * 接入
         */
        CONNECTED,
        /**
         * 断开
         */
        DISCONNECTED
    }
}
