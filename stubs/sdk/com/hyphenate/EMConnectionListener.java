// Stand-in for the Hyphenate chat SDK's EMConnectionListener (206 = the user logged in elsewhere).
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
