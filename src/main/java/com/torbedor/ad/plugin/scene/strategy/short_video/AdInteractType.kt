package com.torbedor.ad.plugin.scene.strategy.short_video

/**
 * How the user may interact with one player ad, as the strategy decided: a CTR patch over the ad,
 * a shake (with its sensitiveness), or a plain click; and whether the interaction is on.
 */
class AdInteractType(private val type: String) {

    var shakeSensitiveness: String? = null

    private var openInteract: Boolean? = null

    fun isPatch(): Boolean = type == PATCH

    fun isShake(): Boolean = type == SHAKE

    fun isOpenInteract(): Boolean? = openInteract

    fun setOpenInteract(open: Boolean) {
        openInteract = open
    }

    override fun toString(): String = "AdInteractType(type=$type, sensitiveness=$shakeSensitiveness, openInteract=$openInteract)"

    companion object {
        /** The interaction types of the strategy (PlayerEcmpCtrConfig.interactType). */
        const val PATCH = "patch"
        const val SHAKE = "shake"
        const val CLICK = "click"
    }
}
