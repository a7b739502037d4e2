// Stand-in for the banner library's OnBannerListener (com.youth.banner.listener, 1.4 API).
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: 0-based index of the tapped image in the list given to setImages. */
    void OnBannerClick(int position);
}
