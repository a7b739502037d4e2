// Stand-in for the expandable layout library's ExpandableLinearLayout
// (com.github.aakira.expandablelayout): a LinearLayout that is shown when expanded and gone when
// collapsed. toggle() tells the listener onPreOpen / onPreClose first; setExpanded() sets the
// state without telling it.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ExpandableLinearLayout extends LinearLayout implements ExpandableLayout {
    private ExpandableLayoutListener listener;

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ExpandableLayoutListener listener) {
        this.listener = listener;
    }

    public void setExpanded(boolean expanded) {
        setVisibility(expanded ? VISIBLE : GONE);
    }

    private boolean isExpanded() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void toggle() {
        boolean open = !isExpanded();
        if (listener != null) {
            if (open) {
                listener.onPreOpen();
            } else {
                listener.onPreClose();
            }
        }
        setExpanded(open);
    }
}
