/*
 * Stand-in for the Google Mobile Ads SDK's MobileAds and its ad network. There is no network: a
 * load for a non-blank unit id delivers a plain ad on the main thread, as the SDK answers; a blank
 * id, or a unit id that a test named in its own call to setNoFillUnitIds(), answers no fill.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.function.Consumer;

public class MobileAds {

    private static final Set<String> noFill = new HashSet<>();

    /**
     * Starts the SDK. The stand-in has nothing to set up.
     */
    public static void initialize(Context context) {
    }

    /**
     * For tests: the unit ids that answer no fill from now on (none: all fill again).
     */
    public static void setNoFillUnitIds(String... unitIds) {
        noFill.clear();
        noFill.addAll(Arrays.asList(unitIds));
    }

    /**
     * Answers one load on the main thread: filled for a non-blank unit id, else failed.
     */
    public static void answerLoad(String unitId, Runnable filled, Consumer<LoadAdError> failed) {
        boolean fill = unitId != null && !unitId.trim().isEmpty() && !noFill.contains(unitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (fill) {
                filled.run();
            } else {
                failed.accept(new LoadAdError("No fill."));
            }
        });
    }
}
