/*
 * Stand-in for the stepstone material stepper (com.stepstone.stepper:material-stepper, not served by any
 * registry): the library's own R: the id of the pager that holds the step fragments
 * (fragment tags and restored fragments depend on it, so it is fixed, outside the aapt id range).
 */
package com.stepstone.stepper;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static final int ms_stepPager = 0x00ff5701;
    }
}
