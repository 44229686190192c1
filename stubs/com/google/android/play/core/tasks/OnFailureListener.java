// Stand-in for Play Core's failure listener (com.google.android.play:core 1.x is not served).
package com.google.android.play.core.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
