package com.cy.common.base.bean

import com.google.gson.annotations.SerializedName

/**
 * Gson bean whose JSON keys are the backing field names. Every property has an initializer, so the
 * class has a no-arg constructor and Gson starts from it. A key missing from the payload therefore
 * keeps the default written here. A key sent as JSON null overwrites the default even on a
 * non-null Kotlin type, except for primitive fields, which Gson leaves untouched.
 */
class SlotCfg {
    /**
     * A getter with no backing field, so Gson neither reads nor writes it, and it always returns
     * the same literal whatever the payload holds.
     */
    val specialAreaName: String
        get() = "MixtureSpecialArea"

    var startChapter = 0

    var unexposeClick = 0
    /**
     * The annotation pins the JSON key to this exact name. Renaming the property without keeping
     * the annotation would change the key that is read.
     */
    @SerializedName("isAdAnimation")
    var isAdAnimation = false
    var adAnimationTitle: String? = null
    var adReqFailWaitSec: Long = 0
    var dailyReadMins = 0

    @SerializedName("isOpenAdCache")
    var isOpenAdCache: String? = null
    var cacheNumber = 0
    var minCacheNumber = 0

    var middleUsrSerialCfgList: List<MiddleUsrSerialCfg>? = null

    var usrEcpmShowCfgList: List<UsrEcpmShowCfg>? = null


    /**
     * Stays -1 when the payload omits this key.
     */
    var slotAdTimeoutSecs = -1

    var midInsertAreaCfg: AreaCfg? = null

    var stickerCfg: StickerCfg? = null

    var specialNodes: List<SlideMisTouchRule>? = null

    @SerializedName("isStylePerfect")
    var isStylePerfect: String? = null
    var chapterInterval = 0

    /**
     * Starts as an empty string but stays nullable. Callers see "" when the key is missing and
     * null when the server sends null.
     */
    var cachePoolDest: String? = ""
    var firstTriggerMin           : Int=0

    /**
     * Declared val with a null initializer, so no Kotlin code can assign it. A non-null value can
     * only come from deserialization writing the field reflectively.
     */
    val firstAdCfg: FirstAdCfg? = null

    @SerializedName("isOpenLocalBookAd")
    var isOpenLocalBookAd: String? = null

    @SerializedName("isDominantSlowMode")
    var isDominantSlowMode: Boolean = false

    var dominantInterval: Int = 0
    var dominantDelayTimeMs: Int = 0

    @SerializedName("isShowClickReward")
    var isShowClickReward: Boolean = false
    var animationTime: List<AnimationTimeBean>? = null
    var totalReward = 0
    var clkRewardAdSourceLimits: List<AdSourceLimitsBean>? = null

    var skipAdSecs = 0
    var skipRewardCfg: SkipRewardCfg? = null

    var refreshTimeCfgList: List<RefreshTimeCfgList>? = null

    var adShowFreqCfgList: List<AdShowFreqCfgList>? = null

    var content: String? = null
    var sourceEcpmCtrCfgList: List<PlayerEcmpCtrConfig>? = null
    var screenStartTypeCfgList: List<StartTypeCfg>? = null
    var autoOpenCount: Int = 0

    var appText: String? = null
    var webText: String? = null
    var buttonText: String? = null

    /**
     * Defaults to true, so an absent key leaves the guide enabled. A Boolean field is primitive,
     * so JSON null also leaves it true.
     */
    @SerializedName("slideGuideOpen")
    var slideGuideOpen: Boolean = true

    @SerializedName("isShowCtrClickReward")
    var isShowCtrClickReward: Boolean = false

    var videoEpisodeCfg: MutableMap<String, VideoUnlockCfg>? = null
    var videoPatchCfg: MutableMap<String, VideoUnlockCfg>? = null

    var showNumSet: ShowNumSetCfg? = null
    var slideClick: Int = 1
    var clickJumpText: String? = null
    var showClickJumpTip: String? = null
    var clickJumpAdSource: List<String>? = null

    var videoUnlockCfg: MutableMap<String, VideoUnlockCfg>? = null

    var screenAdsTimeOutMaxLimitMs: String? = null

    var supportTypeList: List<String>? = null

    var sdkSourceMap: Map<String, SDKAppInfo>? = null
    var suduAppFlowCfg: SuduAppFlowCfg? = null

