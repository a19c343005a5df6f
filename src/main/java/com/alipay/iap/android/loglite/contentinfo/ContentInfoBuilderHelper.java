/*
 * Static helpers that create an android.view.ContentInfo.Builder and set its link URI, flags and
 * extras, plus one that marks a JobInfo.Builder as expedited. Each setter changes the builder
 * passed in and returns nothing, so the caller keeps the builder and calls build itself.
 */
package com.alipay.iap.android.loglite.contentinfo;

import android.app.job.JobInfo;
import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;
import android.view.ContentInfo;

public abstract class ContentInfoBuilderHelper {
    public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }

    public static void setContentLinkUri(ContentInfo.Builder builder, Uri linkUri) {
        builder.setLinkUri(linkUri);
    }

    public static void setContentFlags(ContentInfo.Builder builder, int flags) {
        builder.setFlags(flags);
    }

    public static void setContentExtras(ContentInfo.Builder builder, Bundle extras) {
        builder.setExtras(extras);
    }

    public static void expediteJob(JobInfo.Builder builder) {
        builder.setExpedited(true);
    }
}
