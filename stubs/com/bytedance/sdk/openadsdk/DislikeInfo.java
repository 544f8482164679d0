// Stand-in for the unserved CSJ (Pangle) ad SDK (com.bytedance.sdk.openadsdk): a plain replacement written from this app's calls; ads never load.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public interface DislikeInfo {

    List<FilterWord> getFilterWords();
}
