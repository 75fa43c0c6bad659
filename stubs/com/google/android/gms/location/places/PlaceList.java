/*
 * Stand-in for Google Places (play-services-places 16.0.0, not served here); see PlaceData.
 */
package com.google.android.gms.location.places;

import android.os.Bundle;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataBuffer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** A buffer over a list of results, successful. The Places buffers extend it. */
public class PlaceList<T> implements DataBuffer<T>, Result {
    private final List<T> items;
    private boolean closed;

    PlaceList(List<? extends T> items) {
        this.items = new ArrayList<>(items);
    }

    /**
     * Always success here, whereas the library's buffers can carry a failed status.
     */
    @Override public Status getStatus() { return Status.RESULT_SUCCESS; }
    @Override public int getCount() { return closed ? 0 : items.size(); }
    @Override public T get(int i) { return items.get(i); }
    @Override public Bundle getMetadata() { return null; }
    @Override public void close() { release(); }
    @Override public boolean isClosed() { return closed; }
    @Override public Iterator<T> iterator() { return items.subList(0, getCount()).iterator(); }
    @Override public Iterator<T> singleRefIterator() { return iterator(); }
    @Override public void release() { closed = true; }
}
