/*
 * Acts as a two-argument function whose behaviour is picked by kind, casting the captured target
 * and both arguments to the types that kind expects, so a mismatched kind and target fails with
 * ClassCastException. Kinds cover composable rendering, modifier folding and filtering, alignment
 * offsets, routing changed-state sets and collecting task results; kinds above 10 all take the
 * last branch. Any locking or atomic updating is done on the target, not on this object.
 */
package unnamed

import kotlin.jvm.internal.Lambda
import kotlin.jvm.functions.Function2

class DispatchLambda(val target: Any?, val kind: Byte) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Discards its Int argument, so instances built either way behave the same for a given target
     * and kind.
     */
    constructor(target: Any?, ignored: Int, kind: Byte) : this(target, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind.toInt()) {
            0 -> {
                val batch = p1 as NodeComposer
                val count = (p2 as Number).toInt()

                // Skips only when the masked flags equal 2 and the composer reports it may skip:
                // count 2 or 6 can skip, count 3 always renders.
                if ((count and 11) == 2 && batch.isSkipping()) {
                    batch.skipGroup()
                } else {
                    (target as ContentBlock).render(8, batch)
                }
                return Unit
            }
            1 -> {
                val batch = p1 as NodeComposer
                val count = (p2 as Number).toInt()
                BoxContent.render(target as UiModifier, batch, 1)
                return Unit
            }
            2 -> {
                val batch = p1 as NodeComposer
                val count = (p2 as Number).toInt()

                (target as ContentHost).render(9, batch)
                return Unit
            }
            3 -> {
                val left = p1 as UiModifier
                val right = p2 as ModifierElement

                val transformer = target as NodeComposer

                // A composed element has its factory called with an empty modifier, the composer
                // and 0, and the result is materialized against the composer; any other element is
                // appended unchanged.
                return left.then(
                    if (right is ComposedElement) {
                        val element = right.factory as Function3<Any?, Any?, Any?, Any?>
                        ModifierMaterializer.materialize(
                            transformer,
                            element(EmptyModifier.INSTANCE, transformer, 0) as UiModifier
                        )
                    } else {
                        right
                    }
                )
            }
            4 -> {
                val index = p1 as ModifierElement
                val merge = p2 as Boolean

                // Yields true when merge is set, false for elements that are not scoped, and
                // otherwise true only when no captured pair has this element as its second value,
                // so a null vector yields true.
                if (merge) {
                    return true
                }
                if (index !is ScopedElement) {
                    return false
                }

                val captured = target as ObjectVector?
                var slot: Pair<*, *>? = null
                if (captured != null) {
                    val size = captured.size
                    val content = captured.content
                    for (i in 0 until size) {
                        val entry = content[i] as Pair<*, *>
                        if (index == entry.second) {
                            slot = entry
                            break
                        }
                    }
                }
                return slot == null
            }
            5 -> {
                val continuations = p1 as Set<*>
                val waiters = target as RecomposeHost
                var value: Any? = null
                // Only when the host state is at least Idle are qualifying changed objects queued
                // and a pending work continuation taken; in a lower state nothing is queued or
                // resumed.
                synchronized(waiters.stateLock) {
                    if ((waiters.state.value as HostState) >= HostState.Idle) {
                        val queue = waiters.invalidations
                        if (continuations is SetView) {
                            val table = continuations.backing
                            val occupancy = table.elements
                            val metadata = table.metadata
                            // Metadata holds one byte per slot, eight slots per Long; a metadata
                            // array of size 3 gives lastGroup 1, so groups 0 and 1 are scanned.
                            val lastGroup = metadata.size - 2

                            if (lastGroup >= 0) {
                                var currentGroup = 0

                                while (true) {
                                    var currentMetadata = metadata[currentGroup]

                                    // Groups without any occupied slot are skipped.
                                    if (((currentMetadata.inv() shl 7) and currentMetadata and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // Evaluates to 8 while currentGroup is below lastGroup and
                                        // to 7 when they are equal, because the inverted
                                        // difference is negative only in that case.
                                        val groupSize = 8 - ((currentGroup - lastGroup).inv() ushr 31)
                                        for (i in 0 until groupSize) {
                                            // A slot is read only when its current low byte is
                                            // below 128; shifting right by 8 afterwards brings the
                                            // next slot's byte down.
                                            if ((currentMetadata and 0xffL) < 128L) {
                                                val dispatcher = occupancy[(currentGroup shl 3) + i]
                                                if (dispatcher !is TrackedState || dispatcher.isReadIn(1)) {
                                                    queue.add(dispatcher)
                                                }
                                            }
                                            currentMetadata = currentMetadata shr 8
                                        }
                                        if (groupSize != 8) {
                                            break
                                        }
                                    }
                                    if (currentGroup == lastGroup) {
                                        break
                                    }
                                    currentGroup++
                                }
                            }
                        } else {
                            continuations.forEach { dispatcher ->
                                if (dispatcher !is TrackedState || dispatcher.isReadIn(1)) {
                                    queue.add(dispatcher)
                                }
                            }
                        }
                        value = waiters.takeWorkContinuation()
                    }
                }
                // Resuming happens after the lock is released, so whatever the continuation runs
                // does not execute while stateLock is held.
                if (value != null) {
                    (value as PendingContinuation<Unit>).resumeWith(Result.success(Unit))
                }

                return Unit
            }
            6 -> {
                val size = p1 as PixelSize
                val viewport = p2 as ReadingDirection

                // x is 0 and y is (1 + bias) times half the height: height 100 with bias 0 gives
                // 50, bias 1 gives 100; the direction is not used.
                return PixelOffset(
                    OffsetPacking.pack(
                        0,
                        MathRounder.round(
                            (1f + (target as VerticalBias).bias) *
                                (((size.packedValue and 0xffffffffL).toInt()) / 2f)
                        )
                    )
                )
            }
            7 -> {
                val size = p1 as PixelSize
                val viewport = p2 as ReadingDirection
                val bias = target as BiasAlignment
                // Size 0 makes the whole packed size the free space, so the result is the aligned
                // position of a zero-size point.
                val offset = bias.alignOffset(0L, size.packedValue, viewport)
                return PixelOffset(offset)
            }
            8 -> {
                val size = p1 as PixelSize
                val viewport = p2 as ReadingDirection

                // Only the horizontal axis is aligned, from the width in the high 32 bits and the
                // direction; y stays 0.
                val res = OffsetPacking.pack(
                    (target as HorizontalBias).align(
                        (size.packedValue shr 32).toInt(),
                        viewport,
                    ),
                    0
                )
                return PixelOffset(res)
            }
            9 -> {
                val continuations = p1 as Set<*>

                // recordChanges runs at most once, as soon as one element is not a TrackedState or
                // reports isReadIn(4); other sets use any with the same test.
                if (continuations is SetView) {
                    val table = continuations.backing
                    val occupancy = table.elements
                    val metadata = table.metadata
                    val lastGroup = metadata.size - 2

                    if (lastGroup >= 0) {
                        var currentGroup = 0

                        while (true) {
                            var currentMetadata = metadata[currentGroup]

                            // Groups without any occupied slot are skipped.
                            if (((currentMetadata.inv() shl 7) and currentMetadata and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                val groupSize = 8 - ((currentGroup - lastGroup).inv() ushr 31)
                                for (i in 0 until groupSize) {
                                    if ((currentMetadata and 0xffL) < 128L) {
                                        val dispatcher = occupancy[(currentGroup shl 3) + i]
                                        if (dispatcher !is TrackedState || dispatcher.isReadIn(4)) {
                                            (target as ObservedComposition).recordChanges(continuations)
                                            return Unit
                                        }
                                    }
                                    currentMetadata = currentMetadata shr 8
                                }
                                if (groupSize != 8) {
                                    break
                                }
                            }

                            if (currentGroup == lastGroup) {
                                break
                            }
                            currentGroup++
                        }
                    }
                    return Unit
                }

                if (continuations.any { it !is TrackedState || it.isReadIn(4) }) {
                    (target as ObservedComposition).recordChanges(continuations)
                }

                return Unit
            }
            10 -> {
                val continuations = p1 as Set<*>
                val waiters = target as StateChangeObserver

                // Lock-free merge into pendingChanges: null becomes the set itself, a stored set
                // becomes a two-item list, a stored list gets the set appended, and any other
                // value is an error.
                while (true) {
                    val previous = waiters.pendingChanges.get()
                    val alter = when (previous) {
                        null -> continuations
                        is Set<*> -> listOf(previous, continuations) as List<Any>
                        is List<*> -> (previous as List<Any>) + listOf(continuations)
                        else -> error("Unexpected notification")
                    }

                    // Retries compareAndSet while pendingChanges still holds previous; once
                    // another thread replaces it, the outer loop recomputes the merge from the new
                    // value.
                    do {
                        if (waiters.pendingChanges.compareAndSet(previous, alter)) {
                            // After a successful update, a callback of kind 12 goes to the
                            // executor only when drainChanges returns true.
                            if (waiters.drainChanges()) {
                                waiters.executor.invoke(ObserverCallback(waiters, 12))
                            }
                            return Unit
                        }
                    } while (waiters.pendingChanges.get() === previous)
                }
            }
            else -> {
                val reader = p1 as PendingTask
                val dispatcher = p2 as TaskResult?
                val collector = target as ResultCollector
                val observers = collector.results
                // A null result is not stored, yet the task is still removed; onComplete receives
                // the results once no tasks remain and the collector is not cancelled.
                if (dispatcher != null) {
                    observers.add(dispatcher)
                }
                val clients = collector.pendingTasks
                clients.remove(reader)
                if (clients.isEmpty() && !collector.cancelled.get()) {
                    collector.onComplete.invoke(observers)
                }

                return Unit
            }
        }
    }
}
