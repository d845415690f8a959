/*
 * Checks which category code an ad gets from a category table. A live ad takes the ad-type code
 * first. Otherwise a deep link starting with a table entry takes that entry's code. Otherwise a
 * title containing a content name takes that content's code. With no match, or no table, the code
 * is unknown.
 */
package com.cy.common.base.bean

import com.cy.common.testing.TestMaterial
import com.cy.common.testing.TestTemplateAd
import com.cy.common.testing.fetcherParam
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CategoryInfoTest {

    private val table = CategoryData().apply {
        adType = listOf(CategoryData.AdType().apply { code = "live"; name = "liveAd" })
        deepLink = listOf(CategoryData.DeepLink().apply { code = "shop"; name = "tbopen://" })
        content = listOf(CategoryData.Content().apply { code = "game"; name = "传奇" })
    }

    /**
     * Builds a template ad from the given material and binds its category info before it is
     * checked.
     */
    private fun ad(title: String?, deepLink: String?, live: Boolean = false) =
        TestTemplateAd(fetcherParam(), TestMaterial(title, "desc", deepLink), live).apply { bindCategoryInfo() }

    @Test
    fun codeByLiveTypeThenDeepLinkThenTitle() {
        // A live ad takes the live code even though its link and title would match too.
        assertEquals("live", CategoryInfo.getCategoryCode(table, ad("传奇", "tbopen://x", live = true)))
        assertEquals("shop", CategoryInfo.getCategoryCode(table, ad("传奇", "tbopen://item")))
        // The title only contains the content name and still matches it.
        assertEquals("game", CategoryInfo.getCategoryCode(table, ad("热血传奇", "other://")))
        assertEquals(CategoryInfo.CATEGORY_CODE_UNKNOWN, CategoryInfo.getCategoryCode(table, ad("news", null)))
        assertEquals(CategoryInfo.CATEGORY_CODE_UNKNOWN, CategoryInfo.getCategoryCode(null, ad("传奇", null)))
    }
}