    var acceptList: List<ClickRewardAcceptSource>? = null
    var adBtnIsOpen: String? = null
    var adBtnScreenStyle: String? = null
    var adBtnStyle: String? = null
    var adBtnTheme: String? = null
    var adCacheCfg: AdCacheCfg? = null
    var adCloseCfgList: List<AdCloseCfg>? = null
    var adDelayTimeMs = 0
    var adGuardCfg: AdGuardCfgBean? = null
    var adReqFreqCfgList: List<AdReqFreqCfgList>? = null
    var adSectionCfg: List<SectionCfg>? = null
    var adSourceBannedCfgMap: Map<String, BannedCfgList>? = null
    var adStyle: String? = null
    var adStyleList: List<Styles>? = null
    var adTitle: List<String>? = null
    @Transient
    var adTitleIndex = 0
    var adWallRespSet: AdWallCfgBean? = null
    var adsCloseMins = 0
    var adsShowTimeV2List: List<AdsShowTimeV2>? = null
    /**
     * Gson matches the field name literally, so the underscore is part of the expected JSON key.
     */
    var adsShowTimeV2List_source: HashMap<String, List<AdsShowTimeV2>>? = null
    var adsShowTimes: List<AdShowTime>? = null
    var allMixMidInsertShowCfgList: List<MixMidInsertShowCfg>? = null
    var allowDownMax = 0
    var allowFlowDown: String? = null
    var amount = 0
    var appPagesRewardId = 0
    var appRewardId = 0
    var appointChannels: String? = null
    var arpuGuardCfgs: List<ArpuGuardCfgBean>? = null
    var audioBookPreAd: AudioBookPreAd? = null
    var autoDownloadCfgs: List<AutoDownloadCfgs>? = null
    var autoOpenDailyReadMins = 0
    var bannerAreaCfg: AreaCfg? = null
    var bannerShowCfgList: List<ShowCfg>? = null
    var busRuleList: List<BusRule>? = null
    var buttonType: String? = null
    var cachePoolNumber = 0
    var cachePoolSizeMap: Map<String, Long>? = null
    var cacheTimeCfg: List<CacheTimeCfg>? = null
    var cacheTimeSourceMap: Map<String, Long>? = null
    var clickHotZoneCfg = 0
    var clickRewardCfg: ClickRewardCfg? = null
    var clickRewardText: String? = null
    var clickableSet: ClickableSetCfg? = null
    var clickableSetList: List<String>? = null
    var closeTimeSec = 0
    var coldStartInterval: Long = 0
    var coldStartPreload: String? = null
    var combAdCfgList: List<CombAdCfgList>? = null
    var commonPreloadCfg: CommonPreloadCfg? = null
    var continueUnlock: ContinueUnlock? = null
    var countDownJumpTimeMs = 0
    var countDownSec = 0
    var csjSdkInitLimitTimeMs = 0
    var csjTabCfg: CsjTabCfg? = null
    var ctrAdSourceLimits: List<AdSourceLimitsBean>? = null
    var ctrCfgList: List<CtrCfg>? = null
    var ctrEcpmCfg: CtrEcpmCfg? = null
    var ctrTotalClick = 0
    var dailyFirstTriggleCnt = 0
    var dailyReadMinsRange: List<DailyReadMins>? = null
    var dailySumCnt = 0
    var delayRate = 0
    var directLoadECPMCent = 0
    var displayIntervalMins = 0
    var downloadFloatCfg: DownloadFloatCfg? = null
    var drawShowUsrCfgList: List<DrawShowUsrCfg>? = null
    var ecpmCtrCfgList: List<EcpmCtrCfg>? = null
    var ecpmEnd = 0
    var ecpmSerialUsrCfgList: List<EcpmSerialUsrCfg>? = null
    var ecpmStart = 0
    var exposePosCache: String? = null
    var feedAreaCfg: AreaCfg? = null
    var feedScreenShowCfgList: List<MiddleScreenCfg>? = null
    var feedShowCfgList: List<ShowCfg>? = null
    var firstAppearReadMins = 0
    var firstColdStartShowAd = false
    var firstReading: String? = null
    var floorPriceCfg: FloorPriceCfg? = null
    var followUpIntervalReadMins = 0
    var ftrRate = 0
    var fullScreenClick: String? = null
    var homeFeed: HomeFeed? = null
    var hotStartInterval: Long = 0
    /**
     * Same as firstAdCfg: only deserialization can make this non-null.
     */
    val id: Int? = null
    var imgUrl: String? = null
    var immersionBtn: String? = null
    var insertPosition = 0
    var insertShowPositionList: List<Int>? = null
    var interceptPopShow = false
    var interceptRate = 0.0
    var intervalTime: Long = 0
    @SerializedName("isAdFree")
    var isAdFree: String? = null
    @SerializedName("isCachePool")
    var isCachePool: String? = null
    @SerializedName("isPopUp")
    var isPopUp: String? = null
    @SerializedName("isSecondClick")
    var isSecondClick: String? = null
    @SerializedName("isUnionControl")
    var isUnionControl: String? = null
    @SerializedName("isUnionScreen")
    var isUnionScreen: String? = null
    var limitShowCfgList: List<LimitShowCfg>? = null
    var maskShowSide = 0
    var maxEcpm: String? = null
    var midInsertDisplayStrategyCfg: MidInsertDisplayStrategyCfg? = null
    var minEcpm: String? = null
    var mixEcpm: String? = null
    var multiCtrTrigMins = 0
    var noParkCount = 0
    var nonAliDpTaskCfg: NonAliDpTaskCfg? = null
    var optimShowCfg: OptimShowCfg? = null
    var page = 0
    var pageInterval = 0
    var pageTitle: List<String>? = null
    /**
     * Transient like adTitleIndex: not part of the JSON, and 0 on every freshly deserialized
     * instance.
     */
    @Transient
    var pageTitleIndex = 0
    var pagesStayTimeSec = 0
    var pagesTotalReward = 0
    var parkAdCfgList: List<EcpmCtrCfg>? = null
    var parkAdSecs = 0
    var patchAdShowCfgList: List<PatchAdShowCfg>? = null
    var platformCounts: List<PlatformCount>? = null
    var pollCfg: List<PollCfgBean>? = null
    var preloadIntervalSec = 0
    var priceRuleList: List<PriceRule>? = null
    var prizeDelaySecond = 0
    var prizeTaskCfg: PrizeTaskCfg? = null
    var prizeViewSec: Int? = null
    var refresh: Long = 0
    var refreshTimeSec = 0
    var reqFreqCfg: ReqFreqCfg? = null
    var reqPageInterval = 0
    var requestType = 0
    var responseRate = 0
    var rewardAcceptLimitList: List<RewardAcceptLimit>? = null
    var rewardBG: String? = null
    var rewardCount = 0
    var rewardEcpmCtrList: List<RewardEcpmCtr>? = null
    var rewardId = 0
    var rewardInterval = 0
    var rewardPreload: String? = null
    var rewardScreenStyle: Int? = null
    var rewardUsrEcpmCtrList: List<RewardUsrEcpmCtr>? = null
    var rewardVideoBtnStyle: String? = null
    var screenColdStartAdsTimeOutMs: Long = 0
    var screenColdStartReqAdsIntervalMins = 0
    var screenColdStartReqAdsIntervalSecs = 0
    var screenHotStartAdsTimeOutMs: Long = 0
    var screenHotStartReqAdsIntervalMins = 0
    var screenHotStartReqAdsIntervalSecs = 0
    var screenReqOpt: String? = null
    var screenVideoAndBannedCfg: ScreenVideoAndBannedCfg? = null
    var sensitiveness: String? = null
    var shortPlayEcpmCtrList: List<ShortPlayEcpmCtr>? = null
    var shortPlayScreenCfgList: List<ShortPlayScreenCfg>? = null
    var shortPlayUsrEcpmCtrList: List<ShortPlayUsrEcpmCtr>? = null
    var showActiveFloatSet: ShowActiveFloatSet? = null
    var showFreq = 0
    var showIntervalMins = 0
    var showNum = 0
    var showPlayInterval = 0
    var showRate = 0
    var showRewardIntervalMins = 0
    var showThreshold = 0
    var showTimeSec = 0
    var slideClkCnt = 0
    var slideClkInterval = 0
    var slideClkStart = 0
    var slideMisTouch = false
    var slideMisTouchRule: SlideMisTouchRule? = null
    var slowModeStartChapter = 0
    var stayTimeSec = 0
    var strategyEffective = false
    var styleConfigs: List<StyleConfig>? = null
    var takeEffectTimeMins = 0
    var tclkRate = 0.0
    var title: String? = null
    var tmplRenderCfgMap: Map<String, Int>? = null
    var totalClick = 0
    var totalLimit = 0
    var totalShow = 0
    var touchClickAdSourceLimits: List<AdSourceLimitsBean>? = null
    var touchClickCount = 0
    var touchClickType = 0
    var triggerClickTotalNum = 0
    var triggerProbability = 0
    var triggerScene: String? = null
    var triggleIntervalNum = 0
    var useCacheAd: String? = null
    var videoPlaceCode: List<String>? = null
    var videoTaskCfgs: VideoTaskCfg? = null
    var webPagesRewardId = 0
    var webRewardCount = 0
    var webRewardId = 0
    var welfareAnchorAdCfg: WelfareAnchorAdCfg? = null
    var ymUnlockRewardCfgList: List<YmUnlockRewardCfg>? = null
    var ymUnlockUsrCfgList: List<YmUnlockUsrCfg>? = null

