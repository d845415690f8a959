package com.torbedor.ad.plugin.base.entity;

/**
 * Where the mask of an ad's view shows: on the left of a landscape or of a portrait layout.
 */
public enum MaskShowSide {
    LEFT_HOR,
    LEFT_VER
}
