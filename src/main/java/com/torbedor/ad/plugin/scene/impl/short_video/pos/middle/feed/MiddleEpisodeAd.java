package com.torbedor.ad.plugin.scene.impl.short_video.pos.middle.feed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cy.common.base.creative.reward.IRewardEntity;
import com.torbedor.ad.api.Callback;
import com.torbedor.ad.plugin.base.entity.BaseAdEntity;
import com.torbedor.ad.plugin.base.entity.SSPAdEntity;
import com.torbedor.ad.plugin.base.entity.TemplateAdEntity;
import com.torbedor.ad.plugin.base.pos.IAdPos;
import com.torbedor.ad.plugin.base.render.AbsAdRender;
import com.torbedor.ad.plugin.base.render.IAdRenderListener;
import com.torbedor.ad.plugin.base.render.IVideoFinishListener;
import com.torbedor.ad.plugin.base.ssp.SspAdapterManager;
import com.torbedor.ad.plugin.base.util.CoroutinesUtilKt;
import com.torbedor.ad.plugin.base.util.Util;
import com.torbedor.ad.plugin.scene.impl.short_video.pos.middle.reward.InsertRewardVideoManager;
import com.torbedor.ad.plugin.scene.strategy.short_video.ShortVideoSwitch;
import com.torbedor.ad.plugin.scene.strategy.short_video.middle_episode.IMiddleEpisodeStrategy;
import com.torbedor.ad.plugin.ssp.base.entity.ISspAdEntity;
import com.torbedor.ad.plugin.ssp.base.entity.ISspInterstitialEntity;
import com.torbedor.ad.plugin.ssp.base.entity.ISspRewardEntity;
import com.torbedor.ad.plugin.ssp.base.entity.ISspSelfRenderEntity;
import com.torbedor.ad.plugin.ssp.base.entity.ISspTemplateRenderEntity;
import com.torbedor.ad.plugin.ssp.base.listener.IAdLoadListener;
import com.torbedor.ad.plugin.ssp.base.listener.ISspTemplateRenderAdListener;
import com.torbedor.ad.plugin.ssp.base.listener.ISspVideoAdListener;
import com.torbedor.ad.plugin.ssp.base.listener.LoadError;
import com.torbedor.ad.plugin.ssp_sdk.strategy.short_video.middle_episode.InsertAdManager;
import com.torbedor.utils.APPUtil;
import com.torbedor.utils.HandlerUtil;
import com.torbedor.utils.LOG;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Owns one mid-episode ad slot. At most one rendered ad waits in adRender until the host takes its
 * view. Renders whose views were handed out are kept in renderCache under the view's hashCode,
 * which the host sends back as "COMMAND_MIDDLE_AD_HASH_CODE".
 */
public class MiddleEpisodeAd {

	private Bundle extras;
	private String bookId;

	/**
	 * Held weakly so a pending load or render does not keep the activity alive; every use must
	 * allow for it being cleared.
	 */
	private final WeakReference<Activity> activityRef;
	private final String adPosition;
	private final boolean cacheOnly;
	private final IMiddleEpisodeStrategy strategy;
	private int positionIndex = 0;
	private boolean mainFlag = false;
	private final String logTag;
	private final Callback adCallback;

	/** 实例化的广告 */
	private volatile AbsAdRender<?> adRender;

	/**
	 * Set when a load starts and cleared on every outcome of tryLoadAdReal, so a second loadAd
	 * while a request is in flight returns without doing anything.
	 */
	private volatile boolean loadingAd;

	/**
	 * Keyed by the View hashCode taken in getAdView. Entries leave only through onAdDismiss, so a
	 * render whose dismiss never arrives stays here until onDestroy.
	 */
	private final HashMap<Integer, AbsAdRender> renderCache = new HashMap<>();

	private IRenderListener renderListener;

	public MiddleEpisodeAd(@NonNull Activity activity,
						   @NonNull String adPosition,
						   @NonNull String logTag,
						   IMiddleEpisodeStrategy strategy,
						   boolean cacheOnly, Callback adCallback,  boolean mainFlag, int positionIndex) {
		activityRef = new WeakReference<>(activity);
		this.adPosition = adPosition;
		this.cacheOnly = cacheOnly;
		this.strategy = strategy;
		this.mainFlag = mainFlag;
		this.positionIndex = positionIndex;
		this.logTag = logTag;
		this.adCallback = adCallback;
		SspAdapterManager.Companion.getInstance().createAdLoader();
	}

	private void preLoadFirstViewAd(@NonNull Activity activity) {
		InsertAdManager.Companion.getInstance().preLoadFirstViewAd(activity);
	}

