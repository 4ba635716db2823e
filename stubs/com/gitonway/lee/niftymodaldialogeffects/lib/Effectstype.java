/*
 * Stand-in for the NiftyDialogEffects library's effects: how the dialog moves in as it shows.
 */
package com.gitonway.lee.niftymodaldialogeffects.lib;

public enum Effectstype {
    Fadein, Shake
}
