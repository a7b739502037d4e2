/*
 * ImageView that clips its drawing to the largest circle centered in the view, rebuilding the
 * circle on every draw so size changes are followed. It loads URLs through Glide without any
 * cache, and local Uris with Glide's default caching.
 */
package com.dalvanex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 圆形显示的ImageView
 */
public class CircleImageView extends ImageView {
    private Path path = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // Radius is half the shorter side, so a 200x120 view shows a 120-pixel circle centered at
        // (100, 60).
        path.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        // save and restore around the clip, so the clip applies only to this view's own drawing.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }

    /**
     * 加载网络头像；更换头像后地址可能不变，所以不用缓存
     */
    public void loadImagePath(Context context, String url) {
        Glide.with(context).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(this);
    }

    public void loadImagePath(Context context, Uri uri) {
        Glide.with(context).load(uri).into(this);
    }
}
