/* Stand-in for the host app's player provider: the read times that the host sets. */
package com.torbedor.base.router

interface IPlayerProvider {

    fun getReadTime(): IReadTime

    interface IReadTime {
        /** Milliseconds read in all. */
        fun getTotalReadTime(): Long

        /** Milliseconds read today. */
        fun getTodayReadTime(): Long
    }

    /**
     * Holds the read times that the host sets.
     */
    class Default : IPlayerProvider, IReadTime {
        @JvmField
        var totalReadTime = 0L
        @JvmField
        var todayReadTime = 0L
        override fun getReadTime(): IReadTime = this
        override fun getTotalReadTime(): Long = totalReadTime
        override fun getTodayReadTime(): Long = todayReadTime
    }

    companion object {
        @JvmStatic
        var instance: IPlayerProvider? = Default()

        @JvmStatic
        fun insOrNull(): IPlayerProvider? = instance
    }
}
