/*
 * Forwards each geofence message, with its topic name, to the shared storage from ServiceLocator.
 */
package unnamed

import com.mivira.sdk.bean.server.websocket.GeofenceWebSocketResp

class GeofenceMessagePublisher {
    fun publish(topicName: String, geofenceMessage: GeofenceWebSocketResp) {
        ServiceLocator.storage.onGeofenceEvent(topicName, geofenceMessage)
    }

}
