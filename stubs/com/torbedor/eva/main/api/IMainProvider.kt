/* Stand-in for the host app's main module: privacy agreed and not the first boot unless the host sets otherwise. */
package com.torbedor.eva.main.api

interface IMainProvider {

    fun isPrivacyAgreed(): Boolean

    fun isFirstBoot(): Boolean

    fun csjInstallFlg(installed: Boolean)

    class Default : IMainProvider {
        var privacyAgreed = true
        var firstBoot = false
        var csjInstalled = false

        override fun isPrivacyAgreed(): Boolean = privacyAgreed
        override fun isFirstBoot(): Boolean = firstBoot
        override fun csjInstallFlg(installed: Boolean) {
            csjInstalled = installed
        }
    }

    companion object {
        @JvmStatic
        var instance: IMainProvider? = Default()

        @JvmStatic
        fun insOrNull(): IMainProvider? = instance
    }
}