	/**
	 * 通知缓存加载完成
	 */
	private void notifyCacheLoadComplete(boolean preload, Bundle needShowCallback) {
		if (preload) {
			return;
		}

		if (renderListener == null) {
			return;
		}

		Bundle bundle = new Bundle();
		if (needShowCallback != null) {
			bundle.putAll(needShowCallback);
		}

		bundle.putString("transact_command", "COMMAND_LOAD_FROM_CACHE_ONLY_COMPLETE");
		if (Looper.myLooper() == Looper.getMainLooper()) {
			renderListener.onCustomEvent("COMMAND_LOAD_FROM_CACHE_ONLY_COMPLETE", bundle);
		} else {
			HandlerUtil.runOnUiThread(() -> renderListener.onCustomEvent("COMMAND_LOAD_FROM_CACHE_ONLY_COMPLETE", bundle));
		}
	}

	/**
	 * 判断是否应该使用组图广告
	 * @param firstAd 第一条广告
	 * @param adEntities 所有广告列表
	 * @return 是否使用组图
	 */
	private boolean shouldUseGroupAd(ISspAdEntity<?> firstAd, List<ISspAdEntity<?>> adEntities) {
		if (strategy == null) {
			LOG.V(logTag, "[中插广告][组图] 策略为空，不使用组图");
			return false;
		}

		// 检查是否为自渲染广告
		if (!(firstAd instanceof ISspSelfRenderEntity)) {
			LOG.V(logTag, "[中插广告][组图] 非自渲染广告，不使用组图");
			return false;
		}

		// 检查组图开关
		if (!strategy.canUseGroupAd(firstAd)) {
			LOG.V(logTag, "[中插广告][组图] 组图开关未开启");
			return false;
		}

		// 检查时间段
		if (!strategy.isInGroupAdTimeRange()) {
			LOG.V(logTag, "[中插广告][组图] 不在组图时间段内");
			return false;
		}

		// 检查频次上限
		int maxCount = strategy.getGroupAdMaxCount();
		int todayCount = strategy.getTodayGroupAdShowCount();
		if (maxCount > 0 && todayCount >= maxCount) {
			LOG.V(logTag, "[中插广告][组图] 已达到频次上限: " + todayCount + "/" + maxCount);
			return false;
		}

		// 检查广告数量
		if (adEntities == null || adEntities.size() < 2) {
			LOG.V(logTag, "[中插广告][组图] 广告数量不足，无法组成组图");
			return false;
		}

		// 检查间隔条件
		int interval = strategy.getGroupAdInterval();
		int normalAdCount = strategy.getNormalFeedAdCount();
		boolean isFirstViewAdFirstExposed = InsertAdManager.Companion.getInstance().isFirstViewAdFirstExposed();
		if(isFirstViewAdFirstExposed) {
			if (interval > 0 && todayCount > 0 && normalAdCount < interval) {
				LOG.V(logTag, "[中插广告][组图] 间隔不满足: " + normalAdCount + "/" + interval);
				return false;
			}
		}
		LOG.V(logTag, "[中插广告][组图] 满足组图条件，使用组图广告");
		return true;
	}

	/**
	 * 广告请求
	 * @param preload 是否预加载
	 */
	private void tryLoadAdReal(boolean preload, Bundle needShowCallback) {
		Bundle insertExtra = new Bundle();
		insertExtra.putString("book_id", bookId);
		LOG.I(logTag, "MiddleEpisodeAd#tryLoadAdReal()    广告位: " + adPosition + (preload ? "   开始请求广告..." : "   从缓存中取广告"));

		float containerWidth = getContainerWidth()/3;
		float containerHeight = getContainerHeight()/3;
		LOG.I(logTag, "MiddleEpisodeAd#tryLoadAdReal()    containerWidth：" + containerWidth + ",containerHeight:"+containerHeight);

		LOG.I(logTag, "[中插广告][内容sdk]   广告位: " + adPosition + (preload ? "   开始请求广告" : "   从缓存中取广告"));
		if (preload) {
			loadingAd = true;
		}

		boolean tryGetAd = InsertAdManager.Companion.getInstance().tryGetAd(activityRef.get(), needShowCallback, new IAdLoadListener<List<ISspAdEntity<?>>>() {
			@Override
			public void onAdFetched(List<ISspAdEntity<?>> adEntityList) {
				LOG.V(logTag, "[中插广告][内容sdk] 广告请求返回 当前广告数 : " + (adEntityList != null ? adEntityList.size() : null));
				loadingAd = false;
				if (preload) {
					LOG.V(logTag, "[中插广告][内容sdk]当前是预加载，请求成功 ");
					return;
				}
				// The catch covers only posting the Runnable; an exception inside renderAdEntities
				// on the UI thread is not caught here.
				if (!preload) {
					try {
						Util.INSTANCE.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								renderAdEntities(adEntityList, false, needShowCallback);
							}
						});

					} catch (Exception e) {
						notifyCacheLoadComplete(false, needShowCallback);
						LOG.E(logTag, e.getMessage());
					}
				}
			}

