package com.torbedor.ad.plugin.scene.impl.splash;

/**
 * Generated attribute IDs, assigned by the resource build rather than by hand. Edit resources and
 * regenerate instead of changing numbers here. Each value packs package, type and entry:
 * 2130837504 is 0x7F020000, so package byte 0x7F, type byte 0x02, entry 0x0000. The names must
 * match attribute names used in layout XML.
 */
public final class R$attr {
    /**
     * Because these are static final ints, javac copies each value into every caller. A module
     * compiled against older values keeps the old numbers until it is rebuilt, so always refer to
     * the field and never to a literal copy of its number.
     */
    public static final int barrierAllowsGoneWidgets = 2130837504;
    public static final int barrierDirection = 2130837505;
    public static final int chainUseRtl = 2130837506;
    public static final int constraintSet = 2130837507;
    public static final int constraint_referenced_ids = 2130837508;
    public static final int content = 2130837509;
    public static final int emptyVisibility = 2130837510;
    public static final int layout_constrainedHeight = 2130837511;
    public static final int layout_constrainedWidth = 2130837512;
    public static final int layout_constraintBaseline_creator = 2130837513;
    public static final int layout_constraintBaseline_toBaselineOf = 2130837514;
    public static final int layout_constraintBottom_creator = 2130837515;
    public static final int layout_constraintBottom_toBottomOf = 2130837516;
    public static final int layout_constraintBottom_toTopOf = 2130837517;
    public static final int layout_constraintCircle = 2130837518;
    public static final int layout_constraintCircleAngle = 2130837519;
    public static final int layout_constraintCircleRadius = 2130837520;
    public static final int layout_constraintDimensionRatio = 2130837521;
    public static final int layout_constraintEnd_toEndOf = 2130837522;
    public static final int layout_constraintEnd_toStartOf = 2130837523;
    public static final int layout_constraintGuide_begin = 2130837524;
    public static final int layout_constraintGuide_end = 2130837525;
    public static final int layout_constraintGuide_percent = 2130837526;
    public static final int layout_constraintHeight_default = 2130837527;
    public static final int layout_constraintHeight_max = 2130837528;
    public static final int layout_constraintHeight_min = 2130837529;
    public static final int layout_constraintHeight_percent = 2130837530;
    public static final int layout_constraintHorizontal_bias = 2130837531;
    public static final int layout_constraintHorizontal_chainStyle = 2130837532;
    public static final int layout_constraintHorizontal_weight = 2130837533;
    public static final int layout_constraintLeft_creator = 2130837534;
    public static final int layout_constraintLeft_toLeftOf = 2130837535;
    public static final int layout_constraintLeft_toRightOf = 2130837536;
    public static final int layout_constraintRight_creator = 2130837537;
    public static final int layout_constraintRight_toLeftOf = 2130837538;
    public static final int layout_constraintRight_toRightOf = 2130837539;
    public static final int layout_constraintStart_toEndOf = 2130837540;
    public static final int layout_constraintStart_toStartOf = 2130837541;
    public static final int layout_constraintTop_creator = 2130837542;
    public static final int layout_constraintTop_toBottomOf = 2130837543;
    public static final int layout_constraintTop_toTopOf = 2130837544;
    public static final int layout_constraintVertical_bias = 2130837545;
    public static final int layout_constraintVertical_chainStyle = 2130837546;
    public static final int layout_constraintVertical_weight = 2130837547;
    public static final int layout_constraintWidth_default = 2130837548;
    public static final int layout_constraintWidth_max = 2130837549;
    public static final int layout_constraintWidth_min = 2130837550;
    public static final int layout_constraintWidth_percent = 2130837551;
    public static final int layout_editor_absoluteX = 2130837552;
    public static final int layout_editor_absoluteY = 2130837553;
    public static final int layout_goneMarginBottom = 2130837554;
    public static final int layout_goneMarginEnd = 2130837555;
    public static final int layout_goneMarginLeft = 2130837556;
    public static final int layout_goneMarginRight = 2130837557;
    public static final int layout_goneMarginStart = 2130837558;
    public static final int layout_goneMarginTop = 2130837559;
    public static final int layout_optimizationLevel = 2130837560;
}
