/*
 * Holds shared-storage settings as an immutable data class whose generated equals and copy cover
 * every property, while hashCode is written by hand.
 */
package unnamed

import java.util.Objects

data class SharedStorageInfo(
    val shouldUseSharedStorage: Boolean,
    val enabledBackings: FixedList<*>,
    val secret: StorageSecret,
    val dirPath: String,
    val gmsCoreDirPath: String,
    val includeStaticConfigPackages: FixedList<*>,
    val excludeStaticConfigPackages: FixedList<*>,
    val hasStorageInfoFromGms: Boolean,
    val allowEmptySnapshotToken: Boolean,
    val enableCommitV2Api: Boolean,
    val clientFlags: ClientFlagSet,
) {
    // clientFlags takes no part in the hash.
    override fun hashCode(): Int {
        // Instances differing only in clientFlags share a hash yet stay unequal, which hash-based
        // collections still handle correctly.
        return Objects.hash(
            shouldUseSharedStorage,
            enabledBackings,
            secret,
            dirPath,
            gmsCoreDirPath,
            includeStaticConfigPackages,
            excludeStaticConfigPackages,
            hasStorageInfoFromGms,
            allowEmptySnapshotToken,
            enableCommitV2Api,
        )
    }
}
