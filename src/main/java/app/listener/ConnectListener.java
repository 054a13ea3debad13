package app.listener;

import app.model.ServerNode;

/**
 * Gets the line to connect to, or null when there is none.
 */
public interface ConnectListener {
    void onConnect(ServerNode node);
}
