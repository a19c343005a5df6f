/*
 * Stand-in for Play In-App Review (com.google.android.play:review; the Play Store is a host service):
 * what requestReviewFlow() gives for launchReviewFlow().
 */
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
