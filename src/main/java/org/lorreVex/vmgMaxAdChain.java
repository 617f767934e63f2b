package org.lorreVex;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdWaterfallInfo;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxNetworkResponseInfo;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import java.util.List;

/**
 * A SEQUENTIAL fallback chain for ONE ad format (interstitial or rewarded).
 *
 * One MAX ad object is created per ad unit (tier). Only one tier is loaded
 * at a time, and the chain holds at most ONE ad that is ready to be shown.
 *
 * Lifecycle:
 * - Cold start / after onAdHidden:
 * tier 0 is loaded → on no-fill (or timeout) the next tier is loaded →
 * all tiers no-fill → a new cycle immediately from tier 0, up to MAX_CYCLES,
 * then the chain is parked.
 * - While an ad is ready and not displayed, nothing happens.
 * - onAdLoaded → chain stops, the ad is held, the pending timeout becomes a no-op.
 * - Once MAX_CYCLES are exhausted, the whole chain parks until an external
 * kick() call.
 *
 * Timeout: if a tier gives no callback within LOAD_TIMEOUT_MS, the fill is
 * accepted if the ad object reports ready, otherwise the chain advances to the
 * next tier. Stale timeouts are ignored via a load-request counter.
 *
 * State is modified under the instance lock; load/show calls on the MAX ad
 * objects are marshalled to the UI thread.
 */
public class vmgMaxAdChain
{
	/** Hard cap on chain cycles until parking. */
	private static final int MAX_CYCLES = 3;

	/** Max wait for ONE load call. */
	private static final long LOAD_TIMEOUT_MS = 45_000L;

	/** Callbacks to the embedding code. */
	public interface Events
	{
		/** A fullscreen ad was displayed (onAdDisplayed). */
		void onFullscreenDisplayed(String logTag, String adUnitId);
		/** A fullscreen ad is gone (onAdHidden or onAdDisplayFailed). */
		void onFullscreenGone(String logTag, String adUnitId);
		/** Rewarded fullscreen only: player watched and earned the reward. */
		void onUserRewarded(String logTag, String adUnitId);
		/**
		 * Ad tracking for fullscreen lifecycle transitions.
		 *
		 * eventType: "shown", "display_failed", "clicked", "hidden", "rewarded".
		 * adError is only set for "display_failed" (everything else: null).
		 */
		void onAdTrack(String logTag, String eventType, boolean isRewarded,
			MaxAd ad, MaxError adError);
	}

	private final String tag;
	private final Activity activity;
	private final boolean rewarded;
	private final String[] adUnitIds;   // index 0 = HIGH, 1 = MED, 2 = MAIN (a single unit is MAIN)
	private final Events events;

	// Exactly ONE set of ad objects is created (depending on `rewarded`).
	private final MaxInterstitialAd[] inters;   // null for rewarded chain
	private final MaxRewardedAd[] rewardeds;    // null for interstitial chain

	/**
	 * Indexed by tier; set on onAdLoaded, cleared on hide or display failure.
	 */
	private final MaxAd[] loadedAds;            // metadata of the loaded ads (for readyEcpmUsd)

	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	// --- all of the following is only touched while holding the instance lock ---
	private int loadingTier = -1;     // tier we are waiting for a callback on
	private int readyTier = -1;       // tier holding a ready fill (held back until shown)
	private int cycleCount = 0;       // chain cycles in a row without any fill
	private boolean parked = false;   // finished after MAX_CYCLES, needs an external kick
	/**
	 * Each load request takes the next value; a watchdog acts only if its value is still current.
	 */
	private int loadSeq = 0;          // counts load requests; stale timeouts fire no-op

