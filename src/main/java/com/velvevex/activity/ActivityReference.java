/*
 * Holds a fixed reference to one MainActivity, set on construction.
 */
package com.velvevex.activity;

class ActivityReference {
    final MainActivity activity;

    ActivityReference(MainActivity activity) {
        this.activity = activity;
    }
}
