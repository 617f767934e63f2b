/*
 * Tracks one focus target's place in a tree of focus targets built from modifier locals. The node
 * offers itself under the parent-focus key. onModifierLocalsUpdated reads the node's new parent,
 * properties holder and event registry, and for each one moves its membership from the old holder
 * to the new. onPlaced records the coordinates and carries out a focus request that was held until
 * placement. A node counts as valid only while it has a parent.
 */
package unnamed

class FocusTargetNode : InspectableNode(InspectorDefaults.none), LocalsConsumer, LocalsProvider, ValidityScope,
    PlacementListener {
    override val key: LocalKey
        get() = ParentFocusLocal.key
    override val value: Any
        get() = this

    var attached: Boolean = false
    var parent: FocusTargetNode? = null
    var child: FocusTargetNode? = null
    val childrenSet = ObjectVector(arrayOfNulls<FocusTargetNode>(16))

    var focusedState = FocusStateKind.Inactive

    var focusState: FocusStateSource? = null

    var layoutNode: FocusEventRegistry? = null

    var modifierLocalsHolder: NodeWrapper? = null

    var focusProperties: FocusPropertiesHolder? = null

    val focusEvents = ObjectVector(arrayOfNulls<FocusRequesterHolder>(16))

    var focusRequester: FocusRequesterHolder? = null

    /**
     * The node starts focusable, and all eight directional targets start at the default.
     */
    val state = FocusPropertySet().apply {
        canFocus = true
        val defaultTarget = FocusTarget.DEFAULT
        next = defaultTarget
        previous = defaultTarget
        up = defaultTarget
        down = defaultTarget
        left = defaultTarget
        right = defaultTarget
        start = defaultTarget
        end = defaultTarget
    }

    var beyondBounds: BeyondBoundsHandler? = null

    override val isValid: Boolean
        get() = parent != null

    override fun onModifierLocalsUpdated(localValues: LocalsReader) {
        (localValues.read(ParentFocusLocal.key) as FocusTargetNode?).also { newParent ->
            if (newParent != parent) {
                if (newParent == null) {
                    // Losing the parent in state 0 or 2 clears focus through the owner
                    val ordinal = focusedState.ordinal
                    if (ordinal == 0 || ordinal == 2) {
                        val owner = modifierLocalsHolder?.node?.owner
                        if (owner != null) {
                            val focusManager = (owner as OwnerView).focusManager
                            if (focusManager != null) {
                                (focusManager as FocusControllerImpl).clearFocus(true)
                            }
                        }
                    }
                }
                parent?.childrenSet?.remove(this)
                newParent?.childrenSet?.add(this)
            }
            parent = newParent
        }

        (localValues.read(FocusPropertiesLocal.key) as FocusPropertiesHolder?).also { newFocusIndicator ->
            if (newFocusIndicator != focusProperties) {
                focusProperties?.remove(this)
                newFocusIndicator?.add(this)
            }
            focusProperties = newFocusIndicator
        }
        (localValues.read(FocusEventLocal.key) as FocusEventRegistry?).also { newFocusEvent ->
            if (newFocusEvent != layoutNode) {
                layoutNode?.remove(this@FocusTargetNode)
                newFocusEvent?.add(this@FocusTargetNode)
            }
            layoutNode = newFocusEvent
        }

        focusState = localValues.read(FocusStateLocal.key) as FocusStateSource?
        if (localValues.read(UnsupportedLocal.key) == null) {
            focusRequester = localValues.read(FocusRequesterLocal.key) as FocusRequesterHolder?
            beyondBounds = localValues.read(BeyondBoundsLocal.key) as BeyondBoundsHandler?
            BeyondBoundsLocal.invalidate(this)
            return
        }
        ErrorHelpers.fail()
    }

    override fun onPlaced(coordinates: NodeWrapper?) {
        // The null check runs before the holder is overwritten, so the beyond-bounds invalidation
        // runs whenever the holder was null before this call.
        val firstPlacement = modifierLocalsHolder == null
        modifierLocalsHolder = coordinates
        if (firstPlacement) {
            BeyondBoundsLocal.invalidate(this)
        }
        // The flag is cleared before requestFocus, so a pending request is made only once, on the
        // next placement.
        if (attached) {
            attached = false
            FocusRequests.requestFocus(this)
        }
    }

    companion object {
        @JvmField
        val SHARED_LAMBDA: SharedLambdas = SharedLambdas.focusTargetLambda
    }
}