	/**
	 * Creates and immediately STARTS the chain. Ad units are given in fallback
	 * order, index 0 first.
	 */
	public vmgMaxAdChain(String logTag, Activity activity, boolean rewarded,
		String[] adUnitIds, MaxAdRevenueListener revenueListener, Events events)
	{
		this.tag = logTag;
		this.activity = activity;
		this.rewarded = rewarded;
		this.adUnitIds = adUnitIds;
		this.events = events;

		// Exactly one of the two arrays is non-null; every access branches on `rewarded` first.
		this.inters = rewarded ? null : new MaxInterstitialAd[adUnitIds.length];
		this.rewardeds = rewarded ? new MaxRewardedAd[adUnitIds.length] : null;
		this.loadedAds = new MaxAd[adUnitIds.length];

		for (int i = 0; i < adUnitIds.length; i++)
		{
			final int tier = i;
			final TierListener listener = new TierListener(tier);
			if (rewarded)
			{
				rewardeds[i] = MaxRewardedAd.getInstance(adUnitIds[i]);
				rewardeds[i].setListener(listener);
				rewardeds[i].setRevenueListener(revenueListener);
				rewardeds[i].setExtraParameter("disable_auto_retries", "true");
			}
			else
			{
				inters[i] = new MaxInterstitialAd(adUnitIds[i]);
				inters[i].setListener(listener);
				inters[i].setRevenueListener(revenueListener);
				inters[i].setExtraParameter("disable_auto_retries", "true");
			}

			lorreVex.logCallbackName(tag, "tier " + tierName(tier)
			+ " bound to " + adUnitIds[i]);
		}

		// Last step, so that every tier object exists and has its listener before the first load.
		// Callbacks for tier 0 can then never see a null array slot.
		kick();  // cold start at tier 0
	}

	/**
	 * Tier `tier` has not filled - advance to the next one (tier+1). Called
	 * from onAdLoadFailed and from the timeout handler, while holding the
	 * instance lock.
	 */
	private void advanceAfterMiss(int tier)
	{
		int next = tier + 1;
		if (next < adUnitIds.length)
		{
			// Advance to the fallback ad unit.
			loadTier(next);
			return;
		}

		// The last tier also had no fill -> the cycle is over for this format.
		cycleCount++;
		if (cycleCount >= MAX_CYCLES)
		{
			parked = true;  // the chain rests until the next kick
			lorreVex.logCallbackName(tag, "all tiers no-fill x" + cycleCount
				+ " - parked until next kick");
			return;
		}

		// Otherwise: a new cycle, straight back at tier 0.
		loadTier(0);
	}

