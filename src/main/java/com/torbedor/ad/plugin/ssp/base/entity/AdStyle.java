package com.torbedor.ad.plugin.ssp.base.entity;

/**
 * How a self-render ad's creative is laid out, from the image mode its SDK gives: one
 * landscape image, one portrait image, a group of images, or a landscape or portrait video.
 */
public enum AdStyle {
    HORIZONTAL_IMG,
    VERTICAL_IMG,
    GROUP_IMG,
    HORIZONTAL_VIDEO,
    VERTICAL_VIDEO;

    /** The style of an image mode: 106 portrait image, 101 group, 102 video, 103 portrait video, else one image. */
    public static AdStyle of(int imageMode) {
        switch (imageMode) {
            case 106:
                return VERTICAL_IMG;
            case 101:
                return GROUP_IMG;
            case 102:
                return HORIZONTAL_VIDEO;
            case 103:
                return VERTICAL_VIDEO;
            default:
                return HORIZONTAL_IMG;
        }
    }
}
