package com.cy.common.base.creative.cache

/**
 * When an ad entered a cache pool, and until when it may stay there.
 */
interface ICache {

    var enterPoolTimeStamp: Long

    /** How long the ad may stay, in minutes; 0 or less is no limit. */
    var cacheMins: Long

    var expirationTimestamp: Long
}