	/**
	 * Starts the load request on the tier object + the timeout watchdog for it.
	 */
	private synchronized void loadTier(final int tier)
	{
		loadingTier = tier;
		final int seq = ++loadSeq;

		lorreVex.logCallbackName(tag, "load " + tierName(tier)
			+ " (" + adUnitIds[tier] + ") cycle "
			+ (cycleCount + 1) + "/" + MAX_CYCLES);

		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				// MAX ad objects are driven from the UI thread.
				if (rewarded)
					rewardeds[tier].loadAd();
				else
					inters[tier].loadAd();
			}
		});

		// The timeout counts from this call, not from when loadAd actually runs on the UI thread.
		// Both runnables go to the main looper.
		mainHandler.postDelayed(new Runnable()
		{
			@Override
			public void run()
			{
				onLoadTimeout(tier, seq);
			}
		}, LOAD_TIMEOUT_MS);
	}

	/**
	 * Dumps a load or display error to the log, including the per-network
	 * waterfall when available. The waterfall lookups are guarded by
	 * catch(Throwable) so a diagnostic dump can never break the caller.
	 */
	private void logError(String prefix, String adUnitIdFromCallback, MaxError error)
	{
		if (error == null)
		{
			lorreVex.logCallbackName(tag, prefix + " (" + adUnitIdFromCallback + "): error=null");
			return;
		}

		lorreVex.logCallbackName(tag, prefix
			+ " (" + adUnitIdFromCallback + ")"
			+ ": code=" + error.getCode()
			+ " msg=" + error.getMessage()
			+ " netCode=" + error.getMediatedNetworkErrorCode()
			+ " netMsg=" + error.getMediatedNetworkErrorMessage()
			+ " latency=" + error.getRequestLatencyMillis() + "ms");

		try
		{
			String failureInfo = error.getAdLoadFailureInfo();
			if (failureInfo != null && !failureInfo.isEmpty())
				lorreVex.logCallbackName(tag, "   failureInfo: " + failureInfo);

			MaxAdWaterfallInfo waterfall = error.getWaterfall();
			if (waterfall == null)
			{
				// No waterfall: the ad unit was not served by MAX for this app/format.
				lorreVex.logCallbackName(tag, "   waterfall: NONE (ad unit not served by MAX for this app/format)");
				return;
			}

			List<MaxNetworkResponseInfo> lines = waterfall.getNetworkResponses();
			lorreVex.logCallbackName(tag, "   waterfall '"
				+ waterfall.getName() + "' "
				+ (lines == null ? 0 : lines.size())
				+ " line(s), " + waterfall.getLatencyMillis() + "ms");

			if (lines != null)
			{
				for (MaxNetworkResponseInfo line : lines)
				{
					MaxError lineError = line.getError();
					lorreVex.logCallbackName(tag, "     - "
						+ (line.getMediatedNetwork() != null ? line.getMediatedNetwork().getName() : "?")
						+ " bidding=" + line.isBidding()
						+ " state=" + line.getAdLoadState()
						+ " " + line.getLatencyMillis() + "ms"
						+ (lineError != null ? " err=" + lineError.getCode() + "/" + lineError.getMessage() : ""));
				}
			}
		}
		catch (Throwable ex)
		{
			// The log must never die due to a diagnostic dump.
			lorreVex.logCallbackName(tag, "   (waterfall dump failed: " + ex + ")");
		}
	}

	/**
	 * Watchdog hit - no callback from the tier within LOAD_TIMEOUT_MS.
	 * Accepts a fill that is ready despite the missing callback, otherwise
	 * logs the state and advances to the next tier.
	 */
	private synchronized void onLoadTimeout(int tier, int seq)
	{
		// Every loadTier, fill, failure and destroy bumps loadSeq, so only the watchdog of the
		// newest request gets past this check.
		if (seq != loadSeq)
			return; // stale watchdog - a later load request is running now
		if (tierIsReady(tier))
		{
			// The fill arrived in the MEANTIME, only the callback was late - ACCEPT it.
			lorreVex.logCallbackName(tag, tierName(tier)
				+ " TIMEOUT but isReady()=true - accepting the fill");
			// loadedAds[tier] is not filled on this path, so readyEcpmUsd reports 0 for this fill
			// until a later onAdLoaded.
			readyTier = tier;
			loadingTier = -1;
			cycleCount = 0;
			return;
		}
		lorreVex.logAlways(tag, "!! " + tierName(tier) + " ("
			+ adUnitIds[tier] + ") gave NO callback in "
			+ (LOAD_TIMEOUT_MS / 1000) + "s - isLoading=" + tierIsLoading(tier)
			+ ". Check this ad unit in the MAX dashboard (ad format / app / enabled).");
		loadingTier = -1;
		advanceAfterMiss(tier);
	}

	private boolean tierIsLoading(int tier)
	{
		return rewarded ? rewardeds[tier].isLoading()
			: inters[tier].isLoading();
	}

	private boolean tierIsReady(int tier)
	{
		return rewarded ? rewardeds[tier].isReady() : inters[tier].isReady();
	}

	private String tierName(int tier)
	{
		// A single unit is always MAIN. With two units, index 1 is MED and no tier is named MAIN.
		if (adUnitIds.length == 1) return "MAIN";
		if (tier == 0) return "HIGH";
		if (tier == 1) return "MED";
		return "MAIN";
	}

	/** Tears down all ad objects of this chain. */
	public void destroy()
	{
		mainHandler.removeCallbacksAndMessages(null);
		synchronized (this)
		{
			// Watchdogs already dequeued but not yet run see a changed loadSeq and return without
			// touching state. removeCallbacksAndMessages alone cannot stop those.
			loadSeq++;
		}
		for (int i = 0; i < adUnitIds.length; i++)
		{
			if (rewarded)
			{
				if (rewardeds[i] != null) rewardeds[i].destroy();
			}
			else
			{
				if (inters[i] != null) inters[i].destroy();
			}
		}
	}

	/** Sanity check: how much is really running? (readyTier/loadingTier/isReady per tier) */
	public synchronized void dumpState()
	{
		lorreVex.logCallbackName(tag, "-- state -- readyTier="
		+ (readyTier < 0 ? "none" : tierName(readyTier))
		+ " loadingTier=" + (loadingTier < 0 ? "none" : tierName(loadingTier))
		+ " cycle=" + cycleCount + "/" + MAX_CYCLES
		+ " parked=" + parked);
		for (int i = 0; i < adUnitIds.length; i++)
		{
			lorreVex.logCallbackName(tag, "   " + tierName(i) + " " + adUnitIds[i]
			+ " isReady=" + tierIsReady(i) + " isLoading=" + tierIsLoading(i));
		}
	}

	/** A fill is ready and held back (waiting for a show()). */
	public synchronized boolean isAnyReady()
	{
		// readyTier alone is not trusted; the ad object must still report ready.
		return readyTier >= 0 && tierIsReady(readyTier);
	}

	/** True while an ad of any tier is showing. */
	public boolean isShowingNow()
	{
		synchronized (this)
		{
			for (int i = 0; i < adUnitIds.length; i++)
			{
				boolean showing = rewarded
				? rewardeds[i].isShowing() : inters[i].isShowing();
				if (showing) return true;
			}
			return false;
		}
	}

	/**
	 * Starts the chain from tier 0 unless a fill is already held or a load
	 * is in progress - it is then ignored. Revives a parked chain.
	 */
	public synchronized void kick()
	{
		if (parked)
		{
			// Chain rests - an external kick revives it and resets the cycle count.
			lorreVex.logCallbackName(tag, "kick: reviving parked chain");
			parked = false;
			// Reviving gives the chain a full MAX_CYCLES again.
			cycleCount = 0;
		}

		// Defensive: is the held fill really still there?
		// (without onAdHidden readyTier would otherwise stay stale.)
		if (readyTier >= 0 && !tierIsReady(readyTier))
		{
			lorreVex.logCallbackName(tag, "kick: " + tierName(readyTier)
			+ " fill is gone (no onAdHidden) - reloading");
			readyTier = -1;
		}

		// At most one fill is held: a kick never loads while a fill or a load is pending.
		if (readyTier >= 0)
		{
			lorreVex.logCallbackName(tag, "kick: ignored - "
			+ tierName(readyTier) + " already holds a fill");
			return;
		}
		if (loadingTier >= 0)
		{
			lorreVex.logCallbackName(tag, "kick: ignored - "
			+ tierName(loadingTier) + " still loading");
			return;
		}
		loadTier(0);
	}

	/**
	 * Estimated eCPM in USD of the held (ready) fill. 0 = no data.
	 */
	public synchronized double readyEcpmUsd()
	{
		int pick = (readyTier >= 0 && tierIsReady(readyTier)) ? readyTier : -1;
		if (pick < 0) return 0.0;
		MaxAd ad = loadedAds[pick];
		double revenue = (ad == null) ? 0.0 : ad.getRevenue(); // USD/impression
		// Revenue is USD per impression, eCPM is per thousand: 0.0025 becomes 2.5. Zero or
		// negative revenue reports 0, the same as "no data".
		return revenue > 0 ? revenue * 1000.0 : 0.0;
	}

	/**
	 * Shows the held fill.
	 *
	 * @return false if no tier is actually ready.
	 */
	public boolean show(final String placement)
	{
		final int tier;
		synchronized (this)
		{
			// The held fill is checked against the ad object itself, because readyTier can outlive
			// the fill when no onAdHidden arrives.
			if (readyTier < 0 || !tierIsReady(readyTier))
			{
				lorreVex.logCallbackName(tag, "show: no tier ready (readyTier="
					+ (readyTier < 0 ? "none" : tierName(readyTier))
					+ ", loading=" + (loadingTier < 0 ? "none" : tierName(loadingTier))
					+ ", parked=" + parked + ")");
				// Safety net - maybe the fill was stale, the chain runs again
				if (readyTier >= 0) readyTier = -1;
				// kick is synchronized too; re-entering the lock here is allowed. It restarts the
				// chain, or revives it if parked.
				kick();
				return false;
			}
			tier = readyTier;
			lorreVex.logCallbackName(tag, "show " + tierName(tier)
			+ " (" + adUnitIds[tier] + ")");
			// readyTier stays set - the matching onAdHidden resets it
		}

		// showAd runs outside the lock on the UI thread. readyTier remains set, so a second show()
		// before onAdHidden can reach the same tier again.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				if (rewarded)
					rewardeds[tier].showAd(placement, activity);
				else
					inters[tier].showAd(placement, activity);
			}
		});
		return true;
	}

	/** Per-tier callbacks - forward to the chain logic + the embedding class. */
	public class TierListener implements MaxAdListener, MaxRewardedAdListener
	{
		private final int tier;

		public TierListener(int tier)
		{
			this.tier = tier;
		}

		@Override
		public void onAdLoaded(MaxAd ad)
		{
			synchronized (vmgMaxAdChain.this)
			{
				final boolean wasLoading = (loadingTier == tier);

				// Warn if the ad unit delivers a different ad format than this chain expects.
				MaxAdFormat expected = rewarded ? MaxAdFormat.REWARDED
					: MaxAdFormat.INTERSTITIAL;
				MaxAdFormat actual = ad.getFormat();
				lorreVex.logCallbackName(tag, tierName(tier)
					+ " onAdLoaded - chain stops (fill) | "
					+ (actual != null ? actual.getLabel() : "format=null")
					+ " via " + ad.getNetworkName()
					+ " $" + ad.getRevenue()
					+ " (" + ad.getRevenuePrecision() + ")"
					+ " " + ad.getRequestLatencyMillis() + "ms");

				if (actual != expected)
					lorreVex.logAlways(tag, "!! " + tierName(tier) + " ("
					+ ad.getAdUnitId() + ") is "
					+ (actual != null ? actual.getLabel() : "null")
					+ " but this chain expects " + expected.getLabel()
					+ " - fix the ad format in the MAX dashboard.");

				readyTier = tier;
				loadedAds[tier] = ad;
				cycleCount = 0;  // a fill - the cycle counter starts anew

				if (wasLoading)
				{
					// Stop the chain.
					loadingTier = -1;
					// Invalidate the watchdog posted by loadTier, so a fill that arrived in time
					// is not re-judged 45 s later. A fill from a tier that is not loadingTier is
					// still held, but the running load and its timeout keep going.
					loadSeq++;  // the pending timeout of this tier fires no-op
				}
			}
		}

		@Override
		public void onAdLoadFailed(String adUnitIdFromCallback, MaxError error)
		{
			synchronized (vmgMaxAdChain.this)
			{
				logError(tierName(tier) + " onAdLoadFailed", adUnitIdFromCallback, error);

				// Stale callback of a tier the chain has already moved on from:
				// do not touch loadingTier/loadSeq.
				if (loadingTier != tier)
				{
					lorreVex.logCallbackName(tag, tierName(tier)
					+ " late failure ignored (chain moved on to "
					+ (loadingTier < 0 ? "idle" : tierName(loadingTier)) + ")");
					return;
				}

				loadingTier = -1;
				// Bump before advancing: advanceAfterMiss may call loadTier, which takes the next
				// seq, so the failed tier's own timeout can never match again.
				loadSeq++;  // its own timeout will fire no-op
				advanceAfterMiss(tier);
			}
		}

		@Override
		public void onAdDisplayed(MaxAd ad)
		{
			lorreVex.logCallbackName(tag, tierName(tier) + " onAdDisplayed");
			// Events are invoked without holding the chain lock.
			events.onFullscreenDisplayed(tag, ad.getAdUnitId());
			events.onAdTrack(tag, "shown", rewarded, ad, null);
		}

		@Override
		public void onAdHidden(MaxAd ad)
		{
			// A new cycle loads from HIGH.
			lorreVex.logCallbackName(tag, tierName(tier)
			+ " onAdHidden - new cycle from HIGH");
			synchronized (vmgMaxAdChain.this)
			{
				if (readyTier == tier) readyTier = -1;
				loadedAds[tier] = null;
			}
			// Events are invoked after releasing the lock, so embedding code may call back into
			// the chain.
			events.onFullscreenGone(tag, ad.getAdUnitId());
			events.onAdTrack(tag, "hidden", rewarded, ad, null);
			// Called after leaving the lock, with readyTier already cleared, so kick starts a
			// fresh load from tier 0 unless a load is still running.
			kick();
		}

		@Override
		public void onAdDisplayFailed(MaxAd ad, MaxError error)
		{
			// Logged before taking the lock; logError touches no chain state.
			logError(tierName(tier) + " onAdDisplayFailed", ad.getAdUnitId(), error);
			synchronized (vmgMaxAdChain.this)
			{
				if (readyTier == tier) readyTier = -1;
				loadedAds[tier] = null;
			}
			events.onFullscreenGone(tag, ad.getAdUnitId());
			events.onAdTrack(tag, "display_failed", rewarded, ad, error);
			// Same reset as onAdHidden: a failed display releases the held fill and reloads from
			// tier 0.
			kick();
		}

		@Override
		public void onAdClicked(MaxAd ad)
		{
			lorreVex.logCallbackName(tag, tierName(tier) + " onAdClicked");
			events.onAdTrack(tag, "clicked", rewarded, ad, null);
		}

		@Override
		public void onUserRewarded(final MaxAd ad, final MaxReward reward)
		{
			lorreVex.logCallbackName(tag, tierName(tier)
			+ " onUserRewarded: " + reward.getLabel()
			+ " x" + reward.getAmount());
			events.onUserRewarded(tag, ad.getAdUnitId());
			events.onAdTrack(tag, "rewarded", true, ad, null);
		}
	}
}
