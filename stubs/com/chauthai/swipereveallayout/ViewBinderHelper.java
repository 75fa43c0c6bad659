/*
 * Stand-in for SwipeRevealLayout's ViewBinderHelper (not served): keeps, per row key, which
 * SwipeRevealLayout is bound and whether its swipe is locked.
 */
package com.chauthai.swipereveallayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class ViewBinderHelper {
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private final Set<String> locked = new HashSet<>();

    /**
     * Only the swipe lock is restored here; the library's bind also restores the row's open or
     * closed state.
     */
    public void bind(SwipeRevealLayout layout, String id) {
        layouts.put(id, layout);
        layout.setLockDrag(locked.contains(id));
    }

    public void lockSwipe(String... ids) { setLock(true, ids); }

    public void unlockSwipe(String... ids) { setLock(false, ids); }

    private void setLock(boolean lock, String... ids) {
        for (String id : ids) {
            if (lock) locked.add(id); else locked.remove(id);
            SwipeRevealLayout layout = layouts.get(id);
            if (layout != null) layout.setLockDrag(lock);
        }
    }
}
