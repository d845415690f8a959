/* Stand-in for the host app's account: the user that the host sets, by default logged in and not VIP. */
package com.torbedor.app.account.api

import com.torbedor.router.api.IProvider

interface IAccount : IProvider {

    fun getName(): String?

    fun isVip(): Boolean

    fun isLoggedIn(): Boolean

    class Default : IAccount {
        override fun getName(): String? = user.name
        override fun isVip(): Boolean = user.vip
        override fun isLoggedIn(): Boolean = user.loggedIn
    }

    /**
     * The signed-in user as the host sets it.
     */
    object user {
        @JvmField
        var name: String? = "user"
        @JvmField
        var loggedIn = true
        @JvmField
        var vip = false
    }
}

fun isLogin(account: IAccount): Boolean = account.isLoggedIn()
