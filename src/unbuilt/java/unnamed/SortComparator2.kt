/*
 * Packs many unrelated orderings into one Comparator, whose kind byte picks the branch in compare.
 * Each branch casts both arguments to the type it expects, so an instance must only be used on
 * values of that type. Kinds the when does not name, including KIND_DEFAULT_PREFERENCES, fall to
 * the preference comparison. The companion holds shared instances for some kinds, and the
 * candidate-list branch uses several of them to pick list maxima.
 */
package unnamed

import android.os.Parcelable
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import io.bidmachine.AdResponse
import io.bidmachine.protobuf.rendering.Rendering
import io.bidmachine.protobuf.sdk.MetricRequirement
import java.nio.charset.Charset
import java.util.Collections
import java.util.Comparator

class SortComparator2(@JvmField val kind: Byte) : Comparator<Any> {
    override fun compare(a: Any, b: Any): Int {
        return when (kind) {
            // Greater depth sorts first: depths 3 and 1 give 1.compareTo(3) = -1, so a comes
            // first. Equal depths fall back to ascending hashCode.
            KIND_DEEPER_NODE_FIRST -> {
                a as TreeNode; b as TreeNode
                var result = b.depth.compareTo(a.depth)
                if (result == 0) {
                    result = a.hashCode().compareTo(b.hashCode())
                }
                return result
            }
            KIND_RENDERING_PHASE -> {
                a as Rendering.Phase; b as Rendering.Phase
                return ComparisonUtils.compareValues(a.sequence, b.sequence)
            }
            KIND_STRING_AFTER_PREFIX -> {
                a as String; b as String
                // Characters before index 4 are not compared
                for (i in 4..< Math.min(a.length, b.length)) {
                    val ca = a[i]
                    val cb = b[i]
                    if (ca != cb) {
                        return if (ca < cb) -1 else 1
                    }
                }
                return a.length.compareTo(b.length)
            }
            KIND_SHALLOWER_NODE_FIRST -> {
                a as TreeNode; b as TreeNode
                var result = a.depth.compareTo(b.depth)
                if (result == 0) {
                    result = a.hashCode().compareTo(b.hashCode())
                }
                return result
            }
            KIND_PREFETCH_TASK -> {
                a as PrefetchTask; b as PrefetchTask
                // Tasks with a RecyclerView sort before those without, then immediate tasks come
                // first, then higher velocity, then smaller distance. Velocities 10 for a and 30
                // for b give d = 20, which places b first.
                val view: RecyclerView? = a.recyclerView
                if ((view == null) != (b.recyclerView == null)) {
                    return if (view != null) -1 else 1
                }
                if (a.immediate == b.immediate) {
                    val d = b.velocity - a.velocity
                    return if (d != 0) d else a.distance - b.distance
                }
                return if (a.immediate) -1 else 1
            }
            KIND_CHARSET -> ComparisonUtils.compareValues(
                SharedUtils.charsetSortKey(a as Charset),
                SharedUtils.charsetSortKey(b as Charset)
            )
            // b and a are swapped so that pairs sort by their Float second value in descending
            // order.
            KIND_PAIR_SECOND_DESC -> ComparisonUtils.compareValues(
                ((b as Pair<*, *>).second as Float),
                ((a as Pair<*, *>).second as Float)
            )
            KIND_NATURAL -> (a as Comparable<Any>).compareTo(b)
            // Orders focus targets by their placed node's orderIndex; a target with no
            // modifierLocalsHolder yields a null key.
            KIND_FOCUS_ORDER -> ComparisonUtils.compareValues(
                (a as FocusTargetNode).modifierLocalsHolder?.node?.orderIndex,
                (b as FocusTargetNode).modifierLocalsHolder?.node?.orderIndex
            )
            // Ranks sort ascending by difference: ranks 2 and 5 give -3, so a comes first.
            KIND_RANK -> {
                a as RankedEntry; b as RankedEntry
                return a.rank - b.rank
            }
            KIND_METRIC_MEASUREMENT_INDEX -> {
                a as MetricRequirement; b as MetricRequirement
                return ComparisonUtils.compareValues(a.measurementIndex, b.measurementIndex)
            }
            KIND_SORT_KEY -> {
                a as SortableRecord; b as SortableRecord
                return ComparisonUtils.compareValues(a.sortKey, b.sortKey)
            }
            KIND_INDEX -> { a as IndexedItem; b as IndexedItem; a.index - b.index }
            KIND_KEY -> {
                a as KeyedItem; b as KeyedItem
                return ComparisonUtils.compareValues(a.key, b.key)
            }
            KIND_PRICE_DESC -> {
                a as AdResponse; b as AdResponse
                // Negation puts the higher price first.
                return -a.price.compareTo(b.price)
            }
            KIND_ITEM_ORDER -> ComparisonUtils.compareValues((a as ItemHolder).item.order, (b as ItemHolder).item.order)
            // Orders by scopeUri in the same way as KIND_SCOPE_URI.
            KIND_SIGN_IN_SCOPE_URI -> {
                b as Scope; a as Scope
                val creator: Parcelable.Creator<GoogleSignInAccount> = GoogleSignInAccount.CREATOR
                return a.scopeUri.compareTo(b.scopeUri)
            }
            KIND_SCOPE_URI -> {
                a as Scope; b as Scope
                return a.scopeUri.compareTo(b.scopeUri)
            }
            KIND_BEST_CANDIDATE_TRACK -> {
                a as List<ComparableCandidate>; b as List<ComparableCandidate>
                // Each list's maximum by natural order is compared by track; an empty list makes
                // Collections.max throw NoSuchElementException.
                return Collections.max(a).compareTrack(Collections.max(b))
            }
            KIND_FIRST_CANDIDATE_SCORE -> {
                // Only element 0 of each list is compared, so an empty list fails on get.
                a as List<*>; b as List<*>
                (a[0] as ScoredCandidate).score.compareTo((b[0] as ScoredCandidate).score)
            }
            KIND_FIRST_CANDIDATE_TRACK -> {
                a as List<*>; b as List<*>
                return (a[0] as OrderedCandidate).compareTrack((b[0] as OrderedCandidate))
            }
            KIND_CANDIDATE_LISTS -> {
                val keys1 = a as List<QualityCandidate>
                val keys2 = b as List<QualityCandidate>
                // The chain compares the lists' preference maxima, then their sizes, then their
                // quality maxima. BY_TWENTY_NINE reaches the else branch, and BY_TWENTY_FIVE,
                // BY_TWENTY_SIX and BY_TWENTY_EIGHT share the quality branch. Each pair of maxima
                // is therefore picked and compared by the same rule.
                return CompareChain.startWith(
                    QualityCandidate.comparePreferences(
                        Collections.max(keys1, BY_TWENTY_NINE),
                        Collections.max(keys2, BY_TWENTY_THREE)
                    )
                ).compareInts(keys1.size, keys2.size)
                    .compareWith(
                        Collections.max(keys1, BY_TWENTY_FIVE),
                        Collections.max(keys2, BY_TWENTY_SIX),
                        BY_TWENTY_EIGHT
                    ).result()
            }
            KIND_INT_MINUS_ONE_FIRST -> {
                a as Int; b as Int
                // -1 sorts after every other value
                when {
                    // compare(-1, 5) returns -1, so -1 is placed before 5, and two -1 values are
                    // equal. Other pairs sort ascending: 7 and 3 give 4.
                    a == -1 -> if (b == -1) 0 else -1
                    b == -1 -> 1
                    else -> a - b
                }
            }
            KIND_PREFERENCES -> QualityCandidate.comparePreferences((a as QualityCandidate), (b as QualityCandidate))
            KIND_TYPED_VALUE -> {
                // Values with the same type code compare as Boolean, String, Long or Double for
                // ordinals 0 to 3, and any other ordinal throws. Values with different type codes
                // are ordered by their codes.
                val a2 = ValueTypes.typeOf(a)
                val b2 = ValueTypes.typeOf(b)
                return if (a2 == b2) {
                    when (TypeCodes.ordinalOf(a2)) {
                        0 -> (a as Boolean).compareTo(b as Boolean)
                        1 -> (a as String).compareTo(b as String)
                        2 -> (a as Long).compareTo(b as Long)
                        3 -> (a as Double).compareTo(b as Double)
                        else -> throw NullPointerException()
                    }
                } else {
                    TypeCodes.compareCodes(a2, b2)
                }
            }
            // These three kinds all order by quality, so their instances give identical results.
            KIND_FIRST_LIST_QUALITY,
            KIND_SECOND_LIST_QUALITY,
            KIND_QUALITY -> QualityCandidate.compareQuality((a as QualityCandidate), (b as QualityCandidate))
            // Both entry keys must be Strings.
            KIND_ENTRY_KEY -> ((a as Map.Entry<*, *>).key as String).compareTo((b as Map.Entry<*, *>).key as String)
            else              -> QualityCandidate.comparePreferences((a as QualityCandidate), (b as QualityCandidate))
        }
    }

