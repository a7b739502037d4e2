// Stand-in for the expandable layout library's ExpandableLayoutListenerAdapter
// (com.github.aakira.expandablelayout): an ExpandableLayoutListener that does nothing, to override.
package com.github.aakira.expandablelayout;

public abstract class ExpandableLayoutListenerAdapter implements ExpandableLayoutListener {
    @Override
    public void onPreOpen() {
    }

    @Override
    public void onPreClose() {
    }
}
