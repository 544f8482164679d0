// Stand-in for the unserved com.scwang.smartrefresh 1.x library: a small working replacement written from this app's calls.
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as its creators and listeners see it. */
public interface RefreshLayout {
    /** Colours (resource ids) of the header and footer: background, then text. */
    RefreshLayout setPrimaryColorsId(int... primaryColorId);
}
