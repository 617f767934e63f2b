/*
 * A multi-role holder in which a one-byte tag, fixed at construction, chooses which of many
 * unrelated interface roles an instance plays, while two untyped fields, primary and secondary,
 * hold that role's state. Constructors set the tag and fill the fields, and each method casts
 * those fields to the types it needs; no method checks the tag first, so a field of another type
 * fails at its cast. The roles cover timestamp search and section parsing in packetized media
 * streams, caption track setup and cue lookup, ad display control through a weakly held presenter,
 * an event bundle with capped keys, SDK init callbacks, transport-backend discovery from service
 * metadata, and reflective extension loading. Some methods keep state between calls in these
 * fields, such as a shared offset array, a lazily built backend map and an extension failure flag.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import com.google.android.datatransport.cct.CctBackendFactory;
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery;
import com.google.android.gms.common.internal.Preconditions;

import io.bidmachine.ExtraParamsManager;
import io.bidmachine.NetworkRegistry;
import io.bidmachine.SessionManager;
import io.bidmachine.protobuf.AdNetwork;
import io.bidmachine.protobuf.InitResponse;

import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

public class TaggedHolder2 implements TimestampSearcher, ChunkReader, ValueProvider, InstanceProvider, CueTimeline,
        BoundQuery, InitCallback, TaskExecutor, AdDisplayController, PatSectionReader, ProgramSectionReader {
    /**
     * Role selector: constructors and the tag-switching methods (constructor, get, toString)
     * branch on it, and it decides what primary and secondary hold.
     */
    public final byte tag;
    /**
     * Role-dependent state, for example a Context, an event name, a format list, a scratch bit
     * reader or a weak presenter reference; for some roles it stays null.
     */
    public Object primary;
    /**
     * Second role-dependent slot, for example a Bundle, an offset array, a track output array, an
     * executor target or a cached backend map.
     */
    public Object secondary;

    /**
     * Builds default state for tag-only roles; any tag other than 16, 18 or 24 gets a pair of
     * zeroed AtomicIntegers.
     */
    public TaggedHolder2(byte tag) {
        this.tag = tag;
        switch (tag) {
            case 16:
                this.primary = new TaggedComponent((byte) 16);
                this.secondary = new CompanionState();
                return;
            case 18:
                // A 16-slot array of references paired with a queue.
                this.primary = new ReferenceArray(new Reference[16]);
                this.secondary = new ReferenceQueue<>();
                return;
            case 24:
                // Direct 500-byte buffer; secondary is left null for this tag.
                this.primary = ByteBuffer.allocateDirect(500);
                return;
            default:
                this.primary = new AtomicInteger();
                this.secondary = new AtomicInteger();
                return;
        }
    }

    /**
     * Keeps the application context rather than the passed one, so the holder does not pin an
     * Activity or other short-lived context; both the context and its application context must be
     * non-null.
     */
    public TaggedHolder2(AdUnit unit, Context context) {
        this.tag = 22;
        Objects.requireNonNull(context);
        this.secondary = unit;
        Context applicationContext = context.getApplicationContext();
        Objects.requireNonNull(applicationContext);
        this.primary = applicationContext;
    }

    /**
     * Event bundle role: the name must be non-null and 1 to 100 characters long, and the Bundle
     * created here collects the properties that checkBundleKey and putLongProperty add.
     */
    public TaggedHolder2(String eventName) {
        this.tag = 4;
        this.secondary = new Bundle();
        Preconditions.checkNotNull(eventName, "eventName cannot be null");
        Preconditions.checkArgument(!eventName.isEmpty(), "eventName cannot be empty");
        Preconditions.checkArgument(eventName.length() <= 100, "eventName cannot be longer than %s characters", 100);
        this.primary = eventName;
    }

    /**
     * Only secondary is set; primary stays null until something assigns it.
     */
    public TaggedHolder2(ConfigSource source) {
        this.tag = 5;
        this.secondary = source;
    }

    /**
     * Timestamp search role: the adjuster maps raw timestamps in findNextTimestamp, and the
     * PacketBuffer is its reusable scratch buffer.
     */
    public TaggedHolder2(TimeAdjuster adjuster) {
        this.tag = 6;
        this.primary = adjuster;
        this.secondary = new PacketBuffer((byte) 5);
    }

    /**
     * Pairs an executor in primary with a fresh SerialQueue in secondary.
     */
    public TaggedHolder2(ExecutorService executor) {
        this.tag = 8;
        this.secondary = new SerialQueue(0);
        this.primary = executor;
    }

    /**
     * Context-only role; secondary starts null and getBackendFactory later fills it with the
     * cached backend map.
     */
    public TaggedHolder2(Context context) {
        this.tag = 0;
        this.secondary = null;
        this.primary = context;
    }

    /**
     * Section parsing role for parsePat, with a 4-byte BitReader as scratch that holds exactly one
     * program entry.
     */
    public TaggedHolder2(TsExtractorState state) {
        this.tag = 15;
        this.secondary = state;
        this.primary = new BitReader(new byte[4], 4, (byte) 4);
    }

    /**
     * Extension loading role; the flag starts false and is set once the extension class is found
     * to be absent.
     */
    public TaggedHolder2(ExtensionLoader loader) {
        this.tag = 25;
        this.primary = loader;
        this.secondary = new AtomicBoolean(false);
    }

    /**
     * Same layout as the TsExtractorState form, but with a BitArray scratch for parsePmt.
     */
    public TaggedHolder2(TsReaderState state) {
        this.tag = 27;
        this.secondary = state;
        this.primary = new BitArray(new byte[4], 4);
    }

    /**
     * Sets only the tag; primary and secondary stay null.
     */
    public TaggedHolder2(byte tag, boolean unused) {
        this.tag = tag;
    }

    /**
     * Allocates a destination array sized for the content; offset[0] is the shared write cursor
     * that readInto advances.
     */
    public TaggedHolder2(SizedContent content, int[] offset) {
        this.tag = 2;
        this.primary = BufferUtil.allocateFor(content);
        this.secondary = offset;
    }

    /**
     * Caption role: the output array has one slot per format, and the initCaptionTracks methods
     * later fill it by index, so the list must not change size afterwards.
     */
    public TaggedHolder2(List formats, byte tag) {
        this.tag = tag;
        switch (tag) {
            case 17:
                this.primary = formats;
                // Tag 17 uses the media3-style outputs; every other tag uses the legacy outputs.
                this.secondary = new MediaTrackOutput[formats.size()];
                return;
            default:
                this.primary = formats;
                this.secondary = new LegacyTrackOutput[formats.size()];
                return;
        }
    }

    /**
     * Validates a property key before it is stored: non-null, non-empty, at most 100 characters.
     */
    public void checkBundleKey(String key) {
        Preconditions.checkNotNull(key, "Key cannot be null.");
        Preconditions.checkArgument(key.isEmpty() ^ true, "Key cannot be empty.");
        Preconditions.checkArgument(key.length() <= 100, "Key cannot exceed %s characters.", 100);
        Bundle bundle = ((Bundle) this.secondary);
        // Allows at most 25 distinct keys, but replacing an existing key always passes; with 25
        // keys present, putting an existing key is fine while a new one throws
        // IllegalStateException.
        Preconditions.checkState(bundle.containsKey(key) || bundle.size() < 25, "Cannot add more than %s properties.", 25);
    }

    /**
     * Scans every entry and keeps, in secondary, the value built from the last entry whose type is
     * 1.
     */
    public void pickTypedEntries(ArrayList entries) {
        for (int i = 0; i < entries.size(); ++i) {
            if (((TypedEntry) entries.get(i)).type == 1) {
                TypedEntry entry = (TypedEntry) entries.get(i);
                TypedValue value = null;
                // A ValueFormatException leaves value null, so a malformed last match clears
                // secondary instead of keeping an earlier good value.
                try {
                    value = new TypedValue(entry);
                } catch (ValueFormatException e) {
                }
                this.secondary = value;
            }
        }
    }

    /**
     * Stops and cancels both progress timers; the presenter is held weakly, so once it has been
     * collected the call does nothing.
     */
    @Override
    public void onAdClosed() {
        AdPresenter presenter = (AdPresenter) ((WeakReference) ((PresenterRef) this.primary).reference).get();
        if (presenter != null) {
            ProgressTimers timers = presenter.timers;
            Objects.requireNonNull(timers);
            TimerControl.stopAll(timers);
            TimerControl.cancel(timers.first);
            TimerControl.cancel(timers.second);
        }
    }

    /**
     * Same timer shutdown as onAdClosed, for the finished event.
     */
    @Override
    public void onAdFinished() {
        AdPresenter presenter = (AdPresenter) ((WeakReference) ((PresenterRef) this.primary).reference).get();
        if (presenter != null) {
            ProgressTimers timers = presenter.timers;
            Objects.requireNonNull(timers);
            TimerControl.stopAll(timers);
            TimerControl.cancel(timers.first);
            TimerControl.cancel(timers.second);
        }
    }

    /**
     * Copies length bytes into the primary array at the shared cursor, then advances the cursor;
     * the source is closed even when the read throws, and then the cursor is not moved.
     */
    @Override
    public void readInto(ByteSource source, int length) throws IOException {
        int[] offset = (int[]) this.secondary;
        try {
            source.read((byte[]) primary, offset[0], length);
            offset[0] += length;
        } finally {
            source.close();
        }
    }

    /**
     * Sends a permission request through a queued network request when a builder is configured;
     * otherwise the callback still runs, with null.
     */
    public void requestPermission(String name, PermissionLauncher regularPermLauncher, String description, List permissions,
            String endpoint, PermissionResultCallback callback) {
        Objects.requireNonNull(name);
        Objects.requireNonNull(regularPermLauncher);
        Objects.requireNonNull(permissions);
        Objects.requireNonNull(endpoint);
        // The empty header and parameter maps, the request payload, a result value factory and the
        // wrapped callback are all handed to one NetworkRequest, which is enqueued on the default
        // scheduler.
        if (NetworkConfig.requestBuilder != null) {
            HashMap headers = new HashMap();
            HashMap params = new HashMap();
            PermissionRequest request = new PermissionRequest(regularPermLauncher, name, description, permissions);
            TaggedValueFactory nameFactory = new TaggedValueFactory((byte) 6);
            CallbackAdapter adapter = new CallbackAdapter(callback, (byte) 4);
            NetworkRequest builder = new NetworkRequest(endpoint, 2, headers, params, 3, null, request, nameFactory, adapter, null);
            builder.enqueue(NetworkRequest.DEFAULT_SCHEDULER);
            return;
        }
        // No request builder: logs under the ad unit's tag and reports null so the caller is never
        // left waiting.
        ErrorReporter.log(((AdUnit) this.secondary).logTag, true, "Can't request PermissionRequest. NetworkRequestBuilder is null");
        callback.invoke(null);
    }

    /**
     * Handles a tracking result: a failed result first fires the URL in the primary Uri's
     * "fallbackTrackingUrl" query parameter.
     */
    @Override
    public void execute(Object value) {
        TrackingResult result = (TrackingResult) value;
        if (result.failed) {
            LinkLauncher.sendRequest(((Uri) this.primary).getQueryParameter("fallbackTrackingUrl"));
        }
        DispatcherInstance dispatcher = UiDispatcher.INSTANCE;
        // Every result, failed or not, is then delivered to the executor held in secondary.
        UiDispatcher.deliver(result, (TaskExecutor) secondary);
    }

    /**
     * Resets the scratch buffer to the shared default bytes over their full length.
     */
    @Override
    public void writeDefaultPadding() {
        PacketBuffer buffer = (PacketBuffer) this.secondary;
        byte[] bytes = MediaUtil.DEFAULT_BYTES;
        buffer.resetData(bytes, bytes.length);
    }

    /**
     * Shows the ad at most once per shown/hidden cycle; the compare-and-set flips the tracker's
     * shown flag from false to true so only the first caller tracks event 14 and proceeds.
     */
    @Override
    public void startAdRequest(DisplayTarget target, DoneCallback done) {
        AdDisplayCoordinator coordinator = (AdDisplayCoordinator) this.secondary;
        Objects.requireNonNull(coordinator);
        AdEventTracker tracker = coordinator.eventTracker;
        boolean compareAndSet = tracker.shown.compareAndSet(false, true);
        if (compareAndSet) {
            tracker.track(14);
        }
        // Already shown: completion is signalled at once so the caller does not wait.
        if (!compareAndSet) {
            done.invoke();
            return;
        }
        // The presenter is weakly held; if it is gone, result stays null and done runs here,
        // otherwise done is handed to the posted ShowAdTask.
        AdPresenter presenter = (AdPresenter) ((WeakReference) coordinator.presenterRef.reference).get();
        Unit result;
        if (presenter != null) {
            UiDispatcher.post(new ShowAdTask(presenter, target, done, (byte) 0));
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        if (result == null) {
            done.invoke();
        }
    }

    /**
     * Provider role: tag 9 composes a scheduler from the backend supplied by primary and the
     * provider in secondary; any other tag builds a repository from the two providers' instances.
     */
    @Override
    public Object get() {
        switch (tag) {
            case 9: {
                TaggedConfig config = new TaggedConfig((byte) 27);
                TaggedComponent component = new TaggedComponent((byte) 22);
                Object backend = ((ValueProvider) primary).get();
                ValueProvider provider = (ValueProvider) this.secondary;
                return new ComposedScheduler(config, component, TaskPriority.STANDARD, (SchedulerBackend) backend, provider);
            }
            default: {
                ContentStore store = (ContentStore) ((InstanceProvider) this.primary).get();
                ContentIndex index = (ContentIndex) ((InstanceProvider) this.secondary).get();
                return new ContentRepository(store, index);
            }
        }
    }

    /**
     * Returns the single cue whose start time is the last one at or before timeUs, found by binary
     * search over the sorted times in secondary, whose indices match the cue array in primary.
     */
    @Override
    public List getCues(long timeUs) {
        int index = MediaUtil.binarySearchFloor((long[]) this.secondary, timeUs, false);
        // -1 means timeUs lies before the first time; a slot holding the EMPTY cue marks a gap, so
        // both cases give an empty list.
        if (index != -1) {
            CaptionCue cue = ((CaptionCue[]) this.primary)[index];
            if (cue != CaptionCue.EMPTY) {
                return Collections.singletonList(cue);
            }
        }
        return Collections.emptyList();
    }

    /**
     * Index must be in 0 to length-1; anything else fails the argument check instead of returning
     * a value.
     */
    @Override
    public long getEventTime(int index) {
        long[] times = (long[]) this.secondary;
        Checks.checkArgument(index >= 0);
        Checks.checkArgument(index < times.length);
        return times[index];
    }

    @Override
    public int getEventTimeCount() {
        return ((long[]) this.secondary).length;
    }

    /**
     * Finds the first event time at or after timeUs by binary search.
     */
    @Override
    public int getNextEventTimeIndex(long timeUs) {
        long[] times = (long[]) this.secondary;
        int index = MediaUtil.binarySearchCeil(times, timeUs, false);
        // An index equal to the array length means every time is before timeUs, which is reported
        // as -1.
        if (index < times.length) {
            return index;
        }
        return -1;
    }

    /**
     * Returns primary as a string; for the event bundle role this is the validated event name.
     */
    @Override
    public String getEventName() {
        return (String) this.primary;
    }

    /**
     * Binds every stored argument in secondary to the statement.
     */
    @Override
    public void fillArray(BindableStatement statement) {
        StatementBinder.bindAll(statement, (Object[]) this.secondary);
    }

    /**
     * Scans ahead from the current position for the pack whose adjusted timestamp brackets
     * targetTimestamp, peeking only, so the input position does not move.
     */
    @Override
    public SearchResult findNextTimestamp(SeekableInput input, long targetTimestamp) {
        long position = input.getPosition();
        // Caps the window at 20000 bytes; with length 50000 and position 45000 only 5000 bytes are
        // searched.
        int bytesToSearch = (int) Math.min(20000L, input.getLength() - position);
        PacketBuffer buffer = (PacketBuffer) this.secondary;
        buffer.reset(bytesToSearch);
        input.peekFully((byte[]) buffer.data, 0, bytesToSearch);
        int lastPackEnd = -1;
        int lastScrPosition = -1;
        // This value marks "no timestamp yet" here and is also what readScrValue returns when a
        // pack has none.
        long lastScrTime = -9223372036854775807L;
        while (buffer.bytesLeft() >= 4) {
            byte[] data = (byte[]) buffer.data;
            // Slides one byte at a time until the 4-byte word at the cursor is 442, which the scan
            // treats as a pack start.
            if (ByteUtil.peekInt(buffer.position, data) != 442) {
                buffer.skipBytes(1);
                continue;
            }
            // Skips the 4-byte start word so readScrValue reads the clock from the pack header.
            buffer.skipBytes(4);
            long scr = ScrReader.readScrValue(buffer);
            if (scr != -9223372036854775807L) {
                long adjusted = ((TimeAdjuster) primary).adjustTimestamp(scr);
                if (adjusted > targetTimestamp) {
                    // The very first timestamp already passes the target: returns type -1 with
                    // that timestamp and the window start, so the caller must look earlier.
                    if (lastScrTime == -9223372036854775807L) {
                        return new SearchResult(-1, adjusted, position);
                    }
                    // Target lies between the previous pack and this one: returns type 0 pointing
                    // just after the previous pack's clock.
                    return new SearchResult(0, -9223372036854775807L, position + lastScrPosition);
                }
                lastScrTime = adjusted;
                lastScrPosition = buffer.position;
                // Close enough to stop: with target 1000000 and adjusted 950000, 1050000 exceeds
                // the target, so the search ends at this pack.
                if (100000L + lastScrTime > targetTimestamp) {
                    return new SearchResult(0, -9223372036854775807L, position + lastScrPosition);
                }
            }
            // Captured before skipping so truncated data can jump straight to the end of the
            // buffer.
            int limit = buffer.limit;
            // Skips the rest of the pack; on truncated data jumps to the end of the buffer.
            skipPack: {
                if (buffer.bytesLeft() < 10) {
                    buffer.setPosition(limit);
                } else {
                    buffer.skipBytes(9);
                    // The low 3 bits give the stuffing length; a byte of 0xFD gives 5 bytes to
                    // skip.
                    int stuffingLength = buffer.readUnsignedByte() & 7;
                    if (buffer.bytesLeft() < stuffingLength) {
                        buffer.setPosition(limit);
                    } else {
                        buffer.skipBytes(stuffingLength);
                        // Fewer than 4 bytes left means no room for another start word, so the
                        // rest of the buffer is skipped.
                        if (buffer.bytesLeft() >= 4) {
                            byte[] headerData = (byte[]) buffer.data;
                            // An optional header follows when the next word is 443; its 2-byte
                            // length says how many bytes to skip.
                            if (ByteUtil.peekInt(buffer.position, headerData) == 443) {
                                buffer.skipBytes(4);
                                int headerLength = buffer.readUnsignedShort();
                                if (buffer.bytesLeft() < headerLength) {
                                    buffer.setPosition(limit);
                                    break skipPack;
                                }
                                buffer.skipBytes(headerLength);
                            }
                            // Skips packets inside the pack until another pack start (442), the
                            // word 441, or any word whose upper 24 bits are not 1.
                            while (buffer.bytesLeft() >= 4) {
                                byte[] packetData = (byte[]) buffer.data;
                                int startCode = ByteUtil.peekInt(buffer.position, packetData);
                                if (startCode == 442 || startCode == 441 || startCode >>> 8 != 1) {
                                    break;
                                }
                                buffer.skipBytes(4);
                                if (buffer.bytesLeft() < 2) {
                                    buffer.setPosition(limit);
                                    break;
                                }
                                int packetLength = buffer.readUnsignedShort();
                                // Clamped to the limit so a packet length running past the window
                                // cannot move the cursor beyond the data.
                                buffer.setPosition(Math.min(buffer.limit, buffer.position + packetLength));
                            }
                        } else {
                            buffer.setPosition(limit);
                        }
                    }
                }
            }
            // End of the last fully parsed pack, used when no pack passes the target.
            lastPackEnd = buffer.position;
        }
        // Every pack in the window was before the target: returns type -2 with the last timestamp
        // and the end of its pack, so the caller continues from there.
        if (lastScrTime != -9223372036854775807L) {
            return new SearchResult(-2, lastScrTime, position + lastPackEnd);
        }
        return SearchResult.NO_TIMESTAMP;
    }

    /**
     * A queued unit is prepared and shown ahead of loading; only with an empty queue does the call
     * fall back to loadAdRequest.
     */
    @Override
    public void dispatchRequest(DisplayTarget target, DoneCallback done) {
        AdDisplayCoordinator coordinator = (AdDisplayCoordinator) this.secondary;
        if (((AdUnit) coordinator.pendingUnits.peek()) != null) {
            coordinator.prepare(target);
            coordinator.showNext(target, done);
            return;
        }
        this.loadAdRequest(target, done);
    }

    /**
     * Reverse of startAdRequest: the shown flag must flip from true to false, so event 15 is
     * tracked once and a second stop completes at once.
     */
    @Override
    public void stopRequest(DisplayTarget target, DoneCallback done) {
        AdDisplayCoordinator coordinator = (AdDisplayCoordinator) this.secondary;
        Objects.requireNonNull(coordinator);
        AdEventTracker tracker = coordinator.eventTracker;
        // Resetting the flag here is what allows a later startAdRequest to show again.
        boolean compareAndSet = tracker.shown.compareAndSet(true, false);
        if (compareAndSet) {
            tracker.track(15);
        }
        if (!compareAndSet) {
            done.invoke();
            return;
        }
        AdPresenter presenter = (AdPresenter) ((WeakReference) coordinator.presenterRef.reference).get();
        Unit result;
        if (presenter != null) {
            MultiRoleHolder holder = presenter.viewHolder;
            HideAdTask hideTask = new HideAdTask(presenter, false, done, (byte) 0);
            DeferredAction action = new DeferredAction(hideTask, (byte) 5);
            holder.hideView(presenter);
            // With no target, the deferred hide task runs now; otherwise it runs through a
            // callback that holds the presenter only weakly.
            if (target == null) {
                action.invoke();
            } else {
                WeakReference reference = new WeakReference<>(presenter);
                holder.showView(presenter, false, false, target, new WeakCallback(reference, action, (byte) 22));
            }
            result = Unit.INSTANCE;
        } else {
            result = null;
        }
        // Presenter already collected: done runs here because no task took ownership of it.
        if (result == null) {
            done.invoke();
        }
    }

    /**
     * Loads the coordinator's current unit, wrapping the load task in a deferred action.
     */
    @Override
    public void loadAdRequest(DisplayTarget target, DoneCallback done) {
        AdDisplayCoordinator coordinator = (AdDisplayCoordinator) this.secondary;
        AdUnit unit = coordinator.currentUnit;
        LoadAdTask loadTask = new LoadAdTask(unit, coordinator, done);
        DeferredAction action = new DeferredAction(loadTask, (byte) 5);
        // No current unit: the action runs immediately instead of waiting for a view.
        if (unit == null) {
            action.invoke();
            return;
        }
        // The unit's view id selects what the view controller presents; the action is passed along
        // with it.
        coordinator.viewController.present(unit.settings().viewId, target, action);
    }

    /**
     * Parses a program table section and registers one section reader per new program PID in the
     * shared reader map.
     */
    @Override
    public void parsePat(SectionData data) {
        TsExtractorState state = (TsExtractorState) this.secondary;
        SparseArray readers = state.sectionReaders;
        BitReader scratch = (BitReader) this.primary;
        // Proceeds only when the first byte is 0 and the next byte has bit 128 set; other sections
        // are ignored without changes.
        if (data.readUnsignedByte() == 0 && (data.readUnsignedByte() & 128) != 0) {
            data.skipBytes(6);
            // Each program entry is 4 bytes; with 14 bytes left there are 3 entries and the 2
            // trailing bytes are never read.
            int programCount = data.bytesLeft() / 4;
            for (int i = 0; i < programCount; ++i) {
                data.readBytes(scratch.data, 0, 4);
                scratch.setPosition(0);
                // Layout of one entry: a 16-bit program number, 3 skipped bits, then a 13-bit PID.
                int programNumber = scratch.readBits(16);
                scratch.skipBits(3);
                if (programNumber == 0) {
                    scratch.skipBits(13);
                } else {
                    int pid = scratch.readBits(13);
                    // PIDs already present keep their reader, so a repeated table does not reset
                    // them or raise the count twice.
                    if (readers.get(pid) == null) {
                        readers.put(pid, new SectionReaderWrapper(new PmtHandler(state, pid)));
                        ++state.remainingPmtCount;
                    }
                }
            }
            // Unless mode is 2, the reader under key 0 is dropped after one table.
            if (state.mode != 2) {
                readers.remove(0);
            }
        }
    }

    @Override
    public void onPrepare(TimestampCorrector corrector, ExtractorSink sink, TrackIdAllocator idAllocator) {}

    /**
     * Success callback: stores the init response and session id in preferences, then passes the
     * response on to the listener held by the initializer.
     */
    @Override
    public void onSuccess(Object result) {
        InitResponse response = (InitResponse) result;
        String sessionId = (String) this.primary;
        io.bidmachine.t initializer = (io.bidmachine.t) this.secondary;
        // Runs on every success, before the response is checked for null.
        initializer.b();
        if (response != null) {
            Context context = initializer.a;
            try {
                // Base64 with flag 0 (DEFAULT); any failure while encoding or saving is swallowed
                // so listener notification still happens.
                String encoded = Base64.encodeToString(response.toByteArray(), 0);
                PrefsWriter.putString(PrefsProvider.of(context), "initData", encoded);
                PrefsWriter.putString(PrefsProvider.of(context), "init_data_session_id", sessionId);
            } catch (Exception e) {
            }
            ListenerHolder holder = initializer.c;
            Objects.requireNonNull(holder);
            io.bidmachine.o listener = (io.bidmachine.o) holder.target;
            listener.b(SessionManager.get().getSessionId(), response, sessionId);
            // When listener.r is non-null, the response's extras and each of its ad networks are
            // registered with it; a null network list skips registration.
            if (listener.r != null) {
                ExtraParamsManager.get().setExtras(listener.r, response.getExtras());
                Context networkContext = listener.r;
                List<AdNetwork> adNetworks = response.getAdNetworksList();
                if (adNetworks != null) {
                    for (AdNetwork network : adNetworks) {
                        NetworkRegistry.registerInitNetwork(networkContext, network);
                    }
                }
            }
        }
    }

    /**
     * Failure callback: hands a FailureTask built from the initializer's listener holder back to
     * the initializer.
     */
    @Override
    public void notifyComplete(Object error) {
        InitError initError = (InitError) error;
        io.bidmachine.t initializer = (io.bidmachine.t) secondary;
        ListenerHolder holder = initializer.c;
        Objects.requireNonNull(holder);
        initializer.a(new FailureTask(holder, (byte) 1));
    }

    /**
     * Same table walk as parsePat for the TsReaderState role, but without a pending-table counter.
     */
    @Override
    public void parsePmt(SectionBuffer section) {
        TsReaderState state = (TsReaderState) this.secondary;
        SparseArray readers = state.readers;
        if (section.readUnsignedByte() == 0 && (section.readUnsignedByte() & 128) != 0) {
            section.skipBytes(6);
            int programCount = section.bytesLeft() / 4;
            for (int i = 0; i < programCount; ++i) {
                BitArray scratch = (BitArray) this.primary;
                section.readBytes(0, 4, scratch.data);
                scratch.setPosition(0);
                int programNumber = scratch.readBits(16);
                scratch.skipBits(3);
                if (programNumber == 0) {
                    scratch.skipBits(13);
                } else {
                    int pid = scratch.readBits(13);
                    if (readers.get(pid) == null) {
                        readers.put(pid, new SectionReaderHolder(new PmtHandler(state, pid)));
                    }
                }
            }
            // The reader under key 0 is always removed after one table.
            readers.remove(0);
        }
    }

    /**
     * Forwards the event unchanged to the coordinator in secondary.
     */
    @Override
    public void dispatchEvent(AdEvent event) {
        ((AdDisplayCoordinator) secondary).dispatch(event);
    }

    /**
     * Tracks event 9 only on the first click, while logging and posting a ClickTask on every
     * click, as long as the presenter is still alive.
     */
    @Override
    public void notifyAdClicked(ClickInfo info, ClickSource source) {
        AdPresenter presenter = (AdPresenter) ((WeakReference) ((PresenterRef) this.primary).reference).get();
        if (presenter != null) {
            AdEventTracker tracker = presenter.eventTracker;
            if (tracker.clicked.compareAndSet(false, true)) {
                tracker.track(9);
            }
            ErrorReporter.log(presenter.logTag, false, "notifyAdClicked");
            UiDispatcher.post(new ClickTask(presenter, info, source, (byte) 2));
        }
    }

    /**
     * Logs and posts the privacy sheet task if the weakly held presenter still exists; otherwise
     * nothing happens.
     */
    @Override
    public void notifyPrivacySheet(PrivacySheetRequest request) {
        AdPresenter presenter = (AdPresenter) ((WeakReference) ((PresenterRef) this.primary).reference).get();
        if (presenter != null) {
            ErrorReporter.log(presenter.logTag, false, "onOpenPrivacySheet");
            UiDispatcher.post(new AudioManagerTask(presenter, request, (byte) 3));
        }
    }

    /**
     * Tag 5 prints a matrix and tag 19 prints a lower/upper pair; every other tag uses the Object
     * default.
     */
    @Override
    public String toString() {
        switch (tag) {
            case 5:
                String text = "[ ";
                if (this.primary != null) {
                    int i = 0;

                    // Appends the 9 stored values in array order; with a null primary the loop is
                    // skipped and the brackets are empty.
                    while (i < 9) {
                        text = (new StringBuilder(text)).append(((Matrix3x3) this.primary).values[i]).append(" ").toString();
                        i++;
                    }
                }

                return StringUtil.builderOf(text, "] ").append((Matrix3x3) this.primary).toString();
            case 19:
                StringBuilder builder = new StringBuilder("Bounds{lower=");
                builder.append((InsetValues) this.primary);
                builder.append(" upper=");
                builder.append((InsetValues) this.secondary);
                builder.append("}");
                return builder.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Validates the key first so a rejected key never reaches the bundle.
     */
    public void putLongProperty(long value, String key) {
        this.checkBundleKey(key);
        ((Bundle) this.secondary).putLong(key, value);
    }

    /**
     * Reads the 9-byte prefix (two ints and a byte) and passes the remaining data to the caption
     * outputs only when all three match the expected values.
     */
    public void parseSeiData(long timeUs, NalBuffer buffer) {
        if (buffer.bytesLeft() >= 9) {
            int startCode = buffer.readInt();
            int identifier = buffer.readInt();
            int typeCode = buffer.readUnsignedByte();
            if (startCode == 434 && identifier == 1195456820 && typeCode == 3) {
                CaptionSeiReader.consumeCcData(timeUs, buffer, (MediaTrackOutput[]) this.secondary);
            }
        }
    }

    /**
     * Creates one caption track per format, in list order, filling the output array built by the
     * list constructor.
     */
    public void initCaptionTracks(LegacyExtractorOutput output, TrackIdAllocator idAllocator) {
        LegacyTrackOutput[] outputs = (LegacyTrackOutput[]) this.secondary;
        for (int i = 0; i < outputs.length; ++i) {
            // A fresh id per format, so each caption format gets its own track of type 3.
            idAllocator.generateNewId();
            idAllocator.ensureInitialized();
            LegacyTrackOutput trackOutput = output.track(idAllocator.trackId, 3);
            CaptionFormat format = (CaptionFormat) ((List) this.primary).get(i);
            String mimeType = format.sampleMimeType;
            // Only the two caption MIME types are accepted; any other value fails this check.
            Checks.require("application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType),
                    "Invalid closed caption mime type provided: " + mimeType);

            String id = format.id;
            // Falls back to the allocator's format id when the format has none.
            if (id == null) {
                idAllocator.ensureInitialized();
                id = idAllocator.formatId;
            }
            CaptionFormatBuilder builder = new CaptionFormatBuilder();
            builder.id = id;
            builder.sampleMimeType = mimeType;
            builder.selectionFlags = format.selectionFlags;
            builder.language = format.language;
            builder.accessibilityChannel = format.accessibilityChannel;
            builder.initializationData = format.initializationData;
            trackOutput.setFormat(new CaptionFormat(builder));
            outputs[i] = trackOutput;
        }
    }

    /**
     * Media3 counterpart of initCaptionTracks; the track id always comes from the allocator and
     * the MIME type is normalized before use.
     */
    public void initCaptionTracksMedia3(MediaExtractorOutput output, TrackIdAllocator idAllocator) {
        MediaTrackOutput[] outputs = (MediaTrackOutput[]) this.secondary;
        for (int track = 0; track < outputs.length; ++track) {
            idAllocator.generateNewId();
            idAllocator.ensureInitialized();
            MediaTrackOutput trackOutput = output.track(idAllocator.trackId, 3);
            androidx.media3.common.b format = (androidx.media3.common.b) ((List) this.primary).get(track);
            String mimeType = format.m;
            MediaChecks.verify("application/cea-608".equals(mimeType) || "application/cea-708".equals(mimeType),
                    "Invalid closed caption MIME type provided: " + mimeType);

            MediaFormatBuilder builder = new MediaFormatBuilder();
            idAllocator.ensureInitialized();
            builder.id = idAllocator.formatId;
            builder.sampleMimeType = MimeTypeUtil.normalize(mimeType);
            builder.selectionFlags = format.e;
            builder.language = format.d;
            builder.accessibilityChannel = format.F;
            builder.initializationData = format.p;
            trackOutput.setFormat(new androidx.media3.common.b(builder));
            outputs[track] = trackOutput;
        }
    }

    /**
     * Resolves a backend name to a new factory instance, building the name-to-class map from
     * service metadata on first use.
     */
    public CctBackendFactory getBackendFactory(String backendName) {
        Map<String, String> map = (Map) this.secondary;
        // The map is built once and cached in secondary, including the empty map after a failure,
        // so metadata is read at most once.
        if (map == null) {
            Bundle bundle;
            metadata:
            {
                Context context = (Context) primary;
                try {
                    PackageManager pm = context.getPackageManager();
                    if (pm == null) {
                        Log.w("BackendRegistry", "Context has no PackageManager.");
                        bundle = null;
                        break metadata;
                    }
                    ComponentName name = new ComponentName(context, TransportBackendDiscovery.class);

                    // Flag 128 (GET_META_DATA) asks the platform to include the service's metadata
                    // bundle.
                    ServiceInfo si = pm.getServiceInfo(name, 128);
                    if (si != null) {
                        bundle = si.metaData;
                        break metadata;
                    }
                    Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.");
                } catch (PackageManager.NameNotFoundException e) {
                    Log.w("BackendRegistry", "Application info not found.");
                }
                // Reached when the service info is null or the lookup throws; both lead to the
                // empty map below.
                bundle = null;
            }
            if (bundle == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.");
                map = Collections.emptyMap();
            } else {
                HashMap hashMap = new HashMap();
                // Only string values under keys starting with "backend:" count; the key without
                // that 8-character prefix becomes the backend name.
                for (String key : bundle.keySet()) {
                    Object value = bundle.get(key);
                    if ((value instanceof String) && key.startsWith("backend:")) {
                        // A value of "a.B, c.D," yields class names "a.B" and "c.D"; the trailing
                        // empty piece kept by the -1 limit is skipped.
                        String[] split = ((String) value).split(",", -1);
                        for (String trim : split) {
                            String className = trim.trim();
                            if (!className.isEmpty()) {
                                // The map goes from class name to backend name, so the lookup
                                // below lands on a class name only when a backend name also
                                // appears as a class name in the metadata.
                                hashMap.put(className, key.substring(8));
                            }
                        }
                    }
                }
                map = hashMap;
            }
            secondary = map;
        }
        String className2 = map.get(backendName);
        if (className2 == null) {
            return null;
        }
        try {
            // Requires a public no-argument constructor and a CctBackendFactory subtype; every
            // reflection failure is logged and turned into null.
            return (CctBackendFactory) Class.forName(className2).asSubclass(CctBackendFactory.class).getDeclaredConstructor().newInstance(new Object[0]);
        } catch (ClassNotFoundException e2) {
            Log.w("BackendRegistry", "Class " + className2 + " is not found.", e2);
            return null;
        } catch (IllegalAccessException e3) {
            Log.w("BackendRegistry", "Could not instantiate " + className2 + ".", e3);
            return null;
        } catch (InstantiationException e4) {
            Log.w("BackendRegistry", "Could not instantiate " + className2 + ".", e4);
            return null;
        } catch (NoSuchMethodException e5) {
            Log.w("BackendRegistry", "Could not instantiate " + className2, e5);
            return null;
        } catch (InvocationTargetException e6) {
            Log.w("BackendRegistry", "Could not instantiate " + className2, e6);
            return null;
        }
    }

    /**
     * Builds an extension extractor by reflection, returning null when the extension class is
     * absent or construction fails.
     */
    public ContainerExtractor createExtractor(Object... args) {
        Constructor constructor;
        AtomicBoolean atomicBoolean = (AtomicBoolean) this.secondary;
        // Holding the flag's lock makes the check-then-lookup atomic, so concurrent callers do not
        // race on the constructor lookup.
        synchronized (atomicBoolean) {
            if (!((AtomicBoolean) this.secondary).get()) {
                try {
                    constructor = ((ExtensionLoader) this.primary).getConstructor();
                } catch (ClassNotFoundException e) {
                    ((AtomicBoolean) this.secondary).set(true);
                    constructor = null;
                } catch (Exception e2) {
                    // Errors other than a missing class are not recorded in the flag and are
                    // rethrown wrapped.
                    throw new RuntimeException("Error instantiating extension", e2);
                }
            } else {
                constructor = null;
            }
        }
        // Null when the class was found missing on this or an earlier call.
        if (constructor == null) {
            return null;
        }
        // The arguments must match the constructor's parameters; a mismatch is logged and gives
        // null.
        try {
            return (ContainerExtractor) constructor.newInstance(args);
        } catch (Exception e3) {
            LogUtil.logError("Unexpected error creating extractor", e3);
            return null;
        }
    }

    /**
     * Resets the presenter's timers if it is still alive.
     */
    @Override
    public void onAdHidden() {
        AdPresenter presenter = (AdPresenter) ((WeakReference) ((PresenterRef) this.primary).reference).get();
        if (presenter != null) {
            presenter.timers.reset();
        }
    }

    /**
     * Same timer reset as onAdHidden, for the stopped event.
     */
    @Override
    public void onAdStopped() {
        AdPresenter presenter = (AdPresenter) ((WeakReference) ((PresenterRef) this.primary).reference).get();
        if (presenter != null) {
            presenter.timers.reset();
        }
    }

    @Override
    public void onSeekMapReady(TimestampAligner aligner, OutputSink sink, TrackIdAllocator idAllocator) {
    }

    /**
     * General form: stores both objects as given under the chosen tag.
     */
    public TaggedHolder2(Object first, Object second, byte tag) {
        this.tag = tag;
        this.primary = first;
        this.secondary = second;
    }

    /**
     * Statement role: the SQL string must be non-null, and the bind arguments are bound later by
     * fillArray.
     */
    public TaggedHolder2(String sql, Object[] bindArgs) {
        this.tag = 12;
        Objects.requireNonNull(sql);
        this.primary = sql;
        this.secondary = bindArgs;
    }

    /**
     * Takes secondary first and primary second, the reverse of the (first, second, tag) form.
     */
    public TaggedHolder2(Object second, Object first, boolean swapped, byte tag) {
        this.tag = tag;
        this.secondary = second;
        this.primary = first;
    }
}