    // Option values for buttonType, touchClickType, adBtnStyle, adStyle and triggerScene
    val TOUCH_CLICK_TYPE_OFF = 0
    val BUTTON_TYPE_STRIP_ORANGE = "STRIP_ORANGE"
    val BUTTON_TYPE_TEXT_LINK = "TEXT_LINK"
    val TOUCH_CLICK_TYPE_PROBABILITY = 1
    val TOUCH_CLICK_TYPE_ON = 2
    val AD_BTN_STYLE_LONG = "LONG"
    val AD_BTN_STYLE_SHORT = "SHORT"
    val AD_BTN_STYLE_TEXT_LINK = "TEXT_LINK"
    val AD_BTN_STYLE_LIVE_NORMAL = "LIVE_NORMAL"
    val AD_BTN_STYLE_ECOMM = "ECOMM"
    val AD_BTN_STYLE_JD_ECOMM = "JD_ECOMM"
    val AD_STYLE_BIG = "BIG"
    val AD_STYLE_SMALL = "SMALL"
    val AD_STYLE_MORE = "MORE"
    val AD_STYLE_HUGE = "HUGE"
    val TRIGGER_SCENE_ALL = "ALL"
    val TRIGGER_SCENE_INSHELF = "INSHELF"
    val TRIGGER_SCENE_OUTSHELF = "OUTSHELF"

