/*
 * Sets one jsoup Tag option on the Tag passed to accept, picking the constant by the type fixed at
 * construction. The argument must be a jsoup Tag, or the cast throws ClassCastException.
 */
package com.alipay.iap.android.loglite.htmlparser;

import java.util.function.Consumer;

import org.jsoup.parser.Tag;

/**
 * Passes a fixed value to Tag.set chosen by type, and several types share the same value.
 */
public final class TagFlagSetter implements Consumer {
    /**
     * Read on every accept call; negative values and values above 11 fall through to the default
     * branch, which also passes 0.
     */
    public final int type;

    public TagFlagSetter(int type) {
        this.type = type;
    }

    /**
     * Each branch returns right after its single set call, so exactly one option is applied per
     * call, and a null argument throws NullPointerException at that call.
     */
    @Override
    public final void accept(Object obj) {
        // Types 0, 1 and 11 pass Tag.Block; types 3 and 9 pass Tag.Data; types 2 and 4 pass 0.
        switch (type) {
            case 0: {
                ((Tag) obj).set(Tag.Block);
                return;
            }
            case 1: {
                ((Tag) obj).set(Tag.Block);
                return;
            }
            case 2: {
                ((Tag) obj).set(0);
                return;
            }
            case 3: {
                ((Tag) obj).set(Tag.Data);
                return;
            }
            case 4: {
                ((Tag) obj).set(0);
                return;
            }
            // Types 5, 6, 7, 8 and 10 each pass a constant that no other type uses.
            case 5: {
                ((Tag) obj).set(Tag.InlineContainer);
                return;
            }
            case 6: {
                ((Tag) obj).set(Tag.Void);
                return;
            }
            case 7: {
                ((Tag) obj).set(Tag.PreserveWhitespace);
                return;
            }
            case 8: {
                ((Tag) obj).set(Tag.RcData);
                return;
            }
            case 9: {
                ((Tag) obj).set(Tag.Data);
                return;
            }
            case 10: {
                ((Tag) obj).set(Tag.FormSubmittable);
                return;
            }
            case 11: {
                ((Tag) obj).set(Tag.Block);
                return;
            }
            // Reached by every type outside 0 to 11.
            default: {
                ((Tag) obj).set(0);
                return;
            }
        }
    }
}
