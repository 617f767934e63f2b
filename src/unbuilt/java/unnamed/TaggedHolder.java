/*
 * Serves as one small adapter for many callback interfaces. Each instance pairs a payload with a
 * type byte, and each interface method casts the payload to the object that callback expects, so a
 * holder built with the wrong payload fails with ClassCastException. Only the byte-only
 * constructor, toString, zza(Throwable), zzb and dispatch branch on the type. Every other method
 * assumes the caller chose a matching payload. The handlers cover consent source maps, mediation
 * events forwarded to a remote listener, auction results fed into a shared response cache,
 * JavaScript session messages, and task and session plumbing.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.DeadObjectException;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzea;
import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.ads.mediation.MediationAppOpenAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationInterstitialAdCallback;
import com.google.android.gms.ads.mediation.MediationNativeAdCallback;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Predicate;
import com.google.android.gms.games.playergameevent.PlayerGameEvent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import io.bidmachine.AdProcessCallback;
import io.bidmachine.AdRequest;
import io.bidmachine.AdRequestParameters;
import io.bidmachine.AdResponse;
import io.bidmachine.NetworkAdUnitManager;
import io.bidmachine.protobuf.AdCachePlacementControl;

import java.lang.ref.WeakReference;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public final class TaggedHolder implements AdPhaseListener, ApiTaskFactory, LoadOutcomeListener, CaptureCallback, ResultCallback, SessionAttachListener, Predicate, MediationBannerAdCallback, MediationInterstitialAdCallback, MediationNativeAdCallback, MediationAppOpenAdCallback, DebugLoggingCheck, PostMessageListener, AuctionResultListener, BitmapCallback, FutureListener, TaskSource, RemoteCall {
    /**
     * Values given meaning in this class are 8 (consent source map), 13 (pending request), 15
     * (show error), 17 (native display), 18 (consent status) and 26 (empty state). Any other value
     * falls to the default branches.
     */
    public final byte type;
    public final Object value;

    public TaggedHolder(Object value, byte type) {
        this.type = type;
        this.value = value;
    }

    /**
     * The first argument is never stored; only value and type are kept.
     */
    public TaggedHolder(Object ignored, Object value, byte type) {
        this.type = type;
        this.value = value;
    }

    public TaggedHolder(RequestTracker tracker, PendingRequest request) {
        this.type = (byte) 13;
        this.value = request;
        // The tracker is only null-checked and never kept. A null tracker makes construction throw
        // even though the fields are already assigned.
        Objects.requireNonNull(tracker);
    }

    public TaggedHolder(EnumMap<ConsentType, ConsentSource> enumMap) {
        this.type = (byte) 8;
        // The map is copied, so later edits to the caller's map do not change this holder. A null
        // argument throws from putAll.
        EnumMap<ConsentType, ConsentSource> copy = new EnumMap<>(ConsentType.class);
        this.value = copy;
        copy.putAll(enumMap);
    }

    public static TaggedHolder fromString(String str) {
        // Only a string of exactly one character is decoded through ConsentCodes. A null, empty or
        // longer string, for example "ab", yields UNINITIALIZED.
        return new TaggedHolder(!TextUtils.isEmpty(str) && str.length() <= 1 ? ConsentCodes.fromCode(str.charAt(0)) : ConsentStatus.UNINITIALIZED, (byte) 18);
    }

    public TaggedHolder(byte type) {
        this.type = type;
        // Type 26 holds an EmptyState. Any other byte, including 8, starts with an empty
        // consent-type map, which toString then renders with UNSET codes.
        switch (type) {
            case 26:
                this.value = new EmptyState();
                return;
            default:
                this.value = new EnumMap(ConsentType.class);
                return;
        }
    }

    @Override
    public final void onAdPhaseFailToLoad(AdPhase phase, AdError2 adError2) {
        // getClass() throws NullPointerException on a null error before anything is logged.
        adError2.getClass();
        // Logged with the error flag set, and the phase handles the failure afterwards.
        ErrorReporter.log(((AdPhaseController) this.value).logTarget, true, "onAdPhaseFailToLoad (%s) - %s", phase, adError2);
        phase.handleLoadFailure();
    }

    @Override
    public final void accept(Object obj, Object obj2) throws DeadObjectException {
        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) obj2;
        BaseGmsClient baseGmsClient = (ServiceClient) obj;
        // ServiceVersion.value is read into a local variable that no later line uses.
        int version = ServiceVersion.value;
        // The result of the remote call reaches taskCompletionSource through this callback.
        TaskResultCallback callback = new TaskResultCallback(taskCompletionSource);
        BaseProxy proxy = (ServiceProxy) baseGmsClient.getService();
        byte[] byteArray = ((RequestPayload) this.value).toByteArray();
        Parcel data = proxy.obtainData();
        // The callback is written before the payload bytes. Parcel fields are read back in write
        // order, so swapping these two lines would misalign what the receiving side reads.
        ParcelUtil.writeInterface(data, callback);
        data.writeByteArray(byteArray);
        proxy.transact(31, data);
    }

    @Override
    public final boolean apply(Object obj) {
        Element element = (Element) obj;
        // Returns true only for a WrappedElement whose inner element equals the held one. An
        // unwrapped element equal to the held value gives false.
        return (element instanceof WrappedElement) && ((WrappedElement) element).inner.equals((Element) this.value);
    }

    @Override
    public final Task execute(GoogleApi googleApi) {
        // Submits the held event as a write call, built with a GamesRemoteCall of type 17 and the
        // given method key and features.
        return googleApi.doWrite(TaskApiCall.builder().run(new GamesRemoteCall((PlayerGameEvent) this.value, (byte) 17)).setMethodKey(6751).setFeatures(GamesFeatures.eventFeatures).build());
    }

    @Override
    public final void onVolumeChanged(float volume) {
        PlayerState state = ((PlayerWrapper) this.value).state;
        // The state is updated only when the volume really changes, so repeated equal values do
        // not trigger updates.
        if (state.volume != volume) {
            state.volume = volume;
            state.update(false);
        }
    }

    public final void onLoadFinished(LoadRequest request, LoadResult result) {
        byte code = result.code;
        LoadListener listener = (LoadListener) this.value;
        // Result code 6 is treated as loaded. Every other code is turned into a LoadError and
        // passed to the callback's processLoadFail.
        if (code == 6) {
            ((AdLoader) listener).onLoaded();
            return;
        }
        LoadError error = ExecutorHolder.toError(result);
        ((AdProcessCallback) ((AdLoader) listener).callback).processLoadFail(error);
    }

    @Override
    public final void onError(AdError2 adError2) {
        adError2.getClass();
        MraidView mraidView = (MraidView) ((ViewLoadCallback) this.value).view;
        // The loading flag is cleared before the listener is notified, so the listener already
        // sees the view as not loading.
        mraidView.loading.set(false);
        mraidView.listener.onViewLoadFailed(mraidView);
    }

    @Override
    public final void attachSession(SessionHandle handle) {
        SessionManager manager = (SessionManager) this.value;
        Session session = (Session) handle;
        // Locks the same monitor as detachSession, so a session is never stored and started while
        // another thread clears it.
        synchronized (manager) {
            manager.session = session;
            session.start();
        }
    }

    @Override
    public final void onAdPhaseFailToShow(AdPhase phase, AdError2 adError2) {
        // Only checks both arguments for null, and otherwise takes no action.
        phase.getClass();
        adError2.getClass();
    }

    @Override
    public final void onAdPhaseLoaded(AdPhase phase) {
        AdPhaseController controller = (AdPhaseController) this.value;
        LogTarget logTarget = controller.logTarget;
        ErrorReporter.log(logTarget, false, "onAdPhaseLoaded (%s)", phase);
        // The controller becomes both listeners and receives a type-1 callback before the
        // placeholder task is posted, so the phase is fully wired when that task runs.
        phase.setListeners(controller, controller);
        phase.phaseCallback = new PhaseCallback(controller, (byte) 1);
        ErrorReporter.log(logTarget, false, "notifyPlaceholderLoaded");
        TaskExecutor.post(new ControllerTask(controller, (byte) 1));
    }

    @Override
    public final void onAdPhaseFinished(AdPhase phase) {
        phase.getClass();
        phase.finish();
    }

    public final boolean isDebugLoggingEnabled() {
        MeasurementLogger logger = ((MeasurementService) this.value).logger;
        // The logger must be initialized before its tag is read. Level 3 is Log.DEBUG.
        MeasurementService.checkInitialized(logger);
        return Log.isLoggable(logger.zzn(), 3);
    }

    // Maps a priority value to the source that set the consent type.
    public final void setSourceFromPriority(ConsentType consentType, int i) {
        ConsentSource source;
        EnumMap enumMap = (EnumMap) this.value;
        // Mapping: -30 gives TCF, -20 and 0 give API, -10 gives MANIFEST, and 30 gives
        // INITIALIZATION. Any other value, for example 10, gives UNSET. The put replaces any
        // earlier source for that type.
        if (i != -30) {
            if (i != -20) {
                if (i == -10) {
                    source = ConsentSource.MANIFEST;
                } else if (i != 0) {
                    source = i != 30 ? ConsentSource.UNSET : ConsentSource.INITIALIZATION;
                } else {
                    source = ConsentSource.API;
                }
            } else {
                source = ConsentSource.API;
            }
        } else {
            source = ConsentSource.TCF;
        }
        enumMap.put(consentType, source);
    }

    public final void setSource(ConsentType consentType, ConsentSource source) {
        ((EnumMap) this.value).put(consentType, source);
    }

    @Override
    public final void onAdClosed() {
        // Each mediation callback first requires the main thread, then logs and forwards to the
        // remote listener. A RemoteException is logged rather than rethrown, so the adapter's call
        // still returns normally.
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        zzo.zzd("Adapter called onAdClosed.");
        try {
            ((MediationListener) this.value).zzf();
        } catch (RemoteException e) {
            zzo.zzl("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void onAdFailedToShow(AdError adError) {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        zzo.zzd("Adapter called onAdFailedToShow.");
        int code = adError.getCode();
        String message = adError.getMessage();
        String domain = adError.getDomain();
        int length = String.valueOf(code).length();
        int length2 = String.valueOf(message).length();
        int length3 = String.valueOf(domain).length();
        // The capacity is only a size hint and the builder grows as needed. A null message or
        // domain is appended as "null" and is counted as four characters.
        StringBuilder sb = new StringBuilder(length + 60 + length2 + 16 + length3);
        sb.append("Mediation ad failed to show: Error Code = ");
        sb.append(code);
        sb.append(". Error Message = ");
        sb.append(message);
        sb.append(" Error Domain = ");
        sb.append(domain);
        zzo.zzi(sb.toString());
        try {
            ((MediationListener) this.value).onFailedToShow(adError.zza());
        } catch (RemoteException e) {
            zzo.zzl("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void onAdLeftApplication() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        zzo.zzd("Adapter called onAdLeftApplication.");
        try {
            ((MediationListener) this.value).zzh();
        } catch (RemoteException e) {
            zzo.zzl("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void onAdOpened() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        zzo.zzd("Adapter called onAdOpened.");
        try {
            ((MediationListener) this.value).zzi();
        } catch (RemoteException e) {
            zzo.zzl("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void onPostMessage(WebView webView, WebMessage webMessage, Uri uri, boolean flag, ReplyProxy replyProxy) {
        JavaScriptSessionService service = (JavaScriptSessionService) this.value;
        String data = webMessage.getData();
        try {
            // A body that is not JSON, or lacks "method", "data" or "data.adSessionId", throws
            // JSONException, which is logged. The id is required even for methods that are then
            // ignored.
            JSONObject jSONObject = new JSONObject(data);
            String string = jSONObject.getString("method");
            String string2 = jSONObject.getJSONObject("data").getString("adSessionId");
            // Only "startSession" and "finishSession" are acted on, and any other method is
            // ignored. Finishing an unknown id does nothing. A known session is finished before it
            // is removed from the map.
            if (!string.equals("startSession")) {
                if (string.equals("finishSession")) {
                    HashMap hashMap = service.sessions;
                    AdSession session = (AdSession) hashMap.get(string2);
                    if (session != null) {
                        session.finish();
                        hashMap.remove(string2);
                        return;
                    }
                    return;
                }
                return;
            }
            service.startSession(string2);
        } catch (JSONException e) {
            LogUtil.error("Error parsing JS message in JavaScriptSessionService.", e);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        String str = (String) obj;
        ((ViewLoadCallback) this.value).onSuccess(str);
    }

    @Override
    public final void onVideoComplete() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        zzo.zzd("Adapter called onVideoComplete.");
        try {
            ((MediationListener) this.value).zzt();
        } catch (RemoteException e) {
            zzo.zzl("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void onVideoMute() {
    }

    @Override
    public final void onVideoPause() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        zzo.zzd("Adapter called onVideoPause.");
        try {
            ((MediationListener) this.value).zzq();
        } catch (RemoteException e) {
            zzo.zzl("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void onVideoPlay() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        zzo.zzd("Adapter called onVideoPlay.");
        try {
            ((MediationListener) this.value).zzu();
        } catch (RemoteException e) {
            zzo.zzl("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void onVideoUnmute() {
    }

    @Override
    public final void onLoadFailed(LoadError loadError) {
        AuctionSession session = (AuctionSession) this.value;
        NetworkAdUnitManager networkAdUnitManager = (NetworkAdUnitManager) session.adUnitManager;
        // The network is told there is no winner, and its auction is cleared, before the request
        // hears about the failure. The session is finished whether or not a callback remains.
        networkAdUnitManager.notifyNetworkAuctionResult(null);
        networkAdUnitManager.notifyNetworkClearAuction();
        AuctionCallback callback = session.getCallback();
        if (callback != null) {
            io.bidmachine.b bVar = (io.bidmachine.b) callback;
            bVar.c.processApiRequestLoadedFail(bVar.b, loadError);
        }
        session.finish();
    }

    @Override
    public final void handleAdResponse(AdResponse adResponse) {
        AuctionSession session = (AuctionSession) this.value;
        // The session counts as released if it was destroyed or cancelled, or if its callback has
        // been garbage-collected. Released responses are marked Idle and kept ones are marked
        // Busy, which is the status the cache logic below reads.
        boolean released = ((AtomicBoolean) session.destroyed).get() || ((AtomicBoolean) session.cancelled).get() || ((WeakReference) session.callbackRef).get() == null;
        adResponse.setStatus(released ? ResponseStatus.Idle : ResponseStatus.Busy);
        io.bidmachine.m responseManager = io.bidmachine.m.a();
        // Only cacheable responses take part in the cache step, and all list access happens under
        // the manager's lock.
        if (adResponse.canCache()) {
            DebugLog.log("AdResponseManager", new ResponseMessage(adResponse, (byte) 18));
            synchronized (responseManager.a) {
                AdRequestParameters adRequestParameters = adResponse.getAdRequestParameters();
                int size = responseManager.b.size();
                AdResponse cheapestIdle = null;
                AdResponse firstBusy = null;
                int busyCount = 0;
                int matchingCount = 0;
                // Among cached responses with matching parameters: matchingCount counts all of them, busyCount counts
                // the Busy ones, cheapestIdle is the cheapest Idle one (the first wins on ties),
                // and firstBusy is the first Busy one.
                for (int index = 0; index < size; index++) {
                    AdResponse cached = (AdResponse) responseManager.b.get(index);
                    if (adRequestParameters.isParametersMatched(cached.getAdRequestParameters())) {
                        matchingCount++;
                        if (cached.getStatus() == ResponseStatus.Idle) {
                            if (cheapestIdle == null || cheapestIdle.getPrice() > cached.getPrice()) {
                                cheapestIdle = cached;
                            }
                        } else if (cached.getStatus() == ResponseStatus.Busy) {
                            busyCount++;
                            if (firstBusy == null) {
                                firstBusy = cached;
                            }
                        }
                    }
                }
                // Example: with a retain limit of 2 and two Busy responses cached, a new Busy
                // response demotes the first Busy one to Idle. That one can then be evicted if it
                // is the cheapest Idle. busyCount excludes the new response.
                if (adResponse.getStatus() == ResponseStatus.Busy && firstBusy != null) {
                    String name = adRequestParameters.getAdsType().getName();
                    AdCachePlacementControl adCachePlacementControl = (AdCachePlacementControl) io.bidmachine.m.d.get(name);
                    // The retain limit comes from the placement control for this ad type and falls
                    // back to 2 when there is no control or its value is not positive.
                    int maxRetainCount = adCachePlacementControl != null ? adCachePlacementControl.getMaxRetainCount() : 0;
                    if (maxRetainCount <= 0) {
                        maxRetainCount = 2;
                    }
                    if (busyCount >= maxRetainCount) {
                        firstBusy.setStatus(ResponseStatus.Idle);
                        if (cheapestIdle == null || cheapestIdle.getPrice() > firstBusy.getPrice()) {
                            cheapestIdle = firstBusy;
                        }
                    }
                }
                String name2 = adRequestParameters.getAdsType().getName();
                AdCachePlacementControl adCachePlacementControl2 = (AdCachePlacementControl) io.bidmachine.m.d.get(name2);
                // The cache limit falls back to 8 in the same way.
                int maxCacheSize = adCachePlacementControl2 != null ? adCachePlacementControl2.getMaxCacheSize() : 0;
                if (maxCacheSize <= 0) {
                    maxCacheSize = 8;
                }
                // When the cache is full, the new response only replaces a cheaper candidate.
                boolean canAdd = true;
                // matchingCount excludes the new response. Example: limit 8, eight matching
                // responses, cheapest Idle priced 1.0. A new response priced 1.0 replaces it
                // because ties favour the new one, while one priced 0.5 is not added. With no Idle
                // candidate, the new response is added even past the limit.
                if (matchingCount >= maxCacheSize && cheapestIdle != null) {
                    if (!(adResponse.getPrice() >= cheapestIdle.getPrice())) {
                        canAdd = false;
                    } else {
                        // The evicted response is told it expired before it leaves the list.
                        cheapestIdle.notifyExpired(true);
                        responseManager.b.remove(cheapestIdle);
                    }
                }
                if (canAdd) {
                    responseManager.b.add(adResponse);
                }
            }
        }
        // Only an unreleased session reports the winning network unit and hands the response to
        // its request. If the callback disappeared in the meantime, the response is set Idle so
        // the cache can reuse it.
        if (!released) {
            ((NetworkAdUnitManager) ((AuctionSession) this.value).adUnitManager).notifyNetworkAuctionResult(adResponse.getWinnerNetworkAdUnit());
            AuctionSession session2 = (AuctionSession) this.value;
            AuctionCallback callback = session2.getCallback();
            if (callback != null) {
                io.bidmachine.b bVar = (io.bidmachine.b) callback;
                AdRequest adRequest = bVar.c;
                adRequest.setAuctionUrl(bVar.a);
                adRequest.processApiRequestSuccess(adResponse);
            } else {
                adResponse.setStatus(ResponseStatus.Idle);
            }
            session2.finish();
            return;
        }
        // A released session gets no callback, and the response's release() is called instead.
        adResponse.release();
    }

    @Override
    public final void reportAdClicked() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        zzo.zzd("Adapter called reportAdClicked.");
        try {
            ((MediationListener) this.value).zze();
        } catch (RemoteException e) {
            zzo.zzl("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final void reportAdImpression() {
        Preconditions.checkMainThread("#008 Must be called on the main UI thread.");
        zzo.zzd("Adapter called reportAdImpression.");
        try {
            ((MediationListener) this.value).zzk();
        } catch (RemoteException e) {
            zzo.zzl("#007 Could not call remote method.", e);
        }
    }

    @Override
    public final String toString() {
        switch (this.type) {
            case 8:
                // Type 8 renders "1" followed by one code per ConsentType in declaration order,
                // with missing entries written as UNSET. For two types where only the first is
                // API, the output is "1", then API's code, then UNSET's code.
                StringBuilder sb = new StringBuilder("1");
                for (ConsentType consentType : ConsentType.values()) {
                    ConsentSource source = (ConsentSource) ((EnumMap) this.value).get(consentType);
                    if (source == null) {
                        source = ConsentSource.UNSET;
                    }
                    sb.append(source.code);
                }
                return sb.toString();
            default:
                return super.toString();
        }
    }

    @Override
    public final void zza(Throwable th) {
        switch (this.type) {
            case 13:
                // Type 13 drops the pending request on failure, just as zzb does on success, so it
                // is untracked either way.
                RequestTracker.pending.remove((PendingRequest) this.value);
                return;
            case 17:
                // Type 17 reports the failure only when the native display flag is on, and
                // otherwise ignores it silently.
                if (((Boolean) zzba.zzc().get(Flags.OMID_NATIVE_DISPLAY)).booleanValue()) {
                    zzt.zzh().report("omid native display exp", th);
                    return;
                }
                return;
            default:
                // Any other type logs the failure message, with a null message written as "null".
                String valueOf = String.valueOf(th.getMessage());
                int i = zze.zza;
                zzo.zzf("Failed to get offline signal database: ".concat(valueOf));
                return;
        }
    }

    @Override
    public final void zzb(Object obj) {
        byte kind = this.type;
        Object target = this.value;
        switch (kind) {
            case 13:
                RequestTracker.pending.remove((PendingRequest) target);
                return;
            case 17:
                List<NativeDisplay> list = (List) obj;
                try {
                    // Only the first display is used. An empty list or a wrong element type is
                    // caught and reported under the same flag as failures, and a null first
                    // element is skipped.
                    NativeDisplay display = (NativeDisplay) list.get(0);
                    if (display != null) {
                        NativeDisplayTracker tracker = (NativeDisplayTracker) target;
                        DisplayTask task = new DisplayTask(display, (byte) 5);
                        tracker.executor.execute(task);
                    }
                } catch (IndexOutOfBoundsException | ClassCastException e) {
                    if (((Boolean) zzba.zzc().get(Flags.OMID_NATIVE_DISPLAY)).booleanValue()) {
                        zzt.zzh().report("omid native display exp", e);
                    }
                }
                return;
            default:
                SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
                // Runs the held function on the database. Any exception is logged rather than
                // propagated.
                try {
                    ((DatabaseFunction) target).run(sQLiteDatabase);
                } catch (Exception e2) {
                    String valueOf = String.valueOf(e2.getMessage());
                    int i = zze.zza;
                    zzo.zzf("Error executing function on offline signal database: ".concat(valueOf));
                }
                return;
        }
    }

    @Override
    public final void onBitmapLoaded(Bitmap bitmap) {
        // A null bitmap throws here. The awaiting caller is resumed with the bitmap.
        bitmap.getClass();
        ResultCompanion companion = ResultWrapper.COMPANION;
        ((Resumable) this.value).resumeWith(bitmap);
    }

    @Override
    public final void onBitmapFailed() {
        // On failure the caller is resumed with null, not with an exception.
        ResultCompanion companion = ResultWrapper.COMPANION;
        ((Resumable) this.value).resumeWith(null);
    }

    @Override
    public final Task requestTask() {
        TaskRequest request = (TaskRequest) this.value;
        // The request state is set to 1 before the task is built from the request's handle and the
        // source held in its reference.
        request.setState(1);
        return TaskRequest.toTask(request.handle, (TaskCompletionSource) request.sourceRef.get());
    }

    @Override
    public final void detachSession() {
        SessionManager manager = (SessionManager) this.value;
        synchronized (manager) {
            // Cleared under the same lock as attachSession.
            manager.session = null;
        }
    }

    @Override
    public final void dispatch(Object obj) {
        byte kind = this.type;
        Object target = this.value;
        switch (kind) {
            case 15:
                ShowListener listener = (ShowListener) obj;
                String message = ((ShowException) target).getMessage();
                // Type 15 reports error code 12 and uses a fixed fallback text when the exception
                // has no message.
                listener.onError(ErrorUtil.create(12, message == null ? "Internal show error." : message, null));
                return;
            default:
                ((ClientListener) obj).accept((com.google.android.gms.ads.internal.client.zzt) target);
                return;
        }
    }

    @Override
    public final zzea zza() throws AdapterException {
        AdapterWrapper wrapper = (AdapterWrapper) this.value;
        try {
            return ((MediationAdapter) wrapper.adapter).zzh();
        } catch (RemoteException e) {
            // A RemoteException is wrapped so callers handle a single checked exception type.
            throw new AdapterException(e);
        }
    }
}
