package com.torbedor.ad.plugin.scene.impl.short_video.pos.middle.bottombanner;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.cy.business.ad_core.tools.TestToolsInit;
import com.cy.common.base.bean.AdCloseCfg;
import com.cy.common.base.bean.AdPosCfg;
import com.cy.common.base.constant.adtype.AdMainType;
import com.cy.common.base.constant.adtype.AdSecondType;
import com.cy.common.base.init.CYAdSDK;
import com.cy.common.base.load.LoadMode;
import com.torbedor.ad.api.Callback;
import com.torbedor.ad.plugin.base.app.AdControl;
import com.torbedor.ad.plugin.base.entity.BaseAdEntity;
import com.torbedor.ad.plugin.base.entity.SSPAdEntity;
import com.torbedor.ad.plugin.base.load.IAdListener;
import com.torbedor.ad.plugin.base.pos.IAdPos;
import com.torbedor.ad.plugin.base.render.AbsAdRender;
import com.torbedor.ad.plugin.base.render.IAdRenderListener;
import com.torbedor.ad.plugin.base.ssp.SspAdapterManager;
import com.torbedor.ad.plugin.base.util.CoroutinesUtilKt;
import com.torbedor.ad.plugin.base.util.DailySp;
import com.torbedor.ad.plugin.scene.strategy.short_video.AdInteractType;
import com.torbedor.ad.plugin.scene.strategy.short_video.bottom_banner.IBottomBannerStrategy;
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity;
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity;
import com.torbedor.ad.plugin.ssp.base.listener.IAdLoadListener;
import com.torbedor.ad.plugin.ssp.base.listener.LoadError;
import com.torbedor.ad.plugin.ssp.base.load.ISspAdLoader;
import com.torbedor.ad.plugin.ssp.base.load.ServiceLayerAdFilter;
import com.torbedor.utils.HandlerUtil;
import com.torbedor.utils.LOG;
import com.torbedor.utils.ViewUtil;
import com.torbedor.utils.config.CommonConfig;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class BottomBannerAd {
    private final static String TAG = "播放器底通广告_";

    private final String position;//底通的广告位
    private final WeakReference<Activity> activityRef;

    private IBottomBannerStrategy strategy;//策略

    private final IAdListener listener;

    private String bookId;//书籍id

    private long delayTime; // 刷新频率

    /**
     * Volatile because it is read from worker-thread load callbacks as well as the main thread.
     */
    private volatile boolean canPlay = true; // bottom 是否能展示
    private boolean isResume = true;
    private boolean needRequestAd = false;

    private boolean pausedByMiddlePaster = false; // 中贴正在。。。
    private boolean mShowBannerAd = false;

    /**
     * Runs refreshes on the main looper. 1000 is posted after a successful render and 1002 after a
     * failed or empty load. Both reload only while canPlay is true. If the page is paused, the
     * reload is deferred through needRequestAd until onPageResume.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int w = msg.what;
            LOG.V(TAG, "[底通广告][内容sdk]  底通banner handleMessage .what: " + w + ", isResume: " + isResume + ", mCanPlay: " + canPlay);
            if (w == 1000 || w == 1002) {
                if (!canPlay) {
                    LOG.E(TAG, "[底通广告][内容sdk]  底通banner handleMessage . !mCanPlay return!");
                    return;
                }
                if (isResume) {
                    gotoShowAd(true);
                } else {
                    needRequestAd = true;
                }
            }
        }
    };

    private final IAdRenderListener renderListener = new IAdRenderListener() {
        @Override
        public void onAdExpose(String s, String s1, Bundle bundle) {

        }

        @Override
        public void onAdClick(String s, String s1, Bundle bundle) {

        }

        @Override
        public void onAdShow(String s, String s1, Bundle bundle) {

        }

        @Override
        public void onAdDismissed(String s, String s1, Bundle bundle) {
            if (listener != null) {
                listener.onAdDismiss();
            }
            closeAd();
        }

        @Override
        public void onAdRegister(String s, String s1, Bundle bundle, View view) {

        }

        @Override
        public void onCustomEvent(String s, Bundle bundle, Object... objects) {

        }
    };

    private int exposeCount = 0; // 曝光个数
    private final HashSet<Integer> exposedIds = new HashSet<>();

    /**
     * Set on the UI thread once a render succeeds and handed out once by getAdView, which moves it
     * into activeRender. Until then the banner on screen keeps showing activeRender.
     */
    protected volatile AbsAdRender<BaseAdEntity<ISspSelfRenderEntity>> activeRender;//当前正在展示的广告 render
    private volatile AbsAdRender<BaseAdEntity<ISspSelfRenderEntity>> mPreloadAdRender;//当前预加载广告 render

    private volatile boolean loading;//是否正在加载广告

    // 用户refer
    protected String from;

    public BottomBannerAd(Activity activity, String position, IBottomBannerStrategy strategy, IAdListener listener) {
        this.position = position;
        activityRef = new WeakReference<>(activity);
        this.strategy = strategy;
        this.listener = listener;
        SspAdapterManager.Companion.createAdLoader();
    }

    public void setBookId(String bookId) {
        this.bookId = bookId;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    /**
     * 底通广告播放条件
     */
    public void canPlay(boolean canPlay) {
        this.canPlay = canPlay;
        // Visibility is only toggled for a view already attached to a parent. The flag itself
        // always updates and gates later refreshes.
        if(activeRender != null && activeRender.getAdView() != null && activeRender.getAdView().getParent() != null) {
            if(this.canPlay) {
                ViewUtil.showView(activeRender.getAdView());
            } else {
                ViewUtil.goneView(activeRender.getAdView());
            }
        }
    }

    /**
     * 加载广告
     */
    public void loadAd(boolean isRefresh, IAdPos.ILoadAdInterceptListener interceptLoadAdListener) {
        tryShowAd(true);
    }

    /**
     * 中贴拦截，暂停底通加载
     */
    public void setPausedByMiddlePaster(boolean pausedByMiddlePaster) {
        this.pausedByMiddlePaster = pausedByMiddlePaster;
    }

    /**
     * 触发底通 CTR 点击
     */
    public void performClickCTR() {
        if(activeRender instanceof BottomBannerAdRender) {
            ((BottomBannerAdRender)activeRender).performClickCTR();
        }
    }

    /**
     * 隐藏【去广告】所在的 layout
     */
    public void hideAdFreeLayout() {
        if (activeRender != null) {
            activeRender.hideAdFreeLayout();
        }
    }

    /**
     * 返回预渲染好的广告 View
     */
    public View getAdView(Activity activity, Bundle extra) {
        LOG.V(TAG,"[底通广告][内容sdk]  getAdView 获取广告View  mPreloadAdRender != null : " + (mPreloadAdRender != null));
        // The preloaded render is consumed here. A second call before the next load returns null
        // and leaves activeRender unchanged.
        if (mPreloadAdRender != null && mPreloadAdRender.getAdView() != null) {
            // The previous banner is destroyed before being replaced, so only one render stays
            // alive.
            if (activeRender != null) {
                activeRender.onDestroy();
            }
            activeRender = mPreloadAdRender;
            mPreloadAdRender = null;
            return activeRender.getAdView();
        }
        mPreloadAdRender = null;
        LOG.V(TAG,"[底通广告][内容sdk]  getAdView 获取广告View    获取广告View    mPreloadAdRender 不可用，作废");
        return null;
    }

    public void onPageResume() {
        LOG.V(TAG, "[底通广告][内容sdk]  页面展示 needRequestAd: " + needRequestAd);
        isResume = true;
        if (needRequestAd) {
            gotoShowAd(true);
        }
    }

    public void onPagePause() {
        LOG.V(TAG, "[底通广告][内容sdk]  页面隐藏 ");
        isResume = false;
    }

    public void onAdDismiss() {
        LOG.V(TAG, "[底通广告][内容sdk]  底通banner广告 广告消失");
        if (activeRender != null) {
            activeRender.onDestroy();
        }
    }

    public void onAdHide() {
        LOG.V(TAG, "[底通广告][内容sdk]  底通banner 广告  关闭");
        if (activeRender != null) {
            activeRender.onVideoPause();
        }
        isResume = false;
    }

    public void onAdPause() {
        if (activeRender != null) {
            activeRender.onVideoPause();
        }
    }

    public void onAdResume() {
        LOG.V(TAG, "[底通广告][内容sdk]  底通banner广告 广告出现  mActiveRender != null: " + (activeRender != null));
        if (activeRender != null) {
            activeRender.onVideoResume();
        }
        isResume = true;
    }

    public boolean isCanPlay() {
        return canPlay;
    }

    public boolean isShowBannerAd() {
        return mShowBannerAd;
    }

    public void setShowBannerAd(boolean show) {
        mShowBannerAd = show;
    }

    public void dismissAd() {
        LOG.V(TAG, "[" + position + "] [内容sdk]  底通 销毁广告view");
        if (activeRender != null) {
            activeRender.onDestroy();
            com.torbedor.ad.plugin.base.util.ViewUtil.removeViewFromParent(activeRender.getAdView());
        }
        // Removing the view also cancels any pending refresh, so the banner does not come back by
        // itself.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void onDestroy() {
        LOG.V(TAG, "[" + position + "] [内容sdk]  底通 销毁广告实体");
        if (activeRender != null) {
            activeRender.onDestroy();
        }
        activeRender = null;
        mPreloadAdRender = null;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // After this, every handler-guarded path skips scheduling. A null strategy also makes
        // renderAd skip interaction setup and delay calculation.
        handler = null;
        strategy = null;
    }

    public Bundle needShowAd(Bundle bundle) {
        return null;
    }

    public void setExtras(Bundle bundle) {

    }

    public void setNoAd(boolean noAd) {

    }

    public Bundle transact(Bundle bundle, Callback callback) {
        return null;
    }

    public void registerAdViewBeforeAddView(Activity activity) {
        if (activeRender != null) {
            activeRender.registerAdViewBeforeAddView(activity);
        }
    }

    public void onAdShow(Activity activity, Bundle extras) {
        if (activeRender != null) {
            LOG.V(TAG, "[底通广告][内容sdk] 底通Banner广告 开始展示并注册广告 ！");
            activeRender.onAdShow(activity, extras);
            // 曝光计数
            int adId = System.identityHashCode(this.activeRender);
            if (!this.exposedIds.contains(adId)) {
                this.exposeCount++;
                this.exposedIds.add(adId);
            }
            LOG.V(TAG, "[底通广告][播放器组图] 普通底通曝光个数 " + this.exposeCount);
        }
    }

    public boolean isCTRViewShowing() {
        return activeRender != null && activeRender.isShowCTRView();
    }

    public boolean isShowCTR() {
        if(activeRender != null && activeRender.getAdEntity() != null) {
           return activeRender.getAdEntity().isShowCTR();
        }
        return false;
    }

    public double getECPM() {
        if(activeRender != null && activeRender.getAdEntity() != null) {
            return activeRender.getAdEntity().getPrice();
        }
        // -1 when there is no active entity.
        return -1;
    }

    /**
     * 底通广告
     */
    private void gotoShowAd(boolean canLoad) {
        // Clears any deferred refresh so onPageResume does not load a second time.
        needRequestAd = false;
        LOG.V(TAG, "[底通广告][内容sdk]  加载广告 gotoShowAd canLoad:" + canLoad);
        tryLoadAdReal(canLoad);
    }

    private void tryShowAd(boolean canLoad) {
        tryShowAdWithList(canLoad, null);
    }

    /**
     * 展示广告
     *
     * @param canLoad 是否可以发起广告请求,true 如果缓存池没有广告主动触发请求
     * @param list    已请求到的广告列表
     */
    private void tryShowAdWithList(boolean canLoad, List<ISspSelfRenderEntity<?>> list) {
        // needRequestAd with the page paused means a refresh is already deferred to onPageResume.
        if (needRequestAd && !isResume) {
            LOG.V(TAG, "[" + position + "] [内容sdk]  底通 应用在后台 不需要主动触发请求...");
            return;
        }

        // A pending 1000 or 1002 means a refresh is already scheduled, so an explicit load must
        // not start a second request ahead of it.
        if (handler != null && (handler.hasMessages(1000) || handler.hasMessages(1002))) {
            LOG.V(TAG, "[" + position + "] [内容sdk]  底通 handler 里有消息，不需要主动触发请求.");
            return;
        }

        if (canPlay) {
            LOG.V(TAG, "[" + position + "] [内容sdk]  tryShowAd canLoad:" + canLoad + ",list= " + (list == null ? "null" : list.size()));
            if (list != null && !list.isEmpty()) {
                showCachedAd(list);
            } else {
                // 底通广告展示
                gotoShowAd(canLoad);
            }
        }
    }

    /**
     * 展示已请求到的广告列表里的广告
     */
    private void showCachedAd(List<ISspSelfRenderEntity<?>> list) {
        needRequestAd = false;
        LOG.V(TAG, "[底通广告][内容sdk]  加载广告 gotoShowAd");
        // Only the first entity of the list is rendered.
        if (list != null && !list.isEmpty() && list.get(0) != null) {
            LOG.V(TAG, "[底通广告][内容sdk]  底通banner广告 从缓存中有广告.....    mPosition: " + position + " 广告" + list.get(0));
            CoroutinesUtilKt.submit(() -> renderAd(list));
        }
    }

    /**
     * 检查加载条件后发起真实广告请求
     */
    @WorkerThread
    private synchronized void tryLoadAdReal(boolean canLoad) {
        LOG.V(TAG, "[底通广告][内容sdk]  加载广告 tryLoadAdReal() canLoad:" + canLoad);
        // Blocked while the middle paster is shown. Nothing is queued, so a later load has to
        // restart it.
        if (pausedByMiddlePaster) {
            LOG.V(TAG, "[底通广告][内容sdk] 加载广告被拦截，因为中贴在显示");
            return;
        }
        if (loading) {
            LOG.V(TAG, "[底通广告][内容sdk] tryLoadAdReal  加载广告 mPosition: " + position + "  加载中，暂不请求广告   return");
            return;
        }
        // Only a pending 1000 blocks here. A pending 1002 does not.
        if (handler != null && handler.hasMessages(1000)) {
            LOG.V(TAG, "[底通广告][内容sdk] tryLoadAdReal  加载广告 mPosition: " + position + "  延迟队列中有消息，不再请求广告   return");
            return;
        }
        Activity activity = activityRef.get();
        // The activity is only weakly held, so a finished or collected activity cancels the load.
        if (activity == null || activity.isFinishing()) {
            LOG.V(TAG, "[底通广告][内容sdk] tryLoadAdReal  加载广告 mPosition: " + position + "  activity == null || activity.isFinishing()   return");
            return;
        }
        LOG.V(TAG, "[底通广告][内容sdk] tryLoadAdReal  加载广告 mPosition: " + position + "  发起广告请求.....    ");
        // With canLoad false nothing is requested. So onAdFetched schedules its own refresh when
        // the self-render list is empty.
        if (canLoad) {
            LOG.V(TAG, "[底通广告][内容sdk]  底通banner广告 从缓存中没有广告预请求 mPosition: " + position);
            loading = true;
            CoroutinesUtilKt.submit(() -> loadRealNoCache(activity, false));
        }
    }

    /**
     * 广告关闭后累计当日关闭次数，命中配置时暂停底通一段时间
     */
    private void closeAd() {
        int closeCount;
        // The count is kept per day in DailySp and includes this close. The first close of a day
        // gives 1.
        closeCount = DailySp.getInt("KEY_BANNER_CLOSE_COUNT", 0) + 1;
        DailySp.setInt("KEY_BANNER_CLOSE_COUNT", closeCount);
        LOG.V(TAG, "BottomBannerAd#closeAd() 底部banner出现时机优化 关闭次数 " + closeCount);
        AdPosCfg adPosCfg = CYAdSDK.getPosStrategy(position);
        if (adPosCfg == null) {
            return;
        }
        if (adPosCfg.getNormalCfg() == null) {
            return;
        }
        List<AdCloseCfg> list = adPosCfg.getNormalCfg().getAdCloseCfgList();
        if (list == null) {
            return;
        }
        for (AdCloseCfg adCloseCfg : list) {
            LOG.V(TAG, "BottomBannerAd#closeAd() 底部banner出现时机优化 closeCfg  dailyCloseCntMin: "+ adCloseCfg.getDailyCloseCntMin()+"dailyCloseCntMax " + adCloseCfg.getDailyCloseCntMax());
            // Ranges are half-open, [min, max). Every matching entry writes the close time, so the
            // last match wins. For example, closeMins 5 stores now + 300000 ms.
            if(closeCount >= adCloseCfg.getDailyCloseCntMin() && closeCount < adCloseCfg.getDailyCloseCntMax()) {
                int time = adCloseCfg.getCloseMins();
                LOG.V(TAG, "BottomBannerAd#closeAd() 底部banner出现时机优化 closeMins " + time);
                // Drops the scheduled refresh so the banner stays away for the configured pause.
                handler.removeCallbacksAndMessages(null);

                long closeTime = System.currentTimeMillis() + time * 60 * 1000L;
                CommonConfig.setLong("KEY_BOTTOM_BANNER_CLOSE_TIME", closeTime);
            }
        }
    }

    /**
     * 请求下一次广告
     */
    private void requestNextAd(boolean sucess) {
        LOG.V(TAG, "[底通广告][内容sdk] 底通Banner广告开始请求下次广告 本次是否渲染成功 ？" + sucess);
        // With canPlay false nothing is scheduled. Loading resumes only through a later loadAd.
        if (!canPlay) {
            LOG.V(TAG, "[底通广告][内容sdk] 底通Banner广告 非播放页，不发延时消息   return");
            return;
        }

        // When ads are blocked this way, the banner view is removed and no further refresh is
        // scheduled.
        if(AdControl.Companion.isBidAd()) {
            LOG.V(TAG, "[底通广告][内容sdk] 底通Banner广告 接口屏蔽广告，不发延时消息    return");
            dismissAd();
            setShowBannerAd(false);
            return;
        }

        // All earlier messages are removed first, so at most one refresh is ever pending. Its
        // delay is whatever the last render or failure set.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            Message msg = handler.obtainMessage(sucess ? 1000 : 1002);
            LOG.V(TAG, "[底通广告][内容sdk] 底通Banner广告 发延迟请求消息  delayTime: " + delayTime);
            handler.sendMessageDelayed(msg, delayTime);
        }
    }

    private void applyInteractType(BaseAdEntity<ISspSelfRenderEntity> entity) {
        AdInteractType type = strategy.getAdInteractTypeAndSetShowType(entity.getAd());
        if (type != null) {
            // CTR is also forced on while the SpecialAreaReadEnd test switch is enabled.
            entity.setShowCTR(type.isPatch() || TestToolsInit.Companion.isSpFunctionEnable(TestToolsInit.SpFunction.SpecialAreaReadEnd));
            entity.setStrategyShakeAd(type.isShake());
            entity.setSensitiveness(type.getShakeSensitiveness());
            entity.setOpenInteract(Boolean.TRUE.equals(type.isOpenInteract()));
        }
    }

    private void applyBeforeRender(ISspSelfRenderEntity entity){
        strategy.beforeRender(entity);
    }

    public void renderAd(List<ISspSelfRenderEntity<?>> list) {
        // Held in an array so the UI-thread lambda can set it. notifyLoadResult is called exactly
        // once on each path.
        boolean[] success = {false};
        try {
            if (list != null && !list.isEmpty() && list.get(0) != null) {
                if (activityRef.get() == null || activityRef.get().isFinishing()) {
                    LOG.V(TAG, "[底通广告][内容sdk] Activity 销毁，不展示底通 ");
                    notifyLoadResult(false);
                    return;
                }
                ISspSelfRenderEntity<?> ad = list.get(0);
                SSPAdEntity adEntity = new SSPAdEntity(ad, TAG);
                ad.setVideoAutoPlay4G(true);
                adEntity.setBookId(bookId);
                BottomBannerAdRender currentRender = new BottomBannerAdRender(position, strategy);
                currentRender.setFrom(from);
                if (strategy != null) {
                    applyInteractType(adEntity);
                    applyBeforeRender((ISspSelfRenderEntity) adEntity.getAd());
                    // The click type follows the CTR decision made just above.
                    if (adEntity.isShowCTR()) {
                        ad.setClickTypeByCtr();
                    }
                    LOG.V(TAG, "[底通广告][内容sdk] 底通Banner广告 校验是否展示CTR isShowCTR: " + adEntity.isShowCTR());
                    // getNextAdTime is in seconds. For example, 20 gives a 20000 ms refresh, and 0
                    // or less falls back to 15000 ms. When strategy is null, delayTime keeps its
                    // previous value, which is 0 before any ad.
                    long nextTime = strategy.getNextAdTime(ad);
                    if (nextTime > 0) {
                        delayTime =  nextTime * 1000;
                        LOG.V(TAG, "[底通广告][内容sdk] 底通Banner广告 底通Banner广告 设置匹配配置的展示时长：" + delayTime);
                    } else {
                        delayTime = 15000L;
                        LOG.V(TAG, "[底通广告][内容sdk] 底通Banner广告 底通Banner广告 广告源没有匹配到配置的刷新时长 使用默认兜底时长" + delayTime);
                    }
                }

                BaseAdEntity<ISspSelfRenderEntity> adResultEntity = adEntity;
                AbsAdRender<BaseAdEntity<ISspSelfRenderEntity>> adRender = currentRender;
                // Rendering has to happen on the UI thread, while this method runs from a
                // coroutine submitted by showCachedAd.
                HandlerUtil.runOnUiThread(() -> {
                    View view = adRender.render(activityRef.get(), adResultEntity, renderListener, null, null);
                    if (view != null) {
                        // 预渲染成功，通知业务回调
                        LOG.V(TAG, "[底通广告][内容sdk] 底通Banner广告 底通Banner广告 底通Banner广告  预渲染完成");
                        success[0] = true;
                        mPreloadAdRender = adRender;
                        if (listener != null) {
                            HandlerUtil.runOnUiThread(listener::onAdLoaded);
                        }
                        setShowBannerAd(true);
                    } else {
                        LOG.V(TAG, "[底通广告][内容sdk] 底通Banner广告 底通Banner广告 view 渲染失败 本次不展示");
                        // A failed render is destroyed at once, so only successful renders ever
                        // reach mPreloadAdRender.
                        adRender.onDestroy();
                        setShowBannerAd(false);
                    }
                    notifyLoadResult(success[0]);
                });
            } else {
                LOG.V(TAG, "[底通广告][内容sdk] 底通Banner广告 底通Banner广告 请求到广告但是没内容");
                notifyLoadResult(success[0]);
            }
        } catch (Exception e) {
            LOG.e(e);
            notifyLoadResult(success[0]);
        }
    }

    private void notifyLoadResult(boolean success) {
        requestNextAd(success);
        if (listener != null) {
            if (!success) {
                HandlerUtil.runOnUiThread(listener::onAdLoadFail);
            }
            HandlerUtil.runOnUiThread(listener::onAdLoadComplete);
        }
    }

    /**
     * 本地不使用缓存 真实请求广告
     */
    @WorkerThread
    public void loadRealNoCache(@NonNull Activity activity, final boolean isPreload) {
        // Cleared in both listener callbacks, and below when the loader reports it did not start.
        // Otherwise tryLoadAdReal would refuse every later load.
        loading = true;
        // A real load drops any scheduled refresh so the timer cannot fire while this request is
        // in flight. A preload leaves the schedule alone.
        if (handler != null && !isPreload) {
            handler.removeCallbacksAndMessages(null);
        }

        ISspAdLoader adLoader = SspAdapterManager.Companion.createAdLoader();
        LOG.E(TAG, "loadAd 开始请求广告 。。。。。。 ");
        List<String> sceneTag = new ArrayList<>();
        sceneTag.add("信息流自渲染");
        boolean result = adLoader.loadMixedAdByParam(activity, sceneTag, null, position, position, position, 1, LoadMode.GetCacheOrLoadToCacheTryReturn.INSTANCE, null, new ServiceLayerAdFilter(){
            @Override
            public boolean filterOut(@Nullable String tag, @Nullable String thirdPosId, @Nullable AdMainType mainType, @Nullable AdSecondType secondType, @Nullable Integer requestType) {
                // Results whose thirdPosId is "开屏" are excluded from this banner.
                return "开屏".equals(thirdPosId);
            }
        }, new IAdLoadListener<List<ISspAdEntity<?>>>() {
            @Override
            public void onAdFetched(List<ISspAdEntity<?>> list) {
                LOG.V(TAG, "[底通广告][内容sdk]  底通banner广告  广告请求返回    list.size() : " + (list != null ? list.size() : null));
                loading = false;
                // Preload results are not rendered. They only matter through the loader's cache
                // mode.
                if (isPreload) {
                    LOG.V(TAG, "[底通广告][内容sdk]  底通banner广告  本次为预加载 : " + (list != null ? list.size() : null));
                    return;
                }

                if (list != null && !list.isEmpty() && canPlay) {
                    List<ISspSelfRenderEntity<?>> nativeAdList = new ArrayList<>();
                    for (ISspAdEntity<?> ad : list) {
                        if (ad instanceof ISspSelfRenderEntity) {
                            nativeAdList.add((ISspSelfRenderEntity<?>) ad);
                        }
                    }
                    // 真正展示广告,带缓存里面的广告列表
                    if (!nativeAdList.isEmpty()) {
                        tryShowAdWithList(false, nativeAdList);
                        return;
                    }
                }
                if (canPlay) {
                    delayTime = 15000L;
                    notifyLoadResult(false);
                }
            }

            @Override
            public void onFail(@NonNull LoadError loadError) {
                LOG.V(TAG, "[底通广告][内容sdk]  底通banner广告  请求失败 code: " + loadError.getCode() + "  msg: " + loadError.getMessage());
                loading = false;
                if (isPreload) {
                    LOG.V(TAG, "[底通广告][内容sdk]  底通banner广告  广告预请求失败  ");
                    return;
                }

                // A fill failure retries after the fixed 15000 ms, through a 1002 message.
                delayTime =  15000L;

                LOG.V(TAG, "[底通广告][内容sdk]  底通banner广告  底通填充失败,时长走默认：" + delayTime);
                // 刷新
                requestNextAd(false);
                if(listener != null) {
                    HandlerUtil.runOnUiThread(() -> {
                        listener.onAdLoadFail();
                        listener.onAdLoadComplete();
                    });
                }
            }
        }, null, 3000L);
        if(!result) {
            loading = false;
        }
    }

}
