package com.cy.common.base.constant

enum class SDK(val source:String, val version:String) {
    CSJ("csj", "12938721"),
    GDT("gdt", "12938721"),
    BD("baidu", "12938721"),
    KS("kuaishou", "12938721"),
    FL("fenglanSDK","12938721"),
    QM("qutoutiao","12938721"),
    TanX("tanxSDK","12938721"),
    JD("jdsdk","12938721"),
    ADX("ssp","12938721"),
    GROMORE("gromoreSDK","12938721"),
    SSP("CY_SSP","12938721"),
    SigMob("sigmobSDK","12938721"),
    Vivo("vivoSDK","12938721"),
    Tap("tap","12938721"),
    Taku("takuSDK","12938721"),
    XM("XMLM","12938721"),
    ZGHD("zghdSDK","12938721");

    companion object{
        /**
         * Returns the constant's name, not the enum, so "ssp" gives "ADX" and "CY_SSP" gives
         * "SSP"; matching is case-sensitive and an unknown source gives null.
         */
        fun findBySource(source:String): String? {
            return SDK.values().firstOrNull{it.source == source}?.name
        }
    }
}
