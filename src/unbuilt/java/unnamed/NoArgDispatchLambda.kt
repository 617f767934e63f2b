/*
 * Runs one of many small no-argument actions, chosen by a byte code, on a single stored target
 * object. Each branch casts the target to the type that branch expects and either runs a side
 * effect and returns Unit, reads or builds a value, or returns the target itself. Some branches do
 * heavier work: one groups key infos into a hash map, one wakes a frame awaiter under a lock, one
 * flushes observed state changes, and one builds file systems from the class loader's directories
 * and jar files by reading each jar's zip central directory.
 */
package unnamed

import android.content.res.Configuration
import android.view.inputmethod.BaseInputConnection
import java.io.File
import java.io.IOException
import java.net.URI
import java.net.URL
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.Collections
import kotlin.coroutines.resume
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CancellationException

/**
 * Holds the target and the branch code; the Lambda base with arity 0 and the () -> Any? type let
 * one instance be passed wherever a no-argument function is expected.
 */
class NoArgDispatchLambda(
    val target: Any?,
    val kind: Byte,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Each call re-casts target, so a target whose type does not match its kind fails with a
     * ClassCastException in the chosen branch; any code outside 0 to 27, including a negative
     * byte, falls to the final branch.
     */
    override fun invoke(): Any? = when (kind.toInt()) {
        0 -> {
            val value = target as Configuration
            // Any orientation value other than the three known constants is reported as UNKNOWN.
            val orientationName = when (value.orientation) {
                Configuration.ORIENTATION_UNDEFINED -> "UNDEFINED"
                Configuration.ORIENTATION_PORTRAIT -> "PORTRAIT"
                Configuration.ORIENTATION_LANDSCAPE -> "LANDSCAPE"
                else -> "UNKNOWN"
            }
            "onConfigurationChanged: $orientationName"
        }
        1 -> {
            val value = target as PendingAction
            value.perform()
            Unit
        }
        2 -> {
            val value = target as ValueHolder
            value.value
        }
        3 -> {
            val value = target as ValueSource
            value.compute()
        }
        4 -> {
            val value = target as PendingGroups
            val infos = value.keyInfos
            // The map is sized from the info count, so every info fits even when no two keys are
            // equal.
            val map = SlotHashMap(infos.size)
            // Groups the key infos by their joined key; a repeated key collects its infos into a list
            for (i in 0 until infos.size) {
                val info = infos[i] as GroupKeyInfo
                var entry: Any = info
                val objectKey = info.objectKey
                // Infos with an object key are keyed by the pair of key and object key, so equal
                // plain keys with different object keys stay apart.
                val key: Any = if (objectKey != null) JoinedGroupKey(info.key, objectKey) else info.key
                // A negative result means the key is missing, and its bitwise inverse is the slot
                // to fill: for example -4 gives slot 3.
                val index = map.findSlot(key)
                val absent = index < 0
                val previous = if (absent) null else map.values[index]
                // The first info for a key is stored alone; the second turns the value into a
                // two-element list, and later ones are appended to that same list.
                if (previous != null) {
                    if (previous is MutableList<*>) {
                        val list = previous as MutableList<Any?>
                        list.add(entry)
                        entry = list
                    } else {
                        entry = mutableListOf(previous, entry)
                    }
                }
                if (absent) {
                    val slot = index.inv()
                    map.keys[slot] = key
                    map.values[slot] = entry
                } else {
                    map.values[index] = entry
                }
            }
            GroupKeyMap(map)
        }
        5 -> {
            val value = target as FileFactory
            val file = value.invoke() as File
            // Only a file whose extension is exactly preferences_pb gives a result, and it is
            // returned as an absolute file.
            if (file.extension == "preferences_pb") {
                file.absoluteFile
            } else {
                // For any other extension the file and the two message parts go to
                // StateChecks.failFor, and the branch yields null if that call returns.
                StateChecks.failFor(
                    file,
                    " does not match required extension for Preferences file: preferences_pb",
                    "File extension for file: "
                )
                null
            }
        }
        6 -> {
            val value = target as DismissibleSheet
            value.dismiss()
            Unit
        }
        7 -> {
            val value = target as SecureSession
            (value.peerCertificates.get() as Iterable<Certificate>).map { it as X509Certificate }
        }
        8 -> {
            val value = target as RecompositionScheduler
            // The awaiter is taken and the state checked under stateLock, so both see one
            // consistent scheduler state.
            val awaiter = synchronized(value.stateLock) {
                val awaiter = value.takeFrameAwaiterLocked()
                // Once the state is ShuttingDown or lower, the call throws a CancellationException
                // carrying closeCause instead of resuming anything.
                if ((value.state.value as SchedulerState) <= SchedulerState.ShuttingDown) {
                    val exception = CancellationException(
                        "Recomposer shutdown; frame clock awaiter will never resume",
                        value.closeCause
                    )
                    throw exception
                }
                awaiter
            }
            // The awaiter is resumed only after the lock is released; no awaiter means nothing is
            // resumed.
            awaiter?.resume(Unit)
            Unit
        }
        9 -> {
            val value = target as ClasspathFileSystem
            val classLoader = value.classLoader
            val zipFS = value.systemFileSystem
            // Only class path roots with the file protocol are kept, each paired with the system
            // file system as a plain directory.
            val list2 = Collections.list(classLoader.getResources("")).mapNotNull {
                val value = it as URL
                if (value.protocol != "file") {
                    return@mapNotNull null
                }
                kotlin.Pair(zipFS, PathFactory.fromFile(File(value.toURI())))
            }
            val resources = Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))
            list2 + resources.mapNotNull {
                val value = it as URL
                val urlAsString = value.toString()
                // A manifest URL such as jar:file:/lib/a.jar!/META-INF/MANIFEST.MF is cut from
                // index 4 up to the exclamation mark, giving file:/lib/a.jar as the jar to open.
                if (!urlAsString.startsWith("jar:file:")) {
                    return@mapNotNull null
                }
                val indexOfSeparator = urlAsString.indexOf("!")
                if (indexOfSeparator == -1) {
                    return@mapNotNull null
                }
                val Resolved = PathFactory.fromFile(File(URI.create(urlAsString.substring(4, indexOfSeparator))))
                val filter = ZipEntryFilter.DEFAULT
                zipFS.openReadOnly(Resolved).use { handle ->
                    val size = handle.size()
                    // Scanning starts 22 bytes before the end and never goes below stopOffset: a
                    // 100-byte file scans offsets 78 down to 0, a 100000-byte file scans 99978
                    // down to 34442.
                    var scanOffset = size - 22L
                    if (scanOffset < 0L) {
                        throw IOException("not a zip: size=${handle.size()}")
                    }
                    // Files shorter than 22 bytes are rejected before any read.
                    val stopOffset = maxOf(size - 65558L, 0L)
                    lateinit var record: CentralDirectoryEnd
                    var commentByteCount = 0
                    // Scans backwards for the end of central directory signature
                    while (true) {
                        val source = BufferedByteReader(handle.source(scanOffset))
                        try {
                            if (source.readIntLe() == 101010256) {
                                // Each unsigned 16-bit field is masked with 0xffff so values above
                                // 32767 are not read as negative.
                                val diskNumber = source.readShortLe().toInt() and 0xffff
                                val centralDirectoryDisk = source.readShortLe().toInt() and 0xffff
                                val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                // Archives whose two entry counts differ or whose disk numbers are
                                // not zero are rejected as spanned.
                                if (entryCount != (source.readShortLe().toInt() and 0xffff).toLong() ||
                                    diskNumber != 0 || centralDirectoryDisk != 0
                                ) {
                                    throw IOException("unsupported zip: spanned")
                                }
                                source.skip(4L)
                                // The offset is widened to an unsigned 32-bit value so offsets
                                // past 2 GiB stay positive.
                                val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                commentByteCount = source.readShortLe().toInt() and 0xffff
                                record = CentralDirectoryEnd(entryCount, centralDirectoryOffset, commentByteCount)
                                // The comment is read only to consume it; its text is not kept.
                                source.readUtf8(commentByteCount.toLong())
                                break
                            }
                        } finally {
                            // Each attempt opens a new reader at one offset and closes it in
                            // finally, whether or not the signature matched.
                            source.close()
                        }
                        scanOffset--
                        if (scanOffset < stopOffset) {
                            throw IOException("not a zip: end of central directory signature not found")
                        }
                    }
                    // A zip64 locator right before the record points to the zip64 end of central directory
                    val locatorOffset = scanOffset - 20L
                    // The locator, when present, sits 20 bytes before the found record; an offset
                    // of 0 or less means there is no room for it.
                    if (locatorOffset > 0L) {
                        BufferedByteReader(handle.source(locatorOffset)).use { locator ->
                            if (locator.readIntLe() == 117853008) {
                                val recordDisk = locator.readIntLe()
                                val recordOffset = locator.readLongLe()
                                // Only a single-disk archive whose zip64 record is on disk 0 is
                                // accepted.
                                if (locator.readIntLe() != 1 || recordDisk != 0) {
                                    throw IOException("unsupported zip: spanned")
                                }
                                BufferedByteReader(handle.source(recordOffset)).use { zip64 ->
                                    val signature = zip64.readIntLe()
                                    if (signature != 101075792) {
                                        throw IOException(
                                            "bad zip: expected " + ZipFormat.hex(101075792) +
                                                " but was " + ZipFormat.hex(signature)
                                        )
                                    }
                                    zip64.skip(12L)
                                    val diskNumber = zip64.readIntLe()
                                    val centralDirectoryDisk = zip64.readIntLe()
                                    val entryCount = zip64.readLongLe()
                                    if (entryCount != zip64.readLongLe() ||
                                        diskNumber != 0 || centralDirectoryDisk != 0
                                    ) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    zip64.skip(8L)
                                    val centralDirectoryOffset = zip64.readLongLe()
                                    // The zip64 record replaces the earlier record's count and
                                    // offset but keeps the comment length read before.
                                    record = CentralDirectoryEnd(entryCount, centralDirectoryOffset, commentByteCount)
                                }
                            }
                        }
                    }
                    val centralDirectoryOffset = record.centralDirectoryOffset
                    val entries = ArrayList<ZipArchiveEntry>()
                    // Entries are read one after another from the central directory, exactly
                    // entryCount times.
                    BufferedByteReader(handle.source(centralDirectoryOffset)).use { source ->
                        for (i in 0L until record.entryCount) {
                            val entry = ZipFormat.readEntry(source)
                            // A local header at or past the central directory offset cannot belong
                            // to a valid entry, so the archive is rejected.
                            if (entry.offset >= centralDirectoryOffset) {
                                throw IOException("bad zip: local file header offset >= central directory offset")
                            }
                            // Only entries accepted by the default filter reach the index.
                            if (filter.invoke(entry) as Boolean) {
                                entries.add(entry)
                            }
                        }
                    }
                    val index = ZipFormat.buildIndex(entries)
                    // Each jar becomes a zip file system over the index, paired with the ROOT
                    // path.
                    kotlin.Pair(ZipArchiveFileSystem(Resolved, zipFS, index), ClasspathFileSystem.ROOT)
                }
            }
        }
        10 -> {
            val value = target as LazyBinding
            val value2 = value.current
            // The payload function is called with the binding and its current value only when that
            // value is set; otherwise StateChecks.fail is called and the branch yields null if it
            // returns.
            if (value2 != null) {
                (value.definition.payload as (Any?, Any?) -> Any?).invoke(value, value2)
            } else {
                StateChecks.fail("Value should be initialized")
                null
            }
        }
        11 -> {
            val value = target as PreparedQuery
            // The SQL text is built first and then compiled on the query's database into a
            // statement, which is the branch result.
            val sql = value.buildSql()
            (value.database as SqlDatabase).compileStatement(sql)
        }
        12 -> {
            // The outer loop repeats the flush for as long as drainChanges reports true.
            do {
                val value = target as StateChangeObserver
                synchronized(value.scopeMaps) {
                    // The sendingNotifications flag makes a nested call during notification skip
                    // the flush, and finally resets it even if a callback throws.
                    if (!value.sendingNotifications) {
                        value.sendingNotifications = true
                        try {
                            val scopeMaps = value.scopeMaps
                            val size = scopeMaps.size
                            if (size > 0) {
                                val content = scopeMaps.content
                                var i = 0
                                do {
                                    val scopes = content[i] as ObservedScopeSet
                                    val invalidated = scopes.invalidated
                                    val onChanged = scopes.onChanged
                                    val elements = invalidated.elements
                                    val metadata = invalidated.metadata
                                    // Metadata has one more word than there are slot groups, so
                                    // lastIndex is the final real group and a negative value means
                                    // no groups.
                                    val lastIndex = metadata.size - 2
                                    if (lastIndex >= 0) {
                                        var group = 0
                                        while (true) {
                                            var word = metadata[group]
                                            // Each metadata byte below 0x80 marks an occupied slot of the group
                                            if ((((word.inv() shl 7) and word) and -0x7f7f7f7f7f7f7f80L) !=
                                                -0x7f7f7f7f7f7f7f80L
                                            ) {
                                                // count is 8 for every group before lastIndex and 7
                                                // for the group at lastIndex, because (group -
                                                // lastIndex).inv() ushr 31 is 0 for a negative
                                                // difference and 1 for zero.
                                                val count = 8 - ((group - lastIndex).inv() ushr 31)
                                                for (slot in 0 until count) {
                                                    // The low byte of the shifted word is the current
                                                    // slot's metadata; each slot maps to element index
                                                    // group times 8 plus slot.
                                                    if ((word and 0xffL) < 0x80L) {
                                                        onChanged.invoke(elements[(group shl 3) + slot])
                                                    }
                                                    word = word shr 8
                                                }
                                                if (count != 8) {
                                                    break
                                                }
                                            }
                                            if (group == lastIndex) {
                                                break
                                            }
                                            group++
                                        }
                                    }
                                    // Every invalidated set is cleared after its callbacks run, so
                                    // the next pass starts empty.
                                    invalidated.clear()
                                } while (++i < size)
                            }
                        } finally {
                            value.sendingNotifications = false
                        }
                    }
                }
            } while (value.drainChanges())
            Unit
        }
        13 -> {
            target as BindingDefinition
            "${target.payload as String} @${Integer.toHexString(target.hashCode())}"
        }
        // Returns the target itself unchanged.
        14 -> target as InputSession
        15 -> {
            target as TextInputView
            // Passes false as the fullEditor argument of BaseInputConnection.
            BaseInputConnection(target.view, false)
        }
        16 -> {
            target as InputController
            EditorBuffer(target.state)
        }
        17 -> {
            target as CompletionHandle
            // The flag is set before onComplete runs, so the callback already sees the handle as
            // completed.
            target.isCompleted = true
            target.onComplete.invoke()
            Unit
        }
        18 -> {
            target as FlagHolder
            target.flag.value = true
            Unit
        }
        19 -> {
            target as SizedItem
            val size = target.size
            val request = SizedRequest(
                DimensionSpec(size, size, SizeUnit.STANDARD),
                Placement.STANDARD,
                ((target.style as ObservableValue).value as ResolvedStyle).value,
            )
            request
        }
        20 -> {
            target as LazyProvider
            target.create.invoke() as ProvidedInstance
        }
        21 -> {
            target as ScopedComponent
            // A fresh job is added to the component's context before the scope is created.
            Scopes.create(Jobs.newJob() + target.context)
        }
        22 -> {
            target as CloseButtonView
            target.onCloseClickListener.invoke()
            Unit
        }
        23 -> {
            target as PanelHost
            PanelController(target, target.config)
        }
        24 -> {
            target as AppComponent
            "component name - $target"
        }
        25 -> {
            target as ScreenModel
            StateWrapper(target.state)
        }
        26 -> {
            target as EncodedPayload
            val value2 = target.raw
            // Null or empty input yields null without calling the decoder.
            if (value2 != null && value2.isNotEmpty()) {
                try {
                    PayloadDecoder.decode(value2)
                } catch (th: Throwable) {
                    val logger = Loggers.DEFAULT
                    // A decode failure is written to the default logger at level 6 only when its
                    // type is 10, and in every case the branch yields null.
                    when (logger.type) {
                        10 -> logger.write(6, null, null, null, th)
                        else -> {}
                    }
                    null
                }
            } else {
                null
            }
        }
        27 -> {
            target as ScheduledRunnable
            target.run()
            Unit
        }
        else -> {
            // Every code not matched above ends here, so the target must be a QueuedRunnable.
            target as QueuedRunnable
            target.run()
            Unit
        }
    }
}
