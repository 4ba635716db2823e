/*
 * Callback receiving the position of an item selected in an adapter.
 */
package com.melvinor.util;

public interface AdapterEventListener {
    void onItemSelected(int position);
}
