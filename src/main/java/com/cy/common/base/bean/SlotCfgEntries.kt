package com.cy.common.base.bean

// Server config entries of SlotCfg that no code reads a field of yet; Gson fills what they are given.

class AdCacheCfg
class AdGuardCfgBean
class AdShowTime
class AdSourceLimitsBean
class AdWallCfgBean
class AnimationTimeBean
class ArpuGuardCfgBean
class AudioBookPreAd
class AutoDownloadCfgs
class BusRule
class ClickRewardAcceptSource
class ClickRewardCfg
class ClickableSetCfg
class CommonPreloadCfg
class ContinueUnlock
class CsjTabCfg
class CtrCfg
class CtrEcpmCfg
class DailyReadMins
class DownloadFloatCfg
class DrawShowUsrCfg

/** The CTR clicks an ad source may take in an eCPM band: at most ctr percent of its shows there today. */
class EcpmCtrCfg {
    var adSource: String? = null
    /** The band's eCPM in cents, from startEcpm up to (not including) endEcpm. */
    var startEcpm: Int = 0
    var endEcpm: Int = 0
    var ctr: Double = 0.0
}
class EcpmSerialUsrCfg
class HomeFeed
class LimitShowCfg
class MiddleUsrSerialCfg
class MixMidInsertShowCfg
class NonAliDpTaskCfg
class OptimShowCfg
class PlatformCount
class PollCfgBean
class PriceRule
class PrizeTaskCfg
class RefreshTimeCfgList
class ReqFreqCfg
class RewardAcceptLimit
class RewardEcpmCtr
class RewardUsrEcpmCtr
class SectionCfg
class ShortPlayEcpmCtr
class ShortPlayScreenCfg
class ShortPlayUsrEcpmCtr
class ShowActiveFloatSet
class ShowNumSetCfg
class SkipRewardCfg
class SlideMisTouchRule
class StickerCfg
class StyleConfig
class Styles
class SuduAppFlowCfg
class VideoTaskCfg
class WelfareAnchorAdCfg
class YmUnlockRewardCfg
class YmUnlockUsrCfg
class AdsShowTimeV2
