// Stand-in for firebase-iid's com.google.firebase.iid.InstanceIdResult (instance id + token).
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
