// Stand-in for the expandable layout library's ExpandableLayout (com.github.aakira.expandablelayout):
// a layout that opens and closes.
package com.github.aakira.expandablelayout;

public interface ExpandableLayout {
    /** Opens it when closed, closes it when open. */
    void toggle();
}
