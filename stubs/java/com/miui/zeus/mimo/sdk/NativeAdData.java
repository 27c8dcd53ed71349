/*
 * Stand-in for the Mimo SDK's native ad content.
 */
package com.miui.zeus.mimo.sdk;

import java.util.List;

public class NativeAdData {
    private final String mTitle;
    private final String mDesc;
    private final String mButtonText;
    private final List<String> mImageList;

    NativeAdData(String title, String desc, String buttonText, List<String> imageList) {
        mTitle = title;
        mDesc = desc;
        mButtonText = buttonText;
        mImageList = imageList;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDesc() {
        return mDesc;
    }

    public String getButtonText() {
        return mButtonText;
    }

    public List<String> getImageList() {
        return mImageList;
    }
}
