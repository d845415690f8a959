package com.cy.common.base.creative.selfrender

/**
 * A creative's orientation: horizontal or vertical.
 */
enum class AdOrientation {
    H,
    V,
}
