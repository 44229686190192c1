// Stand-in for Play Core's success listener (com.google.android.play:core 1.x is not served).
package com.google.android.play.core.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
