// Stand-in for the bubble seek bar library's BubbleSeekBar (com.xw.repo): a plain SeekBar from 0
// to the max set through getConfigBuilder()...build(). Its listener hears onProgressChanged on
// every change; on the end of a touch getProgressOnActionUp, then (after snapping to the nearest
// section mark when autoAdjustSectionMark is on) getProgressOnFinally; and getProgressOnFinally
// also after each change made in code (setProgress). No bubble or marks are drawn.
package com.xw.repo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Extends the platform SeekBar, unlike the library's BubbleSeekBar, which is a View that draws its
 * own track, thumb and bubble.
 */
public class BubbleSeekBar extends SeekBar {
    private OnProgressChangedListener listener;
    private int sectionCount;
    private boolean autoAdjustSectionMark;
    private boolean tracking;

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (listener != null) {
                    listener.onProgressChanged(BubbleSeekBar.this, progress, progress);
                    if (!tracking) {
                        listener.getProgressOnFinally(BubbleSeekBar.this, progress, progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                tracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                tracking = false;
                int progress = getProgress();
                if (listener != null) {
                    listener.getProgressOnActionUp(BubbleSeekBar.this, progress, progress);
                }
                int snapped = progress;
                if (autoAdjustSectionMark && sectionCount > 0 && getMax() > 0) {
                    float section = (float) getMax() / sectionCount;
                    snapped = Math.round(Math.round(progress / section) * section);
                }
                if (snapped != progress) {
                    setProgress(snapped);
                } else if (listener != null) {
                    listener.getProgressOnFinally(BubbleSeekBar.this, progress, progress);
                }
            }
        });
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);
    }

    public class ConfigBuilder {
        private float max = getMax();
        private int sections = sectionCount;
        private boolean autoAdjust = autoAdjustSectionMark;

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder sectionCount(int sectionCount) {
            this.sections = sectionCount;
            return this;
        }

        /** Accepted; the stand-in draws no section marks. */
        public ConfigBuilder showSectionMark() {
            return this;
        }

        public ConfigBuilder autoAdjustSectionMark() {
            this.autoAdjust = true;
            return this;
        }

        public void build() {
            sectionCount = sections;
            autoAdjustSectionMark = autoAdjust;
            setMax(Math.round(max));
        }
    }
}