			@Override
			public void onFail(@NonNull LoadError loadError) {
				LOG.V(logTag, "[中插广告][内容sdk]请求失败 code: " + loadError.getCode() + "  msg: " + loadError.getMessage());
				loadingAd = false;
				if (preload) {
					return;
				}

				/** 发起广告预请求 失败 */
				LOG.V(logTag, "[中插广告][内容sdk] 发起预请求 失败！");
				notifyCacheLoadComplete(preload, needShowCallback);
			}
		});

		// A false return means no request was made and no listener call will come, so the flag is
		// cleared and completion reported here.
		if (!tryGetAd) {
			loadingAd = false;
			notifyCacheLoadComplete(preload, needShowCallback);
		}
	}

	/**
	 * A missing "container_height" key reads as 0.
	 */
	private float getContainerHeight() {
		float containerHeight = 0;
		if (extras != null) {
			containerHeight = extras.getInt("container_height");
		}
		return containerHeight;
	}

	private float getContainerWidth() {
		float containerWidth = 0;
		if (extras != null) {
			containerWidth = extras.getInt("container_width");
		}
		return containerWidth;
	}

	/**
	 * 获取广告底部提示View（含关闭按钮）
	 */
	public View getAdBottomTipView(Bundle extras){
		if (extras == null) {
			return null;
		}

		AbsAdRender<?> render = null;
		int hashCode = extras.getInt("COMMAND_MIDDLE_AD_HASH_CODE", 0);
		render = renderCache.get(hashCode);

		if (render instanceof MiddleEpisodeRender) {
			MiddleEpisodeRender middleEpisodeRender = (MiddleEpisodeRender) render;
			return middleEpisodeRender.getBottomTipView(adCallback);
		}
		// 也支持组图广告的底部提示View
		if (render instanceof MiddleEpisodeGroupRender) {
			MiddleEpisodeGroupRender groupRender = (MiddleEpisodeGroupRender) render;
			return groupRender.getBottomTipView(adCallback);
		}

		return null;
	}
	
	public View getAdView(@Nullable Activity activity, Bundle extras) {
		// The check runs only in debug builds; release builds do not enforce the thread.
		if (APPUtil.IS_DEBUG && Looper.myLooper() != Looper.getMainLooper()) {
			throw new RuntimeException("MiddleEpisodeAd#getAdView() perform must in ui thread");
		}
		
		// Reward and interstitial ads are shown by InsertRewardVideoManager, not inline, so the
		// host only gets a placeholder view here.
		if (extras != null && extras.getBoolean("COMMAND_MIDDLE_AD_TYPE_REWARD", false)) {
			LOG.E(logTag, "[内容sdk] 收到[主工程]所要激励视频展位view 命令 并且返回view ");

			// 返回个空视图，避免异常
			return createEmptyAdView();
		}
		
		// One-shot handover: the view's render moves to renderCache and adRender is cleared, so a
		// second call returns null until another render completes.
		View adView = null;
		if (adRender != null) {
			adView = adRender.getAdView();
			if (adView != null) {
				int hashCode = adView.hashCode();
				renderCache.put(hashCode, adRender);
			}
			adRender = null;
		}
		return adView;
	}

	/**
	 * needShowCallback must not be null. Reward-video caching skips the loadingAd guard entirely
	 * and applies only when cacheOnly is false and a strategy exists.
	 */
	public void loadAd(Bundle needShowCallback) {
		boolean isRewardAd = needShowCallback.getBoolean("isRewardVideo", false);

		boolean isCacheRewardVideo = strategy != null && isRewardAd;
		if (!cacheOnly && isCacheRewardVideo) {
			LOG.D(logTag, "[中插广告][内容sdk] 开始缓存激励视频 ");
			strategy.getCacheAndLoadRewardVideo("VIDEO_PLAYER", adCallback);
			return;
		}
		
		if (loadingAd) {
			LOG.V(logTag, "[中插广告][内容sdk]正在加载广告  返回！");
			return;
		}
		
		loadingAd = true;
		// An ad already rendered is reported at once without a new request. The type flags are
		// written into needShowCallback before completion is sent, so the host can decide how to
		// show it.
		if (adRender != null) {// 如果返回的实例化广告存在
			loadingAd = false;
			if (Looper.myLooper() == Looper.getMainLooper()) {
				if (renderListener != null) {
					renderListener.onAdRenderSuc();
				}
			} else {
				HandlerUtil.runOnUiThread(() -> {
					if (renderListener != null) {
						renderListener.onAdRenderSuc();
					}
				});
			}
			Object adEntity = adRender.getAdEntity();
			if (adEntity instanceof BaseAdEntity) {
				BaseAdEntity baseAdEntity = (BaseAdEntity) adEntity;
				needShowCallback.putBoolean("isVideoAd", baseAdEntity.isVideoAd());
				needShowCallback.putBoolean("isParkAd", InsertAdManager.Companion.getInstance().isParkPos(baseAdEntity.getAdPos()));
			} else if (adEntity instanceof MiddleEpisodeGroupAd) {
				MiddleEpisodeGroupAd groupAd = (MiddleEpisodeGroupAd) adEntity;
				needShowCallback.putBoolean("isVideoAd", false); // 组图广告不是视频广告
				needShowCallback.putBoolean("isParkAd", InsertAdManager.Companion.getInstance().isParkPos(groupAd.getAdPos()));
			}
			notifyCacheLoadComplete(false, needShowCallback);
			return;
		}

		CoroutinesUtilKt.submit(() -> tryLoadAdReal(false, needShowCallback));

	}

	public Bundle needShowAd(Bundle extras) {
		return null;
	}

	@Deprecated
	public void loadAd(boolean preload, IAdPos.ILoadAdInterceptListener needShowCallback) {

	}

	/**
	 * Style 0 means no valid combination, and the first entity is rendered alone instead. The loop
	 * walks entities in price order and stops at the first one that needs CTR shown. Only entities
	 * up to and including it get beforeRender; if none needs it, all get beforeRender and no CTR
	 * entity is set.
	 */
	private void renderGroupAd(List<ISspAdEntity<?>> adEntityList, boolean preload, Bundle needShowCallback) {
		LOG.V(logTag, "[中插广告][组图] 开始组图渲染，广告数量: " + adEntityList.size());

		MiddleEpisodeGroupAd groupAd = new MiddleEpisodeGroupAd(adEntityList);
		if (groupAd.getStyleType() == 0) {
			// 降级为单图
			LOG.V(logTag, "[中插广告][组图] 无法组成有效组合，降级为单图");
			renderSingleAd(adEntityList, preload, needShowCallback);
			return;
		}

		LOG.V(logTag, "[中插广告][组图] 组图样式: " + groupAd.getStyleName());

		// 按价格顺序处理广告，选第一个需展示 CTR 的广告
		List<BaseAdEntity> groupAdEntityListByPrice = groupAd.getAdEntityListByPrice();
		for (BaseAdEntity adEntity : groupAdEntityListByPrice) {
			adEntity.setBookId(bookId);

			if (renderListener != null) {
				renderListener.beforeRender(adEntity);
			}
			if (strategy != null) {
				strategy.beforeRender(adEntity.getAd());
			}

			boolean showCTR = adEntity.isShowCTR();
			if (showCTR) {
				groupAd.setCtrAdEntity(adEntity);
				break;
			}

		}

		HandlerUtil.runOnUiThread(() -> {
			MiddleEpisodeGroupRender groupRender = new MiddleEpisodeGroupRender(strategy, mainFlag, positionIndex);

			// extras is shared with the other render paths; the host's counters and task ids are
			// copied in before each render because the render reads them from this bundle.
			if (extras == null) {
				extras = new Bundle();
			}
			extras.putBoolean("isMain", needShowCallback.getBoolean("isMain"));
			extras.putInt("no_ad_total_count", needShowCallback.getInt("no_ad_total_count"));
			extras.putInt("no_ad_custom_count", needShowCallback.getInt("no_ad_custom_count"));
			extras.putInt("no_ad_time", needShowCallback.getInt("no_ad_time"));
			extras.putString("actionId", needShowCallback.getString("actionId"));
			extras.putString("taskId", needShowCallback.getString("taskId"));
			extras.putString("subTaskId", needShowCallback.getString("subTaskId"));

			View render = groupRender.render(activityRef.get(), groupAd, adRenderListener, videoFinishListener, extras);
			if (render != null) {
				LOG.I(logTag, "[中插广告][组图] 组图渲染完成");
				this.adRender = groupRender;

				// 保存组图展示记录
				if (strategy != null) {
					// The daily count that shouldUseGroupAd checks against its cap rises only when
					// the group render succeeds.
					strategy.saveGroupAdShowCount();
				}

				if (renderListener != null) {
					renderListener.onAdRenderSuc();
				}
			} else {
				groupRender.onDestroy();
				LOG.E(logTag, "[中插广告][组图] 组图渲染失败");
			}

			needShowCallback.putBoolean("isVideoAd", false); // 组图广告不是视频广告
			// Unlike the single-ad paths, the park flag comes from the request's "position" entry,
			// not from an entity.
			needShowCallback.putBoolean("isParkAd", InsertAdManager.Companion.getInstance().isParkPos(needShowCallback.getString("position")));
			notifyCacheLoadComplete(preload, needShowCallback);
		});
	}

	/**
	 * 单图渲染（降级逻辑）
	 */
	private void renderSingleAd(List<ISspAdEntity<?>> adEntityList, boolean preload, Bundle needShowCallback) {
		ISspAdEntity<?> adEntity = adEntityList.get(0);
		MiddleEpisodeRender render = new MiddleEpisodeRender(strategy, mainFlag, positionIndex);
		if (adEntity instanceof ISspSelfRenderEntity) {
			ISspSelfRenderEntity selfRenderEntity = (ISspSelfRenderEntity) adEntity;
			CoroutinesUtilKt.submit(() -> renderSelfRenderAd(preload, needShowCallback, selfRenderEntity, render));
		}
	}

	/**
	 * 渲染广告实体列表（自渲染或模板渲染）
	 */
	private void renderAdEntities(List<ISspAdEntity<?>> adEntityList, boolean preload, Bundle needShowCallback) {
		if (adEntityList == null || adEntityList.isEmpty()) {
			notifyCacheLoadComplete(preload, needShowCallback);
			LOG.V(logTag, "[中插广告][内容sdk] 无广告 请求下一次！ ");
			return;
		}

		if (adEntityList.get(0) != null) {
			ISspAdEntity<?> adEntity = adEntityList.get(0);

			// 当前广告宿主销毁，不再渲染
			if (activityRef.get() == null || activityRef.get().isFinishing()) {
				LOG.V(logTag, "[中插广告][内容sdk] Activity 已经销毁，不渲染 ");
				notifyCacheLoadComplete(preload, needShowCallback);
				return;
			}

			// 只在 item_type 为组图广告时才判断是否使用组图，否则保持单图
			int itemType = needShowCallback != null ? needShowCallback.getInt("item_type", 0) : 0;
			boolean isGroupAdType = InsertAdManager.Companion.getInstance().isGroupAdType(itemType);

			if (isGroupAdType) {
				if (shouldUseGroupAd(adEntity, adEntityList)) {
					LOG.V(logTag, "[中插广告][内容sdk] 使用组图广告渲染");
					renderGroupAd(adEntityList, preload, needShowCallback);
					return;
				} else {
					// 不满足组图条件，退化为单图并修正 item_type
					LOG.V(logTag, "[中插广告][内容sdk] 组图决策后但广告数量不足/不满足条件，退化为单图");
					markGroupAdDowngrade(needShowCallback, adEntity);
				}
			}

			// 单图广告逻辑
			MiddleEpisodeRender render = new MiddleEpisodeRender(strategy, mainFlag, positionIndex);
			if (adEntity instanceof ISspSelfRenderEntity) {
				ISspSelfRenderEntity selfRenderEntity = (ISspSelfRenderEntity) adEntity;
				CoroutinesUtilKt.submit(() -> renderSelfRenderAd(preload, needShowCallback, selfRenderEntity, render));
			} else if (adEntity instanceof ISspTemplateRenderEntity) {
				ISspTemplateRenderEntity<?> templateRenderEntity = (ISspTemplateRenderEntity<?>) adEntity;
				TemplateAdEntity templateAdEntity = new TemplateAdEntity(templateRenderEntity);
				templateAdEntity.setBookId(bookId);

				if (extras == null) {
					extras = new Bundle();
				}
				extras.putBoolean("isMain", needShowCallback.getBoolean("isMain"));
				extras.putInt("no_ad_total_count", needShowCallback.getInt("no_ad_total_count"));
				extras.putInt("no_ad_custom_count", needShowCallback.getInt("no_ad_custom_count"));
				extras.putInt("no_ad_time", needShowCallback.getInt("no_ad_time"));
				extras.putString("actionId", needShowCallback.getString("actionId"));
				extras.putString("taskId", needShowCallback.getString("taskId"));
				extras.putString("subTaskId", needShowCallback.getString("subTaskId"));

				// 内容SDK模板渲染结果
				templateRenderEntity.render(activityRef.get(), new ISspTemplateRenderAdListener() {
					@Override
					public void onRenderSuccess(@NonNull final String s, @NonNull View view, final float v, final float v1) {
						HandlerUtil.runOnUiThread(() -> {
							Activity activity = activityRef.get();
							View adView = render.renderTemplate(activity, templateAdEntity, view, v, v1, adRenderListener, videoFinishListener, extras);
							if (adView != null) {
								adRender = render;
								if (renderListener != null) {
									renderListener.onAdRenderSuc();
								}
							} else {
								render.onDestroy();
							}
							needShowCallback.putBoolean("isVideoAd", templateAdEntity.isVideoAd());
							needShowCallback.putBoolean("isParkAd", InsertAdManager.Companion.getInstance().isParkPos(templateAdEntity.getAdPos()));
							notifyCacheLoadComplete(preload, needShowCallback);
						});
					}

					@Override
					public void onRenderFail(@NonNull final String s, final int i, @NonNull final String s1) {
						notifyCacheLoadComplete(preload, needShowCallback);
						render.onDestroy();
					}

					@Override
					public void onAdClick(@Nullable final View view, @Nullable final Integer integer) {

					}

					@Override
					public void onAdShow(@Nullable final View view, @Nullable final Integer integer) {
						// Exposure updates InsertAdManager's show config for the raw entity.
						InsertAdManager.Companion.getInstance().updateAdShowConfig(adEntity);
					}

					@Override
					public void onAdClose(@Nullable final View view) {
						if (renderListener != null) {
							renderListener.onAdClose();
						}
					}
				}, new ISspVideoAdListener<ISspTemplateRenderEntity<?>>() {
					@Override
					public void onVideoAdLoaded(@NonNull final ISspTemplateRenderEntity<?> iSspTemplateRenderEntity) {

					}

					@Override
					public void onVideoAdStartPlay(@NonNull final ISspTemplateRenderEntity<?> iSspTemplateRenderEntity) {

					}

					@Override
					public void onVideoAdPaused(@NonNull final ISspTemplateRenderEntity<?> iSspTemplateRenderEntity) {

					}

					@Override
					public void onVideoAdContinuePlay(@NonNull final ISspTemplateRenderEntity<?> iSspTemplateRenderEntity) {

					}

					@Override
					public void onVideoAdComplete(@NonNull final ISspTemplateRenderEntity<?> iSspTemplateRenderEntity) {
						if (videoFinishListener != null){
							videoFinishListener.onVideoFinish();
						}
					}

					@Override
					public void onVideoError(final int i, @Nullable final String s) {

					}

					@Override
					public void onProgressUpdate(final long l, final long l1) {

					}

					@Override
					public void onVideoClickRetry() {

					}
				});
			} else if (adEntity instanceof ISspInterstitialEntity) { // 插屏广告
				// Interstitials are routed through the reward flow: the reward flag makes
				// getAdView return a placeholder, and item_type 2 tells the host to treat this
				// slot as a reward ad.
				needShowCallback.putBoolean("COMMAND_MIDDLE_AD_TYPE_REWARD", true);
				needShowCallback.putBoolean("COMMAND_MIDDLE_AD_TYPE_INTERSTITIAL", true);
				if(adEntity.getAd() instanceof IRewardEntity) {
					int type = InsertAdManager.Companion.getInstance().getExposeScene(mainFlag, positionIndex);
					Bundle reportExtraParam = ((IRewardEntity) adEntity.getAd()).getReportExtraParam();
					if (reportExtraParam != null) {
						// Tags the report with the exposure scene derived from mainFlag and
						// positionIndex; skipped when the entity gives no report bundle.
						reportExtraParam.putString("expose_scene", String.valueOf(type));
					}
					InsertRewardVideoManager.instance().setInsertRewardEntity(adEntity, (IRewardEntity) adEntity.getAd());
				}
				LOG.V(logTag, "[中插广告][组图→插屏] 01 修正 ITEM_TYPE: GROUP_AD -> REWARD_AD");
				needShowCallback.putInt("item_type", 2);
				needShowCallback.putBoolean("isParkAd", InsertAdManager.Companion.getInstance().isParkPos(adEntity.getExposePos()));
				notifyCacheLoadComplete(preload, needShowCallback);

			} else if (adEntity instanceof ISspRewardEntity) { // 激励广告
				needShowCallback.putBoolean("COMMAND_MIDDLE_AD_TYPE_REWARD", true);
				if(adEntity.getAd() instanceof IRewardEntity) {
					int type = InsertAdManager.Companion.getInstance().getExposeScene(mainFlag, positionIndex);
					Bundle reportExtraParam = ((IRewardEntity) adEntity.getAd()).getReportExtraParam();
					if (reportExtraParam != null) {
						reportExtraParam.putString("expose_scene", String.valueOf(type));
					}
					InsertRewardVideoManager.instance().setInsertRewardEntity(adEntity, (IRewardEntity) adEntity.getAd());
				}
				LOG.V(logTag, "[中插广告][组图→插屏] 02 修正 ITEM_TYPE: GROUP_AD -> REWARD_AD");
				needShowCallback.putInt("item_type", 2);
				needShowCallback.putBoolean("isParkAd", InsertAdManager.Companion.getInstance().isParkPos(adEntity.getExposePos()));
				notifyCacheLoadComplete(preload, needShowCallback);

			} else {
				notifyCacheLoadComplete(preload, needShowCallback);
			}
		} else {
			notifyCacheLoadComplete(preload, needShowCallback);
			LOG.V(logTag, "[中插广告][内容sdk] 无广告 请求下一次！ ");
		}
	}

	/**
	 * 渲染自渲染广告（普通 + 视频）
	 */
	private void renderSelfRenderAd(boolean preload, Bundle needShowCallback, ISspSelfRenderEntity selfRenderEntity, MiddleEpisodeRender render) {
		BaseAdEntity adEntity = new SSPAdEntity(selfRenderEntity, logTag);

		// Video creatives in this slot autoplay on 4G as well.
		selfRenderEntity.setVideoAutoPlay4G(true);
		adEntity.setBookId(bookId);

		if (renderListener != null) {
			renderListener.beforeRender(adEntity);
		}
		if (strategy != null) {
			strategy.beforeRender(adEntity.getAd());
		}

		HandlerUtil.runOnUiThread(() -> {
			if (extras == null) {
				extras = new Bundle();
			}
			extras.putBoolean("isMain", needShowCallback.getBoolean("isMain"));
            extras.putInt("no_ad_total_count", needShowCallback.getInt("no_ad_total_count"));
            extras.putInt("no_ad_custom_count", needShowCallback.getInt("no_ad_custom_count"));
            extras.putInt("no_ad_time", needShowCallback.getInt("no_ad_time"));
			extras.putString("actionId",needShowCallback.getString("actionId"));
			extras.putString("taskId", needShowCallback.getString("taskId"));
			extras.putString("subTaskId", needShowCallback.getString("subTaskId"));
			View render1 = render.render(activityRef.get(), adEntity, adRenderListener, videoFinishListener, extras);

			if (render1 != null) {
				LOG.I(logTag, "MiddleEpisodeAd#adRender()   预渲染完成");
				adRender = render;
				LOG.I(logTag, "MiddleEpisodeAd#adRender()  render-->" + render.getAdView());
				if (renderListener != null) {
					renderListener.onAdRenderSuc();
				}
			} else {
				render.onDestroy();
				LOG.E(logTag, "onAdFetched 请求到广告但是渲染失败");
			}

			needShowCallback.putBoolean("isVideoAd", adEntity.isVideoAd());
			needShowCallback.putBoolean("isParkAd", InsertAdManager.Companion.getInstance().isParkPos(adEntity.getAdPos()));
			notifyCacheLoadComplete(preload, needShowCallback);
		});
	}

	/**
	 * 创建空视图（用于避免异常）
	 */
	private View createEmptyAdView() {
		if (activityRef.get() == null || activityRef.get().isFinishing()) {
			return null;
		}
		RelativeLayout empty = new RelativeLayout(activityRef.get());
		empty.setOnClickListener(v -> {});
		return empty;
	}

	/**
	 * 标记组图广告降级为普通单图
	 */
	private void markGroupAdDowngrade(Bundle needShowCallback, ISspAdEntity<?> rawEntity) {
		if (rawEntity instanceof ISspSelfRenderEntity) {
			needShowCallback.putInt("item_type", 1);
			LOG.V(logTag, "[中插广告][组图] 组图退化为单图 设置标记位");
		} else if (rawEntity instanceof ISspTemplateRenderEntity) {
			needShowCallback.putInt("item_type", 1);
		} else if (rawEntity instanceof ISspRewardEntity || rawEntity instanceof ISspInterstitialEntity) {
			needShowCallback.putInt("item_type", 2);
		}


		String defaultSubType = InsertAdManager.Companion.getInstance().isParkPos(needShowCallback.getString("position", ""))
				? "park"
				: "common";
		needShowCallback.putString("item_sub_type", defaultSubType);

		LOG.V(logTag, "[中插广告][组图] 02 组图退化为单图，修正 ITEM_TYPE="
				+ needShowCallback.getInt("item_type", 0)
				+ ", ITEM_SUB_TYPE=" + needShowCallback.getString("item_sub_type"));
	}
	
	/**
	 * Forwards the show to the handed-out render with that hash code. The ad-free entrance is
	 * shown even when no matching render is found.
	 */
	public void onAdShow(Activity activity, Bundle extras) {
		if (extras != null) {
			int hashCode = extras.getInt("COMMAND_MIDDLE_AD_HASH_CODE", 0);
			AbsAdRender<?> render = renderCache.get(hashCode);
			if (render instanceof MiddleEpisodeRender) {
				MiddleEpisodeRender middleEpisodeRender = (MiddleEpisodeRender) render;
				middleEpisodeRender.onAdShow(activity, extras);
			} else if (render instanceof MiddleEpisodeGroupRender) {
				MiddleEpisodeGroupRender groupRender = (MiddleEpisodeGroupRender) render;
				groupRender.onAdShow(activity, extras);
			}
			if (strategy != null && ShortVideoSwitch.Companion.getInstance().isNeedAdFreeView()) {
				strategy.showAdFreeEntrance();
			}
		}
	}
	
	/**
	 * The only place a render leaves renderCache; a second dismiss for the same hash code finds
	 * nothing.
	 */
	public void onAdDismiss(Bundle extras) {
		if (extras != null) {
			int hashCode = extras.getInt("COMMAND_MIDDLE_AD_HASH_CODE", 0);
			AbsAdRender<?> render = renderCache.remove(hashCode);
			if (render != null) {
				render.onDestroy();
				LOG.I(logTag, " MiddleEpisodeAd#onAdDismiss()   广告销毁   hashCode: " + hashCode);
			}
		}
	}
	
	@Deprecated
	public void onAdDismiss() {
	
	}
	
	public void onAdHide(Bundle extras) {
		if (extras != null) {
			int hashCode = extras.getInt("COMMAND_MIDDLE_AD_HASH_CODE", 0);
			AbsAdRender<?> render = renderCache.get(hashCode);
			if (render != null) {
				render.onVideoPause();
				LOG.I(logTag, "MiddleEpisodeAd#onAdHide()  hashCode: " + hashCode);
			}
		}
	}

	/**
	 * 插入广告成功回调
	 * @param extras 命令数据，其中包含广告 hashCode
	 */
	public void onAdInsertSucceed(Bundle extras) {
		if (extras == null) {
			return;
		}

		int hashCode = extras.getInt("COMMAND_MIDDLE_AD_HASH_CODE", 0);
		// Only single-ad renders get this callback, and only when a strategy exists; group renders
		// ignore it.
		AbsAdRender<?> render = renderCache.get(hashCode);
		if (!(render instanceof MiddleEpisodeRender)) {
			return;
		}

		if (strategy == null) {
			return;
		}

		MiddleEpisodeRender middleEpisodeRender = (MiddleEpisodeRender) render;
		middleEpisodeRender.onAdInsertSucceed(extras);
	}
	
	public void onAdHide() {
	
	}
	
	/**
	 * Acts on the render not yet handed out, not on cached ones, and ignores extras.
	 */
	public void onAdPause(Bundle extras) {
		if (adRender != null) {
			adRender.onVideoPause();
		}
	}
	
	public void onAdPause() {
	
	}
	
	public void onAdResume(Bundle extras) {
		if (extras != null) {
			int hashCode = extras.getInt("COMMAND_MIDDLE_AD_HASH_CODE", 0);
			AbsAdRender<?> render = renderCache.get(hashCode);
			if (render != null) {
				render.onVideoResume();
				LOG.I(logTag, "MiddleEpisodeAd#onAdResume()  onVideoResume  hashCode: " + hashCode);
			}
		}
	}
	
	public void onAdResume() {
	
	}
	
	/**
	 * Destroys the pending render and every cached one. The cache itself is not cleared, so
	 * repeated calls destroy the same renders again.
	 */
	public void onDestroy() {
		if (adRender != null) {
			adRender.onDestroy();
		}

		for (Map.Entry<Integer, AbsAdRender> entry : renderCache.entrySet()) {
			AbsAdRender render = entry.getValue();
			if (render == null) {
				continue;
			}

			render.onDestroy();
		}

		adRenderListener = null;
	}
	
	public void registerAdViewBeforeAddView(Activity activity) {
		if (adRender != null) {
			adRender.registerAdViewBeforeAddView(activity);
		}
	}

	public void preLoadAd(@Nullable Activity activity) {
		// Runs off the caller's thread; activity may be null.
		CoroutinesUtilKt.submit(() -> {
			preLoadFirstViewAd(activity);
		});
	}
	
	public void setExtras(Bundle extras) {
		this.extras = extras;
	}

	public void setRenderListener(IRenderListener renderListener) {
		this.renderListener = renderListener;
	}

	/**
	 * Only a render not yet handed out can take the back key; returns false otherwise.
	 */
	public boolean takeOver() {
		if (adRender != null) {
			return adRender.takeOverBack();
		}
		return false;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public Bundle transact(Bundle bundle, Callback callback) {
		return null;
	}

	public void hideAdFreeLayout() {
	}
	
	public interface IRenderListener {
		void beforeRender(BaseAdEntity<ISspSelfRenderEntity> entity);
		
		void onAdRenderSuc();
		
		/**
		 * 自定义事件回调
		 *
		 * @param command 事件命令
		 * @param args    参数
		 */
		void onCustomEvent(String command, Bundle args, Object... other);

		/**
		 * 视频播放完成
		 */
		void onVideoFinish();

		void onAdClose();
	}

	/**
	 * 广告事件监听器
	 */
	private IAdRenderListener adRenderListener = new IAdRenderListener() {
		@Override
		public void onAdRegister(String adPos, String pageType, Bundle extraData, View adView) {
			
		}
		
		@Override
		public void onAdExpose(String adPos, String pageType, Bundle extraData) {
			
		}
		
		@Override
		public void onAdClick(String adPos, String pageType, Bundle extraData) {
		}
		
		@Override
		public void onAdShow(String adPos, String pageType, Bundle extraData) {
		
		}
		
		@Override
		public void onAdDismissed(String adPos, String pageType, Bundle extraData) {
			if (renderListener != null) {
				renderListener.onAdClose();
			}
		}
		
		@Override
		public void onCustomEvent(String action, Bundle extras, Object... args) {
			if (renderListener != null){
				renderListener.onCustomEvent(action, extras, args);
			}
		}
	};

	private IVideoFinishListener videoFinishListener = new IVideoFinishListener() {
		@Override
		public void onVideoFinish() {
			if (renderListener != null){
				renderListener.onVideoFinish();
			}
		}
	};
}
