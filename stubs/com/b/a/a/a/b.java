/*
 * Stand-in for the effect dialog library's effects (shrunk name com.b.a.a.a.b): how the dialog
 * moves in as it shows.
 */
package com.b.a.a.a;

public enum b {
    Fadein, Shake
}
