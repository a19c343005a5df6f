package com.alipay.iap.android.loglite.htmlparser;

import java.util.function.Consumer;

import org.jsoup.parser.Tag;
import org.jsoup.parser.TagSet;

/**
 * Passes a fixed value to Tag.e chosen by type, and several types share the same value.
 */
public final class TagFlagSetter implements Consumer {
    public final int type;

    public TagFlagSetter(int type) {
        this.type = type;
    }

    /**
     * The argument must be a Tag, or the cast throws ClassCastException.
     */
    @Override
    public final void accept(Object obj) {
        // Types 0, 1 and 11 pass 4; types 3 and 9 pass 256; types 2 and 4 pass 0.
        switch (type) {
            case 0: {
                TagSet tagSet = TagSet.c;
                ((Tag) obj).e(4);
                return;
            }
            case 1: {
                TagSet tagSet = TagSet.c;
                ((Tag) obj).e(4);
                return;
            }
            case 2: {
                TagSet tagSet = TagSet.c;
                ((Tag) obj).e(0);
                return;
            }
            case 3: {
                TagSet tagSet = TagSet.c;
                ((Tag) obj).e(256);
                return;
            }
            case 4: {
                TagSet tagSet = TagSet.c;
                ((Tag) obj).e(0);
                return;
            }
            case 5: {
                TagSet tagSet = TagSet.c;
                ((Tag) obj).e(8);
                return;
            }
            case 6: {
                TagSet tagSet = TagSet.c;
                ((Tag) obj).e(2);
                return;
            }
            case 7: {
                TagSet tagSet = TagSet.c;
                ((Tag) obj).e(64);
                return;
            }
            case 8: {
                TagSet tagSet = TagSet.c;
                ((Tag) obj).e(128);
                return;
            }
            case 9: {
                TagSet tagSet = TagSet.c;
                ((Tag) obj).e(256);
                return;
            }
            case 10: {
                TagSet tagSet = TagSet.c;
                ((Tag) obj).e(512);
                return;
            }
            case 11: {
                TagSet tagSet = TagSet.c;
                ((Tag) obj).e(4);
                return;
            }
            // Any type outside 0 to 11 lands here and also passes 0.
            default: {
                TagSet tagSet = TagSet.c;
                ((Tag) obj).e(0);
                return;
            }
        }
    }
}