    companion object {
        /**
         * A kind is the byte passed to the constructor; only values named in compare get their own
         * branch.
         */
        private const val KIND_DEEPER_NODE_FIRST: Byte = 0
        private const val KIND_RENDERING_PHASE: Byte = 1
        private const val KIND_STRING_AFTER_PREFIX: Byte = 2
        private const val KIND_SHALLOWER_NODE_FIRST: Byte = 3
        private const val KIND_PREFETCH_TASK: Byte = 4
        private const val KIND_CHARSET: Byte = 5
        private const val KIND_PAIR_SECOND_DESC: Byte = 6
        private const val KIND_NATURAL: Byte = 7
        private const val KIND_FOCUS_ORDER: Byte = 8
        private const val KIND_RANK: Byte = 9
        private const val KIND_METRIC_MEASUREMENT_INDEX: Byte = 10
        private const val KIND_SORT_KEY: Byte = 11
        private const val KIND_INDEX: Byte = 12
        private const val KIND_KEY: Byte = 13
        private const val KIND_PRICE_DESC: Byte = 14
        private const val KIND_ITEM_ORDER: Byte = 15
        private const val KIND_SIGN_IN_SCOPE_URI: Byte = 16
        private const val KIND_SCOPE_URI: Byte = 17
        private const val KIND_BEST_CANDIDATE_TRACK: Byte = 18
        private const val KIND_FIRST_CANDIDATE_SCORE: Byte = 19
        private const val KIND_FIRST_CANDIDATE_TRACK: Byte = 20
        private const val KIND_CANDIDATE_LISTS: Byte = 21
        private const val KIND_INT_MINUS_ONE_FIRST: Byte = 22
        private const val KIND_PREFERENCES: Byte = 23
        private const val KIND_TYPED_VALUE: Byte = 24
        private const val KIND_FIRST_LIST_QUALITY: Byte = 25
        private const val KIND_SECOND_LIST_QUALITY: Byte = 26
        private const val KIND_ENTRY_KEY: Byte = 27
        private const val KIND_QUALITY: Byte = 28
        private const val KIND_DEFAULT_PREFERENCES: Byte = 29
        /**
         * Each field's number matches its kind's byte value.
         */
        @JvmField val BY_ZERO = SortComparator2(KIND_DEEPER_NODE_FIRST)
        @JvmField val BY_SIXTEEN = SortComparator2(KIND_SIGN_IN_SCOPE_URI)
        @JvmField val BY_EIGHTEEN = SortComparator2(KIND_BEST_CANDIDATE_TRACK)
        @JvmField val BY_NINETEEN = SortComparator2(KIND_FIRST_CANDIDATE_SCORE)
        @JvmField val BY_TWENTY = SortComparator2(KIND_FIRST_CANDIDATE_TRACK)
        @JvmField val BY_TWENTY_ONE = SortComparator2(KIND_CANDIDATE_LISTS)
        @JvmField val BY_TWENTY_TWO = SortComparator2(KIND_INT_MINUS_ONE_FIRST)
        @JvmField val BY_TWENTY_THREE = SortComparator2(KIND_PREFERENCES)
        @JvmField val BY_TWENTY_FIVE = SortComparator2(KIND_FIRST_LIST_QUALITY)
        @JvmField val BY_TWENTY_SIX = SortComparator2(KIND_SECOND_LIST_QUALITY)
        @JvmField val BY_TWENTY_EIGHT = SortComparator2(KIND_QUALITY)
        @JvmField val BY_TWENTY_NINE = SortComparator2(KIND_DEFAULT_PREFERENCES)
    }
}
