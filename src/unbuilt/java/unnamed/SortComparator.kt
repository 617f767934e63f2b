/*
 * Orders values with one comparator whose rule is chosen by index; each branch casts both
 * arguments to the type it expects, so a mismatch throws ClassCastException. Rules include
 * descending weight or score, ascending order or position, file ordering by time or name, integers
 * with -1 first, and ranking lists by their best element. Cases 27 to 29 compare single scored
 * items and serve as the max selectors for cases 17, 18 and 22; any index not listed falls to the
 * last branch.
 */
package unnamed

import com.tradplus.ads.base.network.response.ConfigResponse
import java.io.File
import java.util.Collections

class SortComparator(
    val index: Byte,
) : Comparator<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun compare(
        t1: Any?,
        t2: Any?,
    ): Int {
        // Index is fixed per instance, so one instance always applies the same rule.
        return when (index.toInt()) {
            0 -> {
                t1 as WeightedItem
                t2 as WeightedItem
                // Descending: weights 3 and 7 give 7 - 3 = 4, so the 7 sorts before the 3.
                t2.weight - t1.weight
            }
            1 -> {
                t1 as io.bidmachine.media3.common.b
                t2 as io.bidmachine.media3.common.b
                t2.j - t1.j
            }
            2 -> {
                t1 as androidx.media3.common.b
                t2 as androidx.media3.common.b
                t2.i - t1.i
            }
            3 -> {
                t1 as OrderedEntry
                t2 as OrderedEntry
                // Ascending by order, with key only breaking ties.
                var compare = Integer.compare(t1.order, t2.order)
                if (compare == 0) {
                    compare = t1.key.compareTo(t2.key)
                }
                compare
            }
            4 -> {
                t1 as ScoredItem
                t2 as ScoredItem
                // Arguments are swapped, giving descending score; cases 5 and 6 apply the same
                // rule to their types.
                Integer.compare(t2.score, t1.score)
            }
            5 -> {
                t1 as ScoredEntry
                t2 as ScoredEntry
                Integer.compare(t2.score, t1.score)
            }
            6 -> {
                t1 as ScoredOption
                t2 as ScoredOption
                Integer.compare(t2.score, t1.score)
            }
            7 -> {
                t1 as PositionedItem
                t2 as PositionedItem
                t1.position.compareTo(t2.position)
            }
            8 -> {
                ConfigResponse.a(
                    t1 as ConfigResponse.IntelligentStrategyAdUnit,
                    t2 as ConfigResponse.IntelligentStrategyAdUnit,
                )
            }
            9 -> {
                t1 as File
                t2 as File
                // Newest file first, since t2's timestamp is compared against t1's.
                t2.lastModified().compareTo(t1.lastModified())
            }
            10 -> {
                t1 as File
                t2 as File
                // Names in reverse lexicographic order.
                t2.name.compareTo(t1.name)
            }
            11 -> {
                t1 as File
                t2 as File
                val prefixLength = FileNaming.findUnconsumedDigit.toInt()
                // Compares only the first prefixLength characters of each name; a shorter name
                // makes substring throw StringIndexOutOfBoundsException.
                t1.name.substring(0, prefixLength).compareTo(t2.name.substring(0, prefixLength))
            }
            12, 13, 25 -> {
                t1 as Int
                t2 as Int
                // -1 sorts before every other value and equals itself; others ascend: (-1, 5)
                // gives -1, (3, -1) gives 1, (3, 5) gives -2.
                when {
                    t1 == -1 -> if (t2 == -1) 0 else -1
                    t2 == -1 -> 1
                    else -> t1 - t2
                }
            }
            14 -> {
                t1 as Int
                t2 as Int
                // Treats all integers as equal, so a stable sort leaves their order unchanged.
                0
            }
            15 -> {
                t1 as List<*>
                t2 as List<*>
                (t1[0] as TrackChoice).compareWith(t2[0] as TrackChoice)
            }
            16 -> {
                t1 as List<*>
                t2 as List<*>
                var compare = t1[0] as IndexedTrack
                var compare2 = t2[0] as IndexedTrack
                Integer.compare(compare.f, compare2.f)
            }
            17 -> {
                t1 as List<*>
                t2 as List<*>
                // Ranks lists by their highest element under SortComparator(27), then by size,
                // then by their highest element under ScoreComparator(0); Collections.max throws
                // NoSuchElementException on an empty list.
                ComparisonSteps.start(ScoredTrack.compareScores(
                    Collections.max(t1, SortComparator(27)) as ScoredTrack,
                    Collections.max(t2, SortComparator(27)) as ScoredTrack,
                ))
                    .compareInts(t1.size, t2.size)
                    .compareBy(
                        Collections.max(t1, ScoreComparator(0)) as ScoredTrack,
                        Collections.max(t2, ScoreComparator(0)) as ScoredTrack,
                        ScoreComparator(0),
                    )
                    .result()
            }
            18 -> {
                t1 as List<*>
                t2 as List<*>
                // Same three-step ranking as case 17, using SortComparator(28) and
                // ScoreComparator(1).
                ComparisonSteps.start(ScoredStream.compareScores(
                    Collections.max(t1, SortComparator(28)) as ScoredStream,
                    Collections.max(t2, SortComparator(28)) as ScoredStream,
                ))
                    .compareInts(t1.size, t2.size)
                    .compareBy(
                        Collections.max(t1, ScoreComparator(1)) as ScoredStream,
                        Collections.max(t2, ScoreComparator(1)) as ScoredStream,
                        ScoreComparator(1),
                    )
                    .result()
            }
            19 -> {
                t1 as List<Comparable<Any>>
                t2 as List<Comparable<Any>>
                (Collections.max(t1) as RankedTrack).compareWith(Collections.max(t2) as RankedTrack)
            }
            20 -> {
                t1 as List<Comparable<Any>>
                t2 as List<Comparable<Any>>
                (Collections.max(t1) as RankedStream).compareWith(Collections.max(t2) as RankedStream)
            }
            21 -> {
                t1 as List<Comparable<Any>>
                t2 as List<Comparable<Any>>
                (Collections.max(t1) as RankedFormat).compareWith(Collections.max(t2) as RankedFormat)
            }
            22 -> {
                t1 as List<*>
                t2 as List<*>
                // Same ranking as case 17, using SortComparator(29) and ScoreComparator(2).
                ComparisonSteps.start(ScoredFormat.compareScores(
                    Collections.max(t1, SortComparator(29)) as ScoredFormat,
                    Collections.max(t2, SortComparator(29)) as ScoredFormat,
                ))
                    .compareInts(t1.size, t2.size)
                    .compareBy(
                        Collections.max(t1, ScoreComparator(2)) as ScoredFormat,
                        Collections.max(t2, ScoreComparator(2)) as ScoredFormat,
                        ScoreComparator(2),
                    )
                    .result()
            }
            23 -> {
                // As in case 15, only the first element of each list decides; case 26 does the
                // same.
                t1 as List<*>
                t2 as List<*>
                (t1[0] as StreamChoice).compareWith(t2[0] as StreamChoice)
            }
            24 -> {
                t1 as List<*>
                t2 as List<*>
                var compare = t1[0] as IndexedStream
                var compare2 = t2[0] as IndexedStream
                Integer.compare(compare.f, compare2.f)
            }
            26 -> {
                t1 as List<*>
                t2 as List<*>
                (t1[0] as FormatChoice).compareWith(t2[0] as FormatChoice)
            }
            27 -> {
                t1 as ScoredTrack
                t2 as ScoredTrack
                ScoredTrack.compareScores(t1, t2)
            }
            28 -> {
                t1 as ScoredStream
                t2 as ScoredStream
                ScoredStream.compareScores(t1, t2)
            }
            else -> {
                // Reached for index 29 and for any index with no case of its own.
                t1 as ScoredFormat
                t2 as ScoredFormat
                ScoredFormat.compareScores(t1, t2)
            }
        }
    }
}
