/*
 * Base Handler bound to the main looper that holds its target only weakly, so queued messages
 * don't keep the target alive; subclasses must check getReferencedObject for null.
 */
package com.jq.edu.view;

import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;

/**
 * 弱引用持有页面的 Handler，页面被回收后 getReferencedObject() 返回 null
 */
public abstract class WeakReferenceHandler<T> extends Handler {

    private final WeakReference<T> mReference;

    public WeakReferenceHandler(T reference) {
        super(Looper.getMainLooper());
        mReference = new WeakReference<>(reference);
    }

    public T getReferencedObject() {
        return mReference.get();
    }
}
