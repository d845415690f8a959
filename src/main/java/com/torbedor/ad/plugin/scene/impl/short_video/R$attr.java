package com.torbedor.ad.plugin.scene.impl.short_video;

/**
 * Attribute resource IDs, type byte 0x02. Each value has the form 0x7fTTEEEE: 0x7f is the package
 * byte, TT is the type and EEEE is the entry index, so 0x7f02000a is attribute entry 10. These
 * fields are compile-time constants, so javac copies the literal into every class that reads them.
 * A changed value here does not reach those classes until they are recompiled against this table.
 */
public  final class R$attr {
    /**
     * Indices run from 0x00 to 0x38 in name order with no gaps. Adding or removing an attribute
     * shifts the index of every name after it.
     */
    public static final int barrierAllowsGoneWidgets = 0x7f020000;
    public static final int barrierDirection         = 0x7f020001;
    public static final int chainUseRtl              = 0x7f020002;
    public static final int constraintSet            = 0x7f020003;
    public static final int constraint_referenced_ids = 0x7f020004;
    public static final int content                  = 0x7f020005;
    public static final int emptyVisibility          = 0x7f020006;
    public static final int layout_constrainedHeight = 0x7f020007;
    public static final int layout_constrainedWidth  = 0x7f020008;
    public static final int layout_constraintBaseline_creator = 0x7f020009;
    public static final int layout_constraintBaseline_toBaselineOf = 0x7f02000a;
    public static final int layout_constraintBottom_creator = 0x7f02000b;
    public static final int layout_constraintBottom_toBottomOf = 0x7f02000c;
    public static final int layout_constraintBottom_toTopOf = 0x7f02000d;
    /**
     * The layout_constraint names match ConstraintLayout attributes. Their IDs must equal the ones
     * the layouts were compiled against, or attribute lookups resolve to a different entry.
     */
    public static final int layout_constraintCircle   = 0x7f02000e;
    public static final int layout_constraintCircleAngle = 0x7f02000f;
    public static final int layout_constraintCircleRadius = 0x7f020010;
    public static final int layout_constraintDimensionRatio = 0x7f020011;
    public static final int layout_constraintEnd_toEndOf = 0x7f020012;
    public static final int layout_constraintEnd_toStartOf = 0x7f020013;
    public static final int layout_constraintGuide_begin = 0x7f020014;
    public static final int layout_constraintGuide_end = 0x7f020015;
    public static final int layout_constraintGuide_percent = 0x7f020016;
    public static final int layout_constraintHeight_default = 0x7f020017;
    public static final int layout_constraintHeight_max = 0x7f020018;
    public static final int layout_constraintHeight_min = 0x7f020019;
    public static final int layout_constraintHeight_percent = 0x7f02001a;
    public static final int layout_constraintHorizontal_bias = 0x7f02001b;
    public static final int layout_constraintHorizontal_chainStyle = 0x7f02001c;
    public static final int layout_constraintHorizontal_weight = 0x7f02001d;
    public static final int layout_constraintLeft_creator = 0x7f02001e;
    public static final int layout_constraintLeft_toLeftOf = 0x7f02001f;
    public static final int layout_constraintLeft_toRightOf = 0x7f020020;
    public static final int layout_constraintRight_creator = 0x7f020021;
    public static final int layout_constraintRight_toLeftOf = 0x7f020022;
    public static final int layout_constraintRight_toRightOf = 0x7f020023;
    public static final int layout_constraintStart_toEndOf = 0x7f020024;
    public static final int layout_constraintStart_toStartOf = 0x7f020025;
    public static final int layout_constraintTop_creator = 0x7f020026;
    public static final int layout_constraintTop_toBottomOf = 0x7f020027;
    public static final int layout_constraintTop_toTopOf = 0x7f020028;
    public static final int layout_constraintVertical_bias = 0x7f020029;
    public static final int layout_constraintVertical_chainStyle = 0x7f02002a;
    public static final int layout_constraintVertical_weight = 0x7f02002b;
    public static final int layout_constraintWidth_default = 0x7f02002c;
    public static final int layout_constraintWidth_max = 0x7f02002d;
    public static final int layout_constraintWidth_min = 0x7f02002e;
    public static final int layout_constraintWidth_percent = 0x7f02002f;
    public static final int layout_editor_absoluteX   = 0x7f020030;
    public static final int layout_editor_absoluteY   = 0x7f020031;
    public static final int layout_goneMarginBottom   = 0x7f020032;
    public static final int layout_goneMarginEnd      = 0x7f020033;
    public static final int layout_goneMarginLeft     = 0x7f020034;
    public static final int layout_goneMarginRight    = 0x7f020035;
    public static final int layout_goneMarginStart    = 0x7f020036;
    public static final int layout_goneMarginTop      = 0x7f020037;
    public static final int layout_optimizationLevel  = 0x7f020038;
}
