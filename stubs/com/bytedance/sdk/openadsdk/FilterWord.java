// Stand-in for the unserved CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk): a plain replacement written from this app's calls; ads never load.
package com.bytedance.sdk.openadsdk;

/** One reason a user can give for not liking an ad. */
public class FilterWord {

    private final String name;

    public FilterWord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
