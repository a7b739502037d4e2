/*
 * Bottom popup whose content is inflated from a layout. contentView is public so callers can find
 * and wire its other views. Every dismissal, whether by the cancel view or otherwise, resets the
 * activity window alpha to 1.
 */
package com.dalvanex.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * 底部弹窗：由布局生成，点击取消按钮关闭，关闭时恢复窗口透明度
 */
public class ConformPopupWindow extends PopupWindow {
    public View contentView;
    private Activity activity;

    public ConformPopupWindow(Activity activity, int layoutRes, int cancelId) {
        super(activity);
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(layoutRes, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // cancelId must name a view inside the layout; otherwise findViewById returns null and the
        // constructor throws.
        contentView.findViewById(cancelId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // 弹出时调用方把窗口调暗了
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.alpha = 1f;
        activity.getWindow().setAttributes(layoutParams);
    }
}
