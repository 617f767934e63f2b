/*
 * JobNode is an abstract node tied to an owning job; it always reports itself active, and its a()
 * removes it from that job's state. Subclasses must implement m, which takes an optional cause,
 * and may override l, which defaults to false. job must be assigned before a, parent or toString
 * runs, because reading an unassigned lateinit field throws. Removal works without locks: it
 * compare-and-swaps the job's state slot, or this node's next link, through Unsafe, and retries
 * when another thread changes them.
 */
package unnamed

import sun.misc.Unsafe

public abstract class JobNode : h73(), fg1, wp2 {
    public lateinit var job: fw2

    public open val parent: tv2
        get() = job

    final override fun b(): fy3?
        = null

    final override val isActive: Boolean
        get() = true

    public open fun l(): Boolean = false

    public abstract fun m(cause: Throwable?)

    // Detaches this node from its job: if this node is the job's whole state, the state is reset;
    // if the state holds a node list, this node is unlinked from it.
    final override fun a() {
        val owner = job
        while (true) {
            val state = owner.H()
            if (state !is JobNode) {
                if (state is wp2 && state.b() != null) {
                    while (true) {
                        // Stops as soon as the next link is a fo4 or points back to this node.
                        val next = g()
                        if (next is fo4) {
                            return
                        }
                        if (next === this) {
                            return
                        }
                        val nextNode = next as h73
                        val unsafe: Unsafe = cm.a
                        val removedRefOffset = h73.c
                        // Reuses the fo4 cached in the next node's slot, creating and storing one
                        // only on first use.
                        var removed = unsafe.getObjectVolatile(nextNode, removedRefOffset) as fo4?
                        if (removed == null) {
                            removed = fo4(nextNode)
                            unsafe.putObjectVolatile(nextNode, removedRefOffset, removed)
                        }
                        do {
                            val nextUnsafe: Unsafe = cm.a
                            val nextOffset = h73.a
                            // Swaps this node's next link from next to the marker, and on success
                            // the next node's e() runs. If the swap fails while the link still
                            // equals next, it retries; otherwise the outer loop reads g() again.
                            if (nextUnsafe.compareAndSwapObject(this, nextOffset, next, removed)) {
                                nextNode.e()
                                return
                            }
                        } while (nextUnsafe.getObjectVolatile(this, nextOffset) === next)
                    }
                }
                return
            }
            // The state is some other single node, so this node is not the job's state and nothing
            // changes.
            if (state !== this) {
                return
            }
            val empty = yz6.k
            do {
                val stateUnsafe: Unsafe = cm.a
                val stateOffset = fw2.b
                // Resets the state to yz6.k only while it still holds this node; if another thread
                // changed it, the outer loop rereads the state.
                if (stateUnsafe.compareAndSwapObject(owner, stateOffset, state, empty)) {
                    return
                }
            } while (stateUnsafe.getObjectVolatile(owner, stateOffset) === state)
        }
    }

    /**
     * Formats as SimpleName@x[job@y] from h31.m of this node and of its job.
     */
    final override fun toString(): String
        = "${this::class.java.simpleName}@${h31.m(this)}[job@${h31.m(job)}]"
}
