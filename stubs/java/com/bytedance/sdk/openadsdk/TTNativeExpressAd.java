// Stand-in for the ad SDK's express ad (see OpenAdSdk.kt): a plain view; a tap on it opens the
// dislike dialog set on it. Java, so that Kotlin reads its getters both as calls and as properties.
package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.List;

/**
 * Any tap on the view opens the dislike dialog; the SDK opens it from its dislike button.
 */
public class TTNativeExpressAd {
    private final View view;
    private final List<FilterWord> filterWords;

    TTNativeExpressAd(View view, List<FilterWord> filterWords) {
        this.view = view;
        this.filterWords = filterWords;
    }

    public View getExpressAdView() {
        return view;
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        view.setOnClickListener(v -> dialog.show());
    }
}