    /**
     * The defaults from here down hold only when the payload omits the key. The -1 values
     * therefore mark settings the server never sent.
     */
    var clickControl = 2
    @SerializedName("isShowAd")
    var isShowAd = true
    var countDownTime = -1
    var dailyShowLimit = -1
    var ftrCntLimit = -1
    var showAdPlayMins = -1
    var insertEnterSecs = -1
    var midInsertPreload = 1
    /**
     * Nullable despite the 0 default. An explicit JSON null clears it, so readers must handle both
     * null and 0.
     */
    var insertShowPosition: Int? = 0
    var rulesCfgType = 1
    /**
     * Non-null in Kotlin, yet a JSON null for this key still leaves the field null after
     * deserialization.
     */
    var selfRenderTxt: String = ""
    var videoAlDpShowCnt: Int? = 0

    /**
     * Prints only a chosen subset of fields. A field added to the class does not appear here
     * unless it is listed by hand. Quoted values show as 'null' when unset.
     */
    override fun toString(): String {
        return "SlotCfg{startChapter=$startChapter, unexposeClick=$unexposeClick, isAdAnimation=$isAdAnimation" +
                ", adAnimationTitle='$adAnimationTitle', dailyReadMins=$dailyReadMins, ctrTotalClick=$ctrTotalClick" +
                ", ctrAdSourceLimits=$ctrAdSourceLimits, delayRate=$delayRate, adDelayTimeMs=$adDelayTimeMs" +
                ", slowModeStartChapter=$slowModeStartChapter, responseRate=$responseRate, showRate=$showRate" +
                ", isDominantSlowMode= $isDominantSlowMode, dominantInterval= $dominantInterval" +
                ", dominantDelayTimeMs = $dominantDelayTimeMs, isShowClickReward=$isShowClickReward" +
                ", animationTime=$animationTime, totalReward=$totalReward" +
                ", clkRewardAdSourceLimits=$clkRewardAdSourceLimits, appRewardId=$appRewardId" +
                ", webRewardId=$webRewardId, stayTimeSec=$stayTimeSec, clickRewardText='$clickRewardText'" +
                ", totalClick=$totalClick, buttonText='$buttonText', buttonType='$buttonType'" +
                ", showIntervalMins=$showIntervalMins, showTimeSec=$showTimeSec, showNum=$showNum" +
                ", rewardId=$rewardId, amount=$amount, rewardCount=$rewardCount, rewardInterval=$rewardInterval" +
                ", insertPosition=$insertPosition, imgUrl=$imgUrl, closeTimeSec=$closeTimeSec, homeFeed=$homeFeed" +
                ", cacheNumber=$cacheNumber, minCacheNumber=$minCacheNumber, clickableSet=$clickableSetList" +
                ", showNumSet=$showNumSet}"
    }

}
