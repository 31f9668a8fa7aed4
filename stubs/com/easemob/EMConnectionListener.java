// Stand-in for the chat SDK's connection listener (com.easemob, in-process replacement).
package com.easemob;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
