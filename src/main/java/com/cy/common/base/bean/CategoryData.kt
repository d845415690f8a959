package com.cy.common.base.bean

/**
 * The industry category table: codes by ad type, by deep link and by words of the title and
 * description. (server config, parsed by Gson)
 */
class CategoryData {
    var adType: List<AdType>? = null
    var deepLink: List<DeepLink>? = null
    var content: List<Content>? = null

    class AdType {
        var code: String? = null
        var name: String? = null
    }

    class DeepLink {
        var code: String? = null
        var name: String? = null
    }

    class Content {
        var code: String? = null
        var name: String? = null
    }
}
