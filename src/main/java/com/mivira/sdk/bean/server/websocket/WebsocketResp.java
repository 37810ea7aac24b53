/*
 * Generic websocket message envelope: topic and topicName say what kind of message it is, and data
 * carries the typed payload, such as a GeofenceWebSocketResp. toString embeds the payload's own
 * toString.
 */
package com.mivira.sdk.bean.server.websocket;

public class WebsocketResp<T> {
    private String topic;
    private String topicName;
    /**
     * Its type is fixed only by the caller's choice of T, so nothing here checks that the payload
     * matches the topic.
     */
    private T data;

    public T getData() {
        return data;
    }

    public String getTopic() {
        return topic;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    @Override
    public String toString() {
        return "WebsocketResp{" +
                "topic='" + topic + '\'' +
                ", topicName='" + topicName + '\'' +
                ", data=" + data +
                '}';
    }
}
